/* Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview): settings of a date/time picker. */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerOptions o = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        o.context = context;
        o.timeSelectListener = listener;
    }

    /** Which of year, month, day, hour, minute, second get a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        o.type = type;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        o.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        o.startDate = start;
        o.endDate = end;
        return this;
    }

    /** 2 shows a second row of wheels, reported through onOtherTimeSelect. */
    public TimePickerBuilder setDataPickerNum(int num) {
        o.dataPickerNum = num;
        return this;
    }

    /** In sp. */
    public TimePickerBuilder setContentTextSize(int size) {
        o.textSizeContent = size;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        o.submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        o.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        o.outSideCancelable = cancelable;
        return this;
    }

    /** The NumberPicker wheels always show three rows. */
    public TimePickerBuilder setItemVisibleCount(int count) {
        // The count is ignored in this stub; Android-PickerView shows that many rows on each
        // wheel.
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(o);
    }
}
