/*
 * Publishes a recruitment through the create screen and checks the row the stub server stores.
 * publish is shared with other tests that need a recruitment made the same way. It fills in the
 * count, title and description, confirms the date dialog as it stands, picks an image if asked,
 * submits, and waits for the screen to finish before it reads the store.
 */
package com.peldera.easecampus.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class CreateRecruitmentActivityTest extends AppTest {

    @Test
    public void publishesWithAnImage() throws Exception {
        loggedInAs("13800000001");
        // The stored need is the typed "5" and status starts at 0. The single image path points to
        // an uploaded file that is not empty, and start and end times match because only one date
        // is confirmed.
        JsonObject row = publish(server, "篮球队招新", true);
        assertEquals("1", row.get("user_id").getAsString());
        assertEquals("5", row.get("need").getAsString());
        assertEquals(0, row.get("status").getAsInt());
        assertEquals(1, row.getAsJsonArray("images").size());
        assertTrue(server.file(row.getAsJsonArray("images").get(0).getAsString()).length() > 0);
        assertEquals(row.get("start_time"), row.get("end_time"));
    }

    /** Publishes a recruitment of 5 people for today, with one picked image or none, as RecruitmentActivity's "创建" opens the screen; returns its row. */
    static JsonObject publish(StubServer server, String title, boolean image) throws Exception {
        Activity screen = Robolectric.buildActivity(CreateRecruitmentActivity.class, new Intent()).setup().get();
        ((EditText) screen.findViewById(R.id.et_need_num)).setText("5");
        ((EditText) screen.findViewById(R.id.et_title)).setText(title);
        ((EditText) screen.findViewById(R.id.et_description)).setText("每周二、四训练");
        screen.findViewById(R.id.tv_date).performClick();
        // Confirming the date dialog without changing it keeps the day the dialog was preset to.
        AppHost.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        RecyclerView pics = screen.findViewById(R.id.rv_create_recruitment_select_pic);
        // Position 0 of the picture list holds the cell that picks images; pickImage sends one
        // image through it.
        if (image) AppHost.pickImage(screen, pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_selecting));

        // Counting rows before the submit lets the method require exactly one new row and take the
        // last one as the published row, which assumes the store appends new rows at the end.
        int before = server.store().all("recruits").size();
        screen.findViewById(R.id.tv_submit).performClick();
        // The screen finishes only after the submit succeeds, so the store is read only once the
        // row can be there.
        AppHost.waitFor(screen::isFinishing);
        List<JsonObject> rows = server.store().all("recruits");
        assertEquals(before + 1, rows.size());
        JsonObject row = rows.get(rows.size() - 1);
        assertEquals(title, row.get("title").getAsString());
        return row;
    }
}
