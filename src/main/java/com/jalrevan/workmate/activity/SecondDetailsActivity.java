/*
 * Shows the detail page for one second-hand listing, whose id comes from the "requireid" intent
 * extra, and lets the viewer comment, reply, collect, report, share, chat with or phone the
 * seller. onCreate binds views, loads the listing and its collect status, and wires the listeners;
 * onResume reloads the three newest comments each time the page comes back. Each network call
 * posts form parameters through abHttpUtil and updates views in its success callback, so fields
 * such as bean1, hascollect and list stay empty or false until a response arrives. The comment
 * counter text in messageNum acts as shared state: comment, reply and the comments-screen result
 * all parse and rewrite it. The two popup classes write the shared imm field that the send
 * callbacks later use to hide the keyboard.
 */
package com.jalrevan.workmate.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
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
import com.jalrevan.workmate.bean.SecondBean1;
import com.jalrevan.workmate.chatui.DemoHelper;
import com.jalrevan.workmate.utils.DateUtils;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.StrUtil;
import com.jalrevan.workmate.utils.UserinfoUtil;
import com.jalrevan.workmate.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手详情界面
 */

public class SecondDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Comment bar; a tap opens the new-comment popup when the user's profile check passes,
     * otherwise the profile-editing screen.
     */
    private LinearLayout message;
    /**
     * tvRight is the top-right button that shows or hides the share/collect/report drop-down held
     * in layout.
     */
    private ImageView mPic1, tvRight;
    private TextView name;
    private TextView delivery;
    private TextView address;
    private TextView views;
    private TextView price;
    private TextView content;
    ///分享、收藏、举报
    private TextView tvshare, tvcollect, tvjubao, tv_prompt;
    private RelativeLayout call;
    private TextView tvBack, tvTitle, imageTitle, tv_Time,chat;
    private ImageView mPic2;
    private ImageView mPic3;
    private ImageView mPic4;
    /**
     * Helper that starts other screens; also used to start CommentsActivity for a result with
     * request code 100.
     */
    private JumpInterface mJumpInterface;
    /**
     * Holds the comment count as "(N)条" or "(999+)条"; the comment, reply and comments-list
     * handlers parse this exact text back into a number, so any other format breaks them.
     */
    private TextView messageNum;
    private ScrollView scrollView;
    /**
     * Shows the newest comments; its adapter is built once and reused afterwards.
     */
    private MyListView myListView;
    /**
     * Created lazily by whichever of chatList, setContent or setRevert first succeeds, always over
     * the same list instance.
     */
    protected ChatAdapter adapter;
    /**
     * Popup for a new comment; set on each tap of the comment bar and dismissed by setContent
     * after a successful post.
     */
    private PopupWindows mPopupWindows;
    /**
     * Popup for replying to one comment; set on each list item tap and dismissed by setRevert
     * after a successful reply.
     */
    private PopupWindows1 mPopupWindows1;
    /**
     * Backing list for the comment adapter; kept to at most three entries, newest first, matching
     * the page size requested in chatList.
     */
    private List<DynamicChat.DataBean> list = new ArrayList<>();
    /**
     * Drop-down panel with share, collect and report; hidden again after a collect change or a
     * report.
     */
    private LinearLayout layout;
    /**
     * Tracks whether the drop-down is open, so tvRight toggles it and other actions can close it.
     */
    private boolean isXiala = false;
    private static final String TAG = "工友帮>>>SecondDetailsActivity";
    /**
     * When true, the top-right button does nothing; nothing in this class sets it to true.
     */
    private boolean isself = false;
    /**
     * Listing id from the intent; 0 when the extra is absent. Sent as productid, receiveid or
     * requireid in every request.
     */
    private int productid;
    /**
     * Mirrors the server's collect status and decides whether a tap on the collect label adds or
     * removes the collection.
     */
    private boolean hascollect = false;
    /**
     * Set when either popup is built; setContent and setRevert use it to hide the keyboard, so
     * they rely on a popup having been created first.
     */
    private InputMethodManager imm;
    /**
     * Listing details from the last successful details request; null until then, which is why chat
     * and call return early.
     */
    private SecondBean1.DataBean bean1;


    /**
     * Binding views must come before initDates and addListeners, since both dereference the view
     * fields that initViews fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_details);
        initViews();
        initDates();
        addListeners();
    }

    /**
     * Ends the analytics page session started in onResume, keeping the page start and end calls
     * paired.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SecondDetailsActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Looks up every view once; the back button and the top-right button are forced visible
     * because the shared title layout may hide them.
     */
    private void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        tvRight = (ImageView) findViewById(R.id.tv_right3);
        tvRight.setVisibility(View.VISIBLE);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        mPic1 = (ImageView) findViewById(R.id.second_details_pic1);
        name = (TextView) findViewById(R.id.second_details_name);
        delivery = (TextView) findViewById(R.id.second_details_delivery);
        address = (TextView) findViewById(R.id.second_details_address);
        views = (TextView) findViewById(R.id.second_details_views);
        price = (TextView) findViewById(R.id.second_details_price);
        tv_Time = (TextView) findViewById(R.id.second_details_fabu_time);
        content = (TextView) findViewById(R.id.second_details_content);
        imageTitle = (TextView) findViewById(R.id.tv_info_image_title);
        mPic2 = (ImageView) findViewById(R.id.second_details_pic2);
        mPic3 = (ImageView) findViewById(R.id.second_details_pic3);
        mPic4 = (ImageView) findViewById(R.id.second_details_pic4);
        mJumpInterface = new JumpInterface(this);
        message = (LinearLayout) findViewById(R.id.rel_xq_liuyan);
        messageNum = (TextView) findViewById(R.id.tv_xq_liuyan);
        myListView = (MyListView) findViewById(R.id.liu_myListView);
        layout = (LinearLayout) findViewById(R.id.ll_xiala);
        tvshare = (TextView) findViewById(R.id.tv_pd_share);
        tvcollect = (TextView) findViewById(R.id.tv_pd_collect);
        tvjubao = (TextView) findViewById(R.id.tv_jubao);
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        chat = (TextView) findViewById(R.id.second_details_chat);
        call = (RelativeLayout) findViewById(R.id.second_details_call);
    }

    /**
     * Runs after onCreate and again on each return to this page, so the comment list is refreshed,
     * for example after CommentsActivity closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SecondDetailsActivity");
        MobclickAgent.onResume(this);
        chatList();
    }

    /**
     * Fills the title and the red-prefixed notice, then reads the listing id before starting the
     * two requests that depend on it.
     */
    private void initDates() {
        tvTitle.setText("详情");
        String text = "温馨提示: 工友帮APP现阶段只为广大工友提供各类需求信息对接服务，过程中若出现任何纠纷问题，请通过法律等正规渠道进行解决。在工友帮APP使用过程中，请大家尽量选择通过实名或企业认证的用户进行沟通。";
        String color = "#ff0000";
        // Colours the part before the first colon plus the colon itself: the prefix "温馨提示" has
        // length 4, so the span covers characters 0 to 5 exclusive.
        String[] split = text.split(":");
        int end = split[0].length();
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_prompt.setText(ss);

        Intent intent = getIntent();
        // Must be read before getDate and iscollect, since both send productid.
        productid = intent.getIntExtra("requireid", 0);
        getDate();
        iscollect();
    }

    /**
     * Asks the server whether the current worker has collected this listing; the worker id is read
     * from shared preferences.
     */
    private void iscollect() {
        Log.e(TAG, "查看是否收藏");
        MobclickAgent.onEvent(this, "getStoreSecondaryStatus");
        AbRequestParams params = new AbRequestParams();
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("productid", String.valueOf(productid));
        abHttpUtil.post("http://api.service.example/gongyoubang/gyb/getStoreSecondaryStatus/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "收藏>>>>>" + content);
                // A data value of 1 marks the listing as collected and 0 as not collected; any
                // other value or non-200 code leaves the label and flag unchanged.
                BaseBean2 bean = AbJsonUtil.fromJson(content, BaseBean2.class);
                if (bean.getCode() == 200) {
                    if (bean.getData() == 1) {
                        hascollect = true;
                        tvcollect.setText("已收藏");
                    } else if (bean.getData() == 0) {
                        hascollect = false;
                        tvcollect.setText("未收藏");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable e) {
                // Network failures of every request in this class go to the same NetIntentl
                // handler, with the failing URL passed along.
                NetIntentl.onFailure(SecondDetailsActivity.this, statusCode, content, e, "http://api.service.example/gongyoubang/gyb/getStoreSecondaryStatus/v2.0");
            }
        });
    }

    /**
     * Every click goes through onClick, which switches on the view id; list item taps go to
     * onItemClick.
     */
    private void addListeners() {
        tvBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvshare.setOnClickListener(this);
        tvcollect.setOnClickListener(this);
        tvjubao.setOnClickListener(this);
        message.setOnClickListener(this);
        chat.setOnClickListener(this);
        call.setOnClickListener(this);
        messageNum.setOnClickListener(this);
        myListView.setOnItemClickListener(this);
    }

    //进入详情页面就进行刷新数据
    private void chatList() {
        // Requests page 1 with page size 3 of comments of type 4 for this listing, and replaces
        // the list contents with the result.
        MobclickAgent.onEvent(this, "queryMessAndHuifu4");
        AbRequestParams params = new AbRequestParams();
        params.put("currentpage", "1");
        params.put("pagesize", "3");
        params.put("receiveid", String.valueOf(productid));
        params.put("type", "4");
        abHttpUtil.post("http://api.service.example/gongyoubang/gyb/queryMessAndHuifu/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "chatList内容" + content);
                DynamicChat bean = AbJsonUtil.fromJson(content, DynamicChat.class);
                if (bean.getCode() == 200) {
                    // Clearing before adding keeps the list equal to the latest page instead of
                    // growing on every onResume.
                    if (list.size() != 0) {
                        list.clear();
                    }
                    list.addAll(bean.getData());
                    // The first response creates the adapter and scrolls the page to the top;
                    // later responses only notify the existing adapter, which shares the same
                    // list.
                    if (adapter == null) {
                        adapter = new ChatAdapter(SecondDetailsActivity.this, list);
                        myListView.setAdapter(adapter);
                        scrollView.smoothScrollTo(0, 0);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable e) {
                NetIntentl.onFailure(SecondDetailsActivity.this, statusCode, content, e, "http://api.service.example/gongyoubang/gyb/queryMessAndHuifu/v2.0");
            }
        });
    }


    /**
     * Loads the listing details, stores them in bean1 and fills every field of the page; the chat
     * and call buttons only work after this succeeds.
     */
    public void getDate() {
        MobclickAgent.onEvent(this, "marketProductsDetails");
        AbRequestParams params = new AbRequestParams();
        params.put("productid", String.valueOf(productid));
        abHttpUtil.post("http://api.service.example/gongyoubang/gyb/marketProductsDetails/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "二手详情" + content);
                SecondBean1 bean = AbJsonUtil.fromJson(content, SecondBean1.class);
                if (bean.getCode() == 200) {
                    bean1 = bean.getData();
                    // Image paths from the server are relative and joined to the file host; the
                    // launcher icon stands in while loading and on error.
                    Glide.with(getApplicationContext()).load("http://files.service.example" + bean1.getPicture1())
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .fitCenter()
                            .into(mPic1);
                    name.setText(bean1.getProducttitle());
                    // Delivery method 0 shows self-pickup and 1 shows logistics; any other value
                    // leaves the text as it was.
                    if (bean1.getDeliverymethod() == 0) {
                        delivery.setText("自提");
                    } else if (bean1.getDeliverymethod() == 1) {
                        delivery.setText("物流");
                    }
                    address.setText(bean1.getDeliveryaddress());
                    views.setText(String.valueOf(bean1.getViews() * 3));

                    String time = DateUtils.timedate2(bean1.getProductdatetime());
                    tv_Time.setText(time);

                    // A price whose integer part is -1 shows the negotiable-price text instead of
                    // a number; for example -1.0 becomes "面议", 25.5 becomes "￥ 25.5".
                    if ((int) bean1.getProductprice() == -1) {
                        price.setText("面议");
                    } else {
                        price.setText("￥ " + String.valueOf(bean1.getProductprice()));
                    }
                    SecondDetailsActivity.this.content.setText(bean1.getProductdescription());

                    // Counts up to 999 are shown as is, e.g. "(12)条"; anything larger is capped as
                    // "(999+)条", the same format the counter parser expects.
                    if (bean1.getCommentsnum() <= 999) {
                        messageNum.setText("(" + String.valueOf(bean1.getCommentsnum() + ")条"));
                    } else if (bean1.getCommentsnum() > 999) {
                        messageNum.setText("(999+)条");
                    }

                    // The image caption follows the extra pictures: a missing picture 2 hides it,
                    // but a present picture 3 or 4 shows it again, so the order of these three
                    // blocks decides the final state.
                    if (bean1.getPicture2() != null) {
                        imageTitle.setVisibility(View.VISIBLE);
                        mPic2.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext()).load("http://files.service.example" + bean1.getPicture2())
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        mPic2.setVisibility(View.GONE);
                                        // Returning false lets Glide still apply the error or
                                        // loaded image to the view; the listener only adjusts
                                        // visibility.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        mPic2.setVisibility(View.VISIBLE);
                                        return false;
                                    }
                                }).fitCenter().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(mPic2);
                    } else {
                        // Without a second picture both the image and its caption are hidden.
                        mPic2.setVisibility(View.GONE);
                        imageTitle.setVisibility(View.GONE);
                    }

                    // Same load-and-hide pattern as picture 2; this branch only hides its own
                    // image, leaving the caption to the other blocks.
                    if (bean1.getPicture3() != null) {
                        mPic3.setVisibility(View.VISIBLE);
                        imageTitle.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext()).load("http://files.service.example" + bean1.getPicture3())
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        mPic3.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        mPic3.setVisibility(View.VISIBLE);
                                        return false;
                                    }
                                }).fitCenter().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(mPic3);
                    } else {
                        mPic3.setVisibility(View.GONE);
                    }
                    // Same pattern for picture 4; when present it also makes the caption visible.
                    if (bean1.getPicture4() != null) {
                        imageTitle.setVisibility(View.VISIBLE);
                        mPic4.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext()).load("http://files.service.example" + bean1.getPicture4())
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        mPic4.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        mPic4.setVisibility(View.VISIBLE);
                                        return false;
                                    }
                                }).fitCenter().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(mPic4);
                    } else {
                        mPic4.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable e) {
                NetIntentl.onFailure(SecondDetailsActivity.this, statusCode, content, e, "http://api.service.example/gongyoubang/gyb/marketProductsDetails/v2.0");
            }
        });
    }


    /**
     * Receives the updated comment count from CommentsActivity, started with request code 100 from
     * the count label.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                Log.e(TAG, "哈哈哈哈");
                // Writes the count back in the same "(N)条" or "(999+)条" form, e.g. 1000 becomes
                // "(999+)条".
                int num = data.getIntExtra("num", 0);
                if (num <= 999) {
                    messageNum.setText("(" + String.valueOf(num) + ")条");
                } else if (num > 999) {
                    messageNum.setText("(999+)条");
                }
                break;
        }
    }

    /**
     * Dispatches every click on the page by view id; several actions first check that the user's
     * profile is complete and otherwise open the profile-editing screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_xq_liuyan:
                // Creating the popup shows it immediately; there is no separate show call.
                if (UserinfoUtil.userIsEditInfo(SecondDetailsActivity.this)) {
                    mPopupWindows = new PopupWindows(SecondDetailsActivity.this, message);
                } else {
                    mJumpInterface.Jump(AlterinfoActivity.class);
                }
                break;
            case R.id.tv_xq_liuyan:   //留言详情   评论
                // Parses the count label: "(12)条" splits on "(" to "12)条", then on ")" to "12";
                // "(999+)条" yields "999+", whose part before "+" gives 999.
                String s = messageNum.getText().toString().trim();
                String substring = s.split("\\(")[1];
                String[] split = substring.split("\\)");
                int num1;
                if (split[0].indexOf("+") != -1) {
                    String[] split1 = split[0].split("\\+");
                    num1 = Integer.valueOf(split1[0]);
                } else {
                    num1 = Integer.valueOf(split[0]);
                }
                // Passes request code 100, type 4, the listing id and the parsed count; the result
                // returns through onActivityResult.
                mJumpInterface.JumpForResultInt(CommentsActivity.class, 100, 4, productid, num1);
                break;
            case R.id.tv_pd_share:
                Log.e(TAG, "kjdjksjhf" + productid);
                UMImage image = new UMImage(SecondDetailsActivity.this, R.mipmap.icon1);//资源文件
                // Shares a web page link built from the listing id, with a fixed title,
                // description and the app icon as thumbnail.
                UMWeb web = new UMWeb("http://h5.service.example/web/itemSpecific.html?requireId=" + productid);
                web.setTitle("闲置物品再次利用，你省钱他方便");//标题
                web.setDescription("闲置物品终于有去处了!");//描述
                web.setThumb(image);
                ShareAction shareAction = new ShareAction(SecondDetailsActivity.this).withMedia(web);
                // Limits the share panel to four platforms; results are reported through
                // umShareListener.
                shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener).open();
                break;
            case R.id.tv_pd_collect:
                // The current collect state picks the request: collected listings are removed,
                // others are added.
                if (hascollect) {
                    delete2();
                } else {
                    collect();
                }
                break;
            case R.id.tv_jubao:
                // Opens the report screen with the listing id and type 4, then closes the
                // drop-down.
                if (UserinfoUtil.userIsEditInfo(SecondDetailsActivity.this)) {
                    Intent intent1 = new Intent(SecondDetailsActivity.this, ReportActivity.class);
                    intent1.putExtra("requireid", productid);
                    intent1.putExtra("type", 4);
                    startActivity(intent1);
                    layout.setVisibility(View.GONE);
                    isXiala = false;
                } else {
                    mJumpInterface.Jump(AlterinfoActivity.class);
                }
                break;
            case R.id.second_details_chat:  //跳转到工人帮聊天
                // The seller's data lives in bean1, so nothing happens until the details request
                // has succeeded.
                if (bean1 == null) {
                    break;
                }
                // If the chat client already has a session, the chat opens directly; otherwise
                // emclientLogin first logs in and then runs the same steps.
                if (EMClient.getInstance().isLoggedInBefore()) {
                    Log.e(TAG, "已登录状态重新登录,直接聊天");
                    if (UserinfoUtil.userIsEditInfo(SecondDetailsActivity.this)) {
                        // Blocks chatting with oneself by comparing the stored worker id with the
                        // listing's owner.
                        if (AbSharedUtil.getInt(SecondDetailsActivity.this, "workerid") != bean1.getWorkerid()) {
                            List<EaseUser> EaseList = new ArrayList<>();
                            // Chat ids are the worker id with the "w-" prefix; the contact entry
                            // is built from the seller's worker record.
                            EaseUser easeUser = new EaseUser("w-" + bean1.getTbworker().getWorkerid());
                            EaseCommonUtils.setUserInitialLetter(easeUser);
                            // Uses the worker photo when it is non-blank, otherwise falls back to
                            // the head portrait path.
                            if (bean1.getTbworker().getWorkerphoto() != null && bean1.getTbworker().getWorkerphoto().trim().length() != 0) {
                                easeUser.setAvatar("http://api.service.example/" + bean1.getTbworker().getWorkerphoto());
                            } else {
                                easeUser.setAvatar("http://api.service.example/" + bean1.getTbworker().getHeadportrait());
                            }
                            easeUser.setNickname(bean1.getTbworker().getWorkername());
                            EaseList.add(easeUser);
                            // Hands the single seller contact to DemoHelper and flags contacts as
                            // synced before opening the chat screen.
                            DemoHelper.getInstance().getModel().setContactSynced(true);
                            DemoHelper.getInstance().updateContactList(EaseList);
                            DemoHelper.getInstance().notifyContactsSyncListener(true);
                            Intent intent2 = new Intent(SecondDetailsActivity.this, ChatActivity.class);
                            // The chat target id uses the listing's worker id with the same "w-"
                            // prefix as the contact entry.
                            intent2.putExtra("userId", "w-" + bean1.getWorkerid());
                            intent2.putExtra("userName", bean1.getTbworker().getWorkername());
                            startActivity(intent2);
                        } else {
                            AbToastUtil.showToast(SecondDetailsActivity.this, "请勿对自己发起聊天哦!");
                        }
                    } else {
                        mJumpInterface.Jump(AlterinfoActivity.class);
                    }
                } else {
                    // A stored worker id of 0 means no app login, so the login screen opens;
                    // otherwise the chat client login is attempted with that id.
                    if (AbSharedUtil.getInt(this, "workerid") != 0) {
                        Log.e(TAG, "伪登录状态重新登录,没有登录聊天服务器");
                        emclientLogin("w-" + AbSharedUtil.getInt(this, "workerid"));
                    } else {
                        mJumpInterface.Jump(LoginActivity.class);
                    }
                }
                break;
            case R.id.second_details_call:
                // Needs bean1 for the owner id and phone number, so it waits for the details
                // request.
                if (bean1 == null) {
                    break;
                }
                // Dialing oneself is refused with a toast; otherwise the system dialer opens with
                // the seller's number filled in, without placing the call.
                if (AbSharedUtil.getInt(this, "workerid") != bean1.getWorkerid()) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + bean1.getTbworker().getUsertel());
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    AbToastUtil.showToast(SecondDetailsActivity.this, "不能对自己拨打电话!");
                }
                break;
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.tv_right3:
                // Toggles the drop-down panel and keeps isXiala in step with its visibility.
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
        }
    }

    //做登录IM登录
    private void emclientLogin(String s) {
        // Logs in to the chat client with the given "w-" id; on success it repeats the
        // chat-opening steps from onClick using bean1.
        EMClient.getInstance().login(s, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {
                //登录环信成功初始化群数组
                EMClient.getInstance().groupManager().loadAllGroups();
                // Loads groups and conversations into memory after login, before the chat screen
                // is opened.
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.e(TAG, "登录聊天服务器成功！");
                // Same profile check, self-chat check and contact setup as the logged-in branch of
                // onClick.
                if (UserinfoUtil.userIsEditInfo(SecondDetailsActivity.this)) {
                    if (AbSharedUtil.getInt(SecondDetailsActivity.this, "workerid") != bean1.getWorkerid()) {
                        List<EaseUser> EaseList = new ArrayList<>();
                        EaseUser easeUser = new EaseUser("w-" + bean1.getTbworker().getWorkerid());
                        EaseCommonUtils.setUserInitialLetter(easeUser);
                        if (bean1.getTbworker().getWorkerphoto() != null && bean1.getTbworker().getWorkerphoto().trim().length() != 0) {
                            easeUser.setAvatar("http://api.service.example/" + bean1.getTbworker().getWorkerphoto());
                        } else {
                            easeUser.setAvatar("http://api.service.example/" + bean1.getTbworker().getHeadportrait());
                        }
                        easeUser.setNickname(bean1.getTbworker().getWorkername());
                        EaseList.add(easeUser);
                        DemoHelper.getInstance().getModel().setContactSynced(true);
                        DemoHelper.getInstance().updateContactList(EaseList);
                        DemoHelper.getInstance().notifyContactsSyncListener(true);
                        Intent intent2 = new Intent(SecondDetailsActivity.this, ChatActivity.class);
                        intent2.putExtra("userId", "w-" + bean1.getWorkerid());
                        intent2.putExtra("userName", bean1.getTbworker().getWorkername());
                        startActivity(intent2);
                    } else {
                        AbToastUtil.showToast(SecondDetailsActivity.this, "请勿对自己发起聊天哦!");
                    }
                } else {
                    mJumpInterface.Jump(AlterinfoActivity.class);
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                Log.e(TAG, i + "登录聊天服务器失败！" + s);
            }
        });

    }

    /**
     * Reports share outcomes with toasts that name the platform; an error with a throwable shows
     * its message instead.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(SecondDetailsActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
                Toast.makeText(SecondDetailsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SecondDetailsActivity.this, platform + " 分享失败了", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SecondDetailsActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Adds this listing to the worker's collection; on code 200 the label, flag and drop-down are
     * updated, otherwise the server's error message is shown.
     */
    private void collect() {
        Log.e(TAG, "collect");
        MobclickAgent.onEvent(this, "storeSecondary");
        AbRequestParams params = new AbRequestParams();
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("productid", String.valueOf(productid));
        abHttpUtil.post("http://api.service.example/gongyoubang/gyb/storeSecondary/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "collect内容" + content);
                BaseBean bean = AbJsonUtil.fromJson(content, BaseBean.class);
                if (bean.getCode() == 200) {
                    mToast(SecondDetailsActivity.this, "收藏成功");
                    tvcollect.setText("已收藏");
                    hascollect = true;
                    // Closing the drop-down after a change keeps isXiala consistent with the
                    // panel.
                    layout.setVisibility(View.GONE);
                    isXiala = false;
                } else {
                    AbToastUtil.showToast(SecondDetailsActivity.this, bean.getErrorMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable e) {
                NetIntentl.onFailure(SecondDetailsActivity.this, statusCode, content, e, "http://api.service.example/gongyoubang/gyb/storeSecondary/v2.0");
            }
        });
    }

    /**
     * Removes this listing from the worker's collection, mirroring collect with the opposite label
     * and flag.
     */
    private void delete2() {
        Log.e(TAG, "删除收藏");
        MobclickAgent.onEvent(this, "delStoreSecondary1");
        AbRequestParams params = new AbRequestParams();
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("productid", String.valueOf(productid));
        abHttpUtil.post("http://api.service.example/gongyoubang/gyb/delStoreSecondary/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "删除收藏" + content);
                BaseBean bean = AbJsonUtil.fromJson(content, BaseBean.class);
                if (bean.getCode() == 200) {
                    mToast(SecondDetailsActivity.this, "收藏取消");
                    tvcollect.setText("未收藏");
                    hascollect = false;
                    layout.setVisibility(View.GONE);
                    isXiala = false;
                } else {
                    AbToastUtil.showToast(SecondDetailsActivity.this, bean.getErrorMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable e) {
                NetIntentl.onFailure(SecondDetailsActivity.this, statusCode, content, e, "http://api.service.example/gongyoubang/gyb/delStoreSecondary/v2.0");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the tapped comment's mid as the target of the reply popup.
        int mid = list.get(position).getMid();
        mPopupWindows1 = new PopupWindows1(SecondDetailsActivity.this, myListView, mid);
    }


    //回复逻辑
    private void setRevert(String content, int mid, EditText etMessage) {
        // Posts a reply of type 4 to comment mid; on success it inserts the reply at the top of
        // the list, bumps the count and closes the reply popup.
        MobclickAgent.onEvent(this, "huifuMess4");
        AbRequestParams params = new AbRequestParams();
        params.put("mid", String.valueOf(mid));
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("message", content);
        params.put("type", "4");
        abHttpUtil.post("http://api.service.example/gongyoubang/gyb/huifuMess/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // Shows the shared loading dialog for the duration of the request and keeps
                // outside touches from closing it.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "setRevert内容" + content);
                Chat bean = AbJsonUtil.fromJson(content, Chat.class);
                // A null parse result or a non-200 code leaves the list, count and popup
                // untouched.
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        // Copies the server's reply into a list item; the head portrait comes from
                        // the locally stored user photo.
                        DynamicChat.DataBean dataBean = new DynamicChat.DataBean();
                        dataBean.setCreatetime(bean.getData().getCreatetime());
                        dataBean.setIshuifu(bean.getData().getIshuifu());
                        dataBean.setMessage(bean.getData().getMessage());
                        dataBean.setMid(bean.getData().getMid());
                        dataBean.setReceiveid(bean.getData().getReceiveid());
                        dataBean.setSendid(bean.getData().getSendid());
                        dataBean.setSendname(bean.getData().getSendname());
                        dataBean.setType(bean.getData().getType());
                        dataBean.setUserid(bean.getData().getUserid());
                        dataBean.setHuifu(bean.getData().isHuifu());
                        dataBean.setHuifuname(bean.getData().getHuifuname());
                        dataBean.setWorkerphoto(bean.getData().getWorkerphoto());
                        // The local photo is used because the current user is the sender of this
                        // reply.
                        dataBean.setHeadportrait(AbSharedUtil.getString(SecondDetailsActivity.this, "photo"));

                        Log.e(TAG, "回复内容" + dataBean.toString());
                        // Keeps at most three items: for example [a, b, c] plus reply d becomes
                        // [d, a, b]; a list of one or two simply gains d at the front.
                        if (list.size() != 0) {
                            if (list.size() < 3) {
                                list.add(0, dataBean);
                            } else if (list.size() >= 3) {
                                list.remove(list.size() - 1);
                                list.add(0, dataBean);
                            }
                        } else {
                            list.add(dataBean);
                        }
                        //更改标题评论数量
                        String s = messageNum.getText().toString().trim();
                        // Same count parsing as the count label click: "(12)条" gives 12 and
                        // "(999+)条" gives 999.
                        String substring = s.split("\\(")[1];
                        String[] split = substring.split("\\)");
                        int num;
                        if (split[0].indexOf("+") != -1) {
                            String[] split1 = split[0].split("\\+");
                            num = Integer.valueOf(split1[0]);
                        } else {
                            num = Integer.valueOf(split[0]);
                        }
                        // Builds the adapter if no comments were loaded yet; otherwise passes the
                        // list to the existing adapter before notifying it.
                        if (adapter == null) {
                            Log.e(TAG, "适配器空");
                            adapter = new ChatAdapter(SecondDetailsActivity.this, list);
                            myListView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            // Adds one to the shown count: 998 becomes "(999)条", while 999 or more
                            // stays "(999+)条".
                            if (num < 999) {
                                messageNum.setText("(" + String.valueOf(num + 1) + ")条");
                            } else if (num >= 999) {
                                messageNum.setText("(999+)条");
                            }
                        } else {
                            Log.e(TAG, "适配器不空");
                            adapter.setData(list);
                            adapter.notifyDataSetChanged();
                            if (num < 999) {
                                messageNum.setText("(" + String.valueOf(num + 1) + ")条");
                            } else if (num >= 999) {
                                messageNum.setText("(999+)条");
                            }
                        }
                        // Hides the keyboard, clears the input and closes the reply popup only
                        // when it is still showing.
                        if (mPopupWindows1 != null && mPopupWindows1.isShowing()) {
                            imm.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);    //强制隐藏键盘
                            etMessage.setText("");
                            mPopupWindows1.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable e) {
                NetIntentl.onFailure(SecondDetailsActivity.this, statusCode, content, e, "http://api.service.example/gongyoubang/gyb/huifuMess/v2.0");
            }
        });
    }

    //评论
    private void setContent(EditText etMessage, String content) {
        // Posts a new comment of type 4 on this listing, using the worker id as the sender, then
        // updates the list and counter like setRevert.
        MobclickAgent.onEvent(this, "addMess3");
        AbRequestParams params = new AbRequestParams();
        params.put("userid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        // The listing id is the comment's receiver, the same id chatList queries by.
        params.put("receiveid", String.valueOf(productid));
        params.put("message", content);
        params.put("type", "4");
        abHttpUtil.post("http://api.service.example/gongyoubang/gyb/addMess/v2.0", params, new AbStringHttpResponseListener() {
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
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "setContent内容" + content);
                Chat bean = AbJsonUtil.fromJson(content, Chat.class);
                Log.e(TAG, "setContent内容实体" + bean.toString());
                // Builds a list item from the server's copy of the new comment, with the local
                // user photo as head portrait.
                if (bean.getCode() == 200) {
                    DynamicChat.DataBean dataBean = new DynamicChat.DataBean();
                    dataBean.setUserid(bean.getData().getUserid());
                    dataBean.setType(bean.getData().getType());
                    dataBean.setSendname(bean.getData().getSendname());
                    dataBean.setCreatetime(bean.getData().getCreatetime());
                    dataBean.setIshuifu(bean.getData().getIshuifu());
                    dataBean.setMessage(bean.getData().getMessage());
                    dataBean.setMid(bean.getData().getMid());
                    dataBean.setReceiveid(bean.getData().getReceiveid());
                    dataBean.setSendid(bean.getData().getSendid());
                    dataBean.setWorkerphoto(bean.getData().getWorkerphoto());
                    dataBean.setHeadportrait(AbSharedUtil.getString(SecondDetailsActivity.this, "photo"));

                    // Same three-item cap as replies: the newest comment goes first and the oldest
                    // drops off once three are shown.
                    if (list.size() != 0) {
                        if (list.size() < 3) {
                            list.add(0, dataBean);
                        } else if (list.size() >= 3) {
                            list.remove(list.size() - 1);
                            list.add(0, dataBean);
                        }
                    } else {
                        list.add(dataBean);
                    }
                    // The adapter shares the list, so notifying it is enough once it exists.
                    if (adapter == null) {
                        adapter = new ChatAdapter(SecondDetailsActivity.this, list);
                        myListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    //更改标题评论数量
                    String s = messageNum.getText().toString().trim();
                    String substring = s.split("\\(")[1];
                    String[] split = substring.split("\\)");
                    int num;
                    if (split[0].indexOf("+") != -1) {
                        String[] split1 = split[0].split("\\+");
                        num = Integer.valueOf(split1[0]);
                    } else {
                        num = Integer.valueOf(split[0]);
                    }
                    // Counter update: below 999 it adds one, otherwise it stays at "(999+)条".
                    if (num < 999) {
                        messageNum.setText("(" + String.valueOf(num + 1) + ")条");
                    } else if (num >= 999) {
                        messageNum.setText("(999+)条");
                    }
                    // Clears the input and hides the keyboard through the imm set by the comment
                    // popup.
                    etMessage.setText("");
                    imm.hideSoftInputFromWindow(etMessage.getWindowToken(), 0); //强制隐藏键盘
                    // Relies on the comment popup that started this request; it is closed only if
                    // still showing.
                    if (mPopupWindows.isShowing()) {
                        mPopupWindows.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable e) {
                NetIntentl.onFailure(SecondDetailsActivity.this, statusCode, content, e, "http://api.service.example/gongyoubang/gyb/addMess/v2.0");
            }
        });
    }


    /**
     * Bottom popup with a text box and send button for a new comment; its constructor shows it at
     * once and opens the keyboard.
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Builds the window from the comment dialog layout, anchors it to the bottom of parent and
         * wires the send button to setContent.
         */
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.dialog_ping, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            final EditText etMessage = (EditText) view.findViewById(R.id.et_message);
            etMessage.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            TextView tvSend = (TextView) view.findViewById(R.id.tv_send);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set alongside outside-touchable and focusable so the popup
            // can take input and be closed by touching outside.
            setBackgroundDrawable(new BitmapDrawable());
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true); //设置popupwindow可点击
            setContentView(view);

            // The window is shown from the constructor, so creating an instance both builds and
            // displays it.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            // Stores the keyboard service in the activity's imm field, which setContent later uses
            // to hide the keyboard.
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isEmpty shows a toast for blank input, so only non-blank trimmed text is
                    // sent.
                    if (!isEmpty(etMessage)) {
                        String s = etMessage.getText().toString().trim();
                        setContent(etMessage, s);
                    }
                }
            });
        }
    }

    //回复
    public class PopupWindows1 extends PopupWindow {

        /**
         * Reply popup for comment mid, built the same way as the comment popup but with a reply
         * hint and setRevert as the send action.
         */
        public PopupWindows1(Context mContext, View parent, final int mid) {
            View view = View.inflate(mContext, R.layout.dialog_ping, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            final EditText etMessage = (EditText) view.findViewById(R.id.et_message);
            // Only the hint text distinguishes this popup from the new-comment one in the shared
            // layout.
            etMessage.setHint("请填写回复内容");
            etMessage.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            TextView tvSend = (TextView) view.findViewById(R.id.tv_send);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new BitmapDrawable());
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true); //设置popupwindow可点击
            setContentView(view);

            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            // Also writes the shared imm field, which setRevert uses to hide the keyboard after a
            // successful reply.
            imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank input is rejected with a toast; otherwise the trimmed text is sent as
                    // a reply to mid.
                    if (!isEmpty(etMessage)) {
                        Log.e(TAG, "lis>>>" + list.toString());
                        String s = etMessage.getText().toString().trim();
                        setRevert(s, mid, etMessage);
                    }
                }
            });
        }
    }

    /**
     * Returns true and shows a toast when the trimmed text is empty; false means the text can be
     * sent.
     */
    private boolean isEmpty(EditText content) {
        if (StrUtil.isEmpty(content.getText().toString().trim())) {
            AbToastUtil.showToast(this, "请输入评论内容");
            return true;
        }
        return false;
    }
}
