/*
 * Checks the early clock-in screen for a student who has not clocked in today, then clocks in and
 * checks the reward toast, the disabled button, the streak count, the student's own rank and the
 * larger ranking. The +h2000dp qualifier makes the window tall, so all rank rows and the seven
 * week cells are laid out together; getChildCount counts only attached rows.
 */
package com.peldera.easecampus.main.activity;

import static com.peldera.easecampus.main.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@Config(qualifiers = "+h2000dp")
public class EarlyClockActivityTest extends AppTest {

    @Test
    public void studentChecksInAndEntersTheRanking() {
        loggedInAs("13800000001");
        EarlyClockActivity screen = AppHost.start(EarlyClockActivity.class);
        RecyclerView rank = screen.findViewById(R.id.rv_early_clock_rank);
        assertEquals(Arrays.asList("李雨桐", "王子豪", "陈明", "刘芳"), Rows.texts(rank, R.id.tv_rank_name));
        // The student's own rank panel stays hidden until they have an entry in the ranking.
        assertEquals(View.GONE, screen.findViewById(R.id.sl_self_rank).getVisibility());
        assertEquals("立即打卡", text(screen, R.id.tv_clock_in));
        assertEquals(7, ((RecyclerView) screen.findViewById(R.id.rv_early_clock)).getChildCount()); // the week side by side

        screen.findViewById(R.id.tv_clock_in).performClick();
        AppHost.settle();
        // A clock-in is rewarded with 2 coins, and the button switches to 已打卡 and is disabled so
        // it cannot be pressed twice.
        assertEquals("打卡成功，获得2奇币", ShadowToast.getTextOfLatestToast());
        assertEquals("已打卡", text(screen, R.id.tv_clock_in));
        assertFalse(screen.findViewById(R.id.tv_clock_in).isEnabled());
        assertEquals("1", text(screen, R.id.tv_continue_num));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sl_self_rank).getVisibility());
        // The own rank is zero-padded to two digits, so fifth place reads 05.
        assertEquals("05", text(screen, R.id.tv_self_sort));
        // The new entry joins after the four seeded names, and the summary line then counts 5
        // participants.
        assertEquals(Arrays.asList("李雨桐", "王子豪", "陈明", "刘芳", "张晓明"), Rows.texts(rank, R.id.tv_rank_name));
        assertEquals("显示前50名 5人参与排行", text(screen, R.id.tv_signcount));
    }
}
