/*
 * Shows one of three paged lists: projects, workers or equipment sale and rental, chosen by the
 * int "type" passed to newInstance. Filter setters, search, pull-to-refresh, load-more, onResume
 * and visibility changes all set the shared currentpage and call the one loader for the current
 * type. Each loader captures the page it asked for. On success it replaces the backing list for
 * page 1, appends for later pages, and drops any reply for a page above the current one. On
 * failure it steps currentpage back. A row tap opens a detail activity for the matching list
 * element.
 */
package com.jalrevan.workmate.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.jalrevan.workmate.activity.EquipmentDetailsActivity;
import com.jalrevan.workmate.activity.Perfectdata3Activity;
import com.jalrevan.workmate.activity.ProjestDetailActivity;
import com.jalrevan.workmate.activity.WorkerDetailActivity;
import com.jalrevan.workmate.adapter.LeaseAdapter;
import com.jalrevan.workmate.adapter.RecommendedAdapter1;
import com.jalrevan.workmate.adapter.RecommendedersAdapter;
import com.jalrevan.workmate.base.BaseFragment;
import com.jalrevan.workmate.bean.LeaseBean;
import com.jalrevan.workmate.bean.Recommended;
import com.jalrevan.workmate.bean.Recommendeders;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own ListView item listener and its own refresh and load-more listener, and
 * these are wired in initViews and addListener.
 */
public class LookWorkQuFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadmoreListener {

    private static final String TAG = "工友帮>>>LookWorkQuFragment";
    private SmartRefreshLayout refreshLayout;
    private ListView pListView;
    private RecommendedAdapter1 adapter;//项目的适配器
    private RecommendedersAdapter adapter1;//招工人的适配器
    /**
     * Only 1, 2 and 3 select a list. With any other value, including the default 0 when no
     * argument is given, no loader runs and taps do nothing.
     */
    private int type;//是什么类型的界面 项目、招工人和设备租售
    /**
     * Each backing list is cleared and refilled in place and never replaced, so the adapter built
     * on it keeps showing the current rows after notifyDataSetChanged.
     */
    private List<Recommended.DataBean> listRec = new ArrayList<>();
    private List<Recommendeders.DataBean> listRec1 = new ArrayList<>();
    /**
     * One-based page number shared by every loader. Filters, search, refresh and onResume reset it
     * to 1, load-more raises it, and failures lower it.
     */
    private int currentpage = 1;
    /**
     * Sent as "pagesize" on every request.
     */
    private String size = "15";
    /**
     * Sent as "projectcycle" by the project loader until setTime changes it.
     */
    private int timeid = 3;
    private int worktypeid = 0;
    private int verify = 4;
    /**
     * Filled only when setAddress gets a comma-separated value, and sent as the city when tag is
     * 3.
     */
    private String city = "";
    private String address;
    /**
     * Selects which address parameter carries the value: 1 province, 2 city, 3 city plus zone,
     * anything else none.
     */
    private int tag = 0;
    /**
     * This field and timeEndid are sent as the seniority range by the worker loader.
     */
    private int timeStartid = 0;
    private int timeEndid = 0;

    /**
     * Starts at 0, so a refresh or load-more on the equipment list sends nothing until a listing
     * or search request has run once.
     */
    private int searchtype = 0;//判断搜索的类型 1 是普通的刷新 2 是搜索的刷新
    private LeaseAdapter adapter2;
    private List<LeaseBean.DataBean> list1 = new ArrayList<>();

    private Context mContext;
    private JumpInterface mJumpInterface;
    private String searchContent;
    /**
     * Set only by onFragmentVisibleChange. It gates onResume reloads and immediate search.
     */
    private boolean isVisible;

