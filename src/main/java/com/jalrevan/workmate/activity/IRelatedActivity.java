/*
 * Hub screen titled "与我相关" that lists four entries, each opening another activity through
 * JumpInterface, while the back label closes the screen. onCreate looks up the views, sets the
 * title and attaches the listeners in that order. Umeng page and session tracking starts in
 * onResume and ends in onPause, covering each period the screen is visible.
 */
package com.jalrevan.workmate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.utils.JumpInterface;

public class IRelatedActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBack, tvTitle;
    private RelativeLayout myRelatedWork, myRelatedWorks, myRelatedMaterial, myRelatedOld;
    /**
     * Helper created with this activity in initViews; each row click hands it a target activity
     * class.
     */
    private JumpInterface mJumpInterface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_irelated);
        initViews();
        initDatas();
        addListener();
    }
    /**
     * 统计页面
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("IRelatedActivity"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IRelatedActivity");
        MobclickAgent.onPause(this);
    }
    private void initViews() {
        mJumpInterface = new JumpInterface(this);
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        myRelatedWork = (RelativeLayout) findViewById(R.id.my_related_work);
        myRelatedWorks = (RelativeLayout) findViewById(R.id.my_related_works);
        myRelatedMaterial = (RelativeLayout) findViewById(R.id.my_related_material);
        myRelatedOld = (RelativeLayout) findViewById(R.id.my_related_old);
    }

    private void initDatas() {
        tvTitle.setText("与我相关");
    }

    private void addListener() {
        // The rows and the back label all share this activity as their click listener, and onClick
        // tells them apart by view id.
        tvBack.setOnClickListener(this);
        myRelatedWork.setOnClickListener(this);
        myRelatedWorks.setOnClickListener(this);
        myRelatedMaterial.setOnClickListener(this);
        myRelatedOld.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through with no action.
        switch (v.getId()) {
            case R.id.my_related_work:
                //申请
                mJumpInterface.Jump(WorkToProjectActivity.class);
                break;
            case R.id.my_related_works:
                //收到
                mJumpInterface.Jump(ProjectToWorkActivity.class);
                break;
            case R.id.my_related_material:
                //出租
                mJumpInterface.Jump(ToMeLeaseActivity.class);
                break;
            case R.id.my_related_old:
                //卖出
                mJumpInterface.Jump(ToMeSecondActivity.class);
                break;
            case R.id.tv_back_topstyle1:
                finish();
                break;
        }
    }
}
