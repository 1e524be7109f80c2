/*
 * Shows one page of recommended workers (page 1, 15 rows) in a MyListView with a footer "more"
 * link. The list is fetched each time the fragment becomes visible and again on resume while
 * visible. Each successful response replaces the contents of the backing list that the adapter
 * holds. Row taps open worker details for a logged-in user and the login screen otherwise. The
 * footer link opens Perfectdata2Activity or login on the same rule.
 */
package com.jalrevan.workmate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.activity.LoginActivity;
import com.jalrevan.workmate.activity.Perfectdata2Activity;
import com.jalrevan.workmate.activity.WorkerDetailActivity;
import com.jalrevan.workmate.adapter.RecommendedersAdapter;
import com.jalrevan.workmate.base.BaseFragment;
import com.jalrevan.workmate.bean.Recommendeders;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.UserinfoUtil;
import com.jalrevan.workmate.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 工人推荐
 */
public class WorkersRecommended extends BaseFragment {

    private static final String TAG = "工友帮>>>WorkersRecommended";

    private View foot;
    private JumpInterface mJumpInterface;
    private Context mContext;
    private MyListView mListView;
    /**
     * Backing list handed to RecommendedersAdapter. It is refilled in place so the adapter always
     * sees the current rows.
     */
    private List<Recommendeders.DataBean> listRec = new ArrayList<>();

    private RecommendedersAdapter adapter;

    private TextView textView;
    /**
     * Last visibility reported to onFragmentVisibleChange, read by onResume.
     */
    private boolean isVisible;//是否可见状态


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workersrecommend, null);

        mJumpInterface = new JumpInterface(getActivity());
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Views are set up before the base class handles onViewCreated, so mListView exists before
        // any visibility callback can call getWorkers.
        initViews(view);

        super.onViewCreated(view, savedInstanceState);

    }


    private void initViews(View view) {
        // The footer is inflated without a parent and added before any adapter is set, which older
        // ListView versions require for footers.
        foot = LayoutInflater.from(mContext).inflate(R.layout.listivew_foot, null);
        mListView = (MyListView) view.findViewById(R.id.WorkersRecommended_listview);
        mListView.addFooterView(foot);
        textView = (TextView) foot.findViewById(R.id.WorkersRecommended_more);
        // The footer link routes by login state: logged-in users go to Perfectdata2Activity,
        // others to LoginActivity.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserinfoUtil.userIsLogin(mContext)) {
                    mJumpInterface.Jump(Perfectdata2Activity.class);
                } else {
                    mJumpInterface.Jump(LoginActivity.class);
                }

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (UserinfoUtil.userIsLogin(mContext)) {
                    // The footer occupies position listRec.size(). With 15 workers, tapping
                    // position 15 does nothing instead of reading past the list.
                    if (position < listRec.size()) {
                        Recommendeders.DataBean dataBean = listRec.get(position);
                        mJumpInterface.JumpStringRecommenders(WorkerDetailActivity.class, dataBean);
                    }
                } else {
                    mJumpInterface.Jump(LoginActivity.class);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WorkersRecommended");

        // Resuming reloads only a fragment that is currently shown.
        if (isVisible) {
            Log.e(TAG, "hhhh>>>>" + isVisible);
            getWorkers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WorkersRecommended");
    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Stores visibility for onResume and fetches workers whenever the fragment is shown.
        this.isVisible = isVisible;
        if (this.isVisible) {
            Log.e(TAG, "hhhh" + isVisible);
            getWorkers();
        }

    }

    /**
     * Public entry that posts a fixed request for page 1 with 15 rows and fills the list from the
     * response.
     */
    public void getWorkers() {
        MobclickAgent.onEvent(mContext, "recommendedWorkers");
        AbRequestParams params = new AbRequestParams();
        params.put("currentpage", "1");
        params.put("pagesize", "15");
        abHttpUtil.post("http://api.jobs.example/gongyoubang/gyb/recommendedWorkers/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "getWorkers内容" + s);
                Recommendeders recommendeders = AbJsonUtil.fromJson(s, Recommendeders.class);
                // An unparseable body is ignored, leaving the current rows on screen.
                if (recommendeders == null) {
                    return;
                }
                Log.e(TAG, "s>>>>>" + recommendeders.toString());
                if (recommendeders.getCode() == 200) {
                    // Clearing then adding replaces the rows without changing the list instance
                    // the adapter holds.
                    if (listRec.size() != 0) {
                        listRec.clear();
                    }
                    listRec.addAll(recommendeders.getData());
                    Log.e(TAG, "数据" + listRec.size());
                    // The first successful response creates and attaches the adapter; later ones
                    // only notify it of the refilled list.
                    if (adapter == null) {
                        adapter = new RecommendedersAdapter(mContext, listRec);
                        mListView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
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
                // Failures are handed to NetIntentl with the endpoint, and the current rows are
                // left unchanged.
                NetIntentl.onFailure(mContext, statusCode, content, error, "http://api.jobs.example/gongyoubang/gyb/recommendedWorkers/v2.0");

            }
        });
    }
}
