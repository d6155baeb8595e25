/*
 * Robolectric test of the member screen, which is started with a lesson id and a group id. A
 * non-empty group id lists that group's members under the title 讨论组成员; an empty one lists the
 * class under 班组信息. open() builds the intent for both cases.
 */
package com.peldera.easecampus.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.server.Store;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

public class MineTeamActivityTest extends AppTest {

    private MineTeamActivity open(String lesson, String groupId) {
        return AppHost.start(MineTeamActivity.class, new Intent().putExtra("id", lesson).putExtra("groupId", groupId));
    }

    @Test
    public void studentSeesTheMembersOfTheGroupAndOfTheClass() {
        loggedInAs("13800000002");
        String lesson = Store.str(server.store().first("lessons", "course_id", 3, "date", LocalDate.now()), "id");
        // Adds a sign-in row for user 1 on today's course 3 lesson before either screen opens.
        server.store().insert("lesson_signs", Store.obj("lesson_id", Integer.parseInt(lesson), "user_id", 1, "image", "uploads/1.jpg", "status", "1"));
        MineTeamActivity group = open(lesson, "7");
        assertEquals("讨论组成员", ((TextView) group.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Collections.singletonList("李雨桐"), Rows.texts(group.findViewById(R.id.rv_mine_team), R.id.tv_name));

        MineTeamActivity team = open(lesson, "");
        assertEquals("班组信息", ((TextView) team.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView members = team.findViewById(R.id.rv_mine_team);
        // The class list holds 张晓明 first, then the logged-in 李雨桐.
        assertEquals(Arrays.asList("张晓明", "李雨桐"), Rows.texts(members, R.id.tv_name));
        assertEquals(team.getColor(R.color.color_main), ((TextView) members.getChildAt(0).findViewById(R.id.tv_name)).getCurrentTextColor());
        members.getChildAt(0).performClick();
        // Tapping 张晓明's row starts an activity with his user id, "1".
        assertEquals("1", shadowOf(team).getNextStartedActivity().getStringExtra("id"));
    }
}
