/* Stand-in for Android-PickerView's OnTimeSelectListener (com.bigkoo.pickerview), with the second date of a two-date picker. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);

    /** The second date when the picker shows two (setDataPickerNum(2)); called after onTimeSelect. */
    default void onOtherTimeSelect(Date date, View v) {
    }
}
