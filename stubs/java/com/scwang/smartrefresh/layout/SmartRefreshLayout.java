// Replacement for SmartRefreshLayout 1.0.x (not served by any registry): a layout holding its
// content child, with the header shown while refreshing and the footer while loading more. A drag
// down while the content is at its top refreshes, a drag up while it is at its end loads more (when
// it does not fill the layout only with setEnableLoadmoreWhenContentNotFull), and with
// setEnableAutoLoadmore a list scrolled to its end loads more by itself; autoRefresh()/autoLoadmore()
// start the same; finishRefresh / finishLoadmore end it after the given delay on the main thread.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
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
    private float downY;
    /** The drag under way: 1 pulls down to refresh, -1 pulls up to load more, 0 neither. */
    private int pull;
    private boolean atEnd;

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

    public void setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
    }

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

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (content() instanceof AbsListView) {
            ((AbsListView) content()).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    boolean end = canScroll(view, -1) && !canScroll(view, 1);
                    if (end && !atEnd && enableAutoLoadmore) {
                        autoLoadmore();
                    }
                    atEnd = end;
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (pull > 0) {
                autoRefresh();
            } else if (pull < 0) {
                autoLoadmore();
            }
            pull = 0;
        }
        return true;
    }

    /** Follows a drag and tells whether it has become a pull on the layout itself. */
    private boolean track(MotionEvent event) {
        View content = content();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pull = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0 && content != null && !refreshing && !loading) {
            float dy = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dy > slop && !canScroll(content, -1)) {
                pull = 1;
            } else if (dy < -slop && !canScroll(content, 1) && (enableLoadmoreWhenContentNotFull || canScroll(content, -1))) {
                pull = -1;
            }
        }
        return pull != 0;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header && getChildAt(i) != footer) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private static boolean canScroll(View view, int direction) {
        return view instanceof AbsListView ? ((AbsListView) view).canScrollList(direction) : view.canScrollVertically(direction);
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
