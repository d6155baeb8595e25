/*
 * Tests the bell screen's two tabs, notices and messages. Each tab has an unread badge on its tab
 * strip, and messages open their target screens by msg_type. opened and row are also used by other
 * screens' tests: opened names the next started screen with its id, and row scrolls a list until a
 * given position is bound.
 */
package com.peldera.easecampus.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.base.BaseApplication;
import com.peldera.easecampus.server.Store;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MessageNotificationActivityTest extends AppTest {

    static String opened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Keeps the class name after the last dot (the greedy ".*\." removes the package) plus the
        // id extra, which reads "null" when absent.
        return next.getComponent().getShortClassName().replaceFirst(".*\\.", "") + " " + next.getStringExtra("id");
    }

    /** Row position of a list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Scrolls and settles first because findViewHolderForAdapterPosition returns null for
        // positions not laid out.
        list.scrollToPosition(position);
        AppHost.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The home page's bell (no extras): notices and messages with unread counts, read one, read all, open by msg_type. */
    @Test
    public void bellShowsNoticesAndMessages() {
        loggedInAs("13800000001");
        Activity bell = AppHost.start(MessageNotificationActivity.class, new Intent());
        SlidingTabLayout tabs = bell.findViewById(R.id.tabLayout);
        // Tab 0 counts 3 unread notices. Expanding one drops the count to 2 and adds its id "3",
        // quoted, to the read list kept in preferences.
        assertEquals("3", tabs.getMsgView(0).getText().toString());
        assertEquals(View.VISIBLE, tabs.getMsgView(1).getVisibility());

        RecyclerView notices = bell.findViewById(R.id.rv_notification);
        assertEquals("校园网维护通知", AppHost.texts(notices.getChildAt(0)).get(0));
        notices.getChildAt(0).findViewById(R.id.tv_expand).performClick();
        assertEquals("2", tabs.getMsgView(0).getText().toString());
        assertEquals(View.GONE, notices.getChildAt(0).findViewById(R.id.tv_notification_unread).getVisibility());
        assertTrue(BaseApplication.basePreferences.getNoticeList().contains("\"3\""));

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        AppHost.settle();
        assertEquals(View.VISIBLE, bell.findViewById(R.id.tv_right).getVisibility());
        RecyclerView messages = bell.findViewById(R.id.rv_message);
        messages.getChildAt(0).performClick();
        AppHost.settle();
        assertEquals("LiveClassroomActivity 1", opened(bell));
        // Opening a message marks it read on the server; the tab dot stays because other messages
        // are still unread.
        assertEquals(1, server.store().first("notices", "title", "课程即将开始").get("is_read").getAsInt());
        assertEquals(View.VISIBLE, tabs.getMsgView(1).getVisibility());

        bell.findViewById(R.id.tv_right).performClick();
        AppHost.settle();
        // Read all clears the dot. The store has no unread type "2" notices left for user 1, and
        // the main screen's message badge is gone too.
        assertEquals(View.GONE, tabs.getMsgView(1).getVisibility());
        assertEquals(0, server.store().where("notices", "user_id", 1, "type", "2", "is_read", 0).size());
        assertEquals(View.GONE, messages.getChildAt(1).findViewById(R.id.tv_notification_unread).getVisibility());
        assertEquals(View.GONE, AppHost.start(MainActivity.class).findViewById(R.id.tv_message_unread).getVisibility());

        List<String> targets = new ArrayList<>();
        // Rows 1 to 3 open screens by msg_type, and the third passes no id; row 4 closes the bell
        // instead.
        for (int i = 1; i < 4; i++) {
            row(messages, i).performClick();
            targets.add(opened(bell));
        }
        assertEquals("[RecruitmentDetailActivity 1, RecruitmentApplyListActivity 1, HistoryRecruitmentActivity null]", targets.toString());
        row(messages, 4).performClick();
        assertTrue(bell.isFinishing());
        // Reading a notice is kept only on the device, so the server's is_read for it stays 0.
        assertEquals("0", Store.str(server.store().first("notices", "title", "校园网维护通知"), "is_read"));
    }
}
