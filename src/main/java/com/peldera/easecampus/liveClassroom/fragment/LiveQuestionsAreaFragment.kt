/*
 * Shows a live lesson's question list, filling it from the GetLessonAskLog history request and
 * then updating it from events pushed into MeetingQuestionCallBack: "ask" appends a question and
 * "ask_handle" marks one answered. The first load (type 0) appends and jumps to the bottom, while
 * pull-to-refresh (type 1) sends the first shown item's id and inserts the returned page at the
 * top. A teacher tapping an unanswered item fires PostLessonAskHandle, whose success marks that
 * row and reports the new ask count to the activity. A running scroll offset decides whether new
 * questions auto-scroll into view.
 */
package com.peldera.easecampus.liveClassroom.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetLessonAskLog
import com.peldera.easecampus.base.conn.api.PostLessonAskHandle
import com.peldera.easecampus.base.conn.bean.LessonAskHandleBean
import com.peldera.easecampus.base.conn.bean.LessonAskLogBean
import com.peldera.easecampus.base.conn.bean.LessonInfoBean
import com.peldera.easecampus.base.view.SmoothScrollLayoutManager
import com.peldera.easecampus.liveClassroom.activity.LiveClassroomActivity
import com.peldera.easecampus.liveClassroom.adapter.LiveQuestionsAreaAdapter
import com.peldera.easecampus.liveClassroom.liveBean.LiveDataBean
import com.yh.superhelperx.app.AppCallBack
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast

class LiveQuestionsAreaFragment : AppV4Fragment() {

    /**
     * Copied from the host LiveClassroomActivity in initView; initData dereferences it, so
     * initView must run before initData.
     */
    var lessonInfoBean: LessonInfoBean? = null
    /**
     * Holds the most recent response; after a refresh it holds the older page, so the next pull
     * uses that page's first id and walks further back.
     */
    var lessonAskLogBean: LessonAskLogBean? = null
    var liveQuestionsAreaAdapter: LiveQuestionsAreaAdapter? = null
    var rvHeight = 0       // rv的高度
    var scrollY = 0        // 总滚动距离
    var isScrollDown = true    // 可滚动到底部
    /**
     * Registered through setAppCallBack so pushed live events reach this list.
     */
    inner class MeetingQuestionCallBack : AppCallBack {
        fun onCommentListener(liveDataBean: LiveDataBean) {
            when (liveDataBean.type) {
                "ask" -> {
                    // The new question goes at the end; it is scrolled to only when the user is
                    // already near the bottom.
                    liveQuestionsAreaAdapter!!.addData(liveDataBean)
                    if (isScrollDown) {
                        getRvLiveQuestionsArea().smoothScrollToPosition(liveQuestionsAreaAdapter!!.data.size - 1)
                        // Records the current offset as the reference point for the near-bottom
                        // check in the scroll listener.
                        rvHeight = scrollY
                    }
                }
                "ask_handle" -> {
                    // The event content carries the handled question's id; every item with that id
                    // is marked, and the whole list is redrawn because no position is tracked.
                    for (item in liveQuestionsAreaAdapter!!.data) {
                        if (liveDataBean.content == item.id) {
                            item.is_answer = 1
                        }
                    }
                    liveQuestionsAreaAdapter!!.notifyDataSetChanged()
                }
            }
        }

        fun scrollToDown() {
            // Skipped when the list is empty, since size - 1 would be -1; the 50 ms delay lets the
            // layout settle before scrolling.
            if (liveQuestionsAreaAdapter!!.data.isNotEmpty()) {
                getRvLiveQuestionsArea().postDelayed({
                    getRvLiveQuestionsArea().smoothScrollToPosition(liveQuestionsAreaAdapter!!.data.size - 1)
                }, 50)
            }
        }
    }

