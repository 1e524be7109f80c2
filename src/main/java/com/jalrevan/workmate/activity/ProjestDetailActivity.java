/*
 * Displays one posted project passed in as the "object" intent extra, and lets the current worker
 * comment on it, reply to comments, collect it, apply to it, report it, share it, chat with the
 * poster or open its location on a map. onCreate binds views, fills them from the bean in
 * initDatas, and fires the collect-status and apply-status requests; onResume reloads the three
 * newest comments each time the page returns to the front. Every click goes through onClick, keyed
 * by view id, and most actions post a form to the server through abHttpUtil and update views in
 * the callback. The shared list, the lazily created adapter, the hascollect and hasinvite flags
 * and the comment count text in tvxqliuyan are the state that these callbacks read and write. The
 * two popup classes collect text and hand it to setContent or setRevert, which close them after a
 * successful post.
 */
package com.jalrevan.workmate.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.adapter.ChatAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.BaseBean;
import com.jalrevan.workmate.bean.BaseBean2;
import com.jalrevan.workmate.bean.Chat;
import com.jalrevan.workmate.bean.DynamicChat;
import com.jalrevan.workmate.bean.Recommended;
import com.jalrevan.workmate.chatui.DemoHelper;
import com.jalrevan.workmate.global.MyApplication;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.StrUtil;
import com.jalrevan.workmate.utils.UserinfoUtil;
import com.jalrevan.workmate.view.MyListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class ProjestDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
    private static final String TAG = "工友帮>>>ProjestDetailActivity";
    private ImageView tvRight;
    private TextView tvTitle;
    private TextView tvBack;
    /**
     * The project shown on this page, read from the intent in initDatas; most request methods and
     * click branches call its getters, so they all depend on that extra having been present.
     */
    private Recommended.DataBean bean;
    private TextView tvtypename;
    private TextView tvPhdetailCount;
    private TextView tvPhdetailSex;
    private TextView tvPhdetailAge;
    private TextView tvPhdetailMoney;
    private TextView tvPhdetailDate;
    private TextView tvPhdetailAddress;
    private TextView tv_Time;
    private TextView tvPhdetailDesc;
    private TextView tvPhdetailCname;
    private TextView tvPhdetailCpname;
    /**
     * Tracks whether the overflow panel (layout, ll_xiala) is visible so that tv_right3 can toggle
     * it; it is reset to false whenever the panel is hidden from elsewhere.
     */
    private boolean isXiala=false;
    private LinearLayout layout;
    private TextView tvshare;
    private TextView tvcollect;
    private TextView tvjubao;
    /**
     * Becomes true when report finds an existing application or send succeeds; nothing in this
     * class sets it back to false, so once set, further taps on ll_pd_invite only show a toast.
     */
    private boolean hasinvite=false;
    /**
     * Mirrors the server's collect state and picks the request for a tap on tv_pd_collect: true
     * calls delete2, false calls collect.
     */
    private boolean hascollect=false;
    private TextView tvProjectChat;
    private TextView tvxqliuyan;
    private LinearLayout relxqliuyan;
    private MyListView myListView;
    /**
     * Backing list for ChatAdapter, shared by chatList, setContent, setRevert and onItemClick;
     * post and reply callbacks keep it at three rows or fewer, newest first.
     */
    private List<DynamicChat.DataBean> list=new ArrayList<>();
    /**
     * Created on the first successful load or post, so it stays null until one of those callbacks
     * has run.
     */
    private ChatAdapter adapter;
    /**
     * While true, taps on tv_right3 do nothing and the overflow panel cannot be opened.
     */
    private boolean isself=false;
    private JumpInterface mJumpInterface;
    /**
     * Kept so that setContent can dismiss the comment popup after a successful post.
     */
    private PopupWindows mPopupWindows;
    private LinearLayout layoutinvite;
    private TextView tvPdInvite;
    private LinearLayout layoutmap;
    /**
     * Kept so that setRevert can dismiss the reply popup, and so each item click replaces the
     * previous reference.
     */
    private PopupWindows1 mPopupWindows1;
    /**
     * Assigned in both popup constructors and later used by setContent and setRevert to hide the
     * keyboard, so it is set before either post can run.
     */
    private InputMethodManager imm;
    private ScrollView scrollView;//截获事件
    private TextView tv_prompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initDatas writes to them and before initEvent attaches listeners
        // to them; reversing this order would call methods on null views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projest_detail);
        mJumpInterface=new JumpInterface(this);
        initView();
        initDatas();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ProjestDetailActivity");
        MobclickAgent.onResume(this);
        // Hides the overflow panel when the page comes back, for example from the report screen,
        // so it does not stay open behind the new state.
        layout.setVisibility(View.GONE);
        isXiala=false;
        // Runs on every resume, including the first one straight after onCreate, so comments
        // posted on CommentsActivity show up when the user comes back; bean has already been read
        // by then.
        chatList();
    }

    public void initView(){
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        tvRight= (ImageView) findViewById(R.id.tv_right3);
        tvRight.setVisibility(View.VISIBLE);
        layout= (LinearLayout) findViewById(R.id.ll_xiala);
        tvshare= (TextView) findViewById(R.id.tv_pd_share);
        tvcollect= (TextView) findViewById(R.id.tv_pd_collect);
        tvjubao= (TextView) findViewById(R.id.tv_jubao);
        tvProjectChat= (TextView) findViewById(R.id.tv_project_chat);
        layoutinvite= (LinearLayout) findViewById(R.id.ll_pd_invite);
        tvPdInvite= (TextView) findViewById(R.id.tv_pd_invite);

        tvtypename= (TextView) findViewById(R.id.tv_typename);
        tvPhdetailCount= (TextView) findViewById(R.id.tv_phdetail_count);
        tvPhdetailSex= (TextView) findViewById(R.id.tv_phdetail_sex);
        tvPhdetailAge= (TextView) findViewById(R.id.tv_phdetail_age);
        tvPhdetailMoney= (TextView) findViewById(R.id.tv_phdetail_money);
        tvPhdetailDate= (TextView) findViewById(R.id.tv_phdetail_date);
        layoutmap= (LinearLayout) findViewById(R.id.ll_p_map);
        tvPhdetailAddress= (TextView) findViewById(R.id.tv_phdetail_address);
        tv_Time= (TextView) findViewById(R.id.tv_phdetail_time);
        tvPhdetailDesc= (TextView) findViewById(R.id.tv_phdetail_desc);
        tvPhdetailCname= (TextView) findViewById(R.id.tv_phdetail_cname);
        tvPhdetailCpname= (TextView) findViewById(R.id.tv_phdetail_cpname);

        tv_prompt = findViewById(R.id.tv_prompt);

        relxqliuyan= (LinearLayout) findViewById(R.id.rel_xq_liuyan);
        tvxqliuyan= (TextView) findViewById(R.id.tv_xq_liuyan);
        myListView= (MyListView) findViewById(R.id.liu_myListView);

        scrollView=findViewById(R.id.cancel1);
        // Any finger-down on the scroll area closes the overflow panel.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        layout.setVisibility(View.GONE);
                        isXiala=false;
                        break;
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });
    }

    public void initDatas(){
        tvTitle.setText("项目详情");

        //设置文字颜色
        String str = "温馨提示: 工友帮APP现阶段只为广大工友提供各类需求信息对接服务，过程中若出现任何纠纷问题，请通过法律等正规渠道进行解决。在工友帮APP使用过程中，请大家尽量选择通过实名或企业认证的用户进行沟通。";
        String color = "#ff0000";
        //获取结束位置
        int index = str.split(":")[0].length();
        SpannableString spannable = new SpannableString(str);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_prompt.setText(spannable);

        bean= (Recommended.DataBean) getIntent().getSerializableExtra("object");
        Log.e(TAG, "sh>>"+bean.toString() );
        // The rest of the page only fills when the extra was present; iscollect and report below
        // still run either way.
        if (bean!=null){
            tvtypename.setText(bean.getWorktypename());
            Drawable drawable = null;
            // A badge is drawn at the right of the type name only when isverify is 2: selftype
            // below 10 picks rzuser and 10 or above picks rzqy, so every selftype value gets one
            // of the two; in all other cases the drawables are cleared.
            if (bean.getIsverify()==2){
                if (bean.getSelftype() < 10) {
                    drawable = getResources().getDrawable(R.mipmap.rzuser);
                } else if (bean.getSelftype() > 9) {
                    drawable = getResources().getDrawable(R.mipmap.rzqy);
                }
                tvtypename.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }else {
                tvtypename.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            tvPhdetailCount.setText(bean.getWorkernumber()+"人");
            // Only the codes 1, 2 and 0 are mapped; any other value leaves the text the layout
            // provided.
            if (bean.getRequiresex()==1){
                tvPhdetailSex.setText("男");
            }else if (bean.getRequiresex()==2){
                tvPhdetailSex.setText("女");
            }else if (bean.getRequiresex()==0){
                tvPhdetailSex.setText("不限");
            }
            tvPhdetailAge.setText(bean.getAge());
            if (bean.getCreatedatetime()!=null&&!bean.getCreatedatetime().equals("")){
                // Keeps only the part before the first space and turns dashes into dots, so
                // "yyyy-MM-dd HH:mm:ss" shows as "yyyy.MM.dd"; a null or empty value leaves the
                // view untouched.
                tv_Time.setText(bean.getCreatedatetime().split(" ")[0].replace("-","."));
            }

            tvPhdetailMoney.setText(bean.getPayrolldetails());
            // Maps the cycle codes 0, 1, 2, 7, 30, 90 and 180 to labels; an unlisted code leaves
            // the text unset.
            if (bean.getProjectcycle()==0){
                tvPhdetailDate.setText("面议");
            }else if (bean.getProjectcycle()==1){
                tvPhdetailDate.setText("打突击(随时)");
            }else if (bean.getProjectcycle()==7){
                tvPhdetailDate.setText("一周");
            }else if (bean.getProjectcycle()==30){
                tvPhdetailDate.setText("一个月");
            }else if (bean.getProjectcycle()==90){
                tvPhdetailDate.setText("三个月");
            }else if (bean.getProjectcycle()==180){
                tvPhdetailDate.setText("半年");
            }else if (bean.getProjectcycle()==2){
                tvPhdetailDate.setText("长期");
            }
            tvPhdetailAddress.setText(bean.getServiceprovince()+" "+bean.getServicecity()+" "+bean.getServicezone()+" "+bean.getWorkaddress());
            tvPhdetailDesc.setText(bean.getProjectbrief());
            tvPhdetailCname.setText(bean.getProjectname());
            tvPhdetailCpname.setText(bean.getCompanylinkperson());

            // The count is displayed in the form "(n)条", capped at "(999+)条". onClick and the post
            // callbacks parse this text back into a number, so the parentheses must stay in this
            // format.
            if (bean.getCommentsnum()<=999){
                tvxqliuyan.setText("("+String.valueOf(bean.getCommentsnum())+")条");
            }else if (bean.getCommentsnum()>999){
                tvxqliuyan.setText("(999+)条");
            }
        }
        // Both requests start right away and their callbacks run independently; each one only
        // changes its own button.
        iscollect();
        report();
    }



    private void chatList() {
        // Asks for page 1 with page size 3 of the comments (type 1) on this project, so at most
        // three rows are shown here; the full thread is on CommentsActivity.
        MobclickAgent.onEvent(this, "queryMessAndHuifu3");
        AbRequestParams params = new AbRequestParams();
        params.put("currentpage","1");
        params.put("pagesize","3");
        params.put("receiveid",String.valueOf(bean.getRequireid()));
        params.put("type","1");
        abHttpUtil.post("http://api.jobboard.example/gongyoubang/gyb/queryMessAndHuifu/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "chatList内容"+s);

                DynamicChat bean= AbJsonUtil.fromJson(s, DynamicChat.class);
                if (bean.getCode()==200){
                    // Clearing before addAll keeps repeated onResume loads from stacking
                    // duplicates; a non-200 response leaves the old rows in place.
                    if (list.size()!=0){
                        list.clear();
                    }
                    list.addAll(bean.getData());

                    // The adapter is built on the first success and reused afterwards; because it
                    // wraps the same list object, notifyDataSetChanged alone shows the new rows.
                    if (adapter==null){
                        adapter=new ChatAdapter(ProjestDetailActivity.this,list);
                        myListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else {
                        adapter.notifyDataSetChanged();
                    }

                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(ProjestDetailActivity.this, i, s, throwable,"http://api.jobboard.example/gongyoubang/gyb/queryMessAndHuifu/v2.0");
            }
        });
    }

    /**
     * Counts the calendar days between two dates in the default time zone. Both are cut back to
     * midnight first, so 23:50 on one day to 00:10 the next gives 1, and an end before the start
     * gives a negative count.
     */
    public int getGapCount(Date startDate, Date endDate) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        // The millisecond difference is divided by 86,400,000, the number of milliseconds in a
        // day, and the result is cast to int.
        return (int) ((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000 * 60 * 60 * 24));
    }


    /**
     * 申请状态
     */
    private void report(){
        // Fetches whether this worker has already applied to the project; the worker id comes from
        // the stored "workerid" value.
        MobclickAgent.onEvent(this, "getWorkerRequestStatus");
        AbRequestParams params = new AbRequestParams();
        params.put("workerid",""+ AbSharedUtil.getInt(this,"workerid"));
        params.put("requireid",""+bean.getRequireid());
        abHttpUtil.post("http://api.jobboard.example/gongyoubang/gyb/getWorkerRequestStatus/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "report内容"+s);
                BaseBean2 bean=AbJsonUtil.fromJson(s, BaseBean2 .class);
                if (bean.getCode()==200){
                    // Data 0 means no application yet and keeps the normal color; any other value
                    // locks the button as applied and sets hasinvite.
                    if (bean.getData()==0){
                        layoutinvite.setBackgroundColor(getResources().getColor(R.color.app_color));
                    }else {
                        hasinvite=true;
                        layoutinvite.setBackgroundColor(getResources().getColor(R.color.brown));
                        tvPdInvite.setText("已申请");
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(ProjestDetailActivity.this,i,s,throwable,"http://api.jobboard.example/gongyoubang/gyb/getWorkerRequestStatus/v2.0");
            }
        });

    }

    private void iscollect(){
        // Fetches whether this worker has collected the project, so that the first tap on
        // tv_pd_collect sends the right request.
        MobclickAgent.onEvent(this, "getWorkerStoreStatus");
        AbRequestParams params = new AbRequestParams();
        params.put("workerid",""+AbSharedUtil.getInt(this,"workerid"));
        params.put("requireid",""+bean.getRequireid());
        abHttpUtil.post("http://api.jobboard.example/gongyoubang/gyb/getWorkerStoreStatus/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "iscollect内容"+s);
                BaseBean2 bean=AbJsonUtil.fromJson(s, BaseBean2.class);
                if (bean.getCode()==200){
                    // Only data values 1 and 0 change the state; any other value, or a non-200
                    // code, leaves hascollect false and the layout's default text.
                    if (bean.getData()==1){
                        hascollect=true;
                        tvcollect.setText("已收藏");
                    }else if (bean.getData()==0){
                        hascollect=false;
                        tvcollect.setText("未收藏");
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(ProjestDetailActivity.this,i,s,throwable,"http://api.jobboard.example/gongyoubang/gyb/getWorkerStoreStatus/v2.0");
            }
        });


    }

    public void initEvent() {
        tvRight.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvjubao.setOnClickListener(this);
        tvshare.setOnClickListener(this);
        tvcollect.setOnClickListener(this);
        layoutinvite.setOnClickListener(this);
        tvProjectChat.setOnClickListener(this);
        layoutmap.setOnClickListener(this);
        relxqliuyan.setOnClickListener(this);
        tvxqliuyan.setOnClickListener(this);
        // Tapping a comment row opens the reply popup for that comment; see onItemClick.
        myListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_xq_liuyan:
                // Posting a comment requires a completed profile; otherwise the user is sent to
                // AlterinfoActivity first.
                if (UserinfoUtil.userIsEditInfo(this)) {
                    mPopupWindows = new PopupWindows(this, relxqliuyan);
                }else {
                    mJumpInterface.Jump(AlterinfoActivity.class);
                }
                break;
            case R.id.tv_xq_liuyan:
                int id=bean.getRequireid();
                String tv=tvxqliuyan.getText().toString().trim();
                // Reads the count back out of the "(n)条" text: the part after "(" and before ")".
                // If that part contains "+", the digits before it are used, so "(999+)条" gives 999
                // and "(12)条" gives 12.
                String num1=tv.split("\\(")[1].split("\\)")[0];
                int number;
                if (num1.indexOf("+")!=-1){
                    String num2=num1.split("\\+")[0];
                    number=Integer.valueOf(num2);
                }else {
                    number=Integer.valueOf(num1);
                }
                // Request code 100 is the one onActivityResult checks for when it updates the
                // count that the comments screen sends back.
                mJumpInterface.JumpForResultInt(CommentsActivity.class,100,1,id,number);
                break;
            case R.id.tv_pd_share:
                UMImage image = new UMImage(this, R.mipmap.icon1);//资源文件
                // The shared page is the web detail page of this project, keyed by requireId;
                // results are reported through umShareListener.
                UMWeb  web = new UMWeb("http://h5.jobboard.example/web/itemDetails.html?requireId="+bean.getRequireid()); //连接地址
                web.setTitle("我们都在这里赚钱了，你还等什么?");//标题
                web.setDescription("工种多，工资高，结算快!");//描述
                web.setThumb(image);  //缩略图

                new ShareAction(this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .open();
                break;
            case R.id.tv_pd_collect:
                // The request is chosen from hascollect, which is only updated once a server reply
                // arrives, so a second tap before the reply sends the same request again.
                if (hascollect) {
                   delete2();
                }else{
                    collect();
                }
                break;
            case R.id.tv_jubao:
                // Reporting needs both a completed profile and a non-empty stored "workername"; if
                // either is missing, the user goes to AlterinfoActivity. The report screen gets
                // the project id and type 1.
                if (UserinfoUtil.userIsEditInfo(this)) {
                    String name = AbSharedUtil.getString(this, "workername");
                    if (!name.isEmpty()) {
                        Intent jubao= new Intent(this, ReportActivity.class);
                        jubao.putExtra("requireid",bean.getRequireid());
                        jubao.putExtra("type",1);
                        startActivity(jubao);
                    }else {
                        mJumpInterface.Jump(AlterinfoActivity.class);
                    }
                }else {
                    mJumpInterface.Jump(AlterinfoActivity.class);
                }
                break;
            case R.id.tv_project_chat:
                // When the chat client has no saved login, a stored worker id (non-zero) triggers
                // a login as "w-" plus that id, and emclientLogin then opens the chat; without one
                // the user goes to the login screen.
                if (!EMClient.getInstance().isLoggedInBefore()) {
                    //判断是否存在自动登录id,是否自动登录id定向到聊天界面
                    if (AbSharedUtil.getInt(this, "workerid") != 0) {
                        Log.e(TAG, "伪登录状态重新登录,没有登录聊天服务器");
                        emclientLogin("w-" + AbSharedUtil.getInt(this, "workerid"));
                    }else {//跳转登录界面
                        mJumpInterface.Jump(LoginActivity.class);
                    }
                } else {
                    if (UserinfoUtil.userIsEditInfo(this)) {
                        // Blocks chatting with oneself by comparing the stored worker id with the
                        // poster's worker id.
                        if (AbSharedUtil.getInt(this, "workerid") != bean.getWorkerid()){
                            List<EaseUser> userList = new ArrayList<>();
                            //根据被拿起的条目获取该用户的个人信息
                            EaseUser user = new EaseUser("w-" + bean.getWorkerid());
                            EaseCommonUtils.setUserInitialLetter(user);
                            // A null or blank workerphoto falls back to headportrait for the
                            // avatar path.
                            if (bean.getWorkerphoto() == null || bean.getWorkerphoto().trim().length() == 0) {
                                user.setAvatar("http://api.jobboard.example/" + bean.getHeadportrait());
                            } else {
                                user.setAvatar("http://api.jobboard.example/" + bean.getWorkerphoto());
                            }
                            user.setNickname(bean.getCompanylinkperson());
                            userList.add(user);
                            //添加user到数据库
                            DemoHelper.getInstance().getModel().setContactSynced(true);//设置已经同步过此用户
                            DemoHelper.getInstance().updateContactList(userList);
                            DemoHelper.getInstance().notifyContactsSyncListener(true);//更新联系人
                            // The chat peer id uses the same "w-" prefix as the one used when
                            // logging in.
                            Intent from_pd= new Intent(ProjestDetailActivity.this, ChatActivity.class);
                            from_pd.putExtra("userId","w-"+bean.getWorkerid());
                            from_pd.putExtra("userName",bean.getCompanylinkperson());
                            startActivity(from_pd);
                            Log.e(TAG, "进入环信聊天前传递的id"+bean.getWorkerid());
                            Log.e(TAG, "进入环信聊天前传递的name"+ bean.getCompanylinkperson());
                        }else {
                            AbToastUtil.showToast(this,"请勿对自己发起聊天哦!");
                        }
                    }else {
                        mJumpInterface.Jump(AlterinfoActivity.class);
                    }
                }
                // This log runs on every path through the chat case, including the ones where the
                // chat client was not logged in.
                Log.e(TAG, "已登录状态重新登录,直接聊天");
                break;
            case R.id.ll_pd_invite:
                // Applying needs a completed profile, a project that is not the user's own, and no
                // earlier application; only then does send run.
                if(UserinfoUtil.userIsEditInfo(this)){
                    if (AbSharedUtil.getInt(this, "workerid") != bean.getWorkerid()) {
                        if (!hasinvite){
                            //申请
                            send();
                        }else {
                            mToast(this,"您已经申请过了");
                        }
                    }else {
                        AbToastUtil.showToast(this,"不能对自己的项目意向申请!");
                    }
                }else {
                    mJumpInterface.Jump(AlterinfoActivity.class);
                }
                break;
            case R.id.ll_p_map:
                // Without the fine location permission, the page shows a dialog that leads to the
                // app's system settings instead of opening the map.
                int permission= ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                if(permission!= PackageManager.PERMISSION_GRANTED){AskForPermission(); }else {
                    Intent pmap = new Intent(this, PmapActivity.class);
                    // Any exception from reading the coordinates is ignored and the map screen
                    // still opens, without those extras.
                    try {
                        pmap.putExtra("lat",bean.getLat());
                        pmap.putExtra("lng",bean.getDimension());
                    }catch (Exception e){
                    }
                    startActivity(pmap);
                }
                break;
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.tv_right3:
                // Toggles the overflow panel with share, collect and report, keeping isXiala in
                // step with its visibility.
                if(!isself){
                if (!isXiala){
                    layout.setVisibility(View.VISIBLE);
                    isXiala=true;
                }else {
                    layout.setVisibility(View.GONE);
                    isXiala=false;
                    }
                }
                break;
        }
    }

    /**
     *  登录进环信聊天服务器
     */
    private void emclientLogin(String id) {
        // A successful login loads the groups and conversations, then runs the same profile check,
        // self check, contact store and ChatActivity launch as the logged-in branch of onClick.
        EMClient.getInstance().login(id, "<CHAT_PASSWORD>", new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.e(TAG, "登录聊天服务器成功！");
                //聊天页面
                if (UserinfoUtil.userIsEditInfo(ProjestDetailActivity.this)) {
                    if (AbSharedUtil.getInt(ProjestDetailActivity.this, "workerid") != bean.getWorkerid()){
                        List<EaseUser> userList = new ArrayList<>();
                        //根据被拿起的条目获取该用户的个人信息
                        EaseUser user = new EaseUser("w-" + bean.getWorkerid());
                        EaseCommonUtils.setUserInitialLetter(user);
                        if (bean.getWorkerphoto() == null || bean.getWorkerphoto().trim().length() == 0) {
                            user.setAvatar("http://api.jobboard.example/" + bean.getHeadportrait());
                        } else {
                            user.setAvatar("http://api.jobboard.example/" + bean.getWorkerphoto());
                        }
                        user.setNickname(bean.getCompanylinkperson());
                        userList.add(user);
                        //添加user到数据库
                        DemoHelper.getInstance().getModel().setContactSynced(true);//设置已经同步过此用户
                        DemoHelper.getInstance().updateContactList(userList);
                        DemoHelper.getInstance().notifyContactsSyncListener(true);//更新联系人

                        Intent from_pd = new Intent(ProjestDetailActivity.this, ChatActivity.class);
                        from_pd.putExtra("userId","w-"+bean.getWorkerid());
                        from_pd.putExtra("userName",bean.getCompanylinkperson());
                        startActivity(from_pd);
                        Log.e(TAG, "进入环信聊天前传递的id"+bean.getWorkerid());
                        Log.e(TAG, "进入环信聊天前传递的name"+ bean.getCompanylinkperson());
                    }else {
                        AbToastUtil.showToast(ProjestDetailActivity.this,"请勿对自己发起聊天哦!");
                    }
                }else {
                    mJumpInterface.Jump(AlterinfoActivity.class);
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String message) {
                // A failed login is only logged; the user gets no message and stays on this page.
                Log.e(TAG, code + "登录聊天服务器失败！" + message);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The message id of the tapped row becomes the target of the reply; position indexes the
        // same list the adapter shows.
        int mid=list.get(position).getMid();
        mPopupWindows1 = new PopupWindows1(this, myListView, mid);
    }

    /**
     *  弹窗输入框（回复）
     */
    public class PopupWindows1 extends PopupWindow {
        /**
         * Builds and shows at once a full-width input box at the bottom of the parent;
         * constructing the object is enough, and nothing else needs to be called.
         */
        public PopupWindows1(Context mContext, View parent, int mid) {
            View view = View.inflate(mContext, R.layout.dialog_ping, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

            final EditText etMessage = view.findViewById(R.id.et_message);
            etMessage.setHint("请填写回复内容");
            etMessage.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            TextView tvSend = view.findViewById(R.id.tv_send);

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background together with focusable and outside-touchable lets a tap
            // outside the box dismiss the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            this.setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            this.update();


            //打开软键盘
            imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Brings up the keyboard together with the popup; the InputMethodManager goes into the
            // activity's imm field so setRevert can hide the keyboard later.
            imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
            //发送按钮
            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank input is stopped here with a toast; otherwise the trimmed text and the
                    // row's mid go to setRevert.
                    if (!isEmpty(etMessage)) {
                        Log.e(TAG, "lis>>>"+list.toString());
                        String str=etMessage.getText().toString().trim();
                        setRevert(str,mid,etMessage);
                    }

                }
            });
        }
    }

    /**
     *  回复内容
     */
    private void setRevert(String message, final int mid, final EditText editText) {
        // Posts a reply to message mid as the stored worker, with type 1; the loading dialog
        // covers the request from onStart to onFinish.
        MobclickAgent.onEvent(this, "huifuMess3");
        AbRequestParams params = new AbRequestParams();
        params.put("mid",String.valueOf(mid));
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("message", message);
        params.put("type","1");

        abHttpUtil.post("http://api.jobboard.example/gongyoubang/gyb/huifuMess/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "setRevert内容"+s);
                Chat chat = AbJsonUtil.fromJson(s, Chat .class);
                /**
                 * 刷新适配器
                 */
                if (chat!=null){
                    if (chat.getCode()==200){
                        // Copies the server's reply into a list row; the avatar comes from the
                        // locally stored "photo" value rather than from the response.
                        DynamicChat.DataBean data=new DynamicChat.DataBean();
                        data.setCreatetime(chat.getData().getCreatetime());
                        data.setIshuifu(chat.getData().getIshuifu());
                        data.setMessage(chat.getData().getMessage());
                        data.setMid(chat.getData().getMid());
                        data.setReceiveid(chat.getData().getReceiveid());
                        data.setSendid(chat.getData().getSendid());
                        data.setSendname(chat.getData().getSendname());
                        data.setType(chat.getData().getType());
                        data.setUserid(chat.getData().getUserid());
                        data.setHuifu(chat.getData().isHuifu());
                        data.setHuifuname(chat.getData().getHuifuname());
                        data.setWorkerphoto(chat.getData().getWorkerphoto());
                        data.setHeadportrait(AbSharedUtil.getString(ProjestDetailActivity.this,"photo"));
                        Log.e(TAG, "回复内容"+data.toString());

                        // Keeps at most three rows, newest first: an empty list simply gets the
                        // row, one or two rows get it inserted at the front, and three or more
                        // drop the last row first. For example, [a, b, c] becomes [r, a, b].
                        if (list.size()!=0){
                            if (list.size()<3){
                                list.add(0,data);
                            }else if (list.size()>=3){
                                list.remove(list.size()-1);
                                list.add(0,data);
                            }
                        }else {
                            list.add(data);
                        }

                        //刷新评论数
                        String tv=tvxqliuyan.getText().toString().trim();
                        // Same parsing of the count as in onClick: "(998)条" becomes "(999)条",
                        // while "(999)条" and "(999+)条" both become "(999+)条".
                        String num1=tv.split("\\(")[1].split("\\)")[0];
                        int number;
                        if (num1.indexOf("+")!=-1){
                            String num2=num1.split("\\+")[0];
                            number=Integer.valueOf(num2);
                        }else {
                            number=Integer.valueOf(num1);
                        }

                        // The adapter may still be null if no comment load has succeeded yet; the
                        // else branch also hands the list to setData before refreshing.
                        if (adapter==null){
                            Log.e(TAG, "适配器空" );
                            adapter=new ChatAdapter(ProjestDetailActivity.this,list);
                            myListView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            if (number<999){
                                tvxqliuyan.setText("("+String.valueOf(number+1)+")条");
                            }else if (number>=999){
                                tvxqliuyan.setText("(999+)条");
                            }
                        }else {
                            Log.e(TAG, "适配器不空");
                            adapter.setData(list);
                            adapter.notifyDataSetChanged();

                            if (number<999){
                                tvxqliuyan.setText("("+String.valueOf(number+1)+")条");
                            }else if (number>=999){
                                tvxqliuyan.setText("(999+)条");
                            }
                        }

                        // The keyboard is hidden, the text cleared and the popup closed only while
                        // the popup is still showing.
                        if (mPopupWindows1 != null && mPopupWindows1.isShowing()) {
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                            editText.setText("");
                            mPopupWindows1.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onStart() {
                // The loading dialog ignores taps outside it, so the user cannot dismiss it while
                // the post is in flight.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(ProjestDetailActivity.this,i,s,throwable,"http://api.jobboard.example/gongyoubang/gyb/huifuMess/v2.0");
            }
        });


    }

    /**
     *  弹窗输入框
     */
    public class PopupWindows extends PopupWindow {
        /**
         * Same bottom input box as PopupWindows1, but without a reply hint; its send button posts
         * a top-level comment through setContent.
         */
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.dialog_ping, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

            final EditText etMessage = view.findViewById(R.id.et_message);
            etMessage.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            TextView tvSend = view.findViewById(R.id.tv_send);

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new BitmapDrawable());
            setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            this.setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            this.update();


            //打开软键盘
            imm = (InputMethodManager) ProjestDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
            //发送按钮
            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEmpty(etMessage)) {
                        String str=etMessage.getText().toString().trim();
                        setContent(etMessage,str);
                    }

                }
            });
        }
    }

    /**
     *  评论添加信息
     */
    private void setContent(final EditText editText, String message) {
        // Posts a new comment on this project (receiveid is the requireid, type 1) as the stored
        // worker.
        MobclickAgent.onEvent(this, "addMess2");
        AbRequestParams params = new AbRequestParams();
        params.put("userid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("receiveid", String.valueOf(bean.getRequireid()));
        params.put("message", message);
        params.put("type","1");


        abHttpUtil.post("http://api.jobboard.example/gongyoubang/gyb/addMess/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "setContent内容"+s);
                Chat bean = AbJsonUtil.fromJson(s, Chat.class);
                Log.e(TAG, "setContent内容实体"+bean.toString());


                // Only a 200 code changes anything; on other codes the popup stays open with the
                // text still in it.
                if (bean.getCode()==200){
                    DynamicChat.DataBean data=new DynamicChat.DataBean();
                    data.setUserid(bean.getData().getUserid());
                    data.setType(bean.getData().getType());
                    data.setSendname(bean.getData().getSendname());
                    data.setCreatetime(bean.getData().getCreatetime());
                    data.setIshuifu(bean.getData().getIshuifu());
                    data.setMessage(bean.getData().getMessage());
                    data.setMid(bean.getData().getMid());
                    data.setReceiveid(bean.getData().getReceiveid());
                    data.setSendid(bean.getData().getSendid());
                    data.setWorkerphoto(bean.getData().getWorkerphoto());
                    data.setHeadportrait(AbSharedUtil.getString(ProjestDetailActivity.this,"photo"));

                    // Same three-row cap as in setRevert: the new comment goes to the front and
                    // the oldest shown row is dropped once three rows are present.
                    if (list.size()!=0){
                        if (list.size()<3){
                            list.add(0,data);
                        }else if (list.size()>=3){
                            list.remove(list.size()-1);
                            list.add(0,data);
                        }
                    }else {
                        list.add(data);
                    }

                    //刷新评论数
                    String tv=tvxqliuyan.getText().toString().trim();
                    String num1=tv.split("\\(")[1].split("\\)")[0];
                    int number;
                    if (num1.indexOf("+")!=-1){
                        String num2=num1.split("\\+")[0];
                        number=Integer.valueOf(num2);
                    }else {
                        number=Integer.valueOf(num1);
                    }
                    // Adds one to the count parsed from the view, switching to "(999+)条" once the
                    // count is already 999 or more.
                    if (number<999){
                        tvxqliuyan.setText("("+String.valueOf(number+1)+")条");
                    }else if (number>=999){
                        tvxqliuyan.setText("(999+)条");
                    }

                    if (adapter==null){
                        adapter=new ChatAdapter(ProjestDetailActivity.this,list);
                        myListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else {
                        adapter.notifyDataSetChanged();
                    }

                    // The text is cleared and the keyboard hidden through imm, which was set when
                    // this popup was built.
                    editText.setText("");
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    if(mPopupWindows != null && mPopupWindows.isShowing()){
                        mPopupWindows.dismiss();
                    }
                }
            }

            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(ProjestDetailActivity.this,i,s,throwable,"http://api.jobboard.example/gongyoubang/gyb/addMess/v2.0");
            }
        });

    }

    /**
     * 校验输入内容是否为空
     */
    private boolean isEmpty(EditText editText) {
        boolean empty = false;
        // Returns true and shows a toast when the trimmed text is empty, so callers send only when
        // this returns false.
        if (StrUtil.isEmpty(editText.getText().toString().trim())) {
            AbToastUtil.showToast(this, "请输入评论内容");
            empty = true;
        }
        return empty;
    }

    /**
     *  用户拒绝权限
     */
    private void AskForPermission(){
        // Explains that the permission is missing; "设置" opens this app's page in the system
        // settings, where the user can grant it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少相应权限,请去设置界面打开");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent=new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" URI with this app's package name selects which app's detail page
                // the settings screen opens.
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     *  取消收藏
     */
    private void delete2() {
        // Removes the project from the worker's collection; the overflow panel is hidden first, so
        // the menu closes when the request starts.
        Log.e(TAG, "删除收藏" );
        MobclickAgent.onEvent(this, "delstorerequire1");
        layout.setVisibility(View.GONE);
        AbRequestParams params = new AbRequestParams();
        params.put("workerid",""+AbSharedUtil.getInt(this,"workerid"));
        params.put("requireid",""+bean.getRequireid());
        abHttpUtil.post("http://api.jobboard.example/gongyoubang/gyb/delstorerequire/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                BaseBean bean= AbJsonUtil.fromJson(s,BaseBean.class);
                // On 200 the button and hascollect switch to "not collected"; otherwise the
                // server's error message is shown and the state is kept.
                if (bean.getCode()==200){
                    mToast(ProjestDetailActivity.this,"收藏取消");
                    tvcollect.setText("未收藏");
                    hascollect=false;
                }else {
                    AbToastUtil.showToast(ProjestDetailActivity.this,bean.getErrorMessage());
                }

            }

            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(ProjestDetailActivity.this,i,s,throwable, "http://api.jobboard.example/gongyoubang/gyb/delstorerequire/v2.0");
            }


        });
    }

    /**
     *  申请
     */
    private void send() {
        // Applies to the project as the stored worker and locks the apply button when the server
        // accepts.
        MobclickAgent.onEvent(this, "requestrequireinfo");
        AbRequestParams params = new AbRequestParams();
        params.put("workerid",""+AbSharedUtil.getInt(this,"workerid"));
        params.put("requireid",""+bean.getRequireid());
        abHttpUtil.post("http://api.jobboard.example/gongyoubang/gyb/requestrequireinfo/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "send内容"+s);
                BaseBean2 bean= AbJsonUtil.fromJson(s, BaseBean2.class);
                if (bean.getCode()==200){
                    // A 200 response changes the button only when data is 0.
                    if (bean.getData()==0){
                        hasinvite=true;
                        layoutinvite.setBackgroundColor(getResources().getColor(R.color.brown));
                        tvPdInvite.setText("已申请");
                    }
                } else if (bean.getErrorMessage().startsWith("该账户")){
                    showToSureAlert(bean.getErrorMessage());
                }else {
                    AbToastUtil.showToast(ProjestDetailActivity.this,bean.getErrorMessage());
                }
            }

            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(ProjestDetailActivity.this,i,s,throwable,"http://api.jobboard.example/gongyoubang/gyb/requestrequireinfo/v2.0");
            }
        });
    }

    /**
     * 当账号出现异常退出登录时提示
     * @param result
     */
    private void showToSureAlert(String result) {
        // Shows a dialog that cannot be cancelled; its content is set on the window after show(),
        // so the custom layout replaces the standard alert layout.
        AlertDialog dlg = new AlertDialog.Builder(this, R.style.dialog).create();
        dlg.show();
        dlg.setCancelable(false);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.loginout_notice);
        TextView tv=window.findViewById(R.id.tv_text_noticect);
        tv.setText(result);
        Button button1=window.findViewById(R.id.btn_know);
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                dlg.cancel();
                // Confirming wipes the local session: it resets "point", clears and commits the
                // default shared preferences, resets the push alias to an empty string, logs out
                // of chat, and signs the analytics profile off.
                AbSharedUtil.putInt(ProjestDetailActivity.this,"point",0);
                AbSharedUtil.getDefaultSharedPreferences(ProjestDetailActivity.this).edit().clear().commit();
                JPushInterface.setAlias(MyApplication.applicationContext,"",mAliasCallback);
                //清除环信服务器登录状态
                EMClient.getInstance().logout(true, new EMCallBack() {

                    @Override
                    public void onSuccess() {

                    }
                    @Override
                    public void onProgress(int progress, String status) {

                    }
                    @Override
                    public void onError(int code, String message) {

                    }
                });
                //清除友盟登陆数据
                MobclickAgent.onProfileSignOff();
                Intent intent=new Intent();
                intent.setClass(ProjestDetailActivity.this, HomePageActivity.class);
                // The "type" extra with the value "退出" tells HomePageActivity that it was opened
                // by a sign-out; this page is finished after it starts.
                intent.putExtra("type","退出");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The alias result is received but not acted on; the switch has no cases.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {


            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the analytics page and session opened in onResume, so every visit is recorded as
        // a pair of start and end events.
        MobclickAgent.onPageEnd("ProjestDetailActivity");
        MobclickAgent.onPause(this);
    }

    /**
     *  收藏
     */
    private void collect() {
        // Adds the project to the worker's collection; it mirrors delete2, with the same panel
        // hiding, loading dialog and error toast.
        MobclickAgent.onEvent(this, "storerequireinfo");
        layout.setVisibility(View.GONE);
        AbRequestParams params = new AbRequestParams();
        params.put("workerid",""+AbSharedUtil.getInt(this,"workerid"));
        params.put("requireid",""+bean.getRequireid());
        abHttpUtil.post("http://api.jobboard.example/gongyoubang/gyb/storerequireinfo/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "collect内容"+s);
                BaseBean bean= AbJsonUtil.fromJson(s, BaseBean.class);
                // Only a 200 reply marks the project as collected; before that, hascollect keeps
                // its old value.
                if (bean.getCode()==200){
                    mToast(ProjestDetailActivity.this,"收藏成功");
                    tvcollect.setText("已收藏");
                    hascollect=true;
                }else {
                    AbToastUtil.showToast(ProjestDetailActivity.this,bean.getErrorMessage());
                }

            }

            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(ProjestDetailActivity.this,i,s,throwable,"http://api.jobboard.example/gongyoubang/gyb/storerequireinfo/v2.0");
            }


        });
    }

    /**
     * 分享
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // Reports the share outcome with a toast for success, failure and cancel; nothing happens
        // at start.
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ProjestDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Shows the exception message when one is given, otherwise a generic failure message
            // with the platform name.
            if(t!=null){
                Log.d("throw", "throw:" + t.getMessage());
                Toast.makeText(ProjestDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(ProjestDetailActivity.this, platform + " 分享失败了", Toast.LENGTH_SHORT).show();
            }

        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ProjestDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every result on to UMShareAPI so that the share SDK receives what the target apps
        // return, before this page handles its own request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        /**回调评论数*/
        switch (requestCode){
            // Returning from CommentsActivity sets the count from its "num" extra (0 when absent),
            // with the same 999+ cap as in initDatas; onResume then reloads the three newest rows.
            case 100:
                Log.e(TAG, "哈哈哈哈");
                int num=data.getIntExtra("num",0);
                if (num<=999){
                    tvxqliuyan.setText("("+String.valueOf(num)+")条");
                }else if (num>999){
                    tvxqliuyan.setText("(999+)条");
                }
                break;
        }
    }


}
