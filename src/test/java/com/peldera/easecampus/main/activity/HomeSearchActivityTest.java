/*
 * Tests the search screen in its two modes. With no extras it searches users, courses and
 * recruitments and keeps the home history. With type "find" it searches tests and counsellors and
 * keeps the find history. search types keywords and fires the keyboard's search action; the query
 * runs on a result screen that AppHost.follow opens from the intent it started. section joins the
 * texts of a visible block, or gives "gone", so each result block can be compared as a single
 * string.
 */
package com.peldera.easecampus.main.activity;

import static com.peldera.easecampus.main.activity.MessageNotificationActivityTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.base.BaseApplication;
import com.peldera.easecampus.server.Store;

import org.junit.Test;

public class HomeSearchActivityTest extends AppTest {

    static void search(Activity screen, String keywords) {
        EditText field = screen.findViewById(R.id.et_search);
        field.setText(keywords);
        // Fires IME_ACTION_SEARCH as the keyboard would, then settles so requests and started
        // screens complete.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
    }

    static String section(Activity result, int section) {
        View view = result.findViewById(section);
        return view.getVisibility() == View.VISIBLE ? AppHost.texts(view).toString() : "gone";
    }

    static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** The home page's search (no extras): hot words, history, a search for users, courses and recruitments, results open. */
    @Test
    public void homeSearchFindsAndOpens() {
        loggedInAs("13800000001");
        Activity home = AppHost.start(HomeSearchActivity.class, new Intent());
        // Four hot words are listed, numbered from 1 in the order given.
        assertEquals(4, list(home, R.id.rv_hot_search).getAdapter().getItemCount());
        assertEquals("[1.数据结构, 2.英语]", AppHost.texts(list(home, R.id.rv_hot_search)).subList(0, 2).toString());
        search(home, "  ");
        // Keywords of spaces only start no result screen and add nothing to history.
        assertNull(shadowOf(home).peekNextStartedActivity());

        search(home, "陈明");
        // Peeking does not consume the started intent.
        Intent next = shadowOf(home).peekNextStartedActivity();
        assertEquals("home", next.getStringExtra("type"));
        assertEquals("陈明", next.getStringExtra("keywords"));
        assertEquals("[陈明]", AppHost.texts(list(home, R.id.rv_history_search)).toString());
        Activity result = AppHost.follow(home);
        // The user block reads its header, the name and the role. Course hits are counted on the
        // adapter, and blocks with no hits are hidden.
        assertEquals("[用户, 陈明, 教师]", section(result, R.id.ll_search_user));
        assertEquals(4, list(result, R.id.rv_search_course).getAdapter().getItemCount());
        assertEquals("gone", section(result, R.id.ll_search_recruit));
        assertEquals("gone", section(result, R.id.ll_search_psychological_tests));
        assertEquals(View.GONE, result.findViewById(R.id.tv_empty_view).getVisibility());

        list(result, R.id.rv_search_user).getChildAt(0).performClick();
        // opened gives the short class name and the id extra, here the user card for user 4.
        assertEquals("UserCardActivity 4", opened(result));
        list(result, R.id.rv_search_course).getChildAt(0).performClick();
        String lesson = opened(result);
        // The course row opens the live classroom with a lesson id; the store's name for that id
        // must be the course searched.
        assertEquals("数据结构", Store.str(server.store().get("lessons", lesson.replace("LiveClassroomActivity ", "")), "name"));

        // An empty search on the result screen adds nothing to the history and leaves the 4 course
        // results in place.
        search(result, "");
        assertEquals("[陈明]", BaseApplication.basePreferences.getHistory().toString());
        assertEquals(4, list(result, R.id.rv_search_course).getAdapter().getItemCount());
        search(result, "口语");
        // 口语 matches the recruitment titled 英语角口语搭档, which opens with id 2.
        assertEquals("英语角口语搭档", AppHost.texts(list(result, R.id.rv_search_recruit)).get(0));
        list(result, R.id.rv_search_recruit).getChildAt(0).performClick();
        assertEquals("RecruitmentDetailActivity 2", opened(result));
    }

    /** The find page's search (type "find"): tests and counsellors only, kept in the find history. */
    @Test
    public void psychologySearchFindsTestsAndCounsellors() {
        loggedInAs("13800000001");
        BaseApplication.basePreferences.setCounselor("0");
        Activity find = AppHost.start(HomeSearchActivity.class, new Intent().putExtra("type", "find"));
        search(find, "情绪");
        // A find search goes to the find history only; the home history is checked to stay empty
        // at the end.
        assertEquals("[情绪]", BaseApplication.basePreferences.getFindHistory().toString());
        Activity result = AppHost.follow(find);
        assertEquals(View.GONE, result.findViewById(R.id.rv_search_type).getVisibility());
        assertEquals("gone", section(result, R.id.ll_search_user));
        // The tester count and the counsellor's age come from the store (heart_logs rows for test
        // 1 and user 5's age) instead of being fixed numbers.
        assertEquals("[心理测试, 情绪压力小测, 4道题，了解你最近的压力状态, " + server.store().where("heart_logs", "test_id", 1).size() + "人测试]",
                section(result, R.id.ll_search_psychological_tests));
        assertEquals("[咨询师, 刘芳, 女 " + server.store().userView(server.store().get("users", 5)).get("age") + "岁, 情绪管理、人际关系, 2人咨询]",
                section(result, R.id.ll_search_counselor));

        list(result, R.id.rv_search_psychological_tests).getChildAt(0).performClick();
        assertEquals("PsychologicalTestsActivity 1", opened(result));
        list(result, R.id.rv_search_counselor).getChildAt(0).performClick();
        assertEquals("PrivateChatActivity 1", opened(result));
        search(result, "刘芳");
        // Searching a name hides the tests block and lists that counsellor first.
        assertEquals("gone", section(result, R.id.ll_search_psychological_tests));
        assertEquals("[刘芳]", AppHost.texts(list(result, R.id.rv_search_counselor)).subList(0, 1).toString());
        // The newest keyword comes first, so 刘芳 comes before the earlier 情绪.
        assertEquals("[刘芳, 情绪]", BaseApplication.basePreferences.getFindHistory().toString());
        assertEquals("[]", BaseApplication.basePreferences.getHistory().toString());
    }
}
