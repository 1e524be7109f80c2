/*
 * Shows a two-tab screen in which a TabLayout drives a ViewPager holding a MyWorkFragemtn and an
 * InviteMyProjectFragemnt, with a back button that finishes the activity. onCreate builds the
 * views and tabs once, then sets the title and the click listener. Each onResume picks the visible
 * tab: the second tab when the shared MyUtil value equals 4, otherwise the first.
 */
package com.jalrevan.workmate.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.MyUtil;
import com.jalrevan.workmate.fragment.InviteMyProjectFragemnt;
import com.jalrevan.workmate.fragment.MyWorkFragemtn;
import com.jalrevan.workmate.utils.AddFragment;
import com.jalrevan.workmate.utils.AddTab;
import com.jalrevan.workmate.utils.AddTitle;

import java.util.List;

public class WorkToProjectActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "工友帮>>>WorkToProjectActivity";

    private TextView tvBack, tvTitle;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> fragments;
    /**
     * Both fragments are kept in fields and also placed, in this order, in the fragments list
     * handed to the pager.
     */
    private MyWorkFragemtn workFragemtn;
    private InviteMyProjectFragemnt projectFragemnt;
    private List<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_to_project);
        initViews();
        initDates();
        addListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A value of 4 left in MyUtil selects the second tab once; resetting it to 0 makes later
        // resumes fall back to the first tab.
        if (MyUtil.getWherego() == 4) {
            MyUtil.setWherego(0);
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void addListeners() {
        tvBack.setOnClickListener(this);
    }

    private void initDates() {
        tvTitle.setText("与我相关(找工作)");
    }

    private void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        //返回键可见
        tvBack.setVisibility(View.VISIBLE);

        mTabLayout = (TabLayout) findViewById(R.id.work_to_project_tablayout);
        // The cast relies on the TabLayout's first child being a LinearLayout that holds the tab
        // views; SHOW_DIVIDER_MIDDLE draws the divider only between tabs, not at either end.
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        //设置分割线的样式
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        //设置分割线间的间隔上下的padding
        linearLayout.setDividerPadding(1);
        mViewPager = (ViewPager) findViewById(R.id.work_to_project_viewpager);
        titles = AddTitle.addTitle("我有意向", "对方邀请");

        workFragemtn = new MyWorkFragemtn();
        // The fragment kept is the one returned by newInstance(1), which replaces the instance
        // made on the line above.
        workFragemtn = workFragemtn.newInstance(1);
        projectFragemnt = new InviteMyProjectFragemnt();
        projectFragemnt = projectFragemnt.newInstance(1);

        // Titles and fragments are built in matching order, so the first title sits with the work
        // fragment and the second with the invitation fragment.
        fragments = AddFragment.addFragment(workFragemtn, projectFragemnt);
        AddTab.addTab(mTabLayout, mViewPager, fragments, titles, getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1://返回监听
                finish();
                break;
        }
    }
}
