/*
 * Builds the home screen from three parts: a rotating banner fed from MyUtil's banner list, a grid
 * of entry labels that all route through one onClick, and two recommendation fragments added
 * below. showBanner fills the image addresses and linkList in step, so a banner's position indexes
 * its link. Tapping a banner opens that link in WebviewActivity. Banner rotation runs only between
 * onResume and onPause.
 */
package com.jalrevan.workmate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.Banner;
import com.jalrevan.workmate.bean.MyUtil;
import com.jalrevan.workmate.fragment.WorkToRecommendFragment;
import com.jalrevan.workmate.fragment.WorkersRecommended;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.UserinfoUtil;
import com.jalrevan.workmate.utils.banner.NetworkImageHolderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：轮播图和各个板块的入口。extra type 为 "登录" 或 "退出"。
 */
public class HomePageActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    private ConvenientBanner convenientBanner;
    /**
     * Runs parallel to the banner image list: index i holds the link for page i. showBanner
     * rebuilds it.
     */
    private final List<String> linkList = new ArrayList<>();
    private JumpInterface mJumpInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        mJumpInterface = new JumpInterface(this);
        convenientBanner = (ConvenientBanner) findViewById(R.id.cb_home_banner);
        // Each id gets this activity as its click listener, so a new entry must be added both here
        // and as a case in onClick.
        int[] entries = {R.id.tv_home_my, R.id.tv_home_related, R.id.tv_home_sysmsg, R.id.tv_home_circle,
                R.id.tv_home_find_work, R.id.tv_home_find_workers, R.id.tv_home_materials,
                R.id.tv_home_second_hand, R.id.tv_home_cheap, R.id.tv_home_tools, R.id.tv_home_daily,
                R.id.tv_home_helper, R.id.tv_home_device, R.id.tv_home_material};
        for (int id : entries) {
            findViewById(id).setOnClickListener(this);
        }
        showBanner();
        // Both fragments are added in one transaction, each into its own container.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_home_recommend_work, new WorkToRecommendFragment())
                .add(R.id.fl_home_recommend_workers, new WorkersRecommended())
                .commit();
    }

    private void showBanner() {
        List<String> imgsList = new ArrayList<>();
        linkList.clear();
        // Banners are used only when MyUtil reports it has some and the list is non-null.
        // Otherwise both lists stay empty and the banner is hidden.
        if (MyUtil.isHasbanner() && MyUtil.getBanner() != null) {
            for (Banner banner : MyUtil.getBanner()) {
                // Each image path gets the file server's base address as a prefix. Its link is
                // stored at the same index in linkList.
                imgsList.add("http://files.workmate.example" + banner.getImage());
                linkList.add(banner.getUrl());
            }
        }
        // setPages is still called even with an empty list, followed by the page indicator and
        // this activity as the item click listener.
        convenientBanner.setVisibility(imgsList.isEmpty() ? View.GONE : View.VISIBLE);
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, imgsList).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("url", linkList.get(position));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns the banner every 3000 ms while the screen is visible. onPause stops it.
        convenientBanner.startTurning(3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home_my:
                // These three entries go through UserinfoUtil.userJump, while the other entries
                // use JumpInterface.
                UserinfoUtil.userJump(this, MyActivity.class);
                break;
            case R.id.tv_home_related:
                UserinfoUtil.userJump(this, IRelatedActivity.class);
                break;
            case R.id.tv_home_sysmsg:
                UserinfoUtil.userJump(this, SysMsgActivity.class);
                break;
            case R.id.tv_home_circle:
                mJumpInterface.Jump(WorkersCircleActivity.class);
                break;
            case R.id.tv_home_find_work:
                mJumpInterface.Jump(Perfectdata1Activity.class);
                break;
            case R.id.tv_home_find_workers:
                mJumpInterface.Jump(Perfectdata2Activity.class);
                break;
            case R.id.tv_home_materials:
                mJumpInterface.Jump(Perfectdata3Activity.class);
                break;
            case R.id.tv_home_second_hand:
                mJumpInterface.Jump(Perfectdata4Activity.class);
                break;
            // 六个固定分类，文字即 EquipmentActivity 的 type
            case R.id.tv_home_cheap:
            case R.id.tv_home_tools:
            case R.id.tv_home_daily:
            case R.id.tv_home_helper:
            case R.id.tv_home_device:
            case R.id.tv_home_material:
                // The tapped label's own text is the value sent, so editing a label's text in the
                // layout changes what EquipmentActivity receives.
                mJumpInterface.JumpString(EquipmentActivity.class, ((TextView) v).getText().toString());
                break;
            default:
                break;
        }
    }
}
