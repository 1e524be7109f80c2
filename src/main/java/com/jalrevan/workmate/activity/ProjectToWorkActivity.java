/*
 * Shows a screen with three tabs (我有意向, 对方邀请, 历史发布), each backed by its own fragment in a
 * ViewPager under a TabLayout whose tabs are separated by vertical dividers. onCreate builds the
 * views and pager first, then sets the title, then wires the back button, which closes the screen.
 * Analytics sessions follow onResume and onPause.
 */
package com.jalrevan.workmate.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.MyUtil;
import com.jalrevan.workmate.fragment.HistoricalReleaseFragment;
import com.jalrevan.workmate.fragment.InviteMyProjectFragemnt;
import com.jalrevan.workmate.fragment.MyWorkFragemtn;
import com.jalrevan.workmate.utils.AddFragment;
import com.jalrevan.workmate.utils.AddTab;
import com.jalrevan.workmate.utils.AddTitle;

import java.util.List;

/**
 * 工友帮>>>与我相关(招工人)
 */
public class ProjectToWorkActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "工友帮>>>ProjectToWorkActivity";
    private TextView tvBack;
    private TextView tvTitle;
    private TabLayout mTabLayout;
    private List<String> titles;
    private List<Fragment> fragments;
    private MyWorkFragemtn workFragemtn;
    private InviteMyProjectFragemnt projectFragemnt;//邀请我的项目
    private HistoricalReleaseFragment releaseFragment;//历史发布
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_to_work);
        // initViews must run first, because initDates and addListeners use the title and back
        // views it looks up.
        initViews();
        initDates();
        addListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * 布局
     */
    private void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        mTabLayout = (TabLayout) findViewById(R.id.project_to_work_tablayout);
        // The TabLayout's first child is the strip that holds the tab views, so its divider
        // settings draw a line between neighbouring tabs.
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(1);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.project_to_work_viewpager);
        // Titles are matched to fragments by position, so the title order here must follow the
        // fragment order in AddFragment below.
        titles = AddTitle.addTitle("我有意向", "对方邀请", "历史发布");
        // Both list fragments are built with the same argument 2.
        workFragemtn = MyWorkFragemtn.newInstance(2);
        projectFragemnt = InviteMyProjectFragemnt.newInstance(2);
        releaseFragment = new HistoricalReleaseFragment();

        fragments = AddFragment.addFragment(workFragemtn, projectFragemnt, releaseFragment);
        // Tabs, pager, fragments and titles are linked through AddTab, using the support fragment
        // manager.
        AddTab.addTab(mTabLayout, mViewPager, fragments, titles, getSupportFragmentManager());
    }

    private void initDates() {
        tvTitle.setText("与我相关(招工人)");
        type = MyUtil.getWherego();
        Log.e(TAG, "getWherego" + type);
    }

    private void addListeners() {
        tvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
        }
    }
}
