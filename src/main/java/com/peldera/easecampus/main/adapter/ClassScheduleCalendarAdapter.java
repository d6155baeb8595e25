/*
 * Drives a calendar grid with two kinds of rows: week labels drawn by WeekView and day cells drawn
 * by DayView. A click on a real day cell calls the shared listener, stores the clicked position in
 * the item and in the static currentWeek, then redraws the adapter. On that redraw the day cell
 * paints itself as selected, and the week label at currentWeek modulo 7 changes colour. The
 * listener and currentWeek are static, so every instance of this adapter shares them.
 */
package com.peldera.easecampus.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.peldera.easecampus.R;
import com.peldera.easecampus.base.conn.bean.TimeTableBean;
import com.yh.superhelperx.adapter.AppRecyclerAdapter;
import com.yh.superhelperx.bound.BoundView;

import java.util.List;

public class ClassScheduleCalendarAdapter extends AppRecyclerAdapter {
    /**
     * Static, so a listener set through any instance replaces the one every DayView uses; while it
     * is null, clicks only update the selection.
     */
    private static OnItemClickListener onItemClickListener;
    /**
     * -1 means no week label is highlighted; otherwise it holds the adapter position of the last
     * clicked day.
     */
    public static int currentWeek = -1;

    public ClassScheduleCalendarAdapter(Context context) {
        super(context);
        // Pairs each item class with the holder that draws it, so a list of mixed WeekItem and
        // DayItem objects binds each row to its own layout.
        addItemHolder(ClassScheduleCalendarAdapter.WeekItem.class, ClassScheduleCalendarAdapter.WeekView.class);
        addItemHolder(ClassScheduleCalendarAdapter.DayItem.class, ClassScheduleCalendarAdapter.DayView.class);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        ClassScheduleCalendarAdapter.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onDayItemClick(int position);
    }

    public static class WeekItem extends AppRecyclerAdapter.Item {
        String week;

        public WeekItem(String week) {
            this.week = week;
        }
    }

    public static class WeekView extends ViewHolder<WeekItem> {
        @BoundView(R.id.tv_week)
        private TextView tv_week;

        public WeekView(AppRecyclerAdapter mAdapter, Context context, View parentView) {
            super(mAdapter, context, parentView);
        }

        @Override
        public void load(int position, WeekItem item) {
            // Example: after a click on position 10, 10 % 7 = 3, so only the label at position 3
            // takes the main colour and every other label takes the default one.
            if (currentWeek != -1 && currentWeek % 7 == position) {
                tv_week.setTextColor(ContextCompat.getColor(context, R.color.color_main));
            } else {
                tv_week.setTextColor(ContextCompat.getColor(context, R.color.color_3));
            }
            tv_week.setText(item.week);
        }

        @Override
        public int resourceId() {
            return R.layout.layout_calendar_week;
        }

    }

    public static class DayItem extends AppRecyclerAdapter.Item {
        public List<TimeTableBean.Data.Lesson> lessons;
        public boolean isTomorrow;
        public boolean isToday;
        public boolean isSelect;
        public boolean isPlaceholder;
        public int uncomment;
        public String day = "";
        public int is_rest;
        /**
         * -1 means not selected; a click sets it to the clicked position and DayView.load clears
         * it again.
         */
        public int isSelectIndex = -1;
    }

    public static class DayView extends ViewHolder<DayItem> {
        @BoundView(R.id.tv_day_schedule)
        private TextView tv_course;
        @BoundView(R.id.tv_day)
        private TextView tv_day;
        @BoundView(R.id.cv_current_day)
        private CardView cv_current_day;
        @BoundView(R.id.tv_day_placeholder)
        private TextView tv_day_placeholder;
        @BoundView(R.id.img_unread)
        private ImageView img_unread;
        @BoundView(R.id.re_item_day)
        private RelativeLayout re_item_day;
        private AppRecyclerAdapter mAdapter;

        public DayView(AppRecyclerAdapter mAdapter, Context context, View parentView) {
            super(mAdapter, context, parentView);
            this.mAdapter = mAdapter;
        }

        @Override
        public void load(int position, DayItem item) {
            // Placeholder cells show only their day text in a muted colour and hide the course
            // card, the unread dot and the course marker.
            if (item.isPlaceholder) {
                tv_day_placeholder.setVisibility(View.VISIBLE);
                img_unread.setVisibility(View.GONE);
                cv_current_day.setVisibility(View.GONE);
                tv_course.setVisibility(View.GONE);
                tv_day_placeholder.setTextColor(ContextCompat.getColor(context, R.color.color_AC));
                tv_day_placeholder.setText(item.day);
            } else {
                tv_day_placeholder.setVisibility(View.GONE);
                cv_current_day.setVisibility(View.VISIBLE);
                tv_course.setVisibility(View.VISIBLE);
                // An is_rest of 0 marks a class day; any other value is drawn as a rest day in
                // red.
                if (item.is_rest == 0) {
                    //上课
                    tv_course.setText("课");
                    tv_course.setTextColor(ContextCompat.getColor(context, R.color.color_67));
                } else {
                    //休息
                    tv_course.setText("休");
                    tv_course.setTextColor(ContextCompat.getColor(context, R.color.color_EE0000));
                }
                // The unread dot shows only for a positive uncomment count.
                img_unread.setVisibility(item.uncomment > 0 ? View.VISIBLE : View.GONE);
                tv_day.setText(item.day);
            }
            // isSelectIndex is reset to -1 once drawn, so the highlight shows on the bind right
            // after the click, and any later bind of this cell draws it unselected.
            if (position == item.isSelectIndex) {
                tv_day.setBackgroundColor(ContextCompat.getColor(context, R.color.color_1FE36D));
                tv_day.setTextColor(ContextCompat.getColor(context, R.color.color_white));
                item.isSelectIndex = -1;
            } else {
                tv_day.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
                tv_day.setTextColor(ContextCompat.getColor(context, R.color.color_5B));
            }

            // Placeholders ignore clicks. The listener runs before the selection state changes,
            // and appNotifyDataSetChanged rebinds every row, so the day highlight and the week
            // label colour update together.
            re_item_day.setOnClickListener(v -> {
                if (!item.isPlaceholder) {
                    if (ClassScheduleCalendarAdapter.onItemClickListener != null) {
                        ClassScheduleCalendarAdapter.onItemClickListener.onDayItemClick(position);
                    }
                    item.isSelectIndex = position;
                    ClassScheduleCalendarAdapter.currentWeek = position;
                    mAdapter.appNotifyDataSetChanged();
                }
            });

        }

        @Override
        public int resourceId() {
            return R.layout.layout_calendar_day;
        }
    }
}
