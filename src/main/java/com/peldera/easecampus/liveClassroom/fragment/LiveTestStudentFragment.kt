/*
 * Shows a student the tests of a live lesson and lets them either answer an open paper or review a
 * finished one on the same screen. Tapping a paper in the list sends getLessonPaperCon; its
 * callback hides the list, shows the question view and loads the first question through
 * changeTest. The back button, the next button and the question strip then move
 * currentTestPosition and call changeTest again. In answering mode, each option tap stores the
 * choice on its question and calls submitAnswer, which posts every answer as a draft. The confirm
 * dialog posts the answers with is_sub "1", and a successful hand-in returns to the list and
 * reloads it. liveTestOptionsAdapter.testType (1 answering, 2 review) is the shared mode flag that
 * the buttons, the title and the option taps all read.
 */
package com.peldera.easecampus.liveClassroom.fragment

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetLessonPaperCon
import com.peldera.easecampus.base.conn.api.GetLessonPapers
import com.peldera.easecampus.base.conn.api.PostLessonSubAnswers
import com.peldera.easecampus.base.conn.bean.LessonInfoBean
import com.peldera.easecampus.base.conn.bean.LessonPaperConBean
import com.peldera.easecampus.base.conn.bean.LessonPapersBean
import com.peldera.easecampus.base.conn.bean.LessonSubAnswersBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.base.view.FullScreenDialog
import com.peldera.easecampus.liveClassroom.activity.LiveClassroomActivity
import com.peldera.easecampus.liveClassroom.adapter.LiveTestCountAdapter
import com.peldera.easecampus.liveClassroom.adapter.LiveTestOptionsAdapter
import com.peldera.easecampus.liveClassroom.adapter.LiveTestsAdapter
import com.yh.superhelperx.app.AppCallBack
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import com.yh.superhelperx.util.UtilToast

/**
 * Needs LiveClassroomActivity as its host: initView casts the activity to it, and getLessonPapers
 * reports the test count back through that activity's DataCallBack.
 */
class LiveTestStudentFragment : AppV4Fragment() {

    /**
     * Copied from the host activity in initView. Every request reads lessonInfoBean!!.data!!.id as
     * lesson_id, so this must be set before initData or any tap sends a request.
     */
    var lessonInfoBean: LessonInfoBean? = null

    /**
     * Rows of papers for this lesson; a row's status and is_sub decide whether a tap opens it for
     * answering, opens it for review or does nothing.
     */
    var liveTestsAdapter: LiveTestsAdapter? = null

    /**
     * Shows the options of the current question. Its testType is the mode flag for the whole
     * question view, and it is set before each paper request so the callback can branch on it.
     */
    var liveTestOptionsAdapter: LiveTestOptionsAdapter? = null

    /**
     * Holds the questions of the open paper. The user_choose values in its data are what
     * submitAnswer sends and what the progress count reads.
     */
    var liveTestCountAdapter: LiveTestCountAdapter? = null

    /**
     * Index into liveTestsAdapter.data of the open paper. It is set on tap before the request, and
     * then read by getLessonPaperCon for the subject title and by submitAnswer for paper_id.
     */
    var examinationPaperPosition = -1 // 当前点击的试卷

    /**
     * Index into liveTestCountAdapter.data. It is reset to 0 when a non-empty paper loads, and the
     * step handlers check bounds before moving it, so it stays within 0..size-1.
     */
    var currentTestPosition = -1 // 当前打开的是第几道试题

