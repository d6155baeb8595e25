/*
 * Runs the live classroom against the stub server as each of three roles. It covers sign-in
 * review, resources, the group chat and question areas, classroom tests, evaluations, notes, gifts
 * with an unpaid recharge, the watch record, voice input, an upload retry, a list refresh, and
 * replies that arrive after the screen is gone. open() builds the activity from the extras the app
 * passes and blocks until a lower-priority EventBus subscriber sees the room join. Tests then
 * drive tabs, fragments, list rows and dialogs through the small helpers and check both the UI and
 * the rows in the server's store.
 */
package com.peldera.easecampus.liveClassroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.SocketPeer;
import com.peldera.easecampus.R;
import com.peldera.easecampus.base.BaseApplication;
import com.peldera.easecampus.liveClassroom.fragment.LiveContentIntroductionFragment;
import com.peldera.easecampus.liveClassroom.fragment.LiveCourseEvaluationFragment;
import com.peldera.easecampus.liveClassroom.fragment.LiveInteractiveAreaFragment;
import com.peldera.easecampus.liveClassroom.fragment.LiveNoteFragment;
import com.peldera.easecampus.liveClassroom.fragment.LiveOnlineResourcesFragment;
import com.peldera.easecampus.liveClassroom.fragment.LiveQuestionsAreaFragment;
import com.peldera.easecampus.liveClassroom.fragment.LiveTestStudentFragment;
import com.peldera.easecampus.liveClassroom.fragment.LiveTestTeacherFragment;
import com.peldera.easecampus.liveClassroom.liveBean.LiveLoginSuccess;
import com.peldera.easecampus.server.Req;
import com.peldera.easecampus.server.Store;
import com.peldera.easecampus.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The live classroom of today's 软件工程导论 lesson (class 1, teacher 陈明), as student 李雨桐 (group 第一组), the teacher and the supervisor. */
public class LiveClassroomActivityTest extends AppTest {

    /**
     * Phone numbers that loggedInAs uses to pick the student, the teacher and the supervisor.
     */
    static final String STUDENT = "13800000002", TEACHER = "13900000001", SUPERVISOR = "13700000001";

    /**
     * Holds every controller open() builds, so closeScreens can destroy them; a test that destroys
     * one itself removes it from here first.
     */
    final List<ActivityController<LiveClassroomActivity>> opened = new ArrayList<>();

    /** The screens of a test leave the chat (EventBus) when it ends. */
    @After
    public void closeScreens() {
        for (ActivityController<LiveClassroomActivity> controller : opened) controller.pause().stop().destroy();
    }

    String lesson() {
        // Finds the lesson of course 3 dated on the store's today and returns its id as text.
        // Intents and store queries below take the id in that form, while inserts parse it to an
        // int.
        return Store.str(server.store().first("lessons", "course_id", 3, "date", server.store().today.toString()), "id");
    }

    /** Waits until the classroom has joined its room (the subscriber of lower priority is told after the classroom). */
    public static class Joined {
        /**
         * Set by the subscriber and read by the waitFor condition in open().
         */
        volatile boolean done;

        /**
         * EventBus calls higher priorities first among subscribers of the same thread mode, so -1
         * puts this after subscribers left at the default of 0.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, priority = -1)
        public void on(LiveLoginSuccess event) {
            done = true;
        }
    }

    /** Opens the classroom as TodayCourseActivity (or MineNoteActivity, EvaluateListFragment with class_type) does. */
    LiveClassroomActivity open(String lessonId, String classType) {
        Joined joined = new Joined();
        // Registered before the screen is built, so a join during setup is not missed.
        EventBus.getDefault().register(joined);
        // The lesson id goes in "id". class_type, when given, picks the page the screen opens on,
        // such as "evaluation" or "note".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveClassroomActivity.class).putExtra("id", lessonId);
        if (classType != null) intent.putExtra("class_type", classType);
        ActivityController<LiveClassroomActivity> controller = Robolectric.buildActivity(LiveClassroomActivity.class, intent).setup();
        // Added to opened before waiting, so the screen is torn down even if the wait fails.
        opened.add(controller);
        LiveClassroomActivity screen = controller.get();
        AppHost.waitFor(() -> joined.done);
        // Unregistered once done, so the joins of screens opened later do not reach this instance.
        EventBus.getDefault().unregister(joined);
        // A frame lets layout finish, so list items can be looked up right away.
        AppHost.frame();
        return screen;
    }

