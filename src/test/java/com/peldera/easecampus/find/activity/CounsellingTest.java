/*
 * Drives the counselling screens from their home against the stub server. It covers the counsellor
 * lists for consulting and for private chat, a counsellor's view of test result bands and the
 * users in one band, reopening an answered test, the consultation history in both tabs, and
 * retrying a failed load of the next history page. Screens are reached by tapping a view and
 * following the activity that tap starts; chat() checks the chat intent and returns the room row
 * the server created for it.
 */
package com.peldera.easecampus.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.server.Store;
import com.peldera.easecampus.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** From the counselling home, as FindFragment opens it. */
public class CounsellingTest extends AppTest {

    /** The home after its one-time guide is tapped away. */
    static Activity home() {
        Activity home = AppHost.start(PsychologicalCounselingActivity.class, new Intent());
        // Tapping this view dismisses the guide, so callers get a home that is ready for taps.
        home.findViewById(R.id.img_function_three).performClick();
        return home;
    }

    static Activity tap(Activity from, View view) {
        view.performClick();
        // follow returns the activity the click started, so the view must be one that opens a new
        // screen.
        return AppHost.follow(from);
    }

    static View row(Activity screen, int list, int i) {
        return ((RecyclerView) screen.findViewById(list)).getChildAt(i);
    }

    /** The chat room the tapped row opens: PrivateChatActivity with the counsellor's id and the room. */
    JsonObject chat(Activity from, View row, String counselorId) {
        row.performClick();
        // Only the started intent is checked; the chat screen itself is not built here.
        Intent chat = shadowOf(from).getNextStartedActivity();
        assertEquals("com.peldera.easecampus.im.PrivateChatActivity", chat.getComponent().getClassName());
        assertEquals(counselorId, chat.getStringExtra("id"));
        // The intent's room_id keys the rooms table, so the caller can check the room's type, p_id
        // and users.
        return server.store().get("rooms", chat.getStringExtra("room_id"));
    }

    static List<String> texts(Activity screen, int id) {
        return AppHost.texts(screen.findViewById(id));
    }

