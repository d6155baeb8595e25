/* Stand-in for FlycoTabLayout's UnreadMsgUtils (com.flyco.tablayout.utils): red unread badges. */
package com.flyco.tablayout.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class UnreadMsgUtils {

    /** Shows num on the badge (99+ above 99); num 0 or less shows a plain dot. */
    public static void show(TextView msg, int num) {
        // A null msg throws here; FlycoTabLayout returns without change.
        float density = msg.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFF3B30);
        bg.setCornerRadius(100 * density);
        msg.setBackground(bg);
        msg.setTextColor(Color.WHITE);
        msg.setTextSize(10);
        msg.setGravity(Gravity.CENTER);
        msg.setVisibility(View.VISIBLE);
        if (num <= 0) {
            msg.setText("");
            msg.setMinWidth(0);
            msg.setPadding(0, 0, 0, 0);
            setSize(msg, (int) (5 * density));
            return;
        }
        msg.setText(num > 99 ? "99+" : String.valueOf(num));
        int height = (int) (16 * density);
        msg.setMinWidth(height);
        msg.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        ViewGroup.LayoutParams lp = msg.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = height;
        msg.setLayoutParams(lp);
    }

    /** Makes the badge size by size px. */
    public static void setSize(View msg, int size) {
        ViewGroup.LayoutParams lp = msg.getLayoutParams();
        lp.width = size;
        lp.height = size;
        msg.setLayoutParams(lp);
    }
}