    static void click(View view) {
        // Fails with an assertion rather than a NullPointerException when the view is not in the
        // layout shown.
        assertNotNull(view);
        AppHost.tap(view);
        // A frame after the tap lets the screen lay out its changes before the next lookup.
        AppHost.frame();
    }

    static void tab(LiveClassroomActivity screen, int position) {
        // The tab layout's first child is the strip that holds one view per tab. Position counts
        // from 0; the tests use 1 for resources, 2 for the interactive area, 3 for questions and 4
        // for tests.
        click(((ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(position));
    }

    static View page(LiveClassroomActivity screen, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of that type; requireView throws if that
        // fragment has no view yet.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.requireView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View item(View parent, int listId, int position) {
        RecyclerView list = parent.findViewById(listId);
        // Only laid-out rows have view holders, so a frame runs first; when the row is off screen
        // or absent, the error reports the adapter's count.
        AppHost.frame();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no item " + position + " of " + list.getAdapter().getItemCount());
        return holder.itemView;
    }

    static int count(View parent, int listId) {
        return ((RecyclerView) parent.findViewById(listId)).getAdapter().getItemCount();
    }

    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing; its decor view lets findViewById search the
        // whole window.
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void studentOpensLessonAndSeesIntroduction() {
        loggedInAs(STUDENT);
        LiveClassroomActivity screen = open(lesson(), null);
        assertEquals("软件工程导论", text(screen.getWindow().getDecorView(), R.id.tv_title));
        View intro = page(screen, LiveContentIntroductionFragment.class);
        assertTrue(AppHost.texts(item(intro, R.id.rv_content_introduction, 0)).get(0).startsWith("本节课介绍软件生命周期"));
        // The sign-in count is hidden from the student; the teacher's view below shows it.
        assertEquals(View.GONE, intro.findViewById(R.id.ll_sign_num).getVisibility());
    }

    @Test
    public void teacherRejectsSignIn() {
        // A sign-in by user 2 with status "1" and a re_count of 0 is stored before the teacher
        // logs in. sign is the store's row, so its status can be read back after the reject.
        JsonObject sign = server.store().insert("lesson_signs", Store.obj("lesson_id", Integer.parseInt(lesson()), "user_id", 2,
                "image", "uploads/sign/2.png", "status", "1", "re_count", 0));
        loggedInAs(TEACHER);
        View intro = page(open(lesson(), null), LiveContentIntroductionFragment.class);
        // The teacher list must hold one entry before the sign-in count is read.
        AppHost.waitFor(() -> count(intro, R.id.rv_content_introduction_teacher) == 1); // 陈明, the lesson's teacher
        // One sign-in against the lesson's two students gives 1/2.
        assertEquals("签到总数: 1/2人", text(intro, R.id.tv_teacher_sign_num));
        click(intro.findViewById(R.id.tv_teacher_review_sign));
        View row = item(intro, R.id.rv_content_introduction_sign, 0);
        assertEquals("李雨桐 女", text(row, R.id.tv_sign_name_sex));
        // Before the reject, the row's rejected mark is hidden; after it, the reloaded row must
        // show the mark and the stored status must be "2".
        assertEquals(View.GONE, row.findViewById(R.id.tv_sign_reject).getVisibility());
        click(row.findViewById(R.id.tv_reject));
        assertEquals("您确定驳回李雨桐本次\n课堂签到？", text(dialog(), R.id.tv_reject_name));
        click(dialog().findViewById(R.id.tv_reject_sign_confirm));
        assertEquals("2", Store.str(sign, "status"));
        assertEquals("已驳回签到", ShadowToast.getTextOfLatestToast());
        row = item(intro, R.id.rv_content_introduction_sign, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_sign_reject).getVisibility());
    }

    @Test
    public void studentOpensResourceWhichIsDownloadedAndMarkedRead() {
        loggedInAs(STUDENT);
        LiveClassroomActivity screen = open(lesson(), null);
        tab(screen, 1);
        View resources = page(screen, LiveOnlineResourcesFragment.class);
        assertEquals(View.VISIBLE, resources.findViewById(R.id.ll_ppt).getVisibility());
        View ppt = item(resources, R.id.rv_curriculum_resources_ppt, 0);
        assertEquals("第一章 软件工程概述", text(ppt, R.id.tv_courseware_name));
        assertEquals(View.VISIBLE, ppt.findViewById(R.id.img_courseware_unread).getVisibility());
        click(ppt);
        // Opening a file ends with an ACTION_VIEW intent started from the application. peek leaves
        // that intent queued, and the downloaded file is checked once it appears.
        AppHost.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        File file = new File(BaseApplication.INSTANCE.getFileCacheFodler(), "se-chapter1.pptx");
        // The file sits in the app's file cache under its server name and is 64 KiB long.
        assertEquals(64 * 1024, file.length());
        assertNotNull(server.store().first("file_reads", "user_id", 2));
        // A second classroom opened on the same lesson reads the resource list again and must show
        // the read mark.
        assertEquals(View.VISIBLE, item(page(open(lesson(), null), LiveOnlineResourcesFragment.class), R.id.rv_curriculum_resources_ppt, 0)
                .findViewById(R.id.img_courseware_read).getVisibility());
    }

    @Test
    public void messageInInteractiveAreaReachesTheOtherUser() throws Exception {
        loggedInAs(STUDENT);
        LiveClassroomActivity screen = open(lesson(), null);
        tab(screen, 2);
        // The peer joins the lesson as the teacher before anything is sent, so it receives the
        // student's message.
        SocketPeer teacher = new SocketPeer(server.store(), TEACHER, "lesson_id", lesson());
        View area = page(screen, LiveInteractiveAreaFragment.class);
        // The student's group title is shown without the student picking a group.
        assertEquals("第一组", text(area, R.id.tv_interactive_title));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_chat).getVisibility());
        type(screen.getWindow().getDecorView(), R.id.et_chat_content, "老师好，这节课的作业是什么？");
        click(screen.findViewById(R.id.tv_chat_send));
        // The student's messages reach the peer with type say, carrying the content and the
        // sender's name.
        AppHost.waitFor(() -> teacher.find("say") != null);
        assertEquals("老师好，这节课的作业是什么？", Store.str(teacher.find("say"), "content"));
        assertEquals("李雨桐", Store.str(teacher.find("say"), "name"));
        // The reply goes to group "7", the student's group; the list grows to two rows when it
        // arrives.
        teacher.send(Store.obj("type", "say", "lesson_id", lesson(), "group_id", "7", "content", "课后完成第一章习题"));
        AppHost.waitFor(() -> count(area, R.id.rv_live_interactive_area) == 2);
        View reply = item(area, R.id.rv_live_interactive_area, 1);
        assertEquals("课后完成第一章习题", text(reply, R.id.tv_user_text));
        assertEquals("陈明", text(reply, R.id.tv_user_name));
        // Both the sent and the received message are stored as lesson_chats for this lesson and
        // group.
        assertEquals(2, server.store().where("lesson_chats", "lesson_id", lesson(), "group_id", "7").size());
    }

