/*
 * Runs the teacher's side of a live lesson's quizzes: it lists the lesson's papers, builds a new
 * multi-question paper in an in-memory editor and uploads it, starts and ends a paper, shows its
 * questions, reviews an ended one with its participants, and charts its results. initView wires
 * every button; each button fills the fields of one request object and executes it. Each request's
 * callback switches the visible panel (list, editor, review, participants, results) by visibility.
 * The paper selected in liveTeacherTestsAdapter (currentIndex) is the one every paper action uses.
 * lessonExams with its 1-based index and total holds the draft, and lessonPaperData with a 0-based
 * index holds the questions being reviewed.
 */
package com.peldera.easecampus.liveClassroom.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ColorTemplate
import com.google.gson.Gson
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetExamResult
import com.peldera.easecampus.base.conn.api.GetExamUser
import com.peldera.easecampus.base.conn.api.GetLessonPaperCon
import com.peldera.easecampus.base.conn.api.GetLessonPapers
import com.peldera.easecampus.base.conn.api.PostHandlePaper
import com.peldera.easecampus.base.conn.api.PostLessonAddExam
import com.peldera.easecampus.base.conn.bean.ExamResultBean
import com.peldera.easecampus.base.conn.bean.ExamUserBean
import com.peldera.easecampus.base.conn.bean.HandlePaperBean
import com.peldera.easecampus.base.conn.bean.LessonAddExamBean
import com.peldera.easecampus.base.conn.bean.LessonExamBean
import com.peldera.easecampus.base.conn.bean.LessonInfoBean
import com.peldera.easecampus.base.conn.bean.LessonPaperConBean
import com.peldera.easecampus.base.conn.bean.LessonPapersBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.FullScreenDialog
import com.peldera.easecampus.im.adapter.LiveTeacherTestsAdapter
import com.peldera.easecampus.liveClassroom.activity.LiveClassroomActivity
import com.peldera.easecampus.liveClassroom.adapter.BackSeeNumbersAttendAdapter
import com.peldera.easecampus.liveClassroom.adapter.BackSeeNumbersNotattendAdapter
import com.peldera.easecampus.liveClassroom.adapter.BackSeeTestAdapter
import com.peldera.easecampus.liveClassroom.adapter.EditorAnswerAdapter
import com.peldera.easecampus.liveClassroom.adapter.TestWrongAdapter
import com.peldera.easecampus.main.activity.UserCardActivity
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import com.yh.superhelperx.util.UtilToast
import kotlinx.android.synthetic.main.fragment_live_test_teacher.*

class LiveTestTeacherFragment : AppV4Fragment(), OnChartValueSelectedListener {

    // Taken from the hosting activity in initView; its data id and name go into every request and
    // the upload, so they are force-unwrapped throughout.
    var lessonInfoBean: LessonInfoBean? = null
    // Holds the paper list plus the selected row (currentIndex) and its id (currentTestId), which
    // every paper action reads.
    var liveTeacherTestsAdapter: LiveTeacherTestsAdapter? = null
    // Replaced by a new instance each time the editor moves to another question, so the option
    // buttons always act on the question on screen.
    var editorAnswerAdapter: EditorAnswerAdapter? = null

    // 0-based position in lessonPaperData of the question shown in the review panel; the counter
    // text shows it plus one.
    var currentBackSeeIndex: Int = 0
    var backSeeTestAdapter: BackSeeTestAdapter? = null
    var backSeeNumbersNotattendAdapter: BackSeeNumbersNotattendAdapter? = null
    var backSeeNumbersAttendAdapter: BackSeeNumbersAttendAdapter? = null
    var testWrongAdapter: TestWrongAdapter? = null

    override fun layoutId() = R.layout.fragment_live_test_teacher

    // initView must run before initData: it sets lessonInfoBean, which initData reads, and it
    // creates the adapters that the request callbacks fill.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        // The cast means this fragment only works inside LiveClassroomActivity.
        lessonInfoBean = (activity as LiveClassroomActivity).lessonInfoBean
        // Pull-to-refresh reloads the whole paper list. Load-more is off because the list arrives
        // in a single response.
        refresh.setEnableLoadMore(false)
        refresh.setOnRefreshListener {
            initData()
        }

        // For userType "3" the new-paper button is disabled and greyed out; any other value leaves
        // it active.
        if (BaseApplication.basePreferences.userType == "3") {
            tv_new_test.setEnabled(false)
            tv_new_test.setTextColor(ContextCompat.getColor(context!!, R.color.color_B5))
        }

