/*
 * Displays the current worker's resume, fetched from the server with the worker id stored in
 * shared preferences. getDate posts the request, and on a 200 code the callback fills the views:
 * the avatar (custom photo first, default portrait otherwise), location, sex, age, trade,
 * seniority, self-introduction, up to six certificate images in a grid, and the project list.
 * Tapping a certificate opens a paged image viewer at that image. The top-right button shares a
 * resume web page through Umeng when the user has edited their info, and onActivityResult passes
 * results back to Umeng so the share callbacks can arrive.
 */
package com.jalrevan.workmate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.adapter.MyGridViewAdapter;
import com.jalrevan.workmate.adapter.ProjectListAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.WorkBean;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.UserinfoUtil;
import com.jalrevan.workmate.view.Image.PictureConfig;
import com.jalrevan.workmate.view.MyGridView;
import com.jalrevan.workmate.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class PreviewResumeActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "工友帮>>>PreviewResumeActivity";
	private TextView tvBack;// 返回
	private TextView tvTitle;// 标题
	/**
	 * Share button; its icon is set in iniDates.
	 */
	private ImageView tvRight;// 右上角按钮
	private ImageView phoneImage;
	private TextView nameTextView;
	private TextView SexTextView;
	private TextView previewAddress;
	private TextView AgeTextView;
	private TextView skillTextView;
	private TextView ageTextView;
	private TextView contextTextView;
	private MyListView mListView;
	private ProjectListAdapter adapter;
	private MyGridView myGridView;
	private MyGridViewAdapter adapter2;

	private TextView lv_xm_lv_empty;
	private ScrollView scrollView;
	/**
	 * Certificate image URLs. The same list feeds the grid adapter and the image pager config, so
	 * a grid position is also an index into this list.
	 */
	private ArrayList<String> dataList = new ArrayList<>();//技能证书
	private TextView tv_workers_skills;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_resume);
		iniViews();
		iniDates();
		addListeners();
	}

	private void addListeners() {
		tvBack.setOnClickListener(this);
		tvRight.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PreviewResumeActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PreviewResumeActivity");
		MobclickAgent.onPause(this);
	}

	private void iniDates() {
		tvTitle.setText("预览简历");
		tvRight.setImageResource(R.mipmap.fenxiangbai);
		getDate();
	}

	private void iniViews() {
		tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
		tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
		tvBack.setVisibility(View.VISIBLE);

		tvRight = (ImageView) findViewById(R.id.tv_right3);
		tvRight.setVisibility(View.VISIBLE);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		phoneImage = (ImageView) findViewById(R.id.preview_image);
		nameTextView = (TextView) findViewById(R.id.preview_name);
		SexTextView = (TextView) findViewById(R.id.preview_sex);
		previewAddress = (TextView) findViewById(R.id.preview_address);
		AgeTextView = (TextView) findViewById(R.id.preview_age1);
		skillTextView = (TextView) findViewById(R.id.preview_skill);
		ageTextView = (TextView) findViewById(R.id.preview_age);
		contextTextView = (TextView) findViewById(R.id.preview_content);
		mListView = (MyListView) findViewById(R.id.preview_listview);
		myGridView = (MyGridView) findViewById(R.id.workers_skills_gridview);

		// Opens ImagePagerActivity at the tapped certificate with request code 100, showing index
		// numbers and with download turned off.
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PictureConfig config = new PictureConfig.Builder()
						.setListData(dataList)
						.setPosition(position)
						.setIsShowNumber(true)
						.needDownload(false)
						.build();
				ImagePagerActivity.startActivityForResult(PreviewResumeActivity.this, config, 100, -1);
			}
		});

		lv_xm_lv_empty = (TextView) findViewById(R.id.lv_xm_lv_empty);
		tv_workers_skills = (TextView) findViewById(R.id.tv_workers_skills);
	}

	public void getDate() {
		Log.e(TAG, "11111");
		MobclickAgent.onEvent(this, "listResumes");
		AbRequestParams params = new AbRequestParams();
		// The worker id is stored as an int in shared preferences and sent as a string.
		params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
		abHttpUtil.post("http://api.resumeapp.example/gongyoubang/gyb/listResumes/v2.0", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e(TAG, "getDate内容" + content);
				// Only a response code of 200 updates the screen; any other code leaves the views
				// unchanged.
				WorkBean bean = AbJsonUtil.fromJson(content, WorkBean.class);

				if (bean.getCode() == 200) {
					// The avatar uses workerphoto when it is non-null and not blank, otherwise
					// headportrait. Either path is appended to the file host and loaded at 75x75,
					// centre-cropped and made circular, with the app icon as placeholder and error
					// image.
					if (bean.getData().getWorkerphoto() == null || bean.getData().getWorkerphoto().trim().length() == 0) {
						Log.e(TAG, "没有自定义头像");
						Glide.with(getApplicationContext()).load("http://files.resumeapp.example" + bean.getData().getHeadportrait())
								.override(75, 75)
								.centerCrop()
								.crossFade()
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.placeholder(R.mipmap.icon)
								.error(R.mipmap.icon)
								.transform(new BitmapTransformation[]{new GlideCircleTransform(PreviewResumeActivity.this)})
								.into(phoneImage);
					} else {
						Log.e(TAG, "有自定义头像");
						Glide.with(getApplicationContext()).load("http://files.resumeapp.example" + bean.getData().getWorkerphoto())
								.override(75, 75)
								.centerCrop()
								.crossFade()
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.placeholder(R.mipmap.icon)
								.error(R.mipmap.icon)
								.transform(new BitmapTransformation[]{new GlideCircleTransform(PreviewResumeActivity.this)})
								.into(phoneImage);
					}
					// City and zone are joined with a single space.
					previewAddress.setText(bean.getData().getServicecity() + " " + bean.getData().getServicezone());

					// 显示基本信息

					nameTextView.setText(bean.getData().getWorkername());
					// Only the value 1 shows 男; every other value, including 0, shows 女.
					if (bean.getData().getWorkersex() == 1) {

						SexTextView.setText("男");
					} else {

						SexTextView.setText("女");
					}
					// A null or blank age leaves the view as laid out. The literal 未填写 is shown
					// unchanged, and any other value gets a suffix, e.g. "35" becomes "35岁".
					if (bean.getData().getWorkerage() != null && bean.getData().getWorkerage().trim().length() != 0) {

						if (!bean.getData().getWorkerage().equals("未填写")) {

							AgeTextView.setText(bean.getData().getWorkerage() + "岁");
						} else {

							AgeTextView.setText(bean.getData().getWorkerage() + "");
						}
					}


					skillTextView.setText(bean.getData().getWorktypename());
					// Same rule as age, with the 年 suffix, e.g. "8" becomes "8年".
					if (bean.getData().getSeniority() != null && bean.getData().getSeniority().trim().length() != 0) {

						if (!bean.getData().getSeniority().equals("未填写")) {

							ageTextView.setText(bean.getData().getSeniority() + "年");
						} else {

							ageTextView.setText(bean.getData().getSeniority());
						}
					}
					contextTextView.setText(bean.getData().getSelfintroduction());

					// Each of the six certificate fields is added when it is non-null and not the
					// literal "[]", in order 1 to 6. If only fields 2 and 5 are set, the grid has
					// two items, and position 0 holds certificate 2.
					if (bean.getData().getSkillscertificate1() != null && !bean.getData().getSkillscertificate1().equals("[]")) {
						dataList.add("http://files.resumeapp.example" + bean.getData().getSkillscertificate1());
					}
					if (bean.getData().getSkillscertificate2() != null && !bean.getData().getSkillscertificate2().equals("[]")) {
						dataList.add("http://files.resumeapp.example" + bean.getData().getSkillscertificate2());
					}
					if (bean.getData().getSkillscertificate3() != null && !bean.getData().getSkillscertificate3().equals("[]")) {
						dataList.add("http://files.resumeapp.example" + bean.getData().getSkillscertificate3());
					}
					if (bean.getData().getSkillscertificate4() != null && !bean.getData().getSkillscertificate4().equals("[]")) {
						dataList.add("http://files.resumeapp.example" + bean.getData().getSkillscertificate4());
					}
					if (bean.getData().getSkillscertificate5() != null && !bean.getData().getSkillscertificate5().equals("[]")) {
						dataList.add("http://files.resumeapp.example" + bean.getData().getSkillscertificate5());
					}
					if (bean.getData().getSkillscertificate6() != null && !bean.getData().getSkillscertificate6().equals("[]")) {
						dataList.add("http://files.resumeapp.example" + bean.getData().getSkillscertificate6());
					}
					// The no-certificates label shows only when the list is empty. The grid
					// adapter is built on the first filled response and after that is only handed
					// the list and refreshed.
					if (dataList.size() != 0) {
						tv_workers_skills.setVisibility(View.GONE);
						if (adapter2 == null) {
							adapter2 = new MyGridViewAdapter(PreviewResumeActivity.this, dataList, 2);
							myGridView.setAdapter(adapter2);
							// Scrolls back to the top, since the grid's content changes the page
							// layout.
							scrollView.smoothScrollTo(0, 0);
						} else {
							adapter2.setData(dataList);
							adapter2.notifyDataSetChanged();
							scrollView.smoothScrollTo(0, 0);
						}
					} else {
						tv_workers_skills.setVisibility(View.VISIBLE);
					}
					List<WorkBean.DataBean.TbworkerprojectBean> list = bean.getData().getTbworkerproject();
					// A null or empty project list shows the empty label. Otherwise a
					// ProjectListAdapter is created on the first response and set on the list
					// view.
					if (list == null || list.size() == 0) {
						lv_xm_lv_empty.setVisibility(View.VISIBLE);
					} else {
						lv_xm_lv_empty.setVisibility(View.GONE);
						if (adapter == null) {
							adapter = new ProjectListAdapter(PreviewResumeActivity.this, list, 1);
							mListView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							scrollView.smoothScrollTo(0, 0);
						} else {
							adapter.notifyDataSetChanged();
							scrollView.smoothScrollTo(0, 0);
						}
					}
				}

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Status, body, error and endpoint are all handed to NetIntentl, which handles the
				// failure for this screen.
				NetIntentl.onFailure(PreviewResumeActivity.this, statusCode, content, error, "http://api.resumeapp.example/gongyoubang/gyb/listResumes/v2.0");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back_topstyle1:
				finish();
				break;
			case R.id.tv_right3:
				// Sharing needs the user to have edited their info; otherwise the screen closes
				// and a toast asks them to edit their details first.
				if (UserinfoUtil.userIsEditInfo(this)) {

					UMImage image = new UMImage(PreviewResumeActivity.this, R.mipmap.icon1);//资源文件
					// The shared page takes the worker id as its teamId query parameter, with a
					// fixed title and description and the app icon as thumbnail.
					UMWeb web = new UMWeb("http://happ.resumeapp.example/web/microResume.html?teamId="+AbSharedUtil.getInt(this,"workerid"));
					web.setTitle("难得的好工人，值得推荐!");//标题
					web.setDescription("技术全面，踏实能干，难得的好工人!");//描述
					web.setThumb(image);
					new ShareAction(this)
							.withMedia(web)
							.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
							.setCallback(umShareListener).open();
					break;
				} else {
					finish();
					AbToastUtil.showToast(this, "请先编辑资料!");
					break;
				}

			default:
				break;
		}
	}

	/**
	 * Each callback shows a short toast naming the platform. onError shows the throwable's message
	 * when there is one and a generic failure text otherwise.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
//分享开始的回调
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(PreviewResumeActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			if (t != null) {
				Log.d("throw", "throw:" + t.getMessage());
				Toast.makeText(PreviewResumeActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(PreviewResumeActivity.this, platform + " 分享失败了", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(PreviewResumeActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result to UMShareAPI so Umeng can finish the share flow it launched and
		// fire umShareListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
