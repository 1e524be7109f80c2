/*
 * Shows intro pages in a ViewPager, one centred TextView per string in PAGES, and reveals the
 * start button only while the last page is selected. Tapping start opens HomePageActivity with
 * type "登录" and finishes this activity, so pressing back does not return here.
 */
package com.jalrevan.workmate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrevan.workmate.R;

/**
 * 首次启动的引导页：几页介绍，最后一页的按钮进入首页
 */
public class GuideActivity extends Activity {
    /**
     * Each string becomes one page. The page count and the last-page test both come from
     * PAGES.length.
     */
    private static final String[] PAGES = {"找工作，找工人", "材料租售，二手市场", "工友圈，分享你的工地生活"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_guide);
        final TextView start = (TextView) findViewById(R.id.tv_guide_start);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the view itself, so the key is matched to its view by
                // identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(GuideActivity.this);
                page.setText(PAGES[position]);
                page.setGravity(android.view.Gravity.CENTER);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, only position 2 shows the button. onPageSelected is not fired
                // for the initial page, so the button's starting visibility comes from the layout.
                start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuideActivity.this, HomePageActivity.class);
                intent.putExtra("type", "登录");
                startActivity(intent);
                finish();
            }
        });
    }
}
