/*
 * Drives the today's-lessons screen against the test server's store. The student test signs in
 * with a photo, signs again after the stored sign's status is set to 2, and sets a reminder on the
 * last lesson. The teacher test checks that the sign-in control is hidden. takePhoto is shared
 * with the home tests: it answers the camera request that any screen has just made. Each test
 * checks both the list rows and the records the server kept.
 */
package com.peldera.easecampus.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.LocalDate;
import java.util.List;

/**
 * The tall screen lets the list lay out every lesson row at once, which the child-count check
 * relies on.
 */
@Config(qualifiers = "h2000dp")
public class TodayCourseActivityTest extends AppTest {

    /** Answers the camera the screen opened with a JPEG written where it asked. */
    public static void takePhoto(Activity screen) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The JPEG goes into the screen's cache dir under the output URI's last path segment, so
        // the screen's capture file must sit directly in getCacheDir().
        try (OutputStream out = new FileOutputStream(new File(screen.getCacheDir(), photo.getLastPathSegment()))) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with null data acts like a camera that only writes to EXTRA_OUTPUT; settling
        // then lets the upload finish.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        AppHost.settle();
    }

    @Test
    public void studentSignsInWithAPhotoAgainAfterARejectionAndSetsAReminder() throws Exception {
        JsonObject user = loggedInAs("13800000001");
        List<JsonObject> lessons = server.store().lessonsOn(LocalDate.now(), user);
        JsonObject first = lessons.get(0), last = lessons.get(lessons.size() - 1);
        // Moving the last lesson to the day's final seconds keeps its start later than now
        // whenever the test runs, so a reminder can still be set.
        last.addProperty("start", "23:59:58");
        last.addProperty("end", "23:59:59");
        ActivityController<TodayCourseActivity> controller = Robolectric.buildActivity(TodayCourseActivity.class).setup();
        TodayCourseActivity screen = controller.get();
        AppHost.settle();
        RecyclerView list = screen.findViewById(R.id.rv_today_course);
        assertEquals(lessons.size(), list.getChildCount());
        assertEquals("签到", Rows.texts(list, R.id.tv_sign_status).get(0));

        Rows.tap(list, 0, R.id.ll_signin);
        takePhoto(screen);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已签", Rows.texts(list, R.id.tv_sign_status).get(0));
        JsonObject sign = server.store().first("lesson_signs", "lesson_id", Store.str(first, "id"), "user_id", "1");
        assertTrue(server.file(Store.str(sign, "image")).length() > 0);

        // The later checks on sign show that the test relies on the store returning live objects.
        // Changing the status here changes what the server answers, and pause and resume make the
        // screen reload.
        sign.addProperty("status", "2");
        controller.pause().resume();
        AppHost.settle();
        assertEquals("重签", Rows.texts(list, R.id.tv_sign_status).get(0));
        Rows.tap(list, 0, R.id.ll_signin);
        // Signing again goes through a dialog, and its option opens the camera again.
        AppHost.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新签到");
        takePhoto(screen);
        assertEquals("已签", Rows.texts(list, R.id.tv_sign_status).get(0));
        assertEquals("1", Store.str(sign, "status"));
        // A re_count of 1 shows that the second photo was counted on the same stored sign.
        assertEquals(1, sign.get("re_count").getAsInt());

        Rows.tap(list, lessons.size() - 1, R.id.tv_class_remind);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("设置成功"));
        assertEquals(1, server.store().where("clocks", "lesson_id", Store.str(last, "id"), "user_id", "1").size());
    }

    @Test
    public void teacherHasNoSignInButton() {
        loggedInAs("13900000001");
        TodayCourseActivity screen = AppHost.start(TodayCourseActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_today_course);
        assertTrue(Rows.texts(list, R.id.tv_teacher_class_name).contains("软件工程2班"));
        // Only row 0 is checked; the teacher's lessons today must fill at least one row.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ll_signin).getVisibility());
    }
}
