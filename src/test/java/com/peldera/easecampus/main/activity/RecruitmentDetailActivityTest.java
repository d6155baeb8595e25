/*
 * Robolectric tests of recruitment 1's detail page and its applicant list. The first test takes
 * one applicant through comment, reply, favourite and application, then logs in as the publisher
 * to accept. The others check that a rebound applicant row clears its grade text and that the
 * header's collapse toggle still works after leaving and returning. They also check that taps made
 * before the detail loaded start nothing. Helpers open the page, post a comment and gather every
 * text on a screen.
 */
package com.peldera.easecampus.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;
import com.peldera.easecampus.im.PrivateChatActivity;
import com.peldera.easecampus.server.Req;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

public class RecruitmentDetailActivityTest extends AppTest {

    @Test
    public void anotherUserCommentsRepliesFavouritesAndEnrolsThenTheHostAccepts() throws Exception {
        loggedInAs("13800000002");
        Activity detail = open();
        assertTrue(texts(detail).contains("需要提前培训吗？"));

        comment(detail, "我想报名");
        RecyclerView comments = detail.findViewById(R.id.rv_recruitment_detail_comments);
        // Tapping comment 0 turns the input into a reply to that comment's author, shown as the
        // hint.
        comments.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("@王子豪", ((EditText) detail.findViewById(R.id.et_comment)).getHint().toString());
        comment(detail, "不需要吧");
        List<String> texts = texts(detail);
        // A reply is rendered as the replier's name and "@author" before the text.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("我想报名", "李雨桐: ", "@王子豪不需要吧")));
        assertEquals("3", ((TextView) detail.findViewById(R.id.tv_recruitment_comment_count)).getText().toString());

        detail.findViewById(R.id.ll_collect).performClick();
        AppHost.settle();
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_recruitment_collect_count)).getText().toString());
        Activity collects = AppHost.start(MineCollectActivity.class, new Intent());
        assertTrue(texts(collects).contains("校园歌手大赛志愿者招募"));

        // Applying turns the button into 去沟通 and opens a private chat.
        detail.findViewById(R.id.tv_recruitment_apply).performClick();
        AppHost.settle();
        assertEquals("去沟通", ((TextView) detail.findViewById(R.id.tv_recruitment_apply)).getText().toString());
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(PrivateChatActivity.class.getName(), chat.getComponent().getClassName());
        JsonObject room = server.store().get("rooms", chat.getStringExtra("room_id"));
        assertNotNull(room);
        // The chat room holds user 2, the applicant, and user 4.
        assertEquals("[2,4]", room.get("users").toString());
        assertEquals("1", chat.getStringExtra("id"));

        loggedInAs("13900000001"); // the publisher
        Activity hostDetail = open();
        hostDetail.findViewById(R.id.tv_apply_list).performClick();
        Activity applicants = AppHost.follow(hostDetail);
        assertTrue(texts(applicants).containsAll(java.util.Arrays.asList("李雨桐", "同意")));
        RecyclerView rows = applicants.findViewById(R.id.rv_recruitment_apply_list);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sl_agree).performClick();
        AppHost.settle();
        assertTrue(texts(applicants).contains("已同意"));
        // Agreeing writes status 1 to 李雨桐's application in the store.
        assertEquals(1, server.store().first("recruit_applies", "user_id", 2).get("status").getAsInt());
    }

    @Test
    public void aTeacherApplicantShownInAStudentsRowHasNoGradeOrSubject() {
        // Both apply to recruitment 1, the student first.
        for (String applicant : new String[]{"13800000002", "13900000002"}) { // 李雨桐 (student), 刘芳 (teacher)
            loggedInAs(applicant);
            open().findViewById(R.id.tv_recruitment_apply).performClick();
            AppHost.settle();
        }
        loggedInAs("13900000001");
        ActivityController<RecruitmentApplyListActivity> applicants = Robolectric.buildActivity(RecruitmentApplyListActivity.class, new Intent().putExtra("id", "1")).setup();
        AppHost.settle();
        RecyclerView rows = applicants.get().findViewById(R.id.rv_recruitment_apply_list);
        // Row 0 is the student, with grade and subject.
        assertEquals("2023级  软件工程", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_grade_subject)).getText().toString());

        server.store().delete("recruit_applies", server.store().first("recruit_applies", "user_id", 2).get("id")); // 李雨桐's application is gone
        // With her application deleted, the reload rebinds row 0 to 刘芳. A teacher has no grade or
        // subject, so the student's text must not stay in that row.
        applicants.pause().resume();
        AppHost.frame();
        assertEquals("刘芳", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_grade_subject)).getText().toString());
    }

    @Test
    public void theHeaderCollapsedBeforeLeavingOpensAgainOnReturn() {
        loggedInAs("13800000002");
        ActivityController<RecruitmentDetailActivity> screen = Robolectric.buildActivity(RecruitmentDetailActivity.class,
                new Intent().putExtra("id", "1")).setup();
        View header = screen.get().findViewById(R.id.ll_top);
        AppHost.frame();
        // The expanded height after the first frame. Collapsing must reach 0, and after a full
        // stop and restart a second toggle must restore this exact height.
        int height = header.getHeight();
        assertTrue(height > 0);
        toggle(screen.get());
        assertEquals(0, header.getHeight());
        screen.pause().stop().restart().start().resume();
        AppHost.frame();
        toggle(screen.get());
        assertEquals(height, header.getHeight());
    }

    @Test
    public void tapsBeforeTheDetailArrivesOpenNothing() {
        loggedInAs("13800000002");
        // The detail request fails, so both taps come before any detail has arrived.
        server.route("recruit/detail", r -> Req.fail(1, "服务器繁忙"));
        Activity detail = AppHost.start(RecruitmentDetailActivity.class, new Intent().putExtra("id", "1"));
        AppHost.tap(detail, R.id.img_principal_head);
        AppHost.tap(detail, R.id.tv_recruitment_apply);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Taps the header's toggle and lets its 300 ms animation run. */
    private static void toggle(Activity detail) {
        AppHost.tap(detail, R.id.re_switch_height);
        // 400 ms covers the whole animation with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        AppHost.settle();
    }

    /** Recruitment 1 (published by 陈明), as the list opens it. */
    private static Activity open() {
        Activity detail = AppHost.start(RecruitmentDetailActivity.class, new Intent().putExtra("id", "1"));
        // Checks that the title is shown, so callers get a loaded page.
        assertTrue(texts(detail).contains("校园歌手大赛志愿者招募"));
        return detail;
    }

    private static void comment(Activity detail, String text) {
        ((EditText) detail.findViewById(R.id.et_comment)).setText(text);
        AppHost.tap(detail.findViewById(R.id.re_send_comment));
    }

    private static List<String> texts(Activity activity) {
        return AppHost.texts(activity.getWindow().getDecorView());
    }
}
