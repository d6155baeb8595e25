/*
 * This activity runs a question-by-question test or, when the test was already answered, shows its
 * stored result. getHeartTestDetail fills the count adapter, whose currentTitle index and each
 * item's user_choose are the shared state read by navigation, the options list, the progress text
 * and submission. Moving between questions sets currentTitle first and then calls startAnimTrans,
 * which slides the title card out and loads the new question in its end callback. Submission
 * gathers every user_choose in list order and posts them, and on success getHeartTestLog swaps the
 * question views for the result views.
 */
package com.peldera.easecampus.main.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetHeartTestDetail
import com.peldera.easecampus.base.conn.api.GetHeartTestLog
import com.peldera.easecampus.base.conn.api.PostHeartSubAnswers
import com.peldera.easecampus.base.conn.bean.HeartSubAnswersBean
import com.peldera.easecampus.base.conn.bean.HeartTestDetailBean
import com.peldera.easecampus.base.conn.bean.HeartTestLogBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.base.view.FullScreenDialog
import com.peldera.easecampus.base.view.MyScrollView
import com.peldera.easecampus.base.view.ShadowLayout
import com.peldera.easecampus.main.adapter.PsychologicalTestDetailCountAdapter
import com.peldera.easecampus.main.adapter.PsychologicalTestOptionsAdapter
import com.peldera.easecampus.main.adapter.PsychologicalTestResultAdapter
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import com.yh.superhelperx.util.UtilToast

import java.util.ArrayList

/**
 * Screen state is kept in the view visibilities: while ll_test_result is visible the screen is in
 * result mode, and both the back logic and the count-item clicks branch on that.
 */
class PsychologicalTestDetailActivity : AppV4Activity() {
    /**
     * All three adapters are created in initView and then used with !!, so nothing may read them
     * before onCreate has run initView.
     */
    var psychologicalTestDetailCountAdapter: PsychologicalTestDetailCountAdapter? = null
    var psychologicalTestOptionsAdapter: PsychologicalTestOptionsAdapter? = null
    var psychologicalTestResultAdapter: PsychologicalTestResultAdapter? = null

