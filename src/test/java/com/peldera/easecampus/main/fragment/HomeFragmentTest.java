/*
 * Exercises the home tab of the main screen as a student and as a teacher. Each test seeds the
 * server's store before the screen starts, so the first load already sees the rows. The student
 * tests read the lessons, notice, activities and recruitment, then sign in with a photo and set a
 * reminder from a home lesson row. The teacher test checks the teacher-only blocks, claims the
 * term tasks and submits a function application. The last test holds the home's index request
 * until the screen is paused and then checks that no task is left on the main looper after
 * destroy.
 */
package com.peldera.easecampus.main.fragment;

import static com.peldera.easecampus.server.Store.obj;
import static com.peldera.easecampus.server.Store.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.main.activity.MainActivity;
import com.peldera.easecampus.main.activity.TodayCourseActivityTest;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class HomeFragmentTest extends AppTest {

    /** A lesson of class 1 today, from start to end (HH:mm). */
    private JsonObject lessonToday(String name, String start, String end) {
        // Class 1 puts the lesson on the logged-in student's schedule, as the row lookups below
        // show. The date is the store's today, so the home list picks the lesson up.
        return server.store().insert("lessons", obj("name", name, "teacher_id", 4, "class_id", 1, "address", "实验楼101", "type", "实验课",
                "start", start, "end", end, "course_id", 3, "term_id", 1, "date", server.store().today.toString()));
    }

    /** The row of the home lesson list that shows the lesson name. */
    private static View row(MainActivity main, String name) {
        RecyclerView list = main.findViewById(R.id.rv_home_course);
        // Searches the texts of every laid-out child. A row matches if any of its views holds the
        // name.
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppHost.texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        // The message lists what the list did show, which tells a missing lesson apart from an
        // empty list.
        throw new AssertionError("no lesson " + name + " in " + AppHost.texts(list));
    }

    @Test
    public void homeShowsTheStudentsLessonsAndNews() {
        // Seeded before the screen starts, since the home reads these on its first load.
        server.store().insert("announces", obj("title", "期末考试安排通知", "content", "<p>第18周</p>"));
        server.store().insert("activities", obj("title", "校园歌手大赛", "content", "报名开始了", "time", "2024-05-01"));
        server.store().insert("recruits", obj("title", "摄影社招新", "description", "欢迎加入", "is_top", 1, "need", 10, "applycount", 2,
                "logo", "uploads/recruit/1.png", "logo_index", "uploads/recruit/1.png"));
        loggedInAs("13800000001");
        MainActivity main = AppHost.start(MainActivity.class);
        List<String> texts = AppHost.texts(main.findViewById(R.id.refresh));
        // Every lesson the store gives for user 1 today must appear by name.
        for (JsonObject lesson : server.store().lessonsOn(server.store().today, server.store().get("users", 1)))
            assertTrue(texts.contains(str(lesson, "name")));
        assertTrue(texts.contains("教师: 陈明"));
        assertEquals("期末考试安排通知", ((TextView) main.findViewById(R.id.tv_home_notice)).getText().toString());
        assertTrue(texts.contains("校园歌手大赛"));
        assertTrue(texts.contains("摄影社招新"));
        // The teacher announcement block stays hidden for a student.
        assertEquals(View.GONE, main.findViewById(R.id.ll_teacher_announcement).getVisibility());
    }

    @Test
    public void aStudentSignsInToALessonWithAPhoto() throws Exception {
        // Spanning the whole day keeps the lesson current whatever time the test runs.
        JsonObject lesson = lessonToday("创新实验", "00:00", "23:59");
        loggedInAs("13800000001");
        MainActivity main = AppHost.start(MainActivity.class);
        row(main, "创新实验").findViewById(R.id.ll_signin).performClick();
        // The home row opens the camera from the main activity, so the shared helper answers it
        // there.
        TodayCourseActivityTest.takePhoto(main);

        JsonObject sign = server.store().first("lesson_signs", "lesson_id", str(lesson, "id"), "user_id", 1);
        assertTrue(server.file(str(sign, "image")).length() > 0);
        // Only checks that some toast showed, not its text.
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void aStudentSetsALessonReminder() {
        // Start and end at 23:59 keep the lesson later than now except in the day's last minute.
        JsonObject lesson = lessonToday("晚间讲座", "23:59", "23:59");
        loggedInAs("13800000001");
        MainActivity main = AppHost.start(MainActivity.class);
        View row = row(main, "晚间讲座");
        row.findViewById(R.id.tv_class_remind).performClick();
        AppHost.settle();
        assertEquals("设置成功\n系统将在上课前10分钟发送上课提醒通知!", ShadowToast.getTextOfLatestToast());
        // The row's switch is checked as well, so the row shows the reminder without a reload.
        assertTrue(((SwitchButton) row.findViewById(R.id.sb_class_remind)).isChecked());
        assertFalse(server.store().where("clocks", "lesson_id", str(lesson, "id"), "user_id", 1).isEmpty());
    }

    @Test
    public void aTeachersHomeClaimsTheTermTasksAndAppliesForAFunction() {
        server.store().insert("edu", obj("title", "关于期中教学检查的通知", "content", "各位老师：第10周开展期中教学检查"));
        loggedInAs("13900000001");
        MainActivity main = AppHost.start(MainActivity.class);
        // For a teacher, the announcement and unclaimed-task blocks show, recruitment is hidden,
        // and the more link reads differently.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_teacher_announcement).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_hot_recruitment).getVisibility());
        assertEquals("职能申请", ((TextView) main.findViewById(R.id.tv_more)).getText().toString());
        assertTrue(AppHost.texts(main.findViewById(R.id.rv_academic_announcement)).contains("关于期中教学检查的通知"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_teacher_unclaimed).getVisibility());

        main.findViewById(R.id.tv_teaching_task).performClick();
        AppHost.settle();
        // Claiming the tasks hides the unclaimed block and fills the lesson list.
        assertEquals(View.GONE, main.findViewById(R.id.ll_teacher_unclaimed).getVisibility());
        List<String> texts = AppHost.texts(main.findViewById(R.id.rv_home_course));
        // User 4 is taken to be the logged-in teacher. The rows show each lesson's class name, so
        // that is what the loop looks for.
        for (JsonObject lesson : server.store().lessonsOn(server.store().today, server.store().get("users", 4)))
            assertTrue(texts.contains(server.store().className(str(lesson, "class_id"))));

        main.findViewById(R.id.ll_more).performClick();
        AppHost.settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("教师督导", ((TextView) dialog.findViewById(R.id.tv_function)).getText().toString());
        dialog.findViewById(R.id.tv_function_apply_submit).performClick();
        AppHost.settle();
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        // The application is stored for user 4 with status "1".
        assertEquals("1", str(server.store().first("work_applies", "user_id", 4), "status"));
    }

    @Test
    public void aHomeLoadedWhilePausedStopsItsBannerWithTheScreen() {
        loggedInAs("13800000001");
        // The latch keeps the index request from being answered until it is counted down.
        CountDownLatch index = server.hold("index/index");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause(); // another screen comes up before the home's data arrives
        // Releasing it after pause makes the reply arrive while the screen is in the background.
        index.countDown();
        // One frame lets the reply reach the home before the screen is stopped.
        AppHost.frame();
        main.stop().destroy();
        // Idling a minute runs any delayed or repeating task. The test expects ZERO as the next
        // scheduled time, meaning nothing is queued, so a banner that keeps posting after destroy
        // fails here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
