/*
 * Shows a static help page whose content lives in the layout. onCreate only sets the title and
 * makes the back button visible, with a tap on it closing the activity.
 */
package com.jalrevan.workmate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;

/**
 * 帮助中心：常见问题（res/values/help_center.xml）
 */
public class HelpCenterActivity extends BaseActivity {
    private static final String TAG = "工友帮>>>HelpCenterActivity";
    private TextView tvBack;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("帮助中心");
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
