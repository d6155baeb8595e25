/*
 * Loads a term's lessons for the current user into a list and lets the user claim the term. Each
 * resume calls initData, which sends GetTermTask with the user id and this fragment's position as
 * the type. Its callback switches between the list and an empty view and fills the term label and
 * adapter. The claim button sends PostUserTermTask, whose success reloads the data.
 * onActivityCreated builds the adapter before the first onResume can reach the callback.
 */
package com.peldera.easecampus.main.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetTermTask
import com.peldera.easecampus.base.conn.api.PostUserTermTask
import com.peldera.easecampus.base.conn.bean.TermTaskBean
import com.peldera.easecampus.base.conn.bean.UserTermTaskBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.activity.MineCourseActivity
import com.peldera.easecampus.main.adapter.MineCourseAdapter
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast
import kotlinx.android.synthetic.main.fragment_mine_course_unclaimed.*

class MineCourseUnclaimedFragment : AppV4Fragment() {

    // Nothing changes unless code is 0, and the `!!` assertions throw if the response, its data or
    // receive_count is null.
    val getTermTask = GetTermTask(object : AsyCallBack<TermTaskBean>() {
        @SuppressLint("SetTextI18n")
        override fun onSuccess(toast: String?, type: Int, t: TermTaskBean?) {
            if (t!!.code == 0) {
                // Only the first tab hands on the receive count, whatever the list holds
                if (fragmentManager!!.fragments.indexOf(this@MineCourseUnclaimedFragment) == 0)
                    (activity as MineCourseActivity).getReceiveCount(t.data!!.receive_count!!)
                // A null or empty lesson list only swaps visibility, leaving the term label and
                // remaining days as they were.
                if (t.data!!.lessons.isNullOrEmpty()) {
                    sl_lesson.visibility = View.GONE
                    tv_empty_view.visibility = View.VISIBLE
                } else {
                    sl_lesson.visibility = View.VISIBLE
                    tv_empty_view.visibility = View.GONE

                    // Only the first tab shows the remaining days
                    if (fragmentManager!!.fragments.indexOf(this@MineCourseUnclaimedFragment) == 0) {
                        ll_time_remaining.visibility = View.VISIBLE
                        tv_remain_days.text = "${t.data.remain_days}天"
                    } else
                        ll_time_remaining.visibility = View.GONE
                    tv_term.text = t.data.term
                    // The adapter's items are replaced by this response's lessons.
                    mineCourseAdapter!!.setNewData(t.data.lessons)
                }


            }
        }
    })

    val postUserTermTask = PostUserTermTask(object : AsyCallBack<UserTermTaskBean>() {
        override fun onSuccess(toast: String?, type: Int, t: UserTermTaskBean?) {
            // The message is toasted whatever the code; a reload runs only on code 0, with isShow
            // at its default of true.
            if (t!!.code == 0)
                initData()
            UtilToast.show(t.message)
        }
    })

    var mineCourseAdapter: MineCourseAdapter? = null

    override fun layoutId(): Int = R.layout.fragment_mine_course_unclaimed

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    // Stays true only through the first onResume, so the first load runs execute(true) and later
    // resumes run execute(false).
    var isFirstInit = true
    override fun onResume() {
        super.onResume()
        initData(isFirstInit)
        isFirstInit = false
    }

    private fun initView() {
        rv_mine_course.let {
            it.layoutManager = LinearLayoutManager(context)
            mineCourseAdapter = MineCourseAdapter()
            it.adapter = mineCourseAdapter
        }

        tv_immediately_claimed.clickWithTrigger {
            // The user id is read at click time, not when the view is built.
            postUserTermTask.id = BaseApplication.basePreferences.userId
            postUserTermTask.execute()
        }
    }

    private fun initData(isShow: Boolean = true) {
        getTermTask.setId(BaseApplication.basePreferences.userId)
        // The term type is the 1-based position of this fragment
        getTermTask.setType((fragmentManager!!.fragments.indexOf(this) + 1).toString())
        getTermTask.execute(isShow)
    }

}
