/*
 * Shows a static about-us screen with a header whose back button closes the activity, a fixed
 * title, and one image whose address is read from MyUtil and loaded with Glide. Nothing is fetched
 * here, so the image depends only on what MyUtil already holds when the screen opens.
 */
package com.jalrevan.workmate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.MyUtil;
import com.jalrevan.workmate.utils.ImgUtils;

/**
 * 关于我们：显示“更多”页面从服务器取到的关于我们图片
 */
public class AboutUsActivity extends BaseActivity {
    private static final String TAG = "工友帮>>>AboutUsActivity";
    private TextView tvBack;
    private TextView tvTitle;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        imageView = (ImageView) findViewById(R.id.iv_about_us);
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("关于我们");
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //图片地址在“更多”页面检查版本时存入，没取到时不显示
        if (MyUtil.getAboutUsImage() != null) {
            // The stored value is passed through ImgUtils.setImgUrl first, and Glide then loads
            // the result into imageView asynchronously.
            Glide.with(this).load(ImgUtils.setImgUrl(MyUtil.getAboutUsImage())).into(imageView);
        }
    }
}
