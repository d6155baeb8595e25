/* Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout): a row of tabs titled by a ViewPager's
 * page titles, with an underline under the current tab and an unread badge per tab. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.utils.UnreadMsgUtils;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * Colours, the 15sp title size and the 2dp underline are fixed here. The library reads these
     * from its tl_ XML attributes, and the constructor here ignores those attributes.
     */
    private static final int SELECTED = 0xFF222222, UNSELECTED = 0xFF888888;
    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private int current, scrollPosition;
    private float scrollOffset;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        paint.setColor(SELECTED);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** One tab per page of the pager's adapter, titled by getPageTitle. */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gives no tabs here, whereas the library throws
        // IllegalStateException.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            RelativeLayout tab = new RelativeLayout(getContext());
            TextView title = new TextView(getContext());
            title.setId(android.R.id.title);
            title.setText(adapter.getPageTitle(i));
            title.setTextSize(15);
            title.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            tab.addView(title, lp);
            TextView msg = new TextView(getContext());
            msg.setVisibility(GONE);
            RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mp.addRule(RelativeLayout.RIGHT_OF, android.R.id.title);
            mp.addRule(RelativeLayout.ALIGN_TOP, android.R.id.title);
            mp.topMargin = -dp(6);
            tab.addView(msg, mp);
            tab.setPadding(dp(12), 0, dp(12), 0);
            int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        scrollPosition = pager.getCurrentItem();
        updateTabSelection(scrollPosition);
    }

    public int getCurrentTab() {
        return current;
    }

    /** Marks tab position as the current one (bold, dark, underlined). */
    public void updateTabSelection(int position) {
        current = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView title = tabs.getChildAt(i).findViewById(android.R.id.title);
            title.setTextColor(i == position ? SELECTED : UNSELECTED);
            // Always bolds the current title here, whereas the library bolds it only when its
            // text-bold attribute asks for bold on selection.
            title.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    /** The badge of tab position. */
    public TextView getMsgView(int position) {
        return (TextView) ((ViewGroup) tabs.getChildAt(position)).getChildAt(1);
    }

    /** A badge with num on tab position. */
    public void showMsg(int position, int num) {
        UnreadMsgUtils.show(getMsgView(position), num);
    }

    /** A dot without a number on tab position. */
    public void showDot(int position) {
        UnreadMsgUtils.show(getMsgView(position), 0);
    }

    public void hideMsg(int position) {
        getMsgView(position).setVisibility(GONE);
    }

    /** Moves the badge leftPadding dp right of the title and bottomPadding dp above its top. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TextView msg = getMsgView(position);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msg.getLayoutParams();
        lp.leftMargin = dp(leftPadding);
        lp.topMargin = -dp(bottomPadding);
        msg.setLayoutParams(lp);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
        View tab = tabs.getChildAt(position);
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(scrollPosition);
        if (tab == null) return;
        float left = tab.getLeft() + tab.getPaddingLeft(), right = tab.getRight() - tab.getPaddingRight();
        View next = tabs.getChildAt(scrollPosition + 1);
        if (next != null && scrollOffset > 0) {
            left += scrollOffset * (next.getLeft() + next.getPaddingLeft() - left);
            right += scrollOffset * (next.getRight() - next.getPaddingRight() - right);
        }
        canvas.drawRect(left, getHeight() - dp(2), right, getHeight(), paint);
    }
}
