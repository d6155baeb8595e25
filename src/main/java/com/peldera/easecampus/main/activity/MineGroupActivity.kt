/*
 * Shows the signed-in user's classes in a two-column paged grid and lets the user filter them
 * through a full-screen dialog. The user type decides the path: "1" uses the student list and
 * option requests, any other value uses the teacher ones. Both list requests share one callback
 * pattern over the shared page counter, where type 1 replaces the list and type 2 appends to it.
 * The option request stores its result in classSearchBean, which the filter dialog needs before it
 * can open. On confirm, the dialog writes the chosen values into the filter fields and reloads
 * from page 1. initView must run before initData, because the request callbacks read
 * mineGroupAdapter and the refresh views with !!.
 */
package com.peldera.easecampus.main.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetClassSearch
import com.peldera.easecampus.base.conn.api.GetTeacherClasses
import com.peldera.easecampus.base.conn.api.GetTeacherSearch
import com.peldera.easecampus.base.conn.api.GetUserMyClasses
import com.peldera.easecampus.base.conn.bean.ClassSearchBean
import com.peldera.easecampus.base.conn.bean.UserMyClassesBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.base.view.FullScreenDialog
import com.peldera.easecampus.liveClassroom.activity.LiveClassroomActivity
import com.peldera.easecampus.main.adapter.MineGroupAdapter
import com.peldera.easecampus.main.adapter.MineGroupClassAdapter
import com.peldera.easecampus.main.adapter.MineGroupCourseAdapter
import com.peldera.easecampus.main.adapter.MineGroupGradeAdapter
import com.peldera.easecampus.main.adapter.MineGroupProfessionalAdapter
import com.peldera.easecampus.main.adapter.MineGroupTeacherAdapter
import com.peldera.easecampus.main.adapter.MineGroupTeamAdapter
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import com.yh.superhelperx.util.UtilToast

import kotlinx.android.synthetic.main.activity_mine_group.*

