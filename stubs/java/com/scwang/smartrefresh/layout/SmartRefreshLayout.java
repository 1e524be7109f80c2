// Replacement for SmartRefreshLayout 1.0.x (not served by any registry): a layout holding its
// content child, with the header shown while refreshing and the footer while loading more. It has
// no drag handling: autoRefresh()/autoLoadmore() start what a pull would, and finishRefresh /
// finishLoadmore end it after the given delay on the main thread.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View header;
    private View footer;
    private boolean enableLoadmore = true;
    private boolean enableAutoLoadmore = true;
    private boolean enableLoadmoreWhenContentNotFull;
    private boolean loadmoreFinished;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshHeader(RefreshHeader refreshHeader) {
        header = replace(header, refreshHeader.getView(), 100, Gravity.TOP);
    }

    public void setRefreshFooter(RefreshFooter refreshFooter) {
        footer = replace(footer, refreshFooter.getView(), 60, Gravity.BOTTOM);
    }

    private View replace(View old, View view, int heightDp, int gravity) {
        if (old != null) {
            removeView(old);
        }
        int height = (int) (heightDp * getResources().getDisplayMetrics().density);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height, gravity));
        return view;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** Recorded only: with no scrolling of its own, the stand-in starts loads from autoLoadmore(). */
    public void setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
    }

    /** Recorded only, as setEnableAutoLoadmore. */
    public void setEnableLoadmoreWhenContentNotFull(boolean enable) {
        enableLoadmoreWhenContentNotFull = enable;
    }

    public void setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        onLoadmoreListener = listener;
    }

    /** A pull down: refreshes when nothing is refreshing or loading. */
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        refreshing = true;
        show(header);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
        return true;
    }

    /** A pull up: loads more when loading more is enabled, not finished, and nothing is running. */
    public boolean autoLoadmore() {
        if (!enableLoadmore || loadmoreFinished || refreshing || loading) {
            return false;
        }
        loading = true;
        show(footer);
        if (onLoadmoreListener != null) {
            onLoadmoreListener.onLoadmore(this);
        }
        return true;
    }

    @Override
    public void finishRefresh(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                hide(header);
            }
        }, delayed);
    }

    @Override
    public void finishLoadmore(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                hide(footer);
            }
        }, delayed);
    }

    private static void show(View view) {
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(GONE);
        }
    }
}
