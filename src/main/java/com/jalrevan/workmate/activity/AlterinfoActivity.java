/*
 * Lets a signed-in user edit their profile in one of two modes chosen by the stored "usertype":
 * values up to 9 get the personal form (name, sex, age, seniority, skills), larger values get the
 * company form (name, phone, address, introduction, licence image). initDatas pre-fills the form
 * from AbSharedUtil preferences, and getSkills loads two work-type lists into grids inside a side
 * drawer. Pickers write into shared fields (Province, City, quyu, sb1, usertype, image1,
 * setPhoto). On save, commit, commit1 or edit reads those fields and the visible inputs, posts
 * them, copies the server's reply back into preferences and finishes the screen. Photos go from
 * camera or gallery through a crop step and onActivityResult before the cropped bitmap is written
 * to a file.
 */
package com.jalrevan.workmate.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbImageUtil;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.MsgEvent.MsgEvent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.adapter.WorkToChoose1Adapter;
import com.jalrevan.workmate.adapter.WorkToChooseAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.Pickers;
import com.jalrevan.workmate.bean.TypeOfWork;
import com.jalrevan.workmate.bean.UserBean;
import com.jalrevan.workmate.permission.PermissionsManager;
import com.jalrevan.workmate.permission.PermissionsResultAction;
import com.jalrevan.workmate.popup.SelectPicTypePop;
import com.jalrevan.workmate.utils.AddressPickTask;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.PickerScrollView;
import com.jalrevan.workmate.utils.TextImage;
import com.jalrevan.workmate.utils.UserinfoUtil;
import com.jalrevan.workmate.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every tappable view and as the SelectPicTypePop callback, whose
 * usePhoto and useGallery start the camera or gallery flows.
 */
public class AlterinfoActivity extends BaseActivity implements View.OnClickListener, SelectPicTypePop.OnSelectPicLinstener {
	private static final String TAG = "工友帮>>>AlterinfoActivity";
	/**
	 * Folder where setPicToView writes the cropped avatar as a JPEG; resolved once when the class
	 * loads.
	 */
	private static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";
	/**
	 * Becomes true only after a crop result arrives and image1 is non-null; on save it makes
	 * personal users go through commit, which uploads the file, instead of commit1.
	 */
	private boolean setPhoto = false;
	private LinearLayout layoutinformation, llName, llsex, llAge, qyName, llPhone, llPhoto, llAddress, llIntroduction, llAgeLength, llSkills, llSet;
	private TextView tvBack, tvTitle, tvRight, tvsex, tvAlterInformation, tvAlterSkills, tvCityZone, tvEditPassword, mySetPassword;
	private ImageView ivCoin, ivPhone;
	private Button btAlterSave;
	private EditText etIntroduction, etAddress, etphone, etName, etAlterName, etAlterAge, etAlterAgeLength;
	/**
	 * image1 is the path of the saved cropped avatar, or null when writing it failed; picname is a
	 * millisecond-timestamp file name shared by the camera capture file and the saved crop.
	 */
	private String image1, picname, code = "-1";
	private LinearLayout layout;
	private PopupWindows mPopupWindows;
	private Bitmap head;
	private JumpInterface mJumpInterface; //跳转
	/**
	 * An empty value means the user did not pick a place here, so every save method falls back to
	 * the stored preference of the same key.
	 */
	private String Province = "", City = "", quyu = "";
	/**
	 * Comma-joined work-type ids from the last drawer confirmation; while null, the save methods
	 * send the stored "worktypeid" instead.
	 */
	private StringBuilder sb1;
	private MyGridView teGridView, adGridView;
	private WorkToChooseAdapter adapter;
	private WorkToChoose1Adapter adapter1;
	/**
	 * Both lists are handed to the adapters by reference, so getSkills and the event handlers
	 * change them in place and then only notify the adapters.
	 */
	private List<TypeOfWork.DataBean.AdministerBean> adBeen = new ArrayList<>();
	private List<TypeOfWork.DataBean.TechniqueBean> teBeen = new ArrayList<>();
	private boolean isFirst = true;
	/**
	 * Value posted as "usertype"; loaded from preferences in initDatas, then overwritten with 1 or
	 * 2 by getJineng1 or getJineng when the drawer is confirmed.
	 */
	private int usertype = 0;
	/**
	 * sex and sexId track the wheel's current choice; tvsex, which the save methods read, changes
	 * only when the popup's confirm button is tapped.
	 */
	private String sex;
	private String sexId;

	//滚轮选择数据集合
	private List<Pickers> mPickers = new ArrayList<>();

	//滚轮
	private PickerScrollView mPickerScrollView;

	/**
	 * Confirm and reset buttons at the bottom of the skills drawer.
	 */
	private TextView alterinfoSure, alterinfoResetting;

	//滚轮选择监听
	PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {
		@Override
		public void onSelect(Pickers pickers) {
			sex = pickers.getShowConetnt();
			sexId = pickers.getShowId();
		}
	};

	//抽屉布局
	private DrawerLayout mDrawerLayout;

	/**
	 * Used by setEditText to hide the soft keyboard when a locked field is touched.
	 */
	private InputMethodManager imm;

