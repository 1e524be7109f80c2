/*
 * Shows one post and its paged comment list, and lets the user comment, reply, delete comments,
 * like and share it. The post's id arrives in the "type" intent extra; postDid fills a header view
 * above the list, and getChatList pages comments into the shared list that backs ChatAdapter.
 * Posting, replying and deleting change that list in place and adjust the comment count, which is
 * kept only as text in tv_title in the form "...(n)" and parsed back from it. Leaving through the
 * back button or key returns the post id, like state and the like, view and comment counts to the
 * caller as RESULT_OK extras. currentpage is shared between the refresh callbacks and the list
 * request.
 */
package com.jalrevan.workmate.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.adapter.ChatAdapter;
import com.jalrevan.workmate.adapter.SmallpicAdapter1;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.Chat;
import com.jalrevan.workmate.bean.CircleBean;
import com.jalrevan.workmate.bean.DynamicChat;
import com.jalrevan.workmate.utils.DateUtils;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.StrUtil;
import com.jalrevan.workmate.utils.UpTitle;
import com.jalrevan.workmate.view.Image.PictureConfig;
import com.jalrevan.workmate.view.MyGridView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity handles its own refresh, load-more, click, item-click and long-click events, so
 * each callback below switches on the view or list position rather than using separate listener
 * objects.
 */
