/*
 * Shows a menu of four collection categories and opens CollectActivity with a category label for
 * the tapped row. onCreate looks up the views, sets the title and then registers this activity as
 * the click listener, an order the listeners need because the views must be found first. onResume
 * and onPause only report page timing to analytics.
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

/**
 * 类名: MyCollectionActivity
 * <p>
 * 功能:我的收藏界面
 * <p>
 * 描述:我的收藏界面
 * <p>
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvBack; // 返回

    private TextView tvTitle; // 标题

    private RelativeLayout myCollectionWork;// 我的收藏找工作

    private RelativeLayout myCollectionWorks; // 我的收藏招工人

    private RelativeLayout myCollectionMaterial;
    private RelativeLayout myCollectionOld;

    private JumpInterface mJumpInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);

        initViews();
        initDates();
        addListener();
    }

    /**
     * 初始化布局
     */
    private void initViews() {

        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);

        myCollectionWork = (RelativeLayout) findViewById(R.id.my_collection_work);
        myCollectionWorks = (RelativeLayout) findViewById(R.id.my_collection_works);
        myCollectionMaterial = (RelativeLayout) findViewById(R.id.my_collection_material);
        myCollectionOld = (RelativeLayout) findViewById(R.id.my_collection_old);
        // Created during view setup, so it exists before addListener makes any row clickable.
        mJumpInterface = new JumpInterface(MyCollectionActivity.this);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyCollectionActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyCollectionActivity");
        MobclickAgent.onPause(this);
    }

    private void initDates() {
        tvTitle.setText("我的收藏");
    }

    private void addListener() {
        tvBack.setOnClickListener(this);
        myCollectionWork.setOnClickListener(this);
        myCollectionWorks.setOnClickListener(this);
        myCollectionMaterial.setOnClickListener(this);
        myCollectionOld.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row passes its own label string to the same CollectActivity, and that label is all
        // that tells the categories apart; a new category needs a layout row, a registration in
        // addListener and a case here.
        switch (v.getId()) {
            case R.id.my_collection_work: // 找工作
                mJumpInterface.JumpString(CollectActivity.class, "找工作");
                break;
            case R.id.my_collection_works: // 招工人
                mJumpInterface.JumpString(CollectActivity.class, "招工人");
                break;
            case R.id.my_collection_material://材料租售
                mJumpInterface.JumpString(CollectActivity.class, "材料租售");
                break;
            case R.id.my_collection_old://二手市场
                mJumpInterface.JumpString(CollectActivity.class, "二手市场");
                break;
            case R.id.tv_back_topstyle1: // 后退
                finish();
                break;
        }

    }
}
