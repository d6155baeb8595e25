/*
 * An auto-turning banner on a ViewPager with a row of dot indicators. setPages builds the dots and
 * a new adapter, and each page comes from a fresh holder made by the creator. When looping, the
 * adapter reports a thousand times the data size and starts in the middle, so the user can swipe
 * either way. real() maps every pager position back to a data index before it reaches holders,
 * click listeners or page listeners. start() posts a runnable that moves one page and posts itself
 * again. pause(), detaching the view and touches cancel or delay it.
 */
package com.peldera.easecampus.base.view.CustomMZBannerView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 上的自动翻页 banner，页面由 MZHolderCreator 生成；位置对外一律是数据下标
 */
public class MZBannerView<T> extends FrameLayout {
    /**
     * Looping multiplies the page count by this number. Starting at half of it leaves about 500
     * rounds of the data in each direction.
     */
    private static final int LOOP = 1000;
    private final ViewPager pager;
    private final LinearLayout indicator;
    /**
     * Bound to the main looper, so the turn runnable changes the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<T> data = new ArrayList<>();
    private MZHolderCreator<?> creator;
    private BannerPageClickListener clickListener;
    /**
     * playing records whether start() is in effect. Touch handling uses it to decide whether to
     * re-post the turn.
     */
    private boolean canLoop = true, playing;
    /**
     * The default time on each page is 3000 ms.
     */
    private int delayedTime = 3000;

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With no adapter or only one page, nothing moves, but the runnable still posts itself
            // again.
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            // The modulo wraps at the end of the adapter count. Without looping, 3 items go 0, 1,
            // 2 and then back to 0.
            if (count > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            // The runnable posts itself again, so it keeps running until removeCallbacks removes
            // it.
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        addPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This listener is registered through addPageChangeListener, so position is
                // already a data index and can be compared directly with the dot index.
                for (int i = 0; i < indicator.getChildCount(); i++) indicator.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
            }
        });
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /** Pages for list, each made by a holder from creator; starts on the first item. */
    public void setPages(List<T> list, MZHolderCreator<?> creator) {
        // A null list becomes an empty one. Any other list is kept as given, without a copy.
        data = list == null ? new ArrayList<>() : list;
        this.creator = creator;
        indicator.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(0xFFFFFFFF);
            dot.setBackground(bg);
            dot.setAlpha(i == 0 ? 1f : 0.4f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        // A new adapter makes the ViewPager throw away old pages and build new ones for the new
        // data.
        pager.setAdapter(new Adapter());
        // Example: 3 items with looping give 3000 pages and a start at 1500. real(1500) is 0, the
        // first item, and a swipe back goes to 1499, which is item 2.
        pager.setCurrentItem(loops() ? data.size() * (LOOP / 2) : 0, false);
    }

    /**
     * One item never loops, so a single page cannot be swiped into copies of itself.
     */
    private boolean loops() {
        return canLoop && data.size() > 1;
    }

    /**
     * Read through loops() by setPages and the adapter, so it takes effect when the next pages are
     * set.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        clickListener = listener;
    }

    /** The listener is told data positions, not pager positions. */
    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Wraps the listener so pager positions are turned into data positions. The scroll state
        // is passed on unchanged.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(real(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(real(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    private int real(int position) {
        // An empty list gives 0, which avoids a modulo by zero.
        return data.isEmpty() ? 0 : position % data.size();
    }

    /** Time on each page, in ms. */
    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Time a turn of the page takes, in ms. */
    public void setDuration(int duration) {
        // Replaces the ViewPager's private scroller through reflection with one that keeps the
        // pager's interpolator but ignores the requested length. Every animated page change then
        // takes duration ms. If either field is missing, the error is printed and the default
        // scroller stays.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            field.set(pager, new Scroller(getContext(), (Interpolator) interpolator.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Turns the pages every delayedTime ms until pause() (at the latest when the view leaves its window). */
    public void start() {
        // Pausing first removes any pending turn, so repeated start() calls never queue two turns.
        pause();
        playing = true;
        handler.postDelayed(turn, delayedTime);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting runnable so it does not keep running after the view is gone.
        pause();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (playing) {
            int action = ev.getActionMasked();
            // While a finger is down, the pending turn is cancelled so the page does not move
            // under it.
            if (action == MotionEvent.ACTION_DOWN) handler.removeCallbacks(turn);
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(turn);
                // On release the full delay starts again. After pause() nothing is re-posted,
                // because playing is false.
                handler.postDelayed(turn, delayedTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Without looping, the count is the data size, so the pager stops at both ends.
            return loops() ? data.size() * LOOP : data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The data index is fixed per page, so binding and clicks report the item shown.
            int index = real(position);
            // Each page gets a new holder from the creator, and holders are not reused.
            MZViewHolder<T> holder = (MZViewHolder<T>) creator.createViewHolder();
            View page = holder.createView(container.getContext());
            holder.onBind(container.getContext(), index, data.get(index));
            page.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onPageClick(v, index);
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object returned by instantiateItem is the page view itself, so it can be removed
            // directly.
            container.removeView((View) object);
        }
    }
}
