/*
 * Shows one page of recommended work (page 1, 15 rows) in a MyListView with a footer "more" link
 * and an empty view. The list reloads whenever the fragment becomes visible or resumes while
 * visible, and each successful load replaces the rows in place. Tapping a row opens project
 * details only for a logged-in user; otherwise it opens the login screen. The footer link opens
 * Perfectdata1Activity or login on the same rule.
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
import com.jalrevan.workmate.activity.Perfectdata1Activity;
import com.jalrevan.workmate.activity.ProjestDetailActivity;
import com.jalrevan.workmate.adapter.RecommendedAdapter;
import com.jalrevan.workmate.base.BaseFragment;
import com.jalrevan.workmate.bean.Recommended;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.UserinfoUtil;
import com.jalrevan.workmate.view.HKDialogLoading;
import com.jalrevan.workmate.view.MyAbHttpUtil;
import com.jalrevan.workmate.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作推荐
 */
public class WorkToRecommendFragment extends BaseFragment {
    private static final String TAG = "工友帮>>>WorkToRecommendFragment";
    /**
     * HTTP helper obtained in onCreateView and given a timeout of 10000; getTJWork posts through
     * it.
     */
    private MyAbHttpUtil abHttpUtil;
    protected HKDialogLoading loading;
    private MyListView mListView;
    private TextView textView;
    private View foot;
    private Context mContext;
    /**
     * Backing list shared by reference with RecommendedAdapter, so it is refilled in place rather
     * than replaced.
     */
    private List<Recommended.DataBean> listRec = new ArrayList<>();
    private RecommendedAdapter adapter;
    private JumpInterface mJumpInterface;
    private boolean isVisible;//是否可见状态

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_worktorecommend, null);
        // Created before any request can be made, since getTJWork is reached only after the
        // fragment is visible or resumed.
        abHttpUtil = MyAbHttpUtil.getInstance(mContext);
        abHttpUtil.setTimeout(10000);
        loading = new HKDialogLoading(mContext, R.style.HKDialog);
        mJumpInterface = new JumpInterface(getActivity());

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        initViews(view);
        super.onViewCreated(view, savedInstanceState);

    }


    private void initViews(View view) {
        // The footer is inflated without a parent and added before any adapter is set. Older
        // ListView versions require that order for footers.
        foot = LayoutInflater.from(mContext).inflate(R.layout.listivew_foot, null);
        mListView = (MyListView) view.findViewById(R.id.WorkToRecommendFragment_listview);
        // The empty view is shown by ListView when the adapter has no rows.
        mListView.setEmptyView(view.findViewById(R.id.lv_xm_lv_empty));
        mListView.addFooterView(foot);

        textView = (TextView) foot.findViewById(R.id.WorkersRecommended_more);
        // The footer link routes by login state: logged-in users go to Perfectdata1Activity,
        // others to LoginActivity.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (UserinfoUtil.userIsLogin(mContext)) {
                    mJumpInterface.Jump(Perfectdata1Activity.class);
                } else {
                    mJumpInterface.Jump(LoginActivity.class);
                }

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (UserinfoUtil.userIsLogin(mContext)) {
                    // The footer row sits at position listRec.size(), so this check skips it. With
                    // 15 rows, a tap on position 15 opens nothing.
                    if (position < listRec.size()) {
                        Recommended.DataBean dataBean = listRec.get(position);
                        mJumpInterface.JumpStringRecommend(ProjestDetailActivity.class, dataBean);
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
        MobclickAgent.onPageStart("WorkToRecommendFragment");
        // Reloads only if the last visibility change said the fragment is shown.
        if (isVisible) {
            Log.e(TAG, "hhhh>>>>>" + isVisible);
            getTJWork();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Stores visibility for onResume and fetches the list each time the fragment is shown.
        this.isVisible = isVisible;
        if (this.isVisible) {
            Log.e(TAG, "hhhh" + isVisible);
            getTJWork();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WorkToRecommendFragment");
    }

    /**
     * Requests page 1 with 15 rows each time; there is no paging, so a reload replaces the list.
     */
    private void getTJWork() {
        MobclickAgent.onEvent(mContext, "recommendedWork");
        AbRequestParams params = new AbRequestParams();
        params.put("currentpage", "1");
        params.put("pagesize", "15");
        abHttpUtil.post("http://api.jobs.example/gongyoubang/gyb/recommendedWork/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "getTJWork内容" + s);
                Recommended recommended = AbJsonUtil.fromJson(s, Recommended.class);
                if (recommended != null) {
                    if (recommended.getCode() == 200) {
                        // Clearing then adding keeps the same list instance the adapter holds, so
                        // a later notify shows the new rows.
                        if (listRec.size() != 0) {
                            listRec.clear();
                        }
                        listRec.addAll(recommended.getData());
                        Log.e(TAG, "数据" + listRec.size());
                        // The first successful response creates and attaches the adapter; later
                        // ones only notify it.
                        if (adapter == null) {
                            adapter = new RecommendedAdapter(mContext, listRec);
                            mListView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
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
                // Any failure is handed to NetIntentl with the endpoint; the existing rows stay as
                // they were.
                NetIntentl.onFailure(mContext, statusCode, content, error, "http://api.jobs.example/gongyoubang/gyb/recommendedWork/v2.0");
            }
        });
    }


}