    @Test
    public void listCounsellorsForConsultingAndPrivateChat() {
        loggedInAs("13800000001");
        Activity home = home();
        Activity list = tap(home, home.findViewById(R.id.ll_psychological_consulting));
        assertEquals("咨询师列表", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        List<String> texts = texts(list, R.id.rv_consultant_list);
        // Index 1 of the row texts is skipped; the name, the specialty and the consult count are
        // at 0, 2 and 3.
        assertEquals("[刘芳, 情绪管理、人际关系, 2人咨询]", Arrays.asList(texts.get(0), texts.get(2), texts.get(3)).toString());
        JsonObject room = chat(list, row(list, R.id.rv_consultant_list, 0), "1");
        // The consulting list creates a type 2 room for counsellor 1 with users 1 and 5.
        assertEquals("2 1 [1,5]", Store.str(room, "type") + " " + Store.str(room, "p_id") + " " + Store.str(room, "users"));

        list = tap(home, home.findViewById(R.id.ll_private_chat));
        assertEquals("咨询师列表(密聊)", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        room = chat(list, row(list, R.id.rv_consultant_list, 0), "1");
        // The private-chat list, opened with the same counsellor, gives a type 3 room instead.
        assertEquals("3 1 [1,5]", Store.str(room, "type") + " " + Store.str(room, "p_id") + " " + Store.str(room, "users"));

        ActivityController<ConsultantListActivity> again = Robolectric.buildActivity(ConsultantListActivity.class, new Intent().putExtra("chat_type", "2")).setup();
        AppHost.settle();
        int all = ((RecyclerView) again.get().findViewById(R.id.rv_consultant_list)).getAdapter().getItemCount();
        // setPage(2) stands for a second page having been loaded; a pause and resume must then
        // leave the list with as many items as the first load, not more.
        again.get().setPage(2); // as after loading a second page, then back from a chat
        again.pause().resume();
        AppHost.settle();
        assertEquals(all, ((RecyclerView) again.get().findViewById(R.id.rv_consultant_list)).getAdapter().getItemCount());
    }

    @Test
    public void aCounsellorSeesTheResultBandsAndTheUsersInABand() {
        loggedInAs("13900000002");
        Activity home = home();
        Activity list = tap(home, home.findViewById(R.id.ll_psychological_tests));
        Activity results = tap(list, row(list, R.id.rv_psychological_tests_list, 0));
        assertEquals("总数: 2人", ((TextView) results.findViewById(R.id.tv_test_total)).getText().toString());
        // There are three bands, each with its score range and user count; the second band, with
        // one user, is the one opened next.
        assertEquals("[1.0-4, 0人 >, 2.5-8, 1人 >, 3.9-12, 1人 >]", texts(results, R.id.rv_test_results).toString());
        Activity users = tap(results, row(results, R.id.rv_test_results, 1));
        List<String> texts = texts(users, R.id.rv_test_result_detail);
        assertTrue(texts.toString(), texts.contains("李雨桐 软件工程 软件工程1班第一组") && texts.contains("暂无") && texts.contains("轻度压力"));
        assertEquals(1, ((RecyclerView) users.findViewById(R.id.rv_test_result_detail)).getAdapter().getItemCount());
        JsonObject room = chat(users, row(users, R.id.rv_test_result_detail, 0), "1");
        // The counsellor's chat with this user is also a type 2 room, here with users 2 and 5.
        assertEquals("2 1 [2,5]", Store.str(room, "type") + " " + Store.str(room, "p_id") + " " + Store.str(room, "users"));
    }

    @Test
    public void anAnsweredTestOpensItsResultAgain() {
        loggedInAs("13800000002");
        Activity home = home();
        Activity list = tap(home, home.findViewById(R.id.ll_psychological_tests));
        Activity result = tap(list, row(list, R.id.rv_psychological_tests_list, 0));
        // is_answer "1" on the result screen's intent shows that the list knew the test was
        // answered; the screen then shows the stored comment.
        assertEquals("1", result.getIntent().getStringExtra("is_answer"));
        assertEquals("你有一定的压力，适当放松，和朋友聊聊天。", ((TextView) result.findViewById(R.id.tv_test_result_comment)).getText().toString());
    }

    @Test
    public void consultationHistoryInBothTabs() {
        loggedInAs("13900000002");
        Activity home = home();
        // Both the home's unread count and the first tab's badge in the history must show 3.
        assertEquals("3", ((TextView) home.findViewById(R.id.tv_history_consulting_unread)).getText().toString());
        Activity history = tap(home, home.findViewById(R.id.ll_tv_history_consulting));
        List<String> texts = texts(history, R.id.rv_consulting_mine);
        assertTrue(texts.toString(), texts.contains("张晓明  男") && texts.contains("保密  女"));
        assertEquals("3", ((SlidingTabLayout) history.findViewById(R.id.tabLayout)).getMsgView(0).getText().toString());
        JsonObject room = chat(history, row(history, R.id.rv_consulting_mine, 0), "1");
        assertEquals("2 [1,5]", Store.str(room, "type") + " " + Store.str(room, "users"));

        loggedInAs("13800000001");
        home = home();
        history = tap(home, home.findViewById(R.id.ll_tv_history_consulting));
        ((ViewPager) history.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The settle lets the second tab's request finish before its rows are read.
        AppHost.settle();
        assertEquals("[刘芳, 情绪管理、人际关系, 1]", texts(history, R.id.rv_mine_consulting).toString());
        room = chat(history, row(history, R.id.rv_mine_consulting, 0), "1");
        assertEquals("2 [1,5]", Store.str(room, "type") + " " + Store.str(room, "users"));
    }

    @Test
    public void aFailedLoadMoreOfTheHistoryIsAskedForAgain() {
        List<String> asked = new ArrayList<>();
        Set<String> failed = new HashSet<>();
        StubServer.Handler history = server.handler("heart/consult_history");
        // Keys are type:page. failed.add is true only the first time a key is seen, so each page
        // after 1 fails once and succeeds on its next request.
        server.route("heart/consult_history", r -> { // each later page fails once
            String key = r.get("type") + ":" + r.get("page");
            asked.add(key);
            if (!key.endsWith(":1") && failed.add(key)) throw new IOException("network down");
            return history.handle(r);
        });
        // Each row holds the user to log in as, the tab index and that tab's list; tab 0 asks with
        // type 1 and tab 1 with type 2.
        Object[][] tabs = {{"13900000002", 0, R.id.rv_consulting_mine}, {"13800000001", 1, R.id.rv_mine_consulting}};
        for (Object[] tab : tabs) {
            loggedInAs((String) tab[0]);
            Activity home = home();
            Activity screen = tap(home, home.findViewById(R.id.ll_tv_history_consulting));
            ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem((int) tab[1]);
            AppHost.settle();
            // The first-page loads are forgotten so only load-more requests are compared.
            asked.clear();
            // The list's parent is the pull-to-refresh view that the drags act on.
            View refresh = (View) screen.findViewById((int) tab[2]).getParent();
            // The first drag up asks for page 2 and fails; after a frame, the second must ask for
            // page 2 again rather than move on to page 3, which gives two identical keys.
            AppHost.drag(refresh, -1000);
            AppHost.frame();
            AppHost.drag(refresh, -1000);
            String type = (int) tab[1] == 0 ? "1" : "2";
            assertEquals("[" + type + ":2, " + type + ":2]", asked.toString());
        }
    }
}