    /**
     * 创建一个fragment对象（静态方法）
     */
    public static LookWorkQuFragment newInstance(int type) {
        //初始化参数
        LookWorkQuFragment listFragment = new LookWorkQuFragment();
        // The type travels in the arguments bundle rather than a constructor, so onCreate reads it
        // back from there.
        Bundle args = new Bundle();
        args.putInt("type", type);
        listFragment.setArguments(args);
        Log.e(TAG, ">>>" + type);
        return listFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Bundle args = getArguments();
        if (null != args) {
            // Falls back to 0 when the key is missing, which leaves the fragment without a list
            // type.
            type = args.getInt("type", 0);//接收传递过来的值
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout is not attached here and the fragment manager
        // adds it.
        View view = inflater.inflate(R.layout.look_fragment, null);
        mJumpInterface = new JumpInterface(getActivity());
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views must exist before addListener sets the item listener on pListView.
        initViews(view);
        addListener();
        super.onViewCreated(view, savedInstanceState);
    }

    private void addListener() {
        pListView.setOnItemClickListener(this);
    }


    private void initViews(View view) {

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
        // Sets a Bezier radar header tinted with a fixed color and a ball-pulse footer for
        // pull-to-refresh and load-more.
        refreshLayout.setRefreshHeader(new BezierRadarHeader(mContext).setPrimaryColor(Color.parseColor("#558ED5")));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableAutoLoadmore(true);//开启自动加载功能（非必须）
        refreshLayout.setEnableLoadmore(true);
        // Load-more stays enabled with no end-of-data state, even when the rows do not fill the
        // screen. A loader's reply decides whether more rows arrive.
        refreshLayout.setLoadmoreFinished(false);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        pListView = (ListView) view.findViewById(R.id.PullableListView);
        pListView.setVerticalScrollBarEnabled(false);
    }

    /*
       搜索
       */
    public void screening(String searchContent) {
        Log.e(TAG, "搜索");
        // The page is reset and the term stored even when the fragment is hidden. Only a visible
        // fragment sends the search at once.
        currentpage = 1;
        this.searchContent = searchContent;
        if (isVisible) {
            Search();
        }
    }

    /*
   重新加载设备租售列表
     */
    public void setDate() {
        Log.e(TAG, "没有");
        // Reloads the equipment listing from page 1, and because intiDatesMaterial sets searchtype
        // to 1, later refreshes leave search mode.
        currentpage = 1;
        intiDatesMaterial();
    }

    /*
     时间筛选
      */
    public void setTime(int timeid) {
        // Changes the project cycle filter and reloads page 1 of the project or worker list. The
        // equipment list ignores this filter.
        currentpage = 1;
        this.timeid = timeid;
        if (type == 1) {
            initDatesPrject();
        } else if (type == 2) {
            initDatesWork();
        }
    }


    //设备租售
    private void intiDatesMaterial() {
        Log.e(TAG, "材料租售1111");
        MobclickAgent.onEvent(mContext, "getSaleRentalList");
        // Records that the equipment list now shows the plain listing, so onRefresh and onLoadmore
        // repeat this request.
        searchtype = 1;//为1 表示下拉刷新 和上拉加载
        AbRequestParams params = new AbRequestParams();
        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize", size);
        params.put("type", "1");
        Log.e(TAG, URLDecoder.decode(params.getParamString()));
        // Captures the requested page, so the callbacks can compare it with currentpage after
        // later calls have changed it.
        final int page = currentpage;
        abHttpUtil.post("http://api.provider.example/service/gyb/getSaleRentalList/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "材料租赁列表" + content);
                LeaseBean bean = AbJsonUtil.fromJson(content, LeaseBean.class);
                //隐藏搜索的图片
                ((Perfectdata3Activity) mContext).clearAnim1();
                // Drops stale replies. If page 3 was requested and a filter then reset currentpage
                // to 1, the page-3 reply arrives with 3 > 1 and is ignored.
                if (bean == null || page > currentpage) {
                    return;
                }
                if (bean.getCode() == 200) {
                    // Page 1 replaces the rows and later pages append to them.
                    if (page == 1) {
                        list1.clear();
                    }
                    list1.addAll(bean.getData());
                    // The adapter is made on the first successful reply and set on the ListView.
                    // Later replies only notify it.
                    if (adapter2 == null) {
                        adapter2 = new LeaseAdapter(mContext, list1);
                        pListView.setAdapter(adapter2);
                        adapter2.notifyDataSetChanged();
                    } else {
                        adapter2.notifyDataSetChanged();
                    }
                } else {
                    // Any code other than 200 only shows a toast and leaves the current rows as
                    // they are.
                    AbToastUtil.showToast(mContext, "暂无数据");
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage, Throwable e) {
                NetIntentl.onFailure(mContext, statusCode, errorMessage, e, "http://api.provider.example/service/gyb/getSaleRentalList/v2.0");
                // Undoes the load-more increment only for the request still current. Example:
                // load-more raised the page from 1 to 2, page 2 fails, and currentpage goes back
                // to 1 so the next load-more asks for 2 again. A failed page 1 is left alone.
                if (page > 1 && page == currentpage) {
                    currentpage = page - 1;
                }
            }
        });
    }

