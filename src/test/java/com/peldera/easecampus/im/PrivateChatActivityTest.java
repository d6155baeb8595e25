/*
 * Runs two chats end to end on PrivateChatActivity against the stub server: an applicant with the
 * publisher of a recruitment, and a first question to a counsellor who then tags the visitor.
 * While one user is on screen, a SocketPeer acts as the other side. The test then logs in as that
 * other user and reopens the chat to check the stored history, read marks and unread counts.
 * open() waits for a LiveLoginSuccess event, counted by this class's EventBus subscriber, so
 * messages are sent only after the chat's socket has logged in.
 */
package com.peldera.easecampus.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.SocketPeer;
import com.peldera.easecampus.R;
import com.peldera.easecampus.find.activity.ConsultantListActivity;
import com.peldera.easecampus.find.activity.PsychologicalConsultingActivity;
import com.peldera.easecampus.liveClassroom.liveBean.LiveLoginSuccess;
import com.peldera.easecampus.main.activity.RecruitmentApplyListActivity;
import com.peldera.easecampus.main.activity.RecruitmentDetailActivity;
import com.peldera.easecampus.server.Store;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class PrivateChatActivityTest extends AppTest {

    /**
     * Number of LiveLoginSuccess events seen; open() compares it with the value it had before
     * building the chat.
     */
    private int logins;
    /**
     * The single chat screen kept alive; open() destroys it before building the next, so two chats
     * are not open at once.
     */
    private ActivityController<PrivateChatActivity> controller;

    @Subscribe
    public void onLogin(LiveLoginSuccess event) {
        logins++;
    }

    @Before
    public void listen() {
        // Registered before each test and unregistered after it, so onLogin counts only this
        // test's logins.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void anApplicantAndThePublisherChatAndFindTheirHistoryWhenTheyComeBack() throws Exception {
        loggedInAs("13800000002");
        Activity detail = AppHost.start(RecruitmentDetailActivity.class, new Intent().putExtra("id", "1"));
        detail.findViewById(R.id.tv_recruitment_apply).performClick(); // 报名沟通
        AppHost.settle();
        Activity chat = open(detail);
        String room = chat.getIntent().getStringExtra("room_id");
        assertEquals("陈明", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // The chat opened from the recruitment shows the recruitment's title in its message list.
        assertTrue(texts(chat).contains("校园歌手大赛志愿者招募"));

        // The peer is in the same room under the publisher's phone, so it receives what the
        // applicant sends.
        SocketPeer publisher = new SocketPeer(server.store(), "13900000001", "room_id", room);
        send(chat, "你好，我想报名志愿者");
        // Right after sending, the applicant's message carries the unread mark.
        assertTrue(texts(chat).contains("未读"));
        AppHost.waitFor(() -> publisher.find("你好，我想报名志愿者") != null);
        publisher.send(Store.obj("type", "chat", "room_id", room, "content", "欢迎！周六下午来面试"));
        arrives(chat);
        assertTrue(texts(chat).contains("欢迎！周六下午来面试"));
        // The applicant's screen receiving the reply must mark it read on the server; is_read is
        // polled until it turns "1".
        AppHost.waitFor(() -> Store.str(server.store().first("room_messages", "content", "欢迎！周六下午来面试"), "is_read").equals("1"));
        assertEquals("", Store.str(server.store().first("room_messages", "content", "欢迎！周六下午来面试"), "time")); // within minutes of the last

        loggedInAs("13900000001");
        detail = AppHost.start(RecruitmentDetailActivity.class, new Intent().putExtra("id", "1"));
        // Logged in as the publisher, the unread count of the applicant's message shows both on
        // the recruitment and on its applicant row.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_apply_list_noread)).getText().toString());
        Activity applicants = AppHost.start(RecruitmentApplyListActivity.class, new Intent().putExtra("id", "1"));
        assertEquals("1", ((TextView) ((RecyclerView) applicants.findViewById(R.id.rv_recruitment_apply_list)).getChildAt(0).findViewById(R.id.tv_unread_count)).getText().toString());
        ((RecyclerView) applicants.findViewById(R.id.rv_recruitment_apply_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        chat = open(applicants);
        assertEquals("李雨桐", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // The same room's history now holds both messages and a read mark.
        assertTrue(texts(chat).containsAll(Arrays.asList("校园歌手大赛志愿者招募", "你好，我想报名志愿者", "欢迎！周六下午来面试", "已读")));

        loggedInAs("13800000002");
        detail = AppHost.start(RecruitmentDetailActivity.class, new Intent().putExtra("id", "1"));
        detail.findViewById(R.id.tv_recruitment_apply).performClick(); // 去沟通
        chat = open(detail);
        assertTrue(texts(chat).containsAll(Arrays.asList("校园歌手大赛志愿者招募", "你好，我想报名志愿者", "已读", "欢迎！周六下午来面试")));
    }

    @Test
    public void aFirstQuestionToACounsellorWhoThenTagsTheVisitor() throws Exception {
        loggedInAs("13800000003");
        Activity list = AppHost.start(ConsultantListActivity.class, new Intent().putExtra("chat_type", "2"));
        ((RecyclerView) list.findViewById(R.id.rv_consultant_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity chat = open(list);
        assertEquals("刘芳", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // The visitor's screen hides the tag panel; the counsellor's screen uses it below.
        assertEquals(View.GONE, chat.findViewById(R.id.ll_chat_psychological_label).getVisibility());
        send(chat, "老师您好，我想咨询学习压力的问题。");
        assertTrue(texts(chat).contains("未读"));
        JsonObject consult = server.store().first("heart_consults", "user_id", 3);
        // The first message creates the consultation row: counsellor 1, mtype 2 and one unread
        // message for the counsellor.
        assertEquals("1 2 1", Store.str(consult, "counselor_id") + " " + Store.str(consult, "mtype") + " " + Store.str(consult, "counselor_noread"));

        loggedInAs("13900000002");
        Activity history = AppHost.start(PsychologicalConsultingActivity.class, new Intent());
        RecyclerView rows = history.findViewById(R.id.rv_consulting_mine);
        // The new consultation is the last row of the counsellor's history.
        rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.performClick();
        chat = open(history);
        assertEquals("王子豪", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(texts(chat).contains("老师您好，我想咨询学习压力的问题。"));
        // consult is the store's live row, so opening the chat as the counsellor must have reset
        // its counsellor_noread to 0.
        assertEquals(0, consult.get("counselor_noread").getAsInt());

        addTag(chat, "学业压力");
        addTag(chat, "失眠");
        RecyclerView tags = chat.findViewById(R.id.rv_chat_psychological_label);
        // Each tag row also shows a ×, which is stripped so only the tag names are compared.
        assertEquals("[学业压力, 失眠]", AppHost.texts(tags).toString().replace(", ×", ""));
        // Tapping the first tag's delete view must remove it both from the screen and from the
        // room's chat_tags rows.
        tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_).performClick();
        AppHost.frame();
        assertEquals("[失眠]", AppHost.texts(tags).toString().replace(", ×", ""));
        assertEquals("[失眠]", tagsOf(consult).toString());
    }

    /** The chat the screen opened, once its socket is logged in (it then joins the room). */
    private Activity open(Activity from) {
        // Read before the screen is built, so a login that happens during setup still counts as
        // new.
        int before = logins;
        if (controller != null) controller.pause().stop().destroy();
        // The chat is built from the intent the previous screen started, which carries its id and
        // room_id extras.
        controller = Robolectric.buildActivity(PrivateChatActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        AppHost.waitFor(() -> logins > before);
        AppHost.frame();
        return controller.get();
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat_content)).setText(text);
        chat.findViewById(R.id.tv_send).performClick();
        arrives(chat);
    }

    /** Waits for one more message on the screen. */
    private static void arrives(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.rv_private_chat_content);
        // The count is read before waiting, so this must be called after the action that adds the
        // message.
        int count = list.getAdapter().getItemCount();
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > count);
        AppHost.frame();
    }

    private static void addTag(Activity chat, String tag) {
        AppHost.tap(chat.findViewById(R.id.tv_add_label));
        // The dialog's root view is found through its input field, so the confirm button can be
        // looked up in the same window.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.et_add_sign).getRootView();
        ((EditText) dialog.findViewById(R.id.et_add_sign)).setText(tag);
        AppHost.tap(dialog.findViewById(R.id.ll_add_sign_confirm));
        AppHost.frame();
    }

    private List<String> tagsOf(JsonObject consult) {
        List<String> tags = new java.util.ArrayList<>();
        // Tags are stored per room, keyed by the consultation's room_id.
        for (JsonObject t : server.store().where("chat_tags", "room_id", Store.str(consult, "room_id"))) tags.add(Store.str(t, "tag"));
        return tags;
    }

    private static List<String> texts(Activity activity) {
        return AppHost.texts(activity.findViewById(R.id.rv_private_chat_content));
    }
}
