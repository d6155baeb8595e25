/* Stand-in for Android-PickerView's PickerOptions (com.bigkoo.pickerview): the settings a builder hands to its picker. */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public boolean outSideCancelable = true;
    public int textSizeContent = 18;
    public int textColorCenter = 0xFF2A2A2A;
    public int submitColor = 0xFF057DFF, cancelColor = 0xFF057DFF;
    /**
     * Defaults to all six wheels here, whereas the library's default shows only year, month and
     * day.
     */
    public boolean[] type = {true, true, true, true, true, true};
    public Calendar date, startDate, endDate;
    public int dataPickerNum = 1;
}
