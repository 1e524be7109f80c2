/*
 * Shows the user's profile page and sends each tap on it to another screen. onCreate looks up the
 * views once. Every onResume reads the stored user values again, shows or hides the name, phone,
 * edit, login-prompt and password rows, reloads the round avatar and the verification badge
 * through initDatas, and registers this activity as the click listener for the tappable views.
 * onClick checks login and a completed profile for most destinations, and sends the user to the
 * login or edit screen first when a check fails. Invite taps open a share panel whose outcome is
 * reported through umShareListener.
 */
package com.jalrevan.workmate.activity;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.UserinfoUtil;

/**
 * 类名: MyActivity
 * <p/>
 * 功能:个人信息界面
 * <p/>
 * 描述:个人信息界面
 * <p/>
 */
public class MyActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "工友帮>>>AboutUsActivity";


    private TextView tvBack;

    private TextView tvTitle;

    private TextView tvEditor;

    private ImageView ivMePhoto;

    private TextView tvMeName;

    private TextView tvMePhone;

    private TextView tvCertification;

    private LinearLayout llInvite;

    private TextView tvInvite;

    private LinearLayout llHelp;

    private LinearLayout llMore;

    private LinearLayout myllSet;

    /**
     * Navigation helper created in initView; every screen change in onClick and in the
     * certification dialog goes through it, so it must exist before any listener can fire.
     */
    private JumpInterface mJumpInterface;

    //登录注册
    private TextView tvMeLoginRegist;

    //我的钱包
    private LinearLayout llMeWallet;

    // 我的收藏
    private LinearLayout llMeCollect;

    //我的动态
    private LinearLayout meDynamic;

    //资格认证
    private LinearLayout llCertification;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        // Only looks up views; their content is filled in onResume, which follows onCreate, so the
        // screen shows the stored values again after every return to it.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page timing for analytics; the matching end calls are in onPause, so the two must
        // stay paired.
        MobclickAgent.onPageStart("MyActivity");
        MobclickAgent.onResume(this);

        // 判断用户是否完善资料
        if (UserinfoUtil.userIsEditInfo(this)) {
            tvMeName.setText(AbSharedUtil.getString(
                    MyActivity.this, "workername"));
            myllSet.setVisibility(View.VISIBLE);
        } else {
            tvMeName.setText("姓名: 未完善资料");
            myllSet.setVisibility(View.GONE);
        }

        // 判断用户是否登录
        if (UserinfoUtil.userAuthcode(this)) {
            tvInvite.setText("邀请码 " + AbSharedUtil.getString(
                    MyActivity.this, "authcode"));
            tvMePhone.setText(AbSharedUtil.getString(this,"usertel"));
            tvMeName.setVisibility(View.VISIBLE);
            tvMePhone.setVisibility(View.VISIBLE);
            tvEditor.setVisibility(View.VISIBLE);
            tvMeLoginRegist.setVisibility(View.GONE);

        } else {
            tvInvite.setText("");
            tvMeName.setVisibility(View.GONE);
            tvMePhone.setVisibility(View.GONE);
            tvEditor.setVisibility(View.GONE);
            tvMeLoginRegist.setVisibility(View.VISIBLE);

        }
        // Both run on every resume so the avatar and badge follow changes made on the edit or
        // certification screens; registering the listeners again just sets the same listener on
        // each view.
        initDatas();
        addListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Registers this activity on each tappable view; onClick tells them apart by view id, so a new
     * row needs both a registration here and a case there.
     */
    private void addListeners() {
        tvBack.setOnClickListener(this);
        tvMeLoginRegist.setOnClickListener(this);
        tvEditor.setOnClickListener(this);
        llMeWallet.setOnClickListener(this);
        llMeCollect.setOnClickListener(this);
        meDynamic.setOnClickListener(this);
        tvInvite.setOnClickListener(this);
        llInvite.setOnClickListener(this);
        llHelp.setOnClickListener(this);
        llMore.setOnClickListener(this);
        myllSet.setOnClickListener(this);
        ivMePhoto.setOnClickListener(this);
        llCertification.setOnClickListener(this);// 资格认证
    }

    /**
     * Runs once from onCreate and must come before onResume, which writes to these views without
     * null checks.
     */
    private void initView() {
        mJumpInterface = new JumpInterface(this);
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        myllSet = (LinearLayout) findViewById(R.id.my_ll_set);// 设置按钮
        tvEditor = (TextView) findViewById(R.id.tv_editor); // 编辑
        ivMePhoto = (ImageView) findViewById(R.id.iv_me_photo); // 头像

        tvMeName = (TextView) findViewById(R.id.tv_me_name);// 姓名
        tvMePhone = (TextView) findViewById(R.id.tv_me_phone);// 手机
        tvMeLoginRegist = (TextView) findViewById(R.id.tv_me_login_regist);//登录注册提示

        llCertification = (LinearLayout) findViewById(R.id.ll_certification);//资格认证
        tvCertification = (TextView) findViewById(R.id.tv_certification); // 是否已经认证！

        llMeWallet = (LinearLayout) findViewById(R.id.ll_me_wallet); // 我的钱包

        llMeCollect = (LinearLayout) findViewById(R.id.ll_me_collect);// 我的收藏
        meDynamic = (LinearLayout) findViewById(R.id.ll_me_dynamic);//我的动态
        llInvite = (LinearLayout) findViewById(R.id.ll_invite);

        tvInvite = (TextView) findViewById(R.id.tv_invite);
        llHelp = (LinearLayout) findViewById(R.id.ll_help);// 帮助中心
        llMore = (LinearLayout) findViewById(R.id.ll_more); // 更多


    }

    public void initDatas() {
        tvTitle.setText("我的");

        Log.e(TAG, "我的头像>>http://files.app.example" + AbSharedUtil.getString(
                MyActivity.this, "photo"));

        // The avatar URL is a fixed host prefix plus the stored photo path; the image is resized
        // to 75x75, cropped, made round by GlideCircleTransform and kept out of the disk cache so
        // that a replaced photo is fetched again, with the app icon shown while loading or on
        // error.
        Glide.with(this)
                .load("http://files.app.example" + AbSharedUtil.getString(
                        MyActivity.this, "photo"))
                .override(75, 75)
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.icon)
                .error(R.mipmap.icon)
                .transform(new GlideCircleTransform(this))
                .into(ivMePhoto);
        /**
         *  1.先判断是否认证
         *  2.在判断什么用户认证
         *  3，在判断是否在在审核
         *
         */

        if (AbSharedUtil.getInt(MyActivity.this, "isverify") == 2) { // 判断是否认证
            // isverify 2 gives the verified label and a badge beside the name; 1 gives the pending
            // label and any other value the unverified label, both with no badge.
            Log.e(TAG, "认证>>>" + AbSharedUtil.getInt(MyActivity.this, "usertype"));

            Drawable drawable = null;
            // usertype up to 9 gets the rzuser badge and any larger value rzqy; the two tests
            // cover every int, so drawable is never left null here.
            if (AbSharedUtil.getInt(MyActivity.this, "usertype") <= 9) {
                Log.e(TAG, "认证>>>111");
                drawable = getResources().getDrawable(R.mipmap.rzuser);
            } else if (AbSharedUtil.getInt(MyActivity.this, "usertype") > 9) {
                Log.e(TAG, "认证>>>222");
                drawable = getResources().getDrawable(R.mipmap.rzqy);
            }

            // The badge goes on the right of the name; the other branches pass all nulls to clear
            // a badge left from an earlier resume.
            tvMeName.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    drawable,
                    null);
            tvCertification.setText("已认证");//资格认证

        } else {
            if (AbSharedUtil.getInt(MyActivity.this, "isverify") == 1) {
                tvCertification.setText("待审核");//资格认证

                tvMeName.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null, null,
                        null);
            } else {
                tvCertification.setText("未认证");//资格认证

                tvMeName.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null, null,
                        null);
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The edit view is visible only when signed in (see onResume), so this case goes
            // straight to the editor without a login check.
            case R.id.tv_editor: // 编辑

                mJumpInterface.Jump(AlterinfoActivity.class);

                break;
            case R.id.iv_me_photo: // 图像
                if (!UserinfoUtil.userIsLogin(this)) {
                    mJumpInterface.Jump(LoginActivity.class);
                } else {
                    mJumpInterface.Jump(AlterinfoActivity.class);
                }
                break;
            case R.id.tv_me_login_regist: //登录注册
                mJumpInterface.Jump(LoginActivity.class);
                break;
            // Certification needs, in order, a login, a completed profile and a user type:
            // usertype up to 9 picks a type in the dialog, while a larger value goes straight to
            // company certification with 2, unless isverify is 1, when only a pending toast shows.
            case R.id.ll_certification: // 资格认证
                //判定用户是否登录
                if (!UserinfoUtil.userIsLogin(this)) {
                    mJumpInterface.Jump(LoginActivity.class);
                } else {
                    // 判断用户是否填写完毕资料
                    if (!UserinfoUtil.userIsEditInfo(this)) {
                        Toast.makeText(MyActivity.this, "请先完善资料后再认证", Toast.LENGTH_SHORT)
                                .show();
                        mJumpInterface.Jump(AlterinfoActivity.class);
                    } else {
                        // 判断用户类型
                        if (AbSharedUtil.getInt(this, "usertype") <= 9) // 普通用户
                        {
                            // The dialog passes 1 or 2 to CertificationActivity, the same value
                            // the direct company path below uses.
                            showAlterDialog(); // 选择认证类型
                        } else {
                            if (AbSharedUtil.getInt(this, "isverify") != 1) {
                                mJumpInterface.JumpInt(CertificationActivity.class, 2);
                            } else {
                                AbToastUtil.showToast(MyActivity.this, "企业认证正在审核!");

                            }
                        }
                    }
                }
                break;
            case R.id.ll_me_wallet: // 我的钱包
                UserinfoUtil.userJump(this, WalletActivity.class);
                break;
            case R.id.ll_me_collect: // 我的收藏

                if (UserinfoUtil.userIsLogin(this)) { // 是否登录
                    mJumpInterface.Jump(MyCollectionActivity.class);
                } else {
                    mJumpInterface.Jump(LoginActivity.class);
                }

                break;
            case R.id.ll_me_dynamic: // 我的动态
                if (!UserinfoUtil.userIsLogin(this)) {
                    mJumpInterface.Jump(LoginActivity.class);
                } else {
                    // 判断用户是否完善资料
                    if (!UserinfoUtil.userIsEditInfo(this)) {
                        mJumpInterface.Jump(AlterinfoActivity.class);
                    } else {
                        // Opening the dynamics screen needs both a login and a completed profile;
                        // it receives 1 as its int argument.
                        mJumpInterface.JumpInt(MyDynamicActivity.class, 1);
                    }

                }

                break;
            case R.id.tv_invite: // 邀请
                // 判定用户是否登录

                if (UserinfoUtil.userIsLogin(this)) {
                    // The shared link carries the stored authcode as a query parameter, with icon1
                    // as its thumbnail; the panel offers four targets and reports back through
                    // umShareListener.
                    UMImage umImage = new UMImage(MyActivity.this, R.mipmap.icon1);
                    UMWeb umWeb = new UMWeb("http://happ.app.example/web/share.html?authCode="+AbSharedUtil.getString(MyActivity.this, "authcode"));
                    umWeb.setTitle("加入工友帮，领取10元现金红包!");
                    umWeb.setDescription("海量项目任你选，优质工人任你挑!");
                    umWeb.setThumb(umImage);
                    new ShareAction(MyActivity.this)
                            .withMedia(umWeb)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                            .setCallback(umShareListener)
                            .open();
                } else {
                    mJumpInterface.Jump(LoginActivity.class);
                }

                break;
            case R.id.ll_help: // 帮助中心
                mJumpInterface.Jump(HelpCenterActivity.class);
                break;
            case R.id.my_ll_set:
                // The settings row opens ForgetPsdActivity with a title string for changing the
                // password; onResume shows this row only for completed profiles.
                mJumpInterface.JumpString(ForgetPsdActivity.class, "修改密码");
                break;
            case R.id.ll_more: // 更多
                mJumpInterface.Jump(MoreActivity.class);
                break;
            case R.id.tv_back_topstyle1:
                finish();
                break;
        }
    }

    /**
     * 显示认证类型选择对话框
     */

    private void showAlterDialog() {

        // The HKDialog style and a dim amount of zero leave the screen behind the dialog undimmed.
        final AlertDialog dialog = new AlertDialog.Builder(MyActivity.this, R.style.HKDialog)
                .create();
        dialog.getWindow().setDimAmount(0.0f);// 去除黑暗度
        dialog.show();
        Window window = dialog.getWindow();
        // The content is set after show(), because AlertDialog installs its own layout on first
        // show and would replace an earlier setContentView; the two text views of dialog_zu_qiuzu
        // are reused with new labels.
        window.setContentView(R.layout.dialog_zu_qiuzu);
        TextView rent = (TextView) window.findViewById(R.id.tv_rent);
        rent.setText("个人认证");
        rent.setOnClickListener(new View.OnClickListener() { // 个人认证

            @Override
            public void onClick(View v) {
                // 1 asks for personal certification and 2 for company; each choice starts the jump
                // and then dismisses the dialog.
                mJumpInterface.JumpInt(CertificationActivity.class, 1);

                dialog.dismiss();
            }
        });
        TextView soliciting = (TextView) window.findViewById(R.id.tv_soliciting);
        soliciting.setText("企业认证");
        soliciting.setOnClickListener(new View.OnClickListener() { // 企业认证

            @Override
            public void onClick(View v) {
                mJumpInterface.JumpInt(CertificationActivity.class, 2);

                dialog.dismiss();
            }
        });
    }

    //友盟分享的监听回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The platform enum's string form starts each result, cancel and failure message.
            Toast.makeText(MyActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // When a throwable is passed, its message is logged and shown as is; a null throwable
            // falls back to a generic failure toast naming the platform.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
                Toast.makeText(MyActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(MyActivity.this, platform + " 分享失败了", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MyActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