    override fun layoutId() = R.layout.fragment_live_questions_area

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initView()
        initData()
    }

    private fun initView() {
        setAppCallBack(MeetingQuestionCallBack())

        lessonInfoBean = (activity as LiveClassroomActivity).lessonInfoBean

        // Load-more is off; only the pull-down gesture fetches older questions.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            // 下拉加载
            if (lessonAskLogBean != null && lessonAskLogBean!!.data!!.isNotEmpty()) {
                initData(1, lessonAskLogBean!!.data!![0].id.toString())
            } else {
                getRefresh().finishRefresh(0)
            }
        }

        getRvLiveQuestionsArea().layoutManager = SmoothScrollLayoutManager(context)
        liveQuestionsAreaAdapter = LiveQuestionsAreaAdapter()
        getRvLiveQuestionsArea().adapter = liveQuestionsAreaAdapter
        // Starts with an empty list so later addData calls and data reads have a list to work on.
        liveQuestionsAreaAdapter!!.setNewData(ArrayList())
        liveQuestionsAreaAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ll_question_resolve -> {
                    // 老师已阅提问
                    if (BaseApplication.basePreferences.getUserType() == "2") {
                        if (liveQuestionsAreaAdapter!!.data[position].is_answer == 0) {
                            // Saved so the response callback knows which row to update.
                            currentPosition = position
                            postLessonAskHandle.id = BaseApplication.basePreferences.getUserId()
                            postLessonAskHandle.message_id = liveQuestionsAreaAdapter!!.data[position].id.toString()
                            postLessonAskHandle.execute()
                        }
                    }
                }
            }
        }

        getRvLiveQuestionsArea().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy
                // Near the bottom means within 500 px of the reference offset, e.g. rvHeight 2000
                // with scrollY 1600 is true, but scrollY 1400 is false.
                isScrollDown = scrollY > rvHeight - 500
            }
        })
    }

    /**
     * type 0 is the first load with an empty message_id; type 1 is a refresh from a cursor, and
     * onSuccess branches on it to append or prepend.
     */
    private fun initData(type:Int = 0, message_id: String = "") {
        getLessonAskLog.id = BaseApplication.basePreferences.getUserId()
        getLessonAskLog.lesson_id = lessonInfoBean!!.data!!.id.toString()
        getLessonAskLog.message_id = message_id
        getLessonAskLog.execute(false, type)
    }

    private fun getRvLiveQuestionsArea(): RecyclerView {
        return requireView().findViewById(R.id.rv_live_questions_area)
    }

    private fun getRefresh(): SmartRefreshLayout {
        return requireView().findViewById(R.id.refresh)
    }

    val getLessonAskLog = GetLessonAskLog(object : AsyCallBack<LessonAskLogBean?>() {
        override fun onSuccess(toast: String?, type: Int, t: LessonAskLogBean?) {
            // The response may arrive after the fragment's view is gone, so it is ignored then.
            if (view == null) return
            if (t!!.code == 0) {
                lessonAskLogBean = t
                if (type == 0) {
                    liveQuestionsAreaAdapter!!.addData(t.data!!)
                    if (liveQuestionsAreaAdapter!!.data.isNotEmpty()) {
                        // 延迟50ms后滚动到底部
                        requireView().findViewById<RecyclerView>(R.id.rv_live_questions_area).postDelayed({
                            // The first load jumps without animation rather than smooth scrolling.
                            requireView().findViewById<RecyclerView>(R.id.rv_live_questions_area).scrollToPosition(
                                liveQuestionsAreaAdapter!!.data.size - 1)
                        }, 50)
                    }
                } else {
                    // Older questions are inserted at index 0 so they appear above the ones
                    // already shown.
                    liveQuestionsAreaAdapter!!.addData(0, t.data!!)
                }
            }
        }

        override fun onEnd(toast: String?, type: Int) {
            if (view == null) return
            // Ends the pull-to-refresh animation with a 500 ms delay.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
        }
    })

    /**
     * Stays -1 until a teacher taps an unanswered question.
     */
    var currentPosition = -1
    val postLessonAskHandle = PostLessonAskHandle(object: AsyCallBack<LessonAskHandleBean?>() {
        override fun onSuccess(toast: String?, type: Int, t: LessonAskHandleBean?) {
            if (t!!.code == 0) {
                (getAppCallBack(LiveClassroomActivity::class.java) as LiveClassroomActivity.DataCallBack)
                    .onRefreshQuestion(t.data!!.ask_count!!)
                liveQuestionsAreaAdapter!!.data[currentPosition].is_answer = 1
                liveQuestionsAreaAdapter!!.notifyDataSetChanged()
            } else {
                UtilToast.show(t.message)
            }
        }
    })
}
