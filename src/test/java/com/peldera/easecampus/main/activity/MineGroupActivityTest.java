/*
 * Robolectric tests of the screen that lists a user's groups. A student narrows the groups by
 * teacher and opens one, and a teacher narrows them by class. A filter tapped after its options
 * failed to load must leave the list alone. The h2000dp qualifier makes the screen 2000dp tall, so
 * the list has room to lay out every row the tests read.
 */
package com.peldera.easecampus.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.server.Req;
import com.peldera.easecampus.server.Store;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

@Config(qualifiers = "h2000dp")
public class MineGroupActivityTest extends AppTest {

    /**
     * Set both by filter() and by the tests that start the screen themselves, so assertions made
     * after a filter read the activity that filter() started.
     */
    private MineGroupActivity screen;

    /** Opens the screen, picks one choice in the filter dialog and confirms it; returns the list. */
    private RecyclerView filter(String choice) {
        // Starts a new screen on each call, so a test that already started one goes on with the
        // list of this second screen.
        screen = AppHost.start(MineGroupActivity.class);
        screen.findViewById(R.id.tv_right).performClick();
        // Lets the filter dialog appear before it is fetched as the latest dialog.
        AppHost.settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppHost.tapText(dialog, choice);
        AppHost.tapText(dialog, "确定");
        return screen.findViewById(R.id.rv_mine_group);
    }

    @Test
    public void studentFiltersGroupsByTeacherAndOpensOne() {
        loggedInAs("13800000001");
        RecyclerView groups = filter("刘芳");
        assertEquals(Collections.singletonList("大学英语"), Rows.texts(groups, R.id.tv_student_name));
        assertEquals("人数:2", Rows.texts(groups, R.id.tv_student_num).get(0));
        // The only row's "see" button starts an activity whose "id" extra must be the id of course
        // 4's lesson dated today in the store.
        Rows.tap(groups, 0, R.id.tv_student_see);
        assertEquals(Store.str(server.store().first("lessons", "course_id", 4, "date", LocalDate.now()), "id"),
                shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void teacherFiltersGroupsByClass() {
        loggedInAs("13900000001");
        screen = AppHost.start(MineGroupActivity.class);
        assertEquals(Arrays.asList("软件工程1班", "软件工程1班", "软件工程1班", "软件工程2班"),
                Rows.texts(screen.findViewById(R.id.rv_mine_group), R.id.tv_teacher_class_name));
        assertEquals(Collections.singletonList("软件工程2班"), Rows.texts(filter("软件工程2班"), R.id.tv_teacher_class_name));
    }

    @Test
    public void filterTappedWhileItsOptionsFailedToLoadKeepsTheList() {
        loggedInAs("13900000001");
        // Every teacher_search request fails, so the filter's options never arrive, and the tap
        // below must keep all 4 unfiltered rows.
        server.route("user/teacher_search", r -> Req.fail(1, "服务器繁忙"));
        screen = AppHost.start(MineGroupActivity.class);
        AppHost.tap(screen, R.id.tv_right);
        assertEquals(4, Rows.texts(screen.findViewById(R.id.rv_mine_group), R.id.tv_teacher_class_name).size());
    }
}
