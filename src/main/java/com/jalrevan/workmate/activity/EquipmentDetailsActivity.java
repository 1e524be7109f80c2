/*
 * Shows one sale or rental listing, fetched by the id passed in the launching intent, along with a
 * preview of its latest comments. It lets the user favourite, share, report, chat with or phone
 * the poster of the listing. onCreate binds the views, then initDates requests the listing detail
 * and the favourite state. onResume reloads the three-comment preview each time the screen comes
 * back. Every request goes through the inherited abHttpUtil, with a listener whose onSuccess
 * parses the JSON and branches on whether the response code is 200. The comment list, its adapter,
 * the comment-count label and the keyboard manager are shared between the two input popups and the
 * send and reply requests they start.
 */
package com.jalrevan.workmate.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.ListView;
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
import com.jalrevan.workmate.bean.LeaseInfoBean;
import com.jalrevan.workmate.chatui.DemoHelper;
import com.jalrevan.workmate.utils.DateUtils;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.StrUtil;
import com.jalrevan.workmate.utils.UserinfoUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备详情
 */
public class EquipmentDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Tag for this screen's error-level log lines; the share listener's onError logs under its own
     * tag instead.
     */
    private static final String TAG = "工友帮>>>EquipmentDetailsActivity";
    private TextView tvTitle, tvBack;
    private ImageView tvRight, mPic1, mPic2, mPic3, mPic4;
    private TextView imageTitle, name, delivery, times, address, views, tv_Time, price, logisticsinvoice, content;
    private LinearLayout layout, liull, timell;
    /**
     * Assigned only when one of the two popups is constructed. setContent and setRevert use it to
     * hide the keyboard, and they are only reached through a popup's send button, so it is set by
     * then.
     */
    private InputMethodManager imm;
    private TextView chat;
    private RelativeLayout call;
    /**
     * Comment popup, rebuilt on each tap of the comment bar. setContent reads it to dismiss it
     * after a successful post.
     */
    private PopupWindows mPopupWindows;
    /**
     * Reply popup, rebuilt on each tap of a preview row with that row's comment mid. setRevert
     * dismisses it after a successful reply.
     */
    private PopupWindows1 mPopupWindows1;
    private TextView tv_prompt;
    private TextView tvshare, tvcollect, tvjubao;
    /**
     * True while the ll_xiala layout is visible. The top-right icon toggles it, and it is reset to
     * false whenever collect, delete2 or the report action hides that layout.
     */
    private boolean isXiala = false;
    private boolean isself = false;
    /**
     * Mirrors the favourite state last reported by the server. The favourite button calls delete2
     * when it is true and collect when it is false, and each of those requests flips it only on
     * success.
     */
    private boolean hascollect = false;
    private JumpInterface mJumpInterface;
    private TextView messageNum;
    private int saleid;//租赁ID
    private int type;//租赁类型
    private ListView mListView;
    private ChatAdapter adapter;
    /**
     * Rows of the comment preview behind ChatAdapter. chatList replaces them, while setContent and
     * setRevert prepend to them, trimming one row from the end whenever it already holds three or
     * more.
     */
    private List<DynamicChat.DataBean> list = new ArrayList<>();
    private ScrollView scrollView;
    /**
     * Listing detail from getDate, null until that request succeeds. The chat and call handlers
     * need the poster's data from it and return early while it is missing.
     */
    private LeaseInfoBean.DataBean bean1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_details);
        // Order matters here: initViews must bind every widget before initDates writes to them and
        // before addListeners attaches handlers, or the later calls would hit null fields.
        initViews();
        initDates();
        addListeners();
    }

    /**
     * Sends clicks of the back, top-right, share, favourite, report, chat, call, comment-bar and
     * comment-count views to onClick, and taps on preview rows to onItemClick.
     */
    private void addListeners() {
        tvBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvshare.setOnClickListener(this);
        tvcollect.setOnClickListener(this);
        tvjubao.setOnClickListener(this);
        chat.setOnClickListener(this);
        call.setOnClickListener(this);
        liull.setOnClickListener(this);
        messageNum.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Binds every widget from activity_equipment_details and creates the JumpInterface used for
     * navigation. It must run before any other method touches a view field.
     */
    private void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        tvRight = (ImageView) findViewById(R.id.tv_right3);
        tvRight.setVisibility(View.VISIBLE);
        mJumpInterface = new JumpInterface(this);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        imageTitle = (TextView) findViewById(R.id.tv_info_image_title);
        mPic1 = (ImageView) findViewById(R.id.lease_info_image1);
        mPic2 = (ImageView) findViewById(R.id.lease_info_image2);
        mPic3 = (ImageView) findViewById(R.id.lease_info_image3);
        mPic4 = (ImageView) findViewById(R.id.lease_info_image4);
        name = (TextView) findViewById(R.id.lease_info_title);
        delivery = (TextView) findViewById(R.id.lease_info_delivery);
        times = (TextView) findViewById(R.id.lease_info_time);
        address = (TextView) findViewById(R.id.lease_info_address);
        views = (TextView) findViewById(R.id.lease_info_views);
        tv_Time = (TextView) findViewById(R.id.lease_info_fa_time);
        price = (TextView) findViewById(R.id.lease_info_price);
        logisticsinvoice = (TextView) findViewById(R.id.lease_info_logisticsinvoice);
        content = (TextView) findViewById(R.id.lease_info_content);
        timell = (LinearLayout) findViewById(R.id.lease_info_time_ll);
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        liull = (LinearLayout) findViewById(R.id.rel_xq_liuyan);
        mListView = (ListView) findViewById(R.id.liu_myListView);
        messageNum = (TextView) findViewById(R.id.tv_xq_liuyan);

        layout = (LinearLayout) findViewById(R.id.ll_xiala);//下拉
        tvshare = (TextView) findViewById(R.id.tv_pd_share);
        tvcollect = (TextView) findViewById(R.id.tv_pd_collect);
        tvjubao = (TextView) findViewById(R.id.tv_jubao);
        chat = (TextView) findViewById(R.id.chat);
        call = (RelativeLayout) findViewById(R.id.call);
    }

    /**
     * Sets the title and the tinted notice, reads the listing id and kind from the intent, applies
     * a first pass of picture visibility, then starts the detail and favourite requests.
     */
    private void initDates() {
        tvTitle.setText("详情");
        //提示语变颜色
        String text = "温馨提示: 工友帮APP现阶段只为广大工友提供各类需求信息对接服务，过程中若出现任何纠纷问题，请通过法律等正规渠道进行解决。在工友帮APP使用过程中，请大家尽量选择通过实名或企业认证的用户进行沟通。";
        String color = "#ff0000";

        // Length of the text before the first colon. For this notice that prefix has four
        // characters, so the span end of length + 1 = 5 colours the colon as well.
        int length = text.split(":")[0].length();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_prompt.setText(spannableString);

        // Missing extras default to 0. A type of 0 matches neither branch below, so the picture
        // views keep their layout visibility.
        saleid = getIntent().getIntExtra("requireid", 0);
        type = getIntent().getIntExtra("type", 0);
        // This is only the first visibility pass. When getDate succeeds, it shows or hides the
        // title and pictures two to four based on which image paths the listing has, whatever the
        // type.
        if (type == 1) {
            imageTitle.setVisibility(View.VISIBLE);
            mPic1.setVisibility(View.VISIBLE);
            mPic2.setVisibility(View.VISIBLE);
            mPic3.setVisibility(View.VISIBLE);
            mPic4.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            imageTitle.setVisibility(View.GONE);
            mPic1.setVisibility(View.GONE);
            mPic2.setVisibility(View.GONE);
            mPic3.setVisibility(View.GONE);
            mPic4.setVisibility(View.GONE);
        }
        getDate();
        iscollect();
    }

    @Override
    public void onResume() {
        // Runs on every resume, not just at creation, so returning from the comments screen or the
        // chat reloads the three-entry preview.
        super.onResume();
        MobclickAgent.onPageStart("EquipmentDetailsActivity");
        MobclickAgent.onResume(this);
        chatList();
    }

    /**
     * Posts saleid to the detail endpoint. On code 200 it stores the result in bean1 and fills
     * every detail view; any other code leaves the views and bean1 as they were.
     */
    private void getDate() {
        MobclickAgent.onEvent(this, "getPublicSaleRentalInfo");
        AbRequestParams params = new AbRequestParams();
        params.put("saleid", String.valueOf(saleid));
        // URL-decodes the encoded parameter string only to make the log readable; the request
        // itself still sends params.
        Log.e(TAG, URLDecoder.decode(params.getParamString()));
        abHttpUtil.post("http://api.service.example/app/gyb/getPublicSaleRentalInfo/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "租赁详情" + s);
                LeaseInfoBean bean = AbJsonUtil.fromJson(s, LeaseInfoBean.class);
                if (bean.getCode() == 200) {
                    bean1 = bean.getData();
                    // Image1 is loaded with no null check, unlike pictures two to four. The
                    // launcher icon shows while it loads and again if the load fails.
                    Glide.with(getApplicationContext()).load("http://files.service.example" + bean1.getImage1()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).fitCenter().into(mPic1);
                    name.setText(bean1.getGoodstitle());
                    String time = DateUtils.timedate2(bean1.getCreatetime());
                    tv_Time.setText(time);
                    // Delivery codes 0 and 1 each map to a fixed label. Any other code leaves the
                    // view's previous text.
                    if (bean1.getSalerentaldelivery() == 0) {
                        delivery.setText("自提");
                    } else if (bean1.getSalerentaldelivery() == 1) {
                        delivery.setText("物流");
                    }

                    // The outer branch on salerentaltype picks which wording family the period
                    // label uses. The inner branch on saleorrental decides the rest: 1 shows the
                    // period row and a per-day price, while 2 hides the period row with INVISIBLE,
                    // which keeps its space, and shows a flat price.
                    if (bean1.getSalerentaltype() == 1) {
                        if (bean1.getSaleorrental() == 1) {
                            timell.setVisibility(View.VISIBLE);
                            // Cycles of 30, 90 and 180 get fixed labels; any other value is shown
                            // as a day count, so 45 becomes "45天起租".
                            if (bean1.getSalerentalcycle() == 30) {
                                times.setText("一个月起租");
                            } else if (bean1.getSalerentalcycle() == 90) {
                                times.setText("三个月起租");
                            } else if (bean1.getSalerentalcycle() == 180) {
                                times.setText("半年起租");
                            } else {
                                times.setText(bean1.getSalerentalcycle() + "天起租");
                            }
                            // The int cast truncates toward zero, so any price from -1.9 up to
                            // -1.0 shows the negotiable label instead of a figure. Otherwise
                            // String.valueOf keeps the decimal, so 120.0 prints as "￥ 120.0元/天".
                            if ((int) bean1.getSalerentalprice() == -1) {
                                price.setText("面议");
                            } else {
                                price.setText("￥ " + String.valueOf(bean1.getSalerentalprice()) + "元/天");
                            }
                        } else if (bean1.getSaleorrental() == 2) {
                            timell.setVisibility(View.INVISIBLE);
                            if ((int) bean1.getSalerentalprice() == -1) {
                                price.setText("面议");
                            } else {
                                price.setText("￥ " + String.valueOf(bean1.getSalerentalprice()) + "元");
                            }
                        }
                    } else if (bean1.getSalerentaltype() == 2) {
                        if (bean1.getSaleorrental() == 1) {
                            timell.setVisibility(View.VISIBLE);
                            if (bean1.getSalerentalcycle() == 30) {
                                times.setText("租一个月");
                            } else if (bean1.getSalerentalcycle() == 90) {
                                times.setText("租三个月");
                            } else if (bean1.getSalerentalcycle() == 180) {
                                times.setText("租半年");
                            } else {
                                // The other-cycle wording for this listing type: a cycle of 45
                                // becomes "租45天".
                                times.setText("租" + bean1.getSalerentalcycle() + "天");
                            }
                            if ((int) bean1.getSalerentalprice() == -1) {
                                price.setText("面议");
                            } else {
                                price.setText("￥ " + String.valueOf(bean1.getSalerentalprice()) + "元/天");
                            }
                        } else if (bean1.getSaleorrental() == 2) {
                            timell.setVisibility(View.INVISIBLE);
                            if ((int) bean1.getSalerentalprice() == -1) {
                                price.setText("面议");
                            } else {
                                price.setText("￥ " + String.valueOf(bean1.getSalerentalprice()) + "元");
                            }
                        }
                    }
                    address.setText(bean1.getSalerentaladdress());
                    // Displays three times the view count returned by the server.
                    views.setText(String.valueOf(bean1.getViews() * 3));
                    // isfapiao and isyunfei each take 1 or 2, giving four label combinations,
                    // where 2 means the item is included. The tax rate is only considered when
                    // isfapiao is 2: a rate of 0 prints no figure, and a positive rate is
                    // appended, so 6 gives "(含运费,含发票6%)". A negative rate or any other flag value
                    // leaves the previous text.
                    if (bean1.getIsfapiao() == 1 && bean1.getIsyunfei() == 1) {
                        logisticsinvoice.setText("(不含运费,不含发票)");
                    } else if (bean1.getIsfapiao() == 2 && bean1.getIsyunfei() == 2) {
                        if (bean1.getTaxrate() == 0) {
                            logisticsinvoice.setText("(含运费,含发票)");
                        } else if (bean1.getTaxrate()> 0) {
                            logisticsinvoice.setText("(含运费,含发票" + bean1.getTaxrate() + "%)");
                        }
                    } else if (bean1.getIsfapiao() == 1 && bean1.getIsyunfei() == 2) {
                        logisticsinvoice.setText("(含运费,不含发票)");
                    } else if (bean1.getIsfapiao() == 2 && bean1.getIsyunfei() == 1) {
                        if (bean1.getTaxrate() == 0) {
                            logisticsinvoice.setText("(不含运费,含发票)");
                        } else if (bean1.getTaxrate() > 0) {
                            logisticsinvoice.setText("(不含运费,含发票" + bean1.getTaxrate() + "%)");
                        }
                    }
                    content.setText(bean1.getSalerentalinfo());

                    // Counts above 999 are capped to "(999+)条". The comment-count click handler
                    // and both send callbacks later parse this label back into a number, so its
                    // "(N)条" shape must be kept.
                    if (bean1.getCommentsnum() <= 999) {
                        messageNum.setText("(" + String.valueOf(bean1.getCommentsnum() + ")条"));
                    } else if (bean1.getCommentsnum() > 999) {
                        messageNum.setText("(999+)条");
                    }
                    // Pictures two to four follow one pattern. A null path hides the view;
                    // otherwise the view is shown, loaded, and hidden again if Glide reports an
                    // exception. Returning false from the listener lets Glide still apply the
                    // error drawable or the loaded image.
                    if (bean1.getImage2() != null) {
                        imageTitle.setVisibility(View.VISIBLE);
                        mPic2.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext()).load("http://files.service.example" + bean1.getImage2()).listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                Log.e(TAG, "mPic2加载失败");
                                mPic2.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                Log.e(TAG, "mPic2加载成功");
                                mPic2.setVisibility(View.VISIBLE);
                                return false;
                            }
                        }).fitCenter().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(mPic2);
                    } else {
                        // Only this image2 branch hides the title; the image3 and image4 branches
                        // only ever show it. The title therefore ends up visible exactly when at
                        // least one of pictures two to four has a path.
                        mPic2.setVisibility(View.GONE);
                        imageTitle.setVisibility(View.GONE);
                    }
                    if (bean1.getImage3() != null) {
                        imageTitle.setVisibility(View.VISIBLE);
                        mPic3.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext()).load("http://files.service.example" + bean1.getImage3()).listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                mPic3.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                mPic3.setVisibility(View.VISIBLE);
                                return false;
                            }
                        }).fitCenter().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(mPic3);
                    } else {
                        mPic3.setVisibility(View.GONE);
                    }
                    if (bean1.getImage4() != null) {
                        imageTitle.setVisibility(View.VISIBLE);
                        mPic4.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext()).load("http://files.service.example" + bean1.getImage4()).listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                mPic4.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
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
            public void onFailure(int i, String s, Throwable throwable) {
                // No view is reset on failure, so the screen keeps its layout defaults and bean1
                // stays null, leaving chat and call inert.
                NetIntentl.onFailure(EquipmentDetailsActivity.this, i, s, throwable, "http://api.service.example/app/gyb/getPublicSaleRentalInfo/v2.0");
            }
        });
    }

    /**
     * Requests the first page of three comments for this listing and replaces the preview with it.
     * The adapter is created on the first successful response and only notified on later ones.
     */
    private void chatList() {
        MobclickAgent.onEvent(this, "queryMessAndHuifu2");
        AbRequestParams params = new AbRequestParams();
        params.put("currentpage", "1");
        params.put("pagesize", "3");
        params.put("receiveid", String.valueOf(saleid));
        // The same type value 3 is sent by setContent and setRevert and passed to the comments and
        // report screens, so the preview, new comments, replies and reports all use one type.
        params.put("type", "3");
        abHttpUtil.post("http://api.service.example/app/gyb/queryMessAndHuifu/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "chatList内容" + s);
                DynamicChat bean = AbJsonUtil.fromJson(s, DynamicChat.class);
                if (bean.getCode() == 200) {
                    // Clearing before addAll makes a reload replace the rows rather than append to
                    // them, so repeated resumes do not duplicate entries.
                    if (list.size() != 0) {
                        list.clear();
                    }
                    list.addAll(bean.getData());
                    // Scrolling to the top happens only when the adapter is first attached. Later
                    // reloads just notify the adapter, with no scroll call.
                    if (adapter == null) {
                        adapter = new ChatAdapter(EquipmentDetailsActivity.this, list);
                        mListView.setAdapter(adapter);
                        //获取成功后重置ScrollView到顶部
                        scrollView.smoothScrollTo(0, 0);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(EquipmentDetailsActivity.this, i, s, throwable, "http://api.service.example/app/gyb/queryMessAndHuifu/v2.0");
            }
        });
    }

    /**
     * 收藏 - 是否收藏
     */
    private void iscollect() {
        // Asks the server whether the logged-in worker has favourited this listing. Code 200 means
        // yes and any other code means no, so an error response also shows the not-favourited
        // state.
        Log.e(TAG, "查看是否收藏");
        MobclickAgent.onEvent(this, "isStoreSaleRental");
        AbRequestParams params = new AbRequestParams();
        // Like every request here, this reads the worker id from shared preferences at call time
        // rather than caching it on the activity.
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("saleid", String.valueOf(saleid));
        abHttpUtil.post("http://api.service.example/app/gyb/isStoreSaleRental/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "收藏>>>>>" + s);
                BaseBean2 bean = AbJsonUtil.fromJson(s, BaseBean2.class);
                if (bean.getCode() == 200) {
                    hascollect = true;
                    tvcollect.setText("已收藏");
                } else {
                    hascollect = false;
                    tvcollect.setText("未收藏");
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(EquipmentDetailsActivity.this, i, s, throwable, "http://api.service.example/app/gyb/isStoreSaleRental/v2.0");
            }
        });
    }

    /**
     * Share callback. Success, cancel and failure each show a toast naming the platform, except
     * that a failure carrying a throwable shows the throwable's message instead.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(EquipmentDetailsActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
                Toast.makeText(EquipmentDetailsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(EquipmentDetailsActivity.this, platform + " 分享失败了", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(EquipmentDetailsActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in addListeners by view id. Ids that are not
        // registered fall through to the empty default branch.
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            // Tapping the top-right icon toggles ll_xiala between VISIBLE and GONE, but only while
            // isself is false.
            case R.id.tv_right3:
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
            //评论相关
            case R.id.rel_xq_liuyan:
                // Users who fail the UserinfoUtil.userIsEditInfo check are sent to
                // AlterinfoActivity instead of getting the comment popup. The same check gates
                // chatting and reporting.
                if (UserinfoUtil.userIsEditInfo(this)) {
                    mPopupWindows = new PopupWindows(this, liull);
                } else {
                    UserinfoUtil.userJump(this, AlterinfoActivity.class);
                }
                break;
            case R.id.tv_xq_liuyan:
                // Recovers the current count from the label: "(12)条" gives 12, and "(999+)条" gives
                // 999 once the plus is split off. This relies on the label keeping the "(N)条"
                // shape.
                String content = messageNum.getText().toString().trim().split("\\(")[1].split("\\)")[0];
                int num;
                if (content.indexOf("+") != -1) {
                    num = Integer.valueOf(content.split("\\+")[0]);
                } else {
                    num = Integer.valueOf(content);
                }
                // Opens the full comment list for a result with request code 100, passing type 3,
                // the listing id and the current count. onActivityResult reads the updated count
                // back.
                mJumpInterface.JumpForResultInt(CommentsActivity.class, 100, 3, saleid, num);
                break;
            //评论相关
            case R.id.chat:
                // Chat needs the poster's data from getDate, so taps before that request has
                // succeeded do nothing.
                if (bean1 == null) {
                    break;
                }
                //判断是否已登录聊天服务器
                if (!EMClient.getInstance().isLoggedInBefore()) {
                    if (AbSharedUtil.getInt(this, "workerid") != 0) {
                        Log.e(TAG, "伪登录状态重新登录,没有登录聊天服务器");
                        emclientLogin("w-" + AbSharedUtil.getInt(this, "workerid"));
                    } else {
                        mJumpInterface.Jump(LoginActivity.class);
                    }
                } else {
                    Log.e(TAG, "已登录状态重新登录,直接聊天");
                    if (UserinfoUtil.userIsEditInfo(this)) {
                        // Chat is refused with a toast when the stored worker id equals the
                        // listing's workerid, that is, when the user owns this listing.
                        if (AbSharedUtil.getInt(this, "workerid") != bean1.getWorkerid()) {
                            //如果不是自己的订单，可以发起聊天
                            List<EaseUser> userList = new ArrayList();
                            // Registers the poster as a chat contact, with id "w-" plus the
                            // tbworker id, an avatar URL built from workerphoto if it is non-empty
                            // and from headportrait otherwise, and the poster's name. It then
                            // marks contact sync as done and notifies listeners, before starting
                            // ChatActivity with the listing's workerid and the poster's name.
                            EaseUser user = new EaseUser("w-" + bean1.getTbworker().getWorkerid());
                            EaseCommonUtils.setUserInitialLetter(user);
                            if (bean1.getTbworker().getWorkerphoto() != null && bean1.getTbworker().getWorkerphoto().length() != 0) {
                                user.setAvatar("http://api.service.example/" + bean1.getTbworker().getWorkerphoto());
                            } else {
                                user.setAvatar("http://api.service.example/" + bean1.getTbworker().getHeadportrait());
                            }
                            user.setNickname(bean1.getTbworker().getWorkername());
                            userList.add(user);
                            DemoHelper.getInstance().getModel().setContactSynced(true);
                            DemoHelper.getInstance().updateContactList(userList);
                            DemoHelper.getInstance().notifyContactsSyncListener(true);
                            Intent intent = new Intent(this, ChatActivity.class);
                            intent.putExtra("userId", "w-" + bean1.getWorkerid());
                            intent.putExtra("userName", bean1.getTbworker().getWorkername());
                            startActivity(intent);
                        } else {
                            AbToastUtil.showToast(this, "请勿对自己发起聊天哦!");
                        }
                    } else {
                        UserinfoUtil.userJump(this, AlterinfoActivity.class);
                    }
                }
                break;
            case R.id.call:
                // Calling needs the poster's phone number from getDate, so taps before that
                // request has succeeded do nothing.
                if (bean1 == null) {
                    break;
                }
                // ACTION_DIAL only opens the dialer with the poster's number filled in, so the
                // user still places the call. Dialling one's own listing is refused with a toast.
                if (AbSharedUtil.getInt(this, "workerid") != bean1.getWorkerid()) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + bean1.getTbworker().getUsertel());
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    AbToastUtil.showToast(this, "不能对自己拨打电话!");
                }
                break;
            case R.id.tv_pd_share:
                // The shared link carries saleid as its requireId query value. The share panel
                // offers four platforms and reports the outcome through umShareListener.
                Log.e(TAG, "fenxiang" + saleid);
                UMImage image = new UMImage(this, R.mipmap.icon1);
                UMWeb web = new UMWeb("http://share.service.example/web/deviceDetails.html?requireId=" + saleid);
                web.setTitle("自从有了工友帮，租赁、出售再也不用愁");//标题
                web.setDescription("信息多，价格好，租售效率高!");//描述
                web.setThumb(image);  //分享图标
                new ShareAction(this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener).open();
                break;
            case R.id.tv_pd_collect:
                // hascollect picks the direction of the request. The label and flag only change in
                // the request callbacks, so a second tap before the reply arrives sends the same
                // request again.
                if (hascollect) {
                    //取消收藏
                    delete2();
                } else {
                    //收藏
                    collect();
                }
                break;
            case R.id.tv_jubao:
                // Opens the report screen with the listing id and type 3, then closes the dropdown
                // and resets isXiala.
                if (UserinfoUtil.userIsEditInfo(this)) {
                    Intent intent = new Intent(this, ReportActivity.class);
                    intent.putExtra("requireid", saleid);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                    layout.setVisibility(View.GONE);
                    isXiala = false;
                } else {
                    UserinfoUtil.userJump(this, AlterinfoActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                Log.e(TAG, "哈哈哈哈");
                int num = data.getIntExtra("num", 0);
                if (num <= 999) {
                    messageNum.setText("(" + String.valueOf(num) + ")条");
                } else if (num > 999) {
                    messageNum.setText("(999+)条");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int mid = list.get(position).getMid();
        mPopupWindows1 = new PopupWindows1(this, mListView, mid);
    }

    // 回复评论
    private void setRevert(final String content, final int mid, final EditText etMessage) {
        // Posts a reply to comment mid under type 3, with the loading dialog shown from start to
        // finish. On code 200 it copies the returned message into a new preview row, updates the
        // preview and count, and closes the reply popup.
        MobclickAgent.onEvent(this, "huifuMess2");
        AbRequestParams params = new AbRequestParams();
        params.put("mid", String.valueOf(mid));
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("message", content);
        params.put("type", "3");
        abHttpUtil.post("http://api.service.example/app/gyb/huifuMess/v2.0", params, new AbStringHttpResponseListener() {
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
            public void onSuccess(int i, String s) {
                Log.e(TAG, "setRevert内容" + s);
                Chat chat = AbJsonUtil.fromJson(s, Chat.class);
                if (chat != null && chat.getCode() == 200) {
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
                    // The row's avatar comes from the locally stored photo preference, not from
                    // the response.
                    bean.setHeadportrait(AbSharedUtil.getString(EquipmentDetailsActivity.this, "photo"));
                    Log.e(TAG, "回复内容" + bean.toString());
                    // The newest entry goes first, and when the preview already holds three or
                    // more rows the last one is dropped first. For example, rows [A, B, C] plus
                    // reply R become [R, A, B].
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
                    // Reparses the count label and raises it by one: 998 becomes "(999)条", while
                    // 999 or the capped 999+ label gives "(999+)条".
                    String content = messageNum.getText().toString().trim().split("\\(")[1].split("\\)")[0];
                    int num;
                    if (content.indexOf("+") != -1) {
                        num = Integer.valueOf(content.split("\\+")[0]);
                    } else {
                        num = Integer.valueOf(content);
                    }
                    // The first branch attaches a new adapter if no preview has loaded yet.
                    // Otherwise the existing adapter gets the list through setData and is
                    // notified.
                    if (adapter == null) {
                        Log.e(TAG, "适配器空");
                        adapter = new ChatAdapter(EquipmentDetailsActivity.this, list);
                        mListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        if (num < 999) {
                            messageNum.setText("(" + String.valueOf(num + 1) + ")条");
                        } else {
                            messageNum.setText("(999+)条");
                        }
                    } else {
                        Log.e(TAG, "适配器不空");
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                        if (num < 999) {
                            messageNum.setText("(" + String.valueOf(num + 1) + ")条");
                        } else {
                            messageNum.setText("(999+)条");
                        }
                    }
                    // Only the reply popup is closed here, after hiding the keyboard through the
                    // imm its constructor set and clearing the input.
                    if (mPopupWindows1 != null && mPopupWindows1.isShowing()) {
                        //popupWindow存在，并且在显示
                        imm.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
                        etMessage.setText("");
                        mPopupWindows1.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(EquipmentDetailsActivity.this, i, s, throwable, "http://api.service.example/app/gyb/huifuMess/v2.0");
            }
        });
    }

    /**
     * Comment input popup. It inflates dialog_ping, shows itself at the bottom of the given parent
     * as soon as it is constructed, opens the keyboard, stores the manager in imm, and on send
     * passes non-blank text to setContent.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.dialog_ping, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            final EditText etMessage = (EditText) view.findViewById(R.id.et_message);
            etMessage.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            TextView tvSend = (TextView) view.findViewById(R.id.tv_send);
            // 设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // Focusable lets the EditText inside the popup take keyboard input, and outside
            // touches close the popup.
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setTouchable(true);

            this.setContentView(view);
            // 显示窗口
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
            this.update();
            // 弹出软键盘
            imm = (InputMethodManager) EquipmentDetailsActivity.this.getSystemService(INPUT_METHOD_SERVICE);
            // Opens the keyboard so the user can type at once; setContent and setRevert close it
            // again with hideSoftInputFromWindow after a successful send.
            imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
            // 发送按钮点击事件监听器
            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isEmpty shows a toast and returns true for blank input, so a blank comment
                    // is never sent.
                    if (!isEmpty(etMessage)) {
                        String content = etMessage.getText().toString().trim();
                        setContent(etMessage, content);

                    }
                }
            });
        }
    }

    // 回复评论弹窗
    public class PopupWindows1 extends PopupWindow {
        /**
         * Reply popup with the same layout and window setup as PopupWindows but a reply hint. It
         * carries the tapped comment's mid through to setRevert.
         */
        public PopupWindows1(Context mContext, View parent, final int mid) {
            View view = View.inflate(mContext, R.layout.dialog_ping, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            final EditText etMessage = (EditText) view.findViewById(R.id.et_message);
            etMessage.setHint("请填写回复内容");
            etMessage.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            TextView tvSend = (TextView) view.findViewById(R.id.tv_send);

            // 设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setTouchable(true);

            this.setContentView(view);
            // 显示窗口
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
            this.update();
            // 弹出软键盘
            imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
            // 发送按钮点击事件监听器
            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEmpty(etMessage)) {
                        Log.e(TAG, "lis>>>" + list.toString());
                        String content = etMessage.getText().toString().trim();
                        setRevert(content, mid, etMessage);
                    }
                }
            });
        }
    }

    // 登录聊天服务器后发起聊天
    private void emclientLogin(String s) {
        // Logs in to the chat server as the given user id. On success it loads groups and
        // conversations, repeats onClick's profile and ownership checks, and opens the chat; on
        // error it only logs the code and message.
        EMClient.getInstance().login(s, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // Loads the client's groups and conversations right after login, before the checks
                // that may open ChatActivity.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.e(TAG, "登录聊天服务器成功！");
                if (UserinfoUtil.userIsEditInfo(EquipmentDetailsActivity.this)) {
                    if (AbSharedUtil.getInt(EquipmentDetailsActivity.this, "workerid") != bean1.getWorkerid()) {
                        //如果不是自己的订单，可以发起聊天
                        List<EaseUser> userList = new ArrayList();
                        EaseUser user = new EaseUser("w-" + bean1.getTbworker().getWorkerid());
                        EaseCommonUtils.setUserInitialLetter(user);
                        if (bean1.getTbworker().getWorkerphoto() != null && bean1.getTbworker().getWorkerphoto().length() != 0) {
                            user.setAvatar("http://api.service.example/" + bean1.getTbworker().getWorkerphoto());
                        } else {
                            user.setAvatar("http://api.service.example/" + bean1.getTbworker().getHeadportrait());
                        }
                        user.setNickname(bean1.getTbworker().getWorkername());
                        userList.add(user);
                        DemoHelper.getInstance().getModel().setContactSynced(true);
                        DemoHelper.getInstance().updateContactList(userList);
                        DemoHelper.getInstance().notifyContactsSyncListener(true);
                        Intent intent = new Intent(EquipmentDetailsActivity.this, ChatActivity.class);
                        intent.putExtra("userId", "w-" + bean1.getWorkerid());
                        intent.putExtra("userName", bean1.getTbworker().getWorkername());
                        startActivity(intent);
                    } else {
                        AbToastUtil.showToast(EquipmentDetailsActivity.this, "请勿对自己发起聊天哦!");
                    }
                } else {
                    UserinfoUtil.userJump(EquipmentDetailsActivity.this, AlterinfoActivity.class);
                }

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, code + "登录聊天服务器失败！" + message);
            }
        });
    }

    /**
     * Posts a new top-level comment on this listing, with saleid as receiveid and type 3. On code
     * 200 it prepends the returned message to the preview, raises the count label, clears the
     * input, hides the keyboard and closes the comment popup.
     */
    private void setContent(final EditText etMessage, String content) {
        MobclickAgent.onEvent(this, "addMess1");
        AbRequestParams params = new AbRequestParams();
        params.put("userid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("receiveid", String.valueOf(saleid));
        params.put("message", content);
        params.put("type", "3");
        abHttpUtil.post("http://api.service.example/app/gyb/addMess/v2.0", params, new AbStringHttpResponseListener() {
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
            public void onSuccess(int i, String s) {
                Log.e(TAG, "setContent内容" + s);
                Chat bean = AbJsonUtil.fromJson(s, Chat.class);
                Log.e(TAG, "setContent内容实体" + bean.toString());
                if (bean.getCode() == 200) {
                    // This local bean1 shadows the listing field; it only builds the new preview
                    // row and leaves the listing detail untouched.
                    DynamicChat.DataBean bean1 = new DynamicChat.DataBean();
                    bean1.setUserid(bean.getData().getUserid());
                    bean1.setType(bean.getData().getType());
                    bean1.setSendname(bean.getData().getSendname());
                    bean1.setCreatetime(bean.getData().getCreatetime());
                    bean1.setIshuifu(bean.getData().getIshuifu());
                    bean1.setMessage(bean.getData().getMessage());
                    bean1.setMid(bean.getData().getMid());
                    bean1.setReceiveid(bean.getData().getReceiveid());
                    bean1.setSendid(bean.getData().getSendid());
                    bean1.setWorkerphoto(bean.getData().getWorkerphoto());
                    bean1.setHeadportrait(AbSharedUtil.getString(EquipmentDetailsActivity.this, "photo"));
                    // Same front-insert and trim as in setRevert, so the preview keeps its newest
                    // rows.
                    if (list.size() != 0) {
                        if (list.size() < 3) {
                            list.add(0, bean1);
                        } else if (list.size() >= 3) {
                            list.remove(list.size() - 1);
                            list.add(0, bean1);
                        }
                    } else {
                        list.add(bean1);
                    }
                    String content = messageNum.getText().toString().trim().split("\\(")[1].split("\\)")[0];
                    int num;
                    if (content.indexOf("+") != -1) {
                        num = Integer.valueOf(content.split("\\+")[0]);
                    } else {
                        num = Integer.valueOf(content);
                    }
                    // The count is raised before the adapter branch, so it changes whether or not
                    // the preview had loaded. For example, "(41)条" becomes "(42)条".
                    if (num < 999) {
                        messageNum.setText("(" + String.valueOf(num + 1) + ")条");
                    } else {
                        messageNum.setText("(999+)条");
                    }
                    if (adapter == null) {
                        adapter = new ChatAdapter(EquipmentDetailsActivity.this, list);
                        mListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        etMessage.setText("");
                        imm.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
                        // mPopupWindows is the popup whose send button started this request, so it
                        // is set by the time this runs.
                        if (mPopupWindows.isShowing()) {
                            mPopupWindows.dismiss();
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                        etMessage.setText("");
                        imm.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
                        if (mPopupWindows.isShowing()) {
                            mPopupWindows.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(EquipmentDetailsActivity.this, i, s, throwable, "http://api.service.example/app/gyb/addMess/v2.0");
            }
        });
    }


    /**
     * Returns true, after a toast asking for comment text, when the trimmed input is empty
     * according to StrUtil.isEmpty; otherwise returns false without a toast.
     */
    private boolean isEmpty(EditText content) {
        boolean isempty = false;
        if (StrUtil.isEmpty(content.getText().toString().trim())) {
            AbToastUtil.showToast(this, "请输入评论内容");
            isempty = true;
        }
        return isempty;
    }


    /**
     * Adds this listing to the worker's favourites. On code 200 it shows a toast, sets the label
     * and hascollect, and closes the dropdown; otherwise it toasts the server's error message and
     * leaves the state unchanged.
     */
    private void collect() {
        Log.e(TAG, "collect");
        MobclickAgent.onEvent(this, "addUserStoreSaleRental");
        AbRequestParams params = new AbRequestParams();
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("saleid", String.valueOf(saleid));
        abHttpUtil.post("http://api.service.example/app/gyb/addUserStoreSaleRental/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "collect内容" + s);
                BaseBean bean = AbJsonUtil.fromJson(s, BaseBean.class);
                if (bean.getCode() == 200) {
                    mToast(EquipmentDetailsActivity.this, "收藏成功");
                    tvcollect.setText("已收藏");
                    hascollect = true;
                    layout.setVisibility(View.GONE);
                    isXiala = false;
                } else {
                    AbToastUtil.showToast(EquipmentDetailsActivity.this, bean.getErrorMessage());
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(EquipmentDetailsActivity.this, i, s, throwable, "http://api.service.example/app/gyb/addUserStoreSaleRental/v2.0");
            }
        });
    }

    /**
     * Mirror of collect that removes the favourite. On code 200 it clears hascollect, resets the
     * label and closes the dropdown; otherwise it toasts the server's error message.
     */
    private void delete2() {
        Log.e(TAG, "删除收藏");
        MobclickAgent.onEvent(this, "deleteUserStoreSaleRental1");
        AbRequestParams params = new AbRequestParams();
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("saleid", String.valueOf(saleid));
        abHttpUtil.post("http://api.service.example/app/gyb/deleteUserStoreSaleRental/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "删除收藏" + s);
                BaseBean bean = AbJsonUtil.fromJson(s, BaseBean.class);
                if (bean.getCode() == 200) {
                    mToast(EquipmentDetailsActivity.this, "收藏取消");
                    tvcollect.setText("未收藏");
                    hascollect = false;
                    layout.setVisibility(View.GONE);
                    isXiala = false;
                } else {
                    AbToastUtil.showToast(EquipmentDetailsActivity.this, bean.getErrorMessage());
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(EquipmentDetailsActivity.this, i, s, throwable, "http://api.service.example/app/gyb/deleteUserStoreSaleRental/v2.0");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onPageStart and onResume calls in onResume, using the same page name, so
        // each visit to this screen is counted as one start and one end.
        MobclickAgent.onPageEnd("EquipmentDetailsActivity");
        MobclickAgent.onPause(this);
    }
}
