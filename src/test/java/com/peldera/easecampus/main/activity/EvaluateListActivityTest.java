/*
 * Drives the evaluation list. Its pager holds a to-evaluate tab at index 0 and an evaluated tab at
 * index 1, and each is a fragment with its own list. yesterdayIsToEvaluate starts the screen and
 * sets the field that list reads, so the first two tests call it before anything else. The tests
 * page the evaluated list by dragging until a page adds nothing, check a teacher's row label, and
 * hold a comments reply until after the screen is destroyed.
 */
package com.peldera.easecampus.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.base.conn.bean.UserCommentsBean;
import com.peldera.easecampus.main.adapter.EvaluateListAdapter;
import com.peldera.easecampus.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class EvaluateListActivityTest extends AppTest {

    private EvaluateListActivity screen;

    private RecyclerView list(int tab) {
        // Assumes the fragment manager keeps the fragments in tab order; requireView throws if the
        // fragment has no view yet.
        return screen.getSupportFragmentManager().getFragments().get(tab).requireView().findViewById(R.id.rv_evaluate_list);
    }

    /** Yesterday's lessons of the user are among those to evaluate on the first tab. */
    private void yesterdayIsToEvaluate(JsonObject user) {
        screen = AppHost.start(EvaluateListActivity.class);
        List<Integer> ids = new ArrayList<>();
        // Ids come from the adapter's data rather than from views, so rows below the fold count
        // too.
        for (UserCommentsBean.Data.Lessons.DataX row : ((EvaluateListAdapter) list(0).getAdapter()).getData()) ids.add(row.getId());
        for (JsonObject lesson : server.store().lessonsOn(LocalDate.now().minusDays(1), user)) assertTrue(ids.contains(lesson.get("id").getAsInt()));
        // The tab strip shows the number of lessons to evaluate as text, e.g. "3" for three rows.
        assertTrue(AppHost.texts(screen.findViewById(R.id.tabLayout)).contains(String.valueOf(ids.size())));
    }

    @Test
    public void studentPagesThroughEvaluatedLessonsAndLeaves() {
        yesterdayIsToEvaluate(loggedInAs("13800000001"));
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppHost.settle();
        RecyclerView evaluated = list(1);
        // The evaluated tab loads 10 rows per page. Dragging the list's parent up by 1000 px loads
        // the next 10, and no toast appears while a page comes back full.
        assertEquals(10, evaluated.getAdapter().getItemCount());
        AppHost.drag((View) evaluated.getParent(), -1000);
        assertEquals(20, evaluated.getAdapter().getItemCount());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        int shown;
        do { // on to the page that comes back empty
            shown = evaluated.getAdapter().getItemCount();
            AppHost.frame();
            AppHost.drag((View) evaluated.getParent(), -1000);
        } while (evaluated.getAdapter().getItemCount() > shown);
        assertEquals("已加载全部内容", ShadowToast.getTextOfLatestToast());

        // Back finishes this screen straight away, with no confirmation step.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void teacherSeesTheClassOfEachLesson() {
        yesterdayIsToEvaluate(loggedInAs("13900000001"));
        View row = list(0).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_teacher_grade_subject_term_classname).getVisibility());
        // Teacher rows show the grade, major and the store's current term name, separated by
        // spaces.
        assertTrue(AppHost.texts(row).toString().contains("2023级 软件工程 (" + Store.str(server.store().term(), "name") + ")"));
    }

    @Test
    public void commentsThatComeBackAfterTheScreenIsLeftAreDropped() {
        loggedInAs("13800000001");
        ActivityController<EvaluateListActivity> controller = Robolectric.buildActivity(EvaluateListActivity.class).setup();
        AppHost.settle();
        // Replies to user/comments are held until countDown. The pause and resume trigger requests
        // whose replies arrive only after destroy.
        CountDownLatch comments = server.hold("user/comments");
        controller.pause().resume(); // both tabs reload
        controller.pause().stop().destroy();
        comments.countDown();
        AppHost.settle();
        // Fails if any recorded callback error matches the pattern, that is, any message that
        // starts with GetUserComments callback.
        AppHost.assertNoCallbackThrew("GetUserComments callback.*");
    }
}