public class CommentDetailsActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener, View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final String TAG = "工友帮>>>CommentDetailsActivity";
    private TextView tvBack;
    private TextView tvTitle;
    /**
     * Backing list for ChatAdapter; the adapter keeps this same instance, so in-place changes only
     * need a notify. Because the header is list position 0, comment i sits at ListView position i
     * + 1.
     */
    private List<DynamicChat.DataBean> list = new ArrayList<>();
    private ChatAdapter adapter;
    private EditText etContent;
    private TextView tv_send;
    private View header;
    private TextView name;
    private TextView address;
    private TextView content;
    private TextView time;
    private ImageView imageView;
    /**
     * Post id read from the "type" extra (0 when absent); sent with every details, list and
     * comment request and returned to the caller.
     */
    private int did = 0;
    private MyGridView myGridView;
    private TextView dianzan;
    private TextView tv_title;
    private ImageView share;
    private CircleBean bean;
    private TextView liang;
    private String textContext;
    /**
     * Like state, taken from the "isZan" extra with a default of true, overwritten by each like
     * response and returned on exit.
     */
    private boolean isZan;
    /**
     * One-based page index: reset to 1 by onResume and onRefresh, raised by onLoadmore, and
     * lowered again when that page's request fails.
     */
    private int currentpage = 1;
    private String pagesize = "15";
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout circle_rl;
    private ListView myListView;
    private LinearLayout circle_ll;
    /**
     * The reply popup opened last; setRevert reads it after a successful reply to close it.
     */
    private PopupWindows mPopupWindows;
    private String workerName;
    private InputMethodManager imm;
    /**
     * Full image URLs for the picture pager, rebuilt from the post's images on every successful
     * details load.
     */
    private ArrayList<String> sms = new ArrayList<>();
    /**
     * Stays 0 until a like request succeeds, then set to 1 and returned as the "zan" extra,
     * marking that a like action happened here.
     */
    private int zan = 0;
    /**
     * View count parsed from the liang text when leaving, returned as "zanNum".
     */
    private int zanNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_details);
        // Views must exist before iniDates, because the details callback writes into the header
        // views; the comment list itself is loaded from onResume.
        initViews();
        iniDates();
        addListeners();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommentDetailsActivity");
        MobclickAgent.onResume(this);
        // Each return to this screen reloads the first page; page 1 clears the list, so comments
        // are not duplicated, and coming back from the picture pager also triggers a reload.
        currentpage = 1;
        getChatList();
    }


    /**
     * Requests one page of comments for the post (receiveid = did, type "5", 15 per page) and
     * merges it into list.
     */
    private void getChatList() {
        MobclickAgent.onEvent(this, "queryMessAndHuifu");// 友盟统计
        AbRequestParams params = new AbRequestParams();
        // Snapshot of the requested page; currentpage can change before the response arrives, so
        // the clear-or-append decision and the rollback use this value.
        final int page = currentpage;
        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize", pagesize);
        params.put("receiveid", String.valueOf(did));
        params.put("type", "5");
        String url = "http://api.workmate.example/gongyoubang/gyb/queryMessAndHuifu/v2.0";
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "chatList内容" + content);
                DynamicChat bean = AbJsonUtil.fromJson(content, DynamicChat.class);
                // On any code other than 200 the list and adapter are left unchanged.
                if (bean.getCode() == 200) {
                    // Page 1 replaces the list; later pages are appended. An empty later page only
                    // shows a "no data" toast, e.g. loading page 3 with nothing returned keeps
                    // pages 1 and 2 as they are.
                    if (page == 1) {
                        list.clear();
                    } else if (currentpage > 1) {
                        if (bean.getData().size() == 0) {
                            AbToastUtil.showToast(CommentDetailsActivity.this,"暂无数据");
                        }
                    }
                    list.addAll(bean.getData());
                    // The adapter is created on the first successful load and bound to list; after
                    // that a notify is enough.
                    if (adapter == null) {
                        adapter = new ChatAdapter(CommentDetailsActivity.this, list);
                        myListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(CommentDetailsActivity.this, statusCode, content, error, url);
                // Rolls back only when no other call has changed currentpage since, e.g. a failed
                // page 3 with currentpage still 3 drops it to 2, so the next load-more asks for
                // page 3 again; a failed page 1 is never rolled back.
                if (page > 1 && currentpage == page) {
                    currentpage--;
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommentDetailsActivity");
        MobclickAgent.onPause(this);
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        header = LayoutInflater.from(this).inflate(R.layout.item_my_dynamic_header, null);
        imageView = (ImageView) header.findViewById(R.id.header_circle_photo);
        name = (TextView) header.findViewById(R.id.header_circle_name);
        address = (TextView) header.findViewById(R.id.header_circle_address);
        content = (TextView) header.findViewById(R.id.header_circle_content);
        time = (TextView) header.findViewById(R.id.header_circle_time);
        dianzan = (TextView) header.findViewById(R.id.commentdetails_zan);
        tv_title = (TextView) header.findViewById(R.id.tv_title);
        share = (ImageView) header.findViewById(R.id.commentdetails_share);
        liang = (TextView) header.findViewById(R.id.commentdetails_liang);
        myGridView = (MyGridView) header.findViewById(R.id.header_circle_mygridview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        // Pull-down and load-more animations; load-more fires automatically near the bottom, even
        // when the comments do not fill the screen.
        refreshLayout.setRefreshHeader(new BezierRadarHeader(this).setPrimaryColor(Color.parseColor("#558ED5")));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableAutoLoadmore(true);

        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setLoadmoreFinished(false);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        myListView = (ListView) findViewById(R.id.circle_listview);
        myListView.addHeaderView(header);
        circle_ll = (LinearLayout) findViewById(R.id.circle_ll);
        etContent = (EditText) findViewById(R.id.et_circle_content);
        tv_send = (TextView) findViewById(R.id.tv_send);
        circle_rl = (RelativeLayout) findViewById(R.id.circle_rl);
        // Keeps the comment field above the soft keyboard by scrolling circle_rl.
        controlKeyboardLayout(circle_rl, etContent);


    }

    /**
     * Runs on every global layout pass of root, judging whether the keyboard is up from how far
     * the visible window frame falls short of the root view's height.
     */
    public void controlKeyboardLayout(final View root, final View editLayout) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //判断窗口可见区域大小
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                //如果屏幕高度和Window可见区域高度超过100，则判断视为键盘显示状态
                int screenHight = root.getRootView().getHeight();
                // Example: root view 1920 px tall with the visible frame ending at 1100 gives 820,
                // above 100, so the keyboard is treated as shown.
                int heightDifference = screenHight - r.bottom;
                if (heightDifference > 100) {
                    //根据高度差修改EditText布局位置
                    Log.e(TAG, "不可视区域高度大于100，则键盘显示");
                    int[] location = new int[2];
                    editLayout.getLocationInWindow(location);
                    // Scroll distance is the edit view's bottom in window coordinates minus the
                    // visible bottom, e.g. top 1800 + height 100 - 1100 = 800, which lifts the
                    // field to just above the keyboard.
                    int scrollHeight = location[1] + editLayout.getHeight() - r.bottom;
                    //滚动配置Activity根布局的.scrollTo方法
                    root.scrollTo(0, scrollHeight);
                } else {
                    Log.e(TAG, "不可视区域高度小于100，则键盘隐藏");
                    //滚回初始位置
                    root.scrollTo(0, 0);
                }

            }
        });
    }


    private void iniDates() {
        tvTitle.setText("评论");
        // The post id travels in the "type" extra; 0 is used when it is missing.
        did = getIntent().getIntExtra("type", 0);
        isZan = getIntent().getBooleanExtra("isZan", true);
        postDid();
    }


    /**
     * Loads the post details for did and the locally stored worker id, then fills the header:
     * photo, images, like and view counts, comment count, author, city, text and time.
     */
    private void postDid() {
        Log.e(TAG, "did>>>" + did);
        MobclickAgent.onEvent(this, "getDynamicInfo");// 友盟统计
        AbRequestParams params = new AbRequestParams();
        params.put("did", String.valueOf(did));
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        Log.e(TAG, "fa" + URLDecoder.decode(params.getParamString()));
        String url = "http://api.workmate.example/gongyoubang/gyb/getDynamicInfo/v2.0";
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, statusCode + "动态详情" + content);
                // Stored in the bean field and replaced on every call, since refresh and load-more
                // both call this method again.
                bean = AbJsonUtil.fromJson(content, CircleBean.class);
                if (bean != null && bean.getCode() == 200) {
                    // The photo path from the response is appended to the file host and drawn
                    // cropped to a circle, with a placeholder while loading.
                    Glide.with(getApplicationContext()).load("http://files.workmate.example" + bean.getData().getWorkerphoto()).centerCrop()
                            .placeholder(R.mipmap.icon).centerCrop().transform(new GlideCircleTransform(CommentDetailsActivity.this)).into(imageView);
                    // Cleared first so repeated loads from refresh or load-more do not stack
                    // duplicate URLs for the pager.
                    sms.clear();
                    for (int i = 0; i < bean.getData().getImages().size(); i++) {
                        sms.add("http://files.workmate.example" + bean.getData().getImages().get(i).getImage());
                    }
                    // Grid columns by image count: 1 → 1, 2 → 2, 3 → 3, 4 → 2 (a 2×2 grid), more
                    // than 4 → 3; with no images the grid is hidden.
                    if (bean.getData().getImages().size() == 1) {
                        Log.e(TAG, "图片只有1个>>>" + bean.getData().getImages().size());
                        myGridView.setVisibility(View.VISIBLE);
                        myGridView.setNumColumns(1);
                        myGridView.setAdapter(new SmallpicAdapter1(CommentDetailsActivity.this, bean.getData().getImages()));
                    } else if (bean.getData().getImages().size() == 2) {
                        Log.e(TAG, "图片只有2个>>>" + bean.getData().getImages().size());
                        myGridView.setVisibility(View.VISIBLE);
                        myGridView.setNumColumns(2);
                        myGridView.setAdapter(new SmallpicAdapter1(CommentDetailsActivity.this, bean.getData().getImages()));
                    } else if (bean.getData().getImages().size() == 3) {
                        Log.e(TAG, "图片只有3个>>>" + bean.getData().getImages().size());
                        myGridView.setVisibility(View.VISIBLE);
                        myGridView.setNumColumns(3);
                        myGridView.setAdapter(new SmallpicAdapter1(CommentDetailsActivity.this, bean.getData().getImages()));
                    } else if (bean.getData().getImages().size() == 4) {
                        Log.e(TAG, "图片只有4个>>>" + bean.getData().getImages().size());
                        myGridView.setVisibility(View.VISIBLE);
                        myGridView.setNumColumns(2);
                        myGridView.setAdapter(new SmallpicAdapter1(CommentDetailsActivity.this, bean.getData().getImages()));
                    } else if (bean.getData().getImages().size() > 4) {
                        Log.e(TAG, "图片超过4个>>>" + bean.getData().getImages().size());
                        myGridView.setVisibility(View.VISIBLE);
                        myGridView.setNumColumns(3);
                        myGridView.setAdapter(new SmallpicAdapter1(CommentDetailsActivity.this, bean.getData().getImages()));
                    } else {
                        myGridView.setVisibility(View.GONE);
                    }
                    // clicknum is the like count shown on dianzan; isIsdel picks the filled or the
                    // outline icon.
                    dianzan.setText(String.valueOf(bean.getData().getClicknum()));
                    if (bean.getData().isIsdel()) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.yizan);
                        dianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    } else if (!bean.getData().isIsdel()) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.zan);
                        dianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                    // The comment count lives only in this text; postChat, setRevert,
                    // deleteComments and both exit paths parse the number between "(" and ")", so
                    // that format must be kept.
                    tv_title.setText("全部评论(" + bean.getData().getCommentsnum() + ")");
                    name.setText(bean.getData().getWorkername());
                    workerName = bean.getData().getWorkername();
                    liang.setText(String.valueOf(bean.getData().getViews()));
                    address.setText(bean.getData().getCity());
                    String text;
                    if (bean.getData().getName() != null) {
                        // When the post has a name, UpTitle's result is put in front of the
                        // content.
                        text = UpTitle.setTitle(bean.getData().getName()) + bean.getData().getContent();
                    } else {
                        text = bean.getData().getContent();
                    }
                    // If the text has a '#' anywhere, the part up to the first space is colored,
                    // e.g. "#Topic hello" colors characters 0–6 ("#Topic"); a text with no space
                    // is colored whole. Without '#', only the raw content is shown.
                    if (text.indexOf("#") != -1) {
                        int end = (text.split(" ")[0]).length();
                        String color = "#558ED5";
                        SpannableString ss = new SpannableString(text);
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        CommentDetailsActivity.this.content.setText(ss);
                    } else if (text.indexOf("#") == -1) {
                        CommentDetailsActivity.this.content.setText(bean.getData().getContent());
                    }

                    // createtime is multiplied by 1000L, so the millisecond value is computed in
                    // long arithmetic before it is formatted as a friendly time.
                    String t = DateUtils.friendly_time(DateUtils.timedate(bean.getData().getCreatetime() * 1000L));
                    time.setText(t);
                    // The listener is set again on each success, so it always uses the latest sms
                    // list.
                    myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            PictureConfig config = new PictureConfig.Builder()
                                    .setListData(sms)
                                    .setPosition(position)
                                    .setIsShowNumber(true)
                                    .needDownload(false)
                                    .build();
                            // Request code 100 matches onActivityResult, which raises the view
                            // count on return from the pager.
                            ImagePagerActivity.startActivityForResult(CommentDetailsActivity.this, config, 100, did);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(CommentDetailsActivity.this, statusCode, content, error, url);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Registered once after initViews; dianzan and share are inside the list header, and list taps
     * reach onItemClick and onItemLongClick.
     */
    private void addListeners() {
        tvBack.setOnClickListener(this);
        dianzan.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        share.setOnClickListener(this);
        myListView.setOnItemClickListener(this);
        myListView.setOnItemLongClickListener(this);
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads both the first comment page and the header; the spinner is closed after 2000 ms
        // whatever the responses do.
        currentpage = 1;
        getChatList();
        postDid();
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Moves to the next page and reloads the header too; getChatList rolls currentpage back if
        // this page fails.
        currentpage++;
        getChatList();
        postDid();
        refreshLayout.finishLoadmore(2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // Whitespace-only input counts as empty and only shows a toast asking for comment
                // text.
                if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    postChat();
                } else {
                    AbToastUtil.showToast(CommentDetailsActivity.this, "请填写评论内容");
                }

                break;

            case R.id.commentdetails_share:
                // The share description is the shown post text cut to 20 characters plus "....",
                // e.g. a 25-character text gives its first 20 characters and "...."; text of 20
                // characters or fewer is used whole.
                String text = "";
                textContext = content.getText().toString().trim();
                if (textContext.length() <= 20) {
                    text = textContext;
                } else if (textContext.length() > 20) {
                    text = textContext.substring(0, 20) + "....";
                }
                UMImage umImage = new UMImage(this, R.mipmap.icon1);
                // The shared web page is keyed by the post id.
                UMWeb web = new UMWeb("http://share.workmate.example/web/circleShare.html?did=" + did);

                web.setTitle("分享了" + workerName + "的动态");//标题
                web.setDescription(text);//描述
                web.setThumb(umImage);  //本地缩略图
                // Opens the share panel with four targets; the outcome is reported through
                // umShareListener.
                new ShareAction(CommentDetailsActivity.this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).setCallback(umShareListener).open();

                break;
            case R.id.commentdetails_zan://点赞
                postPraise(did);
                break;
            case R.id.tv_back_topstyle1:
                // A filled title such as "全部评论(0)" is at least seven characters, so a title of
                // four or fewer means the details never loaded, and the screen closes without a
                // result.
                if (tv_title.getText().toString().trim().length() <= 4) {
                    finish();
                    break;
                }
                // Parses the count out of the title, e.g. "全部评论(12)" splits at "(" into "12)",
                // then at ")" into "12".
                int num = Integer.valueOf(tv_title.getText().toString().trim().split("\\(")[1].split("\\)")[0]);
                zanNum = Integer.valueOf(liang.getText().toString().trim());
                int numZan = Integer.valueOf(dianzan.getText().toString().trim());
                Log.e(TAG, "评论" + num);
                // Result extras: type = post id, isZan = like state, zan = like-action flag,
                // numZan = like count, zanNum = view count, num = comment count.
                Intent intent = new Intent();
                intent.putExtra("type", did);
                intent.putExtra("isZan", isZan);
                intent.putExtra("zan", zan);
                intent.putExtra("numZan", numZan);
                intent.putExtra("zanNum", zanNum);
                intent.putExtra("num", num);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    //评论
    private void postChat() {
        MobclickAgent.onEvent(this, "addMess");// 友盟统计
        AbRequestParams params = new AbRequestParams();
        // The sender id is the worker id stored locally; type "5" matches the list query, so the
        // new comment belongs to this post's list.
        params.put("userid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("receiveid", String.valueOf(did));
        params.put("message", etContent.getText().toString().trim());
        params.put("type", "5");
        String url = "http://api.workmate.example/gongyoubang/gyb/addMess/v2.0";
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // The inherited loading dialog blocks the screen until onFinish dismisses it,
                // whether the request succeeds or fails.
                loading.show();
                loading.setCanceledOnTouchOutside(false);

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, statusCode + "发布评论" + content);
                Chat chat = AbJsonUtil.fromJson(content, Chat.class);
                if (chat != null && chat.getCode() == 200) {
                    // Copies the server's returned comment into a list item, so it can be shown
                    // without reloading the page.
                    DynamicChat.DataBean dataBean = new DynamicChat.DataBean();
                    dataBean.setMid(chat.getData().getMid());
                    dataBean.setUserid(chat.getData().getUserid());
                    dataBean.setReceiveid(chat.getData().getReceiveid());
                    dataBean.setMessage(chat.getData().getMessage());
                    dataBean.setCreatetime(chat.getData().getCreatetime());
                    dataBean.setType(chat.getData().getType());
                    dataBean.setIshuifu(chat.getData().getIshuifu());
                    dataBean.setSendid(chat.getData().getSendid());
                    dataBean.setSendname(chat.getData().getSendname());
                    dataBean.setWorkerphoto(chat.getData().getWorkerphoto());
                    dataBean.setWorkerid(chat.getData().getWorkerid());
                    dataBean.setHuifu(chat.getData().isHuifu());
                    // The avatar comes from the locally stored "photo" value, not from the
                    // response.
                    dataBean.setHeadportrait(AbSharedUtil.getString(CommentDetailsActivity.this, "photo"));
                    // Inserted at index 0, so the new comment appears at the top, just under the
                    // header.
                    list.add(0, dataBean);
                    Log.e(TAG, "实体中的>>>" + list.toString());
                    // The count is read back from the title and written back incremented, e.g.
                    // "全部评论(4)" becomes "全部评论(5)".
                    int num = Integer.valueOf(tv_title.getText().toString().trim().split("\\(")[1].split("\\)")[0]);
                    if (adapter == null) {
                        Log.e(TAG, "适配器空");
                        adapter = new ChatAdapter(CommentDetailsActivity.this, list);
                        myListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        tv_title.setText("全部评论(" + (num + 1) + ")");
                    } else {
                        Log.e(TAG, "适配器不空");
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                        tv_title.setText("全部评论(" + (num + 1) + ")");
                    }
                    // The input is cleared only on success, so text from a failed send stays in
                    // the field.
                    etContent.setText("");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(CommentDetailsActivity.this, statusCode, content, error, url);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }
        });
    }

    //点赞
    private void postPraise(int did) {
        AbRequestParams params = new AbRequestParams();
        params.put("did", String.valueOf(did));
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        String url = "http://api.workmate.example/gongyoubang/gyb/workerClickNew/v2.0";
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, statusCode + "点赞" + content);
                try {
                    JSONObject j = new JSONObject(content);
                    if (j.getInt("code") == 200) {
                        // This assigns the field, which the result intent sends as "zan".
                        zan = 1;
                        Drawable drawable = null;
                        // This local, also named zan, holds the view count from liang and hides
                        // the field for the rest of the block.
                        int zan = Integer.valueOf(liang.getText().toString().trim());
                        // A negative data value means the action failed and only shows a toast.
                        if (j.getInt("data") > -1) {
                            // The message text picks the icon and the like state; if it matches
                            // neither text, drawable stays null and the icon is removed.
                            if (j.getString("message").equals("点赞成功")) {
                                drawable = getResources().getDrawable(R.mipmap.yizan);
                                isZan = true;
                            } else if (j.getString("message").equals("取消点赞")) {
                                drawable = getResources().getDrawable(R.mipmap.zan);
                                isZan = false;
                            }
                            dianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            dianzan.setText(String.valueOf(j.getInt("data")));
                            // The view counter is also raised by one on each successful like
                            // action.
                            liang.setText(String.valueOf(zan + 1));
                        } else {
                            AbToastUtil.showToast(CommentDetailsActivity.this, "操作失败");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(CommentDetailsActivity.this, statusCode, content, error, url);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so taps on it are ignored; comment index is position - 1.
        if (position != 0) {
            // Hides the bottom comment bar while the reply popup is up; setRevert shows it again
            // after a successful reply.
            circle_ll.setVisibility(View.GONE);
            int mid = list.get(position - 1).getMid();
            // The constructor shows the popup at once; the reference is kept for setRevert.
            mPopupWindows = new PopupWindows(this, myListView, mid);
        }
    }

    //长按item
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e(TAG, "长按item" + position);
        if (position != 0) {
            int mid = list.get(position - 1).getMid();
            showAlterDialog(position - 1, mid);
        }
        // Returning true consumes the long press, so the same touch does not also open the reply
        // popup.
        return true;
    }

    private void showAlterDialog(final int position, final int mid) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        // The custom layout is put into the dialog's window after show(), and the buttons are
        // looked up in that window.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.delete_notice);
        Button sur = (Button) window.findViewById(R.id.btn_sure22);
        Button cal = (Button) window.findViewById(R.id.btn_cancel22);
        cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion is confirmed only through this button; the dialog closes right after
                // the request is sent.
                deleteComments(position, mid);
                dialog.dismiss();
            }
        });
    }

    //删除评论
    private void deleteComments(final int position, final int mid) {
        MobclickAgent.onEvent(this, "deleteMessageinfo");// 友盟统计
        AbRequestParams params = new AbRequestParams();
        // The server checks whether this worker may delete the comment; any code other than 200
        // shows a toast that others' comments cannot be deleted.
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("mid", String.valueOf(mid));
        String url = "http://api.workmate.example/gongyoubang/gyb/deleteMessageinfo/v2.0";
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, statusCode + "删除" + content);
                try {
                    JSONObject j = new JSONObject(content);
                    if (j.getInt("code") == 200) {
                        // Matches the comment by mid rather than by position, so the right item is
                        // removed even if the list changed since the long press.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getMid() == mid) {
                                list.remove(i);
                                break;
                            }
                        }
                        int num = Integer.valueOf(tv_title.getText().toString().trim().split("\\(")[1].split("\\)")[0]);

                        // The count never goes below 0: a title already at 0 is rewritten as 0.
                        if (num > 0) {
                            Log.e(TAG, "不等于0");
                            tv_title.setText("全部评论(" + (num - 1) + ")");
                        } else {
                            Log.e(TAG, "等于0");
                            tv_title.setText("全部评论(0)");
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        AbToastUtil.showToast(CommentDetailsActivity.this, "无权删除他人评论!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(CommentDetailsActivity.this, statusCode, content, error, url);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 回复内容
     */

    private void setRevert(final String content, int mid, final EditText etMessage) {
        // Sends a reply to the comment with id mid; etMessage is the popup's input, cleared on
        // success.
        Log.e(TAG, "回复内容" + content + mid);
        MobclickAgent.onEvent(this, "huifuMess");// 友盟统计
        AbRequestParams params = new AbRequestParams();
        params.put("mid", String.valueOf(mid));
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("message", content);
        params.put("type", "5");
        String url = "http://api.workmate.example/gongyoubang/gyb/huifuMess/v2.0";
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, statusCode + "回复内容返回" + content);
                Chat chat = AbJsonUtil.fromJson(content, Chat.class);
                if (chat != null && chat.getCode() == 200) {
                    // Builds a list item from the server's returned reply, including the
                    // replied-to name, and puts it at the top as postChat does.
                    DynamicChat.DataBean dataBean = new DynamicChat.DataBean();
                    dataBean.setMid(chat.getData().getMid());
                    dataBean.setUserid(chat.getData().getUserid());
                    dataBean.setReceiveid(chat.getData().getReceiveid());
                    dataBean.setMessage(chat.getData().getMessage());
                    dataBean.setCreatetime(chat.getData().getCreatetime());
                    dataBean.setType(chat.getData().getType());
                    dataBean.setIshuifu(chat.getData().getIshuifu());
                    dataBean.setSendid(chat.getData().getSendid());
                    dataBean.setSendname(chat.getData().getSendname());
                    dataBean.setHuifuname(chat.getData().getHuifuname());
                    dataBean.setHuifu(chat.getData().isHuifu());
                    dataBean.setHuifuname(chat.getData().getHuifuname());
                    dataBean.setWorkerphoto(chat.getData().getWorkerphoto());
                    dataBean.setHeadportrait(AbSharedUtil.getString(CommentDetailsActivity.this, "photo"));
                    list.add(0, dataBean);
                    // The comment count in the title is raised by one for a reply as well.
                    int num = Integer.valueOf(tv_title.getText().toString().trim().split("\\(")[1].split("\\)")[0]);
                    if (adapter == null) {
                        Log.e(TAG, "适配器空");
                        adapter = new ChatAdapter(CommentDetailsActivity.this, list);
                        myListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        tv_title.setText("全部评论(" + (num + 1) + ")");
                    } else {
                        Log.e(TAG, "适配器不空");
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                        tv_title.setText("全部评论(" + (num + 1) + ")");
                    }
                    // Closes the popup and shows the bottom comment bar again only if the popup is
                    // still open when the response arrives.
                    if (mPopupWindows.isShowing()) {
                        etMessage.setText("");
                        mPopupWindows.dismiss();
                        circle_ll.setVisibility(View.VISIBLE);
                    }
                    etContent.setText("");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(CommentDetailsActivity.this, statusCode, content, error, url);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }
        });

    }

    /**
     * 判断输入框的内容是否为空
     */

    private boolean isEmpty(EditText content) {
        // Returns true, and shows a toast asking for reply text, when the trimmed input is empty;
        // callers go ahead only on false.
        boolean isEmpty = false;
        if (StrUtil.isEmpty(content.getText().toString().trim())) {
            isEmpty = true;
            AbToastUtil.showToast(CommentDetailsActivity.this, "请输入回复内容");
        }
        return isEmpty;
    }

    //回复弹出框
    public class PopupWindows extends PopupWindow {

        @SuppressWarnings("deprecation")
        @SuppressLint("InflateParams")
        public PopupWindows(Context mContext, View parent, final int mid) {

            // Each construction inflates a fresh reply view; opening another popup does not reuse
            // the previous one.
            View view = View.inflate(mContext, R.layout.dialog_ping, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            final EditText etMessage = (EditText) view.findViewById(R.id.et_message);
            etMessage.setHint("请填写回复内容");
            etMessage.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            TextView tvSend = (TextView) view.findViewById(R.id.tv_send);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background lets outside touches dismiss the popup on older platform
            // versions.
            setBackgroundDrawable(new BitmapDrawable());
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            // Each call sets the whole soft input mode, so this second call replaces the first and
            // the resize mode is what takes effect.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            setContentView(view);
            // Shown at the bottom of the comment list as soon as it is built, with update()
            // applying the settings above.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles the soft keyboard, opening it for the reply field when it is hidden; the
            // manager is also stored in the activity's imm field.
            imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);

            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a non-empty trimmed reply is sent; the mid captured from the tapped
                    // comment says which comment it answers.
                    if (!isEmpty(etMessage)) {
                        Log.e(TAG, "lis>>>" + list.toString());
                        String content = etMessage.getText().toString().trim();
                        setRevert(content, mid, etMessage);
                    }
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the picture pager (request code 100) counts; an empty view
        // text is treated as 0, e.g. "7" becomes "8".
        if (resultCode == RESULT_OK && requestCode == 100) {
            int num = 0;
            if (liang.getText().toString().trim().length() != 0) {
                num = Integer.valueOf(liang.getText().toString().trim());
            }
            liang.setText(String.valueOf(num + 1));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean value;
        // The back key builds the same result as the back button, and returns true so the key is
        // consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Same title check as the back button: only a loaded title, longer than four
            // characters, yields counts to return.
            if (tv_title.getText().toString().trim().length() > 4) {

                int num = Integer.valueOf(tv_title.getText().toString().trim().split("\\(")[1].split("\\)")[0]);
                zanNum = Integer.valueOf(liang.getText().toString().trim());
                int numZan = Integer.valueOf(dianzan.getText().toString().trim());

                Intent intent = new Intent();
                intent.putExtra("type", did);
                intent.putExtra("isZan", isZan);
                intent.putExtra("numZan", numZan);
                intent.putExtra("zan", zan);
                intent.putExtra("zanNum", zanNum);
                intent.putExtra("num", num);
                setResult(RESULT_OK, intent);
                finish();
                Log.e(TAG, "评论" + num);
            }

            finish();
            value = true;

        } else {

            // All other keys get the default handling.
            value = super.onKeyDown(keyCode, event);
        }

        return value;
    }

    /**
     * Reports the share outcome with toasts; on error it shows the throwable's message when there
     * is one, otherwise the platform name.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(CommentDetailsActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
                Toast.makeText(CommentDetailsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(CommentDetailsActivity.this, platform + " 分享失败了", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CommentDetailsActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
