/*
 * Shows a year-month-day picker limited to a start and end date, and writes the chosen date into a
 * TextView as yyyy-MM-dd. Both buttons use the app's main colour. The picker is built by the
 * pickerview library's TimePickerBuilder and shown at once.
 */
package com.peldera.easecampus.base.utils

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.peldera.easecampus.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 日期选择：选中的日期以 yyyy-MM-dd 写入 target
 */
object TimePickerUtil {

    /** start and end are year, month (zero-based, as Calendar gives it), day. */
    fun openTimePicker(context: Context, target: TextView, start: ArrayList<Int>, end: ArrayList<Int>) {
        // set changes only year, month and day, so both calendars keep the current time of day. A
        // start of [y, 0, 1] means the first of January because months count from 0.
        val startDate = Calendar.getInstance().apply { set(start[0], start[1], start[2]) }
        val endDate = Calendar.getInstance().apply { set(end[0], end[1], end[2]) }
        // The type array shows only the year, month and day columns, so hours, minutes and seconds
        // are never picked.
        TimePickerBuilder(context, OnTimeSelectListener { date, _ ->
            target.text = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
        }).setType(booleanArrayOf(true, true, true, false, false, false))
            .setRangDate(startDate, endDate)
            .setSubmitColor(ContextCompat.getColor(context, R.color.color_main))
            .setCancelColor(ContextCompat.getColor(context, R.color.color_main))
            .build()
            .show()
    }
}
