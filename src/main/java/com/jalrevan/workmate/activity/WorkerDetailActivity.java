/*
 * Shows one worker's profile, passed in the launching Intent under "object", and lets the current
 * user collect, invite, report, share, chat with or leave messages for that worker. onCreate binds
 * the views. initDatas fills the header from the worker bean and starts three POSTs: experience
 * and certificates, collect status and invite status. initEvent wires the clicks, and onResume
 * reloads the three newest messages each time the screen returns. The requests read the worker id
 * from bean, and the sender id from the "workerid" preference. The flags hascollect and hasinvite,
 * the three-item message list and the bracketed count text in tvworkersliuyan are shared state
 * that later responses update. Two inner popups collect text and route it to setContent for a new
 * message or to setRevert for a reply.
 */
package com.jalrevan.workmate.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.adapter.ChatAdapter;
import com.jalrevan.workmate.adapter.MyGridViewAdapter;
import com.jalrevan.workmate.adapter.ProjectListAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.BaseBean2;
import com.jalrevan.workmate.bean.Chat;
import com.jalrevan.workmate.bean.DynamicChat;
import com.jalrevan.workmate.bean.ProjectListBean;
import com.jalrevan.workmate.bean.Recommendeders;
import com.jalrevan.workmate.chatui.DemoHelper;
import com.jalrevan.workmate.global.MyApplication;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.StrUtil;
import com.jalrevan.workmate.utils.UserinfoUtil;
import com.jalrevan.workmate.view.Image.PictureConfig;
import com.jalrevan.workmate.view.MyGridView;
import com.jalrevan.workmate.view.MyListView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 工人信息
 */