    @Test
    public void teacherPublishesDiscussion() throws Exception {
        loggedInAs(TEACHER);
        LiveClassroomActivity screen = open(lesson(), null);
        tab(screen, 2);
        View area = page(screen, LiveInteractiveAreaFragment.class);
        // A teacher first picks a group; row 0 is the group the student belongs to.
        click(item(area, R.id.rv_live_interactive_area_group, 0));
        assertEquals("第一组", text(area, R.id.tv_interactive_title));
        SocketPeer student = new SocketPeer(server.store(), STUDENT, "lesson_id", lesson());
        click(area.findViewById(R.id.tv_released_discuss));
        type(dialog(), R.id.et_released_discuss_content, "瀑布模型适合什么样的项目？");
        click(dialog().findViewById(R.id.tv_released_discuss_release));
        // The discussion title appears once the publish reply is in, and the first list row shows
        // the discussion with its prefix.
        AppHost.waitFor(() -> "瀑布模型适合什么样的项目？".equals(text(area, R.id.tv_interactive_area_discuss_title)));
        assertEquals("讨论:  瀑布模型适合什么样的项目？", text(item(area, R.id.rv_live_interactive_area, 0), R.id.tv_self_text));
        AppHost.waitFor(() -> student.find("discuss") != null);
        // The student's socket receives the discussion for group 7.
        assertEquals("7", Store.str(student.find("discuss"), "group_id"));
    }

