package com.peldera.easecampus.registerLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.base.BaseApplication;
import com.peldera.easecampus.base.BasePreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class LoginTest extends AppTest {

    static final String MAIN = "com.peldera.easecampus.main.activity.MainActivity";

    /** Types the phone, asks for a code, types the code (the last one sent when null) and logs in. */
    private Activity logIn(String phone, String code) {
        Activity login = Robolectric.buildActivity(OtherLoginActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        AppHost.settle();
        ((EditText) login.findViewById(R.id.et_code)).setText(code != null ? code : server.lastCode(phone));
        login.findViewById(R.id.tv_login).performClick();
        AppHost.settle();
        return login;
    }

    private static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void logsInWithSmsCode() {
        Activity login = logIn("13800000001", null);
        BasePreferences preferences = BaseApplication.basePreferences;
        assertEquals("1", server.store().userByToken(preferences.getToken()).get("id").getAsString());
        assertEquals(Arrays.asList("1", "1", "张晓明", "13800000001"), Arrays.asList(preferences.getUserId(),
                preferences.getUserType(), preferences.getUserName(), preferences.getUserPhone()));
        assertEquals(server.url() + "/uploads/head/1.png", preferences.getUserHead());
        assertEquals(MAIN, next(login));
    }

    @Test
    public void wrongCodeShowsTheServerMessageAndKeepsNothing() {
        Activity login = logIn("13800000001", "12345");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", BaseApplication.basePreferences.getUserId());
        assertEquals("", BaseApplication.basePreferences.getToken());
        assertNull(next(login));
    }

    @Test
    public void unknownPhoneRegistersThenLogsIn() {
        Activity login = logIn("13600000009", null);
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
        NumberPicker year = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, null);
        year.setValue(2005);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定").performClick();
        assertTrue(((TextView) info.findViewById(R.id.tv_birth)).getText().toString().startsWith("2005-"));
        info.findViewById(R.id.ll_female).performClick();
        info.findViewById(R.id.tv_complete).performClick();
        AppHost.settle();

        String userId = BaseApplication.basePreferences.getUserId();
        assertEquals("周小川", server.store().userByToken(BaseApplication.basePreferences.getToken()).get("name").getAsString());
        assertEquals("8", server.store().get("users", userId).get("class_id").getAsString());
        assertEquals("女", server.store().get("users", userId).get("sex").getAsString());
        assertEquals(MAIN, next(info));

        BaseApplication.basePreferences.setUserId("");
        assertEquals(MAIN, next(logIn("13600000009", null)));
        assertEquals(userId, BaseApplication.basePreferences.getUserId());
    }

    /** Taps the field, waits for its list, picks the item in the picker and confirms. */
    private static void pick(Activity screen, int field, String item) {
        screen.findViewById(field).performClick();
        AppHost.settle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = find(picker, NumberPicker.class, null);
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(item));
        find(picker, TextView.class, "确定").performClick();
        AppHost.settle();
        assertEquals(item, ((TextView) screen.findViewById(field)).getText().toString());
    }

    static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }
}
