/*
 * Shows one of six paged listings in a pull-to-refresh list, picked from the "type" text passed in
 * the launching Intent. onResume maps that text to one loader, and each loader records its kind in
 * tag. The loader posts the current page and page size, parses the reply into LeaseBean or
 * SecondBean, and fills one of two lists bound to the same ListView. Pull-to-refresh and load-more
 * reset or advance the shared currentpage, then call the loader that tag names. A tap uses tag to
 * read the row from the matching list and open a detail screen with that row's id.
 */
package com.jalrevan.workmate.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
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
import com.jalrevan.workmate.adapter.SecondAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.LeaseBean;
import com.jalrevan.workmate.bean.SecondBean;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for the back button, both refresh gestures and list taps, so
 * all of that wiring stays in this class.
 */
public class EquipmentActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener, AdapterView.OnItemClickListener {
    private static final String TAG = "工友帮>>>EquipmentActivity";
    private TextView tvBack;
    private TextView tvTitle;
    private SmartRefreshLayout refreshLayout;
    private ListView pListView;
    private JumpInterface mJumpInterface;
    /**
     * One-based page number shared by every loader; refresh sets it to 1, load-more adds 1 and a
     * failed request may take it back.
     */
    private int currentpage = 1;
    /**
     * Sent as-is as the "pagesize" request parameter, so every page asks for 15 rows.
     */
    private String pagesize = "15";
    /**
     * The title text from the Intent; it both labels the screen and picks the loader in onResume.
     */
    private String title;
    // 0 = assistant, 1 = fine, 2 = equipment, 3 = material, 4 = tool, 5 = life
    private int tag = 0;
    /**
     * Adapter for the SecondBean rows used by tags 1, 4 and 5, created on the first successful
     * load.
     */
    private SecondAdapter adapter;
    /**
     * Backing list for adapter; the adapter is built on this same instance, so clearing or
     * appending here and then notifying updates the screen.
     */
    private List<SecondBean.DataBean> list = new ArrayList<>();
    /**
     * Backing list for the LeaseBean rows of tags 0, 2 and 3, and the list onItemClick reads for
     * those tags.
     */
    private List<LeaseBean.DataBean> list1 = new ArrayList<>();
    /**
     * Adapter over list1; it is created lazily, like adapter.
     */
    private LeaseAdapter adapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView looks up views, and initView must run before
        // initDates because initDates writes into tvTitle.
        setContentView(R.layout.activity_equipment);
        initView();
        initDates();
        addListener();
    }

    private void initDates() {
        // If the extra is absent this is null, and onResume then loads nothing.
        title = getIntent().getStringExtra("type");
        tvTitle.setText(title);
    }

    private void addListener() {
        tvBack.setOnClickListener(this);
        pListView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // These analytics calls are paired with onPageEnd and onPause in onPause.
        MobclickAgent.onPageStart("EquipmentActivity");
        MobclickAgent.onResume(this);
        // This runs on every resume, not just after creation, so returning from a details screen
        // fetches page 1 again. An unknown or empty title
        // fetches nothing and leaves tag at 0, so a later pull-to-refresh would load the assistant
        // list.
        currentpage = 1;
        if (!TextUtils.isEmpty(title)) {
            // Each title is compared exactly, so any other text matches no branch.
            if (title.equals("物美价廉")) {
                getFine();
            } else if (title.equals("工具")) {
                getTool();
            } else if (title.equals("生活用品")) {
                getLife();
            } else if (title.equals("工程助手")) {
                getAssistant();
            } else if (title.equals("设备")) {
                getEquipment();
            } else if (title.equals("材料")) {
                getMaterial();
            }
        }
    }

    private void getMaterial() {
        // tag is set before the request so a later refresh or load-more calls this same loader
        // again.
        tag = 3;
        MobclickAgent.onEvent(this, "getFirstSaleRentalList");
        // The page is captured because the reply arrives later, when currentpage may already have
        // changed through a refresh or another load-more.
        final int page = currentpage;
        AbRequestParams params = new AbRequestParams();
        // Material, equipment and assistant all post to the same endpoint and differ only in this
        // menuname value.
        params.put("menuname", "材料");
        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize", pagesize);
        // The request runs asynchronously, and its result is handled only in the callbacks below.
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/getFirstSaleRentalList/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "材料" + content);
                LeaseBean bean = AbJsonUtil.fromJson(content, LeaseBean.class);
                // Any other code leaves list1 and the screen as they were.
                if (bean.getCode() == 200) {
                    // Page 1 replaces the rows, so a refresh or resume does not stack a second
                    // copy on top of the first; later pages append.
                    if (page == 1) {
                        list1.clear();
                    }
                    list1.addAll(bean.getData());
                    // The first success builds the adapter and attaches it to the ListView; later
                    // successes reuse it, since it already wraps list1.
                    if (adapter1 == null) {
                        adapter1 = new LeaseAdapter(EquipmentActivity.this, list1);
                        pListView.setAdapter(adapter1);
                        adapter1.notifyDataSetChanged();
                    } else {
                        adapter1.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(EquipmentActivity.this, statusCode, content, error, "http://api.workmate.example/gongyoubang/gyb/getFirstSaleRentalList/v2.0");
                // This gives back the page load-more took, but only if nothing has moved
                // currentpage since. Example: load-more moves 2 to 3 and page 3 fails, so
                // currentpage returns to 2 and the next load-more asks for 3 again. If a refresh
                // had reset it to 1 in the meantime, 3 no longer equals 1 and nothing changes. A
                // failed page 1 is never rolled back.
                if (page > 1 && page == currentpage) {
                    currentpage = page - 1;
                }
            }
        });
    }

    private void getEquipment() {
        // Equipment works like material above, with its own tag value, analytics event and
        // menuname.
        tag = 2;
        MobclickAgent.onEvent(this, "getFirstSaleRentalList1");
        final int page = currentpage;
        AbRequestParams params = new AbRequestParams();
        params.put("menuname", "设备");
        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize", pagesize);
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/getFirstSaleRentalList/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "设备" + content);
                LeaseBean bean = AbJsonUtil.fromJson(content, LeaseBean.class);
                if (bean.getCode() == 200) {
                    if (page == 1) {
                        list1.clear();
                    }
                    list1.addAll(bean.getData());
                    if (adapter1 == null) {
                        adapter1 = new LeaseAdapter(EquipmentActivity.this, list1);
                        pListView.setAdapter(adapter1);
                        adapter1.notifyDataSetChanged();
                    } else {
                        adapter1.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(EquipmentActivity.this, statusCode, content, error, "http://api.workmate.example/gongyoubang/gyb/getFirstSaleRentalList/v2.0");
                if (page > 1 && page == currentpage) {
                    currentpage = page - 1;
                }
            }
        });
    }

    private void getAssistant() {
        // Tag 0 is also the field's starting value, so refresh and load-more fall back to this
        // loader when no title branch has run.
        tag = 0;
        MobclickAgent.onEvent(this, "getFirstSaleRentalList2");
        final int page = currentpage;
        AbRequestParams params = new AbRequestParams();
        // Unlike the other two lease loaders, this one sends an empty menuname.
        params.put("menuname", "");
        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize", pagesize);
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/getFirstSaleRentalList/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "工程助手" + content);
                LeaseBean bean = AbJsonUtil.fromJson(content, LeaseBean.class);
                if (bean.getCode() == 200) {
                    if (page == 1) {
                        list1.clear();
                    }
                    list1.addAll(bean.getData());
                    if (adapter1 == null) {
                        adapter1 = new LeaseAdapter(EquipmentActivity.this, list1);
                        pListView.setAdapter(adapter1);
                        adapter1.notifyDataSetChanged();
                    } else {
                        adapter1.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(EquipmentActivity.this, statusCode, content, error, "http://api.workmate.example/gongyoubang/gyb/getFirstSaleRentalList/v2.0");
                if (page > 1 && page == currentpage) {
                    currentpage = page - 1;
                }
            }
        });
    }

    private void getFine() {
        // The SecondBean loaders (1, 4 and 5) fill list and adapter instead of list1 and adapter1.
        tag = 1;
        MobclickAgent.onEvent(this, "listCheap");
        final int page = currentpage;
        AbRequestParams params = new AbRequestParams();
        // No menuname is sent here; each SecondBean loader picks its listing by calling its own
        // endpoint.
        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize", pagesize);
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/listCheap/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "物美价廉" + content);
                // The same page-1-clears, later-pages-append and lazy-adapter steps as the lease
                // loaders follow, but on list and adapter.
                SecondBean bean = AbJsonUtil.fromJson(content, SecondBean.class);
                if (bean.getCode() == 200) {
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getData());
                    if (adapter == null) {
                        adapter = new SecondAdapter(EquipmentActivity.this, list);
                        pListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else if (bean.getCode() == 1000039) {
                    AbToastUtil.showToast(EquipmentActivity.this, "暂无数据");
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(EquipmentActivity.this, statusCode, content, error, "http://api.workmate.example/gongyoubang/gyb/listCheap/v2.0");
                if (page > 1 && page == currentpage) {
                    currentpage = page - 1;
                }
            }
        });
    }

    public void getTool() {
        // Tools follow the same flow as getFine, with their own endpoint, analytics event and tag
        // 4.
        tag = 4;
        MobclickAgent.onEvent(this, "listTools");
        final int page = currentpage;
        AbRequestParams params = new AbRequestParams();
        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize", pagesize);
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/listTools/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "工具" + content);
                SecondBean bean = AbJsonUtil.fromJson(content, SecondBean.class);
                if (bean.getCode() == 200) {
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getData());
                    if (adapter == null) {
                        adapter = new SecondAdapter(EquipmentActivity.this, list);
                        pListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else if (bean.getCode() == 1000039) {
                    AbToastUtil.showToast(EquipmentActivity.this, "暂无数据");
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(EquipmentActivity.this, statusCode, content, error, "http://api.workmate.example/gongyoubang/gyb/listTools/v2.0");
                if (page > 1 && page == currentpage) {
                    currentpage = page - 1;
                }
            }
        });
    }

    public void getLife() {
        // Daily items follow the same flow as getFine, with their own endpoint, analytics event
        // and tag 5.
        tag = 5;
        MobclickAgent.onEvent(this, "listDaily");
        final int page = currentpage;
        AbRequestParams params = new AbRequestParams();
        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize", pagesize);
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/listDaily/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "生活用品" + content);
                SecondBean bean = AbJsonUtil.fromJson(content, SecondBean.class);
                if (bean.getCode() == 200) {
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getData());
                    if (adapter == null) {
                        adapter = new SecondAdapter(EquipmentActivity.this, list);
                        pListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else if (bean.getCode() == 1000039) {
                    AbToastUtil.showToast(EquipmentActivity.this, "暂无数据");
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(EquipmentActivity.this, statusCode, content, error, "http://api.workmate.example/gongyoubang/gyb/listDaily/v2.0");
                if (page > 1 && page == currentpage) {
                    currentpage = page - 1;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // These close the page and session started in onResume, so each visit is counted once.
        MobclickAgent.onPageEnd("EquipmentActivity");
        MobclickAgent.onPause(this);
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);

        mJumpInterface = new JumpInterface(EquipmentActivity.this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        // The header and footer are the animations shown while a refresh or load-more is running.
        refreshLayout.setRefreshHeader(new BezierRadarHeader(this).setPrimaryColor(Color.parseColor("#558ED5")));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // Auto load-more starts a load-more when the list is scrolled to its bottom, without a
        // separate pull.
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setLoadmoreFinished(false);
        // This lets load-more start even when the rows do not fill the screen, for example when
        // page 1 returned only a few items.
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        pListView = (ListView) findViewById(R.id.material_listview);
        pListView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back view is the only view given this listener, so this is the only case.
            case R.id.tv_back_topstyle1:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to page 1 makes the loader's reply replace the list instead of appending to
        // it.
        currentpage = 1;
        if (tag == 0) {
            getAssistant();
        } else if (tag == 1) {
            getFine();
        } else if (tag == 2) {
            getEquipment();
        } else if (tag == 3) {
            getMaterial();
        } else if (tag == 4) {
            getTool();
        } else if (tag == 5) {
            getLife();
        }
        // The header is closed after a 2000 ms delay whether or not the request has returned, and
        // whatever its result.
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page advances before the request and is rolled back only if the request fails.
        currentpage++;
        // The same tag-to-loader dispatch as in onRefresh, so load-more always continues the
        // listing last loaded.
        if (tag == 0) {
            getAssistant();
        } else if (tag == 1) {
            getFine();
        } else if (tag == 2) {
            getEquipment();
        } else if (tag == 3) {
            getMaterial();
        } else if (tag == 4) {
            getTool();
        } else if (tag == 5) {
            getLife();
        }
        // As with refresh, the footer closes after 2000 ms, independent of the request.
        refreshLayout.finishLoadmore(2000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag picks which list the tapped position indexes, which matches the adapter that
        // tag's loader attached.
        if (tag == 0 || tag == 2 || tag == 3) {
            int saleid = list1.get(position).getSaleid();
            // The sale or rental type is passed through as 1 or 2; rows with any other type do not
            // open a screen.
            if (list1.get(position).getSalerentaltype() == 1) {
                mJumpInterface.JumpFor(EquipmentDetailsActivity.class, saleid, 1);
            } else if (list1.get(position).getSalerentaltype() == 2) {
                mJumpInterface.JumpFor(EquipmentDetailsActivity.class, saleid, 2);
            }
        } else if (tag == 1 || tag == 4 || tag == 5) {
            // SecondBean rows open SecondDetailsActivity with only the product id, and no type
            // argument is passed.
            int productid = list.get(position).getProductid();
            mJumpInterface.JumpFor(SecondDetailsActivity.class, productid);
        }
    }
}
