/*
 * Shows a paged list of lesson evaluations and reloads or extends it from one of two requests,
 * picked by the stored user type. Refreshing sets page to 1 and sends type 1, which replaces the
 * rows. Load-more raises page and sends type 2, which appends rows. The shared page field is
 * lowered again when a type 2 request fails. The fragment's index in its FragmentManager decides
 * the request's type string and whether it reports the unread count and registers DataCallBack.
 * Views are wired in initView, which must run before initData because the callbacks write to the
 * adapter without null checks.
 */
package com.peldera.easecampus.main.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetTeacherComments
import com.peldera.easecampus.base.conn.api.GetUserComments
import com.peldera.easecampus.base.conn.bean.UserCommentsBean
import com.peldera.easecampus.liveClassroom.activity.LiveClassroomActivity
import com.peldera.easecampus.main.activity.EvaluateListActivity
import com.peldera.easecampus.main.adapter.EvaluateListAdapter
import com.yh.superhelperx.app.AppCallBack
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast

class EvaluateListFragment: AppV4Fragment() {

    /**
     * Created in initView; both response callbacks dereference it with !!, so a response must
     * never arrive before initView has run.
     */
    var evaluateListAdapter: EvaluateListAdapter? = null

    /**
     * One-based page number, shared by both requests: reset to 1 on refresh and on every resume
     * after the first, and raised by load-more.
     */
    var page = 1

    /**
     * Used when the user type is "1" or "3"; getTeacherComments repeats its handling, so a change
     * to one callback must be mirrored in the other.
     */
    val getUserComments = GetUserComments(object : AsyCallBack<UserCommentsBean>() {

        override fun onSuccess(toast: String, type: Int, t: UserCommentsBean?) {
            // A response that arrives after the view is destroyed is dropped, since requireView
            // would throw.
            if (view == null) return
            // A missing code never equals 0, so a response without a code is treated as a failure.
            if (t!!.code == 0) {

                if (type == 1){
                    // Only the fragment at index 0 reports the unread count, the same one that
                    // registered DataCallBack in initView.
                    if (fragmentManager!!.fragments.indexOf(this@EvaluateListFragment) == 0){
                        (getAppCallBack(EvaluateListActivity::class.java) as EvaluateListActivity.DataCallBack).setUnReadNum(
                                t.data!!.count!!
                        )
                    }
                    // An empty first page hides the refresh layout and shows the empty-view text
                    // instead.
                    if (t.data!!.lessons!!.data!!.isEmpty()){
                        requireView().findViewById<TextView>(R.id.tv_empty_view).visibility = View.VISIBLE
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).visibility = View.GONE
                    }else{
                        requireView().findViewById<TextView>(R.id.tv_empty_view).visibility = View.GONE
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).visibility = View.VISIBLE
                    }
                    // Replaces all rows, so a refresh never keeps rows from an older load.
                    evaluateListAdapter!!.setNewData(
                            t.data!!.lessons!!.data
                    )
                }else{
                    // Any type other than 1 is a load-more page; its rows are appended and the
                    // toast is shown when the page comes back empty.
                    if (t.data!!.lessons!!.data!!.isEmpty()) {
                        // Reached when a load-more page has no rows; appending the empty list
                        // below leaves the adapter unchanged.
                        UtilToast.show("已加载全部内容")
                    }
                    evaluateListAdapter!!.addData(
                            t.data!!.lessons!!.data!!
                    )
                }
            } else if (type == 2) page--
        }

        // A failed load-more gives its page back, so the next load-more asks for it again.
        override fun onFail(toast: String?, type: Int) {
            if (type == 2) page--
        }

