/*
 * Shows one of two paged lists for the worker id kept in shared preferences, picked by the "type"
 * argument: type 1 posts to the productor-list endpoint and fills list1 through InviteAdapter,
 * while type 2 posts to the publish-require endpoint and fills list through JobAdapter2. Page 1 is
 * loaded when the fragment turns visible, when it resumes while visible, and on pull-to-refresh;
 * load-more asks for the next page. currentPage is shared by these triggers and by the async
 * replies, and each reply is checked against it before it touches the list. Tapping a row opens a
 * detail activity with that row's id.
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
import com.jalrevan.workmate.activity.ToMeProjectActivity;
import com.jalrevan.workmate.activity.ToMeWorKActivity;
import com.jalrevan.workmate.adapter.InviteAdapter;
import com.jalrevan.workmate.adapter.JobAdapter2;
import com.jalrevan.workmate.base.BaseFragment;
import com.jalrevan.workmate.bean.Recommended;
import com.jalrevan.workmate.bean.Recommendeders;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;

import java.util.ArrayList;
import java.util.List;

public class InviteMyProjectFragemnt extends BaseFragment implements OnRefreshListener, OnLoadmoreListener, AdapterView.OnItemClickListener {

    private static final String TAG = "工友帮>>>InviteMyProjectFragemnt";
    /**
     * Page size sent as "pagesize" by both loaders; it is kept as a string because request params
     * are put as strings.
     */
    private String size = "15";
    /**
     * One-based page last requested: visibility, resume and refresh set it to 1, load-more adds
     * one, and a type-2 end-of-data reply moves it back by one.
     */
    private int currentPage = 1;
    private Context mContext;
    private ListView mListView;
    /**
     * Both adapters are made on the first successful reply and keep the list fields, so later
     * replies only change the list and call notifyDataSetChanged.
     */
    private InviteAdapter adapter1;
    private JobAdapter2 adapter;
    private List<Recommended.DataBean> list = new ArrayList<>();
    private List<Recommendeders.DataBean> list1 = new ArrayList<>();
    private JumpInterface mJumpInterface;
    /**
     * Read from arguments in onCreate; with 0 (no argument) or any value other than 1 or 2, no
     * data loads and taps do nothing.
     */
    private int type;
    private SmartRefreshLayout refreshLayout;
    /**
     * Last value from onFragmentVisibleChange; false until that first runs, so onResume loads
     * nothing before then.
     */
    private boolean isVisible;

    public static InviteMyProjectFragemnt newInstance(int postion) {
        InviteMyProjectFragemnt equipmentFragment = new InviteMyProjectFragemnt();
        Bundle bundle = new Bundle();
        bundle.putInt("type", postion);
        equipmentFragment.setArguments(bundle);
        return equipmentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity, kept for requests, adapters, toasts and view setup later on.
        mContext = getActivity();
        Bundle argument = getArguments();
        if (argument != null) {
            type = argument.getInt("type", 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InviteMyProjectFragemnt");
        // Reloads only while the page is shown, using the flag kept by onFragmentVisibleChange, from
        // page 1.
        if (isVisible) {
            currentPage = 1;
            if (type == 1) {
                initDatesProject();
            } else if (type == 2) {
                initDates();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InviteMyProjectFragemnt");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.look_fragment, null);
        mJumpInterface = new JumpInterface(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        Log.e(TAG, "hhhh" + isVisible);
        this.isVisible = isVisible;
        if (isVisible) {
            currentPage = 1;
            if (type == 1) {
                initDatesProject();
            } else if (type == 2) {
                initDates();
            }
        }
    }

    /**
     * Posts workerid, page and size; on code 200, page 1 replaces list1 and later pages append to
     * it, and any other code leaves the list unchanged. Network failures go to
     * NetIntentl.onFailure with the url.
     */
    private void initDatesProject() {
        MobclickAgent.onEvent(mContext, "getRequestProductorList");
        // Captured so the reply knows which page it answers even if currentPage has changed
        // meanwhile.
        final int page = currentPage;
        AbRequestParams params = new AbRequestParams();
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(mContext, "workerid")));
        params.put("currentpage", String.valueOf(page));
        params.put("pagesize", size);
        final String jsonUrl = "http://api.jobs.example/app/gyb/getRequestProductorList/v2.0";
        abHttpUtil.post(jsonUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "initDatesProject内容" + content);
                Recommendeders bean = AbJsonUtil.fromJson(content, Recommendeders.class);
                if (bean.getCode() == 200) {
                    // A stale load-more reply is dropped: if page 3 was asked for and a refresh
                    // then set currentPage to 1, the reply's 3 is above 1 and is ignored.
                    if (page == 1) {
                        list1.clear();
                    } else if (page > currentPage) {
                        return;
                    }
                    list1.addAll(bean.getData());
                    if (adapter1 == null) {
                        adapter1 = new InviteAdapter(mContext, list1, 1);
                        mListView.setAdapter(adapter1);
                        adapter1.notifyDataSetChanged();
                    } else {
                        adapter1.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(mContext, statusCode, content, error, jsonUrl);
            }
        });
    }

    /**
     * Same flow as initDatesProject, for list and JobAdapter2, and it also handles the reply code
     * that ends paging.
     */
    private void initDates() {
        Log.e(TAG, "进来了");
        MobclickAgent.onEvent(mContext, "getPublishRequire");
        final int page = currentPage;
        // A fresh first page turns load-more back on after an earlier end-of-data reply turned it
        // off.
        if (page == 1) {
            refreshLayout.setLoadmoreFinished(false);
        }
        AbRequestParams params = new AbRequestParams();
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(mContext, "workerid")));
        params.put("currentpage", String.valueOf(page));
        params.put("pagesize", size);
        final String jsonUrl = "http://api.jobs.example/app/gyb/getPublishRequire/v2.0";
        abHttpUtil.post(jsonUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "initDates内容" + content);
                Recommended bean = AbJsonUtil.fromJson(content, Recommended.class);
                if (bean.getCode() == 200) {
                    if (page == 1) {
                        list.clear();
                    } else if (page > currentPage) {
                        return;
                    }
                    list.addAll(bean.getData());

                    if (adapter == null) {
                        adapter = new JobAdapter2(mContext, list);
                        mListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else if (bean.getCode() == 1000063) {
                    if (page > 1) {
                        currentPage = page - 1;
                    }
                    refreshLayout.setLoadmoreFinished(true);
                    AbToastUtil.showToast(mContext, "暂无数据");
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(mContext, statusCode, content, error, jsonUrl);
            }
        });
    }

    private void initViews(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
        refreshLayout.setRefreshHeader(new BezierRadarHeader(mContext).setPrimaryColor(Color.parseColor("#558ED5")));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        // Load-more starts by itself at the bottom, even when rows don't fill the screen, so a
        // short first page can trigger page 2 at once.
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setLoadmoreFinished(false);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        mListView = (ListView) view.findViewById(R.id.PullableListView);
        mListView.setVerticalScrollBarEnabled(false);
        // Taps come back to onItemClick here.
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currentPage = 1;
        if (type == 1) {
            initDatesProject();
        } else if (type == 2) {
            initDates();
        }
        // Hides the header 2000 ms later whatever the state of the request, which may finish
        // before or after.
        refreshLayout.finishRefresh(2000);

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Raised before the request is sent; only the type-2 end-of-data reply lowers it again, so
        // a type-1 page with no rows still moves the count on.
        currentPage++;
        if (type == 1) {
            initDatesProject();
        } else if (type == 2) {
            initDates();
        }

        // As with refresh, the footer closes after a fixed 2000 ms and not when the reply arrives.
        refreshLayout.finishLoadmore(2000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (type == 1) {
            // position indexes list1 or list directly, matching whichever adapter the current type
            // set on mListView.
            int workerid = list1.get(position).getWorkerid();
            Log.e(TAG, "船只" + workerid);
            mJumpInterface.JumpFor(ToMeProjectActivity.class, workerid);
        } else if (type == 2) {
            int requireid = list.get(position).getRequireid();
            mJumpInterface.JumpFor(ToMeWorKActivity.class, requireid);
        }

    }
}
