/*
 * Drives the settings screen for a logged-in student through four flows: clearing the cache,
 * editing the emergency contact, opening the about page, and logging out. Each test checks both
 * the visible screen and the side effects in the app's cache directory, the stored preferences, or
 * the fake server's store. The shared setup logs in first and then starts the screen, so every
 * flow begins signed in.
 */
package com.peldera.easecampus.main.activity;

import static com.peldera.easecampus.AppHost.tap;
import static com.peldera.easecampus.main.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.base.BaseApplication;
import com.peldera.easecampus.server.Store;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** The settings page (student 张晓明): cache, emergency contact, about, log out. */
public class AppSettingsTest extends AppTest {

    private AppSettingsActivity screen;

    @Before
    public void openSettings() throws Exception {
        loggedInAs("13800000001");
        // A 10 KiB file in the cache directory makes the cache size non-zero, so the clear-cache
        // test has something to remove and its before and after sizes actually differ.
        Files.write(new File(BaseApplication.INSTANCE.getCacheDir(), "cached.bin").toPath(), new byte[10 * 1024]);
        screen = AppHost.start(AppSettingsActivity.class, new Intent());
    }

    @Test
    public void clearCache() {
        // Relies on the setup file: without it the size could already read "0K" and the test would
        // pass vacuously.
        assertNotEquals("0K", text(screen, R.id.tv_app_cache));
        tap(screen, R.id.ll_cache);
        // The cache is cleared only after the right-hand dialog button confirms the action.
        tap(dialog(R.id.tv_right));
        assertEquals("清除成功", toast());
        assertEquals("0K", text(screen, R.id.tv_app_cache));
        // Checks the real directory, not just the label: every file, including the setup file,
        // must be gone.
        assertEquals(0, BaseApplication.INSTANCE.getCacheDir().listFiles().length);
    }

    @Test
    public void emergencyContact() {
        tap(screen, R.id.ll_emergency_contact);
        Activity contact = AppHost.follow(screen);
        // The contact form starts empty for this user, so the values checked later can only come
        // from this test's save.
        assertEquals("", text(contact, R.id.et_name));
        type(contact, R.id.et_name, "张建华");
        type(contact, R.id.et_phone, "13912345678");
        type(contact, R.id.et_contact, "父子");
        tap(contact, R.id.tv_save);
        assertEquals("保存成功", toast());
        // A successful save closes the contact screen, which returns control to settings for the
        // second visit.
        assertTrue(contact.isFinishing());

        tap(screen, R.id.ll_emergency_contact);
        // A fresh contact screen must reload the saved name, phone and relation rather than keep
        // them in memory.
        Activity again = AppHost.follow(screen);
        assertEquals("张建华", text(again, R.id.et_name));
        assertEquals("13912345678", text(again, R.id.et_phone));
        assertEquals("父子", text(again, R.id.et_contact));
        // The saved record is also looked up on the server by user_id 1, proving the save reached
        // the backend.
        JsonObject row = server.store().first("emergencies", "user_id", 1);
        assertEquals("父子", Store.str(row, "contact"));
    }

    @Test
    public void aboutUs() {
        tap(screen, R.id.ll_about_us);
        Activity about = AppHost.follow(screen);
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertEquals("版本号: V1.0.0", text(about, R.id.tv_version));
    }

    @Test
    public void logOutToTheLoginScreen() {
        // The token is read before logout because logging out clears it, and it is needed to check
        // the server afterwards.
        String token = BaseApplication.basePreferences.getToken();
        tap(screen, R.id.tv_logout);
        tap(dialog(R.id.tv_right));
        assertEquals("com.peldera.easecampus.registerLogin.OtherLoginActivity", started(screen));
        assertTrue(screen.isFinishing());
        assertEquals("", BaseApplication.basePreferences.getUserId());
        // The server must no longer resolve the old token to a user, so the session is ended on
        // the server as well as locally.
        assertNull(server.store().userByToken(token));
    }
}
