/*
 * Converts design pixels into screen pixels by one fixed factor and applies them to view sizes,
 * margins, padding and text size. loadViewGroup walks a view tree and rescales each view in place.
 * A weak set of views already scaled keeps a view from being multiplied twice when its tree is
 * loaded again, while its children are still visited. The other public methods take raw design
 * values and set them directly without consulting that set.
 */
package com.yh.superhelperx.scale;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 屏幕缩放：把设计稿像素换算成屏幕像素；每个控件只缩放一次
 */
public class ScaleScreenHelper {

    /**
     * Screen pixels per design pixel.
     */
    private final float scale;
    /**
     * Weak keys let views that are no longer referenced drop out of the set.
     */
    private final Set<View> scaled = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    ScaleScreenHelper(float scale) {
        this.scale = scale;
    }

    public ViewGroup loadViewGroup(ViewGroup viewGroup) {
        if (viewGroup != null) loadView(viewGroup);
        return viewGroup;
    }

    private void loadView(View view) {
        // add returns false for a view already scaled, so its values are not multiplied again; the
        // child loop below still runs so newly added children get scaled.
        if (scaled.add(view)) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                // Only positive sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative
                // constants and stay as they are.
                if (params.width > 0) params.width = scaled(params.width);
                if (params.height > 0) params.height = scaled(params.height);
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
                    margin.setMargins(scaled(margin.leftMargin), scaled(margin.topMargin), scaled(margin.rightMargin), scaled(margin.bottomMargin));
                }
                view.setLayoutParams(params);
            }
            view.setPadding(scaled(view.getPaddingLeft()), scaled(view.getPaddingTop()), scaled(view.getPaddingRight()), scaled(view.getPaddingBottom()));
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // getTextSize is already in pixels, so the size is set in PX units to avoid a
                // second density conversion.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) loadView(group.getChildAt(i));
        }
    }

    public void loadViewWidthHeight(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) params = new ViewGroup.LayoutParams(width, height);
        // Non-positive sizes, such as MATCH_PARENT, pass through unchanged.
        params.width = width > 0 ? scaled(width) : width;
        params.height = height > 0 ? scaled(height) : height;
        view.setLayoutParams(params);
    }

    public void loadViewMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views whose layout params carry no margins are left untouched.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(scaled(left), scaled(top), scaled(right), scaled(bottom));
            view.setLayoutParams(params);
        }
    }

    public void loadViewPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(scaled(left), scaled(top), scaled(right), scaled(bottom));
    }

    public void loadViewSize(TextView textView, int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(size));
    }

    public float getSize(int size) {
        return size * scale;
    }

    /**
     * Rounds to the nearest pixel, but a nonzero value that rounds to 0 becomes 1 or -1 so thin
     * sizes do not vanish. Example with scale 0.48: 1 rounds to 0 and is returned as 1; 3 gives
     * round(1.44) = 1.
     */
    private int scaled(int px) {
        if (px == 0) return 0;
        int result = Math.round(px * scale);
        return result != 0 ? result : Integer.signum(px);
    }
}
