/* Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview): wheels for the chosen date fields, kept
 * inside the range; with setDataPickerNum(2) a second row gives the end date. Wheel values are the shown numbers
 * (month 1-12). */
package com.bigkoo.pickerview.view;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
    private final Calendar[] dates;
    private final NumberPicker[][] w;
    private boolean ready;

    public TimePickerView(PickerOptions o) {
        super(o);
        start.set(1900, 0, 1, 0, 0, 0);
        end.set(2100, 11, 31, 23, 59, 59);
        if (o.startDate != null) start.setTimeInMillis(o.startDate.getTimeInMillis());
        if (o.endDate != null) end.setTimeInMillis(o.endDate.getTimeInMillis());
        dates = new Calendar[Math.max(1, o.dataPickerNum)];
        w = new NumberPicker[dates.length][6];
        for (int r = 0; r < dates.length; r++) {
            if (r > 0) {
                TextView to = new TextView(o.context);
                to.setText("至");
                to.setGravity(Gravity.CENTER);
                wheels.addView(to);
            }
            LinearLayout row = row();
            dates[r] = (Calendar) (o.date != null ? o.date : Calendar.getInstance()).clone();
            for (int f = 0; f < 6; f++) {
                if (!o.type[f]) continue;
                String label = LABELS[f];
                w[r][f] = wheel(row);
                w[r][f].setFormatter(v -> v + label);
            }
        }
        changed();
        ready = true;
    }

    @Override
    protected void sync() {
        for (int r = 0; r < dates.length; r++) {
            Calendar c = (Calendar) dates[r].clone();
            if (ready) {
                int day = value(r, 2, c);
                c.set(Calendar.DAY_OF_MONTH, 1);
                for (int f = 0; f < 6; f++) if (f != 2) c.set(FIELDS[f], value(r, f, c));
                c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
            if (c.before(start)) c = (Calendar) start.clone();
            if (c.after(end)) c = (Calendar) end.clone();
            dates[r] = c;
            boolean atStart = true, atEnd = true;
            for (int f = 0; f < 6; f++) {
                int field = FIELDS[f], v = c.get(field), off = f == 1 ? 1 : 0;
                if (w[r][f] != null) {
                    range(w[r][f], (atStart ? start.get(field) : c.getActualMinimum(field)) + off,
                            (atEnd ? end.get(field) : c.getActualMaximum(field)) + off, null);
                    w[r][f].setValue(v + off);
                }
                atStart &= v == start.get(field);
                atEnd &= v == end.get(field);
            }
        }
    }

    private int value(int r, int f, Calendar c) {
        return w[r][f] == null ? c.get(FIELDS[f]) : w[r][f].getValue() - (f == 1 ? 1 : 0);
    }

    @Override
    public void returnData() {
        if (o.timeSelectListener == null) return;
        // Passes null for the view, whereas the library passes the view that was clicked.
        o.timeSelectListener.onTimeSelect(dates[0].getTime(), null);
        if (dates.length > 1) o.timeSelectListener.onOtherTimeSelect(dates[1].getTime(), null);
    }
}
