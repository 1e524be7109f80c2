/*
 * Gives each subclassed activity a shared HTTP helper with a timeout of 10 * 1000, a loading
 * dialog built with the HKDialog style, and an image loader. All three are set in onCreate, so
 * subclasses must call super.onCreate before using them. The class also has a toast helper and a
 * hit test that reports whether a touch fell outside an EditText.
 */
package com.jalrevan.workmate.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.view.HKDialogLoading;
import com.jalrevan.workmate.view.MyAbHttpUtil;

/**
 * 页面基类：网络请求、加载框、提示和图片加载
 */
public class BaseActivity extends FragmentActivity {
    protected MyAbHttpUtil abHttpUtil;
    protected HKDialogLoading loading;
    protected AbImageLoader mAbImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        abHttpUtil = MyAbHttpUtil.getInstance(this);
        abHttpUtil.setTimeout(10 * 1000);
        loading = new HKDialogLoading(this, R.style.HKDialog);
        mAbImageLoader = AbImageLoader.getInstance(this);
    }

    public void mToast(Context context, String text) {
        AbToastUtil.showToast(context, text);
    }

    /** 点击位置不在输入框内时返回 true，以便收起软键盘 */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1];
            // Example: an EditText with left 100, top 200, width 300 and height 80; a touch at
            // (150, 250) is inside and returns false, while a touch at (150, 300) is below 280 and
            // returns true. Points exactly on an edge count as outside.
            return !(event.getX() > left && event.getX() < left + v.getWidth()
                    && event.getY() > top && event.getY() < top + v.getHeight());
        }
        // Any view that is not an EditText, null included, returns false.
        return false;
    }
}
