/*
 * Tests the campus bulletin list: it opens with an empty intent, shows a first page of notices,
 * loads more when scrolled to the end, and opens a notice's detail screen. Tapping a row passes
 * the notice's title and HTML content as intent extras, and the detail screen shows that title.
 */
package com.peldera.easecampus.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CampusBulletinActivityTest extends AppTest {

    /** The home page's notice marquee opens the bulletin (no extras): it pages and opens a notice. */
    @Test
    public void bulletinPagesAndOpensANotice() {
        loggedInAs("13800000001");
        CampusBulletinActivity bulletin = AppHost.start(CampusBulletinActivity.class, new Intent());
        RecyclerView list = bulletin.findViewById(R.id.rv_campus_bulletin);
        // The first page holds 10 notices.
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling far past the end triggers the next page, and settle lets that load finish
        // before counting.
        list.scrollBy(0, 100000);
        AppHost.settle();
        // Twelve items in total means the second page added just two more notices.
        assertEquals(12, list.getAdapter().getItemCount());
        // No toast may appear while paging, so the extra load is silent.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // Returning to the top and settling makes the first row's view holder exist again before
        // it is clicked.
        list.scrollToPosition(0);
        AppHost.settle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(bulletin).peekNextStartedActivity();
        assertEquals("期末考试安排", next.getStringExtra("title"));
        // The content extra carries the notice's raw HTML, which the detail screen receives
        // unchanged.
        assertEquals("<p>期末考试安排：详情请见学校官网。</p>", next.getStringExtra("content"));
        CampusBulletinDetailActivity detail = (CampusBulletinDetailActivity) AppHost.follow(bulletin);
        assertEquals("期末考试安排", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }
}