    /**
     * initView must run first: it sets lessonInfoBean and creates the adapters that initData's
     * request and its callback dereference.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_live_test_student
    }

    private fun initView() {
        // Registers DataCallBack so that refreshTests can be reached through the app callback
        // lookup.
        setAppCallBack(DataCallBack())

        lessonInfoBean = (activity as LiveClassroomActivity).lessonInfoBean // 直播详情

        // Only pull-to-refresh is used. A pull calls initData(true), while every other reload uses
        // the default false.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    initData(true)
                }
            })

        requireView().findViewById<RecyclerView>(R.id.rv_live_tests).layoutManager =
            LinearLayoutManager(context)
        liveTestsAdapter = LiveTestsAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_live_tests).adapter =
            liveTestsAdapter
        liveTestsAdapter!!.onItemClickListener =
            object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                    view: View?,
                    position: Int
                ) {
                    // Only two kinds of row open a paper. A paper that is in progress (status 1)
                    // and not yet handed in (is_sub 0) opens for answering, and status 2 opens
                    // read-only. Any other row, such as status 1 with is_sub 1, ignores the tap.
                    if (liveTestsAdapter!!.data[position].status == 1 &&
                        liveTestsAdapter!!.data[position].is_sub == 0
                    ) { // 点击的是进行中的试卷 且未交卷
                        examinationPaperPosition = position
                        getLessonPaperCon.id = BaseApplication.basePreferences!!.userId
                        getLessonPaperCon.lesson_id = lessonInfoBean!!.data!!.id.toString()
                        getLessonPaperCon.paper_id =
                            liveTestsAdapter!!.data[position].id.toString()
                        // The test type must be set on liveTestOptionsAdapter before execute().
                        // getLessonPaperCon.onSuccess branches on testType to choose between
                        // answering and review layouts.
                        getLessonPaperCon.type = "1"
                        liveTestOptionsAdapter!!.testType = getLessonPaperCon.type!!.toInt()
                        getLessonPaperCon.execute()
                    } else if (liveTestsAdapter!!.data[position].status == 2) { // 点击的是已完成的试卷
                        examinationPaperPosition = position
                        getLessonPaperCon.id = BaseApplication.basePreferences!!.userId
                        getLessonPaperCon.lesson_id = lessonInfoBean!!.data!!.id.toString()
                        getLessonPaperCon.paper_id =
                            liveTestsAdapter!!.data[position].id.toString()
                        // Review mode: type "2" makes the callback show the read-only layout, and
                        // changeTest shows the server's "Z" placeholder as unanswered.
                        getLessonPaperCon.type = "2"
                        liveTestOptionsAdapter!!.testType = getLessonPaperCon.type!!.toInt()
                        getLessonPaperCon.execute()
                    }
                }
            }

        // Lets the student stop answering after confirming; showEndAnswerDialog(0) goes back to
        // the list without posting is_sub "1".
        requireView().findViewById<TextView>(R.id.tv_end_answer).clickWithTrigger {
            showEndAnswerDialog(0)
        }


        requireView().findViewById<RecyclerView>(R.id.rv_live_test_count).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        liveTestCountAdapter = LiveTestCountAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_live_test_count).adapter =
            liveTestCountAdapter
        liveTestCountAdapter!!.onItemClickListener =
            object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                    view: View?,
                    position: Int
                ) {
                    // A tap on the strip can jump to any question, so both buttons are recomputed
                    // from the new position rather than stepped.
                    currentTestPosition = position
                    changeTest(liveTestCountAdapter!!.data[position])
                    liveTestCountAdapter!!.currentTitle = currentTestPosition
                    liveTestCountAdapter!!.notifyDataSetChanged()
                    if (currentTestPosition == 0) { // 当前是第一道题时隐藏上一题
                        requireView().findViewById<CustomTextView>(R.id.tv_test_last)
                            .visibility = View.INVISIBLE
                    } else {
                        requireView().findViewById<CustomTextView>(R.id.tv_test_last)
                            .visibility = View.VISIBLE
                    }
                    if (liveTestOptionsAdapter!!.testType == 1) { // 当前答题状态
                        requireView().findViewById<CustomTextView>(R.id.tv_test_next).visibility = View.VISIBLE
                        // size - 2 means "on the last question": with 5 questions it holds only at
                        // position 4, and with 1 question at position 0. There the next button
                        // turns into the hand-in button, whose label the next-button handler
                        // checks.
                        if (currentTestPosition > liveTestCountAdapter!!.data.size - 2) { // 试题目末尾
                            requireView().findViewById<CustomTextView>(R.id.tv_test_next).setBackgroundColor(
                                ContextCompat.getColor(requireContext(), R.color.color_main)
                            )
                            requireView().findViewById<CustomTextView>(R.id.tv_test_next).text = "结束答题"
                            requireView().findViewById<CustomTextView>(R.id.tv_test_next).setTextColor(
                                ContextCompat.getColor(requireContext(), R.color.color_white)
                            )
                        } else {
                            requireView().findViewById<CustomTextView>(R.id.tv_test_next).setBackgroundColor(
                                ContextCompat.getColor(requireContext(), R.color.color_EC)
                            )
                            requireView().findViewById<CustomTextView>(R.id.tv_test_next).text = "下一题"
                            requireView().findViewById<CustomTextView>(R.id.tv_test_next).setTextColor(
                                ContextCompat.getColor(requireContext(), R.color.color_32)
                            )
                        }
                    } else {
                        // Review mode has nothing to hand in, so on the last question the next
                        // button is simply hidden.
                        if (currentTestPosition > liveTestCountAdapter!!.data.size - 2) { // 已完成
                            requireView().findViewById<CustomTextView>(R.id.tv_test_next).visibility = View.INVISIBLE
                        } else {
                            requireView().findViewById<CustomTextView>(R.id.tv_test_next).visibility = View.VISIBLE
                        }
                    }
                }
            }

        requireView().findViewById<RecyclerView>(R.id.rv_live_test_options).layoutManager =
            LinearLayoutManager(context)
        liveTestOptionsAdapter = LiveTestOptionsAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_live_test_options).adapter =
            liveTestOptionsAdapter


        // Moving back always leaves at least one question ahead, so the next button is reset to
        // its normal "下一题" look before the step.
        requireView().findViewById<CustomTextView>(R.id.tv_test_last).setOnClickListener {
            if (currentTestPosition > 0) { // 如果不是第一个题
                requireView().findViewById<CustomTextView>(R.id.tv_test_next).visibility = View.VISIBLE
                requireView().findViewById<CustomTextView>(R.id.tv_test_next).setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.color_EC)
                )
                requireView().findViewById<CustomTextView>(R.id.tv_test_next).text = "下一题"
                requireView().findViewById<CustomTextView>(R.id.tv_test_next).setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.color_32)
                )
                currentTestPosition -= 1
                changeTest(liveTestCountAdapter!!.data[currentTestPosition])
                liveTestCountAdapter!!.currentTitle = currentTestPosition
                liveTestCountAdapter!!.notifyDataSetChanged()
            }
            // Checked after the step, so landing on question 0 hides the back button.
            if (currentTestPosition == 0) { // 当前是第一道题时隐藏上一题
                requireView().findViewById<CustomTextView>(R.id.tv_test_last)
                    .visibility = View.INVISIBLE
            }
        }
        requireView().findViewById<CustomTextView>(R.id.tv_test_next).setOnClickListener {
            // The label doubles as state. "下一题" steps forward; any other label (the "结束答题" set on
            // the last question in answering mode) opens the hand-in dialog.
            if (requireView().findViewById<CustomTextView>(R.id.tv_test_next).text.toString() == "下一题") {
                if (liveTestOptionsAdapter!!.testType == 1) { // 当前答题状态
                    // Bounds guard, so a tap on the last question never indexes past the data.
                    if (currentTestPosition < liveTestCountAdapter!!.data.size - 1) {
                        requireView().findViewById<CustomTextView>(R.id.tv_test_next).setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.color_EC)
                        )
                        requireView().findViewById<CustomTextView>(R.id.tv_test_next).text = "下一题"
                        requireView().findViewById<CustomTextView>(R.id.tv_test_next).setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.color_32)
                        )
                        requireView().findViewById<CustomTextView>(R.id.tv_test_last).visibility = View.VISIBLE
                        currentTestPosition += 1
                        changeTest(liveTestCountAdapter!!.data[currentTestPosition])
                        liveTestCountAdapter!!.currentTitle = currentTestPosition
                        liveTestCountAdapter!!.notifyDataSetChanged()
                    }
                    // Checked after the step so the next tap hands in: with 3 questions, stepping
                    // from 1 to 2 gives 2 > 1, and the label becomes "结束答题".
                    if (currentTestPosition > liveTestCountAdapter!!.data.size - 2) { // 试题目末尾
                        requireView().findViewById<CustomTextView>(R.id.tv_test_next).setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.color_main)
                        )
                        requireView().findViewById<CustomTextView>(R.id.tv_test_next).text = "结束答题"
                        requireView().findViewById<CustomTextView>(R.id.tv_test_next).setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.color_white)
                        )
                    }
                } else {
                    // Review mode steps the same way but never relabels, and it hides the next
                    // button once the last question is reached.
                    if (currentTestPosition < liveTestCountAdapter!!.data.size - 1) {
                        requireView().findViewById<CustomTextView>(R.id.tv_test_last).visibility = View.VISIBLE
                        currentTestPosition += 1
                        changeTest(liveTestCountAdapter!!.data[currentTestPosition])
                        liveTestCountAdapter!!.currentTitle = currentTestPosition
                        liveTestCountAdapter!!.notifyDataSetChanged()
                    }
                    if (currentTestPosition > liveTestCountAdapter!!.data.size - 2) { // 已完成
                        requireView().findViewById<CustomTextView>(R.id.tv_test_next).visibility = View.INVISIBLE
                    } else {
                        requireView().findViewById<CustomTextView>(R.id.tv_test_next).visibility = View.VISIBLE
                    }
                }
            } else { // 结束
                showEndAnswerDialog(1)
            }
        }

        // Leaves the review view and reloads the list. It re-enables the refresh that
        // getLessonPaperCon turned off when it opened the paper.
        requireView().findViewById<CustomTextView>(R.id.tv_end_backsee).clickWithTrigger {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
            requireView().findViewById<LinearLayout>(R.id.ll_test_list).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_test_question).visibility = View.GONE
            initData()
        }
    }

    /**
     * Both ids are read again on each call, and isShow is passed unchanged to execute.
     */
    private fun initData(isShow: Boolean = false) {
        getLessonPapers.id = BaseApplication.basePreferences!!.userId
        getLessonPapers.lesson_id = lessonInfoBean!!.data!!.id.toString()
        getLessonPapers.execute(isShow)
    }

