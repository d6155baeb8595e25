package com.peldera.easecampus;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.peldera.easecampus.base.BaseApplication;
import com.peldera.easecampus.base.BasePreferences;
import com.peldera.easecampus.registerLogin.OtherLoginActivity;
import com.peldera.easecampus.server.Store;
import com.peldera.easecampus.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A test of the app against a fresh server stand-in, on an install that is signed and has its permissions. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        AppHost.install(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A session the server gave this user, kept the way the login screen keeps it; the guide is seen. */
    protected JsonObject loggedInAs(String phone) {
        JsonObject user = server.store().userByPhone(phone);
        BasePreferences preferences = BaseApplication.basePreferences;
        preferences.setIsFirst("1");
        preferences.setToken(server.store().login(user));
        preferences.setUserId(Store.str(user, "id"));
        preferences.setUserType(Store.str(user, "usertype"));
        preferences.setUserName(Store.str(user, "name"));
        preferences.setUserPhone(phone);
        return user;
    }

    /**
     * Logs in on the login screen (which also sends this install's push registration id): types the phone, asks for a
     * code, types the code (the last one sent when null) and logs in.
     */
    protected ActivityController<OtherLoginActivity> logIn(String phone, String code) {
        ActivityController<OtherLoginActivity> login = Robolectric.buildActivity(OtherLoginActivity.class, new Intent()).setup();
        ((EditText) login.get().findViewById(R.id.et_phone)).setText(phone);
        AppHost.tap(login.get().findViewById(R.id.tv_get_code));
        ((EditText) login.get().findViewById(R.id.et_code)).setText(code != null ? code : server.lastCode(phone));
        AppHost.tap(login.get().findViewById(R.id.tv_login));
        return login;
    }
}
