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
        String recruit = Store.str(server.store().insert("recruits", Store.obj("user_id", 4, "title", "陈明老师的算法竞赛招募", "description", "组队参加算法竞赛",
                "logo", "uploads/recruit/1.png", "applycount", 2, "need", 5, "hot", 10, "view", 30, "time", "2025-09-01")), "id");
        Activity home = AppHost.start(HomeSearchActivity.class, new Intent());
        assertEquals(4, list(home, R.id.rv_hot_search).getAdapter().getItemCount());
        assertEquals("[1.数据结构, 2.英语]", AppHost.texts(list(home, R.id.rv_hot_search)).subList(0, 2).toString());
        search(home, "  ");
        assertNull(shadowOf(home).peekNextStartedActivity());

        search(home, "陈明");
        Intent next = shadowOf(home).peekNextStartedActivity();
        assertEquals("home", next.getStringExtra("type"));
        assertEquals("陈明", next.getStringExtra("keywords"));
        assertEquals("[陈明]", AppHost.texts(list(home, R.id.rv_history_search)).toString());
        Activity result = AppHost.follow(home);
        assertEquals("[用户, 陈明, 教师]", section(result, R.id.ll_search_user));
        assertEquals(4, list(result, R.id.rv_search_course).getAdapter().getItemCount());
        assertEquals("[招募, 陈明老师的算法竞赛招募, 组队参加算法竞赛, 招募: 2/5, 10, 2025-09-01, 30人已读]", section(result, R.id.ll_search_recruit));
        assertEquals("gone", section(result, R.id.ll_search_psychological_tests));
        assertEquals(View.GONE, result.findViewById(R.id.tv_empty_view).getVisibility());

        list(result, R.id.rv_search_user).getChildAt(0).performClick();
        assertEquals("UserCardActivity 4", opened(result));
        list(result, R.id.rv_search_course).getChildAt(0).performClick();
        String lesson = opened(result);
        assertEquals("数据结构", Store.str(server.store().get("lessons", lesson.replace("LiveClassroomActivity ", "")), "name"));
        list(result, R.id.rv_search_recruit).getChildAt(0).performClick();
        assertEquals("RecruitmentDetailActivity " + recruit, opened(result));

        search(result, "");
        assertEquals("[陈明]", BaseApplication.basePreferences.getHistory().toString());
        assertEquals(4, list(result, R.id.rv_search_course).getAdapter().getItemCount());
    }

    /** The find page's search (type "find"): tests and counsellors only, kept in the find history. */
    @Test
    public void psychologySearchFindsTestsAndCounsellors() {
        loggedInAs("13800000001");
        BaseApplication.basePreferences.setCounselor("0");
        server.store().insert("tests", Store.obj("title", "焦虑自评量表", "description", "评估近期的焦虑程度", "logo", "uploads/test/1.png",
                "testcount", 12, "is_index", 1, "is_test", 0));
        String counselor = Store.str(server.store().insert("counselors", Store.obj("user_id", "5", "name", "刘芳", "sex", "女", "age", 35, "good_at", "焦虑疏导",
                "logo", "uploads/head/5.png", "consultcount", 8, "room_id", "r5")), "id");
        Activity find = AppHost.start(HomeSearchActivity.class, new Intent().putExtra("type", "find"));
        search(find, "焦虑");
        assertEquals("[焦虑]", BaseApplication.basePreferences.getFindHistory().toString());
        Activity result = AppHost.follow(find);
        assertEquals(View.GONE, result.findViewById(R.id.rv_search_type).getVisibility());
        assertEquals("gone", section(result, R.id.ll_search_user));
        assertEquals("[心理测试, 焦虑自评量表, 评估近期的焦虑程度, 12人测试]", section(result, R.id.ll_search_psychological_tests));
        assertEquals("[咨询师, 刘芳, 女 35岁, 焦虑疏导, 8人咨询]", section(result, R.id.ll_search_counselor));

        list(result, R.id.rv_search_psychological_tests).getChildAt(0).performClick();
        assertEquals("PsychologicalTestsActivity 1", opened(result));
        list(result, R.id.rv_search_counselor).getChildAt(0).performClick();
        assertEquals("r5", shadowOf(result).peekNextStartedActivity().getStringExtra("room_id"));
        assertEquals("PrivateChatActivity " + counselor, opened(result));
        search(result, "量表");
        assertEquals("[量表, 焦虑]", BaseApplication.basePreferences.getFindHistory().toString());
        assertEquals("[]", BaseApplication.basePreferences.getHistory().toString());
    }
}