    /**
     * Sends one entry per question, in liveTestCountAdapter order. The defaults post a draft;
     * showEndAnswerDialog passes 1, "1" and true for the hand-in. execute gets type as its second
     * argument, and postLessonSubAnswers.onSuccess acts only when type is 1.
     */
    private fun submitAnswer(type: Int = 0, is_sub: String = "0", isShow: Boolean = false) {
        val resultAnswers = ArrayList<String>()
        liveTestCountAdapter!!.data.forEach {
            // A single-choice answer is sent as stored. Any other type has the characters of
            // user_choose passed to ConventionalUtils.listToAnySpace with "|", so "AC" is given as
            // A and C.
            if (it.type != null && it.type == 1) { //判断试卷中题目类型 单选题
                resultAnswers.add(
                    if (it.user_choose.isNullOrEmpty()) "Z" else it.user_choose!! // 未解答时为Z
                )
            } else {
                resultAnswers.add(if (it.user_choose.isNullOrEmpty()) {
                    "Z"
                } else ConventionalUtils.listToAnySpace(it.user_choose!!.toCharArray().toList(), "|"))
            }
        }
        postLessonSubAnswers.id = BaseApplication.basePreferences!!.userId
        postLessonSubAnswers.lesson_id = lessonInfoBean!!.data!!.id.toString()
        // Indexes the list with examinationPaperPosition, so this is only valid after a paper has
        // been opened from the list.
        postLessonSubAnswers.paper_id =
            liveTestsAdapter!!.data[examinationPaperPosition].id.toString()
        postLessonSubAnswers.answers = ConventionalUtils.listToStringseparated(resultAnswers)
        postLessonSubAnswers.is_sub = is_sub
        postLessonSubAnswers.execute(isShow, type)
    }