    @Test
    public void studentAsksAndTeacherResolves() throws Exception {
        loggedInAs(STUDENT);
        LiveClassroomActivity screen = open(lesson(), null);
        tab(screen, 3);
        View questions = page(screen, LiveQuestionsAreaFragment.class);
        type(screen.getWindow().getDecorView(), R.id.et_chat_content, "增量模型和迭代模型有什么区别？");
        // On the questions tab, the same input and send button post a question rather than a chat
        // message.
        click(screen.findViewById(R.id.tv_chat_send));
        AppHost.waitFor(() -> count(questions, R.id.rv_live_questions_area) == 1);
        assertEquals("待解决", text(item(questions, R.id.rv_live_questions_area, 0), R.id.tv_question_resolve));

        // The teacher reopens the lesson, and the peer joins as the student so it can receive the
        // resolve notice.
        loggedInAs(TEACHER);
        screen = open(lesson(), null);
        SocketPeer student = new SocketPeer(server.store(), STUDENT, "lesson_id", lesson());
        tab(screen, 3);
        View teacherQuestions = page(screen, LiveQuestionsAreaFragment.class);
        View ask = item(teacherQuestions, R.id.rv_live_questions_area, 0);
        assertEquals("增量模型和迭代模型有什么区别？", text(ask, R.id.tv_question_ask));
        click(ask.findViewById(R.id.ll_question_resolve));
        // Resolving flips the row's label and stores the ask as answered.
        assertEquals("已解决", text(item(teacherQuestions, R.id.rv_live_questions_area, 0), R.id.tv_question_resolve));
        AppHost.waitFor(() -> student.find("ask_handle") != null);
        assertEquals(1, server.store().where("lesson_asks", "is_answer", 1).size());
    }

    /** The teacher's test tab with a new paper in the editor: one question, options A and B, A the right one. */
    View newPaper(String title) {
        loggedInAs(TEACHER);
        LiveClassroomActivity screen = open(lesson(), null);
        tab(screen, 4);
        View test = page(screen, LiveTestTeacherFragment.class);
        click(test.findViewById(R.id.tv_new_test));
        type(test, R.id.et_add_test_title, title);
        // The title step comes first; next opens the question editor.
        click(test.findViewById(R.id.tv_new_test_next));
        type(test, R.id.et_exam_title, "瀑布模型的特点是？");
        // After an option is added, the editor's answer list has rows 0 and 1, which become A and
        // B.
        click(test.findViewById(R.id.re_add_option));
        type(item(test, R.id.rv_editor_answer, 0), R.id.et_test_answer, "阶段间顺序进行");
        type(item(test, R.id.rv_editor_answer, 1), R.id.et_test_answer, "随时可以返回修改");
        // Selecting row 0 marks A as the right answer.
        click(item(test, R.id.rv_editor_answer, 0).findViewById(R.id.re_answer_select));
        return test;
    }

    @Test
    public void teacherGivesTestStudentHandsInTeacherSeesResults() {
        View test = newPaper("第一次随堂测验");
        assertEquals("本题答案: A", text(test, R.id.tv_exam_right_answers));
        // The upload stores the paper; its row 0 in the teacher's list is then selected and
        // started.
        click(test.findViewById(R.id.tv_exam_upload));
        assertEquals("试题已上传", ShadowToast.getTextOfLatestToast());
        click(item(test, R.id.rv_live_teacher_tests, 0));
        click(test.findViewById(R.id.tv_start_answer));
        assertEquals("第一次随堂测验", text(dialog(), R.id.tv_starting_answer_name));
        click(dialog().findViewById(R.id.tv_starting_answer_confirm));
        // Once the test has started, the start button shows the end label.
        assertEquals("结束", text(test, R.id.tv_start_answer));

        loggedInAs(STUDENT);
        LiveClassroomActivity screen = open(lesson(), null);
        tab(screen, 4);
        View paper = page(screen, LiveTestStudentFragment.class);
        click(item(paper, R.id.rv_live_tests, 0));
        assertEquals(View.VISIBLE, paper.findViewById(R.id.ll_test_question).getVisibility());
        // The title numbers the questions from 1.
        assertTrue(text(paper, R.id.tv_test_titles).startsWith("1.瀑布模型的特点是？"));
        click(item(paper, R.id.rv_live_test_options, 0));
        // With a single question, choosing an option turns the next button into the finish label.
        assertEquals("结束答题", text(paper, R.id.tv_test_next));
        click(paper.findViewById(R.id.tv_test_next));
        click(dialog().findViewById(R.id.tv_end_answer_confirm));
        assertEquals("交卷成功", ShadowToast.getTextOfLatestToast());
        // The paper's row then shows the handed-in label.
        assertEquals("已交卷", text(item(paper, R.id.rv_live_tests, 0), R.id.tv_test_begin));

        loggedInAs(TEACHER);
        screen = open(lesson(), null);
        tab(screen, 4);
        test = page(screen, LiveTestTeacherFragment.class);
        click(item(test, R.id.rv_live_teacher_tests, 0));
        // The reopened teacher screen goes through the same start and confirm steps before ending
        // the test.
        click(test.findViewById(R.id.tv_start_answer));
        click(dialog().findViewById(R.id.tv_starting_answer_confirm));
        click(test.findViewById(R.id.tv_end_answer));
        assertEquals(View.VISIBLE, test.findViewById(R.id.ll_test_result).getVisibility());
        // One of the two students took part, giving 1/2.
        assertEquals("考试总参与人数：1/2", text(test, R.id.tv_test_result_count));
        // The student chose A, the right answer, so question 1 has 0 people counted.
        assertEquals("第1题:     0人", text(item(test, R.id.rv_test_wrong, 0), R.id.tv_test_num_count));
    }