class MineGroupActivity : AppV4Activity() {
    // Created in initView and read with !! by both list callbacks, so it must exist before any
    // list response arrives.
    var mineGroupAdapter: MineGroupAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_group)
        // initView runs first so that the adapter and listeners are in place before initData's
        // request can call back, and initScreenData then loads the filter options separately from
        // the list.
        initView()
        initData()
        initScreenData()
    }

    private fun initView() {
        re_back.clickWithTrigger { onBackPressed() }
        tv_title.text = "我的班组"
        tv_right.text = "筛选"
        // The filter dialog needs the options loaded by initScreenData, so the filter button
        // does nothing until that request has succeeded.
        tv_right.clickWithTrigger { classSearchBean?.let { showTeamScreeningDialog(it) } }
        // Pull-to-refresh goes back to the first page and uses the default type 1, so the grid is
        // replaced rather than extended.
        refresh.setOnRefreshListener {
            page = 1
            initData()
        }
        refresh.setOnLoadMoreListener {
            // The page is advanced before the request, so load-more asks for the next page. With
            // type 2 the result is appended; a failed one steps the page back.
            page++
            initData(2)
        }
        // Two items per row; the number of rows grows with each page that is appended.
        rv_mine_group.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        mineGroupAdapter = MineGroupAdapter()
        rv_mine_group.adapter = mineGroupAdapter
        mineGroupAdapter!!.apply {
            // The id of the tapped item is passed as a string under the key "id" when either view
            // button is pressed; taps on other child views do nothing.
            setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.tv_student_see || view.id == R.id.tv_teacher_see) {
                    startVerifyActivity(
                        LiveClassroomActivity::class.java,
                        Intent().putExtra("id", mineGroupAdapter!!.data[position].id.toString())
                    )
                }
            }
        }
    }

    // The student list request. A non-zero code or a failure on a load-more (type 2) steps the
    // page back. For example, if load-more moves page from 2 to 3 and fails, page returns to 2, so
    // the next swipe asks for page 3 again. On type 1 (refresh, first load or filter), a failure
    // leaves the page unchanged.
    val getUserMyClasses = GetUserMyClasses(object :
        AsyCallBack<UserMyClassesBean>() {
        override fun onSuccess(toast: String?, type: Int, t: UserMyClassesBean?) {
            if (t!!.code == 0) {
                if (type == 1) {
                    // The first page decides between the grid and the empty-state view, so an
                    // empty filtered result hides the list entirely.
                    if (t.data!!.data!!.isEmpty()) {
                        refresh.visibility = View.GONE
                        tv_empty_view.visibility = View.VISIBLE
                    } else {
                        refresh.visibility = View.VISIBLE
                        tv_empty_view.visibility = View.GONE
                        mineGroupAdapter!!.setNewData(t.data?.data!!)
                    }
                } else {
                    // On a later page, an empty result is not an error: the page counter keeps its
                    // advanced value and only a toast is shown.
                    if (t.data!!.data!!.isEmpty()) {
                        UtilToast.show("已加载全部内容")
                    } else {
                        mineGroupAdapter!!.addData(t.data?.data!!)
                    }
                }
            } else if (type == 2) page--
        }

        override fun onFail(toast: String?, type: Int) {
            if (type == 2) page--
        }

        // Both finish calls run whichever way the request started or ended, so the pull and
        // load-more indicators stop after 500 ms on success and failure alike.
        override fun onEnd(toast: String?, type: Int) {
            refresh.finishRefresh(500)
            refresh.finishLoadMore(500)
        }
    })

    // The student filter options are kept only when the response code is 0; otherwise
    // classSearchBean stays null and the filter button has no effect.
    val getClassSearch = GetClassSearch(object :
        AsyCallBack<ClassSearchBean>() {
        override fun onSuccess(toast: String?, type: Int, t: ClassSearchBean?) {
            if (t!!.code == 0) {
                classSearchBean = t
            }
        }
    })

    // The teacher list request, handled exactly like the student one: type 1 replaces the list or
    // shows the empty view, type 2 appends or steps the page back.
    val getTeacherClasses = GetTeacherClasses(object :
        AsyCallBack<UserMyClassesBean>() {
        override fun onSuccess(toast: String?, type: Int, t: UserMyClassesBean?) {
            if (t!!.code == 0) {
                if (type == 1) {
                    if (t.data!!.data!!.isEmpty()) {
                        refresh.visibility = View.GONE
                        tv_empty_view.visibility = View.VISIBLE
                    } else {
                        refresh.visibility = View.VISIBLE
                        tv_empty_view.visibility = View.GONE
                        mineGroupAdapter!!.setNewData(t.data?.data!!)
                    }
                } else {
                    if (t.data!!.data!!.isEmpty()) {
                        UtilToast.show("已加载全部内容")
                    } else {
                        mineGroupAdapter!!.addData(t.data?.data!!)
                    }
                }
            } else if (type == 2) page--
        }

        override fun onFail(toast: String?, type: Int) {
            if (type == 2) page--
        }

        override fun onEnd(toast: String?, type: Int) {
            refresh.finishRefresh(500)
            refresh.finishLoadMore(500)
        }
    })

    // The teacher filter options, stored in the same classSearchBean field that the student
    // request fills; only one of the two requests runs for a given user type.
    val getTeacherSearch = GetTeacherSearch(object :
        AsyCallBack<ClassSearchBean>() {
        override fun onSuccess(toast: String?, type: Int, t: ClassSearchBean?) {
            if (t!!.code == 0) {
                classSearchBean = t
            }
        }
    })

    // Sends the current page and filter fields through the request that matches the user type.
    // Students send term, class_type and teacher_id; everyone else sends term, subject, grade and
    // class_name. The type argument is passed through to the callback to choose between replacing
    // (1) and appending (2).
    private fun initData(type: Int=1) {
        if (BaseApplication.basePreferences.userType == "1") {
            getUserMyClasses.id = BaseApplication.basePreferences.userId
            getUserMyClasses.term = term
            getUserMyClasses.type = class_type
            getUserMyClasses.teacher_id=teacher_id
            getUserMyClasses.page=page
            getUserMyClasses.execute(type)
        } else {
            getTeacherClasses.id = BaseApplication.basePreferences.userId
            getTeacherClasses.term=term
            getTeacherClasses.subject=subject
            getTeacherClasses.grade=grade
            getTeacherClasses.class_name=class_name
            getTeacherClasses.page=page
            getTeacherClasses.execute(type)
        }
    }

    // Filter values; an empty string means no filter for that group. Only the confirm button in
    // the dialog changes them.
    var term = ""
    var class_type = ""
    var subject = ""
    var grade = ""
    var class_name = ""
    var teacher_id = ""
    // The page counter starts at 1. Refresh and confirm reset it, and load-more raises it before
    // the request is sent.
    var page = 1

    // Called only from onCreate, so the filter options are requested once for each time the
    // activity is created.
    private fun initScreenData() {
        if (BaseApplication.basePreferences.userType == "1") {
            getClassSearch.id=BaseApplication.basePreferences.userId
            getClassSearch.execute()
        } else {
            getTeacherSearch.id = BaseApplication.basePreferences.userId
            getTeacherSearch.execute()
        }
    }

    // Built on the first open and reused after that. The option lists are therefore bound only
    // once, and the adapters keep their selections between openings.
    var teamScreeningDialog: FullScreenDialog? = null
    var classSearchBean :ClassSearchBean? = null
    var mineGroupGradeAdapter: MineGroupGradeAdapter? = null
    var mineGroupCourseAdapter: MineGroupCourseAdapter? = null
    var mineGroupTeacherAdapter: MineGroupTeacherAdapter? = null

    var mineGroupProfessionalAdapter: MineGroupProfessionalAdapter? = null
    // A grade adapter type is reused here for the teacher's term list.
    var mineGroupSemesterAdapter: MineGroupGradeAdapter? = null
    var mineGroupClassAdapter: MineGroupClassAdapter? = null
    var mineGroupTeamAdapter: MineGroupTeamAdapter? = null
    /**
     * 团队筛选
     */
    private fun showTeamScreeningDialog(classSearchBean :ClassSearchBean) {
        // This stays null on later openings, because all inflation and binding happen inside the
        // null check below.
        var itemView: View? = null
        if (teamScreeningDialog == null) {
            teamScreeningDialog = FullScreenDialog(context)
            // The inflated layout is passed through the scale helper before it becomes the dialog
            // content, so the helper's screen scaling applies to it.
            itemView = View.inflate(context, R.layout.dialog_team_screening, null) as ViewGroup
            teamScreeningDialog!!.setContentView(
                ScaleScreenHelperFactory.getInstance().loadViewGroup(
                    itemView as ViewGroup?
                )
            )
            teamScreeningDialog!!.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            teamScreeningDialog!!.setTranslucentStatus()
            teamScreeningDialog!!.setAnimations(R.style.dialogLRWindowAnim)

            // Only the section for the current role is shown, and only that role's adapters are
            // created. The confirm handler checks the same role, so it never reads the adapters
            // that stay null.
            if (BaseApplication.basePreferences.userType == "1") {
                itemView.findViewById<LinearLayout>(R.id.ll_student).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.ll_teacher).visibility = View.GONE

                itemView.findViewById<RecyclerView>(R.id.rv_mine_group_grade).apply {
                    layoutManager = GridLayoutManager(
                        itemView!!.getContext(),
                        2,
                        GridLayoutManager.VERTICAL,
                        false
                    )
                    mineGroupGradeAdapter = MineGroupGradeAdapter()
                    adapter = mineGroupGradeAdapter
                    // The terms list is read through data!!, so a response without data fails
                    // here; the other lists use ?. and pass null on to setNewData.
                    mineGroupGradeAdapter!!.setNewData(classSearchBean.data!!.terms)
                }
                itemView.findViewById<RecyclerView>(R.id.rv_mine_group_course).apply {
                    layoutManager = GridLayoutManager(
                        itemView!!.getContext(),
                        3,
                        GridLayoutManager.VERTICAL,
                        false
                    )
                    mineGroupCourseAdapter = MineGroupCourseAdapter()
                    adapter = mineGroupCourseAdapter
                    mineGroupCourseAdapter!!.setNewData(classSearchBean.data?.class_type)
                }
                itemView.findViewById<RecyclerView>(R.id.rv_mine_group_teacher).apply {
                    layoutManager = GridLayoutManager(
                        itemView!!.getContext(),
                        3,
                        GridLayoutManager.VERTICAL,
                        false
                    )
                    mineGroupTeacherAdapter = MineGroupTeacherAdapter()
                    adapter = mineGroupTeacherAdapter
                    mineGroupTeacherAdapter!!.setNewData(classSearchBean.data?.teachers)
                }
            } else {
                itemView.findViewById<LinearLayout>(R.id.ll_student).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.ll_teacher).visibility = View.VISIBLE

                // The teacher section builds four option grids: subjects, terms, grades and
                // classes. Each one later feeds one filter field on confirm.
                itemView.findViewById<RecyclerView>(R.id.rv_mine_group_professional).apply {
                    layoutManager = GridLayoutManager(
                        itemView!!.getContext(),
                        3,
                        GridLayoutManager.VERTICAL,
                        false
                    )
                    mineGroupProfessionalAdapter = MineGroupProfessionalAdapter()
                    adapter = mineGroupProfessionalAdapter
                    mineGroupProfessionalAdapter!!.setNewData(classSearchBean.data!!.subjects)
                }
                itemView.findViewById<RecyclerView>(R.id.rv_mine_group_semester).apply {
                    layoutManager = GridLayoutManager(
                        itemView!!.getContext(),
                        2,
                        GridLayoutManager.VERTICAL,
                        false
                    )
                    mineGroupSemesterAdapter = MineGroupGradeAdapter()
                    adapter = mineGroupSemesterAdapter
                    mineGroupSemesterAdapter!!.setNewData(classSearchBean.data?.terms)
                }
                itemView.findViewById<RecyclerView>(R.id.rv_mine_group_class).apply {
                    layoutManager = GridLayoutManager(
                        itemView!!.getContext(),
                        3,
                        GridLayoutManager.VERTICAL,
                        false
                    )
                    mineGroupClassAdapter = MineGroupClassAdapter()
                    adapter = mineGroupClassAdapter
                    mineGroupClassAdapter!!.setNewData(classSearchBean.data?.grades)
                }
                itemView.findViewById<RecyclerView>(R.id.rv_mine_group_team).apply {
                    layoutManager = GridLayoutManager(
                        itemView!!.getContext(),
                        3,
                        GridLayoutManager.VERTICAL,
                        false
                    )
                    mineGroupTeamAdapter = MineGroupTeamAdapter()
                    adapter = mineGroupTeamAdapter
                    mineGroupTeamAdapter!!.setNewData(classSearchBean.data?.classes)
                }
            }

            // Confirm resets page to 1, turns each adapter's currentSelect into a filter value,
            // reloads with type 1 and then closes the dialog. A selection of -1 gives an empty
            // string, meaning no filter. For example, currentSelect 2 on the term grid gives term
            // = data[2].name.
            itemView.findViewById<CustomTextView>(R.id.tv_confirm).clickWithTrigger {
                page=1
                if (BaseApplication.basePreferences.userType == "1") {
                    this.term = if(mineGroupGradeAdapter!!.currentSelect==-1)"" else mineGroupGradeAdapter!!.data[mineGroupGradeAdapter!!.currentSelect].name.toString()
                    this.class_type = if(mineGroupCourseAdapter!!.currentSelect==-1)"" else mineGroupCourseAdapter!!.data[mineGroupCourseAdapter!!.currentSelect].name!!
                    // The teacher filter sends the chosen item's id instead of its name.
                    this.teacher_id = if(mineGroupTeacherAdapter!!.currentSelect==-1)"" else mineGroupTeacherAdapter!!.data[mineGroupTeacherAdapter!!.currentSelect].id.toString()
                    initData()
                    teamScreeningDialog!!.dismiss()
                } else {
                    this.subject = if(mineGroupProfessionalAdapter!!.currentSelect==-1)"" else mineGroupProfessionalAdapter!!.data[mineGroupProfessionalAdapter!!.currentSelect].name!!
                    this.term = if(mineGroupSemesterAdapter!!.currentSelect==-1)"" else mineGroupSemesterAdapter!!.data[mineGroupSemesterAdapter!!.currentSelect].name.toString()
                    this.grade = if(mineGroupClassAdapter!!.currentSelect==-1)"" else mineGroupClassAdapter!!.data[mineGroupClassAdapter!!.currentSelect].name!!
                    this.class_name = if(mineGroupTeamAdapter!!.currentSelect==-1)"" else mineGroupTeamAdapter!!.data[mineGroupTeamAdapter!!.currentSelect].name!!
                    // The role that was not chosen keeps its own filter fields, but initData never
                    // sends them for this role.
                    initData()
                    teamScreeningDialog!!.dismiss()
                }
            }
        }
        // Runs on every call, so later taps on the filter button reopen the cached dialog with its
        // earlier selections still in place.
        teamScreeningDialog!!.show()
    }

}