	/**
	 * initView must run before initDatas and addListeners, because both dereference the views it
	 * binds; a null view would throw there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alterinfo);
		imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

		mJumpInterface = new JumpInterface(this);
		initView();
		initDatas();
		addListeners();
		requestPermissions();
	}

	/**
	 * Asks for every permission in the manifest; both callbacks are empty, so nothing here depends
	 * on the outcome, and setphoto checks camera and storage again itself.
	 */
	@TargetApi(23)
	private void requestPermissions() {
		PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
			@Override
			public void onGranted() {

			}

			@Override
			public void onDenied(String permission) {
			}
		});
	}

	/**
	 * Ends the analytics page session that onResume starts.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AlterinfoActivity");
		MobclickAgent.onPause(this);
	}



	/**
	 * Passes the system's permission answer to PermissionsManager so the pending
	 * PermissionsResultAction can be resolved.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
	int[] grantResults) {
		PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
	}

	/**
	 * Unregisters from EventBus; onResume registers again only when not already registered, so the
	 * stop/resume pair never registers twice.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Handles a tap in the management grid: every item in both lists is unchecked, then only the
	 * position carried by the event is checked, so a management choice is single and excludes
	 * technique choices. A position outside adBeen would throw here.
	 */
	public void onEventMainThread(MsgEvent.WorkToChoose1Adapter event) {
		for (int i = 0; i < adBeen.size(); i++) {
			adBeen.get(i).setCheck(false);
			adBeen.get(i).getWorktypeid();
		}
		for (int i = 0; i < teBeen.size(); i++) {
			teBeen.get(i).setCheck(false);
			adapter.notifyDataSetChanged(1);
		}
		adBeen.get(event.getMsg()).setCheck(true);
		Log.e(TAG, "管理岗消息");
		adapter1.notifyDataSetChanged();

	}

	/**
	 * Handles the technique grid: both lists are cleared, then every position in the event's list
	 * is checked, so several technique items can be chosen at once; for example [0, 3] checks
	 * items 0 and 3.
	 */
	public void onEventMainThread(MsgEvent.WorkToChooseAdapter event) {
		for (int i = 0; i < teBeen.size(); i++) {
			teBeen.get(i).setCheck(false);
			teBeen.get(i).getWorktypeid();
		}
		for (int i = 0; i < adBeen.size(); i++) {
			adBeen.get(i).setCheck(false);
			adapter1.notifyDataSetChanged();
		}

		List<Integer> list = event.getMsg();
		for (int i = 0; i < list.size(); i++) {
			int position = list.get(i);
			teBeen.get(position).setCheck(true);
		}
		Log.e(TAG, "技能岗消息");
		adapter.notifyDataSetChanged();

	}

	/**
	 * Binds all views, blocks emoji input in each text field and sets the focus behaviour of the
	 * two number fields.
	 */
	public void initView() {
		tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
		tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
		tvBack.setVisibility(View.VISIBLE);
		tvRight = (TextView) findViewById(R.id.tv_right1);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.edit_DrawerLayout);
		teGridView = (MyGridView) findViewById(R.id.alterinfo_slid_te_gridview);
		adGridView = (MyGridView) findViewById(R.id.alterinfo_slid_ad_gridview);
		alterinfoSure = (TextView) findViewById(R.id.alterinfo_sure);
		alterinfoResetting = (TextView) findViewById(R.id.alterinfo_resetting);
		layout = (LinearLayout) findViewById(R.id.ll_alter_photo);
		llName = (LinearLayout) findViewById(R.id.ll_alter_name);
		ivCoin = (ImageView) findViewById(R.id.iv_alter_photo);
		llSet = (LinearLayout) findViewById(R.id.ll_set);
		mySetPassword = (TextView) findViewById(R.id.my_set_password);
		tvEditPassword = (TextView) findViewById(R.id.tv_edit_password);
		layoutinformation = (LinearLayout) findViewById(R.id.ll_alter_information);
		tvAlterInformation = (TextView) findViewById(R.id.tv_alter_information);
		llsex = (LinearLayout) findViewById(R.id.ll_alter_sex);
		tvsex = (TextView) findViewById(R.id.tv_alter_sex);
		etAlterName = (EditText) findViewById(R.id.et_alter_name);
		TextImage.setProhibitEmoji(etAlterName);
		etAlterName.requestFocus();
		llAge = (LinearLayout) findViewById(R.id.ll_alter_age);
		etAlterAge = (EditText) findViewById(R.id.et_alter_age);
		TextImage.setProhibitEmoji(etAlterAge);
		// Focusing clears the field; leaving it empty restores the stored value. Example: stored
		// "workerage" is "30", the user taps in and leaves without typing, and "30" comes back.
		etAlterAge.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					etAlterAge.setText("");
				} else {
					if (TextUtils.isEmpty(etAlterAge.getText().toString().trim())) {
						etAlterAge.setText(AbSharedUtil.getString(AlterinfoActivity.this, "workerage"));
					}
				}
			}
		});
		llAgeLength = (LinearLayout) findViewById(R.id.ll_alter_age_length);
		etAlterAgeLength = (EditText) findViewById(R.id.et_alter_age_length);
		TextImage.setProhibitEmoji(etAlterAgeLength);
		// Same clear-and-restore rule for seniority, restoring the stored "seniority" preference.
		etAlterAgeLength.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					etAlterAgeLength.setText("");
				} else {
					if (TextUtils.isEmpty(etAlterAgeLength.getText().toString().trim())) {
						etAlterAgeLength.setText(AbSharedUtil.getString(AlterinfoActivity.this, "seniority"));
					}
				}
			}
		});
		llSkills = (LinearLayout) findViewById(R.id.ll_alter_skills);
		tvAlterSkills = (TextView) findViewById(R.id.tv_alter_skills);
		btAlterSave = (Button) findViewById(R.id.bt_alter_save);
		tvCityZone = (TextView) findViewById(R.id.tv_city_zone);
		qyName = (LinearLayout) findViewById(R.id.ll_alter_qy_name);
		etName = (EditText) findViewById(R.id.et_alter_qy_name);
		TextImage.setProhibitEmoji(etName);
		llPhone = (LinearLayout) findViewById(R.id.ll_alter_phone);
		etphone = (EditText) findViewById(R.id.et_alter_phone);
		TextImage.setProhibitEmoji(etphone);
		llAddress = (LinearLayout) findViewById(R.id.ll_address);
		etAddress = (EditText) findViewById(R.id.et_address);
		TextImage.setProhibitEmoji(etAddress);
		llIntroduction = (LinearLayout) findViewById(R.id.ll_introduction);
		etIntroduction = (EditText) findViewById(R.id.et_introduction);
		TextImage.setProhibitEmoji(etIntroduction);
		llPhoto = (LinearLayout) findViewById(R.id.ll_qy_phone);
		ivPhone = (ImageView) findViewById(R.id.iv_qy_phone);
	}

	/**
	 * Starts the analytics page, registers for grid events and reloads the work-type lists on
	 * every resume, including the return from the password or preview screens.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AlterinfoActivity");
		MobclickAgent.onResume(this);
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		getSkills();
	}

	/**
	 * Chooses the layout by the stored usertype and pre-fills fields only when UserinfoUtil
	 * reports the profile was already edited; otherwise the form starts empty.
	 */
	public void initDatas() {
		tvTitle.setText("编辑资料");
		// 判断类型   如果是企业 显示
		if(AbSharedUtil.getInt(this,"usertype")<=9){
			Log.e(TAG, "个人方");
			qyName.setVisibility(View.GONE);
			llPhone.setVisibility(View.GONE);
			llAddress.setVisibility(View.GONE);
			llIntroduction.setVisibility(View.GONE);
			llPhoto.setVisibility(View.GONE);

			llName.setVisibility(View.VISIBLE);
			llsex.setVisibility(View.VISIBLE);
			llAge.setVisibility(View.VISIBLE);
			llSkills.setVisibility(View.VISIBLE);
			llAgeLength.setVisibility(View.VISIBLE);

			layoutinformation.setVisibility(View.VISIBLE);
			// The preview-resume action appears only for users whose profile was already edited.
			if(UserinfoUtil.userIsEditInfo(this)){
				tvRight.setVisibility(View.VISIBLE);
				tvRight.setText("预览简历");
			}


			if(UserinfoUtil.userIsEditInfo(this)){
				mAbImageLoader.display(ivCoin, "http://files.workmate.example" + AbSharedUtil.getString(this, "photo"),-1,-1,true);
				etAlterAge.setText(AbSharedUtil.getString(this, "workerage"));
				etAlterName.setText(AbSharedUtil.getString(this, "workername"));
				// Stored sex 1 or 2 sets both the label and the picker fields; any other value
				// leaves tvsex blank, which isEmpty rejects on save.
				if(AbSharedUtil.getInt(this, "workersex")==1){
					tvsex.setText("男");
					sexId = "1";
					sex = "男";
				}else if(AbSharedUtil.getInt(this, "workersex")==2){
					tvsex.setText("女");
					sexId = "2";
					sex = "女";
				}
				usertype = AbSharedUtil.getInt(this, "usertype");
				tvAlterSkills.setText(AbSharedUtil.getString(this, "worktypename"));
				Log.e(TAG, "工龄"+AbSharedUtil.getString(this, "seniority"));

				etAlterAgeLength.setText(AbSharedUtil.getString(this, "seniority"));
				tvCityZone.setText(AbSharedUtil.getString(this, "servicecity")+", "+AbSharedUtil.getString(this, "servicezone"));
			}

		}else{
			Log.e(TAG, "企业方");
			// A company whose "isverify" is 1 gets the skills drawer locked shut and its four text
			// fields turned into warning toasts.
			if(AbSharedUtil.getInt(this,"isverify")==1){
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				setEditText(etName);
				setEditText(etphone);
				setEditText(etAddress);
				setEditText(etIntroduction);
			}
			qyName.setVisibility(View.VISIBLE);
			llPhone.setVisibility(View.VISIBLE);
			llAddress.setVisibility(View.VISIBLE);
			llIntroduction.setVisibility(View.VISIBLE);
			llPhoto.setVisibility(View.VISIBLE);


			llName.setVisibility(View.GONE);
			llsex.setVisibility(View.GONE);
			llAge.setVisibility(View.GONE);
			llSkills.setVisibility(View.GONE);
			llAgeLength.setVisibility(View.GONE);
			layoutinformation.setVisibility(View.GONE);
			// Company pre-fill; the licence image is loaded with Glide and the avatar with the
			// base class's image loader.
			if(UserinfoUtil.userIsEditInfo(this)){
				mAbImageLoader.display(ivCoin, "http://files.workmate.example" + AbSharedUtil.getString(this, "photo"),-1,-1,true);
				tvCityZone.setText(AbSharedUtil.getString(this, "servicecity")+", "+AbSharedUtil.getString(this, "servicezone"));
				etName.setText(AbSharedUtil.getString(this, "workername"));
				etphone.setText(AbSharedUtil.getString(this, "workerlinktel"));
				etAddress.setText(AbSharedUtil.getString(this, "companyaddress"));
				etIntroduction.setText(AbSharedUtil.getString(this, "introduction"));
				Glide.with(this).load("http://files.workmate.example" + AbSharedUtil.getString(this, "license"))
						.into(ivPhone);

				usertype = AbSharedUtil.getInt(this,"usertype");
			}
		}



		// The set-password row appears only when UserinfoUtil finds no password stored.
		if(UserinfoUtil.userIsPassword(this)){
			llSet.setVisibility(View.GONE);
		}else{
			llSet.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each touch makes the field non-focusable, hides the keyboard and shows the review-pending
	 * toast; returning false still lets the view handle the event itself, so without the
	 * non-focusable step the field would still take input.
	 */
	private void setEditText(final EditText editText) {
		editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				editText.setFocusable(false);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				AbToastUtil.showToast(AlterinfoActivity.this, "企业认证审核中, 不能编辑资料!");
				return false;
			}
		});
	}

	/**
	 * Rebuilds the two wheel rows (display text paired with id "1" or "2") and resets sex and
	 * sexId to the first row, matching the wheel's initial position 0.
	 */
	private void setDate() {
		String[] mDatas = {"男", "女"};
		String[] mDatasid = {"1", "2"};
		sex = "男";
		sexId = "1";
		if (mPickers.size() != 0) {
			mPickers.clear();
		}
		for (int i = 0; i < mDatas.length; i++) {
			mPickers.add(new Pickers(mDatas[i], mDatasid[i]));
		}

	}



	/**
	 * Fetches work types; on code 200 the two lists are refilled with fresh bean objects, so
	 * checks made earlier on this screen do not carry over. Adapters are built on the first
	 * success and only notified after that; failures go to NetIntentl.
	 */
	private void getSkills() {
		MobclickAgent.onEvent(this, "getworktype1");
		AbRequestParams params = new AbRequestParams();
		abHttpUtil.get("http://api.workmate.example/gongyoubang/gyb/getworktype/v2.0", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e(TAG, "getSkills" + content);
				TypeOfWork bean = AbJsonUtil.fromJson(content, TypeOfWork.class);
				if (bean != null && bean.getCode() == 200) {
					if (teBeen.size() != 0) {
						teBeen.clear();
					}
					teBeen.addAll(bean.getData().getTechnique());

					if (adBeen.size() != 0) {
						adBeen.clear();
					}
					adBeen.addAll(bean.getData().getAdminister());

					if (adapter == null) {
						adapter = new WorkToChooseAdapter(AlterinfoActivity.this, teBeen);
						teGridView.setAdapter(adapter);
						adapter.notifyDataSetChanged(1);
					} else if (adapter != null) {
						adapter.notifyDataSetChanged(1);
					}

					if (adapter1 == null) {
						adapter1 = new WorkToChoose1Adapter(AlterinfoActivity.this, adBeen);
						adGridView.setAdapter(adapter1);
						adapter1.notifyDataSetChanged();
					} else if (adapter1 != null) {
						adapter1.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				NetIntentl.onFailure(AlterinfoActivity.this, statusCode, content, error, "http://api.workmate.example/gongyoubang/gyb/getworktype/v2.0");
			}

			@Override
			public void onFinish() {

			}

		});
	}

	/**
	 * Personal save without a new photo. Sex is sent from the label text: the male label gives
	 * "1", any other text gives "2"; password comes from tvEditPassword, filled by the password
	 * screen's result.
	 */
	private void commit1() {
		MobclickAgent.onEvent(this, "updateWorkerInfoNO");

		AbRequestParams params = new AbRequestParams();
		params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));


		params.put("password", tvEditPassword.getText().toString().trim());
		params.put("workername", etAlterName.getText().toString().trim());
		params.put("workersex", tvsex.getText().toString().trim().equals("男") ? "1" : "2");
		params.put("workerage", etAlterAge.getText().toString().trim());


		if (sb1 != null) {
			params.put("worktypeid", sb1.toString());
		} else {
			params.put("worktypeid", AbSharedUtil.getString(this, "worktypeid"));
		}

		if (!Province.equals("")) {
			params.put("serviceprovince", Province);
		} else {
			params.put("serviceprovince", AbSharedUtil.getString(this, "serviceprovince"));
		}
		if (!City.equals("")) {
			params.put("servicecity", City);
		} else {
			params.put("servicecity", AbSharedUtil.getString(this, "servicecity"));
		}

		if (!quyu.equals("")) {
			params.put("servicezone", quyu);
		} else {
			params.put("servicezone", AbSharedUtil.getString(this, "servicezone"));
		}


		// The contact phone is always the stored login "usertel", not an input on this screen.
		params.put("workerlinktel", AbSharedUtil.getString(this, "usertel"));
		params.put("seniority", etAlterAgeLength.getText().toString().trim());

		params.put("usertype", String.valueOf(usertype));

		// loading is shown in onStart and dismissed in onFinish, so a non-200 reply just closes
		// the dialog and leaves the screen open without a message.
		abHttpUtil.post("https://api.workmate.example/gongyoubang/gyb/updateWorkerInfoNO/v2.0", params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				loading.show();
				loading.setCanceledOnTouchOutside(false);

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e(TAG, "commit1内容" + content);
				UserBean bean = AbJsonUtil.fromJson(content, UserBean.class);
				// On success the reply, not the local input, becomes the stored profile; the
				// password is kept as a digest from UserinfoUtil.passwordDigest, then the screen
				// finishes.
				if (bean != null && bean.getCode() == 200) {
					AbSharedUtil.putString(AlterinfoActivity.this, "password", UserinfoUtil.passwordDigest(bean.getData().getPassword()));
					AbSharedUtil.putString(AlterinfoActivity.this, "serviceprovince", bean.getData().getServiceprovince());
					AbSharedUtil.putString(AlterinfoActivity.this, "servicecity", bean.getData().getServicecity());
					AbSharedUtil.putString(AlterinfoActivity.this, "servicezone", bean.getData().getServicezone());
					AbSharedUtil.putString(AlterinfoActivity.this, "workername", bean.getData().getWorkername());
					AbSharedUtil.putString(AlterinfoActivity.this, "seniority", bean.getData().getSeniority());
					AbSharedUtil.putString(AlterinfoActivity.this, "workerage", bean.getData().getWorkerage());
					AbSharedUtil.putInt(AlterinfoActivity.this, "workersex", bean.getData().getWorkersex());
					AbSharedUtil.putString(AlterinfoActivity.this, "worktypeid", bean.getData().getWorktypeid());
					AbSharedUtil.putString(AlterinfoActivity.this, "worktypename", bean.getData().getWorktypename());

					AbSharedUtil.putInt(AlterinfoActivity.this, "usertype", bean.getData().getUsertype());
					AlterinfoActivity.this.finish();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				NetIntentl.onFailure(AlterinfoActivity.this, statusCode, content, error, "https://api.workmate.example/gongyoubang/gyb/updateWorkerInfoNO/v2.0");
			}

			@Override
			public void onFinish() {
				loading.dismiss();
			}

		});
	}

	/**
	 * Personal save with the cropped avatar attached as the "workerphoto" file; it is reached only
	 * when setPhoto is true, which required image1 to be non-null when the crop came back.
	 */
	private void commit() {
		Log.e(TAG, "id" + sexId);
		MobclickAgent.onEvent(this, "updateWorkerInfo");

		AbRequestParams params = new AbRequestParams();
		params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));

		params.put("password", tvEditPassword.getText().toString().trim());
		params.put("workername", etAlterName.getText().toString().trim());
		if (tvsex.getText().toString().trim().equals("男")) {
			params.put("workersex", "1");
		} else {
			params.put("workersex", "2");
		}
		params.put("workerage", etAlterAge.getText().toString().trim());

		if (sb1 != null) {
			params.put("worktypeid", sb1.toString());
		} else {
			params.put("worktypeid", AbSharedUtil.getString(this, "worktypeid"));
		}

		if (!Province.equals("")) {
			params.put("serviceprovince", Province);
		} else {
			params.put("serviceprovince", AbSharedUtil.getString(this, "serviceprovince"));
		}
		if (!City.equals("")) {
			params.put("servicecity", City);
		} else {
			params.put("servicecity", AbSharedUtil.getString(this, "servicecity"));
		}

		if (!quyu.equals("")) {
			params.put("servicezone", quyu);
		} else {
			params.put("servicezone", AbSharedUtil.getString(this, "servicezone"));
		}


		params.put("workerlinktel", AbSharedUtil.getString(this, "usertel"));
		params.put("seniority", etAlterAgeLength.getText().toString().trim());

		params.put("usertype", String.valueOf(usertype));
		// image1 is the file path written by setPicToView.
		params.put("workerphoto", new File(image1));

		Log.e(TAG, "发送1" + new File(image1));

		abHttpUtil.post("https://api.workmate.example/gongyoubang/gyb/updateWorkerInfo/v2.0", params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				loading.show();
				loading.setCanceledOnTouchOutside(false);

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e(TAG, "commit内容" + content);
				UserBean bean = AbJsonUtil.fromJson(content, UserBean.class);
				if (bean != null && bean.getCode() == 200) {
					AbSharedUtil.putString(AlterinfoActivity.this, "password", UserinfoUtil.passwordDigest(bean.getData().getPassword()));
					AbSharedUtil.putString(AlterinfoActivity.this, "serviceprovince", bean.getData().getServiceprovince());
					AbSharedUtil.putString(AlterinfoActivity.this, "servicecity", bean.getData().getServicecity());
					AbSharedUtil.putString(AlterinfoActivity.this, "servicezone", bean.getData().getServicezone());
					AbSharedUtil.putString(AlterinfoActivity.this, "workername", bean.getData().getWorkername());
					AbSharedUtil.putString(AlterinfoActivity.this, "seniority", bean.getData().getSeniority());
					AbSharedUtil.putString(AlterinfoActivity.this, "workerage", bean.getData().getWorkerage());
					AbSharedUtil.putInt(AlterinfoActivity.this, "workersex", bean.getData().getWorkersex());
					AbSharedUtil.putString(AlterinfoActivity.this, "worktypeid", bean.getData().getWorktypeid());
					AbSharedUtil.putString(AlterinfoActivity.this, "worktypename", bean.getData().getWorktypename());
					// Unlike commit1, this also stores the server's new photo path, so the next
					// initDatas shows the uploaded avatar.
					AbSharedUtil.putString(AlterinfoActivity.this, "photo", bean.getData().getWorkerphoto());
					AbSharedUtil.putInt(AlterinfoActivity.this, "usertype", bean.getData().getUsertype());
					AlterinfoActivity.this.finish();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				NetIntentl.onFailure(AlterinfoActivity.this, statusCode, content, error, "https://api.workmate.example/gongyoubang/gyb/updateWorkerInfo/v2.0");
			}

			@Override
			public void onFinish() {
				loading.dismiss();
			}

		});
	}

	/**
	 * Wires every clickable view to onClick.
	 */
	public void addListeners() {
		tvBack.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		layout.setOnClickListener(this);
		layoutinformation.setOnClickListener(this);
		btAlterSave.setOnClickListener(this);
		tvAlterSkills.setOnClickListener(this);
		llsex.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		etAlterAge.setOnClickListener(this);
		llSet.setOnClickListener(this);
		tvEditPassword.setOnClickListener(this);
		tvCityZone.setOnClickListener(this);
		alterinfoSure.setOnClickListener(this);
		alterinfoResetting.setOnClickListener(this);
	}

	/**
	 * Routes clicks by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// Personal users can always change the avatar; companies only while "isverify" is not
			// 1.
			case R.id.ll_alter_photo:            //设置头像
				etAlterAge.clearFocus();
				etAlterAgeLength.clearFocus();
				if(AbSharedUtil.getInt(this,"usertype") <=9){
					setphoto();
				}else{
					if(AbSharedUtil.getInt(this,"isverify") !=1){
						setphoto();
					}else{
						AbToastUtil.showToast(AlterinfoActivity.this, "企业认证审核中, 不能编辑资料!");
					}
				}
				break;
			case R.id.ll_alter_sex:
				etAlterAge.clearFocus();
				etAlterAgeLength.clearFocus();
				//选择性别
				mPopupWindows = new PopupWindows(this, llsex);
				break;
			// Puts the cursor after the existing text before taking focus.
			case R.id.et_alter_age:
				etAlterAge.setFocusable(true);
				etAlterAge.setSelection(etAlterAge.getText().length());
				etAlterAge.requestFocus();
				break;
			case R.id.tv_alter_skills:
				mDrawerLayout.openDrawer(Gravity.RIGHT);
				break;
			case R.id.tv_city_zone:
				etAlterAge.clearFocus();
				etAlterAgeLength.clearFocus();
				if(AbSharedUtil.getInt(this,"usertype")<=9){
					setAddress();
				}else{
					if(AbSharedUtil.getInt(this,"isverify") != 1){
						setAddress();
					}else{
						AbToastUtil.showToast(AlterinfoActivity.this, "企业认证审核中, 不能编辑资料!");
					}
				}
				break;
			// Both the row and the text open the password screen with request code 4;
			// onActivityResult copies the returned password into tvEditPassword.
			case R.id.ll_set:
				mJumpInterface.JumpForResult(SettingPassWord.class, 4);
				break;
			case R.id.tv_edit_password:
				mJumpInterface.JumpForResult(SettingPassWord.class, 4);
				break;

			case R.id.ll_alter_information:
				mJumpInterface.Jump(DetailedInformationActivity.class);
				break;

			// isEmpty and isEmpty1 return true when a required field is blank, after showing a
			// toast, so saving goes ahead only on false.
			case R.id.bt_alter_save:
				if(AbSharedUtil.getInt(this,"usertype")<=9){
					if (!isEmpty()) {
						if (setPhoto) {
							commit();
						} else {
							commit1();
						}
					}
				}else{
					if (!isEmpty1()) {
						Log.e(TAG, "企业");
						edit();
					}
				}
				break;
			// Unchecks every item in both lists when the adapter exists; sb1 and the skills label
			// stay as they are until the next confirmation.
			case R.id.alterinfo_resetting:
				if (teBeen.size() != 0 && adapter != null) {
					for (int i = 0; i < teBeen.size(); i++) {
						teBeen.get(i).setCheck(false);
						adapter.notifyDataSetChanged(1);
					}
				}
				if (adBeen.size() != 0 && adapter1 != null) {
					for (int i = 0; i < adBeen.size(); i++) {
						adBeen.get(i).setCheck(false);
						adapter1.notifyDataSetChanged();
					}
				}
				break;
			// getJineng runs once per checked technique item and getJineng1 once per checked
			// management item; each call rebuilds sb1 from scratch, so repeats give the same
			// result. With nothing checked, neither runs and the drawer stays open.
			case R.id.alterinfo_sure:
				for (int i = 0; i < teBeen.size(); i++) {
					if (teBeen.get(i).isCheck()) {
						getJineng();
					}
				}
				for (int i = 0; i < adBeen.size(); i++) {
					if (adBeen.get(i).isCheck()) {
						getJineng1();
					}
				}
				break;
			case R.id.tv_back_topstyle1:
				finish();
				break;
			case R.id.tv_right1:
				mJumpInterface.Jump(PreviewResumeActivity.class);
				break;
		}

	}

	/**
	 * Company save. Sends the four company fields, the chosen or stored place, and either the
	 * avatar file or an empty "workerphoto" when image1 is empty or null.
	 */
	private void edit() {
		Log.e(TAG, "id" + sexId);
		MobclickAgent.onEvent(this, "editorCompanyUserInfo");

		AbRequestParams params = new AbRequestParams();
		params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));

		params.put("workername", etName.getText().toString().trim());
		params.put("workerlinktel", etphone.getText().toString().trim());
		params.put("companyaddress", etAddress.getText().toString().trim());
		params.put("introduction", etIntroduction.getText().toString().trim());

		if (!Province.equals("")) {
			params.put("serviceprovince", Province);
		} else {
			params.put("serviceprovince", AbSharedUtil.getString(this, "serviceprovince"));
		}
		if (!City.equals("")) {
			params.put("servicecity", City);
		} else {
			params.put("servicecity", AbSharedUtil.getString(this, "servicecity"));
		}

		if (!quyu.equals("")) {
			params.put("servicezone", quyu);
		} else {
			params.put("servicezone", AbSharedUtil.getString(this, "servicezone"));
		}
		if(!TextUtils.isEmpty(image1)){
			params.put("workerphoto", new File(image1));
		}else{
			params.put("workerphoto", "");
		}

		// Logs the parameter string URL-decoded so non-ASCII values are readable in the log.
		Log.e(TAG, "企业资料发送" + URLDecoder.decode(params.getParamString()));
		abHttpUtil.post("https://api.workmate.example/gongyoubang/gyb/editorCompanyUserInfo/v2.0", params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				loading.show();
				loading.setCanceledOnTouchOutside(false);

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				UserBean bean = AbJsonUtil.fromJson(content, UserBean.class);
				// On code 200 the company fields from the reply are stored and the screen
				// finishes; other codes leave it open.
				if (bean != null && bean.getCode() == 200) {
					AbSharedUtil.putString(AlterinfoActivity.this, "password", UserinfoUtil.passwordDigest(bean.getData().getPassword()));
					AbSharedUtil.putString(AlterinfoActivity.this, "serviceprovince", bean.getData().getServiceprovince());
					AbSharedUtil.putString(AlterinfoActivity.this, "servicecity", bean.getData().getServicecity());
					AbSharedUtil.putString(AlterinfoActivity.this, "servicezone", bean.getData().getServicezone());
					AbSharedUtil.putString(AlterinfoActivity.this, "workername", bean.getData().getWorkername());
					AbSharedUtil.putString(AlterinfoActivity.this, "photo", bean.getData().getWorkerphoto());
					AbSharedUtil.putInt(AlterinfoActivity.this, "usertype", bean.getData().getUsertype());
					AbSharedUtil.putString(AlterinfoActivity.this, "workerlinktel", bean.getData().getWorkerlinktel());
					AbSharedUtil.putString(AlterinfoActivity.this, "introduction", bean.getData().getIntroduction());
					AbSharedUtil.putString(AlterinfoActivity.this, "companyaddress", bean.getData().getCompanyaddress());
					AlterinfoActivity.this.finish();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				NetIntentl.onFailure(AlterinfoActivity.this, statusCode, content, error, "https://api.workmate.example/gongyoubang/gyb/editorCompanyUserInfo/v2.0");
			}

			@Override
			public void onFinish() {
				loading.dismiss();
			}

		});
	}

	/**
	 * Opens the province, city and county picker. Province and City are always replaced; quyu is
	 * replaced only when a county comes back, so a pick without a county keeps any earlier one.
	 */
	private void setAddress() {
		AddressPickTask task = new AddressPickTask(this);
		task.setHideProvince(false);
		task.setHideCounty(false);
		task.setCallback(new AddressPickTask.Callback() {
			@Override
			public void onAddressPicked(Province province, City city, County county) {
				if (county == null) {
					tvCityZone.setText(province.getAreaName() + " " + city.getAreaName());
					City = city.getAreaName();
					Province = province.getAreaName();
				} else {
					tvCityZone.setText(province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName());
					Province = province.getAreaName();
					City = city.getAreaName();
					quyu = county.getAreaName();
				}
			}

			@Override
			public void onAddressInitFailed() {
				Toast.makeText(AlterinfoActivity.this, "数据初始化失败", Toast.LENGTH_SHORT).show();
			}
		});
		task.execute();
	}

	/**
	 * Camera is checked first, then external storage; if either is missing, a dialog points to the
	 * app's settings. Otherwise a fresh timestamp name goes into picname before the photo-source
	 * popup, anchored on the avatar, calls usePhoto or useGallery back.
	 */
	private void setphoto() {
		int cameraPermission = ContextCompat.checkSelfPermission(this,
				android.Manifest.permission.CAMERA);
		if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
			AskForPermission();
		} else {
			int writePermission = ContextCompat.checkSelfPermission(this,
					android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (writePermission != PackageManager.PERMISSION_GRANTED) {
				AskForPermission();
			} else {
				picname = System.currentTimeMillis() + ".JPG";
				SelectPicTypePop picTypePop = new SelectPicTypePop(AlterinfoActivity.this, ivCoin);
				picTypePop.setOnSelectPicLinstener(AlterinfoActivity.this);
			}
		}

	}

	/**
	 * Collects checked management items; ids go to sb1 and names to the label, each followed by a
	 * comma. Example: ids 5 and 7 give "5,7,". usertype then becomes 1.
	 */
	private void getJineng1() {
		final StringBuilder sb = new StringBuilder();
		sb1 = new StringBuilder();
		for (int i = 0; i < adBeen.size(); i++) {
			if (adBeen.get(i).isCheck()) {
				sb1.append(adBeen.get(i).getWorktypeid() + ",");
				sb.append(adBeen.get(i).getWorktypename() + ",");
			}
		}
		mDrawerLayout.closeDrawers();
		tvAlterSkills.setText(sb.toString());
		usertype = 1;
	}

	/**
	 * Same collection for technique items, giving usertype 2; when both lists had checks, onClick
	 * calls this first, so the management call after it wins.
	 */
	private void getJineng() {
		final StringBuilder sb = new StringBuilder();
		sb1 = new StringBuilder();
		for (int i = 0; i < teBeen.size(); i++) {
			if (teBeen.get(i).isCheck()) {
				sb1.append(teBeen.get(i).getWorktypeid() + ",");
				sb.append(teBeen.get(i).getWorktypename() + ",");
			}
		}
		mDrawerLayout.closeDrawers();
		tvAlterSkills.setText(sb.toString());
		adapter.notifyDataSetChanged(1);
		usertype = 2;
	}


	/**
	 * Shows a dialog whose positive button opens the system's details page for this app through a
	 * "package:" URI.
	 */
	private void AskForPermission() {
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
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.parse("package:" + getPackageName());
				intent.setData(uri);
				startActivity(intent);
			}
		});
		builder.create().show();
	}

	/**
	 * Checks company name, phone, address and place in that order; only the first blank field is
	 * reported.
	 */
	private boolean isEmpty1() {
		boolean flag = true;
		if (TextUtils.isEmpty(etName.getText().toString().trim())) {
			Toast.makeText(this, "请输入企业名称", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(etphone.getText().toString().trim())) {
			Toast.makeText(this, "请输入企业联系电话", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
			Toast.makeText(this, "请输入企业详细地址", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(tvCityZone.getText().toString().trim())) {
			Toast.makeText(this, "请选择所在地", Toast.LENGTH_SHORT).show();
		} else{
			flag = false;
		}
		return flag;

	}
	/**
	 * Checks the personal fields in order; a password is required only when UserinfoUtil finds
	 * none stored.
	 */
	private boolean isEmpty() {
		boolean flag = true;
		if (TextUtils.isEmpty(etAlterName.getText().toString().trim())) {
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(tvsex.getText().toString().trim())) {
			Toast.makeText(this, "请设置性别", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(etAlterAge.getText().toString().trim())) {
			Toast.makeText(this, "请输入年龄", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(tvAlterSkills.getText().toString().trim())) {
			Toast.makeText(this, "请选择我的技能", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(etAlterAgeLength.getText().toString().trim())) {
			Toast.makeText(this, "请输入工龄", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(tvCityZone.getText().toString().trim())) {
			Toast.makeText(this, "请选择所在地", Toast.LENGTH_SHORT).show();
		} else if (!UserinfoUtil.userIsPassword(this) && TextUtils.isEmpty(tvEditPassword.getText().toString().trim())) {
			Log.e(TAG, "333");
			Toast.makeText(this, "请设置密码", Toast.LENGTH_SHORT).show();
		} else {
			flag = false;
		}

		return flag;
	}


	/**
	 * Request codes: 1 gallery pick, 2 camera capture, 3 crop result, 4 password screen, 10086 a
	 * name list returned by another screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 1:
				if (data != null) {
					if (resultCode == RESULT_OK) {
						Uri uri = data.getData();
						cropPhoto(uri);
					}
				}
				break;
			case 2:
				if (resultCode == RESULT_OK) {
					// The camera wrote its image to this path, built from the same picname as in
					// usePhoto, so it is read back and sent to crop.
					File temp = new File(Environment.getExternalStorageDirectory() + "/WBPicture/" + picname);
					cropPhoto(Uri.fromFile(temp));
				}
				break;
			case 3:
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// Because cropPhoto asks for return-data, the cropped bitmap arrives in
						// the "data" extra instead of as a file.
						head = extras.getParcelable("data");
						if (head != null) {
							setPicToView(head);
							ivCoin.setImageBitmap(AbImageUtil.toRoundBitmap(head));
							// setPhoto is derived from image1, which setPicToView sets to null
							// when the file could not be opened.
							setPhoto = image1 != null;
						}
					}
				}
				break;

			case 4:
				if (resultCode == RESULT_OK) {
					// Copies the password chosen on the password screen into the field that commit
					// and commit1 send.
					String password = data.getStringExtra("password");
					Log.e(TAG, "密码是>>");
					tvEditPassword.setText(password);
				}
				break;
			case 10086:
				if (resultCode == RESULT_OK) {
					String name = data.getStringExtra("name");
					data.getStringExtra("id");
					try {
						// Drops the last character, a trailing comma: "A,B," becomes "A,B". For an
						// empty string the exception is swallowed and the value stays unchanged.
						name = name.substring(0, name.length() - 1);
					} catch (Exception e) {
					}
					tvAlterSkills.setText(name);
				}
				break;

		}
	}

	/**
	 * Makes sure the capture folder exists and hands its file URI to the camera as EXTRA_OUTPUT;
	 * the result comes back under code 2.
	 */
	@Override
	public void usePhoto() {
		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File path = new File(Environment.getExternalStorageDirectory(),
				"/WBPicture");
		if (!path.exists()) {
			path.mkdirs();
		}
		File file = new File(path, picname);
		// 下面这句指定调用相机拍照后的照片存储的路径
		intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(file));
		startActivityForResult(intentFromCapture, 2);
	}

	/**
	 * Opens the gallery for any image type; the chosen URI comes back under code 1.
	 */
	@Override
	public void useGallery() {
		Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
		intentFromGallery.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intentFromGallery, 1);
	}

	/**
	 * Requests a square 160 by 160 crop returned inline as a bitmap, with the result under code 3.
	 */
	public void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 160);
		intent.putExtra("outputY", 160);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Writes the bitmap only while external storage is mounted; otherwise image1 keeps its earlier
	 * value.
	 */
	private void setPicToView(Bitmap mBitmap) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(SDPATH);
			if (!file.exists()) {
				file.mkdirs();
			}
			image1 = SDPATH + picname;
			FileOutputStream bos = null;
			try {
				bos = new FileOutputStream(image1);
				// JPEG at quality 90 into the folder path plus picname, the same name used for the
				// capture.
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				image1 = null;
			} finally {
				// The stream is flushed and closed in finally, so the file is complete even when
				// compress returns early.
				if (bos != null) {
					try {
						bos.flush();
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}


	/**
	 * Bottom popup holding the sex wheel; it shows itself in its constructor, and its buttons read
	 * mPopupWindows, which onClick has assigned by the time a tap can happen.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(final Context mContext, View parent) {

			final View view = View.inflate(mContext, R.layout.item_sex, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			LinearLayout dialogll = (LinearLayout) view.findViewById(R.id.dialog_ll);
			dialogll.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
			TextView dialogcal = (TextView) view.findViewById(R.id.dialog_cal);
			TextView dialogsu = (TextView) view.findViewById(R.id.dialog_su);
			mPickerScrollView = (PickerScrollView) view.findViewById(R.id.dialog_sex);
			mPickerScrollView.setVerticalScrollBarEnabled(false);

			this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
			this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.setTouchable(true);
			this.setContentView(view);


			// Shown at the bottom of the screen relative to the sex row's window.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);

			update();
			//滚轮的数据
			setDate();
			mPickerScrollView.setOnSelectListener(pickerListener);
			// Data is set only when the list is non-empty, as the inline comment demands;
			// setSelected(0) then lines the wheel up with the values reset by setDate.
			if (mPickers.size() != 0) {  //一定要是不为0
				mPickerScrollView.setData(mPickers);
				mPickerScrollView.setSelected(0);
			}
			// Cancel closes the popup without touching tvsex and resets the wheel to its first
			// row.
			dialogcal.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPopupWindows.isShowing()) {
						mPopupWindows.dismiss();
						mPickerScrollView.setSelected(0);
					}
				}
			});
			// Confirm copies the last wheel value into tvsex, which is the value the save methods
			// actually read.
			dialogsu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tvsex.setText(sex);
					if (mPopupWindows.isShowing()) {
						mPopupWindows.dismiss();
						mPickerScrollView.setSelected(0);
					}

				}
			});
		}


	}
}
