/*
 * Drives the class schedule screen as a logged-in student and as a teacher, and checks each lesson
 * list against what the stub server's store returns for the same day and user. The student test
 * moves between months through the month picker dialog, taps a calendar cell, opens a lesson and
 * checks the filler days before March 1. showMonth has to finish before any check that depends on
 * the month, because it runs the main looper's delayed work and settles before the lists are read.
 */
package com.peldera.easecampus.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ClassScheduleActivityTest extends AppTest {

    /**
     * Lesson names in the store's order for that day and user; they are compared as an ordered
     * list with the shown rows, so the screen must keep the store's order.
     */
    private List<String> names(LocalDate day, JsonObject user) {
        List<String> names = new ArrayList<>();
        for (JsonObject lesson : server.store().lessonsOn(day, user)) names.add(Store.str(lesson, "name"));
        return names;
    }

    @Test
    public void studentPicksAMonthAndADay() {
        JsonObject user = loggedInAs("13800000001");
        ClassScheduleActivity screen = AppHost.start(ClassScheduleActivity.class);
        RecyclerView days = screen.findViewById(R.id.rv_class_schedule_calendar), lessons = screen.findViewById(R.id.rv_class_schedule);
        LocalDate today = LocalDate.now();
        assertEquals(names(today, user), Rows.texts(lessons, R.id.tv_class_name));
        assertTrue(AppHost.texts(screen.findViewById(R.id.sl_student)).toString().contains("2023级软件工程"));

        // Picks a month other than the current one: the previous month, or February when today is
        // in January. For example, May gives 4, so the list starts out empty until a day is
        // tapped.
        int month = today.getMonthValue() == 1 ? 2 : today.getMonthValue() - 1;
        showMonth(screen, month);
        assertEquals(month + "月", ((TextView) screen.findViewById(R.id.tv_month)).getText().toString());
        assertEquals(0, lessons.getAdapter().getItemCount());

        LocalDate first = today.withMonth(month).withDayOfMonth(1);
        // Cells from position 7 onward start the grid's first week on Monday, so the 1st sits at 6
        // plus its ISO weekday; a Wednesday (3) is tapped at position 9.
        Rows.tap(days, 6 + first.getDayOfWeek().getValue(), R.id.re_item_day);
        assertEquals(names(first, user), Rows.texts(lessons, R.id.tv_class_name));
        lessons.getChildAt(0).performClick();
        // The started screen gets the id of the store's first lesson for that day, which is the
        // row that was tapped.
        assertEquals(Store.str(server.store().lessonsOn(first, user).get(0), "id"),
                shadowOf(screen).getNextStartedActivity().getStringExtra("id"));

        showMonth(screen, 3); // after a longer month: the days before March 1 are February's
        first = today.withMonth(3).withDayOfMonth(1);
        List<String> before = new ArrayList<>(), shown = new ArrayList<>();
        // For a March 1 on ISO weekday d, cells 7 to 6+d-1 show the days just before it; a
        // Thursday (4) expects 26, 27 and 28 in a 28-day February, from minusDays(3), (2) and (1).
        for (int i = 1; i < first.getDayOfWeek().getValue(); i++) {
            before.add(String.valueOf(first.minusDays(first.getDayOfWeek().getValue() - i).getDayOfMonth()));
            shown.add(((TextView) days.findViewHolderForAdapterPosition(6 + i).itemView.findViewById(R.id.tv_day_placeholder)).getText().toString());
        }
        assertEquals(before, shown);
    }

    /**
     * Opens the picker from ll_month and sets its NumberPicker, which is zero-based, so month 3 is
     * set as 2. It confirms with 确定, then lets posts delayed by up to 300 ms run before settling.
     */
    private static void showMonth(ClassScheduleActivity screen, int month) {
        AppHost.tap(screen.findViewById(R.id.ll_month));
        Dialog picker = ShadowDialog.getLatestDialog();
        AppHost.find(picker.getWindow().getDecorView(), NumberPicker.class).get(0).setValue(month - 1);
        AppHost.tapText(picker.getWindow().getDecorView(), "确定");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AppHost.settle();
    }

    @Test
    public void teacherSeesTheClassOfEachLesson() {
        JsonObject user = loggedInAs("13900000001");
        ClassScheduleActivity screen = AppHost.start(ClassScheduleActivity.class);
        // A teacher account shows the teacher panel in place of the student one, and the hours
        // figure ends in 学时.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sl_teacher).getVisibility());
        assertTrue(((TextView) screen.findViewById(R.id.tv_teacher_hours)).getText().toString().endsWith("学时"));
        RecyclerView lessons = screen.findViewById(R.id.rv_class_schedule);
        assertEquals(names(LocalDate.now(), user), Rows.texts(lessons, R.id.tv_class_name));
        // The label is built from the store's current term name, so the expectation follows
        // whatever term the store reports.
        assertTrue(Rows.texts(lessons, R.id.tv_teacher_grade_subject_term_classname).contains("2023级软件工程 (" 
                + Store.str(server.store().term(), "name") + ") 软件工程2班"));
    }
}
