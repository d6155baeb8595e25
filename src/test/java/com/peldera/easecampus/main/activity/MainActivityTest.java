/*
 * Tests the main screen with its four tabs of fragments: the guide overlay, tab switching, exit
 * with a second back press, the update offer with its download and install, and the entries on
 * each page that open other screens. shows checks which tab fragment is visible, and opens taps an
 * entry on a given page and consumes the intent it started. Each tab switch is settled before that
 * page's fragment is used.
 */
package com.peldera.easecampus.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.base.BaseApplication;
import com.peldera.easecampus.base.utils.DownLoadService;
import com.peldera.easecampus.main.fragment.AlumniFragment;
import com.peldera.easecampus.main.fragment.FindFragment;
import com.peldera.easecampus.main.fragment.HomeFragment;
import com.peldera.easecampus.main.fragment.MineFragment;
import com.yh.superhelperx.fragment.AppV4Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MainActivityTest extends AppTest {

    /** The fragment of that class the tabs show, the others hidden. */
    private static boolean shows(MainActivity main, Class<? extends Fragment> shown) {
        // Gives true only when a fragment of exactly that class is visible and no other
        // AppV4Fragment is. Fragments of other kinds are ignored, and if two match the class, the
        // last one decides.
        boolean found = false;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == shown) found = !f.isHidden();
            else if (f instanceof AppV4Fragment && !f.isHidden()) return false;
        }
        return found;
    }

    @Test
    public void theGuideShowsOnceAndEachTabOpensItsPage() {
        loggedInAs("13800000001");
        MainActivity main = AppHost.start(MainActivity.class);
        View guide = main.findViewById(R.id.img_function_one);
        // The guide overlay shows on first launch; tapping it hides it and stores "1" as the guide
        // flag.
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals("1", BaseApplication.basePreferences.getIsHomeGuide());
        assertTrue(shows(main, HomeFragment.class));

        main.findViewById(R.id.re_find).performClick();
        AppHost.settle();
        assertTrue(shows(main, FindFragment.class));
        // The selected tab's icon view becomes visible when its page shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_find).getVisibility());

        main.findViewById(R.id.re_alumni).performClick();
        AppHost.settle();
        assertTrue(shows(main, AlumniFragment.class));

        main.findViewById(R.id.re_mine).performClick();
        AppHost.settle();
        assertTrue(shows(main, MineFragment.class));
        // The mine page shows the logged-in student's name and class.
        assertEquals("张晓明", ((TextView) main.findViewById(R.id.tv_student_name)).getText().toString());
        assertEquals("软件工程1班", ((TextView) main.findViewById(R.id.tv_student_class)).getText().toString());

        main.findViewById(R.id.re_home).performClick();
        AppHost.settle();
        assertTrue(shows(main, HomeFragment.class));
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_home).getVisibility());

        // The first back press only warns with a toast and keeps the screen; a second finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出逸起校园", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        // The stored version code is raised before the screen starts, so the screen's version
        // check on start finds a newer version and shows the update dialog with its notes.
        server.store().get("versions", 1).addProperty("code", "2");
        loggedInAs("13800000001");
        MainActivity main = AppHost.start(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("修复已知问题", "优化使用体验")));

        dialog.findViewById(R.id.tv_update).performClick();
        // Robolectric records started services but does not run them, so the test builds and
        // starts DownLoadService itself from the recorded intent.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1.
        DownLoadService downloads = Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1).get();
        // The main screen finishes once the download completes, so waiting for that makes sure the
        // file and the progress text are final.
        AppHost.waitFor(main::isFinishing);
        AppHost.settle();
        assertEquals("下载中100%", ((TextView) dialog.findViewById(R.id.tv_update)).getText().toString());
        // The cached APK is 256 × 1024 = 262144 bytes, and an install intent follows, carrying the
        // Android package archive MIME type.
        assertEquals(256 * 1024, new File(downloads.getCacheDir(), "easecampus_1.0.0.apk").length());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** The entry of the shown page opens its screen. */
    private static Intent opens(MainActivity main, Class<? extends Fragment> page, int entry, Class<?> screen) {
        // Taps the entry in each fragment of that page class and then consumes one started intent.
        // If nothing was started, the next call reads null and fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.getClass() == page) f.requireView().findViewById(entry).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void theEntriesOfEachPageOpenTheirScreens() {
        loggedInAs("13800000001");
        MainActivity main = AppHost.start(MainActivity.class);
        opens(main, HomeFragment.class, R.id.re_home_search, HomeSearchActivity.class);
        opens(main, HomeFragment.class, R.id.tv_home_clockin, EarlyClockActivity.class);
        opens(main, HomeFragment.class, R.id.img_home_alerts, MessageNotificationActivity.class);
        opens(main, HomeFragment.class, R.id.ll_class_schedule, ClassScheduleActivity.class);
        opens(main, HomeFragment.class, R.id.ll_live_classroom, TodayCourseActivity.class);
        opens(main, HomeFragment.class, R.id.ll_home_recruitment, RecruitmentActivity.class);
        opens(main, HomeFragment.class, R.id.ll_psychological_counseling, com.peldera.easecampus.find.activity.PsychologicalCounselingActivity.class);
        opens(main, HomeFragment.class, R.id.tv_home_notice, CampusBulletinActivity.class);
        main.findViewById(R.id.re_find).performClick();
        AppHost.settle();
        // The find page's search passes type "find", which switches the search screen to tests and
        // counsellors.
        assertEquals("find", opens(main, FindFragment.class, R.id.ll_find_search, HomeSearchActivity.class).getStringExtra("type"));
        main.findViewById(R.id.re_mine).performClick();
        AppHost.settle();
        opens(main, MineFragment.class, R.id.ll_daily_task, DailyTaskActivity.class);
        opens(main, MineFragment.class, R.id.ll_mine_team, MineGroupActivity.class);
        opens(main, MineFragment.class, R.id.ll_mine_rank, DepartmentsRankingActivity.class);
        opens(main, MineFragment.class, R.id.ll_mine_evaluation, EvaluateListActivity.class);
        opens(main, MineFragment.class, R.id.ll_mine_note, MineNoteActivity.class);
        opens(main, MineFragment.class, R.id.ll_mine_collect, MineCollectActivity.class);
        opens(main, MineFragment.class, R.id.ll_teasing, FeedBackActivity.class);
        opens(main, MineFragment.class, R.id.ll_settings, AppSettingsActivity.class);
    }
}