    @Test
    public void studentTeacherAndSupervisorEvaluateTheLesson() {
        loggedInAs(STUDENT);
        // class_type "evaluation" opens the screen on the evaluation form.
        View form = page(open(lesson(), "evaluation"), LiveCourseEvaluationFragment.class);
        click(item(form, R.id.rv_live_course_evaluation_teacher, 0));
        ((RatingBar) form.findViewById(R.id.ratingBar_teacher_one)).setRating(4);
        // The student row also gets a tag and a rating of 3.5.
        click(item(form, R.id.rv_live_course_evaluation_student, 1));
        ((RatingBar) form.findViewById(R.id.ratingBar_student_one)).setRating(3.5f);
        type(form, R.id.et_evaluation_teacher, "案例讲得很清楚");
        click(form.findViewById(R.id.tv_evaluation_submit));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_evaluation_statistical).getVisibility());
        assertEquals("1/2已评价", text(form, R.id.tv_statistical_count));
        // The star figure shows 4.0, the teacher rating given; a mean with the 3.5 would be 3.75.
        assertEquals("4.0分", text(form, R.id.tv_statistical_star));

        loggedInAs(TEACHER);
        form = page(open(lesson(), "evaluation"), LiveCourseEvaluationFragment.class);
        type(form, R.id.et_teacher_prepare, "准备了案例与课件");
        type(form, R.id.et_teacher_characteristic, "以讨论为主");
        type(form, R.id.et_teacher_feedback, "学生参与积极");
        type(form, R.id.et_teacher_evaluation, "督导建议加强互动");
        type(form, R.id.et_teacher_improve, "增加课堂练习");
        // The improvement field counts its characters against 50; the six-character text gives
        // 6/50.
        assertEquals("6/50", text(form, R.id.tv_teacher_improve_num));
        click(form.findViewById(R.id.tv_evaluation_submit));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_evaluation_statistical).getVisibility());

        loggedInAs(SUPERVISOR);
        form = page(open(lesson(), "evaluation"), LiveCourseEvaluationFragment.class);
        assertEquals("督导评价", text(form, R.id.tv_evaluation_title));
        // The supervisor's form has its own tag list; the tag at position 2 is stored below as
        // ct_ids "3".
        click(item(form, R.id.rv_live_course_evaluation_supervisor, 2));
        ((RatingBar) form.findViewById(R.id.ratingBar_supervisor_one)).setRating(5);
        click(form.findViewById(R.id.tv_evaluation_submit));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject supervisor = server.store().first("comments", "usertype", "3");
        assertEquals("3", Store.str(supervisor, "ct_ids"));
        assertEquals("5.0", Store.str(supervisor, "tscore"));
        // One comment row per role makes 3 for the lesson.
        assertEquals(3, server.store().where("comments", "lesson_id", lesson()).size());
    }

    @Test
    public void studentWritesNote() {
        loggedInAs(STUDENT);
        // class_type "note" opens the screen on the note page.
        LiveClassroomActivity screen = open(lesson(), "note");
        View note = page(screen, LiveNoteFragment.class);
        assertEquals("教师: 陈明", text(note, R.id.tv_class_teacher));
        type(note, R.id.et_note, "瀑布模型：需求明确、变更少的项目");
        click(note.findViewById(R.id.re_complete));
        assertEquals(View.VISIBLE, note.findViewById(R.id.tv_note_last_edit_time).getVisibility());
        JsonObject saved = server.store().first("notes", "lesson_id", lesson(), "user_id", 2);
        assertEquals("瀑布模型：需求明确、变更少的项目", Store.str(saved, "content"));
        // The last-edit label is the prefix followed by the update_time the server stored.
        assertEquals("最后编辑于" + Store.str(saved, "update_time"), text(note, R.id.tv_note_last_edit_time));
    }

    @Test
    public void studentSendsGiftThenLacksBalanceAndRechargeStaysUnpaid() {
        loggedInAs(STUDENT);
        LiveClassroomActivity screen = open(lesson(), null);
        tab(screen, 2);
        View area = page(screen, LiveInteractiveAreaFragment.class);
        // The more button reveals the function panel that holds the gift entry.
        click(screen.findViewById(R.id.re_chat_more));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.re_chat_function).getVisibility());
        click(screen.findViewById(R.id.ll_chat_gift));
        click(item(dialog(), R.id.rv_send_to_teacher, 0));
        assertEquals("送给 陈明", text(dialog(), R.id.tv_gift_teacher));
        // The student starts with 60 coins.
        assertEquals("余额: 60奇币", text(dialog(), R.id.tv_balance));
        click(item(dialog(), R.id.rv_send_gift, 2));
        click(dialog().findViewById(R.id.tv_send_gift));
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        AppHost.waitFor(() -> count(area, R.id.rv_live_interactive_area) == 1);
        View notice = item(area, R.id.rv_live_interactive_area, 0);
        assertEquals("[李雨桐 送给 , 陈明,  一个 , 喝彩]", AppHost.texts(notice.findViewById(R.id.ll_system_notice)).toString());
        // 60 − 50 leaves 10, so the third gift cost 50 coins; the teacher's balance afterwards is
        // 350.
        assertEquals(10, server.store().userByPhone(STUDENT).get("ecoin").getAsInt());
        assertEquals(350, server.store().userByPhone(TEACHER).get("ecoin").getAsInt());

        click(screen.findViewById(R.id.ll_chat_gift));
        click(item(dialog(), R.id.rv_send_to_teacher, 0));
        // With 10 coins left, sending gift row 1 opens the recharge dialog instead.
        click(item(dialog(), R.id.rv_send_gift, 1));
        click(dialog().findViewById(R.id.tv_send_gift));
        View lack = dialog();
        assertEquals("¥ 10.00", text(item(lack, R.id.rv_recharge_coin, 0), R.id.tv_money));
        assertEquals("10元=100奇币", text(item(lack, R.id.rv_recharge_coin, 0), R.id.tv_exchange));
        // Picking recharge row 1 makes an order of 30.00; the tap goes to the row's ll_item view.
        click(item(lack, R.id.rv_recharge_coin, 1).findViewById(R.id.ll_item));
        click(lack.findViewById(R.id.tv_recharge));
        // The order stays unpaid with status "0", and the balance is still 10.
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        JsonObject order = server.store().first("orders", "user_id", 2);
        assertEquals("30.00", Store.str(order, "money"));
        assertEquals("0", Store.str(order, "status"));
        assertEquals(10, server.store().userByPhone(STUDENT).get("ecoin").getAsInt());
    }

    @Test
    public void teacherSeesWatchRecordAndPlaysVideo() {
        JsonObject ppt = server.store().first("lesson_files", "name", "第一章 软件工程概述");
        // A read of the first chapter's slides by user 2 is stored before the teacher opens the
        // watch record.
        server.store().insert("file_reads", Store.obj("file_id", ppt.get("id"), "user_id", 2));
        loggedInAs(TEACHER);
        LiveClassroomActivity screen = open(lesson(), null);
        tab(screen, 1);
        View resources = page(screen, LiveOnlineResourcesFragment.class);
        click(resources.findViewById(R.id.tv_watch_record));
        // The watch record opens as its own activity, which follow returns.
        CurriculumResourcesActivity record = (CurriculumResourcesActivity) AppHost.follow(screen);
        View row = item(record.getWindow().getDecorView(), R.id.rv_curriculum_resources_students, 0);
        assertEquals("李雨桐  女", text(row, R.id.tv_student_name_sex));
        // The student's row shows a score of 20 and lists the read file in its nested list.
        assertEquals("20分", text(row, R.id.tv_student_score));
        assertEquals("第一章 软件工程概述", text(item(row, R.id.rv_curriculum_resources_students_sub, 0), R.id.tv_file_name));
        // Back on the classroom's resource page, the first video opens the video screen.
        click(item(resources, R.id.rv_curriculum_resources_video, 0));
        VideoResourceActivity video = (VideoResourceActivity) AppHost.follow(screen);
        assertEquals("课程导学", text(video.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void tooShortVoiceMessageIsToldAndNotSent() {
        loggedInAs(STUDENT);
        LiveClassroomActivity screen = open(lesson(), null);
        tab(screen, 2);
        click(screen.findViewById(R.id.tv_chat_voice));
        View voice = screen.findViewById(R.id.btn_chat_voice);
        assertEquals(View.VISIBLE, voice.getVisibility());
        // ACTION_DOWN at time 0 on the voice button starts recording and shows the slide-up tip.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        AppHost.frame();
        assertEquals("手指上滑，取消发送", text(screen.getWindow().getDecorView(), R.id.recording_tips));
        assertEquals("松开结束", text(screen.getWindow().getDecorView(), R.id.btn_chat_voice));
        // Releasing at 100 ms is too short; idle runs the posted steps so the tip can change.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 300, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("说话时间太短", text(screen.getWindow().getDecorView(), R.id.recording_tips));
        AppHost.frame();
        // After another frame, the recording overlay is hidden and no chat message is stored for
        // the lesson.
        assertEquals(View.GONE, screen.findViewById(R.id.voice_recording_view).getVisibility());
        assertEquals(0, server.store().all("lesson_chats").size());
    }

    @Test
    public void teacherUploadsAgainAfterAFailedUploadThenStartsANewTest() {
        View test = newPaper("第二次随堂测验");
        // Adding a second, empty question makes the counter 2/2.
        click(test.findViewById(R.id.re_nest_test));
        assertEquals("2/2", text(test, R.id.tv_current_test));
        // The real handler is kept so it can be put back after the failing one.
        StubServer.Handler addExam = server.handler("lesson/add_exam");
        server.route("lesson/add_exam", r -> {
            throw new Req.Fail(1, "上传失败");
        });
        click(test.findViewById(R.id.tv_exam_upload)); // the empty second question is dropped
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        // Even though the upload failed, the empty question is gone, leaving 1/1.
        assertEquals("1/1", text(test, R.id.tv_current_test));
        server.route("lesson/add_exam", addExam);
        click(test.findViewById(R.id.tv_exam_upload));
        assertEquals("试题已上传", ShadowToast.getTextOfLatestToast());
        // The stored paper holds only the one filled question.
        assertEquals(1, server.store().first("papers", "title", "第二次随堂测验").getAsJsonArray("questions").size());

        click(test.findViewById(R.id.tv_new_test));
        assertEquals(View.VISIBLE, test.findViewById(R.id.ll_editor_title).getVisibility());
        // A new test returns the editor to its title step, with the question part hidden.
        assertEquals(View.GONE, test.findViewById(R.id.ll_editor_test).getVisibility());
    }

    @Test
    public void studentSeesANewlyStartedTestOpenAndAnswersItWithNoDraft() {
        JsonArray answers = new JsonArray();
        answers.add(Store.obj("choice", "A", "answer", "需求规格说明书"));
        answers.add(Store.obj("choice", "B", "answer", "源代码"));
        JsonArray questions = new JsonArray();
        // Both papers share one question with options A and B, A being the right answer.
        questions.add(Store.obj("order", 1, "question", "需求分析的产物是？", "type", 1, "write_answer", "A", "answers", answers));
        // next starts with status 0 and is not listed to the student; the second paper has status
        // 1 and a handed-in answer from user 2.
        JsonObject next = server.store().insert("papers", Store.obj("lesson_id", Integer.parseInt(lesson()), "title", "第二次随堂测验",
                "course", "软件工程导论", "status", 0, "questions", questions));
        JsonObject handedIn = server.store().insert("papers", Store.obj("lesson_id", Integer.parseInt(lesson()), "title", "第一次随堂测验",
                "course", "软件工程导论", "status", 1, "questions", questions));
        server.store().insert("paper_answers", Store.obj("paper_id", handedIn.get("id"), "user_id", 2, "is_sub", "1", "score", 100,
                "answers", new String[]{"A"}));
        loggedInAs(STUDENT);
        LiveClassroomActivity screen = open(lesson(), null);
        tab(screen, 4);
        View paper = page(screen, LiveTestStudentFragment.class);
        assertEquals("已交卷", text(item(paper, R.id.rv_live_tests, 0), R.id.tv_test_begin));
        // next is the store's row, so setting status 1 makes the server list it on the next load.
        next.addProperty("status", 1);
        // Dragging the refresh view down by 800 reloads the list; the newly started paper comes
        // first and the handed-in one second.
        AppHost.drag(paper.findViewById(R.id.refresh), 800);
        assertEquals("第二次随堂测验", text(item(paper, R.id.rv_live_tests, 0), R.id.tv_test_title));
        assertEquals("开始答题", text(item(paper, R.id.rv_live_tests, 0), R.id.tv_test_begin));
        assertEquals("已交卷", text(item(paper, R.id.rv_live_tests, 1), R.id.tv_test_begin));

        StubServer.Handler paperCon = server.handler("lesson/paper_con"); // a question with no stored answer has none
        server.route("lesson/paper_con", r -> {
            JsonObject answer = paperCon.handle(r);
            for (JsonElement q : answer.getAsJsonArray("data")) q.getAsJsonObject().add("user_choose", JsonNull.INSTANCE);
            return answer;
        });
        click(item(paper, R.id.rv_live_tests, 0));
        assertEquals(View.VISIBLE, paper.findViewById(R.id.ll_test_question).getVisibility());
        // With user_choose null on every question, the answering screen must still open with both
        // options and the finish label.
        assertEquals(2, count(paper, R.id.rv_live_test_options));
        assertEquals("结束答题", text(paper, R.id.tv_test_next));
    }

    @Test
    public void teacherWhoseGroupCameFromTheServerGoesBackToTheGroups() {
        loggedInAs(TEACHER);
        StubServer.Handler info = server.handler("lesson/info");
        server.route("lesson/info", r -> {
            JsonObject answer = info.handle(r);
            // The lesson info reply gains a mygroup of id 7, so the teacher lands in that group
            // without picking one.
            answer.getAsJsonObject("data").add("mygroup", Store.obj("id", 7, "group_name", "第一组"));
            return answer;
        });
        LiveClassroomActivity screen = open(lesson(), null);
        tab(screen, 2);
        View area = page(screen, LiveInteractiveAreaFragment.class);
        assertEquals("第一组", text(area, R.id.tv_interactive_title));
        click(area.findViewById(R.id.tv_interactive_back));
        assertEquals(View.VISIBLE, area.findViewById(R.id.ll_interactive_area_group).getVisibility());
        // Going back clears the stored teacher group to an empty JSON array.
        assertEquals("[]", BaseApplication.basePreferences.getTeacherGroup());
    }

    @Test
    public void leavingBeforeTheRepliesArriveFailsNoCallback() {
        loggedInAs(STUDENT);
        LiveClassroomActivity screen = open(lesson(), "evaluation");
        View form = page(screen, LiveCourseEvaluationFragment.class);
        click(item(form, R.id.rv_live_course_evaluation_teacher, 0));
        ((RatingBar) form.findViewById(R.id.ratingBar_teacher_one)).setRating(4);
        click(item(form, R.id.rv_live_course_evaluation_student, 1));
        ((RatingBar) form.findViewById(R.id.ratingBar_student_one)).setRating(3.5f);
        // The replies to the evaluation and to the resource list are held until their latches are
        // counted down.
        CountDownLatch evaluation = server.hold("lesson/commnet_lesson"), files = server.hold("lesson/files");
        form.findViewById(R.id.tv_evaluation_submit).performClick();
        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(1).performClick(); // resources reload
        shadowOf(Looper.getMainLooper()).idle();
        // Only one classroom is open in this test; it is removed from opened so closeScreens does
        // not destroy it a second time.
        opened.remove(0).pause().stop().destroy();
        // Releasing the replies after destroy lets their callbacks run against the destroyed
        // screen.
        evaluation.countDown();
        files.countDown();
        AppHost.settle();
        // None of those callbacks may have thrown an IllegalStateException.
        AppHost.assertNoCallbackThrew(".*IllegalStateException.*");
    }
}
