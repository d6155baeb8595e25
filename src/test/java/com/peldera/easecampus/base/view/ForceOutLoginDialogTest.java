/*
 * Checks that once the app's token is no longer the server's current one, a request brings up the
 * forced-logout dialog and the stored user id is cleared to an empty string. The dialog's confirm
 * button must then start the other-login screen from the screen in front.
 */
package com.peldera.easecampus.base.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.base.BaseApplication;
import com.peldera.easecampus.base.conn.api.GetActivityList;
import com.peldera.easecampus.registerLogin.OtherLoginActivity;
import com.peldera.easecampus.registerLogin.WebFormatActivity;
import com.yh.superhelperx.http.AsyCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ForceOutLoginDialogTest extends AppTest {

    @Test
    public void staleTokenForcesLogout() {
        loggedInAs("13800000001");
        // A new server-side login for the same user is what makes the token the app holds stale.
        server.store().login(server.store().userByPhone("13800000001"));
        Activity screen = Robolectric.buildActivity(WebFormatActivity.class,
                new Intent().putExtra("title", "常见问题").putExtra("type", "3")).setup().get();
        // Any request that sends the token will do; its callback does nothing.
        new GetActivityList(new AsyCallBack<>()).execute(false);
        AppHost.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_confirm) != null;
        });
        assertEquals("", BaseApplication.basePreferences.getUserId());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(OtherLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
