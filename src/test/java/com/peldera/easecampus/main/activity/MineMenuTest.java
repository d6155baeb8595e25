/*
 * Robolectric tests of screens reached from the "mine" menu. dailyTasks and the account test build
 * their activity with an ActivityController so they can drive its lifecycle; the other tests start
 * theirs through AppHost. The account test holds the server's reply with a latch and destroys the
 * screen before releasing it. It then checks that the late reply raised nothing in its callback.
 */
package com.peldera.easecampus.main.activity;

import static com.peldera.easecampus.AppHost.tap;
import static com.peldera.easecampus.main.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

/** Rows of the "mine" menu: daily tasks, earnings, feedback. */
public class MineMenuTest extends AppTest {

    @Test
    public void dailyTasks() {
        loggedInAs("13800000002"); // 李雨桐, who clocked in yesterday
        // Built with a controller instead of AppHost.start, so the screen can be stopped and
        // restarted after the clock-in.
        ActivityController<DailyTaskActivity> controller = Robolectric.buildActivity(DailyTaskActivity.class, new Intent()).setup();
        AppHost.settle();
        DailyTaskActivity screen = controller.get();
        assertEquals("奇币:60", text(screen, R.id.tv_coin_num));
        assertEquals("青铜勋章", text(screen, R.id.tv_level));
        assertEquals("80经验", text(screen, R.id.tv_user_exp));
        assertEquals("200", text(screen, R.id.tv_total_exp));
        RecyclerView tasks = screen.findViewById(R.id.rv_daily_task);
        assertEquals(3, tasks.getAdapter().getItemCount());
        assertEquals("早起打卡", text(item(tasks, 0), R.id.tv_title));
        assertEquals("去完成", text(item(tasks, 0), R.id.tv_status));

        tap(row(tasks, 0, R.id.sl_status));
        Activity clock = AppHost.follow(screen);
        tap(clock, R.id.tv_clock_in);
        assertEquals("打卡成功，获得2奇币", ShadowToast.getTextOfLatestToast());
        // Leaving and returning makes the screen reload. The clock-in's 2 coins take 60 to 62,
        // experience goes from 80 to 90, and task 1 is still open.
        controller.pause().stop().restart().start().resume();
        AppHost.settle();
        assertEquals("已完成", text(item(tasks, 0), R.id.tv_status));
        assertEquals("奇币:62 90经验", text(screen, R.id.tv_coin_num) + " " + text(screen, R.id.tv_user_exp));
        assertEquals("去完成", text(item(tasks, 1), R.id.tv_status));
    }

    @Test
    public void teacherEarnings() {
        loggedInAs("13900000001");
        MainActivity main = AppHost.start(MainActivity.class);
        tap(main, R.id.re_mine);
        // The mine tab shows the 40 coins held back, the same 40 that the earnings screen reports
        // as total income.
        assertEquals("暂存40奇币", text(main, R.id.tv_teacher_earnings));
        TeacherEarningsActivity screen = AppHost.start(TeacherEarningsActivity.class, new Intent());
        assertEquals("奇币:            300", text(screen, R.id.tv_mine_ecoin));
        assertEquals("总收入:        40        暂存", text(screen, R.id.tv_mine_income));
        RecyclerView list = screen.findViewById(R.id.rv_teacher_earnings);
        // The first load shows 10 records. Scrolling past the end loads the rest, 12 in all.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("张晓明 通过 数据结构 鼓励 您", text(item(list, 0), R.id.tv_sender_name));
        assertEquals("5奇币", text(item(list, 0), R.id.tv_send_num));
        list.scrollBy(0, 100000);
        AppHost.settle();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void feedbackWithAnImage() throws Exception {
        loggedInAs("13800000001");
        FeedBackActivity screen = AppHost.start(FeedBackActivity.class, new Intent());
        RecyclerView types = screen.findViewById(R.id.rv_feedback_type);
        // Type row 1 must be stored as type "2".
        tap(row(types, 1, R.id.tv_type));
        type(screen, R.id.et_feedback_content, "课表页面加载太慢");
        // The typed content has 8 characters, shown against the 200 limit.
        assertEquals("8/200", text(screen, R.id.tv_feedback_content_num));

        RecyclerView pictures = screen.findViewById(R.id.rv_feed_back_pic);
        AppHost.pickImage(screen, row(pictures, 0, R.id.img_selecting));
        // After one pick the grid holds 2 items, and row 0 is now the picked picture.
        assertEquals(2, pictures.getAdapter().getItemCount());

        tap(row(pictures, 0, R.id.img_selected));  // the viewer opens on the picture
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        tap(screen, R.id.tv_submit);
        assertEquals("提交成功，感谢您的反馈", toast());
        assertTrue(screen.isFinishing());
        // The first feedback in the store, holding the one uploaded image as a non-empty file.
        JsonObject feedback = server.store().get("feedbacks", 1);
        assertEquals("2", Store.str(feedback, "type"));
        assertEquals("课表页面加载太慢", Store.str(feedback, "content"));
        assertEquals(1, feedback.getAsJsonArray("images").size());
        assertTrue(server.file(feedback.getAsJsonArray("images").get(0).getAsString()).length() > 0);
    }

    @Test
    public void accountRecordsThatComeBackAfterTheScreenIsLeftAreDropped() {
        loggedInAs("13800000001");
        // The server holds every user/account reply until this latch is counted down.
        CountDownLatch records = server.hold("user/account");
        ActivityController<DetailListActivity> controller = Robolectric.buildActivity(DetailListActivity.class, new Intent()).setup();
        // Waits for the second tab's fragment view before the screen is torn down.
        AppHost.waitFor(() -> controller.get().getFragments().get(1).getView() != null);
        controller.pause().stop().destroy();
        // Released only after destroy, so the reply reaches a screen that is gone. No callback
        // whose message matches the pattern may have thrown.
        records.countDown();
        AppHost.settle();
        AppHost.assertNoCallbackThrew("GetUserAccount callback.*");
    }
}
