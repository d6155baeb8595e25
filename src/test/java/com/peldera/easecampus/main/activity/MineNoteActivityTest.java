/*
 * Robolectric tests of the note list. A student sees three notes, filters them to required courses
 * and opens one. A teacher's rows show the grade, subject, term and class of each note, also when
 * the filter's options failed to load. The screen is 2000dp tall so the list can lay out every row
 * the tests read.
 */
package com.peldera.easecampus.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import java.util.Arrays;
import java.util.Collections;

@Config(qualifiers = "h2000dp")
public class MineNoteActivityTest extends AppTest {

    @Test
    public void studentFiltersNotesByCourseTypeAndOpensOne() {
        loggedInAs("13800000001");
        MineNoteActivity screen = AppHost.start(MineNoteActivity.class);
        RecyclerView notes = screen.findViewById(R.id.rv_mine_note);
        assertEquals(Arrays.asList("软件工程导论", "大学英语", "软件工程导论"), Rows.texts(notes, R.id.tv_note_course_sub));
        // Note contents are shown after a "笔记:" prefix.
        assertEquals("笔记:需求分析要先弄清用户和场景，再写用例。", Rows.texts(notes, R.id.tv_note_content).get(0));

        screen.findViewById(R.id.tv_right).performClick();
        AppHost.settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppHost.tapText(dialog, "必修课");
        AppHost.tapText(dialog, "确定");
        // Only the 大学英语 note is left after the 必修课 filter, and its row names the teacher.
        assertEquals(Collections.singletonList("大学英语"), Rows.texts(notes, R.id.tv_note_course_sub));
        assertEquals("教师:刘芳", Rows.texts(notes, R.id.tv_note_teacher).get(0));

        // Opening a note passes class_type "note". Its "id" extra is the note's lesson_id, found
        // in the store by user 1 and the note's content.
        notes.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("note", next.getStringExtra("class_type"));
        assertEquals(Store.str(server.store().first("notes", "user_id", 1, "content", "Unit 3 生词：curriculum, campus, semester。"), "lesson_id"),
                next.getStringExtra("id"));
    }

    @Test
    public void teacherSeesTheClassOfEachNote() {
        loggedInAs("13900000001");
        MineNoteActivity screen = AppHost.start(MineNoteActivity.class);
        assertTrue(Rows.texts(screen.findViewById(R.id.rv_mine_note), R.id.tv_note_teacher)
                .contains("2023 软件工程 (" + Store.str(server.store().term(), "name") + ") 软件工程2班"));
    }

    @Test
    public void filterTappedWhileItsOptionsFailedToLoadKeepsTheList() {
        loggedInAs("13900000001");
        // With teacher_search failing, tapping the filter must leave the 软件工程2班 row in place.
        server.route("user/teacher_search", r -> Req.fail(1, "服务器繁忙"));
        MineNoteActivity screen = AppHost.start(MineNoteActivity.class);
        AppHost.tap(screen, R.id.tv_right);
        assertTrue(Rows.texts(screen.findViewById(R.id.rv_mine_note), R.id.tv_note_teacher)
                .contains("2023 软件工程 (" + Store.str(server.store().term(), "name") + ") 软件工程2班"));
    }
}
