package com.peldera.easecampus.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.server.StubServer;
import com.yh.superhelperx.imagepicker.ImagePickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** On a 1080x1920 phone, where the 750-px-wide layouts fit. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CreateRecruitmentActivityTest extends AppTest {

    @Test
    public void publishesWithAnImage() throws Exception {
        loggedInAs("13800000001");
        JsonObject row = publish(server, "篮球队招新");
        assertEquals("1", row.get("user_id").getAsString());
        assertEquals("5", row.get("need").getAsString());
        assertEquals(0, row.get("status").getAsInt());
        assertEquals(1, row.getAsJsonArray("images").size());
        assertTrue(server.file(row.getAsJsonArray("images").get(0).getAsString()).length() > 0);
        assertEquals(row.get("start_time"), row.get("end_time"));
    }

    /** Publishes a recruitment of 5 people for today with one picked image, as RecruitmentActivity's "创建" opens the screen; returns its row. */
    static JsonObject publish(StubServer server, String title) throws Exception {
        Activity screen = Robolectric.buildActivity(CreateRecruitmentActivity.class, new Intent()).setup().get();
        ((EditText) screen.findViewById(R.id.et_need_num)).setText("5");
        ((EditText) screen.findViewById(R.id.et_title)).setText(title);
        ((EditText) screen.findViewById(R.id.et_description)).setText("每周二、四训练");
        screen.findViewById(R.id.tv_date).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        AppHost.settle();
        RecyclerView pics = screen.findViewById(R.id.rv_create_recruitment_select_pic);
        pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_selecting).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        File photo = new File(screen.getCacheDir(), "court.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppHost.settle();

        int before = server.store().all("recruits").size();
        screen.findViewById(R.id.tv_submit).performClick();
        AppHost.waitFor(screen::isFinishing);
        List<JsonObject> rows = server.store().all("recruits");
        assertEquals(before + 1, rows.size());
        JsonObject row = rows.get(rows.size() - 1);
        assertEquals(title, row.get("title").getAsString());
        return row;
    }

    /** Clicks the visible text view with that text under the view. */
    static void click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) click(((android.view.ViewGroup) root).getChildAt(i), text);
    }
}
