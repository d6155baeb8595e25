/*
 * Tests the academic announcement list: it opens with an empty intent for a logged-in user, shows
 * the seeded announcements, and tapping an unread row updates both the row's unread indicator and
 * the read marker stored on the fake server.
 */
package com.peldera.easecampus.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.server.Store;

import org.junit.Test;

public class AcademicAnnouncementActivityTest extends AppTest {

    /** The teacher home page's academic announcements open the list (no extras); tapping an unread one marks it read. */
    @Test
    public void announcementsListAndMarkRead() {
        loggedInAs("13900000001");
        AcademicAnnouncementActivity edu = AppHost.start(AcademicAnnouncementActivity.class, new Intent());
        RecyclerView list = edu.findViewById(R.id.rv_academic_announcement);
        // The first row's first text is the announcement title, so "监考安排" must be sorted to the
        // top of the list.
        assertEquals("监考安排", AppHost.texts(list.getChildAt(0)).get(0));
        // The pattern reads the unread icon on each row, so the first two rows start unread.
        assertEquals("110", CampusDynamicActivityTest.dots(list, R.id.img_system_notice_unread));

        // Only the first row is tapped, so afterwards the pattern differs only in its first
        // character.
        list.getChildAt(0).performClick();
        AppHost.settle();
        assertEquals("010", CampusDynamicActivityTest.dots(list, R.id.img_system_notice_unread));
        // The server record for the tapped title must now hold "4" in user_read, showing the tap
        // reached the server as well as the screen.
        assertEquals("4", Store.str(server.store().first("edu", "title", "监考安排"), "user_read"));
    }
}
