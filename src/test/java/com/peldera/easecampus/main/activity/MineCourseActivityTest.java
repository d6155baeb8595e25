/*
 * Tests the teacher's course claiming screen. Its unclaimed and claimed tabs are fragments with
 * the same list id, and the tab strip shows a count badge between the two labels. Claiming empties
 * the first tab, drops the badge and moves the courses onto the claimed tab. The h2000dp qualifier
 * makes the window tall enough that every course row is laid out.
 */
package com.peldera.easecampus.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.server.Store;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@Config(qualifiers = "h2000dp")
public class MineCourseActivityTest extends AppTest {

    @Test
    public void teacherClaimsTheTermsCourses() {
        loggedInAs("13900000001");
        MineCourseActivity screen = AppHost.start(MineCourseActivity.class);
        String term = Store.str(server.store().term(), "name");
        View unclaimed = screen.getSupportFragmentManager().getFragments().get(0).requireView();
        assertEquals(Arrays.asList("数据结构", "算法设计"), Rows.texts(unclaimed.findViewById(R.id.rv_mine_course), R.id.tv_lesson_name));
        // Each row shows grade, major, the store's current term name in full-width brackets, and
        // the class.
        assertTrue(AppHost.texts(unclaimed).contains("2023级软件工程（" + term + "）软件工程2班"));
        assertEquals(term, ((TextView) unclaimed.findViewById(R.id.tv_term)).getText().toString());
        // The 3 between the labels is the unclaimed tab's badge.
        assertEquals(Arrays.asList("未认领", "3", "已认领"), AppHost.texts(screen.findViewById(R.id.tabLayout)));

        unclaimed.findViewById(R.id.tv_immediately_claimed).performClick();
        AppHost.settle();
        assertEquals("认领成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, unclaimed.findViewById(R.id.tv_empty_view).getVisibility());
        // After the claim the unclaimed list shows its empty view and the badge leaves the tab
        // strip.
        assertEquals(Arrays.asList("未认领", "已认领"), AppHost.texts(screen.findViewById(R.id.tabLayout)));

        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppHost.settle();
        RecyclerView claimed = screen.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.rv_mine_course);
        // The claimed tab lists the two just claimed, then 操作系统.
        assertEquals(Arrays.asList("数据结构", "算法设计", "操作系统"), Rows.texts(claimed, R.id.tv_lesson_name));
    }
}
