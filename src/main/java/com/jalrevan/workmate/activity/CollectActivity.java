/*
 * Shows the signed-in user's saved favorites for one of four categories, chosen by the "type"
 * intent extra. It fetches pages of 15 items from a category-specific endpoint into that
 * category's list and shows them in a single ListView through a matching adapter. onResume and
 * pull-to-refresh reset currentPage to 1, so the first page replaces the list. Load-more
 * increments currentPage before fetching, and rollbackPage undoes that step when the page fails. A
 * long-press menu offers one action: it posts a removal request for the pressed row's id and, on
 * code 200, drops that row locally and refreshes the adapter. Tapping a row opens a detail screen
 * for it.
 */
package com.jalrevan.workmate.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.adapter.LeaseAdapter;
import com.jalrevan.workmate.adapter.RecommendedAdapter;
import com.jalrevan.workmate.adapter.RecommendedersAdapter;
import com.jalrevan.workmate.adapter.SecondAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.BaseBean;
import com.jalrevan.workmate.bean.BaseBean2;
import com.jalrevan.workmate.bean.LeaseBean;
import com.jalrevan.workmate.bean.Recommended;
import com.jalrevan.workmate.bean.Recommendeders;
import com.jalrevan.workmate.bean.SecondBean;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity implements
		OnRefreshListener, OnLoadmoreListener{
	private final static String TAG = "工友帮>>>CollectActivity";
	private TextView tvBack, tvTitle;
	private ListView listview;
	/**
	 * Category extra read in initViews. Only four values are acted on, and each selects the list,
	 * adapter, endpoints and detail screen used everywhere else.
	 */
	private String type;
	/**
	 * The four adapters are created lazily on the first successful fetch for their category and
	 * are bound to the matching list below.
	 */
	private RecommendedAdapter adapter1;
	private RecommendedersAdapter adapter;
	private SecondAdapter adapter2;
	private LeaseAdapter adapter3;

	private SmartRefreshLayout refreshLayout;
	private JumpInterface mJumpInterface;

	/**
	 * These lists are the adapters' backing data. The same instance is handed to each adapter, so
	 * mutating a list and calling notifyDataSetChanged redraws the rows.
	 */
	private List<Recommendeders.DataBean> listRec = new ArrayList<>();
	private List<Recommended.DataBean> listRec1 = new ArrayList<>();
	private List<SecondBean.DataBean> SecondBeanlist = new ArrayList<>();
	private List<LeaseBean.DataBean> list1 = new ArrayList<>();

	/**
	 * One-based page index sent with every list request; page 1 means replace, any higher page
	 * means append.
	 */
	private int currentPage = 1;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		// Created before initViews because the item click listener set there calls it.
		mJumpInterface=new JumpInterface(this);
		initViews();
		// Must follow initViews, which assigns listview. Registering here makes a long-press on a
		// row call onCreateContextMenu.
		listview.setOnCreateContextMenuListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CollectActivity");
		MobclickAgent.onResume(this);
		// Resetting to page 1 on every return to the foreground makes the fetch clear and reload
		// the list, for example after coming back from a detail screen.
		currentPage = 1;
		initDatas();
	}

	@Override
	//创建菜单选项
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenu.ContextMenuInfo menuInfo) {
		// Group 1, item id 1003, order 2. onContextItemSelected matches on id 1003.
		menu.add(1, 1003, 2, "取消收藏");
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo =
				(AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Index of the long-pressed row, used both to read the favorite's id from the category
		// list and as the row to drop once removal succeeds.
		int position = menuInfo.position;
		switch (item.getItemId()) {
			case 1003:
				// Each category has its own removal endpoint and id field, read from that
				// category's list at the pressed position.
				if (type != null && !type.isEmpty()) {
					if (type.equals("找工作")) {
						delete2("http://api.service.example/gongyoubang/gyb/delstorerequire/v2.0",
								listRec1.get(position).getRequireid(), position);
					} else if (type.equals("招工人")) {
						delete1("http://api.service.example/gongyoubang/gyb/delstoreworker/v2.0",
								listRec.get(position).getWorkerid(), position);
					} else if (type.equals("材料租售")) {
						delete("http://api.service.example/gongyoubang/gyb/deleteUserStoreSaleRental/v2.0",
								list1.get(position).getSaleid(), position);
					} else if (type.equals("二手市场")) {
						delete3("http://api.service.example/gongyoubang/gyb/delStoreSecondary/v2.0",
								SecondBeanlist.get(position).getProductid(), position);
					}
				}
				break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Removes a material sale/rental favorite. The pressed row's object is captured now and later
	 * removed with List.remove(Object) rather than by index.
	 */
	private void delete(String url, final int saleid, final int position) {
		Log.e(TAG, "删除收藏");
		MobclickAgent.onEvent(this, "deleteUserStoreSaleRental");
		final LeaseBean.DataBean item = list1.get(position);
		AbRequestParams params = new AbRequestParams();
		// The stored "workerid" preference is the current user's id, sent here as workerid
		// alongside the favorite's saleid.
		params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
		params.put("saleid", String.valueOf(saleid));

		abHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onFailure(int statusCode, String content,
								  Throwable error) {
				NetIntentl.onFailure(CollectActivity.this, statusCode, content, error, url);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e(TAG, "删除收藏"+content);
				BaseBean bean = AbJsonUtil.fromJson(content,
						BaseBean.class);
				// Only code 200 changes local state; any other code leaves the list unchanged and
				// shows nothing.
				if (bean.getCode() == 200) {
					list1.remove(item);
					adapter3.notifyDataSetChanged();
					mToast(CollectActivity.this,"收藏取消");
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

		});
	}
	/**
	 * Removes a second-hand market favorite by productid, with the same
	 * capture-then-remove-by-object pattern as delete.
	 */
	private void delete3(String url, int productid, final int position) {
		Log.e(TAG, "删除收藏");
		MobclickAgent.onEvent(this, "delStoreSecondary");
		final SecondBean.DataBean item = SecondBeanlist.get(position);
		AbRequestParams params = new AbRequestParams();
		params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
		params.put("productid", String.valueOf(productid));

		abHttpUtil.post(url, params, new AbStringHttpResponseListener() {


			@Override
			public void onFailure(int statusCode, String content,
								  Throwable error) {
				NetIntentl.onFailure(CollectActivity.this, statusCode, content, error, url);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e(TAG, "删除收藏"+content);
				BaseBean bean = AbJsonUtil.fromJson(content,
						BaseBean.class);

				if (bean.getCode() == 200) {
					mToast(CollectActivity.this, "收藏取消");
					SecondBeanlist.remove(item);
					adapter2.notifyDataSetChanged();
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Reads the category, binds views and configures the refresh layout. It must run before
	 * initDatas, which writes tvTitle.
	 */
	public void initViews() {
		type = getIntent().getStringExtra("type");
		Log.e(TAG, "那个界面传过来的"+type);
		tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
		tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
		tvBack.setVisibility(View.VISIBLE);
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.SwipeRefreshLayout);

		//设置下拉刷新头部
		refreshLayout.setRefreshHeader(new BezierRadarHeader(this).setPrimaryColor(Color.parseColor("#558ED5")));
		//设置上拉加载尾部
		refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
		//滑动到底部时是否自动加载更多
		refreshLayout.setEnableAutoLoadmore(true);
		//是否启用上拉加载功能
		refreshLayout.setEnableLoadmore(true);
		//设置是否加载到底
		refreshLayout.setLoadmoreFinished(false);
		//内容不满一页时是否启用上拉加载
		refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
		//下拉刷新监听
		refreshLayout.setOnRefreshListener(this);
		//上拉加载监听
		refreshLayout.setOnLoadmoreListener(this);


		listview = (ListView) findViewById(R.id.PullableListView);
		listview.setVerticalScrollBarEnabled(false);
		tvBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();

			}
		});
		// Tapping a row opens that favorite's detail screen. The size checks skip the jump while
		// the category's list is empty.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if (type.equals("找工作")) {
					if (listRec1.size() != 0) {
					Recommended.DataBean bean = listRec1
							.get(position);
					mJumpInterface.JumpStringRecommend(ProjestDetailActivity.class,bean);
					}
				} else if (type.equals("招工人")) {
					if (listRec.size() != 0) {
						Recommendeders.DataBean bean = listRec.get(position);
						mJumpInterface.JumpStringRecommenders(WorkerDetailActivity.class,bean);
						}
				} else if (type.equals("材料租售")) {
					if (list1.size() != 0) {
						int saleid=list1.get(position).getSaleid();
						// salerentaltype 1 and 2 both open the equipment detail screen, passing
						// the type as the third argument; any other value does nothing.
						if(list1.get(position).getSalerentaltype()==1){
							mJumpInterface.JumpFor(EquipmentDetailsActivity.class,saleid,1);
						}else if(list1.get(position).getSalerentaltype()==2){
							mJumpInterface.JumpFor(EquipmentDetailsActivity.class,saleid,2);
						}
					}
				} else if(type.equals("二手市场")){
					// Logs a marker on second-hand taps only.
					Log.e(TAG, "hhh");
					if(SecondBeanlist.size()!=0){
						int productid= SecondBeanlist.get(position).getProductid();
						mJumpInterface.JumpFor(SecondDetailsActivity.class, productid);
					}
				}
			}
		});
	}

	public void initDatas() {

		// With a null type, string concatenation puts "null" in the title, and the guard below
		// skips every fetch.
		tvTitle.setText("我的收藏(" + type + ")");
		if (type != null && !type.isEmpty()) {
			if (type.equals("找工作")) {
				getDataWork();
			} else if (type.equals("招工人")) {
				getDataWorks();
			} else if (type.equals("材料租售")) {
				getDataMaterial();
			} else if (type.equals("二手市场")) {
				getDataOld();
			}

		}
	}

	/**
	 * 获取收藏的工程列表
	 */
	private void getDataWork() {
		// Fetches one page of saved projects into listRec1.
		MobclickAgent.onEvent(this, "getStoreProject");
		AbRequestParams params = new AbRequestParams();
		params.put("workerid", AbSharedUtil.getInt(this,
				"workerid") + "");
		// Page size is fixed at 15. This endpoint takes the page as "pageindex".
		params.put("pagesize", "15");
		params.put("pageindex", currentPage+"");
		// Captures the page this request is for, so the callback can compare it with currentPage
		// even if a refresh or load-more changed currentPage before the response arrived.
		final int page = currentPage;
		abHttpUtil.post("http://api.service.example/gongyoubang/gyb/getStoreProject/v2.0", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {
						NetIntentl.onFailure(CollectActivity.this, statusCode, content, error, "http://api.service.example/gongyoubang/gyb/getStoreProject/v2.0");
						rollbackPage(page);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.e(TAG, "getDataWork内容" + content);
						Recommended bean = AbJsonUtil.fromJson(
								content, Recommended.class);
						// A non-200 code is handled like a network failure: if load-more had moved
						// to page 3 and it failed, rollbackPage(3) sets currentPage back to 2 so
						// the next load-more asks for page 3 again.
						if (bean.getCode() != 200) {
							rollbackPage(page);
						}
						if (bean.getCode() == 200) {

							// Only page 1 clears first; later pages append to what is already
							// shown.
							if (page == 1) {
								listRec1.clear();
							}
							listRec1.addAll(bean.getData());

							// The adapter is created only once there is at least one item. An
							// empty result shows a "no data" toast and just refreshes any existing
							// adapter.
							if (listRec1.size() != 0) {
								if (adapter1 == null) {
									adapter1 = new RecommendedAdapter(
											CollectActivity.this, listRec1);
									listview.setAdapter(adapter1);
									adapter1.notifyDataSetChanged();
								} else {
									adapter1.notifyDataSetChanged();
								}
							} else {
								if (adapter1 != null) {
									adapter1.notifyDataSetChanged();
								}
								AbToastUtil.showToast(CollectActivity.this, "暂无数据");
							}

						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}
				});
	}

	/**
	 * 获取收藏的工人列表
	 */
	private void getDataWorks() {
		// Fetches one page of saved workers into listRec; it follows the same page, rollback and
		// adapter rules as getDataWork.
		MobclickAgent.onEvent(this, "getStoreWorker");
		AbRequestParams params = new AbRequestParams();
		params.put("workerid", AbSharedUtil.getInt(this,
				"workerid") + "");
		params.put("pagesize","15");
		params.put("pageindex", currentPage+"");

		final int page = currentPage;
		abHttpUtil.post("http://api.service.example/gongyoubang/gyb/getStoreWorker/v2.0", params,
				new AbStringHttpResponseListener() {



					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {
						NetIntentl.onFailure(CollectActivity.this, statusCode, content, error, "http://api.service.example/gongyoubang/gyb/getStoreWorker/v2.0");
						rollbackPage(page);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.e(TAG, "getDataWorks内容" + content);
						Recommendeders bean = AbJsonUtil.fromJson(
								content, Recommendeders.class);
						if (bean.getCode() != 200) {
							rollbackPage(page);
						}
						if (bean.getCode() == 200) {

							if (page == 1) {
								listRec.clear();
							}
							listRec.addAll(bean.getData());

							if (listRec.size() != 0) {
								if (adapter == null) {
									adapter = new RecommendedersAdapter(
											CollectActivity.this, listRec);
									listview.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								} else {
									adapter.notifyDataSetChanged();
								}

							} else {
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
								AbToastUtil.showToast(CollectActivity.this, "暂无数据");
							}
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}
				});
	}

	/**
	 * 获取收藏的材料列表
	 */
	private void getDataMaterial() {
		// Fetches one page of saved material sale/rental items into list1.
		MobclickAgent.onEvent(this, "getStoreSaleRentalList");
		AbRequestParams params = new AbRequestParams();
		params.put("workerid", AbSharedUtil.getInt(this,
				"workerid") + "");
		params.put("pagesize", "15");
		// This endpoint and listStoreSecondary take the page as "currentpage" instead of
		// "pageindex".
		params.put("currentpage", currentPage+"");

		final int page = currentPage;
		abHttpUtil.post("http://api.service.example/gongyoubang/gyb/getStoreSaleRentalList/v2.0", params,
				new AbStringHttpResponseListener() {



					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {
						NetIntentl.onFailure(CollectActivity.this, statusCode, content, error, "http://api.service.example/gongyoubang/gyb/getStoreSaleRentalList/v2.0");
						rollbackPage(page);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.e(TAG, ">>>" + content);
						LeaseBean bean = AbJsonUtil.fromJson(content, LeaseBean.class);
						if (bean.getCode() != 200) {
							rollbackPage(page);
						}

						if (bean.getCode() == 200) {

							if (page == 1) {
								list1.clear();
							}
							list1.addAll(bean.getData());
							// Unlike the project and worker fetches, the adapter is created even
							// when the page is empty.
							if (adapter3 == null) {
								adapter3 = new LeaseAdapter(CollectActivity.this, list1);
								listview.setAdapter(adapter3);
								adapter3.notifyDataSetChanged();
							} else {
								adapter3.notifyDataSetChanged();
							}
						} else if (bean.getCode() == 1000105) {
							if (adapter3 != null) {
								if (page == 1) {
									list1.clear();
									adapter3.notifyDataSetChanged();
								}
							}
							AbToastUtil.showToast(CollectActivity.this, "暂无数据");
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}
				});
	}
	/**
	 * Fetches one page of saved second-hand items into SecondBeanlist, handled like
	 * getDataMaterial.
	 */
	private void getDataOld() {
		MobclickAgent.onEvent(this, "listStoreSecondary");
		AbRequestParams params = new AbRequestParams();
		params.put("workerid", AbSharedUtil.getInt(this, "workerid") + "");
		params.put("pagesize", "15");
		params.put("currentpage", currentPage+"");

		final int page = currentPage;
		abHttpUtil.post("http://api.service.example/gongyoubang/gyb/listStoreSecondary/v2.0", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {
						NetIntentl.onFailure(CollectActivity.this, statusCode, content, error, "http://api.service.example/gongyoubang/gyb/listStoreSecondary/v2.0");
						rollbackPage(page);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.e(TAG, "二手收藏" + content);
						SecondBean bean = AbJsonUtil.fromJson(content,
								SecondBean.class);
						if (bean.getCode() != 200) {
							rollbackPage(page);
						}
						if (bean.getCode() == 200) {

							if (page == 1) {
								SecondBeanlist.clear();
							}
							SecondBeanlist.addAll(bean.getData());
							if (adapter2 == null) {
								adapter2 = new SecondAdapter(CollectActivity.this, SecondBeanlist);
								listview.setAdapter(adapter2);
								adapter2.notifyDataSetChanged();
							} else {
								adapter2.notifyDataSetChanged();
							}
						}else if(bean.getCode() == 1000104) {
							if (adapter2 != null) {
								if (page == 1) {
									SecondBeanlist.clear();
									adapter2.notifyDataSetChanged();
								}
							}
							AbToastUtil.showToast(CollectActivity.this, "暂无数据");
						}
					}
					@Override
					public void onStart() {
					}
					@Override
					public void onFinish() {
					}
	});
	}

	/**
	 * Removes a saved worker. The current user's id goes in "userid" and the saved worker's id in
	 * "workerid", unlike the other removals, which send the user as "workerid".
	 */
	private void delete1(String url, int workerid, final int position) {

		MobclickAgent.onEvent(this, "delstoreworker");
		AbRequestParams params = new AbRequestParams();
		params.put("userid",AbSharedUtil.getInt(this,"workerid")+"");
		params.put("workerid",workerid+"");

		abHttpUtil.post(url, params, new AbStringHttpResponseListener() {


			@Override
			public void onFailure(int statusCode, String content,
								  Throwable error) {
				NetIntentl.onFailure(CollectActivity.this, statusCode, content, error, url);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e(TAG, "delete1内容" + content);
				BaseBean2 bean = AbJsonUtil.fromJson(content, BaseBean2.class);
				if (bean.getCode() == 200) {
					// Removes by index with List.remove(int), using the position captured at
					// long-press time.
					listRec.remove(position);
					adapter.notifyDataSetChanged();
					mToast(CollectActivity.this, "收藏取消");
				}
			}

			@Override
			public void onStart() {
				// The loading dialog blocks touches outside it from onStart until onFinish
				// dismisses it.
				loading.show();
				loading.setCanceledOnTouchOutside(false);
			}

			@Override
			public void onFinish() {
				loading.dismiss();
			}
		});
	}

	/**
	 * Removes a saved project by requireid and drops the row at the captured index on code 200.
	 * Unlike the other removals, it shows no confirmation toast.
	 */
	private void delete2(String url, int requireid, final int position) {

		MobclickAgent.onEvent(this, "delstorerequire");
		AbRequestParams params = new AbRequestParams();
		params.put("workerid", AbSharedUtil.getInt(this, "workerid") + "");
		params.put("requireid", requireid + "");

		abHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onFailure(int statusCode, String content,
								  Throwable error) {
				NetIntentl.onFailure(CollectActivity.this, statusCode, content, error, url);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e(TAG, "delete2内容" + content);
				BaseBean bean = AbJsonUtil.fromJson(content, BaseBean.class);
				if (bean.getCode() == 200) {
					listRec1.remove(position);
					adapter1.notifyDataSetChanged();
				}
			}

			@Override
			public void onStart() {
				loading.show();
				loading.setCanceledOnTouchOutside(false);
			}

			@Override
			public void onFinish() {
				loading.dismiss();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CollectActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		// Page 1 makes the chosen fetch clear the list before adding the new results.
		currentPage = 1;
		if (type.equals("找工作")) {
			getDataWork();
		} else if (type.equals("招工人")) {
			getDataWorks();
		} else if (type.equals("材料租售")) {
			getDataMaterial();
		} else if (type.equals("二手市场")) {
			getDataOld();
		}
		// Called right after the request is queued, not from its callback, so the header closes
		// after the fixed delay however long the request takes.
		refreshLayout.finishRefresh(2000);
	}

	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {
		// Incremented before the fetch so the request asks for the next page; a failed or non-200
		// response undoes this through rollbackPage.
		currentPage++;
		if (type.equals("找工作")) {
			getDataWork();
		} else if (type.equals("招工人")) {
			getDataWorks();
		} else if (type.equals("材料租售")) {
			getDataMaterial();
		} else if (type.equals("二手市场")) {
			getDataOld();
		}
		// Like finishRefresh, this ends the footer animation on a fixed delay, independent of when
		// the response arrives.
		refreshLayout.finishLoadmore(2000);
	}

	/**
	 * Undoes a load-more increment only when the failed page is above 1 and is still the current
	 * page. If page 2 fails while currentPage is 2, it becomes 1. If a refresh has since reset
	 * currentPage to 1, or another load-more has moved it on, the failure leaves it alone.
	 */
	private void rollbackPage(int page) {
		if (page > 1 && currentPage == page) {
			currentPage--;
		}
	}

}
