/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry here serves:
 * the members this app calls. A FrameLayout around one content view: dragging the content down at its
 * top past the trigger distance refreshes; dragging it up at its end, or scrolling a RecyclerView to
 * its end, loads more. Each stays busy until finishRefresh / finishLoadMore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;

/**
 * No header or footer view is shown here; the content only slides by half the finger's travel and
 * springs back on release, while the library keeps its header open until the refresh finishes.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private final int triggerDistance = SmartUtil.dp2px(60);
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** 1: pulling down (refresh), -1: pulling up (load more), 0: not dragging. */
    private int dragging;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** Starts a refresh after a pull, unless one cannot start now. */
    private void refresh() {
        if (!enableRefresh || refreshListener == null || refreshing || loading) return;
        refreshing = true;
        refreshListener.onRefresh(this);
    }

    /**
     * This only clears the busy flag after the delay, since the content already sprang back on
     * release; the library also closes its header here.
     */
    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
            }
        }, delayed);
    }

    public void finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        }, delayed);
    }

    private void loadMore() {
        if (!enableLoadMore || loadMoreListener == null || refreshing || loading) return;
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore();
                }
            });
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** The drag direction this move starts, or 0. */
    private int dragDirection(float dy) {
        View content = content();
        if (Math.abs(dy) < touchSlop || content == null || refreshing || loading) return 0;
        if (dy > 0 && enableRefresh && refreshListener != null && !content.canScrollVertically(-1)) return 1;
        if (dy < 0 && enableLoadMore && loadMoreListener != null && !content.canScrollVertically(1)) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            dragging = 0;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && dragging == 0) {
            dragging = dragDirection(e.getY() - downY);
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dy = e.getY() - downY;
        View content = content();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) dragging = dragDirection(dy);
                if (dragging != 0 && content != null) content.setTranslationY(dragging * Math.max(0, dragging * dy) / 2);
                break;
            case MotionEvent.ACTION_UP:
                if (dragging * dy / 2 >= triggerDistance) {
                    if (dragging > 0) refresh(); else loadMore();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                if (content != null) content.animate().translationY(0).setDuration(200).start();
                break;
        }
        return true;
    }
}
