/* Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview): a bottom dialog with a cancel/confirm bar
 * (or a custom layout) over rows of NumberPicker wheels. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions o;
    protected final LinearLayout wheels;
    private final Dialog dialog;
    private boolean syncing;

    protected BasePickerView(PickerOptions o) {
        this.o = o;
        Context c = o.context;
        // The picker is always a Dialog here. The library, unless it is set to show as a dialog,
        // adds the picker to the activity's decor view and slides it in from the bottom.
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        wheels = new LinearLayout(c);
        wheels.setOrientation(LinearLayout.VERTICAL);
        ViewGroup target = root;
        if (o.layoutRes != 0) {
            View custom = LayoutInflater.from(c).inflate(o.layoutRes, root, false);
            root.addView(custom);
            View box = custom.findViewById(c.getResources().getIdentifier("optionspicker", "id", c.getPackageName()));
            if (box instanceof ViewGroup) target = (ViewGroup) box;
            if (o.customListener != null) o.customListener.customLayout(custom);
        } else {
            LinearLayout bar = new LinearLayout(c);
            bar.addView(button("取消", o.cancelColor, v -> dismiss()));
            bar.addView(new View(c), new LinearLayout.LayoutParams(0, 1, 1));
            bar.addView(button("确定", o.submitColor, v -> {
                dismiss();
                returnData();
            }));
            root.addView(bar);
        }
        target.addView(wheels);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(o.outSideCancelable);
    }

    private TextView button(String text, int color, View.OnClickListener click) {
        TextView b = new TextView(o.context);
        int pad = dp(14);
        b.setPadding(pad, pad, pad, pad);
        b.setText(text);
        b.setTextColor(color);
        b.setTextSize(16);
        b.setOnClickListener(click);
        return b;
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, o.context.getResources().getDisplayMetrics());
    }

    /** A new row of wheels in the dialog. */
    protected LinearLayout row() {
        LinearLayout row = new LinearLayout(o.context);
        wheels.addView(row);
        return row;
    }

    /** A wheel in the row; a change by hand or by setValue brings the other wheels in line (sync). */
    protected NumberPicker wheel(LinearLayout row) {
        Wheel w = new Wheel(o.context);
        w.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextColor and setTextSize exist only from API 29. Below that,
        // textColorCenter and textSizeContent have no effect here, whereas the library applies
        // them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            w.setTextColor(o.textColorCenter);
            w.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, o.textSizeContent, o.context.getResources().getDisplayMetrics()));
        }
        w.setOnValueChangedListener((p, old, now) -> changed());
        row.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return w;
    }

    protected static void range(NumberPicker w, int min, int max, String[] shown) {
        w.setDisplayedValues(null);
        w.setMinValue(min);
        w.setMaxValue(max);
        w.setDisplayedValues(shown);
        w.setWrapSelectorWheel(false);
    }

    protected final void changed() {
        if (syncing) return;
        syncing = true;
        try {
            sync();
        } finally {
            syncing = false;
        }
    }

    /** Reads the wheels and sets the dependent ranges. */
    protected abstract void sync();

    /** Calls the select listener with what the wheels show. */
    public abstract void returnData();

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private final class Wheel extends NumberPicker {
        Wheel(Context context) {
            super(context);
        }

        @Override
        public void setValue(int value) {
            super.setValue(value);
            changed();
        }
    }
}
