/*
 * Lets the user type a new password twice and, when both entries are filled and match after
 * trimming, returns the trimmed password as the "password" extra of a RESULT_OK result and closes.
 * Nothing is sent or stored here, and emoji input is blocked on both fields.
 */
package com.jalrevan.workmate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.utils.TextImage;

/**
 * 界面：设置密码
 */
public class SettingPassWord extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "工友帮>>>SettingPassWord";

    //返回控件
    private TextView tvBack;

    //标题
    private TextView tvTitle;

    //右边控件
    private TextView tvRight;

    //输入框
    private EditText et_Pas;
    private EditText et_Pas1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pass_word);
        //初始化控件
        initView();
        //添加监听
        addListeners();

    }

    //添加监听
    private void addListeners() {
        tvBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    //初始化控件
    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);

        tvRight = (TextView) findViewById(R.id.tv_right1);
        tvRight.setVisibility(View.VISIBLE);

        et_Pas = (EditText) findViewById(R.id.et_rg_psd);
        TextImage.setProhibitEmoji(et_Pas);
        et_Pas1 = (EditText) findViewById(R.id.et_rg_psds);
        TextImage.setProhibitEmoji(et_Pas1);
    }

    /**
     * 页面重新获得焦点
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SettingPassWord");
        MobclickAgent.onResume(this);                       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingPassWord");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.tv_right1:
                Log.e(TAG, "保存");
                // isempty returns true when the input can't be used, so a result is set only when
                // it returns false.
                if (!isempty()) {
                    Intent intent = new Intent(this, AlterinfoActivity.class);
                    intent.putExtra("password", et_Pas.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Checks in order and reports only the first problem: an empty password, then an empty
     * confirmation, then a mismatch. Both entries are trimmed first, so "abc " and "abc" match.
     * Returns false only when all checks pass.
     */
    private boolean isempty() {
        boolean b = true;
        if (TextUtils.isEmpty(et_Pas.getText().toString().trim())) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_Pas1.getText().toString().trim())) {
            Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
        } else if (!et_Pas.getText().toString().trim().equals(et_Pas1.getText().toString().trim())) {
            mToast(this, "两次输入密码不同");
        } else {
            b = false;
        }
        return b;
    }

}