    /*
   时间
    */
    public void setTime1(int timeStartid, int timeEndid) {
        // Stores the start and end of the seniority range used by the worker loader, then reloads
        // page 1 of the project or worker list.
        currentpage = 1;
        this.timeStartid = timeStartid;
        this.timeEndid = timeEndid;
        if (type == 1) {
            initDatesPrject();
        } else if (type == 2) {
            initDatesWork();
        }
    }

    /*
    地区筛选
     */
    public void setAddress(String address, int tag) {
        currentpage = 1;
        this.address = address;

        // For "A,B" the part after the comma becomes address and the part before it becomes city,
        // giving address B and city A.
        if (address.indexOf(",") != -1) {
            this.address = this.address.split(",")[1];
            city = address.split(",")[0];
        }
        // Tested on the original argument. For "全X" the text after that first character becomes
        // address, giving X.
        if (address.startsWith("全")) {
            this.address = address.split("全")[1];
        }

        // Stored before the reload so the loader picks the matching address parameter.
        this.tag = tag;
        if (type == 1) {
            initDatesPrject();
        } else if (type == 2) {
            initDatesWork();
        }

    }

    /*
      设置工种
       */
    public void setWork(int worktypeid) {
        this.worktypeid = worktypeid;
        currentpage = 1;
        if (type == 1) {
            initDatesPrject();
        } else if (type == 2) {
            initDatesWork();
        }
    }

