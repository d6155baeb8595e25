/*
 * Robolectric tests of the teacher ranking screens. TeacherRankingActivity pages over faculties,
 * and each page holds its own pager of types, so page() goes through both levels to reach the
 * shown list. DepartmentsRankingActivity shows the teacher's own rank with a required tab and an
 * elective tab. Two tests check reloads. Returning to the screen must keep one header decoration.
 * Replies held by the server and released after the screens are destroyed must raise nothing in
 * their callbacks.
 */
package com.peldera.easecampus.main.activity;

import static com.peldera.easecampus.main.activity.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Teacher rankings (陈明, teacher of 计算机学院): the school's, a faculty's, and my own. */
public class RankingTest extends AppTest {

    @Before
    public void teacher() {
        loggedInAs("13900000001");
    }

    @Test
    public void schoolAndFacultyRankings() {
        TeacherRankingActivity screen = AppHost.start(TeacherRankingActivity.class, new Intent());
        assertEquals("[全校, 计算机学院, 外国语学院, 经济管理学院]", screen.getTitles().toString());
        View school = page(screen.findViewById(R.id.viewPager), 0);
        assertEquals("[陈明 计算机学院·必修课/选修课, 刘芳 外国语学院·必修课]", names(school));
        // 陈明 heads the school list, so his own rank reads first.
        assertEquals(" 当前排名: 第1名", text(school, R.id.tv_self_rank));
        assertEquals(server.store().today + "更新", text(school, R.id.tv_update_time));

        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(2);
        AppHost.settle();
        View faculty = page(screen.findViewById(R.id.viewPager), 2);
        assertEquals("[刘芳 外国语学院·必修课]", names(faculty));
        assertEquals(View.GONE, faculty.findViewById(R.id.ll_mine_rank).getVisibility());
    }

    @Test
    public void myRanking() {
        DepartmentsRankingActivity screen = AppHost.start(DepartmentsRankingActivity.class, new Intent());
        assertEquals(Store.str(server.store().term(), "name"), text(screen, R.id.tv_rank_term));
        assertEquals("排名 第1位", text(screen, R.id.tv_rank_sort));
        assertEquals("[  必修课  ,   选修课  ]", screen.getTitles().toString());
        RecyclerView list = screen.getFragments().get(0).requireView().findViewById(R.id.rv_departments_ranking);
        assertEquals(4, list.getAdapter().getItemCount());
        // The required tab has 4 entries, the first worth +5; the elective tab has 2.
        assertEquals("+5", text(item(list, 0), R.id.tv_rank_score));
        RecyclerView elective = screen.getFragments().get(1).requireView().findViewById(R.id.rv_departments_ranking);
        assertEquals(2, elective.getAdapter().getItemCount());
    }

    @Test
    public void rankingsReloadedOnReturnKeepOneHeaderEach() {
        ActivityController<TeacherRankingActivity> controller = Robolectric.buildActivity(TeacherRankingActivity.class, new Intent()).setup();
        AppHost.settle();
        RecyclerView list = page(controller.get().findViewById(R.id.viewPager), 0).findViewById(R.id.rv_teacher_ranking);
        // Row 0's top before the reload; a second header decoration would push it down.
        int top = item(list, 0).getTop();
        controller.pause().resume(); // back on the screen: the rankings load again
        AppHost.frame();
        list = page(controller.get().findViewById(R.id.viewPager), 0).findViewById(R.id.rv_teacher_ranking);
        // The reload must not add another decoration, and row 0 must stay where it was.
        assertEquals(1, list.getItemDecorationCount());
        assertEquals(top, item(list, 0).getTop());
    }

    @Test
    public void rankingsThatComeBackAfterTheScreensAreLeftAreDropped() {
        ActivityController<TeacherRankingActivity> teachers = Robolectric.buildActivity(TeacherRankingActivity.class, new Intent()).setup();
        AppHost.settle();
        // Holds every ranking_list reply, so the reloads started by the resume below are still
        // pending when the screen is destroyed.
        CountDownLatch rankings = server.hold("index/ranking_list");
        teachers.pause().resume(); // the faculty and type tabs reload
        teachers.pause().stop().destroy();
        rankings.countDown();
        AppHost.settle();

        CountDownLatch mine = server.hold("user/my_rank", r -> !r.get("type").isEmpty()); // the tabs' lists
        ActivityController<DepartmentsRankingActivity> departments = Robolectric.buildActivity(DepartmentsRankingActivity.class, new Intent()).setup();
        // Waits until both tab fragments have views before the screen is torn down.
        AppHost.waitFor(() -> departments.get().getFragments().size() == 2 && departments.get().getFragments().get(1).getView() != null);
        departments.pause().stop().destroy();
        mine.countDown();
        AppHost.settle();
        // Neither late reply may throw in a GetIndexRankingList or GetMyRank callback.
        AppHost.assertNoCallbackThrew("(GetIndexRankingList|GetMyRank) callback.*");
    }

    /** The shown ranking page (the "全部" tab) of the faculty tab at the position. */
    private static View page(ViewPager faculties, int position) {
        // Fetches the faculty page's fragment, then its inner pager's current page by the tag
        // FragmentPagerAdapter gives it, "android:switcher:<pager id>:<position>".
        Fragment sub = ((TeacherRankingActivity) faculties.getContext()).getFragments().get(position);
        ViewPager types = sub.requireView().findViewById(R.id.viewPager);
        return sub.getChildFragmentManager().findFragmentByTag("android:switcher:" + types.getId() + ":" + types.getCurrentItem()).requireView();
    }

    /**
     * Collects the name label of every adapter position into a list string such as "[刘芳
     * 外国语学院·必修课]".
     */
    private static String names(View page) {
        RecyclerView list = page.findViewById(R.id.rv_teacher_ranking);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(text(item(list, i), R.id.tv_teacher_name_faculty_type));
        return names.toString();
    }
}
