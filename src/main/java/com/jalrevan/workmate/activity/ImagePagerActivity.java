/*
 * Displays a full-screen pager of images described by a PictureConfig passed in the intent. The
 * config supplies the image list, the starting position and whether to show a counter.
 * ImageAdapter creates one ImageView per page and has Glide load each entry with fitCenter.
 * destroyItem removes pages the pager discards.
 */
package com.jalrevan.workmate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.view.Image.PictureConfig;

import java.util.ArrayList;

/**
 * 看大图：左右滑动查看 PictureConfig 里的图片，需要时显示“第几张/共几张”。
 * 与评论页共用请求码 100，所以返回时不带 RESULT_OK。
 * 调用处都不要下载（needDownload 为 false），这里没有下载按钮。
 */
public class ImagePagerActivity extends BaseActivity {
    private static final String TAG = "工友帮>>>ImagePagerActivity";
    private TextView tvBack;
    private TextView tvTitle;
    private ViewPager viewPager;
    private TextView tvNum;
    /**
     * Taken from the config once, then shared by the adapter and the counter text.
     */
    private ArrayList<String> list;

    /**
     * 打开看大图页面；did 是动态id（非动态为 -1），这里用不到
     */
    public static void startActivityForResult(Activity activity, PictureConfig config, int requestCode, int did) {
        // Packs config as the "config" extra and starts this screen for a result under the
        // caller's requestCode.
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("config", config);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        viewPager = (ViewPager) findViewById(R.id.vp_image_pager);
        tvNum = (TextView) findViewById(R.id.tv_image_pager_num);
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("查看图片");
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Callers set this extra through startActivityForResult above. Every later step reads from
        // it.
        final PictureConfig config = (PictureConfig) getIntent().getSerializableExtra("config");
        list = config.getList();
        viewPager.setAdapter(new ImageAdapter());
        if (config.isShowNumber()) {
            tvNum.setVisibility(View.VISIBLE);
            // The counter is updated on page changes only when isShowNumber is true. On page index
            // 2 of 5 images it reads "3/5".
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    tvNum.setText((position + 1) + "/" + list.size());
                }
            });
        }
        // Jumps to the configured start page. The counter text is set directly after because
        // onPageSelected does not fire for the initial item.
        viewPager.setCurrentItem(config.getPosition());
        tvNum.setText((config.getPosition() + 1) + "/" + list.size());
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            Glide.with(ImagePagerActivity.this).load(list.get(position)).fitCenter().into(imageView);
            // Each page is a match-parent ImageView, added to the container and returned as its
            // own key, which matches the identity check in isViewFromObject.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
