/*
 * Screen for adding, editing or deleting one project-experience entry of the worker whose id is
 * kept in shared preferences; the "type" intent extra picks the mode ("添加" add, "修改" edit).
 * onCreate finds the views and reads the type, prefills the form from a serialized project in edit
 * mode, then attaches click listeners. Button presses check the form with isEmpty, build request
 * params and post them through addProJect or deleteProject. The shared tag field tells the async
 * success callback whether to close the screen or clear the form for another entry. Dates arrive
 * through OnDateTimeSet, which stores the formatted value in time.
 */
package com.jalrevan.workmate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.ProjectBean;
import com.jalrevan.workmate.bean.ProjectListBean;
import com.jalrevan.workmate.timepicker.SelectDateTimePop;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.StrUtil;
import com.jalrevan.workmate.utils.TextImage;

import java.text.ParseException;
import java.util.Date;

/**
 * 功能描述：增加项目经验
 * 
 */
public class NewProjectExperienceActivity extends BaseActivity implements
		View.OnClickListener, SelectDateTimePop.OnDateTimeSetListener {
	private static final String TAG = "工友帮>>>NewProjectExperienceActivity";
	
	private TextView tvBack;
	private TextView tvTitle;
	private TextView projectSure;
	private TextView projectSureNext;
	private TextView tvProjectTime;
	private EditText etProjectName;
	private EditText etProjectAddress;
	private EditText etProjectContent;
	/**
	 * Completion date sent as projectendtime. It is set by the picker or, in edit mode, copied
	 * from the loaded project, and reset to null after save-and-continue.
	 */
	private String time;
	private Date dateTime;
	/**
	 * True once the picker has set a date in the current form, letting isEmpty skip the text check
	 * on the time field; cleared after save-and-continue.
	 */
	private boolean settime1;
	/**
	 * Id of the project being edited; only assigned in edit mode and sent with update and delete
	 * requests.
	 */
	private int projectid;
	/**
	 * Mode string read in iniView; initDates and onClick compare it against the add and edit
	 * values.
	 */
	private String type;
	/**
	 * Must be set before a request is posted, because addProJect's success callback reads it only
	 * when the reply arrives.
	 */
	private int tag=0;//0代表点击确定，1代表点击保存并继续添加的标志位

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_project_experience);

		// Order matters: iniView reads the type extra that initDates branches on.
		iniView();// 初始化控件
		initDates();// 数据的初始化
		addListeners();// 添加事件的监听
	}

	private void addListeners() {
		tvBack.setOnClickListener(this);
		tvProjectTime.setOnClickListener(this);
		projectSure.setOnClickListener(this);
		projectSureNext.setOnClickListener(this);
	}

	private void initDates() {
		// A type matching neither value leaves the form blank and the title and second button as
		// the layout defines them.
		if (type.equals("添加")) {
			tvTitle.setText("新增项目经验");
			projectSureNext.setText("保存并继续添加");
		} else if (type.equals("修改")) {
			tvTitle.setText("编辑项目经验");
			projectSureNext.setText("删除");
			// Edit mode expects the caller to pass the project as a serializable "object" extra.
			ProjectListBean.DataBean.TbworkerprojectBean tbworkerproject = (ProjectListBean.DataBean.TbworkerprojectBean) getIntent()
					.getSerializableExtra("object");
			etProjectName.setText(tbworkerproject.getProjectname());
			etProjectAddress.setText(tbworkerproject.getProjectzone());
			tvProjectTime.setText(tbworkerproject.getProjectendtime());
			etProjectContent.setText(tbworkerproject.getProjectdescription());
			// Copying the stored date lets an edit be saved without reopening the picker; settime1
			// stays false, so isEmpty checks the time field's text, which was just filled.
			time = tbworkerproject.getProjectendtime();
			projectid = tbworkerproject.getProjectid();
		}
	}
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("NewProjectExperienceActivity"); //统计页面
	    MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewProjectExperienceActivity"); 
		MobclickAgent.onPause(this);
	}
	private void iniView() {
		tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
		tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
		tvBack.setVisibility(View.VISIBLE);
		projectSure = (TextView) findViewById(R.id.project_sure);
		projectSureNext = (TextView) findViewById(R.id.project_sure_next);
		tvProjectTime = (TextView) findViewById(R.id.tv_project_time);
		etProjectName = (EditText) findViewById(R.id.et_project_name);
		TextImage.setProhibitEmoji(etProjectName);
		etProjectAddress = (EditText) findViewById(R.id.et_project_address);
		TextImage.setProhibitEmoji(etProjectAddress);
		etProjectContent = (EditText) findViewById(R.id.et_project_content);
		TextImage.setProhibitEmoji(etProjectContent);

		type = getIntent().getStringExtra("type");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Title-bar back arrow finishes with RESULT_OK even when nothing was saved.
		case R.id.tv_back_topstyle1:
			Log.e(TAG, "ok");
			setResult(Activity.RESULT_OK);
			finish();
			break;
		case R.id.tv_project_time:
			// The picker is given the time field, and the chosen date comes back through
			// OnDateTimeSet, registered on the next line.
			SelectDateTimePop mpop = new SelectDateTimePop(
					NewProjectExperienceActivity.this, tvProjectTime, true, 1);
			mpop.setOnDateTimeSetListener(this);

			break;
		// This button has two roles: in add mode it saves and keeps the screen open (tag 1); in
		// any other mode it deletes the loaded project without validating the form.
		case R.id.project_sure_next:
			if (type.equals("添加")) {
				if (!isEmpty()) {
					// Set before posting so the success callback clears the form instead of
					// finishing.
					tag = 1;
					AbRequestParams params = new AbRequestParams();
					params.put("workerid",
							String.valueOf(AbSharedUtil.getInt(
									NewProjectExperienceActivity.this,
									"workerid")));
					params.put("projectname", etProjectName.getText()
							.toString().trim());
					params.put("projectzone", etProjectAddress.getText()
							.toString().trim());
					params.put("projectendtime", time);
					params.put("projectdescription", etProjectContent.getText()
							.toString().trim());

					addProJect(params, "http://api.service.example/app/gyb/projectadd/v2.0");
				}

			} else {
				
				deleteProject(projectid);

			}

			break;
		case R.id.project_sure:
			// Tag 0 makes a successful add or update close the screen with RESULT_OK.
			tag = 0;
			if (type.equals("添加")) {

				if (!isEmpty()) {
					MobclickAgent.onEvent(this, "projectadd"); 
					AbRequestParams params = new AbRequestParams();
					params.put("workerid",
							String.valueOf(AbSharedUtil.getInt(
									NewProjectExperienceActivity.this,
									"workerid")));
					params.put("projectname", etProjectName.getText()
							.toString().trim());
					params.put("projectzone", etProjectAddress.getText()
							.toString().trim());
					params.put("projectendtime", time);
					params.put("projectdescription", etProjectContent.getText()
							.toString().trim());

					addProJect(params, "http://api.service.example/app/gyb/projectadd/v2.0");
				}
			} else if (type.equals("修改") && !isEmpty()) {
				MobclickAgent.onEvent(this, "projectupdate"); 
				AbRequestParams params = new AbRequestParams();
				params.put("projectid", String.valueOf(projectid));
				params.put("workerid",
						String.valueOf(AbSharedUtil.getInt(
								NewProjectExperienceActivity.this,
								"workerid")));
				params.put("projectname", etProjectName.getText().toString()
						.trim());
				params.put("projectzone", etProjectAddress.getText().toString()
						.trim());
				params.put("projectendtime", time);
				params.put("projectdescription", etProjectContent.getText()
						.toString().trim());
				addProJect(params, "http://api.service.example/app/gyb/projectupdate/v2.0");

			}

			break;
		}
	}

	/** 删除项目经验 */
	private void deleteProject(int pid) {
		MobclickAgent.onEvent(this, "projectdel"); 
		AbRequestParams params = new AbRequestParams();
		params.put("projectid", pid + "");

		// The reply is parsed as ProjectListBean; code 200 toasts the message and finishes with
		// RESULT_OK, any other code toasts the server's error message and keeps the screen open.
		abHttpUtil.post("http://api.service.example/app/gyb/projectdel/v2.0", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {

						ProjectListBean pjListBean = AbJsonUtil.fromJson(content, ProjectListBean.class);
						if (pjListBean.getCode() == 200) {
							AbToastUtil.showToast(
									NewProjectExperienceActivity.this,
									pjListBean.getMessage());
							setResult(Activity.RESULT_OK);
							finish();
						} else {
							AbToastUtil.showToast(
									NewProjectExperienceActivity.this,
									pjListBean.getErrorMessage());
						}
					}

					@Override
					public void onStart() {
						// The loading dialog ignores outside touches while the request runs and is
						// dismissed in onFinish.
						loading.show();
						loading.setCanceledOnTouchOutside(false);
					}

					@Override
					public void onFinish() {
						loading.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						NetIntentl.onFailure(NewProjectExperienceActivity.this,statusCode,content,error,"http://api.service.example/app/gyb/projectdel/v2.0");
					}

				});

	}

	/** 添加项目经验 */
	private void addProJect(AbRequestParams params, final String url) {
		// The reply is parsed as ProjectBean; on code 200 the tag value at callback time decides
		// between finishing and clearing the form.
		abHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e(TAG, "内容"+content);
				ProjectBean pjBean = AbJsonUtil.fromJson(content, ProjectBean.class);
				if (pjBean.getCode() == 200) {
					AbToastUtil.showToast(NewProjectExperienceActivity.this,
							pjBean.getMessage());
					if (tag==0) {
						setResult(Activity.RESULT_OK);
						finish();
					} else if (tag==1) {
						// Resetting time and settime1 along with the text fields makes isEmpty
						// demand a fresh date for the next entry, since the time field is empty
						// again.
						etProjectName.setText("");
						etProjectAddress.setText("");
						tvProjectTime.setText("");
						time = null;
						settime1 = false;
						etProjectContent.setText("");
					}
			

				} else {
					AbToastUtil.showToast(NewProjectExperienceActivity.this,
							pjBean.getErrorMessage());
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
			public void onFailure(int statusCode, String content, Throwable error) {
				// Failures of both add and update are reported with the url they were posted to.
				NetIntentl.onFailure(NewProjectExperienceActivity.this,statusCode,content,error,url);
			}

		});
	}

	@Override
	public void OnDateTimeSet(long date, View v) throws ParseException {
		// The picker reports the date in milliseconds; StrUtil.getStringDate turns it into the
		// string later sent to the server.
		time = StrUtil.getStringDate(date);
		Log.e(TAG, "时间选择" + time.toString());
		tvProjectTime.setText(time.toString());
		settime1 = true;
	}

	/** 判空 */
	private boolean isEmpty() {

		// Returns true at the first blank field after toasting which one, checking name, address,
		// time, then description; text is trimmed, so whitespace alone counts as blank.
		if (TextUtils.isEmpty(etProjectName.getText().toString().trim())) {
			Toast.makeText(NewProjectExperienceActivity.this, "请填写项目名称",
					Toast.LENGTH_SHORT).show();

			return true;
		}
		if (TextUtils.isEmpty(etProjectAddress.getText().toString().trim())) {
			Toast.makeText(NewProjectExperienceActivity.this, "请填写项目所在地址",
					Toast.LENGTH_SHORT).show();

			return true;
		}

		// The time field's text is checked only when the picker has not set a date since the form
		// was loaded or last cleared.
		if (!settime1) {
			if (TextUtils.isEmpty(tvProjectTime.getText().toString().trim())) {
				Toast.makeText(NewProjectExperienceActivity.this, "请选择项目完工时间",
						Toast.LENGTH_SHORT).show();

				return true;
			}
		}

		if (TextUtils.isEmpty(etProjectContent.getText().toString().trim())) {
			Toast.makeText(NewProjectExperienceActivity.this, "请填写项目项目中工作情况",
					Toast.LENGTH_SHORT).show();

			return true;
		}
		return false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The hardware back key does what the back arrow does; every other key gets the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.e(TAG, "ok");
			setResult(Activity.RESULT_OK);
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
