/*
 * Robolectric tests of the recruitment list. A recruitment the student has just published stays
 * out of the list until it is approved, but it shows in the history screen. A history reply
 * released after the history screen is destroyed must raise nothing in its callback.
 */
package com.peldera.easecampus.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;

public class RecruitmentActivityTest extends AppTest {

    @Test
    public void myNewRecruitmentIsInMyHistoryAndOnceApprovedInTheList() throws Exception {
        loggedInAs("13800000001");
        // Publishes 篮球队招新 through the create-screen test's helper and returns its store row. The
        // assertions below show it is not in the list yet.
        JsonObject row = CreateRecruitmentActivityTest.publish(server, "篮球队招新", false);
        ActivityController<RecruitmentActivity> list = Robolectric.buildActivity(RecruitmentActivity.class, new Intent()).setup();
        AppHost.settle();
        assertTrue(AppHost.texts(list.get().getWindow().getDecorView()).contains("校园歌手大赛志愿者招募"));
        assertFalse(AppHost.texts(list.get().getWindow().getDecorView()).contains("篮球队招新"));
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.tv_recruitment_unread).getVisibility());

        list.get().findViewById(R.id.tv_right_sub).performClick();
        // The title bar's right-hand text opens the user's own history.
        Activity history = AppHost.follow(list.get());
        assertTrue(AppHost.texts(history.getWindow().getDecorView()).contains("篮球队招新"));

        row.addProperty("status", 1); // the school's review approves it
        // Pausing and resuming reloads the list, which now reads the edited row.
        list.pause().resume();
        AppHost.settle();
        assertTrue(AppHost.texts(list.get().getWindow().getDecorView()).contains("篮球队招新"));
    }

    @Test
    public void myHistoryThatComesBackAfterTheScreenIsLeftIsDropped() {
        loggedInAs("13800000001");
        CountDownLatch history = server.hold("recruit/history");
        ActivityController<HistoryRecruitmentActivity> controller = Robolectric.buildActivity(HistoryRecruitmentActivity.class, new Intent()).setup();
        // Waits for the third tab's view before destroying the screen while the history reply is
        // still held.
        AppHost.waitFor(() -> controller.get().getFragments().get(2).getView() != null);
        controller.pause().stop().destroy();
        history.countDown();
        AppHost.settle();
        AppHost.assertNoCallbackThrew("GetRecruitHistory callback.*");
    }
}