public class WorkerDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * Log tag for every Log call in this activity, including those inside the anonymous callbacks.
     */
    private static final String TAG = "工友帮>>>WorkerDetailActivity";
    private TextView tvBack, tvTitle;
    private ImageView tvRight;
    private LinearLayout layout;
    /**
     * True while the top-right dropdown (layout) is visible. It is reset to false wherever the
     * dropdown is hidden, so the next tap on the top-right icon opens it again.
     */
    private boolean isXiala = false;

    private TextView tvjubao, tvshare, tvcollect, tv_skills;
    //我的收藏状态 false表示未收藏
    private boolean hascollect = false;
    //我的邀请状态 false表示未邀请
    private boolean hasinvite = false;
    private String phone;

    private LinearLayout layoutinvite, layoutb;
    /**
     * Assigned only when one of the two popups is constructed; setContent and setRevert use it to
     * hide the keyboard, and both are only reached from those popups.
     */
    private InputMethodManager imm;
    private TextView tvWdInvite;
    private TextView tvchat;

    //留言弹窗
    private PopupWindows mPopupWindows;

    /**
     * Reply popup; a new one is built on each tap of a message row, and setRevert dismisses it
     * after a successful reply.
     */
    private PopupWindows1 mPopupWindows1;

    /**
     * Shows the message rows backed by list; its item clicks open the reply popup.
     */
    private MyListView listview;
    /**
     * Shows the work-experience rows backed by list1; it is also the anchor view for the reply
     * popup.
     */
    private MyListView myListView;
    /**
     * Worker record received from the Intent; its worker id is sent with every request and is the
     * chat, share and report target.
     */
    private Recommendeders.DataBean bean;

    private ImageView ivworkersphoto;
    //工人名字
    private TextView tvWhdetailName1;
    //性别
    private TextView tvwhdetailsex;
    //年龄
    private TextView tvwhdetailage;
    //类型
    private TextView tvtype;
    //地址
    private TextView tvwhdetailaddress;
    // '工作年限',
    private TextView tvWhdetailDate;
    //  ,工作内容跟描述（工作描述）
    private TextView tvWhdetailSkill;
    //区分自己还是他人
    private boolean isself = false;
    /**
     * Tapping this row opens the new-message popup.
     */
    private LinearLayout llworkersliu;
    /**
     * Holds the message count as "(n)条" or "(999+)条"; this text is the only place the count is
     * kept, and it is parsed back to a number whenever the count changes.
     */
    private TextView tvworkersliuyan;

    private int teamId;

    /**
     * Messages on screen, newest first and never more than three: chatList replaces the contents,
     * and setContent and setRevert prepend and trim.
     */
    private List<DynamicChat.DataBean> list = new ArrayList<>();

    /**
     * Created on the first successful load or post and reused afterwards; it wraps list, so
     * changes to list only need notifyDataSetChanged.
     */
    private ChatAdapter adapter;

    private MyGridView myGridView;
    /**
     * Full certificate image URLs; the same list feeds the grid adapter and the full-screen image
     * pager.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    private MyGridViewAdapter adapter2;
    /**
     * Placeholder shown when the worker has no experience entries or the server answers with the
     * empty code.
     */
    private TextView lv_xm_lv_empty;

    //工作经历
    private List<ProjectListBean.DataBean.TbworkerprojectBean> list1 = new ArrayList<>();
    /**
     * Created lazily in projectList around list1.
     */
    private ProjectListAdapter adapter1;

    /**
     * Navigation helper used for the profile-editor, login and comment-list jumps; built in
     * onCreate before any click can use it.
     */
    private JumpInterface mJumpInterface;

    /**
     * Touching it hides the dropdown; see the touch listener in initView.
     */
    private ScrollView scrollView;

    /**
     * Order matters: the content view must exist before initView looks up views, initDatas writes
     * into those views and starts requests, and initEvent attaches the listeners last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_detail);
        mJumpInterface = new JumpInterface(this);
        initView();
        initDatas();
        initEvent();
    }
    /**
     * onResume also runs right after onCreate, so the first message load happens here and not in
     * initDatas. Returning from another screen hides the dropdown and reloads the messages, so the
     * list shows what changed elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WorkerDetailActivity");
        MobclickAgent.onResume(this);
        layout.setVisibility(View.GONE);
        isXiala = false;
        //评论列表接口
        chatList();
    }
    /**
     * Closes the page-tracking span that onResume opened, keeping the start and end calls paired.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WorkerDetailActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Looks up every view used later; all later methods assume these fields are non-null.
     */
    public void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);

        tvRight = (ImageView) findViewById(R.id.tv_right3);
        tvRight.setVisibility(View.VISIBLE);

        layout = (LinearLayout) findViewById(R.id.ll_xiala1);
        tvshare = (TextView) findViewById(R.id.tv_w_share);
        tvcollect = (TextView) findViewById(R.id.tv_pd_collect1);
        tvjubao = (TextView) findViewById(R.id.tv_jubao1);
        layoutb = (LinearLayout) findViewById(R.id.ll_bottom_layout1);

        tvchat = (TextView) findViewById(R.id.tv_wd_chat);
        layoutinvite = (LinearLayout) findViewById(R.id.ll_wd_invite);
        tvWdInvite = (TextView) findViewById(R.id.tv_wd_invite);
        ivworkersphoto = (ImageView) findViewById(R.id.iv_workers_photo);
        tvWhdetailName1 = (TextView) findViewById(R.id.tv_whdetail_name1);
        tvwhdetailsex = (TextView) findViewById(R.id.tv_whdetail_sex);
        tvwhdetailage = (TextView) findViewById(R.id.tv_whdetail_age);
        tvtype = (TextView) findViewById(R.id.tv_whdetail_type);
        tvwhdetailaddress = (TextView) findViewById(R.id.tv_whdetail_address);
        tvWhdetailDate = (TextView) findViewById(R.id.tv_whdetail_date);
        tvWhdetailSkill = (TextView) findViewById(R.id.tv_whdetail_skill);
        tv_skills = (TextView) findViewById(R.id.tv_workers_skills);
        myListView = (MyListView) findViewById(R.id.workers_experience);
        lv_xm_lv_empty = (TextView) findViewById(R.id.lv_xm_lv_empty);
        llworkersliu = (LinearLayout) findViewById(R.id.ll_workers_liu);
        tvworkersliuyan = (TextView) findViewById(R.id.tv_workers_liuyan);
        listview = (MyListView) findViewById(R.id.workers_ListView);
        myGridView = (MyGridView) findViewById(R.id.workers_skills_gridview);


        // Tapping a certificate opens the image pager at that index, with a counter and no
        // download button.
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PictureConfig config = new PictureConfig.Builder()
                        .setListData(dataList)
                        .setPosition(position)
                        .setIsShowNumber(true)
                        .needDownload(false)
                        .build();
                // Request code 100 is the same one used for CommentsActivity, so any result this
                // pager returns passes through the same branch of onActivityResult.
                ImagePagerActivity.startActivityForResult(WorkerDetailActivity.this, config, 100, -1);
            }
        });
        scrollView = (ScrollView) findViewById(R.id.cancel);

        // Hides the dropdown as soon as a touch starts anywhere on the page.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    //按下的时候关闭列表, 否则正常执行
                    case MotionEvent.ACTION_DOWN:
                        layout.setVisibility(View.GONE);
                        isXiala = false;
                        break;
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });



    }

    /**
     * Fills the header from bean, then starts the three requests. Each request runs on its own
     * callback, so the responses can arrive in any order.
     */
    public void initDatas() {
        tvTitle.setText("工人详情");
        // The value under "object" must be a Recommendeders.DataBean; if it is missing, the header
        // is left as laid out.
        bean = (Recommendeders.DataBean) getIntent().getSerializableExtra("object");
        if (bean != null) {
            // The avatar uses workerphoto when it is non-blank, otherwise headportrait. Both are
            // relative paths appended to the file host. Glide shows R.mipmap.icon while loading
            // and on error, and crops the image to a circle.
            if (bean.getWorkerphoto()!=null && bean.getWorkerphoto().trim().length()!=0){
                Glide.with(this).load("http://files.workmate.example" + bean.getWorkerphoto()).transform(new GlideCircleTransform(this)).centerCrop().
                        diskCacheStrategy(DiskCacheStrategy.ALL)

                        .placeholder(R.mipmap.icon)
                        .error(R.mipmap.icon).transform(new GlideCircleTransform(this)).into(ivworkersphoto);
            }else{
                Glide.with(this).load("http://files.workmate.example" + bean.getHeadportrait()).transform(new GlideCircleTransform(this)).centerCrop().
                        diskCacheStrategy(DiskCacheStrategy.ALL)

                        .placeholder(R.mipmap.icon)
                        .error(R.mipmap.icon).transform(new GlideCircleTransform(this)).into(ivworkersphoto);

            }
            tvWhdetailName1.setText(bean.getWorkername());

            //2 已认证, 按用户类型显示个人或企业认证图标
            Drawable drawable = null;
            // Worked example: a verified user with usertype 9 gets the personal icon and one with
            // usertype 10 gets the enterprise icon. The two conditions together cover every int.
            if (bean.getIsverify() == 2) {
                if (bean.getUsertype()<10){
                    drawable = getResources().getDrawable(R.mipmap.rzuser);
                }else if (bean.getUsertype()>9){
                    drawable = getResources().getDrawable(R.mipmap.rzqy);
                }

                tvWhdetailName1.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                // Clears any icon left on the name view when the worker is not verified.
                tvWhdetailName1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            //1男2女
            if (bean.getWorkersex() == 1) {
                tvwhdetailsex.setText("男");
            } else if (bean.getWorkersex() == 2) {
                tvwhdetailsex.setText("女");
            }
            //年龄
            if (!bean.getWorkerage().equals("未填写")){
                tvwhdetailage.setText(bean.getWorkerage()+"岁");
            }else{
                tvwhdetailage.setText(String.valueOf(bean.getWorkerage()));
            }
            //类型
            tvtype.setText(bean.getWorktypename());


            //工作地点
            String Servicecity;
            // A null or blank city or zone becomes the placeholder. The two parts are joined by
            // two spaces, so a city with a blank zone shows as "city  未填写".
            if (bean.getServicecity()!=null && bean.getServicecity().trim().length()!=0){
                Servicecity=bean.getServicecity();
            }else{
                Servicecity="未填写";
            }

            String Servicezone;
            if (bean.getServicezone()!=null && bean.getServicezone().trim().length()!=0){
                Servicezone=bean.getServicezone();
            }else{
                Servicezone="未填写";
            }
            tvwhdetailaddress.setText(Servicecity + "  "+Servicezone);

            // '工作年限',
            if (!bean.getSeniority().equals("未填写")){
                tvWhdetailDate.setText(bean.getSeniority()+"年");
            }else{
                tvWhdetailDate.setText(bean.getSeniority());
            }

            //工作内容跟描述（工作描述）
            Log.e(TAG, "jjkjlkjl" + bean.getSelfintroduction());
            // Provisional text; projectList overwrites it with the self-introduction returned by
            // the server.
            tvWhdetailSkill.setText(bean.getSelfintroduction());


            // Writes the count in the bracketed form that the click handler and the two posting
            // methods parse later. For example, 999 shows as "(999)条" and 1000 shows as "(999+)条".
            if (bean.getCommentsnum()<=999){
                tvworkersliuyan.setText("(" + String.valueOf(bean.getCommentsnum()) + ")条");
            }else if (bean.getCommentsnum()>999){
                tvworkersliuyan.setText("(999+)条");
            }

        }

        //工人证书 工作经历  自我介绍
        projectList();
        //我的收藏状态
        iscollect();
        //我的邀请状态
        report();

    }

    //工作经历  和证书的
    private void projectList() {
        //添加友盟统计数据
        MobclickAgent.onEvent(this, "listDetail1");
        // Fetches the work experience, up to six certificate images and the self-introduction for
        // the worker.
        AbRequestParams params = new AbRequestParams();
        params.put("workerid", String.valueOf(bean.getWorkerid()));

        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/listDetail/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int i, String content) {

                Log.e(TAG, "内容" + content);
                // This local bean shadows the field bean inside the callback; the worker record
                // stays in the field.
                ProjectListBean bean = AbJsonUtil.fromJson(content, ProjectListBean.class);
                Log.e(TAG, "实体类" + bean.toString());

                if (bean.getCode() == 200) {
                    // Appends rather than replaces. projectList is only called from initDatas, so
                    // list1 is filled once per activity instance.
                    list1.addAll(bean.getData().getTbworkerproject());

                    //证书列表
                    if (bean.getData().getSkillscertificate1() != null) {
                        // Each of the six certificate slots that is non-null is added in slot
                        // order as a full URL, so empty slots leave no gaps in the grid.
                        dataList.add("http://files.workmate.example" + bean.getData().getSkillscertificate1().toString());
                    }
                    if (bean.getData().getSkillscertificate2() != null) {
                        dataList.add("http://files.workmate.example" + bean.getData().getSkillscertificate2().toString());
                    }
                    if (bean.getData().getSkillscertificate3() != null) {
                        dataList.add("http://files.workmate.example" + bean.getData().getSkillscertificate3().toString());
                    }
                    if (bean.getData().getSkillscertificate4() != null) {
                        dataList.add("http://files.workmate.example" + bean.getData().getSkillscertificate4().toString());
                    }
                    if (bean.getData().getSkillscertificate5() != null) {
                        dataList.add("http://files.workmate.example" + bean.getData().getSkillscertificate5().toString());
                    }
                    if (bean.getData().getSkillscertificate6() != null) {
                        dataList.add("http://files.workmate.example" + bean.getData().getSkillscertificate6().toString());
                    }

                    // Overrides the introduction shown from the Intent bean with the server's
                    // copy.
                    tvWhdetailSkill.setText(bean.getData().getSelfintroduction());


                    // Shows the grid when at least one certificate exists; otherwise shows the
                    // tv_skills placeholder instead.
                    if (dataList.size() != 0) {
                        tv_skills.setVisibility(View.GONE);
                        // The first response creates and attaches the adapter; a later one only
                        // passes the list again and refreshes.
                        if (adapter2 == null) {
                            adapter2 = new MyGridViewAdapter(WorkerDetailActivity.this, dataList, 2);
                            myGridView.setAdapter(adapter2);
                        } else {
                            adapter2.setData(dataList);
                            adapter2.notifyDataSetChanged();
                        }
                    } else {
                        tv_skills.setVisibility(View.VISIBLE);
                    }

                    // Same lazy pattern for the experience list; an empty list1 shows the
                    // lv_xm_lv_empty placeholder.
                    if (list1.size() != 0) {
                        lv_xm_lv_empty.setVisibility(View.GONE);
                        if (adapter1 == null) {
                            adapter1 = new ProjectListAdapter(WorkerDetailActivity.this, list1);
                            myListView.setAdapter(adapter1);
                            adapter1.notifyDataSetChanged();
                        } else if (adapter1 != null) {
                            adapter1.notifyDataSetChanged();
                        }
                    } else {
                        lv_xm_lv_empty.setVisibility(View.VISIBLE);
                    }
                } else if (bean.getCode() == 1000034){
                    lv_xm_lv_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int i, String content, Throwable error) {
                // Every request failure in this class goes through the shared NetIntentl handler,
                // together with the endpoint that failed.
                NetIntentl.onFailure(WorkerDetailActivity.this,i,content,error, "http://api.workmate.example/gongyoubang/gyb/listDetail/v2.0");
            }
        });
    }

    //评论列表
    private void chatList() {
        MobclickAgent.onEvent(this, "queryMessAndHuifu5");
        AbRequestParams params = new AbRequestParams();
        params.put("currentpage", "1");
        params.put("pagesize", "3");
        params.put("receiveid", String.valueOf(bean.getWorkerid()));
        params.put("type", "2");
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/queryMessAndHuifu/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int i, String content) {
                Log.e(TAG, "chatList内容" + content);
                DynamicChat bean = AbJsonUtil.fromJson(content, DynamicChat.class);
                if (bean != null &&
                        bean.getCode() == 200) {
                    // Clearing before adding makes repeated onResume calls replace the rows
                    // instead of stacking duplicates.
                    if (list.size() != 0) {
                        list.clear();
                    }
                    list.addAll(bean.getData());
                    // Only the first successful load attaches the adapter; later loads reuse it
                    // because it already wraps list.
                    if (adapter == null) {
                        adapter = new ChatAdapter(WorkerDetailActivity.this, list);
                        listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int i, String content, Throwable error) {
                NetIntentl.onFailure(WorkerDetailActivity.this,i,content,error, "http://api.workmate.example/gongyoubang/gyb/queryMessAndHuifu/v2.0");

            }
        });
    }

    /**
     * The activity itself handles every click below, dispatched by view id in onClick; message row
     * taps go to onItemClick.
     */
    public void initEvent() {
        tvRight.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvjubao.setOnClickListener(this);
        tvcollect.setOnClickListener(this);
        layoutinvite.setOnClickListener(this);
        tvchat.setOnClickListener(this);
        tvshare.setOnClickListener(this);
        tvworkersliuyan.setOnClickListener(this);
        llworkersliu.setOnClickListener(this);
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shares a web resume page keyed by the worker id, with a fixed title, description and
            // app-icon thumbnail, to four targets. The outcome is reported through
            // umShareListener.
            case R.id.tv_w_share://分享
                UMImage image = new UMImage(this, R.mipmap.icon1);
                UMWeb web = new UMWeb("http://happ.workmate.example/web/microResume.html?teamId="+ bean.getWorkerid());
                web.setTitle("难得的好工人，值得推荐!");//标题
                web.setDescription("技术全面，踏实能干，难得的好工人!");//描述
                web.setThumb(image);  //缩略图

                new ShareAction(this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .open();
                break;
            case R.id.tv_back_topstyle1://返回
                finish();
                break;
            // The dropdown with share, collect and report only toggles when the profile is not the
            // user's own (isself false).
            case R.id.tv_right3://右上角
                if (!isself) {
                    if (!isXiala) {
                        layout.setVisibility(View.VISIBLE);
                        isXiala = true;
                    } else {
                        layout.setVisibility(View.GONE);
                        isXiala = false;
                    }
                }

                break;
            // Chooses the action from hascollect, which iscollect sets from the server. Until that
            // response arrives, a tap tries to collect.
            case R.id.tv_pd_collect1://收藏
                if (hascollect) {
                    delete1();
                } else {
                    collect();
                }
                break;
            case R.id.tv_jubao1://举报
                // Reporting needs a completed profile; otherwise the user is sent to the profile
                // editor first.
                if (UserinfoUtil.userIsEditInfo(this)) {
                    Intent intent = new Intent(this, ReportActivity.class);
                    intent.putExtra("requireid", bean.getWorkerid());
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else {
                    mJumpInterface.Jump(AlterinfoActivity.class);
                }

                break;

            case R.id.tv_wd_chat://点击聊天
                // Three paths: already logged in to the chat service means open the chat directly.
                // Not logged in but a stored local worker id means log in first, and emclientLogin
                // then repeats the same steps. Neither means go to the login screen.
                if (EMClient.getInstance().isLoggedInBefore()) {
                    //已登录聊天服务器,直接聊天
                    Log.e(TAG, "已登录状态重新登录,直接聊天");
                    if (UserinfoUtil.userIsEditInfo(this)) {
                        // The stored "workerid" is the current user's id; matching the profile's
                        // id means the user is looking at themself.
                        if (AbSharedUtil.getInt(this, "workerid") != bean.getWorkerid()) {
                            //把对方加入好友列表
                            List<EaseUser> userList = new ArrayList<EaseUser>();
                            // Chat ids are "w-" plus the worker id, so worker 57 becomes "w-57";
                            // the same id is passed to ChatActivity so the contact and the
                            // conversation match.
                            EaseUser user = new EaseUser("w-" + bean.getWorkerid());
                            EaseCommonUtils.setUserInitialLetter(user);
                            if (bean.getWorkerphoto()!=null && bean.getWorkerphoto().trim().length()!=0){
                                user.setAvatar("http://api.workmate.example/" +bean.getWorkerphoto());
                            }else {
                                user.setAvatar("http://api.workmate.example/" + bean.getHeadportrait());
                            }

                            user.setNickname(bean.getWorkername());
                            userList.add(user);
                            // Registers the other worker as a local contact and marks contacts as
                            // synced, so the chat screen can show their nickname and avatar.
                            DemoHelper.getInstance().getModel().setContactSynced(true);
                            DemoHelper.getInstance().updateContactList(userList);
                            DemoHelper.getInstance().notifyContactsSyncListener(true);

                            //传递ID和昵称
                            Intent intent = new Intent(this, ChatActivity.class);
                            intent.putExtra("userId", "w-" + bean.getWorkerid());
                            intent.putExtra("userName", bean.getWorkername());
                            Log.e(TAG, "进入环信聊天前传递的id" + bean.getWorkerid());
                            Log.e(TAG, "进入环信聊天前传递的name" + bean.getWorkername());
                            startActivity(intent);
                        } else {
                            AbToastUtil.showToast(this, "请勿对自己发起聊天哦!");
                        }

                    } else {
                        mJumpInterface.Jump(AlterinfoActivity.class);
                    }
                } else {
                    // A stored worker id of 0 is treated as "no local user".
                    if (AbSharedUtil.getInt(this, "workerid") != 0) {
                        //未登录聊天服务器,但已有本地用户id
                        Log.e(TAG, "伪登录状态重新登录,没有登录聊天服务器");
                        //登录聊天服务器  参数是环信登陆凭证的id
                        emclientLogin("w-" + AbSharedUtil.getInt(this, "workerid"));
                    } else {
                        //不满足上述情况
                        mJumpInterface.Jump(LoginActivity.class);
                    }
                }

                break;

            // 邀请
            case R.id.ll_wd_invite:
                //工人邀请，不为自己
                if (UserinfoUtil.userIsEditInfo(this)) {
                    // Inviting needs a completed profile, a different worker and no earlier
                    // invite. hasinvite comes from report() or from a successful send().
                    if (AbSharedUtil.getInt(this, "workerid") != bean.getWorkerid()) {
                        if (!hasinvite) {
                            send();
                        } else {
                            mToast(this, "您已经邀请过了");
                        }
                    } else {
                        AbToastUtil.showToast(this, "不能对自己意向申请!");
                    }
                } else {
                    mJumpInterface.Jump(AlterinfoActivity.class);
                }
                break;

            // Builds and shows the new-message popup; its constructor displays it immediately.
            case R.id.ll_workers_liu://留言popupwindow
                if (UserinfoUtil.userIsEditInfo(this)) {
                    mPopupWindows = new PopupWindows(WorkerDetailActivity.this, llworkersliu);
                } else {
                    mJumpInterface.Jump(AlterinfoActivity.class);

                }

                break;
            // Opens the full comment list for this worker with type 2 and the current count. The
            // count comes back in onActivityResult under request code 100.
            case R.id.tv_workers_liuyan://跳转到评论列表
                int id = bean.getWorkerid();
                // Pulls the number out of the bracketed text: "(12)条" gives "12", and "(999+)条"
                // gives "999+".
                String number = tvworkersliuyan.getText().toString().
                        trim().
                        split("\\(")[1].
                        split("\\)")[0];
                int num;
                // 如果包含999+,取+前面的数字
                if (number.indexOf("+") != -1) {
                    num = Integer.valueOf(number.split("\\+")[0]);
                } else {
                    num = Integer.valueOf(number);
                }

                mJumpInterface.JumpForResultInt(CommentsActivity.class, 100, 2, id, num);
                break;
            default:
                break;
        }
    }

    /**
     * Logs in to the chat service under the given id. On success it loads groups and
     * conversations, then repeats the profile check, self check, contact registration and
     * ChatActivity launch from onClick. On failure it only logs the code and message.
     */
    private void emclientLogin(String username) {
        EMClient.getInstance().login(username, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {

            @Override
            public void onSuccess() {
                //加载所有群组和会话
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.e(TAG, "登录聊天服务器成功！");
                //登陆聊天成功后进入聊天ChatACtivity
                //判断资料是否完善 以及是否对自己发起聊天
                if (UserinfoUtil.userIsEditInfo(WorkerDetailActivity.this)) {
                    if (AbSharedUtil.getInt(WorkerDetailActivity.this, "workerid") != bean.getWorkerid()) {

                        //把对方加入好友列表
                        List<EaseUser> userList = new ArrayList<EaseUser>();
                        EaseUser user = new EaseUser("w-" + bean.getWorkerid());
                        EaseCommonUtils.setUserInitialLetter(user);
                        if (bean.getWorkerphoto()!=null && bean.getWorkerphoto().trim().length()!=0){
                            user.setAvatar("http://api.workmate.example/" +bean.getWorkerphoto());
                        }else {
                            user.setAvatar("http://api.workmate.example/" + bean.getHeadportrait());
                        }

                        user.setNickname(bean.getWorkername());
                        userList.add(user);
                        DemoHelper.getInstance().getModel().setContactSynced(true);
                        DemoHelper.getInstance().updateContactList(userList);
                        DemoHelper.getInstance().notifyContactsSyncListener(true);

                        //传递ID和昵称
                        Intent intent = new Intent(WorkerDetailActivity.this, ChatActivity.class);
                        intent.putExtra("userId", "w-" + bean.getWorkerid());
                        intent.putExtra("userName", bean.getWorkername());
                        Log.e(TAG, "进入环信聊天前传递的id" + bean.getWorkerid());
                        Log.e(TAG, "进入环信聊天前传递的name" + bean.getWorkername());
                        startActivity(intent);
                    } else {
                        AbToastUtil.showToast(WorkerDetailActivity.this, "请勿对自己发起聊天哦!");
                    }

                } else {
                    mJumpInterface.Jump(AlterinfoActivity.class);
                }

            }

            @Override
            public void onError(int code, String message) {
                // The user gets no message on a login failure; the chat screen simply does not
                // open.
                Log.e(TAG, code + "登录聊天服务器失败！" + message);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    //消息的条目点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int mid = list.get(position).getMid();
        mPopupWindows1 = new PopupWindows1(this, myListView, mid);
    }

    //回复
    private void setRevert(String content, int mid, EditText etMessage) {
        //上传友盟数据
        MobclickAgent.onEvent(this, "huifuMess5");
        AbRequestParams params = new AbRequestParams();
        params.put("mid", String.valueOf(mid));
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("message", content);
        params.put("type", "2");
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/huifuMess/v2.0", params, new AbStringHttpResponseListener() {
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
            public void onSuccess(int i, String content) {
                Log.e(TAG, "setRevert内容" + content);
                Chat chat = AbJsonUtil.fromJson(content, Chat.class);
                if (chat != null && chat.getCode() == 200) {
                    // Copies the server's reply field by field into the row type the chat adapter
                    // displays; headportrait comes from the local "photo" preference, not from the
                    // response.
                    DynamicChat.DataBean bean = new DynamicChat.DataBean();
                    bean.setCreatetime(chat.getData().getCreatetime());
                    bean.setIshuifu(chat.getData().getIshuifu());
                    bean.setMessage(chat.getData().getMessage());
                    bean.setMid(chat.getData().getMid());
                    bean.setReceiveid(chat.getData().getReceiveid());
                    bean.setSendid(chat.getData().getSendid());
                    bean.setSendname(chat.getData().getSendname());
                    bean.setType(chat.getData().getType());
                    bean.setUserid(chat.getData().getUserid());
                    bean.setHuifu(chat.getData().isHuifu());
                    bean.setHuifuname(chat.getData().getHuifuname());
                    bean.setWorkerphoto(chat.getData().getWorkerphoto());
                    bean.setHeadportrait(AbSharedUtil.getString(WorkerDetailActivity.this, "photo"));
                    Log.e(TAG, "回复内容" + bean.toString());


                    //列表最多保留3条, 新回复放在最前面
                    if (list.size() != 0) {
                        if (list.size() < 3) {
                            list.add(0, bean);
                        } else if (list.size() >= 3) {
                            list.remove(list.size() - 1);
                            list.add(0, bean);
                        }
                    } else {
                        list.add(bean);
                    }
                    //评论数量+1,刷新评论数
                    String number = tvworkersliuyan.getText().toString().
                            trim().
                            split("\\(")[1].
                            split("\\)")[0];
                    int num;

                    // 如果包含999+,取+前面的数字
                    if (number.indexOf("+") != -1) {
                        num = Integer.valueOf(number.split("\\+")[0]);

                    } else {
                        num = Integer.valueOf(number);
                    }
                    if (adapter == null) {
                        Log.e(TAG, "适配器空");
                        adapter = new ChatAdapter(WorkerDetailActivity.this, list);
                        listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        // The count is raised and capped: 41 becomes "(42)条", 998 becomes
                        // "(999)条", and 999 or more shows "(999+)条".
                        if (num < 999) {
                            tvworkersliuyan.setText("(" + String.valueOf(num + 1) + ")条");
                        } else if (num >= 999) {
                            tvworkersliuyan.setText("(999+)条");
                        }
                    } else {
                        Log.e(TAG, "适配器不空");
                        // The existing adapter is handed list again before refreshing; list is the
                        // same object it already holds.
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                        if (num < 999) {
                            tvworkersliuyan.setText("(" + String.valueOf(num + 1) + ")条");
                        } else if (num >= 999) {
                            tvworkersliuyan.setText("(999+)条");
                        }
                    }
                    // Only a reply popup that is still showing is cleaned up: the keyboard is
                    // hidden, the text cleared and the popup dismissed.
                    if (mPopupWindows1 != null && mPopupWindows1.isShowing()) {
                        //关闭软键盘
                        imm.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
                        etMessage.setText("");
                        mPopupWindows1.dismiss();
                    }
                }

            }

            @Override
            public void onFailure(int i, String content, Throwable error) {
                NetIntentl.onFailure(WorkerDetailActivity.this,i,content,error, "http://api.workmate.example/gongyoubang/gyb/huifuMess/v2.0");

            }
        });
    }


    //第一次发送
    private void setContent(EditText etMessage, String content) {
        //上传友盟数据
        MobclickAgent.onEvent(this, "addMess4");
        AbRequestParams params = new AbRequestParams();
        params.put("userid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("receiveid", String.valueOf(bean.getWorkerid()));
        params.put("message", content);
        params.put("type", "2");
        // Logs the form body in URL-decoded form so non-ASCII text is readable in the log.
        Log.e(TAG, "发送" + URLDecoder.decode(params.getParamString()));
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/addMess/v2.0", params, new AbStringHttpResponseListener() {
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
            public void onSuccess(int i, String content) {
                Log.e(TAG, "setContent内容" + content);
                Chat bean1 = AbJsonUtil.fromJson(content, Chat.class);
                Log.e(TAG, "setContent内容实体" + bean1.toString());
                if (bean1.getCode() == 200) {
                    DynamicChat.DataBean bean2 = new DynamicChat.DataBean();
                    bean2.setUserid(bean1.getData().getUserid());
                    bean2.setType(bean1.getData().getType());
                    bean2.setSendname(bean1.getData().getSendname());
                    bean2.setCreatetime(bean1.getData().getCreatetime());
                    bean2.setIshuifu(bean1.getData().getIshuifu());
                    bean2.setMessage(bean1.getData().getMessage());
                    bean2.setMid(bean1.getData().getMid());
                    bean2.setReceiveid(bean1.getData().getReceiveid());
                    bean2.setSendid(bean1.getData().getSendid());
                    bean2.setWorkerphoto(bean1.getData().getWorkerphoto());
                    // As in setRevert, the sender photo is the local "photo" preference rather
                    // than a field of the response.
                    bean2.setHeadportrait(AbSharedUtil.getString(WorkerDetailActivity.this, "photo"));
                    //列表最多保留3条, 新留言放在最前面
                    if (list.size() != 0) {
                        if (list.size() < 3) {
                            list.add(0, bean2);
                        } else if (list.size() >= 3) {
                            list.remove(list.size() - 1);
                            list.add(0, bean2);

                        }
                    } else {
                        list.add(bean2);
                    }


                    //评论数量+1,刷新评论数
                    String number = tvworkersliuyan.getText().toString().
                            trim().
                            split("\\(")[1].
                            split("\\)")[0];
                    int num;
                    // 如果包含999+,取+前面的数字
                    num = Integer.valueOf(number.split("\\+")[0]);
                    // Raised and capped the same way as in setRevert, so 999 or more always shows
                    // "(999+)条".
                    if (num < 999) {
                        tvworkersliuyan.setText("(" + String.valueOf(num + 1) + ")条");
                    } else if (num >= 999) {
                        tvworkersliuyan.setText("(999+)条");
                    }


                    if (adapter == null) {
                        adapter = new ChatAdapter(WorkerDetailActivity.this, list);
                        listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    etMessage.setText("");
                    imm.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
                    // setContent is only reached from the PopupWindows send button, so
                    // mPopupWindows is set here and is dismissed only if still visible.
                    if (mPopupWindows.isShowing()) {
                        mPopupWindows.dismiss();
                    }
                }

            }

            @Override
            public void onFailure(int i, String content, Throwable error) {
                NetIntentl.onFailure(WorkerDetailActivity.this,i,content,error, "http://api.workmate.example/gongyoubang/gyb/addMess/v2.0");
            }
        });

    }

    /**
     * Returns true and shows a toast when the text is blank after trimming; both popups send only
     * when it returns false.
     */
    private boolean isEmpty(EditText content) {
        if (StrUtil.isEmpty(content.getText().toString().trim())) {
            AbToastUtil.showToast(WorkerDetailActivity.this, "请输入评论内容");
            return true;
        }
        return false;
    }
    /**
     * Removes this worker from the user's collection. Success resets the label and hascollect so
     * the next tap collects again; a server error shows its message.
     */
    private void delete1() {
        //上传友盟数据
        MobclickAgent.onEvent(this, "delstoreworker1");
        // Hides the dropdown at once, before the request finishes.
        layout.setVisibility(View.GONE);
        AbRequestParams params = new AbRequestParams();
        params.put("userid", "" + AbSharedUtil.getInt(this, "workerid"));
        params.put("workerid", "" + bean.getWorkerid());

        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/delstoreworker/v2.0", params, new AbStringHttpResponseListener() {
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
            public void onSuccess(int i, String content) {
                Log.e(TAG, "delete1内容" + content);
                BaseBean2 bean = AbJsonUtil.fromJson(content, BaseBean2.class);
                if (bean.getCode() == 200) {
                    mToast(WorkerDetailActivity.this, "收藏取消");
                    tvcollect.setText("未收藏");
                    hascollect = false;
                } else {
                    AbToastUtil.showToast(WorkerDetailActivity.this, bean.getErrorMessage());
                }
            }

            @Override
            public void onFailure(int i, String content, Throwable error) {
                NetIntentl.onFailure(WorkerDetailActivity.this,i,content,error, "http://api.workmate.example/gongyoubang/gyb/delstoreworker/v2.0");

            }
        });
    }
    /**
     * Reads whether the user has already collected this worker. Data 1 marks it collected; any
     * other value, or any failure, leaves hascollect false.
     */
    private void iscollect() {
        //上传友盟数据
        MobclickAgent.onEvent(this, "getProjecterStoreStatus");
        AbRequestParams params = new AbRequestParams();
        params.put("userid", "" + AbSharedUtil.getInt(this, "workerid"));
        params.put("workerid", "" + bean.getWorkerid());

        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/getProjecterStoreStatus/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int i, String content) {
                Log.e(TAG, "查看是否可以收藏onSuccess" + content);
                BaseBean2 bean = AbJsonUtil.fromJson(content, BaseBean2.class);
                if (bean.getCode() == 200) {
                    if (bean.getData() == 1) {
                        hascollect = true;
                        tvcollect.setText("已收藏");
                    }
                }
            }

            @Override
            public void onFailure(int i, String content, Throwable error) {
                NetIntentl.onFailure(WorkerDetailActivity.this,i,content,error, "http://api.workmate.example/gongyoubang/gyb/getProjecterStoreStatus/v2.0");

            }
        });
    }
    /**
     * Reads the invite status. Data 0 means not invited and gives the normal app color; any other
     * value marks the worker invited, turns the button brown, changes its label and sets hasinvite
     * so a second invite is blocked locally.
     */
    private void report() {
        //上传友盟数据
        MobclickAgent.onEvent(this, "getRequestWorkerStatus");
        AbRequestParams params = new AbRequestParams();
        params.put("userid", "" + AbSharedUtil.getInt(this, "workerid"));
        params.put("workerid", "" + bean.getWorkerid());

        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/getRequestWorkerStatus/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int i, String content) {
                Log.e(TAG, "工人report内容" + content);
                BaseBean2 bean = AbJsonUtil.fromJson(content, BaseBean2.class);
                if (bean != null && bean.getCode() == 200) {
                    if (bean.getData() == 0) {
                        layoutinvite.setBackgroundColor(getResources().getColor(R.color.app_color));
                    } else {
                        hasinvite = true;
                        layoutinvite.setBackgroundColor(getResources().getColor(R.color.brown));
                        tvWdInvite.setText("已邀请");
                    }
                }

            }

            @Override
            public void onFailure(int i, String content, Throwable error) {
                NetIntentl.onFailure(WorkerDetailActivity.this,i,content,error, "http://api.workmate.example/gongyoubang/gyb/getRequestWorkerStatus/v2.0");

            }
        });
    }
    /**
     * Sends an invitation to this worker. Only code 200 with data 0 counts as success and updates
     * the button the same way report() does; code 200 with other data changes nothing.
     */
    private void send() {
        //上传友盟数据
        MobclickAgent.onEvent(this, "getRequestWorker");
        AbRequestParams params = new AbRequestParams();
        params.put("userid", "" + AbSharedUtil.getInt(this, "workerid"));
        params.put("workerid", "" + bean.getWorkerid());

        Log.e(TAG, "");
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/getRequestWorker/v2.0", params, new AbStringHttpResponseListener() {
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
            public void onSuccess(int i, String content) {
                Log.e(TAG, "send内容" + content);
                BaseBean2 bean = AbJsonUtil.fromJson(content, BaseBean2.class);
                if (bean.getCode() == 200) {
                    if (bean.getData() == 0) {
                        mToast(WorkerDetailActivity.this, "发送成功");
                        hasinvite = true;
                        layoutinvite.setBackgroundColor(getResources().getColor(R.color.brown));
                        tvWdInvite.setText("已邀请");
                    }
                } else if (bean.getErrorMessage().startsWith("该账户")) {
                    //如果失败了就可能是被封了,就会弹出对话框
                    showToSureAlert(bean.getErrorMessage());
                } else {
                    //其他原因 显示提示语句的toast
                    AbToastUtil.showToast(WorkerDetailActivity.this, bean.getErrorMessage());
                }


            }

            @Override
            public void onFailure(int i, String content, Throwable error) {
                NetIntentl.onFailure(WorkerDetailActivity.this,i,content,error, "http://api.workmate.example/gongyoubang/gyb/getRequestWorker/v2.0");

            }
        });
    }

    //  账户被封时弹出提示, 确认后退出登录
    private void showToSureAlert(String content) {
        // The custom layout is put on the dialog window after show(), replacing the dialog's own
        // content.
        android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(WorkerDetailActivity.this, R.style.dialog).create();
        dlg.show();
        dlg.setCancelable(false);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);

        window.setContentView(R.layout.loginout_notice);
        TextView tv = (TextView) window.findViewById(R.id.tv_text_noticect);
        tv.setText(content);
        Button button1 = (Button) window.findViewById(R.id.btn_know);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                //清空本地记录
                AbSharedUtil.putInt(WorkerDetailActivity.this, "point", 0);
                // Wipes all default shared preferences, including the stored "workerid" that the
                // other requests and checks depend on.
                AbSharedUtil.getDefaultSharedPreferences(WorkerDetailActivity.this).edit().clear().commit();
                //清空极光的别名
                JPushInterface.setAlias(MyApplication.applicationContext, "", mAliasCallback);
                //退出聊天
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onProgress(int i, String s) {
                    }

                    @Override
                    public void onError(int i, String s) {
                    }
                });

                //退出友盟
                MobclickAgent.onProfileSignOff();

                // Opens the home screen with type "退出" and finishes this screen.
                Intent intent = new Intent();
                intent.setClass(WorkerDetailActivity.this, HomePageActivity.class);
                intent.putExtra("type", "退出");
                startActivity(intent);
                finish();
            }
        });

    }

    //未使用
    private void showToSureAlert1(String content) {
        android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(WorkerDetailActivity.this, R.style.dialog).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);

        window.setContentView(R.layout.delete_notice);
        TextView tv = (TextView) window.findViewById(R.id.tv_text_notice);
        tv.setText(content);
        Button button1 = (Button) window.findViewById(R.id.btn_sure22);
        Button button2 = (Button) window.findViewById(R.id.btn_cancel22);
        //为按钮绑定点击监听
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                Intent intent = new Intent();
                intent.putExtra("ishuitian", "2");
                intent.setClass(WorkerDetailActivity.this, PublicNoWorkerActivity.class);
                startActivity(intent);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * Adds this worker to the user's collection. Success means code 200 with data 0, and it
     * updates the label and hascollect; any other code shows the server's error text.
     */
    private void collect() {
        //上传友盟数据
        MobclickAgent.onEvent(this, "storeworkerinfo");
        // Hides the dropdown at once, before the request finishes.
        layout.setVisibility(View.GONE);
        AbRequestParams params = new AbRequestParams();
        params.put("userid", "" + AbSharedUtil.getInt(this, "workerid"));
        params.put("workerid", "" + bean.getWorkerid());
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/storeworkerinfo/v2.0", params, new AbStringHttpResponseListener() {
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
            public void onSuccess(int i, String content) {
                BaseBean2 bean = AbJsonUtil.fromJson(content, BaseBean2.class);
                if (bean.getCode() == 200) {
                    if (bean.getData() == 0) {
                        mToast(WorkerDetailActivity.this, "收藏成功");
                        tvcollect.setText("已收藏");
                        hascollect = true;
                    }
                } else {
                    AbToastUtil.showToast(WorkerDetailActivity.this, bean.getErrorMessage());
                }
            }

            @Override
            public void onFailure(int i, String content, Throwable error) {
                NetIntentl.onFailure(WorkerDetailActivity.this,i,content,error, "http://api.workmate.example/gongyoubang/gyb/storeworkerinfo/v2.0");

            }
        });
    }
    /**
     * New-message popup: building one inflates the input layout, shows it at the bottom of the
     * screen, brings up the keyboard and wires the send button to setContent.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.dialog_ping, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            final EditText etMessage = (EditText) view.findViewById(R.id.et_message);
            etMessage.setText("");
            etMessage.clearComposingText();
            etMessage.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            TextView tv_send = (TextView) view.findViewById(R.id.tv_send);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set so the popup can react to touches outside it and close.
            setBackgroundDrawable(new BitmapDrawable());
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            // Each setSoftInputMode call replaces the previous mode, so the mode left in effect is
            // ADJUST_RESIZE.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            setContentView(view);
            // The popup is shown from its own constructor, so creating it is enough to display it.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            // Assigns the activity-wide imm used later by setContent to hide the keyboard.
            imm = (InputMethodManager) (WorkerDetailActivity.this.getSystemService(WorkerDetailActivity.this.INPUT_METHOD_SERVICE));
            imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
            tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends only non-blank text; the trimmed text is what is posted.
                    if (!isEmpty(etMessage)) {
                        String content = etMessage.getText().toString().trim();
                        Log.e(TAG, "内容>>>" + content);
                        setContent(etMessage, content);
                    }

                }
            });
        }
    }

    /**
     * Reply popup: same layout and keyboard handling as PopupWindows, with a reply hint, and the
     * captured mid chooses which message setRevert replies to.
     */
    public class PopupWindows1 extends PopupWindow {
        public PopupWindows1(final Context mContext, View parent, final int mid) {
            View view = View.inflate(mContext, R.layout.dialog_ping, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            final EditText etMessage = (EditText) view.findViewById(R.id.et_message);
            etMessage.setHint("请填写回复内容");
            etMessage.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            TextView tv_send = (TextView) view.findViewById(R.id.tv_send);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new BitmapDrawable());
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            // Also assigns the shared imm field, which setRevert uses to hide the keyboard after a
            // successful reply.
            imm = (InputMethodManager) (mContext.getSystemService(mContext.INPUT_METHOD_SERVICE));
            imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
            tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果输入框内容不为空
                    if (!isEmpty(etMessage)) {
                        Log.e(TAG, "lis>>>" + list.toString());
                        String content = etMessage.getText().toString().trim();
                        setRevert(content, mid, etMessage);
                    }

                }
            });
        }
    }

    /**
     * Receives the result of clearing the push alias during logout; every code falls to the empty
     * default branch.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            //设置别名的结果不做处理
            switch (code) {
                default:
                    break;
            }
        }
    };

    /**
     * Passes every result to the share SDK first so it can finish a share that ran through another
     * app, then handles request code 100.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);


        switch (requestCode) {
            // Code 100 is used by both the comment list and the image pager. Without result data
            // nothing changes; otherwise "num" (default 0) is written in the bracketed form,
            // capped so 1000 shows "(999+)条".
            case 100:
                Log.e(TAG, "哈哈哈哈");
                if (data == null) {
                    break;
                }
                int num = data.getIntExtra("num", 0);
                if (num <= 999) {
                    tvworkersliuyan.setText("(" + String.valueOf(num) + ")条");
                } else if (num > 999) {
                    tvworkersliuyan.setText("(999+)条");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Share outcome callbacks, each reported to the user as a short toast that names the target
     * platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(WorkerDetailActivity.this, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // A throwable's message is shown when one is given; otherwise a generic failure
            // message naming the platform is shown.
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
                Toast.makeText(WorkerDetailActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(WorkerDetailActivity.this, share_media + " 分享失败了", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(WorkerDetailActivity.this, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
