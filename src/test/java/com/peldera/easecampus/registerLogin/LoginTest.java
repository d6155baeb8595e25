/*
 * Tests sign-in by SMS code through the AppTest base's logIn. Each test checks what ends up in
 * BaseApplication's preferences and which screen is started next. A known phone lands on the main
 * screen. A wrong code leaves the stored id and token empty and starts nothing. An unknown phone
 * goes through two registration forms, choosing picker items by their shown labels, and afterwards
 * logs in to the same user. The last test makes the department list fail once and expects the form
 * to load it again on a later tap.
 */
package com.peldera.easecampus.registerLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.base.BaseApplication;
import com.peldera.easecampus.base.BasePreferences;
import com.peldera.easecampus.server.Req;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class LoginTest extends AppTest {

    static final String MAIN = "com.peldera.easecampus.main.activity.MainActivity";

    private static String next(Activity activity) {
        // Takes the next started intent off the queue; null means nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void logsInWithSmsCode() {
        Activity login = logIn("13800000001", null).get();
        BasePreferences preferences = BaseApplication.basePreferences;
        assertEquals("1", server.store().userByToken(preferences.getToken()).get("id").getAsString());
        assertEquals(Arrays.asList("1", "1", "张晓明", "13800000001"), Arrays.asList(preferences.getUserId(),
                preferences.getUserType(), preferences.getUserName(), preferences.getUserPhone()));
        // The head picture is saved as a full URL on the test server.
        assertEquals(server.url() + "/uploads/head/1.png", preferences.getUserHead());
        assertEquals(MAIN, next(login));
    }

    @Test
    public void wrongCodeShowsTheServerMessageAndKeepsNothing() {
        Activity login = logIn("13800000001", "12345").get();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Unset preferences read back as empty strings, not null.
        assertEquals("", BaseApplication.basePreferences.getUserId());
        assertEquals("", BaseApplication.basePreferences.getToken());
        assertNull(next(login));
    }

    @Test
    public void unknownPhoneRegistersThenLogsIn() {
        Activity login = logIn("13600000009", null).get();
        // An unknown phone leads to the registration form, which receives the phone as an extra.
        Activity form = AppHost.follow(login);
        assertEquals("13600000009", form.getIntent().getStringExtra("phone"));
        ((EditText) form.findViewById(R.id.et_real_name)).setText("周小川");
        pick(form, R.id.tv_department, "计算机学院");
        pick(form, R.id.tv_grade, "2023");
        pick(form, R.id.tv_professional, "软件工程");
        pick(form, R.id.tv_class, "软件工程1班");
        pick(form, R.id.tv_group, "第二组");
        form.findViewById(R.id.tv_next).performClick();

        Activity info = AppHost.follow(form);
        ((EditText) info.findViewById(R.id.et_idcard)).setText("11010519491231002X");
        info.findViewById(R.id.tv_birth).performClick();
        NumberPicker year = AppHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).get(0);
        // The first NumberPicker in the date dialog is taken as the year wheel.
        year.setValue(2005);
        AppHost.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(((TextView) info.findViewById(R.id.tv_birth)).getText().toString().startsWith("2005-"));
        info.findViewById(R.id.ll_female).performClick();
        info.findViewById(R.id.tv_complete).performClick();
        AppHost.settle();

        String userId = BaseApplication.basePreferences.getUserId();
        assertEquals("周小川", server.store().userByToken(BaseApplication.basePreferences.getToken()).get("name").getAsString());
        // 8 is the id the store has for the picked class.
        assertEquals("8", server.store().get("users", userId).get("class_id").getAsString());
        assertEquals("女", server.store().get("users", userId).get("sex").getAsString());
        assertEquals(MAIN, next(info));

        // Clearing the id and logging in again with the same phone must reach the main screen and
        // bring back the id of the user just registered.
        BaseApplication.basePreferences.setUserId("");
        assertEquals(MAIN, next(logIn("13600000009", null).get()));
        assertEquals(userId, BaseApplication.basePreferences.getUserId());
    }

    @Test
    public void aDepartmentListThatFailedToLoadIsAskedForAgain() {
        // The department request fails while the form starts.
        server.route("common/get_faculty", r -> Req.fail(1, "服务器繁忙"));
        Activity form = AppHost.start(StudentRegistrationActivity.class, new Intent().putExtra("phone", "13600000009"));
        server.route("common/get_faculty", r -> Req.ok(Collections.singletonList("计算机学院")));
        // After the reroute, the field is tapped twice before confirming, and the latest dialog
        // must hold the rerouted list.
        AppHost.tap(form, R.id.tv_department);
        AppHost.tap(form, R.id.tv_department);
        AppHost.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("计算机学院", ((TextView) form.findViewById(R.id.tv_department)).getText().toString());
    }

    /** Taps the field, waits for its list, picks the item in the picker and confirms. */
    private static void pick(Activity screen, int field, String item) {
        screen.findViewById(field).performClick();
        AppHost.settle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = AppHost.find(picker, NumberPicker.class).get(0);
        // setValue takes the label's index among the displayed values; an item that is not listed
        // gives index -1.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(item));
        AppHost.tapText(picker, "确定");
        assertEquals(item, ((TextView) screen.findViewById(field)).getText().toString());
    }
}