    /*
       实名认证
        */
    public void setVerify(int verify) {
        this.verify = verify;
        currentpage = 1;
        if (type == 1) {
            initDatesPrject();
        } else if (type == 2) {
            initDatesWork();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LookWorkQuFragment");
        // The page is reset on every resume, but a reload runs only while the fragment is visible,
        // so hidden pages do not send requests.
        currentpage = 1;
        if (isVisible) {
            Log.e(TAG, "onResume");
            if (type == 1) {
                initDatesPrject();
            } else if (type == 2) {
                initDatesWork();
            } else if (type == 3) {
                Log.e(TAG, "材料租售");
                intiDatesMaterial();
            }
        }
    }

    /**
     * 当fragment可见性变化时回调的方法
     *
     * @param isVisible true当前Fragment是可见的，false当前Fragment是不可见
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        Log.e(TAG, "hhhh" + isVisible);
        // Stored for the isVisible checks in onResume and screening. Becoming visible reloads the
        // list for the current type.
        this.isVisible = isVisible;
        if (isVisible) {
            if (type == 1) {
                initDatesPrject();
            } else if (type == 2) {
                initDatesWork();
            } else if (type == 3) {
                Log.e(TAG, "材料租售");
                intiDatesMaterial();
            }
        }
    }

    //----------------------- 找工人---------------------
    private void initDatesWork() {
        MobclickAgent.onEvent(mContext, "filterWorker");
        AbRequestParams params = new AbRequestParams();
        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize", size);

        // Exactly one address parameter is filled for tags 1 and 2, city and zone both for tag 3,
        // and all three are sent empty otherwise, so the server always gets the keys.
        if (tag == 1) {
            params.put("serviceprovince", address);
            params.put("servicecity", "");
            params.put("servicezone", "");
        } else if (tag == 2) {
            params.put("serviceprovince", "");
            params.put("servicecity", address);
            params.put("servicezone", "");
        } else if (tag == 3) {
            params.put("serviceprovince", "");
            params.put("servicecity", city);
            params.put("servicezone", address);
        } else {
            params.put("serviceprovince", "");
            params.put("servicecity", "");
            params.put("servicezone", "");
        }
        // worktypeid, the seniority range and verify are sent with their current values, or with
        // their defaults 0, 0, 0 and 4 if no setter has run.
        params.put("worktypeid", String.valueOf(worktypeid));
        params.put("startseniority", String.valueOf(timeStartid));
        params.put("endseniority", String.valueOf(timeEndid));
        params.put("isverify", String.valueOf(verify));
        Log.e(TAG, "传值" + URLDecoder.decode(params.getParamString()));
        // Captured for the stale-reply and rollback checks in the callbacks below.
        final int page = currentpage;
        abHttpUtil.post("http://api.provider.example/service/gyb/filterWorker/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "招工人内容" + content);
                Recommendeders bean = AbJsonUtil.fromJson(content, Recommendeders.class);
                // This loader checks the page before checking the parse result, so a stale reply
                // is dropped even when it failed to parse.
                if (page > currentpage) {
                    return;
                }
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        if (page == 1) {
                            listRec1.clear();
                        }
                        listRec1.addAll(bean.getData());
                        Log.e(TAG, "多少个" + listRec1.size());

                        if (adapter1 == null) {
                            adapter1 = new RecommendedersAdapter(mContext, listRec1);
                            pListView.setAdapter(adapter1);
                            adapter1.notifyDataSetChanged();
                        } else {
                            adapter1.notifyDataSetChanged();
                        }

                    } else if (bean.getCode() == 1000084) {
                        if (page == 1) {
                            AbToastUtil.showToast(mContext, "暂无数据");
                            listRec1.clear();
                            if (adapter1 != null) {
                                adapter1.notifyDataSetChanged();
                            }
                        } else {
                            AbToastUtil.showToast(mContext, "没有更多数据");
                        }
                    }
                } else {
                    // An unparseable reply only shows a toast. Codes other than 200 and 1000084 do
                    // nothing.
                    AbToastUtil.showToast(mContext, "暂无数据");
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage, Throwable e) {
                NetIntentl.onFailure(mContext, statusCode, errorMessage, e, "http://api.provider.example/service/gyb/filterWorker/v2.0");
                if (page > 1 && page == currentpage) {
                    currentpage = page - 1;
                }
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so analytics records the time this page was shown.
        MobclickAgent.onPageEnd("LookWorkQuFragment");
    }


    //----------------------------------找项目--------------//

    public void initDatesPrject() {
        MobclickAgent.onEvent(mContext, "filterProject");
        AbRequestParams params = new AbRequestParams();
        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize", size);

        if (tag == 1) {
            Log.e(TAG, "tag" + tag);
            params.put("serviceprovince", address);
            params.put("servicecity", "");
            params.put("servicezone", "");
            Log.e(TAG, "0");
        } else if (tag == 2) {
            Log.e(TAG, "tag" + tag);
            params.put("serviceprovince", "");
            params.put("servicecity", address);
            params.put("servicezone", "");
            Log.e(TAG, "1");
        } else if (tag == 3) {
            Log.e(TAG, "tag" + tag);
            params.put("serviceprovince", "");
            params.put("servicecity", city);
            params.put("servicezone", address);
        } else {
            Log.e(TAG, "tag" + tag);
            params.put("serviceprovince", "");
            params.put("servicecity", "");
            params.put("servicezone", "");
        }
        Log.e(TAG, "省" + address);
        Log.e(TAG, "市" + city);
        Log.e(TAG, "qu" + address);
        params.put("worktypeid", String.valueOf(worktypeid));
        // The time filter from setTime goes here. setTime1's range is sent only by the worker
        // loader.
        params.put("projectcycle", String.valueOf(timeid));
        params.put("isverify", String.valueOf(verify));
        final int page = currentpage;
        abHttpUtil.post("http://api.provider.example/service/gyb/filterProject/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "initDatesPrject1内容" + content);
                Recommended bean = AbJsonUtil.fromJson(content, Recommended.class);
                if (bean == null || page > currentpage) {
                    return;
                }

                if (bean.getCode() == 200) {
                    if (page == 1) {
                        listRec.clear();
                    }
                    listRec.addAll(bean.getData());
                    Log.e(TAG, "多少个" + listRec.size());
                    if (adapter == null) {
                        adapter = new RecommendedAdapter1(mContext, listRec);
                        pListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else if (bean.getCode() == 1000084) {
                    if (page == 1) {
                        AbToastUtil.showToast(mContext, "暂无数据");
                        if (adapter != null) {
                            listRec.clear();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        AbToastUtil.showToast(mContext, "没有更多数据");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage, Throwable e) {
                NetIntentl.onFailure(mContext, statusCode, errorMessage, e, "http://api.provider.example/service/gyb/filterProject/v2.0");
                if (page > 1 && page == currentpage) {
                    currentpage = page - 1;
                }

            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into the list for the current type, so rows
        // must match list elements one to one. The non-empty check skips taps while the list has
        // no rows.
        if (type == 1) {
            if (listRec.size() != 0) {
                Recommended.DataBean bean = listRec.get(position);
                mJumpInterface.JumpStringRecommend(ProjestDetailActivity.class, bean);
            }
        } else if (type == 2) {
            if (listRec1.size() != 0) {
                Recommendeders.DataBean bean = listRec1.get(position);
                mJumpInterface.JumpStringRecommenders(WorkerDetailActivity.class, bean);
            }
        } else if (type == 3) {
            if (list1.size() != 0) {
                // Only the sale id and a fixed 1 are passed on, not the whole element.
                int id1 = list1.get(position).getSaleid();
                mJumpInterface.JumpFor(EquipmentDetailsActivity.class, id1, 1);
            }
        }

    }

    private void Search() {
        MobclickAgent.onEvent(mContext, "searchSaleRental");
        // Switches the equipment list into search mode, so onRefresh and onLoadmore repeat the
        // search with the stored term.
        searchtype = 2;//为2 表示搜索才搜索
        AbRequestParams parasm = new AbRequestParams();
        // Sends the term stored by screening. It may be null if Search runs before any term is
        // set.
        parasm.put("searchkey", searchContent);
        parasm.put("currentpage", String.valueOf(currentpage));
        parasm.put("pagesize", size);
        Log.e(TAG, "搜索船只" + URLDecoder.decode(parasm.getParamString()));
        final int page = currentpage;
        abHttpUtil.post("http://api.provider.example/service/gyb/searchSaleRental/v2.0", parasm, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {

                Log.e(TAG, "搜索租赁列表" + content);
                LeaseBean bean = AbJsonUtil.fromJson(content, LeaseBean.class);
                if (bean == null || page > currentpage) {
                    return;
                }
                if (bean.getCode() == 200) {
                    if (page == 1) {
                        list1.clear();
                    }
                    list1.addAll(bean.getData());
                    if (adapter2 == null) {
                        adapter2 = new LeaseAdapter(mContext, list1);
                        pListView.setAdapter(adapter2);
                        // The search animation is cleared on this path and the two below, but not
                        // for code 1000094, other codes, a null parse or a stale reply.
                        adapter2.notifyDataSetChanged();
                        ((Perfectdata3Activity) mContext).clearAnim1();
                    } else {
                        adapter2.notifyDataSetChanged();
                        ((Perfectdata3Activity) mContext).clearAnim1();
                    }
                } else if (bean.getCode() == 1000114) {
                    AbToastUtil.showToast(mContext, "暂无数据");
                    if (page == 1) {
                        list1.clear();
                        if (adapter2 != null) {
                            adapter2.notifyDataSetChanged();

                        }
                    }
                    ((Perfectdata3Activity) mContext).clearAnim1();
                } else if (bean.getCode() == 1000094) {
                    // Code 1000094 shows a toast and leaves the rows untouched.
                    AbToastUtil.showToast(mContext, "暂无数据");
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage, Throwable e) {
                NetIntentl.onFailure(mContext, statusCode, errorMessage, e, "http://api.provider.example/service/gyb/searchSaleRental/v2.0");
                if (page > 1 && page == currentpage) {
                    currentpage = page - 1;
                }
            }
        });


    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e(TAG, "开始");
        // Always restarts from page 1, and each loader then replaces its list instead of
        // appending.
        currentpage = 1;
        if (type == 1) {
            initDatesPrject();
        } else if (type == 2) {
            initDatesWork();
        } else if (type == 3) {
            Log.e(TAG, "材料租售");
            // searchtype chooses between the plain listing and the last search, keeping the
            // refresh in the mode the user last used.
            if (searchtype == 1) {
                intiDatesMaterial();
            } else if (searchtype == 2) {
                Search();
            }

        }
        Log.e(TAG, "结束");
        // Closes the header after a fixed 2000 ms, whether or not the reply has arrived.
        refreshLayout.finishRefresh(2000);
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Incremented before the request, so the request sends the next page, e.g. 1 becomes 2.
        // A failed request sets it back to the previous page.
        currentpage++;//上拉加载下一页
        if (type == 1) {
            initDatesPrject();
        } else if (type == 2) {
            initDatesWork();
        } else if (type == 3) {
            Log.e(TAG, "材料租售");
            // Uses the same mode switch as onRefresh, so the next page comes from the listing or
            // search the user is viewing.
            if (searchtype == 1) {
                intiDatesMaterial();
            } else if (searchtype == 2) {
                Search();
            }

        }
        // Closes the footer after a fixed 2000 ms. A stale or failed reply does not keep it open.
        refreshLayout.finishLoadmore(2000);
    }


}