    /**
     * On code 0 the progress shows 0 of the total, the questions go to the count adapter, and the
     * first question is loaded. Any other code only shows a toast.
     */
    val getHeartTestDetail = GetHeartTestDetail(object : AsyCallBack<HeartTestDetailBean>() {
        override fun onSuccess(toastMsg: String?, type: Int, t: HeartTestDetailBean?) {
            when (t!!.code) {
                0 -> {
                    // t.data is asserted non-null here, so a code-0 reply without data throws
                    // instead of showing the empty view.
                    findViewById<TextView>(R.id.tv_current_title_num).text = "测试进度:\n0/${t.data!!.size}"
                    psychologicalTestDetailCountAdapter!!.setNewData(t.data)
                    if (t.data.isNotEmpty()) {
                        findViewById<MyScrollView>(R.id.sl_test).visibility = View.VISIBLE
                        findViewById<ShadowLayout>(R.id.sl_progress).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_test).visibility = View.VISIBLE
                        // With one question, the next button is styled as the finish button here.
                        // That restyle normally runs only after a slide animation, and for a
                        // single question the click goes straight to the submit dialog with no
                        // slide.
                        if (t.data.size == 1) {
                            findViewById<CustomTextView>(R.id.tv_next_topic)
                                .setBackgroundColor(ContextCompat.getColor(context, R.color.color_main))
                            findViewById<CustomTextView>(R.id.tv_next_topic)
                                .setTextColor(ContextCompat.getColor(context, R.color.color_white))
                            findViewById<CustomTextView>(R.id.tv_next_topic).text = "结束答题"
                        }
                        // The first question is loaded directly, without animation. The adapter's
                        // currentTitle is not set here.
                        changeTest(t.data[0])
                    } else {
                        findViewById<MyScrollView>(R.id.sl_test).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_empty_view).visibility = View.VISIBLE
                    }
                }
                else -> {
                    UtilToast.show(t.message)
                }
            }
        }
    })

    /**
     * Every reply shows its message as a toast, including on success. Code 0 also chains to
     * getHeartTestLog, using the same user and test id, to show the result.
     */
    val postHeartSubAnswers = PostHeartSubAnswers(object : AsyCallBack<HeartSubAnswersBean>() {
        override fun onSuccess(toastMsg: String?, type: Int, t: HeartSubAnswersBean?) {
            when (t!!.code) {
                0 -> {
                    getHeartTestLog.id = BaseApplication.basePreferences.userId
                    getHeartTestLog.test_id = intent.getStringExtra("id")
                    getHeartTestLog.user_id = BaseApplication.basePreferences.userId
                    getHeartTestLog.execute()
                }
            }
            UtilToast.show(t.message)
        }
    })

    /**
     * On code 0 it switches to result mode: the question views and the stop button are hidden and
     * the result list and comment are shown. Other codes change nothing and show no toast.
     */
    val getHeartTestLog = GetHeartTestLog(object : AsyCallBack<HeartTestLogBean>() {
        override fun onSuccess(toastMsg: String?, type: Int, t: HeartTestLogBean?) {
            when (t!!.code) {
                0 -> {
                    findViewById<ShadowLayout>(R.id.sl_progress).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_test).visibility = View.GONE
                    // Hiding tv_right removes the stop action. From here on onBackPressed finishes
                    // directly, because ll_test_result is visible.
                    findViewById<TextView>(R.id.tv_right).visibility = View.GONE

                    findViewById<LinearLayout>(R.id.ll_test_result).visibility = View.VISIBLE
                    findViewById<MyScrollView>(R.id.sl_test).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_test_result_title).text = "${intent.getStringExtra("title")} 测试结果"
                    // t.data is asserted non-null. Its comments list feeds the result list, and
                    // its single comment goes to the text below.
                    psychologicalTestResultAdapter!!.setNewData(t.data!!.comments)
                    findViewById<TextView>(R.id.tv_test_result_comment).text = t.data.comment
                }
            }
        }
    })


    /**
     * initView must run before initData, because the network callbacks started in initData
     * dereference the adapters with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_psychological_test_detail)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_title).text = "测试"
        // The stop label appears only in answering mode; otherwise the view is empty but still
        // routes clicks to onBackPressed.
        findViewById<TextView>(R.id.tv_right).text = if (intent.getStringExtra("is_answer") == "0") "终止测试" else ""
        findViewById<TextView>(R.id.tv_right).clickWithTrigger {
            onBackPressed()
        }

        findViewById<RecyclerView>(R.id.rv_psychological_test_detail_count).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        psychologicalTestDetailCountAdapter = PsychologicalTestDetailCountAdapter()
        findViewById<RecyclerView>(R.id.rv_psychological_test_detail_count).adapter =
            psychologicalTestDetailCountAdapter
        // Tapping a question number jumps to it, but only while ll_test is visible. The slide
        // direction comes from comparing positions: with currentTitle 2, tapping 5 slides forward
        // (type 1) and tapping 1 slides back (type 0). Tapping the current number only refreshes
        // the list.
        psychologicalTestDetailCountAdapter!!.setOnItemClickListener { _, _, position ->
            if (findViewById<LinearLayout>(R.id.ll_test).visibility == View.VISIBLE) {
                if (position > psychologicalTestDetailCountAdapter!!.currentTitle) {
                    psychologicalTestDetailCountAdapter!!.currentTitle = position
                    startAnimTrans(1)
                } else if (position < psychologicalTestDetailCountAdapter!!.currentTitle) {
                    psychologicalTestDetailCountAdapter!!.currentTitle = position
                    startAnimTrans(0)
                }
                psychologicalTestDetailCountAdapter!!.notifyDataSetChanged()
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift on the first question.
                if (psychologicalTestDetailCountAdapter!!.currentTitle == 0) {
                    findViewById<CustomTextView>(R.id.tv_last_topic).visibility = View.INVISIBLE
                } else {
                    findViewById<CustomTextView>(R.id.tv_last_topic).visibility = View.VISIBLE
                }
            }
        }

        findViewById<RecyclerView>(R.id.rv_psychological_test_options).layoutManager = LinearLayoutManager(context)
        psychologicalTestOptionsAdapter = PsychologicalTestOptionsAdapter()
        findViewById<RecyclerView>(R.id.rv_psychological_test_options).adapter = psychologicalTestOptionsAdapter

        // Steps back one question and slides backward; nothing happens on the first question. If
        // the question area was hidden, it is shown again and the result area hidden.
        findViewById<CustomTextView>(R.id.tv_last_topic).clickWithTrigger {
            if (psychologicalTestDetailCountAdapter!!.currentTitle > 0) {
                psychologicalTestDetailCountAdapter!!.currentTitle--
                psychologicalTestDetailCountAdapter!!.notifyDataSetChanged()
                startAnimTrans(0)
                if (findViewById<LinearLayout>(R.id.ll_test).visibility == View.GONE) {
                    findViewById<LinearLayout>(R.id.ll_test).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_test_result).visibility = View.GONE
                }
                if (psychologicalTestDetailCountAdapter!!.currentTitle == 0) {
                    findViewById<CustomTextView>(R.id.tv_last_topic).visibility = View.INVISIBLE
                } else {
                    findViewById<CustomTextView>(R.id.tv_last_topic).visibility = View.VISIBLE
                }
            }
        }

        // The back button is always shown, because any press moves away from or past the first
        // question. Example: with 5 questions and currentTitle 4, 4 < 4 is false, so the submit
        // dialog opens instead of advancing.
        findViewById<CustomTextView>(R.id.tv_next_topic).clickWithTrigger {
            findViewById<CustomTextView>(R.id.tv_last_topic).visibility = View.VISIBLE
            if (psychologicalTestDetailCountAdapter!!.currentTitle <
                psychologicalTestDetailCountAdapter!!.data.size - 1
            ) {
                psychologicalTestDetailCountAdapter!!.currentTitle++
                psychologicalTestDetailCountAdapter!!.notifyDataSetChanged()
                startAnimTrans(1)
            } else {
                showEndTestDialog(1)
            }
        }

        findViewById<RecyclerView>(R.id.rv_psychological_test_result).layoutManager = LinearLayoutManager(context)
        psychologicalTestResultAdapter = PsychologicalTestResultAdapter()
        findViewById<RecyclerView>(R.id.rv_psychological_test_result).adapter = psychologicalTestResultAdapter
    }

    /**
     * The "is_answer" extra picks the mode. "0" fetches the questions, and any other value,
     * including a missing extra, fetches the stored result. The "id" extra is sent as test_id.
     */
    private fun initData() {
        if (intent.getStringExtra("is_answer") == "0") {
            getHeartTestDetail.id = BaseApplication.basePreferences.userId
            getHeartTestDetail.test_id = intent.getStringExtra("id")
            getHeartTestDetail.execute()
        } else {
            getHeartTestLog.id = BaseApplication.basePreferences.userId
            getHeartTestLog.test_id = intent.getStringExtra("id")
            getHeartTestLog.user_id = BaseApplication.basePreferences.userId
            getHeartTestLog.execute()
        }
    }

    /**
     * Shows one question. It restores the saved choice, replaces the option rows, and rebinds the
     * option click listener. The listener captures this dataBean, so a tap writes the choice into
     * the question now on screen.
     */
    private fun changeTest(dataBean: HeartTestDetailBean.Data) {
        spanTestTitle("${dataBean.number}:  ", dataBean.question!!)
        // Set before setNewData, so the restored selection is in place when the new rows are
        // bound; an empty string stands for no choice yet.
        psychologicalTestOptionsAdapter!!.currentIndex = if (dataBean.user_choose.isNullOrEmpty()) "" else dataBean.user_choose!!
        psychologicalTestOptionsAdapter!!.setNewData(dataBean.answers)
        psychologicalTestOptionsAdapter!!.setOnItemClickListener { _, _, position ->
            psychologicalTestOptionsAdapter!!.currentIndex =
                psychologicalTestOptionsAdapter!!.data[position].choice!!
            psychologicalTestOptionsAdapter!!.notifyDataSetChanged()
            // The choice is stored on the shared question item. Submission and the progress count
            // both read this later.
            dataBean.user_choose = psychologicalTestOptionsAdapter!!.data[position].choice
            psychologicalTestDetailCountAdapter!!.notifyDataSetChanged()
            // Progress is recounted over all questions instead of incremented, so changing an
            // existing answer does not raise it. Example: 3 of 10 answered gives "3/10".
            var notNullItemCount = 0
            psychologicalTestDetailCountAdapter!!.data.forEach {
                if (!it.user_choose.isNullOrEmpty()) {
                    notNullItemCount++
                }
            }
            findViewById<TextView>(R.id.tv_current_title_num).text = "测试进度:\n$notNullItemCount/${
                psychologicalTestDetailCountAdapter!!.data.size
            }"
        }
    }

    /**
     * Builds the title as a numbered prefix in color_37 at 17 dp, followed by the question in
     * color_84 at 13 dp. Example: a prefix "3:  " has length 4, so the prefix spans cover 0 to 4
     * and the question spans cover 4 to the end.
     */
    private fun spanTestTitle(beforeText: String, afterText: String) {
        val style = SpannableStringBuilder(beforeText)
        style.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_37)),
            0,
            beforeText.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        style.setSpan(
            AbsoluteSizeSpan(17, true),
            0,
            beforeText.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The prefix colour span is end-inclusive, so this append stretches it over the question
        // text too; a second colour span is then set over that same range.
        style.append(afterText)
        style.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_84)),
            beforeText.length,
            style.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        style.setSpan(
            AbsoluteSizeSpan(13, true),
            beforeText.length,
            style.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tv_test_title).text = style
    }

    /**
     * Type 0 slides backward: the card moves right off screen and comes back from the left. Any
     * other type slides forward the opposite way. Each half takes 250 ms, and the question is
     * swapped between the halves.
     */
    private fun startAnimTrans(type: Int) {
        if (type == 0) {
            // Only an end value is given, so the move starts from the card's current translationX.
            val titleAnim = ObjectAnimator.ofFloat(
                findViewById<ShadowLayout>(R.id.sl_title),
                "translationX",
                ConventionalUtils.getScreenWidth(this).toFloat()
            )
            titleAnim.duration = 250
            titleAnim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // currentTitle is read when the slide-out ends, not when it starts, so the
                    // caller must update it before calling startAnimTrans.
                    this@PsychologicalTestDetailActivity.changeTest(
                        psychologicalTestDetailCountAdapter!!.data[psychologicalTestDetailCountAdapter!!.currentTitle]
                    )
                    // The next button is restyled by position: before the last question it reads
                    // "下一题" in the grey style, and on the last it becomes the "结束答题" button.
                    if (psychologicalTestDetailCountAdapter!!.currentTitle <
                        psychologicalTestDetailCountAdapter!!.data.size - 1
                    ) {
                        findViewById<CustomTextView>(R.id.tv_next_topic)
                            .setBackgroundColor(ContextCompat.getColor(context, R.color.color_EC))
                        findViewById<CustomTextView>(R.id.tv_next_topic)
                            .setTextColor(ContextCompat.getColor(context, R.color.color_32))
                        findViewById<CustomTextView>(R.id.tv_next_topic).text = "下一题"
                    } else {
                        findViewById<CustomTextView>(R.id.tv_next_topic)
                            .setBackgroundColor(ContextCompat.getColor(context, R.color.color_main))
                        findViewById<CustomTextView>(R.id.tv_next_topic)
                            .setTextColor(ContextCompat.getColor(context, R.color.color_white))
                        findViewById<CustomTextView>(R.id.tv_next_topic).text = "结束答题"
                    }

                    // The card re-enters from the side opposite to where it left and settles at 0.
                    val translateAnim = ObjectAnimator.ofFloat(
                        findViewById<ShadowLayout>(R.id.sl_title),
                        "translationX",
                        -ConventionalUtils.getScreenWidth(this@PsychologicalTestDetailActivity).toFloat(),
                        0F
                    )
                    translateAnim.duration = 250
                    translateAnim.start()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
            titleAnim.start()
        } else {
            // The forward slide gives both ends explicitly, from 0 to minus the screen width.
            val titleAnim = ObjectAnimator.ofFloat(
                findViewById<ShadowLayout>(R.id.sl_title),
                "translationX",
                0F,
                -ConventionalUtils.getScreenWidth(this).toFloat()
            )
            titleAnim.duration = 250
            titleAnim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    this@PsychologicalTestDetailActivity.changeTest(
                        psychologicalTestDetailCountAdapter!!.data[psychologicalTestDetailCountAdapter!!.currentTitle]
                    )
                    if (psychologicalTestDetailCountAdapter!!.currentTitle <
                        psychologicalTestDetailCountAdapter!!.data.size - 1
                    ) {
                        findViewById<CustomTextView>(R.id.tv_next_topic)
                            .setBackgroundColor(ContextCompat.getColor(context, R.color.color_EC))
                        findViewById<CustomTextView>(R.id.tv_next_topic)
                            .setTextColor(ContextCompat.getColor(context, R.color.color_32))
                        findViewById<CustomTextView>(R.id.tv_next_topic).text = "下一题"
                    } else {
                        findViewById<CustomTextView>(R.id.tv_next_topic)
                            .setBackgroundColor(ContextCompat.getColor(context, R.color.color_main))
                        findViewById<CustomTextView>(R.id.tv_next_topic)
                            .setTextColor(ContextCompat.getColor(context, R.color.color_white))
                        findViewById<CustomTextView>(R.id.tv_next_topic).text = "结束答题"
                    }

                    val translateAnim = ObjectAnimator.ofFloat(
                        findViewById<ShadowLayout>(R.id.sl_title),
                        "translationX",
                        ConventionalUtils.getScreenWidth(this@PsychologicalTestDetailActivity).toFloat(),
                        0F
                    )
                    translateAnim.duration = 250
                    translateAnim.start()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
            titleAnim.start()
        }
    }

    /**
     * Type 0 confirms stopping: confirming closes the screen without sending anything. Any other
     * type confirms submission. In both cases cancel only dismisses the dialog.
     */
    private fun showEndTestDialog(type: Int) {
        val endTestDialog = FullScreenDialog(context)
        val dialogRoot = View.inflate(context, R.layout.dialog_end_test, null)
        // The inflated layout goes through the scale helper before use as content, and dialogRoot
        // is still used afterward for lookups.
        endTestDialog.setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup(dialogRoot as ViewGroup))
        endTestDialog.setDimAmount(0.8f)
        if (type == 0) {
            dialogRoot.findViewById<TextView>(R.id.tv_title).text = "是否终止当前测试"
            dialogRoot.findViewById<TextView>(R.id.tv_confirm).clickWithTrigger {
                endTestDialog.dismiss()
                finish()
            }
        } else {
            dialogRoot.findViewById<TextView>(R.id.tv_title).text = "是否确认交卷？"
            dialogRoot.findViewById<TextView>(R.id.tv_confirm).clickWithTrigger {
                endTestDialog.dismiss()
                // Answers are gathered in question order. At the first unanswered question it
                // toasts and leaves the click handler, so nothing is posted for a partial test.
                val list = ArrayList<String>()
                psychologicalTestDetailCountAdapter!!.data.forEach {
                    if (it.user_choose.isNullOrEmpty()) {
                        UtilToast.show("请完成全部测试题")
                        return@clickWithTrigger
                    }
                    list.add(it.user_choose!!)
                }
                postHeartSubAnswers.id = BaseApplication.basePreferences.userId
                postHeartSubAnswers.test_id = intent.getStringExtra("id")
                // The ordered choices are joined into one string by ConventionalUtils and sent as
                // answers.
                postHeartSubAnswers.answers = ConventionalUtils.listToStringseparated(list)
                postHeartSubAnswers.execute()
            }
        }
        dialogRoot.findViewById<TextView>(R.id.tv_cancel).clickWithTrigger {
            endTestDialog.dismiss()
        }
        endTestDialog.show()
    }

    /**
     * In result mode back closes the screen at once; while answering, it asks first through the
     * stop dialog. The toolbar back and the stop label both route here too.
     */
    override fun onBackPressed() {
        if (findViewById<LinearLayout>(R.id.ll_test_result).visibility == View.VISIBLE) {
            finish()
        } else {
            showEndTestDialog(0)
        }
    }
}