    /**
     * 切换题目 加载布局
     */
    private fun changeTest(lessonData: LessonPaperConBean.Data) {
        // The title is the order number, the question and a single or multiple choice label,
        // followed by the answer in a second colour. In answering mode an empty answer shows
        // "未答题". In review mode null or "Z" shows "未答题", so the placeholder is never displayed.
        // For example, order 3, type 1 and choice "B" give "3.<question>        单选题 " followed by
        // "B".
        if (liveTestOptionsAdapter!!.testType == 1) {
            spanTestTitle(
                "${lessonData.order}.${lessonData.question}        ${
                    if (lessonData.type != null && lessonData.type == 1) {
                        "单选题"
                    } else "多选题"
                } ",
                if (lessonData.user_choose.isNullOrEmpty()) "未答题" else lessonData.user_choose!!
            )
        } else {
            spanTestTitle(
                "${lessonData.order}.${lessonData.question}        ${
                    if (lessonData.type != null && lessonData.type == 1) {
                        "单选题"
                    } else "多选题"
                } ",
                if (lessonData.user_choose == "Z") "未答题" else lessonData.user_choose ?: "未答题"
            )
        }
        // A null type counts as multiple choice here, matching the title label and submitAnswer.
        liveTestOptionsAdapter!!.isSingleChoice = lessonData.type != null && lessonData.type == 1
        // The adapter gets the current answer (an empty string when null) before setNewData, so
        // the first draw already marks the chosen options.
        liveTestOptionsAdapter!!.resultAnswers = lessonData.user_choose ?: ""
        liveTestOptionsAdapter!!.setNewData(lessonData.answers)
        // The listener is replaced on every changeTest and captures this lessonData, so taps
        // always write to the question being shown.
        liveTestOptionsAdapter!!.onItemClickListener =
            object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                    view: View?,
                    position: Int
                ) { // 点击选项
                    // In review mode (testType 2) option taps do nothing.
                    if (liveTestOptionsAdapter!!.testType == 1) { // 答题中才可点击选项
                        // isSingleChoice was set in changeTest, true when type == 1.
                        if (liveTestOptionsAdapter!!.isSingleChoice) { // 单选

                            // A single-choice tap replaces any earlier answer with the tapped
                            // option's choice.
                            lessonData.user_choose =
                                liveTestOptionsAdapter!!.data[position].choice // 单选答案赋值

                        } else { // 多选
                            // In the multi-choice branch user_choose is cleared first and then
                            // rebuilt from every option whose is_write is 1, in adapter order.
                            // For example, options A and C ticked give "AC" regardless of tap
                            // order.
                            lessonData.user_choose = ""
                            // An is_write of null counts as unticked, so the first tap on a
                            // fresh option ticks it.
                            if (liveTestOptionsAdapter!!.data[position].is_write == null ||
                                liveTestOptionsAdapter!!.data[position].is_write == 0
                            ) {
                                liveTestOptionsAdapter!!.data[position].is_write = 1
                            } else if (liveTestOptionsAdapter!!.data[position].is_write == 1) {
                                liveTestOptionsAdapter!!.data[position].is_write = 0
                            }
                            // Rebuilt from every option after the toggle, so untapping the only
                            // ticked option leaves user_choose empty, which the title shows as
                            // "未答题".
                            liveTestOptionsAdapter!!.data.forEach {
                                if (it.is_write == 1) {
                                    lessonData.user_choose += it.choice
                                }
                            }
                        }

                        // Redrawn with the new answer so the title follows each tap.
                        spanTestTitle(
                            "${lessonData.order}.${lessonData.question}        ${
                                if (lessonData.type != null && lessonData.type == 1) {
                                    "单选题"
                                } else "多选题"
                            } ",
                            if (lessonData.user_choose.isNullOrEmpty()) "未答题" else lessonData.user_choose!!
                        )

                        // Non-null here, because both branches above have just assigned
                        // user_choose.
                        liveTestOptionsAdapter!!.resultAnswers = lessonData.user_choose!!
                        liveTestOptionsAdapter!!.notifyDataSetChanged()

                        // Progress counts every question in the paper with a non-empty answer, not
                        // just the current one; for example, 2 of 5 answered shows 2/5.
                        var testCount = 0

                        liveTestCountAdapter!!.data.forEach {
                            if (!it.user_choose.isNullOrEmpty()) {
                                testCount += 1
                            }
                        }

                        requireView().findViewById<TextView>(R.id.tv_current_title_num).text =
                            "测试进度:\n${testCount}/${liveTestCountAdapter!!.data.size}"

                        // Redraws the strip so it reflects the updated user_choose values while
                        // keeping the current question highlighted.
                        liveTestCountAdapter!!.currentTitle = currentTestPosition
                        liveTestCountAdapter!!.notifyDataSetChanged()

                        // Runs with the defaults on every tap, so each change posts the whole
                        // paper as a draft while the student stays on the question.
                        submitAnswer()
                    }
                }
            }

    }

    /**
     * Both parts use a 15 dp size, since the second argument of AbsoluteSizeSpan set to true makes
     * the size dip. Only the colours differ: color_32 for the question and color_main for the
     * answer.
     */
    private fun spanTestTitle(beforeText: String, afterText: String) {
        // beforeText.length is the boundary between the two parts. The answer spans run from it to
        // span.length after the append.
        val span = SpannableStringBuilder(beforeText)
        span.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.color_32)
            ), 0, beforeText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        span.setSpan(
            AbsoluteSizeSpan(15, true),
            0, beforeText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        span.append(afterText)
        span.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.color_main)
            ), beforeText.length, span.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        span.setSpan(
            AbsoluteSizeSpan(15, true),
            beforeText.length, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.tv_test_titles).text = span
    }

    /**
     * type 0 asks whether to stop answering and only goes back to the list. Any other value asks
     * whether to hand in and posts the answers as final.
     */
    private fun showEndAnswerDialog(type: Int) {
        val fullScreenDialog = FullScreenDialog(context) // 弹框
        val endAnswerView =
            View.inflate(context, R.layout.dialog_end_answer, null)
        // 将新View添加缩放因子
        fullScreenDialog.setContentView(
            ScaleScreenHelperFactory.getInstance().loadViewGroup(endAnswerView as ViewGroup?))
        // Full width and wrapped height; it is set after setContentView, on the scaled copy of the
        // layout.
        fullScreenDialog.setWH(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        if (type == 0) {
            endAnswerView.findViewById<TextView>(R.id.tv_end_title).text = "是否终止答题？"
            // Stopping answering sends nothing more; answers already posted as drafts by
            // submitAnswer are not sent again.
            endAnswerView.findViewById<TextView>(R.id.tv_end_answer_confirm).clickWithTrigger {
                fullScreenDialog.dismiss()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
                requireView().findViewById<LinearLayout>(R.id.ll_test_list).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_test_question).visibility = View.GONE
                initData()
            }
        } else {
            endAnswerView.findViewById<TextView>(R.id.tv_end_title).text = "是否确认交卷？"
            endAnswerView.findViewById<TextView>(R.id.tv_end_answer_confirm).clickWithTrigger {
                // Posts as a hand-in with type 1, is_sub "1" and isShow true. The dialog closes at
                // once, but the return to the list waits for postLessonSubAnswers.onSuccess.
                submitAnswer(1, "1", true)
                fullScreenDialog.dismiss()
            }
        }
        // Cancel only closes the dialog, in both modes.
        endAnswerView.findViewById<TextView>(R.id.tv_end_answer_cancel).clickWithTrigger {
            fullScreenDialog.dismiss()
        }
        fullScreenDialog.show()
    }

    /**
     * Loads the paper list for the lesson; it runs from initData on start, on pull, after a
     * hand-in and on every return from a paper.
     */
    val getLessonPapers =
        GetLessonPapers(object : AsyCallBack<LessonPapersBean>() {
            override fun onSuccess(
                toast: String?,
                type: Int,
                t: LessonPapersBean?
            ) {
                // Only code 0 updates the list. selectItem is cleared before new rows arrive, and
                // test_count is passed to the host activity's DataCallBack.onRefreshTest.
                if (t!!.code != null && t.code == 0) {
                    liveTestsAdapter!!.selectItem = -1 // 清除选中状态
                    liveTestsAdapter!!.setNewData(t.data!!.list)
                    (getAppCallBack(LiveClassroomActivity::class.java) as LiveClassroomActivity.DataCallBack)
                        .onRefreshTest(t.data!!.test_count!!)
                }
            }

            override fun onEnd(toast: String?, type: Int) {
                // The reply can arrive after the view is gone, and requireView would then throw.
                if (view == null) return
                // Ends the pull animation after the request finishes, whether it succeeded or not,
                // with a 500 ms delay.
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500) // 结束刷新
            }
        })

    /**
     * Loads the questions of the tapped paper. Its callback switches the screen to the question
     * view in whichever mode testType was set to before execute.
     */
    val getLessonPaperCon =
        GetLessonPaperCon(object : AsyCallBack<LessonPaperConBean>() {
            override fun onSuccess(
                toast: String?,
                type: Int,
                t: LessonPaperConBean?
            ) {
                if (view == null) return
                if (t!!.code != null && t.code == 0) {
                    // Answering mode shows the stop button, hides the review-exit bar and starts
                    // progress at 0/size. Review mode does the opposite and counts answers that
                    // are neither empty nor "Z".
                    if (liveTestOptionsAdapter!!.testType == 1) {
                        requireView().findViewById<RelativeLayout>(R.id.re_end_backsee).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tv_end_answer).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_current_title_num).text =
                            "测试进度:\n0/${t.data!!.size}"
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.re_end_backsee).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_end_answer).visibility = View.INVISIBLE
                        var testCount = 0
                        t.data!!.forEach {
                            if (!it.user_choose.isNullOrEmpty() && it.user_choose != "Z") testCount += 1
                        }
                        requireView().findViewById<TextView>(R.id.tv_current_title_num).text =
                            "测试进度:\n${testCount}/${t.data!!.size}"
                    }
                    // Refresh is turned off while the question view is shown, so a pull cannot
                    // reload the list behind the open paper.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)
                    requireView().findViewById<LinearLayout>(R.id.ll_test_list).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_test_question).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_test_subject).text =
                        liveTestsAdapter!!.data[examinationPaperPosition].title
                    // currentTitle is set before setNewData so the strip first draws with question
                    // 0 highlighted.
                    liveTestCountAdapter!!.currentTitle = 0 // 从第一个题开始
                    liveTestCountAdapter!!.setNewData(t.data)
                    // If the paper has no questions, the question view still opens, but changeTest
                    // is not called and currentTestPosition keeps its old value.
                    if (t.data!!.isNotEmpty()) { // 试题不为空
                        currentTestPosition = 0
                        changeTest(t.data!![0])
                        if (liveTestOptionsAdapter!!.testType == 1) { // 当前答题状态
                            requireView().findViewById<CustomTextView>(R.id.tv_test_next).visibility = View.VISIBLE
                            // With one question, the first question is also the last, so the next
                            // button starts as the hand-in button.
                            if (t.data!!.size == 1) { // 只有一道题
                                requireView().findViewById<CustomTextView>(R.id.tv_test_next).setBackgroundColor(
                                    ContextCompat.getColor(requireContext(), R.color.color_main)
                                )
                                requireView().findViewById<CustomTextView>(R.id.tv_test_next).text =
                                    "结束答题"
                                requireView().findViewById<CustomTextView>(R.id.tv_test_next).setTextColor(
                                    ContextCompat.getColor(requireContext(), R.color.color_white)
                                )
                            } else if (t.data!!.size > 1) { // 大于1道题
                                requireView().findViewById<CustomTextView>(R.id.tv_test_next).visibility = View.VISIBLE
                                requireView().findViewById<CustomTextView>(R.id.tv_test_next).setBackgroundColor(
                                    ContextCompat.getColor(requireContext(), R.color.color_main)
                                )
                                requireView().findViewById<CustomTextView>(R.id.tv_test_next).setBackgroundColor(
                                    ContextCompat.getColor(requireContext(), R.color.color_EC)
                                )
                                requireView().findViewById<CustomTextView>(R.id.tv_test_next).text =
                                    "下一题"
                                requireView().findViewById<CustomTextView>(R.id.tv_test_next).setTextColor(
                                    ContextCompat.getColor(requireContext(), R.color.color_32)
                                )
                            } else { // 0道题
                                requireView().findViewById<CustomTextView>(R.id.tv_test_next).visibility = View.INVISIBLE
                            }
                        } else {
                            if (t.data!!.size > 1) { // 大于1道题
                                requireView().findViewById<CustomTextView>(R.id.tv_test_next).visibility = View.VISIBLE
                                requireView().findViewById<CustomTextView>(R.id.tv_test_next).setBackgroundColor(
                                    ContextCompat.getColor(requireContext(), R.color.color_main)
                                )
                                requireView().findViewById<CustomTextView>(R.id.tv_test_next).setBackgroundColor(
                                    ContextCompat.getColor(requireContext(), R.color.color_EC)
                                )
                                requireView().findViewById<CustomTextView>(R.id.tv_test_next).text =
                                    "下一题"
                                requireView().findViewById<CustomTextView>(R.id.tv_test_next).setTextColor(
                                    ContextCompat.getColor(requireContext(), R.color.color_32)
                                )
                            } else { // 0道题
                                requireView().findViewById<CustomTextView>(R.id.tv_test_next).visibility = View.INVISIBLE
                            }
                        }
                        // A paper always opens on question 0, so the back button starts hidden in
                        // both modes.
                        requireView().findViewById<CustomTextView>(R.id.tv_test_last).visibility = View.INVISIBLE
                    }
                }
            }
        })

    /**
     * Posts the answers. Drafts arrive here with type 0 and change nothing on screen; only a
     * hand-in (type 1) returns to the list.
     */
    val postLessonSubAnswers =
        PostLessonSubAnswers(object : AsyCallBack<LessonSubAnswersBean>() {
            override fun onSuccess(
                toast: String?,
                type: Int,
                t: LessonSubAnswersBean?
            ) {
                if (view == null) return
                if (t!!.code != null && t.code == 0) { //点击完成、交卷
                    // A successful hand-in does the same reset as leaving review: refresh on, list
                    // shown, questions hidden and the list reloaded.
                    if (type == 1) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
                        requireView().findViewById<LinearLayout>(R.id.ll_test_list).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.ll_test_question).visibility = View.GONE
                        initData()
                    }
                }
                // For a hand-in the server message is shown whether or not code is 0, so a failed
                // hand-in is reported while the student stays on the questions.
                if(type == 1) {
                    UtilToast.show(t.message)
                }
            }
        })

    /**
     * Registered in initView. refreshTests gives the holder of this callback a way to close any
     * open paper and reload the list, with the same steps used after a hand-in.
     */
    inner class DataCallBack : AppCallBack {
        fun refreshTests() {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
            requireView().findViewById<LinearLayout>(R.id.ll_test_list).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_test_question).visibility = View.GONE
            initData()
        }
    }
}
