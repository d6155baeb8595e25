/*
 * Walks the counsellor application screen through its states against the stub server. These are a
 * first submit with certificates, a photo and a specialty, then the under-review view without a
 * submit button, then the certified view where a submit edits the stored application. A second
 * test makes the status load fail and checks that a submit then asks for a certificate.
 */
package com.peldera.easecampus.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.server.Req;
import com.peldera.easecampus.server.Store;
import com.peldera.easecampus.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ApplicationConsultantTest extends AppTest {

    /** Opened as the counselling home opens it (no extras). */
    static Activity open() {
        return AppHost.start(ApplicationConsultantActivity.class, new Intent());
    }

    /** Taps the grid's add tile (its last) and picks a new JPEG in the image picker. */
    static void pick(Activity screen, int grid) throws Exception {
        RecyclerView list = screen.findViewById(grid);
        // getChildAt only sees laid-out rows, so the add tile must be on screen when this is
        // called.
        AppHost.pickImage(screen, list.getChildAt(list.getChildCount() - 1).findViewById(R.id.img_selecting));
    }

    @Test
    public void applyToBeACounsellorThenTheCertifiedState() throws Exception {
        loggedInAs("13800000001");
        Activity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.re_application_consultant_certificate).getVisibility());
        pick(screen, R.id.rv_application_consultant_certificate);
        pick(screen, R.id.rv_application_consultant_certificate);
        pick(screen, R.id.rv_application_consultant_photo);
        ((EditText) screen.findViewById(R.id.et_good_at)).setText("学业压力疏导");
        screen.findViewById(R.id.tv_submit).performClick();
        AppHost.settle();
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // apply is the store's own row, so changing it below changes what the server returns on
        // the next open.
        JsonObject apply = server.store().first("counselors", "user_id", "1");
        assertEquals("0", Store.str(apply, "status"));
        // images holds 2 entries although three pictures were picked, so the photo is not counted
        // in it.
        assertEquals(2, apply.getAsJsonArray("images").size());

        screen = open(); // under review: no submit button
        assertEquals(View.GONE, screen.findViewById(R.id.sl_submit).getVisibility());
        assertEquals("学业压力疏导", ((EditText) screen.findViewById(R.id.et_good_at)).getText().toString());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rv_application_consultant_certificate)).getAdapter().getItemCount());

        apply.addProperty("status", 1); // the school certifies the counsellor
        screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_certified).getVisibility());
        ((EditText) screen.findViewById(R.id.et_good_at)).setText("情绪管理");
        screen.findViewById(R.id.tv_submit).performClick();
        AppHost.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("情绪管理", Store.str(apply, "good_at"));
    }

    @Test
    public void aSubmitWithNoStatusLoadedAsksForTheCertificate() {
        loggedInAs("13800000001");
        // The original handler is kept so only GET requests fail; anything else still reaches it.
        StubServer.Handler apply = server.handler("heart/apply");
        server.route("heart/apply", r -> {
            if (r.method.equals("GET")) throw new Req.Fail(1, "请稍后再试");
            return apply.handle(r);
        });
        Activity screen = open();
        screen.findViewById(R.id.tv_submit).performClick();
        AppHost.settle();
        // With the status GET failing, the submit must stop at the certificate check and show its
        // toast.
        assertEquals("请上传资格证", ShadowToast.getTextOfLatestToast());
    }
}
