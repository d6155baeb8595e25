/*
 * Robolectric test of a psychological test taken end to end. It opens the intro for test 1,
 * answers four topics, confirms the hand-in dialog and reads the result. It then reopens the
 * detail screen with is_answer "1" to see the stored result.
 */
package com.peldera.easecampus.main.activity;

import static android.os.Looper.getMainLooper;
import static com.peldera.easecampus.main.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class PsychologicalTestDetailTest extends AppTest {

    /** Opened as the tests list opens a test not taken yet: intro, four answers, hand in, result; later the list reopens the result. */
    @Test
    public void takeATestToItsResultAndSeeItAgain() throws Exception {
        loggedInAs("13800000001");
        Activity intro = AppHost.start(PsychologicalTestsActivity.class, new Intent().putExtra("id", "1"));
        assertEquals("情绪压力小测", text(intro, R.id.tv_test_title));
        intro.findViewById(R.id.tv_start_tests).performClick();
        Activity test = AppHost.follow(intro);
        // The 6 points fall in the second band, 5-8, whose comment the result must show.
        for (int option : new int[]{2, 2, 1, 1}) { // C C B B = 2 + 2 + 1 + 1 points
            AppHost.tap(((RecyclerView) test.findViewById(R.id.rv_psychological_test_options)).getChildAt(option));
            AppHost.tap(test.findViewById(R.id.tv_next_topic));
            // Runs a second of delayed main-thread work after each topic, so the next topic is in
            // place before the next tap.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // After the fourth topic a dialog asks to hand in, and its confirm button submits the
        // answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.settle();
        assertEquals("情绪压力小测 测试结果", text(test, R.id.tv_test_result_title));
        assertEquals("你有一定的压力，适当放松，和朋友聊聊天。", text(test, R.id.tv_test_result_comment));

        Activity again = AppHost.start(PsychologicalTestDetailActivity.class,
                new Intent().putExtra("id", "1").putExtra("title", "情绪压力小测").putExtra("is_answer", "1"));
        assertEquals("你有一定的压力，适当放松，和朋友聊聊天。", text(again, R.id.tv_test_result_comment));
        // The result list gives each band's number and score range: 0-4, 5-8 and 9-12.
        assertEquals("[1. , 0-4, 2. , 5-8, 3. , 9-12]", AppHost.texts(again.findViewById(R.id.rv_psychological_test_result)).toString());
    }
}
