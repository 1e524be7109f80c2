/*
 * A splash screen that starts the banner image request and, after a 2-second delay, routes to the
 * next screen. The banner response is stored through MyUtil only on code 200. It is not waited
 * for, so whether it lands before routing depends on network timing. Routing reads the "isfrist"
 * preference: 1 opens HomePageActivity, and 0 sets it to 1 and opens GuideActivity. An "ExitApp"
 * broadcast finishes the activity, and onDestroy cancels the pending route and unregisters that
 * receiver.
 */
package com.jalrevan.workmate.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.Banner;
import com.jalrevan.workmate.bean.MyUtil;
import com.jalrevan.workmate.chatui.DemoHelper;
import com.jalrevan.workmate.view.MyAbHttpUtil;

public class WelcomeActivity extends Activity {
	private static final String TAG = "工友帮>>>WelcomeActivity";
	private MyAbHttpUtil abHttpUtil;
	private final Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 布局延伸到整个屏幕（包括状态栏区域）
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		setContentView(R.layout.activity_welcome);
		abHttpUtil = MyAbHttpUtil.getInstance(this);
		abHttpUtil.setTimeout(10*1000);              //设置超时时间
		getpic();
		// getpic() returns immediately, so routing is scheduled alongside the request rather than
		// after it.
		gotomian();
	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WelcomeActivity"); //统计页面
		MobclickAgent.onResume(this);       //统计时长
		IntentFilter filter = new IntentFilter();
		filter.addAction("ExitApp");
		registerReceiver(broadcastReceiver, filter);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WelcomeActivity");
		MobclickAgent.onPause(this);
	}
	private void getpic() {
		MobclickAgent.onEvent(this, "getShowPic1");
		abHttpUtil.get("http://api.service.example/gongyoubang/gyb/getShowPic/v2.0", new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			// Failures are ignored, so no banner is stored and routing goes ahead regardless.
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e(TAG, "内容" + content);
				Banner info = AbJsonUtil.fromJson(content, Banner.class);
				// A response that cannot be parsed, or whose code is not 200, stores nothing.
				if (info != null) {
					if (info.getCode() == 200) {
						MyUtil.setBanner(info.getData());
						MyUtil.setHasbanner(true);
					}
				}
			}

		});
	}
	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the delayed routing runnable, so a splash closed within the 2 seconds does not
		// start another screen afterwards.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(broadcastReceiver);
	}
	private void gotomian() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Marks contacts as synced and notifies the listeners with true before either
				// route is taken.
				DemoHelper.getInstance().getModel().setContactSynced(true);
				DemoHelper.getInstance().notifyContactsSyncListener(true);
				// A value other than 0 or 1 matches neither branch, so the splash stays open.
				if (AbSharedUtil.getInt(WelcomeActivity.this,"isfrist")==1){
					Intent intent = new Intent(WelcomeActivity.this, HomePageActivity.class);
					intent.putExtra("type", "登录");
					startActivity(intent);
					finish();
				}else if (AbSharedUtil.getInt(WelcomeActivity.this,"isfrist")==0){
					initdata();
				}
			}
		}, 2000);
	}
	private void initdata() {
		// Set before leaving, so later launches take the HomePageActivity branch.
		AbSharedUtil.putInt(this, "isfrist", 1);
		Intent intent = new Intent(this, GuideActivity.class);
		startActivity(intent);
		finish();
	}
}
