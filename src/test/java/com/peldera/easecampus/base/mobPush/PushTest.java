/*
 * Checks how the app reacts to pushes raised by admin actions on the stub server: home badges
 * refresh while the home is up, the mine page shows a role change, each push kind opens its
 * screen, a cold start reaches its screen through splash and home, and a push that lands before
 * the home exists is still shown. Each test logs in first. admin() then fires the server action
 * and waits until MobPush holds a notification and the looper has settled, so the asserts can read
 * the UI straight after.
 */
package com.peldera.easecampus.base.mobPush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.base.BaseApplication;
import com.peldera.easecampus.find.activity.ApplicationConsultantActivity;
import com.peldera.easecampus.im.PrivateChatActivity;
import com.peldera.easecampus.liveClassroom.activity.LiveClassroomActivity;
import com.peldera.easecampus.main.activity.AcademicAnnouncementActivity;
import com.peldera.easecampus.main.activity.CampusBulletinActivity;
import com.peldera.easecampus.main.activity.HistoryRecruitmentActivity;
import com.peldera.easecampus.main.activity.MainActivity;
import com.peldera.easecampus.main.activity.MessageNotificationActivity;
import com.peldera.easecampus.main.activity.RecruitmentApplyListActivity;
import com.peldera.easecampus.main.activity.RecruitmentDetailActivity;
import com.peldera.easecampus.registerLogin.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.Duration;

public class PushTest extends AppTest {

    private MainActivity main(String phone) {
        // logIn returns the login screen's controller; follow gives the activity that screen
        // started next, which is expected to be the home.
        return (MainActivity) AppHost.follow(logIn(phone, null).get());
    }

    /** An admin action of the server that pushes, e.g. "push?user_id=1&type=5"; returns the notification it shows. */
    private MobPushNotifyMessage admin(String action) throws Exception {
        // Opening and closing the stream is enough to send the GET; the response body is not read.
        new URL(server.url() + "/api/admin/" + action).openStream().close();
        AppHost.waitFor(() -> !MobPush.notifications().isEmpty());
        AppHost.settle();
        return MobPush.notifications().get(0);
    }

    @Test
    public void aPushWhileTheAppRunsRefreshesTheHomeBadges() throws Exception {
        MainActivity main = main("13800000001");
        TextView badge = main.findViewById(R.id.tv_psychological_counseling_unread);
        assertEquals(View.GONE, badge.getVisibility());
        admin("push?user_id=1&type=5&p_id=1&room_id=1");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void aSupervisorPushMakesTheTeacherASupervisorOnTheMinePage() throws Exception {
        MainActivity main = main("13900000001");
        main.findViewById(R.id.re_mine).performClick();
        AppHost.settle();
        TextView function = main.findViewById(R.id.tv_teacher_function);
        assertEquals("教师", function.getText().toString());
        admin("supervisor?user_id=4");
        assertEquals("3", BaseApplication.basePreferences.getUserType());
        assertEquals("督导", function.getText().toString());
    }

    @Test
    public void openingAPushStartsTheScreenOfItsKind() throws Exception {
        MainActivity main = main("13800000001");
        // Each row pairs a push type with the activity that opening it must start; types 5, 6 and
        // 10 all lead to the private chat.
        Object[][] kinds = {{"2", HistoryRecruitmentActivity.class}, {"3", RecruitmentApplyListActivity.class},
                {"4", RecruitmentDetailActivity.class}, {"5", PrivateChatActivity.class}, {"6", PrivateChatActivity.class},
                {"10", PrivateChatActivity.class}, {"7", LiveClassroomActivity.class}, {"12", ApplicationConsultantActivity.class},
                {"15", MessageNotificationActivity.class}, {"16", CampusBulletinActivity.class}, {"17", AcademicAnnouncementActivity.class}};
        for (Object[] kind : kinds) {
            String type = (String) kind[0];
            MobPush.open(admin("push?user_id=1&p_id=2&room_id=3&type=" + type));
            AppHost.settle();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(type, ((Class<?>) kind[1]).getName(), started.getComponent().getClassName());
            // The type is the assert message, so a failure names the push kind. The push's p_id 2
            // must arrive as the id extra only for types 3, 4, 5, 6, 7 and 10, and its room_id 3
            // only for 5, 6 and 10; for the other types both extras must be absent.
            assertEquals(type, type.matches("3|4|5|6|7|10") ? "2" : null, started.getStringExtra("id"));
            assertEquals(type, type.matches("5|6|10") ? "3" : null, started.getStringExtra("room_id"));
        }
        // After moving to the mine tab, opening a type-1 push must bring img_home back into view.
        main.findViewById(R.id.re_mine).performClick();
        AppHost.settle();
        MobPush.open(admin("push?user_id=1&type=1"));
        AppHost.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_home).getVisibility());
    }

    @Test
    public void aPushThatStartsTheAppReachesItsScreenThroughSplashAndMain() throws Exception {
        BaseApplication.basePreferences.setIsFirst("1");
        // Logging in and then destroying that screen leaves the user logged in with no activity
        // running, so opening the push has to start the app from scratch.
        logIn("13800000001", null).pause().stop().destroy();
        MobPush.open(admin("push?user_id=1&type=4&p_id=1"));
        // With no activity up, the start is recorded on the application; that launch intent is
        // handed to the splash so the push's data goes along with it.
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advances the looper clock by a second so the splash's delayed steps run before its next
        // screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity main = AppHost.follow(splash);
        assertEquals(MainActivity.class, main.getClass());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Activity detail = AppHost.follow(main);
        assertEquals(RecruitmentDetailActivity.class, detail.getClass());
        assertTrue(AppHost.texts(detail.getWindow().getDecorView()).contains("校园歌手大赛志愿者招募"));
    }

    @Test
    public void aPushBeforeTheHomeIsUpLeavesTheHomeToLoadIt() throws Exception {
        Activity login = logIn("13800000001", null).get(); // the home is not started yet
        admin("push?user_id=1&type=5&p_id=1&room_id=1");
        MainActivity main = (MainActivity) AppHost.follow(login);
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_psychological_counseling_unread)).getText().toString());
    }
}
