package com.peldera.easecampus.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.server.Store;

import org.junit.Test;

public class CampusDynamicActivityTest extends AppTest {

    /** Which of the first three rows show the dot. */
    static String dots(RecyclerView list, int dot) {
        // Builds one digit per row, "1" when the dot is visible; "110" means rows 0 and 1 show it
        // and row 2 does not. At least three rows must be laid out, or getChildAt returns null.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 3; i++) shown.append(list.getChildAt(i).findViewById(dot).getVisibility() == View.VISIBLE ? 1 : 0);
        return shown.toString();
    }

    /** The student home page's campus dynamics header opens the list (no extras); tapping an unread one marks it read. */
    @Test
    public void dynamicsListAndMarkRead() {
        loggedInAs("13800000001");
        CampusDynamicActivity dynamics = AppHost.start(CampusDynamicActivity.class, new Intent());
        RecyclerView list = dynamics.findViewById(R.id.rv_campus_dynamic);
        assertEquals("志愿者招募", AppHost.texts(list.getChildAt(0)).get(0));
        assertEquals("110", dots(list, R.id.img_dynamic_unread));

        // Let the mark-read request complete before the dots are read again.
        list.getChildAt(0).performClick();
        AppHost.settle();
        // Only the tapped row loses its dot. The second unread row keeps its own.
        assertEquals("010", dots(list, R.id.img_dynamic_unread));
        assertEquals("1", Store.str(server.store().first("activities", "title", "志愿者招募"), "user_read"));
    }
}
