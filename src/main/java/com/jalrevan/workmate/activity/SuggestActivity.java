/*
 * Collects a feedback text and a contact entry and posts them to the feedback endpoint, along with
 * the user id stored in shared preferences. The submit button sends the request only when the
 * trimmed text is not empty; the contact field is sent even when it is blank. A loading dialog
 * stays up from the start of the request to its finish. A code-200 reply shows the server message
 * and closes the screen, while other codes show the error message.
 */
package com.jalrevan.workmate.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.UserBean;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.TextImage;

/**
 * 界面：意见反馈
 */
public class SuggestActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG ="工友帮>>>SuggestActivity" ;

    private TextView tvBack;            //返回控件
    private TextView tvTitle;           //标题

    private Button button;
    private EditText etcontext;             //反馈内容
    private EditText etNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        //初始化控件
        initViews();
        //初始化数据
        initDatas();
        //初始化监听
        addListeners();

    }


    /**
     * 页面重新获得焦点
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SuggestActivity");
        MobclickAgent.onResume(this);                       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SuggestActivity");
        MobclickAgent.onPause(this);
    }

    //初始化控件
    public void initViews(){
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);

        button = (Button) findViewById(R.id.more_bt_feedback);
        etcontext = (EditText) findViewById(R.id.et_feedback);
        TextImage.setProhibitEmoji(etcontext);
        etNumber = (EditText) findViewById(R.id.et_number);
        TextImage.setProhibitEmoji(etNumber);
    }

    //初始化数据
    public void initDatas(){
        tvTitle.setText("意见反馈");
    }

    //添加监听
    public void addListeners(){
        tvBack.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    //点击事件
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.more_bt_feedback:

                // The text is trimmed before the check, so input made only of spaces counts as
                // empty and is not sent.
                if (!etcontext.getText().toString().trim().equals("")&&etcontext.getText().toString().trim()!=null){
                    commit();
                }else{
                    AbToastUtil.showToast(this,"您还未填写任何内容");
                }
                break;
        }
    }

    //提交
    private void commit() {
        //获得print计数
        MobclickAgent.onEvent(this,"fankui");
        AbRequestParams params = new AbRequestParams();
        // The user id is read from the "workerid" preference and sent as a string; type is always
        // "2" from this screen.
        params.put("userid", AbSharedUtil.getInt(this,"workerid")+"");
        params.put("type", "2");
        params.put("fankuicontent", etcontext.getText().toString().trim());
        params.put("contactinformation", etNumber.getText().toString().trim());
        abHttpUtil.post("http://api.example/gongyoubang/gyb/fankui/v2.0", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                loading.show();
                // Touches outside the dialog don't close it; onFinish dismisses it after a success
                // or a failure.
                loading.setCanceledOnTouchOutside(false);            //不可点击

            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG,"内容"+content);

                UserBean bean = AbJsonUtil.fromJson(content, UserBean.class);
                // A 200 code shows getMessage and closes the screen; any other code shows
                // getErrorMessage and leaves the text in place so it can be sent again.
                if (bean.getCode() == 200) {
                    AbToastUtil.showToast(SuggestActivity.this, bean.getMessage());
                    finish();
                } else {
                    AbToastUtil.showToast(SuggestActivity.this, bean.getErrorMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // The screen stays open with the text kept after a network failure, so the user
                // can press submit again.
                NetIntentl.onFailure(SuggestActivity.this, statusCode, content, error, "http://api.example/gongyoubang/gyb/fankui/v2.0");

            }
        });
    }
}