        // 新建试题
        tv_new_test.clickWithTrigger {
            // Starting a new paper discards any questions still held from an earlier draft, so the
            // counter is reset to 1/1 here as well, and the editor opens on the paper-name step.
            lessonExams.clear()
            tv_current_test.text = "1/1"
            currentExamIndex = 1
            currentExamTotal = 1
            ll_test_list.visibility = View.GONE
            sl_new_test.visibility = View.VISIBLE
            ll_editor_title.visibility = View.VISIBLE
            ll_editor_test.visibility = View.GONE
            et_add_test_title.setText("")
            // The lesson name shown on the name step is also what the upload sends as course.
            tv_new_test_type.text = lessonInfoBean!!.data!!.name
        }

        // 取消新建
        tv_new_cancel.clickWithTrigger {
            et_add_test_title.setText("")
            ll_test_list.visibility = View.VISIBLE
            sl_new_test.visibility = View.GONE
        }

        // 下一步
        tv_new_test_next.clickWithTrigger {
            // A blank paper name keeps the editor on the name step.
            if (et_add_test_title.text.toString().trim().isEmpty()) {
                UtilToast.show("请输入试题名称")
            } else {
                ll_editor_title.visibility = View.GONE
                ll_editor_test.visibility = View.VISIBLE
                // The list is cleared again here as well. Going back to the name step from
                // question 1 and pressing next therefore starts a fresh one-question draft and
                // drops the questions written so far.
                lessonExams.clear()
                currentExamIndex = 1
                currentExamTotal = 1
                lessonExams.add(LessonExamBean())
                // Each new question starts with one empty option, and checkExam needs at least two
                // before it lets the editor leave the question.
                lessonExams[currentExamIndex - 1].answers.add(LessonExamBean.Answer())
                initEditorAnswerAdapter()
            }
        }

