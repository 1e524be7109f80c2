/*
 * Sets up the shared HTTP helper and loading dialog when the fragment attaches. It turns view
 * creation and setUserVisibleHint calls into onFragmentVisibleChange callbacks for subclasses.
 * rootView shows whether a view exists: hints that arrive before the view is built are ignored,
 * and onViewCreated reports visibility itself if the hint is already true. isFragmentVisible
 * remembers the last reported state, so false is only sent after a true.
 */
package com.jalrevan.workmate.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalrevan.workmate.R;
import com.jalrevan.workmate.view.HKDialogLoading;
import com.jalrevan.workmate.view.MyAbHttpUtil;

/**
 * 页面片段基类：网络请求、加载框，以及可见状态变化的回调（用于可见时再加载数据）。
 * 视图建好时若可见回调 onFragmentVisibleChange(true)；之后随 setUserVisibleHint 回调 true / false。
 */
public class BaseFragment extends Fragment {
    protected MyAbHttpUtil abHttpUtil;
    protected HKDialogLoading loading;
    /** 当前视图，视图销毁后为 null */
    private View rootView;
    /** 上次回调的是否可见 */
    private boolean isFragmentVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        abHttpUtil = MyAbHttpUtil.getInstance(getActivity());
        abHttpUtil.setTimeout(10 * 1000);
        loading = new HKDialogLoading(getActivity(), R.style.HKDialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first onViewCreated after creation or after onDestroyView reports; a repeat
        // call while rootView is set does nothing.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                isFragmentVisible = true;
                onFragmentVisibleChange(true);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        // A true hint reports true each time, even when already visible, so subclasses can receive
        // repeated true calls.
        if (isVisibleToUser) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        } else if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both makes the next onViewCreated start fresh and blocks hint callbacks until
        // then; no false callback is sent here.
        rootView = null;
        isFragmentVisible = false;
    }

    /** 可见状态变化：isVisible 为 true 时片段对用户可见 */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
