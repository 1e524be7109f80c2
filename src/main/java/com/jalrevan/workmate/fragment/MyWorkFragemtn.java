/*
 * Shows one of two paged feeds in a pull-to-refresh list, chosen by the int "type" argument: type
 * 1 loads project requirements into a JobProjectAdapter and type 2 loads workers into a
 * JobAdapter. A load starts when the fragment becomes visible, when it resumes while visible, on
 * pull-to-refresh and on load-more. Each of these either resets or advances the shared currentpage
 * counter. Each request captures the page it asked for, so that its callback can tell whether to
 * replace the backing list or append to it, and can roll the counter back on failure. Item clicks
 * index into the same backing list to open a detail screen.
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
import com.jalrevan.workmate.activity.ProjestDetailActivity;
import com.jalrevan.workmate.activity.WorkerDetailActivity;
import com.jalrevan.workmate.adapter.JobAdapter;
import com.jalrevan.workmate.adapter.JobProjectAdapter;
import com.jalrevan.workmate.base.BaseFragment;
import com.jalrevan.workmate.bean.Recommended;
import com.jalrevan.workmate.bean.Recommendeders;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;

import java.util.ArrayList;
import java.util.List;

public class MyWorkFragemtn extends BaseFragment implements OnRefreshListener, OnLoadmoreListener, AdapterView.OnItemClickListener {

    private static final String TAG = "工友帮>>>MyWorkFragemtn";
    private ListView mListView;
    /**
     * One-based number of the page last requested. It is reset to 1 by refresh, visibility and
     * resume, raised by load-more, and stepped back when a later page fails.
     */
    private int currentpage = 1;
    /**
     * Sent as the "pagesize" request parameter, so each page asks for 15 rows.
     */
    private String size = "15";
    /**
     * Selects the feed: 1 for projects, 2 for workers. Any other value, including the default 0
     * when no argument is set, makes loads and clicks do nothing.
     */
    private int type;
    /**
     * Backing list for the worker feed. The same instance is handed to JobAdapter, so clearing or
     * filling it and then calling notifyDataSetChanged updates the rows.
     */
    private List<Recommendeders.DataBean> list = new ArrayList<>();
    private JobAdapter adapter;
    private JobProjectAdapter adapter1;
    /**
     * Backing list for the project feed, shared with JobProjectAdapter in the same way as list.
     */
    private List<Recommended.DataBean> listRec1 = new ArrayList<>();
    /**
     * Last value passed to onFragmentVisibleChange. onResume reads it so it only reloads a
     * fragment that is currently shown.
     */
    private boolean isVisible;//是否可见状态

    private Context mContext;

    private JumpInterface mJumpInterface;
    private SmartRefreshLayout refreshLayout;

    /**
     * Stores the type in the fragment arguments so it survives re-creation by the system; onCreate
     * reads it back.
     */
    public static MyWorkFragemtn newInstance(int type) {
        MyWorkFragemtn fragment = new MyWorkFragemtn();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Falls back to 0 when the key is absent, which leaves the fragment with no feed
            // selected.
            type = arguments.getInt("type", 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyWorkFragemtn");

        // Returning to a visible fragment restarts from page 1, so the list is replaced rather
        // than extended.
        if (isVisible) {
            currentpage = 1;
            if (type == 1) {
                initDatesPrject();
            } else if (type == 2) {
                initDates();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyWorkFragemtn");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout is not attached here; the fragment manager
        // attaches the returned view.
        View view = inflater.inflate(R.layout.look_fragment, null);
        mJumpInterface = new JumpInterface(getActivity());
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initViews must run before addListeners, because addListeners uses mListView, which is
        // assigned only in initViews.
        initViews(view);
        addListeners();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        Log.e(TAG, "hhhh" + isVisible);
        this.isVisible = isVisible;
        if (isVisible) {
            currentpage = 1;
            if (type == 1) {
                initDatesPrject();
            } else if (type == 2) {
                initDates();
            }
        }
    }

    private void initDatesPrject() {
        Log.e(TAG, "找工作");
        MobclickAgent.onEvent(mContext, "getRequestRequireList");
        // Snapshot of the page this request is for. currentpage can change through refresh or
        // load-more before the response arrives.
        final int page = currentpage;
        AbRequestParams params = new AbRequestParams();
        // Identifies the current worker by an id read from shared preferences.
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(mContext, "workerid")));
        params.put("currentpage", currentpage + "");
        params.put("pagesize", size);
        abHttpUtil.post("http://api.jobs.example/gongyoubang/gyb/getRequestRequireList/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "initDatesPrject内容" + s);
                Recommended recommended = AbJsonUtil.fromJson(s, Recommended.class);
                if (recommended != null && recommended.getCode() == 200) {
                    // A page-1 response replaces the contents. For example, after three pages (45
                    // rows), a refresh clears them and adds the new 15. Later pages append.
                    if (page == 1) {
                        listRec1.clear();
                    }
                    listRec1.addAll(recommended.getData());
                    // Creates and attaches the adapter on first use or when the list view has
                    // none. Otherwise notifying is enough, since the adapter holds listRec1
                    // itself.
                    if (adapter1 == null || mListView.getAdapter() == null) {
                        adapter1 = new JobProjectAdapter(mContext, listRec1);
                        mListView.setAdapter(adapter1);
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
                // Steps the counter back only if no newer load has moved it. For example, if
                // load-more to page 3 fails while currentpage is still 3, it becomes 2 and the
                // next load-more retries page 3. If a refresh already reset it to 1, it is left
                // alone.
                if (page > 1 && page == currentpage) {
                    currentpage = page - 1;
                }
                NetIntentl.onFailure(mContext, statusCode, content, error, "http://api.jobs.example/gongyoubang/gyb/getRequestRequireList/v2.0");
            }
        });
    }

    private void addListeners() {
        mListView.setOnItemClickListener(this);
    }

    private void initDates() {
        Log.e(TAG, "招工人");
        MobclickAgent.onEvent(mContext, "getRequestWorkerList");
        final int page = currentpage;
        // A fresh first page re-enables load-more, which a previous no-data response may have
        // switched off.
        if (page == 1) {
            refreshLayout.setLoadmoreFinished(false);
        }
        AbRequestParams params = new AbRequestParams();
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(mContext, "workerid")));
        params.put("currentpage", currentpage + "");
        params.put("pagesize", size);
        abHttpUtil.post("http://api.jobs.example/gongyoubang/gyb/getRequestWorkerList/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "内容" + s);
                Recommendeders recommendeders = AbJsonUtil.fromJson(s, Recommendeders.class);
                // A body that does not parse leaves the list and the page counter unchanged.
                if (recommendeders == null) {
                    return;
                }
                if (recommendeders.getCode() == 200) {
                    // Same replace-or-append rule as the project feed: page 1 clears the worker
                    // list first.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(recommendeders.getData());
                    if (adapter == null || mListView.getAdapter() == null) {
                        adapter = new JobAdapter(mContext, list);
                        mListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else if (recommendeders.getCode() == 1000075) {
                    if (page > 1) {
                        currentpage = page - 1;
                    }
                    refreshLayout.setLoadmoreFinished(true);
                    AbToastUtil.showToast(mContext, "暂无数据");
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
                if (page > 1 && page == currentpage) {
                    currentpage = page - 1;
                }
                NetIntentl.onFailure(mContext, statusCode, content, error, "http://api.jobs.example/gongyoubang/gyb/getRequestWorkerList/v2.0");
            }
        });
    }

    private void initViews(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
        // Sets up the refresh header and footer. Load-more fires automatically and is allowed even
        // when the rows do not fill the screen, so a short first page can still trigger page 2.
        refreshLayout.setRefreshHeader(new BezierRadarHeader(mContext).setPrimaryColor(Color.parseColor("#558ED5")));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setLoadmoreFinished(false);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        mListView = (ListView) view.findViewById(R.id.PullableListView);
        mListView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts at page 1 so the callback clears the list.
        currentpage = 1;
        if (type == 1) {
            initDatesPrject();
        } else if (type == 2) {
            initDates();
        }

        // Closes the refresh header after a 2000 ms delay, independent of when the request
        // completes.
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The counter is raised before the request, so the request sends the new page number.
        // Failure or an empty result undoes this.
        currentpage++;
        if (type == 1) {
            initDatesPrject();
        } else if (type == 2) {
            initDates();
        }
        refreshLayout.finishLoadmore(2000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to this list, so the click position is a direct index into the
        // backing list of the current type.
        if (type == 1) {
            Recommended.DataBean dataBean = listRec1.get(position);
            mJumpInterface.JumpStringRecommend(ProjestDetailActivity.class, dataBean);
        } else if (type == 2) {
            Recommendeders.DataBean dataBean = list.get(position);
            mJumpInterface.JumpStringRecommenders(WorkerDetailActivity.class, dataBean);
        }
    }
}
