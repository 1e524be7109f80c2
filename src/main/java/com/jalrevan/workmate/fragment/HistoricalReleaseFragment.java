/*
 * Shows a paged list of records fetched for the worker id read through AbSharedUtil. It loads page
 * 1 when the fragment becomes visible, when it resumes while visible, or when the user pulls to
 * refresh, and it loads the next page on load-more. initDates posts the page request, and its
 * callback fills listRec, which the adapter shares, so changing items in place and then calling
 * notifyDataSetChanged updates the view. currentPage is shared between the triggers and the
 * callback; the callback rolls it back and stops load-more when the server reports no more data.
 * Tapping an item hands its record to ProjestDetailActivity.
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
import com.jalrevan.workmate.adapter.JobAdapter1;
import com.jalrevan.workmate.base.BaseFragment;
import com.jalrevan.workmate.bean.Recommended;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;

import java.util.ArrayList;
import java.util.List;

public class HistoricalReleaseFragment extends BaseFragment implements OnRefreshListener,OnLoadmoreListener, AdapterView.OnItemClickListener {
	private static final String TAG = "工友帮>>>HistoricalReleaseFragment";
	private SmartRefreshLayout refreshLayout;
	private ListView mListView;
	private JobAdapter1 adapter;
	private Context mContext;
	/**
	 * Set by onFragmentVisibleChange, so onResume reloads only while this fragment is the one
	 * showing.
	 */
	private boolean isVisible;
	/**
	 * Shared with the adapter, so it must be changed in place rather than replaced.
	 */
	private List<Recommended.DataBean> listRec = new ArrayList<>();
	/**
	 * 1-based page number. onLoadmore raises it before the request, and the no-data branch lowers
	 * it back.
	 */
	private int currentPage = 1;
	private String size = "15";
	private JumpInterface mJumpInterface;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.look_fragment, null);
		mJumpInterface = new JumpInterface(getActivity());
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HistoricalReleaseFragment");
		if (isVisible) {
			currentPage = 1;
			initDates();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HistoricalReleaseFragment");
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// initDates uses refreshLayout and mListView, so they are assigned here before the
		// superclass call runs.
		initViews(view);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void onFragmentVisibleChange(boolean isVisible) {
		Log.e(TAG, "hhhh" + isVisible);
		this.isVisible = isVisible;
		if (isVisible) {
			currentPage = 1;
			initDates();
		}
	}

	private void initDates() {
		MobclickAgent.onEvent(mContext, "historyProject");
		AbRequestParams params = new AbRequestParams();
		params.put("workerid", String.valueOf(AbSharedUtil.getInt(mContext, "workerid")));
		// Captures the page at call time, so the callback acts on the page this request asked for
		// even if a later refresh resets currentPage first.
		final int requestedPage = currentPage;
		// A fresh first page re-enables load-more after an earlier no-data reply switched it off.
		if (requestedPage == 1) {
			refreshLayout.setLoadmoreFinished(false);
		}
		params.put("currentpage", "" + requestedPage);
		params.put("pagesize", size);
		abHttpUtil.post("http://api.jobs.example/gongyoubang/gyb/historyProject/v2.0", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int i, String s) {
				Log.e(TAG, "initDates内容" + s);
				Recommended bean = AbJsonUtil.fromJson(s, Recommended.class);
				if (bean.getCode() == 200) {
					// Page 1 replaces the list and later pages append to it; with a page size of
					// 15, pages 1 and 2 leave 30 items.
					if (requestedPage == 1) {
						listRec.clear();
					}
					listRec.addAll(bean.getData());
					// The adapter is created on the first success, and set again on a list view
					// rebuilt when the tab came back; it shares listRec.
					if (adapter == null || mListView.getAdapter() == null) {
						adapter = new JobAdapter1(mContext, listRec);
						mListView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} else {
						adapter.notifyDataSetChanged();
					}
				} else if (bean.getCode() == 1000080) { //没有数据了
					// Example: asking for page 3 and getting this code sets currentPage back to 2,
					// so the next load-more asks for page 3 again. On page 1 the earlier items
					// stay, since nothing is cleared. Any other code leaves the list and the page
					// as they were.
					if (requestedPage > 1) {
						currentPage = requestedPage - 1;
					}
					refreshLayout.setLoadmoreFinished(true);
					AbToastUtil.showToast(mContext, "暂无数据");
				}
			}

			@Override
			public void onFailure(int i, String s, Throwable throwable) {
				// currentPage keeps the value the trigger set, and the failure is reported through
				// NetIntentl with the same URL.
				NetIntentl.onFailure(mContext, i, s, throwable, "http://api.jobs.example/gongyoubang/gyb/historyProject/v2.0");
			}
		});
	}

	private void initViews(View view) {

		refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
		refreshLayout.setRefreshHeader(new BezierRadarHeader(mContext).setPrimaryColor(Color.parseColor("#558ED5")));//指定为贝塞尔雷达Header
		refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));//指定为BallPulseFooter
		refreshLayout.setEnableAutoLoadmore(true);//开启自动加载功能（非必须）
		refreshLayout.setEnableLoadmore(true);
		refreshLayout.setLoadmoreFinished(false);
		// Allows load-more even when the 15 rows don't fill the screen.
		refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadmoreListener(this);

		mListView = (ListView) view.findViewById(R.id.PullableListView);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		currentPage = 1;
		initDates();
		// The spinner stops after a fixed 2000 ms, whenever the response arrives.
		refreshLayout.finishRefresh(2000);
	}

	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {
		currentPage++;
		initDates();
		refreshLayout.finishLoadmore(2000);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes listRec directly, which matches the rows because the adapter was built
		// on that same list.
		Recommended.DataBean bean = listRec.get(position);
		mJumpInterface.JumpStringRecommend(ProjestDetailActivity.class, bean);
	}
}