        // 文本输入框监听
        et_exam_title.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            // Stores the trimmed stem into the current question on every edit. It also fires when
            // initEditorAnswerAdapter sets the text, which writes that question's own stem back
            // into it.
            override fun afterTextChanged(editable: Editable?) {
                lessonExams[currentExamIndex - 1].question = et_exam_title.text.toString().trim()
            }
        })

        // 上一题
        re_last_test.clickWithTrigger {
            // From question 1, going back returns to the name step without validating. Otherwise
            // the current question must pass checkExam before the index moves back.
            if (currentExamIndex <= 1) {
                ll_editor_title.visibility = View.VISIBLE
                ll_editor_test.visibility = View.GONE
            } else {
                if (checkExam()) {
                    currentExamIndex -= 1
                    initEditorAnswerAdapter()
                }
            }
        }

        // 下一题
        re_nest_test.clickWithTrigger {
            // On the last question, next appends a blank question only if the current one passes;
            // for example, at 3/3 a valid question leads to 4/4 with an empty question 4. Before
            // the last question, next only moves forward after the check.
            if (currentExamIndex == currentExamTotal) {
                //新增一题
                if (checkExam()) {
                    currentExamIndex += 1
                    currentExamTotal += 1
                    lessonExams.add(LessonExamBean())
                    lessonExams[currentExamIndex - 1].answers.add(LessonExamBean.Answer())
                    initEditorAnswerAdapter()
                }
            } else {
                if (checkExam()) {
                    currentExamIndex += 1
                    initEditorAnswerAdapter()
                }
            }
        }

        rv_editor_answer.layoutManager = LinearLayoutManager(context)

        // 添加一个选项
        re_add_option.clickWithTrigger {
            // Options are capped at 26 per question. The new option goes into the adapter's list,
            // which initEditorAnswerAdapter set from the current question's answers.
            if (editorAnswerAdapter!!.data.size < 26) {
                editorAnswerAdapter!!.addData(LessonExamBean.Answer())
            } else {
                UtilToast.show("已达到最大添加数量")
            }
        }

        // 删除一个选项
        re_delete_option.clickWithTrigger {
            // Removes the last option, but never the only remaining one.
            if (editorAnswerAdapter!!.data.size > 1) {
                editorAnswerAdapter!!.remove(editorAnswerAdapter!!.data.size - 1)
            }
        }

        // 重置当前试题
        tv_exam_reset.clickWithTrigger {
            // Reset puts a blank question with one option at the same position, so the total and
            // the index stay the same and only this question's content is lost.
            lessonExams.removeAt(currentExamIndex - 1)
            lessonExams.add(currentExamIndex - 1, LessonExamBean())
            lessonExams[currentExamIndex - 1].answers.add(LessonExamBean.Answer())
            initEditorAnswerAdapter()
        }

        // 上传试题
        tv_exam_upload.clickWithTrigger {
            // Only the question on screen is checked here; earlier ones were checked when the
            // editor left them. When its stem is empty, checkExam(1) drops it and still returns
            // true, so the upload goes ahead with the remaining questions.
            if (checkExam(1)) {
                postLessonAddExam.id = BaseApplication.basePreferences.userId
                postLessonAddExam.lesson_id = "${lessonInfoBean!!.data!!.id}"
                postLessonAddExam.paper_name = et_add_test_title.text.toString().trim()
                postLessonAddExam.course = lessonInfoBean!!.data!!.name
                // The whole draft is sent as one JSON array, including the type and write_answer
                // that checkExam stored on each question.
                postLessonAddExam.examin = Gson().toJson(lessonExams)
                postLessonAddExam.execute()
            }
        }

        // 开始答题
        tv_start_answer.clickWithTrigger {
            // The label that setTestFunction set decides the action: "开始" gives type 1 (start),
            // any other label gives type 2 (end). The same number is passed on to the dialog and
            // to the request.
            val type = if (tv_start_answer.text.toString() == "开始") 1 else 2
            // Acts on the row at currentIndex, so a row must have been selected or restored, and
            // its title must be non-null.
            showStartingEndAnswerDialog(type, liveTeacherTestsAdapter!!.data[liveTeacherTestsAdapter!!.currentIndex].title!!, "${liveTeacherTestsAdapter!!.data[liveTeacherTestsAdapter!!.currentIndex].id}")
        }

        // 查看考试结果
        tv_end_answer.clickWithTrigger {
            // Fetches per-question results for the selected paper; the getExamResult callback
            // opens the results panel.
            getExamResult.id = BaseApplication.basePreferences.userId
            getExamResult.lesson_id = "${lessonInfoBean!!.data!!.id}"
            getExamResult.paper_id = "${liveTeacherTestsAdapter!!.data[liveTeacherTestsAdapter!!.currentIndex].id}"
            getExamResult.execute()
        }

        // 试题回看
        tv_back_see.clickWithTrigger {
            getLessonPaperCon.id = BaseApplication.basePreferences.userId
            getLessonPaperCon.lesson_id = "${lessonInfoBean!!.data!!.id}"
            getLessonPaperCon.paper_id = "${liveTeacherTestsAdapter!!.data[liveTeacherTestsAdapter!!.currentIndex].id}"
            // Review mode. execute(0) pairs with the type == 0 branch in getLessonPaperCon's
            // callback, which shows the participant count.
            getLessonPaperCon.type = "2" // 回看
            getLessonPaperCon.execute(0)
        }

        // 试题回看 退出
        tv_back_see_end.clickWithTrigger {
            // Leaving review returns to the paper list; lessonPaperData stays as it was until the
            // next load.
            ll_test_list.visibility = View.VISIBLE
            ll_back_see.visibility = View.GONE
        }

        // 上一题
        re_back_see_last.setOnClickListener {
            // The counter is set before the decrement, so it shows the 1-based number of the
            // question about to appear. At index 2 of 5 it shows "2/5", and the index becomes 1,
            // the second question.
            if (currentBackSeeIndex > 0) {
                tv_back_see_current_test.text = "${currentBackSeeIndex}/${lessonPaperData.size}"
                changeTest(lessonPaperData[--currentBackSeeIndex])
            }
        }
        // 下一题
        re_back_see_next.setOnClickListener {
            // Here the increment comes first and the counter shows index + 1. From index 0 of 5,
            // the index becomes 1 and the counter shows "2/5".
            if (currentBackSeeIndex < lessonPaperData.size - 1) {
                changeTest(lessonPaperData[++currentBackSeeIndex])
                tv_back_see_current_test.text = "${currentBackSeeIndex + 1}/${lessonPaperData.size}"
            }
        }
        rv_back_see_test.layoutManager = LinearLayoutManager(context)
        backSeeTestAdapter = BackSeeTestAdapter()
        rv_back_see_test.adapter = backSeeTestAdapter

        // 答题人数
        tv_test_numbers.clickWithTrigger {
            // Loads who did and did not take the selected paper; this is reachable from the review
            // panel's count line.
            getExamUser.id = BaseApplication.basePreferences.userId
            getExamUser.lesson_id = "${lessonInfoBean!!.data!!.id}"
            getExamUser.paper_id = "${liveTeacherTestsAdapter!!.data[liveTeacherTestsAdapter!!.currentIndex].id}"
            getExamUser.execute()
        }

        // 答题人数 退出
        tv_back_see_numbers_end.clickWithTrigger {
            // Leaving the participants panel returns to the review panel, not to the list.
            ll_back_see.visibility = View.VISIBLE
            ll_back_see_numbers.visibility = View.GONE
        }
        // Five-column grid of students who did not take part. Tapping one opens that student's
        // user card by id.
        rv_back_see_numbers_notattend.layoutManager = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
        backSeeNumbersNotattendAdapter = BackSeeNumbersNotattendAdapter()
        rv_back_see_numbers_notattend.adapter = backSeeNumbersNotattendAdapter
        backSeeNumbersNotattendAdapter!!.setOnItemClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int ->
            startVerifyActivity(UserCardActivity::class.java, Intent().putExtra("id", "${backSeeNumbersNotattendAdapter!!.data[i].id}"))
        }
        // Same grid and tap behaviour for the students who took part.
        rv_back_see_numbers_attend.layoutManager = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
        backSeeNumbersAttendAdapter = BackSeeNumbersAttendAdapter()
        rv_back_see_numbers_attend.adapter = backSeeNumbersAttendAdapter
        backSeeNumbersAttendAdapter!!.setOnItemClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int ->
            startVerifyActivity(UserCardActivity::class.java, Intent().putExtra("id", "${backSeeNumbersAttendAdapter!!.data[i].id}"))
        }

        // 试题结果 退出
        tv_test_result_end.clickWithTrigger {
            // Leaving the results panel returns to the paper list.
            ll_test_list.visibility = View.VISIBLE
            ll_test_result.visibility = View.GONE
        }
        rv_test_wrong.layoutManager = LinearLayoutManager(context)
        testWrongAdapter = TestWrongAdapter()
        rv_test_wrong.adapter = testWrongAdapter

        // 试题列表
        rv_live_teacher_tests.layoutManager = LinearLayoutManager(context)
        liveTeacherTestsAdapter = LiveTeacherTestsAdapter()
        rv_live_teacher_tests.adapter = liveTeacherTestsAdapter
        // Selecting a row sets the action buttons from its status and records both its position
        // and its id. getLessonPapers uses the id to find the row again after a reload, where its
        // position may differ.
        liveTeacherTestsAdapter!!.setOnItemClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int ->
            setTestFunction(liveTeacherTestsAdapter!!.data[i].status!!)
            liveTeacherTestsAdapter!!.currentIndex = i
            liveTeacherTestsAdapter!!.currentTestId = liveTeacherTestsAdapter!!.data[i].id!!
            liveTeacherTestsAdapter!!.notifyDataSetChanged()
        }

        // 查看试题
        tv_view_answer.clickWithTrigger {
            getLessonPaperCon.id = BaseApplication.basePreferences.userId
            getLessonPaperCon.lesson_id = "${lessonInfoBean!!.data!!.id}"
            getLessonPaperCon.paper_id = "${liveTeacherTestsAdapter!!.data[liveTeacherTestsAdapter!!.currentIndex].id}"
            // View mode, used for papers of any status. execute(1) pairs with the non-zero branch
            // of the callback, which hides the participant count.
            getLessonPaperCon.type = "1" // 查看
            getLessonPaperCon.execute(1)
        }
    }

    // Reloads the paper list. It runs on first display, on pull-to-refresh, after a start or end
    // succeeds, and after an upload succeeds.
    private fun initData() {
        getLessonPapers.id = BaseApplication.basePreferences.userId
        getLessonPapers.lesson_id = "${lessonInfoBean!!.data!!.id}"
        getLessonPapers.execute()
    }

    // Rebuilds the editor for the question at currentExamIndex: the counter, the stem, a new
    // option adapter with its own click listener, and the summary of marked answers. Every index
    // change has to go through here to keep the screen and the draft in step.
    private fun initEditorAnswerAdapter() {
        tv_current_test.text = "${currentExamIndex}/${currentExamTotal}"
        // This setText fires the TextWatcher, which writes the same stem back into the question at
        // currentExamIndex, so the index must be updated before this call.
        et_exam_title.setText(lessonExams[currentExamIndex - 1].question)
        editorAnswerAdapter = EditorAnswerAdapter()
        editorAnswerAdapter!!.openLoadAnimation(BaseQuickAdapter.SCALEIN)
        editorAnswerAdapter!!.isFirstOnly(false)
        rv_editor_answer.adapter = editorAnswerAdapter
        editorAnswerAdapter!!.setNewData(lessonExams[currentExamIndex - 1].answers)
        editorAnswerAdapter!!.setOnItemChildClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int ->
            when (view.id) {
                // The icon is picked from the state before the flip: an option that was marked
                // gets icon_58 and one that was unmarked gets icon_11. Then the flag flips, and
                // the summary is rebuilt from every marked option's choice, joined with "、".
                R.id.re_answer_select -> {
                    // 答案选择
                    view.findViewById<ImageView>(R.id.img_answer_select).setImageResource((if (editorAnswerAdapter!!.data[i].isAnswer) R.mipmap.icon_58 else R.mipmap.icon_11))
                    editorAnswerAdapter!!.data[i].isAnswer = !editorAnswerAdapter!!.data[i].isAnswer
                    val answers = ArrayList<String>()
                    for (answer in editorAnswerAdapter!!.data) {
                        if (answer.isAnswer) {
                            answers.add(answer.choice!!)
                        }
                    }
                    tv_exam_right_answers.text = "本题答案: ${ConventionalUtils.listToAnySpace(answers, "、")}"
                }
            }
        }
        // The same summary is built when a question opens, so answers marked earlier appear when
        // returning to it.
        val answers = ArrayList<String>()
        for (answer in editorAnswerAdapter!!.data) {
            if (answer.isAnswer) {
                answers.add(answer.choice!!)
            }
        }
        tv_exam_right_answers.text = "本题答案: ${ConventionalUtils.listToAnySpace(answers, "、")}"
    }

    // Type 0 checks a question before switching to another one. Type 1 checks at upload, where an
    // empty stem removes the current question and still returns true; the editor then shows the
    // question now at its place (the one before it when it was the last), or the paper-name step
    // when none is left. Both paths need at least two options, no blank option text and at least
    // one correct choice.
    private fun checkExam(type: Int = 0): Boolean {
        var right = false
        if (type == 1) {
            // 上传时校验，题干为空则移除当前试题
            if (et_exam_title.text.toString().trim().isEmpty()) {
                lessonExams.removeAt(currentExamIndex - 1)
                currentExamTotal -= 1
                // Keeps the index in range after the removal. At 3/3 the total drops to 2 and the
                // index moves to 2. At 2/3 the index stays 2 and now points at the former question
                // 3.
                if (currentExamIndex > currentExamTotal) currentExamIndex -= 1
                if (lessonExams.isNotEmpty()) {
                    initEditorAnswerAdapter()
                } else {
                    ll_editor_title.visibility = View.VISIBLE
                    ll_editor_test.visibility = View.GONE
                }
                // An empty stem counts as a pass here without any option checks, because the
                // question has already been dropped.
                right = true
            } else {
                if (editorAnswerAdapter!!.data.size <= 1) {
                    UtilToast.show("请至少输入两个选项")
                } else {
                    val answers = ArrayList<String>()
                    for (answer in editorAnswerAdapter!!.data) {
                        if (answer.answer.isNullOrEmpty()) {
                            UtilToast.show("选项不能为空")
                            // The first blank option ends the check with false, leaving the
                            // question's type and write_answer unchanged.
                            return right
                        } else {
                            if (answer.isAnswer) {
                                answers.add(answer.choice!!)
                            }
                        }
                    }
                    if (answers.isNotEmpty()) {
                        // One marked option gives type 1 and more give type 2, and write_answer
                        // joins the marked choices with "|". These are only stored when the check
                        // passes.
                        lessonExams[currentExamIndex - 1].type = if (answers.size == 1) 1 else 2
                        lessonExams[currentExamIndex - 1].write_answer = ConventionalUtils.listToAnySpace(answers, "|")
                        right = true
                    } else {
                        UtilToast.show("请选择正确答案")
                    }
                }
            }
        } else {
            // 切换试题时校验当前试题
            if (et_exam_title.text.toString().trim().isEmpty()) {
                UtilToast.show("请输入试题题干")
            } else {
                if (editorAnswerAdapter!!.data.size <= 1) {
                    UtilToast.show("请至少输入两个选项")
                } else {
                    val answers = ArrayList<String>()
                    for (answer in editorAnswerAdapter!!.data) {
                        if (answer.answer.isNullOrEmpty()) {
                            UtilToast.show("选项不能为空")
                            return right
                        } else {
                            if (answer.isAnswer) {
                                answers.add(answer.choice!!)
                            }
                        }
                    }
                    if (answers.isNotEmpty()) {
                        lessonExams[currentExamIndex - 1].type = if (answers.size == 1) 1 else 2
                        lessonExams[currentExamIndex - 1].write_answer = ConventionalUtils.listToAnySpace(answers, "|")
                        right = true
                    } else {
                        UtilToast.show("请选择正确答案")
                    }
                }
            }
        }
        return right
    }

    // Needed because paintPie registers this fragment as the chart listener. Tap highlighting is
    // turned off, so nothing is done.
    override fun onValueSelected(e: Entry, h: Highlight) {
    }

    override fun onNothingSelected() {
    }

    // Status 0 and 1 differ only in the start button label. Only userType "2" may press it, and
    // every other user sees it disabled. Review and results open only at status 2. View stays
    // enabled for all three statuses, and any other status leaves every button as it was.
    private fun setTestFunction(status: Int) {
        when (status) {
            0 -> {
                //未开始
                if (BaseApplication.basePreferences.userType == "2") {
                    tv_start_answer.text = "开始"
                    tv_start_answer.setEnabled(true)
                    tv_start_answer.setTextColor(ContextCompat.getColor(context!!, R.color.color_32))
                } else {
                    tv_start_answer.setEnabled(false)
                    tv_start_answer.setTextColor(ContextCompat.getColor(context!!, R.color.color_B5))
                }
                tv_back_see.setEnabled(false)
                tv_back_see.setTextColor(ContextCompat.getColor(context!!, R.color.color_B5))
                tv_end_answer.setEnabled(false)
                tv_end_answer.setTextColor(ContextCompat.getColor(context!!, R.color.color_B5))
                tv_view_answer.setEnabled(true)
                tv_view_answer.setTextColor(ContextCompat.getColor(context!!, R.color.color_32))
            }
            1 -> {
                //进行中
                if (BaseApplication.basePreferences.userType == "2") {
                    tv_start_answer.text = "结束"
                    tv_start_answer.setEnabled(true)
                    tv_start_answer.setTextColor(ContextCompat.getColor(context!!, R.color.color_32))
                } else {
                    tv_start_answer.setEnabled(false)
                    tv_start_answer.setTextColor(ContextCompat.getColor(context!!, R.color.color_B5))
                }
                tv_back_see.setEnabled(false)
                tv_back_see.setTextColor(ContextCompat.getColor(context!!, R.color.color_B5))
                tv_end_answer.setEnabled(false)
                tv_end_answer.setTextColor(ContextCompat.getColor(context!!, R.color.color_B5))
                tv_view_answer.setEnabled(true)
                tv_view_answer.setTextColor(ContextCompat.getColor(context!!, R.color.color_32))
            }
            2 -> {
                //已结束
                tv_start_answer.text = "开始"
                tv_start_answer.setEnabled(false)
                tv_start_answer.setTextColor(ContextCompat.getColor(context!!, R.color.color_B5))
                tv_back_see.setEnabled(true)
                tv_back_see.setTextColor(ContextCompat.getColor(context!!, R.color.color_32))
                tv_end_answer.setEnabled(true)
                tv_end_answer.setTextColor(ContextCompat.getColor(context!!, R.color.color_32))
                tv_view_answer.setEnabled(true)
                tv_view_answer.setTextColor(ContextCompat.getColor(context!!, R.color.color_32))
            }
            else -> {
            }
        }
    }

    // Asks for confirmation before starting (type 1) or ending (type 2) a paper, with the paper's
    // name shown. Confirm sends postHandlePaper with the same type and closes the dialog; cancel
    // only closes it.
    private fun showStartingEndAnswerDialog(type: Int, testName: String, testId: String) {
        val dialog = FullScreenDialog(context)
        val dialogView = View.inflate(context, R.layout.dialog_starting_answer, null)
        // The inflated layout is passed through the screen-scaling helper before it becomes the
        // dialog's content.
        dialog.setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup(dialogView as ViewGroup))
        dialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        when (type) {
            1 -> {
                dialogView.findViewById<TextView>(R.id.tv_starting_answer_title).text = "请确认考试内容"
            }
            2 -> {
                dialogView.findViewById<TextView>(R.id.tv_starting_answer_title).text = "请确认考试结束"
            }
        }
        dialogView.findViewById<TextView>(R.id.tv_starting_answer_name).text = testName
        dialogView.findViewById<TextView>(R.id.tv_starting_answer_cancel).clickWithTrigger {
            dialog.dismiss()
        }
        dialogView.findViewById<TextView>(R.id.tv_starting_answer_confirm).clickWithTrigger {
            postHandlePaper.id = BaseApplication.basePreferences.userId
            postHandlePaper.lesson_id = "${lessonInfoBean!!.data!!.id}"
            postHandlePaper.paper_id = testId
            postHandlePaper.type = "$type"
            postHandlePaper.execute(type)
            dialog.dismiss()
        }
        dialog.show()
    }

    // The selected paper's questions for review or viewing. They are replaced only when a load
    // returns a non-empty list.
    var lessonPaperData: ArrayList<LessonPaperConBean.Data> = ArrayList()

    private fun changeTest(lessonData: LessonPaperConBean.Data) {
        // The title reads order, stem, eight spaces, then "单选题" when type is 1 or "多选题" otherwise
        // (also when type is null), followed by the correct answer in a second colour.
        // write_answer must be non-null.
        spanTestTitle("${lessonData.order}.${lessonData.question}        ${if (lessonData.type != null && lessonData.type == 1) "单选题" else "多选题"} ", lessonData.write_answer!!)
        // Passes the adapter the question type and the correct answer so it can draw the options
        // to match.
        backSeeTestAdapter!!.isSingleChoice = lessonData.type != null && lessonData.type == 1
        backSeeTestAdapter!!.write_answer = lessonData.write_answer
        backSeeTestAdapter!!.setNewData(lessonData.answers)
    }

    // Both parts are 15dp (the span's dip flag is true). The stem part is color_32 and the
    // appended answer is color_main. The second colour span starts where the first text ends, so
    // the two never overlap.
    private fun spanTestTitle(beforeText: String, afterText: String) {
        // 创建一个 SpannableStringBuilder对象
        val sb = SpannableStringBuilder(beforeText)
        // 设置字体颜色
        sb.setSpan(ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.color_32)), 0, beforeText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // 设置字体大小
        sb.setSpan(AbsoluteSizeSpan(15, true), 0, beforeText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        sb.append(afterText)
        // 设置字体颜色
        sb.setSpan(ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.color_main)), beforeText.length, sb.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // 设置字体大小
        sb.setSpan(AbsoluteSizeSpan(15, true), beforeText.length, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_back_see_test_title.text = sb
    }

    // One slice per question: rate is the value and the label reads "第N题" from its order. With
    // percent values on, each slice shows its share of the sum of all rates. Rotation and tap
    // highlight are off, so the chart is static after its 1400 ms vertical animation.
    private fun paintPie(dataBean: List<ExamResultBean.Data>) {
        pieChart_result.setUsePercentValues(true)
        val description = pieChart_result.description
        description.isEnabled = false

        pieChart_result.setExtraOffsets(5f, 10f, 5f, 5f)

        pieChart_result.dragDecelerationFrictionCoef = 0.95f

        pieChart_result.isDrawHoleEnabled = false
        pieChart_result.rotationAngle = 0f
        pieChart_result.isRotationEnabled = false
        pieChart_result.isHighlightPerTapEnabled = false
        pieChart_result.setOnChartValueSelectedListener(this)
        val pieEntries = ArrayList<PieEntry>()
        for (data in dataBean) {
            pieEntries.add(PieEntry(data.rate!!.toFloat(), "第" + data.order + "题"))
        }
        setData(pieEntries)
        pieChart_result.animateY(1400, Easing.EaseInOutQuad)
        val legend = pieChart_result.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        legend.orientation = Legend.LegendOrientation.VERTICAL
        legend.setDrawInside(false)
        legend.xEntrySpace = 7f
        legend.yEntrySpace = 0f
        legend.yOffset = 0f
        pieChart_result.setEntryLabelColor(Color.WHITE)
        pieChart_result.setEntryLabelTextSize(12f)
    }

    // The palette joins five template colour sets plus holo blue, so neighbouring slices get
    // distinct colours.
    private fun setData(entries: ArrayList<PieEntry>) {
        val dataSet = PieDataSet(entries, "")
        dataSet.sliceSpace = 3f
        dataSet.selectionShift = 5f
        val colors = ArrayList<Int>()
        for (c in ColorTemplate.VORDIPLOM_COLORS) colors.add(c)
        for (c in ColorTemplate.JOYFUL_COLORS) colors.add(c)
        for (c in ColorTemplate.COLORFUL_COLORS) colors.add(c)
        for (c in ColorTemplate.LIBERTY_COLORS) colors.add(c)
        for (c in ColorTemplate.PASTEL_COLORS) colors.add(c)
        colors.add(ColorTemplate.getHoloBlue())
        dataSet.colors = colors
        pieChart_result.data = PieData(dataSet)
        // Values are hidden on the slices, so only the entry labels and the legend are drawn.
        for (set in pieChart_result.data.dataSets)
            set.setDrawValues(false)
        pieChart_result.invalidate()
    }

    // Every callback that touches views first checks view, because a response may arrive after the
    // fragment's view is gone.
    val getLessonPapers = GetLessonPapers(object : AsyCallBack<LessonPapersBean>() {
        override fun onSuccess(toast: String?, type: Int, t: LessonPapersBean?) {
            if (view == null) return
            if (t!!.code != null && t.code == 0) {
                liveTeacherTestsAdapter!!.setNewData(t.data!!.list)
                // currentTestId of -1 means no row was selected, so no button state is restored.
                // Otherwise the row with that id becomes selected again and its status resets the
                // buttons; for example, after starting a paper its status 1 turns the label to the
                // end text.
                if (liveTeacherTestsAdapter!!.currentTestId != -1) {
                    for (paper in liveTeacherTestsAdapter!!.data) {
                        if (paper.id != null && liveTeacherTestsAdapter!!.currentTestId == paper.id) {
                            val index = liveTeacherTestsAdapter!!.data.indexOf(paper)
                            setTestFunction(liveTeacherTestsAdapter!!.data[index].status!!)
                            liveTeacherTestsAdapter!!.currentIndex = index
                            liveTeacherTestsAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
            }
        }

        // onEnd also runs for failed loads, so the pull-to-refresh indicator is always released.
        override fun onEnd(toast: String?, type: Int) {
            if (view == null) return
            refresh.finishRefresh(500)
        }
    })

    // On success, reloading the list brings in the paper's new status, and the row is restored by
    // id so the start button's label flips. The server message is shown whether or not the call
    // succeeded.
    val postHandlePaper = PostHandlePaper(object : AsyCallBack<HandlePaperBean>() {
        override fun onSuccess(toast: String?, type: Int, t: HandlePaperBean?) {
            if (t!!.code != null && t.code == 0) {
                initData()
            }
            UtilToast.show(t.message)
        }
    })

    // The results panel opens even when there is no data; empty data shows the empty text instead
    // of the chart and list.
    val getExamResult = GetExamResult(object : AsyCallBack<ExamResultBean>() {
        override fun onSuccess(toast: String?, type: Int, t: ExamResultBean?) {
            if (view == null) return
            if (t!!.code != null && t.code == 0) {
                ll_test_list.visibility = View.GONE
                ll_test_result.visibility = View.VISIBLE
                tv_test_result_title.text = "${liveTeacherTestsAdapter!!.data[liveTeacherTestsAdapter!!.currentIndex].title} 考试结果"
                if (t.data!!.isEmpty()) {
                    ll_have_test_result.visibility = View.GONE
                    tv_empty_test_result.visibility = View.VISIBLE
                } else {
                    ll_have_test_result.visibility = View.VISIBLE
                    tv_empty_test_result.visibility = View.GONE
                    // The participant count comes from the cached list row (exam_count/amount),
                    // not from this response.
                    tv_test_result_count.text = "考试总参与人数：${liveTeacherTestsAdapter!!.data[liveTeacherTestsAdapter!!.currentIndex].exam_count}/${liveTeacherTestsAdapter!!.data[liveTeacherTestsAdapter!!.currentIndex].amount}"
                    testWrongAdapter!!.setNewData(t.data)
                    paintPie(t.data!!)
                }
            }
        }
    })

    // A null code or non-zero code leaves the list panel on screen.
    val getLessonPaperCon = GetLessonPaperCon(object : AsyCallBack<LessonPaperConBean>() {
        override fun onSuccess(toast: String?, type: Int, t: LessonPaperConBean?) {
            if (view == null) return
            if (t!!.code != null && t.code == 0) {
                ll_test_list.visibility = View.GONE
                ll_back_see.visibility = View.VISIBLE
                if (type == 0) {
                    tv_back_see_test_type.text = "试题回看:"
                    tv_test_numbers.visibility = View.VISIBLE
                    tv_test_numbers.text = "总人数：${liveTeacherTestsAdapter!!.data[liveTeacherTestsAdapter!!.currentIndex].exam_count}/${liveTeacherTestsAdapter!!.data[liveTeacherTestsAdapter!!.currentIndex].amount} >"
                    backSeeTestAdapter!!.checkType = 0 // 回看
                } else {
                    tv_back_see_test_type.text = "试题查看:"
                    tv_test_numbers.visibility = View.GONE
                    backSeeTestAdapter!!.checkType = 1 // 查看
                }
                tv_back_see_test_name.text = liveTeacherTestsAdapter!!.data[liveTeacherTestsAdapter!!.currentIndex].title
                // When the response is empty, the panel opens but keeps whatever lessonPaperData,
                // counter and question were there before.
                if (t.data!!.isNotEmpty()) {
                    lessonPaperData.clear()
                    lessonPaperData.addAll(t.data!!)
                    tv_back_see_current_test.text = "1/${t.data!!.size}"
                    currentBackSeeIndex = 0
                    changeTest(lessonPaperData[0])
                }
            }
        }
    })

    // unexam fills the not-attended grid and ineaxm fills the attended grid; this panel takes the
    // place of the review panel.
    val getExamUser = GetExamUser(object : AsyCallBack<ExamUserBean>() {
        override fun onSuccess(toast: String?, type: Int, t: ExamUserBean?) {
            if (view == null) return
            if (t!!.code != null && t.code == 0) {
                ll_back_see.visibility = View.GONE
                ll_back_see_numbers.visibility = View.VISIBLE
                tv_back_see_student_name.text = liveTeacherTestsAdapter!!.data[liveTeacherTestsAdapter!!.currentIndex].title
                backSeeNumbersNotattendAdapter!!.setNewData(t.data!!.unexam)
                backSeeNumbersAttendAdapter!!.setNewData(t.data!!.ineaxm)
            }
        }
    })

    // The draft paper. While the editor is on a question, lessonExams.size equals currentExamTotal
    // and currentExamIndex runs from 1 to that total, so index - 1 is the list position.
    var lessonExams: ArrayList<LessonExamBean> = ArrayList() //试题集合
    var currentExamIndex: Int = 1 //当前试题编号
    var currentExamTotal: Int = 1 //总试题数

    // On success the editor closes and the list reloads. The draft stays in memory until the next
    // new paper clears it. The server message is shown either way.
    val postLessonAddExam = PostLessonAddExam(object : AsyCallBack<LessonAddExamBean>() {
        override fun onSuccess(toast: String?, type: Int, t: LessonAddExamBean?) {
            if (view == null) return
            if (t!!.code != null && t.code == 0) {
                ll_test_list.visibility = View.VISIBLE
                sl_new_test.visibility = View.GONE
                initData()
            }
            UtilToast.show(t.message)
        }
    })
}