        override fun onEnd(toast: String?, type: Int) {
            if (view == null) return
            // Both indicators are closed after either kind of request, each with a 500 ms delay,
            // because onEnd does not know whether a refresh or a load-more started it.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
        }

    })

    /**
     * Used when the user type is "2"; its handling is identical to getUserComments.
     */
    val getTeacherComments = GetTeacherComments(object : AsyCallBack<UserCommentsBean>() {

        override fun onSuccess(toast: String, type: Int, t: UserCommentsBean?) {
            if (view == null) return
            if (t!!.code == 0) {
                if (type == 1){
                    if (fragmentManager!!.fragments.indexOf(this@EvaluateListFragment) == 0){
                        (getAppCallBack(EvaluateListActivity::class.java) as EvaluateListActivity.DataCallBack).setUnReadNum(
                                t.data!!.count!!
                        )
                    }
                    if (t.data!!.lessons!!.data!!.isEmpty()){
                        requireView().findViewById<TextView>(R.id.tv_empty_view).visibility = View.VISIBLE
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).visibility = View.GONE
                    }else{
                        requireView().findViewById<TextView>(R.id.tv_empty_view).visibility = View.GONE
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).visibility = View.VISIBLE
                    }
                    evaluateListAdapter!!.setNewData(
                            t.data!!.lessons!!.data
                    )
                }else{
                    if (t.data!!.lessons!!.data!!.isEmpty()) {
                        UtilToast.show("已加载全部内容")
                    }
                    evaluateListAdapter!!.addData(
                            t.data!!.lessons!!.data!!
                    )
                }
            } else if (type == 2) page--
        }

        override fun onFail(toast: String?, type: Int) {
            if (type == 2) page--
        }

        override fun onEnd(toast: String?, type: Int) {
            if (view == null) return
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
        }

    })

    override fun layoutId(): Int = R.layout.fragment_evaluate_list

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // initView runs first so the adapter and listeners exist before the first response comes
        // back.
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // The first resume only clears the flag, because onActivityCreated has just loaded page 1.
        // Each later resume reloads page 1 with type 1.
        if (!isFirstInit){
            page = 1
            initData()
        }else
            isFirstInit = !isFirstInit
    }

    private fun initView() {
        // Registers DataCallBack only for the first fragment in the manager, so only one fragment
        // handles it.
        if (fragmentManager!!.fragments.indexOf(this) == 0){
            setAppCallBack(DataCallBack())
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            page = 1
            initData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            // The page is raised before the request, so the load-more request asks for the next
            // page, and type 2 makes the callback append (or give the page back on failure).
            page++
            initData(2)
        }

        requireView().findViewById<RecyclerView>(R.id.rv_evaluate_list).layoutManager = LinearLayoutManager(
                context
        )
        evaluateListAdapter = EvaluateListAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_evaluate_list).adapter = evaluateListAdapter
        // Opens LiveClassroomActivity with the tapped row's id as a string and class_type
        // "evaluation".
        evaluateListAdapter!!.setOnItemClickListener { _, _, position ->
            startVerifyActivity(
                    LiveClassroomActivity::class.java,
                    Intent()
                            .putExtra(
                                    "id",
                                    evaluateListAdapter!!.data[position].id.toString()
                            )
                            .putExtra(
                                    "class_type",
                                    "evaluation"
                            )
            )
        }
    }

    // type 1 reloads the list, type 2 appends the next page
    private fun initData(type: Int = 1,isShow: Boolean = true) {
        // For any user type other than "1", "2" or "3", no request is sent and the list is left as
        // it is.
        when(BaseApplication.basePreferences.userType){
            "1", "3" -> {
                getUserComments.id = BaseApplication.basePreferences.userId
                // The fragment's index plus one becomes the request's type string. For example,
                // index 0 sends "1" and index 1 sends "2".
                getUserComments.type = (fragmentManager!!.fragments.indexOf(this@EvaluateListFragment) + 1).toString()
                getUserComments.setPage(page)
                // The type given here carries the same 1 or 2 that the callbacks test to choose
                // between replacing and appending.
                getUserComments.execute(isShow,type)
            }
            "2" -> {
                getTeacherComments.id = BaseApplication.basePreferences.userId
                getTeacherComments.type = (fragmentManager!!.fragments.indexOf(this@EvaluateListFragment) + 1).toString()
                getTeacherComments.setPage(page)
                getTeacherComments.execute(isShow,type)
            }
        }
    }

    /**
     * True until the first onResume, which only clears it.
     */
    var isFirstInit = true

    @Suppress("unused")
    inner class DataCallBack : AppCallBack{

        /**
         * Checks every loaded row. If any row has uncomment equal to 1, it shows a toast and keeps
         * the activity open. Otherwise it finishes the activity. Only rows already loaded into the
         * adapter are checked, not pages that have not been fetched yet.
         */
        fun onData(){
            var hasOverTimeClass = false
            evaluateListAdapter!!.data.forEach {
                if (it.uncomment != null && it.uncomment == 1){
                    hasOverTimeClass = true
                }
            }
            if (hasOverTimeClass){
                UtilToast.show("您有超时课程未评价，请及时评价")
                return
            }
            activity!!.finish()
        }

    }

}
