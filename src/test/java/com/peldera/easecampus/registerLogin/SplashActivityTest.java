/*
 * Checks where the launcher screen sends the user. On first start it goes to the guide pages, then
 * to login. Later starts go to login or to the main screen, depending on the stored first-start
 * flag and whether a user is logged in. The last test checks the dialog shown when the camera
 * permission is denied.
 */
package com.peldera.easecampus.registerLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.base.BaseApplication;
import com.peldera.easecampus.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class SplashActivityTest extends AppTest {

    /** The launcher screen, once its start-up delay has passed. */
    private Activity startApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second covers the start-up delay, after which the splash must have started the next
        // screen and finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void firstStartShowsTheGuideThenLogin() {
        GuideActivity guide = (GuideActivity) AppHost.follow(startApp());
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // The start button is on the fourth and last page.
        pager.setCurrentItem(3);
        AppHost.settle();
        guide.getViewsList().get(3).findViewById(R.id.tv_start_experience).performClick();
        // Tapping it stores the first-start flag as "1", so later starts skip the guide.
        assertEquals("1", BaseApplication.basePreferences.getIsFirst());
        assertEquals(OtherLoginActivity.class, AppHost.follow(guide).getClass());
    }

    @Test
    public void laterStartGoesToLoginOrToTheMainScreen() {
        BaseApplication.basePreferences.setIsFirst("1");
        assertEquals(OtherLoginActivity.class, AppHost.follow(startApp()).getClass());
        // Same test, now logged in: a new splash goes straight to the main screen.
        loggedInAs("13800000001");
        assertEquals(MainActivity.class.getName(), shadowOf(startApp()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionsShowTheDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // the system's permission dialog comes and goes: the screen pauses and resumes
        splash.pause().resume();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请手动开启权限否则无法运行应用", shadowOf(dialog).getMessage().toString());
        // The splash stays open behind the dialog instead of moving on.
        assertTrue(!splash.get().isFinishing());
    }
}
