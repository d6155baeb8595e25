/*
 * Shows a paged list of notes for the signed-in user and lets them filter it. The user type in
 * preferences picks the requests: type "1" uses GetMyNote and GetClassSearch, and any other value
 * uses GetTeacherNote and GetTeacherSearch. Filter options are fetched once at creation into
 * classSearchBean. The filter dialog built from them writes the filter fields and resets page, and
 * initData sends those fields with the page. Both note callbacks share one pattern: type 1
 * replaces the list or shows the empty view, type 2 appends, and onEnd stops the refresh and
 * load-more spinners.
 */
package com.peldera.easecampus.main.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetClassSearch
import com.peldera.easecampus.base.conn.api.GetMyNote
import com.peldera.easecampus.base.conn.api.GetTeacherNote
import com.peldera.easecampus.base.conn.api.GetTeacherSearch
import com.peldera.easecampus.base.conn.bean.ClassSearchBean
import com.peldera.easecampus.base.conn.bean.MyNoteBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.FullScreenDialog
import com.peldera.easecampus.liveClassroom.activity.LiveClassroomActivity
import com.peldera.easecampus.main.adapter.MineGroupClassAdapter
import com.peldera.easecampus.main.adapter.MineGroupCourseAdapter
import com.peldera.easecampus.main.adapter.MineGroupGradeAdapter
import com.peldera.easecampus.main.adapter.MineGroupProfessionalAdapter
import com.peldera.easecampus.main.adapter.MineGroupTeacherAdapter
import com.peldera.easecampus.main.adapter.MineGroupTeamAdapter
import com.peldera.easecampus.main.adapter.MineNoteAdapter
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import com.yh.superhelperx.util.UtilToast

import kotlinx.android.synthetic.main.activity_mine_note.*
import kotlinx.android.synthetic.main.dialog_team_screening.view.*

/*
 * 我的笔记页面
 * */
class MineNoteActivity : AppV4Activity() {
    // Created in initView; both note callbacks dereference it with !!, so initView has to run
    // before any note request is sent.
    var mineNoteAdapter: MineNoteAdapter? = null

    // Built on the first filter tap and reused afterwards, so its adapters keep their selections
    // between openings and it never re-reads a later classSearchBean.
    var teamScreeningDialog: FullScreenDialog? = null
    // Student filter adapters, assigned only when the dialog is built for user type "1"; the
    // confirm handler reads them with !! on that same branch.
    var mineGroupGradeAdapter: MineGroupGradeAdapter? = null
    var mineGroupCourseAdapter: MineGroupCourseAdapter? = null
    var mineGroupTeacherAdapter: MineGroupTeacherAdapter? = null

    // Teacher filter adapters, assigned only on the non-student branch; the semester list reuses
    // the grade adapter type to show terms.
    var mineGroupProfessionalAdapter: MineGroupProfessionalAdapter? = null
    var mineGroupSemesterAdapter: MineGroupGradeAdapter? = null
    var mineGroupClassAdapter: MineGroupClassAdapter? = null
    var mineGroupTeamAdapter: MineGroupTeamAdapter? = null

    // Filter options for the dialog; stays null until a search request returns code 0, and both
    // search callbacks write it.
    var classSearchBean: ClassSearchBean? = null

    // --------------- 笔记列表刷新页面所需变量 ---------------
    var isFirstInit = true
    // Shared by both roles: the student request and the teacher request each send it.
    var term = "" // 班级类型 ： 班级入学年份  |  专业类型 ： 学期
    var class_type = "" // 专业名称
    var teacher_id = "" // 老师id

    // Page number sent with every note request, starting at 1; pull-to-refresh, resume and filter
    // confirm all set it back to 1.
    var page = 1

    // The type received here is the one initData passed to execute: 1 for a first-page load, 2 for
    // load-more.
    val getMyNote = GetMyNote(object : AsyCallBack<MyNoteBean>() { // 获取我的笔记
        override fun onSuccess(toast: String?, type: Int, t: MyNoteBean?) {
            // A non-zero code leaves the list as it was; onEnd still stops the spinners.
            if (t!!.code == 0) {
                if (type == 1) {
                    // An empty first page hides the refresh layout and shows the empty-text view
                    // instead.
                    if (t.data!!.data!!.isEmpty()) {
                        findViewById<SmartRefreshLayout>(R.id.refresh).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_empty_view).visibility = View.VISIBLE
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refresh).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_empty_view).visibility = View.GONE
                        // Replaces the whole list, so stale items from an older filter or page are
                        // dropped.
                        mineNoteAdapter!!.setNewData(t.data.data!!)
                    }
                } else {
                    // An empty load-more page only shows a toast, and page stays advanced.
                    if (t.data!!.data!!.isEmpty()) {
                        UtilToast.show("已加载全部内容")
                    } else {
                        mineNoteAdapter!!.addData(t.data.data!!)
                    }
                }
            }
        }

        override fun onFail(toast: String?, type: Int) {
            // Only load-more failures roll back; for example page 3 failing drops page to 2. A
            // failed first-page load leaves page at 1.
            if (type == 2) page--
        }

        override fun onEnd(toast: String?, type: Int) {
            // Runs after success or failure; both finish calls are made because this one callback
            // serves pull-to-refresh and load-more, each stopping after a 500 ms delay.
            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
        }
    })

    // ---------- 学生班级列表 搜索 所需 类 变量 ----------
    val getClassSearch = GetClassSearch(object : AsyCallBack<ClassSearchBean>() {
        override fun onSuccess(toast: String?, type: Int, t: ClassSearchBean?) {
            if (t!!.code == 0) {
                // Stores the options only on code 0, so the filter button stays inert until then.
                classSearchBean = t
            }
        }
    })

    // --------------- 笔记列表刷新页面所需变量 ---------------
    var grade = "" // 入学年份
    var subject = "" // 专业类型 ： 专业名称
    var class_name = "" // 专业类型 ： 班级名称

    // Same result handling as getMyNote; initData sends subject, grade and class_name here in
    // place of teacher_id and class type.
    val getTeacherNote = GetTeacherNote(object : AsyCallBack<MyNoteBean>() { // 获取老师的笔记
        override fun onSuccess(toast: String?, type: Int, t: MyNoteBean?) {
            if (t!!.code == 0) {
                if (type == 1) {
                    if (t.data!!.data!!.isEmpty()) {
                        findViewById<SmartRefreshLayout>(R.id.refresh).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_empty_view).visibility = View.VISIBLE
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refresh).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_empty_view).visibility = View.GONE
                        mineNoteAdapter!!.setNewData(t.data.data!!)
                    }
                } else {
                    if (t.data!!.data!!.isEmpty()) {
                        UtilToast.show("已加载全部内容")
                    } else {
                        mineNoteAdapter!!.addData(t.data.data!!)
                    }
                }
            }
        }

        override fun onFail(toast: String?, type: Int) {
            if (type == 2) page--
        }

        override fun onEnd(toast: String?, type: Int) {
            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
        }
    })

    // ---------- 老师班级列表 搜索 所需 类 变量 ----------
    val getTeacherSearch = GetTeacherSearch(object : AsyCallBack<ClassSearchBean>() {
        override fun onSuccess(toast: String?, type: Int, t: ClassSearchBean?) {
            if (t!!.code == 0) {
                // Teacher variant of the options request; it fills the same classSearchBean the
                // teacher dialog reads subjects, terms, grades and classes from.
                classSearchBean = t
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_note)

        // initView must come first because initData's callbacks use the adapter and the refresh
        // view it sets up.
        initView()
        initData()
        initScreenData()
    }

    // onResume also fires right after onCreate; isFirstInit skips that first call so the list is
    // not loaded twice.
    override fun onResume() {
        super.onResume()
        if (!isFirstInit) {
            page = 1
            // Later resumes, such as returning from LiveClassroomActivity, reload page 1 with the
            // current filters and isShow set to false.
            initData(isShow = false)
        } else {
            isFirstInit = false
        }
    }

    private fun initView() {
        re_back.clickWithTrigger {
            onBackPressed()
        }

        tv_title.text = "笔记列表"

        tv_right.text = "筛选"

        tv_right.clickWithTrigger {
            // classSearchBean is set only when the filter request returns code 0, so tapping
            // before that response arrives, or after a failed one, does nothing.
            classSearchBean?.let { showNoteScreeningDialog(it) }
        }

        // Reloads from the first page with whatever filters are currently set.
        refresh.setOnRefreshListener {
            page = 1
            initData()
        }

        refresh.setOnLoadMoreListener {
            // The page is advanced before the request; a failed request steps it back, so the next
            // load-more asks for the same page again. An empty page keeps it advanced.
            page = (page + 1)

            initData(type = 2)
        }

        rv_mine_note.layoutManager = LinearLayoutManager(context)

        mineNoteAdapter = MineNoteAdapter()
        rv_mine_note.adapter = mineNoteAdapter

        // Opens the tapped note, passing its id as a string and class_type "note".
        mineNoteAdapter!!.setOnItemClickListener { adapter, view, position ->
            // 跳转直播|回放
            startVerifyActivity(LiveClassroomActivity::class.java, Intent()
                .putExtra("id", mineNoteAdapter!!.data[position].id.toString())
                .putExtra("class_type", "note"))
        }
    }

    // type defaults to 1 (replace the list) and is echoed back to the callback. Empty filter
    // strings are sent when nothing is selected, since the confirm handler writes "" for no
    // choice.
    private fun initData(type: Int = 1, isShow: Boolean = true) {
        // User type "1" takes the student request; every other value takes the teacher request.
        if (BaseApplication.basePreferences.userType == "1") { // 学生
            getMyNote.id = BaseApplication.basePreferences.userId
            getMyNote.page = page
            getMyNote.teacher_id = teacher_id
            getMyNote.term = term
            getMyNote.type = class_type
            getMyNote.execute(isShow, type)
        } else { // 老师
            getTeacherNote.id = BaseApplication.basePreferences.userId
            getTeacherNote.term = term
            getTeacherNote.subject = subject
            getTeacherNote.grade = grade
            getTeacherNote.class_name = class_name
            getTeacherNote.page = page
            getTeacherNote.execute(isShow, type)
        }
    }

    // 初始化筛选数据
    private fun initScreenData() {
        // Called once from onCreate with no retry; if the request fails, the filter button does
        // nothing for the rest of the activity's life.
        if (BaseApplication.basePreferences.userType == "1") { // 学生
            getClassSearch.id = BaseApplication.basePreferences.userId
            getClassSearch.execute()
        } else { // 老师
            getTeacherSearch.id = BaseApplication.basePreferences.userId
            getTeacherSearch.execute()
        }
    }

    // 显示弹出笔记--班级筛选框的方法
    private fun showNoteScreeningDialog(classSearchBean: ClassSearchBean) {
        // The argument is used only on this first build; later taps just show the existing dialog.
        if (teamScreeningDialog == null) {
            teamScreeningDialog = FullScreenDialog(context)
            val view = View.inflate(context, R.layout.dialog_team_screening, null)

            // The inflated layout is passed through the scale-screen helper before it becomes the
            // dialog's content.
            teamScreeningDialog!!.setContentView(
                ScaleScreenHelperFactory.getInstance().loadViewGroup(view as ViewGroup)
            )
            teamScreeningDialog!!.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            teamScreeningDialog!!.setTranslucentStatus()
            teamScreeningDialog!!.setAnimations(R.style.dialogLRWindowAnim)

            // The dialog has a translucent status bar, so this spacer is sized to the system
            // status bar height to keep the content below it.
            val layoutParams = view.status_bar.layoutParams
            layoutParams.height = ConventionalUtils.getStatusBarHeight(this)
            view.status_bar.layoutParams = layoutParams
            view.status_bar.setBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.color_F2
                )
            )

            if (BaseApplication.basePreferences.userType == "1") { // 学生

                view.findViewById<LinearLayout>(R.id.ll_student).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.ll_teacher).visibility = View.GONE

                // Term lists use two grid columns; the course, teacher, subject, class and team
                // lists use three.
                view.rv_mine_group_grade.layoutManager = GridLayoutManager(view.context, 2)
                mineGroupGradeAdapter = MineGroupGradeAdapter()
                view.rv_mine_group_grade.adapter = mineGroupGradeAdapter
                mineGroupGradeAdapter!!.setNewData(classSearchBean.data!!.terms)

                view.rv_mine_group_course.layoutManager = GridLayoutManager(view.context, 3)
                mineGroupCourseAdapter = MineGroupCourseAdapter()
                view.rv_mine_group_course.adapter = mineGroupCourseAdapter
                mineGroupCourseAdapter!!.setNewData(classSearchBean.data.class_type)

                view.rv_mine_group_teacher.layoutManager = GridLayoutManager(view.context, 3)
                mineGroupTeacherAdapter = MineGroupTeacherAdapter()
                view.rv_mine_group_teacher.adapter = mineGroupTeacherAdapter
                mineGroupTeacherAdapter!!.setNewData(classSearchBean.data.teachers)
            } else { // 老师

                view.findViewById<LinearLayout>(R.id.ll_student).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.ll_teacher).visibility = View.VISIBLE

                view.rv_mine_group_professional.layoutManager = GridLayoutManager(view.context, 3)
                mineGroupProfessionalAdapter = MineGroupProfessionalAdapter()
                view.rv_mine_group_professional.adapter = mineGroupProfessionalAdapter
                mineGroupProfessionalAdapter!!.setNewData(classSearchBean.data!!.subjects)

                view.rv_mine_group_semester.layoutManager = GridLayoutManager(view.context, 2)
                mineGroupSemesterAdapter = MineGroupGradeAdapter()
                view.rv_mine_group_semester.adapter = mineGroupSemesterAdapter
                mineGroupSemesterAdapter!!.setNewData(classSearchBean.data!!.terms)

                view.rv_mine_group_class.layoutManager = GridLayoutManager(view.context, 3)
                mineGroupClassAdapter = MineGroupClassAdapter()
                view.rv_mine_group_class.adapter = mineGroupClassAdapter
                mineGroupClassAdapter!!.setNewData(classSearchBean.data!!.grades)

                view.rv_mine_group_team.layoutManager = GridLayoutManager(view.context, 3)
                mineGroupTeamAdapter = MineGroupTeamAdapter()
                view.rv_mine_group_team.adapter = mineGroupTeamAdapter
                mineGroupTeamAdapter!!.setNewData(classSearchBean.data!!.classes)
            }


            // Resets page to 1, then turns each adapter's currentSelect into a filter value: -1
            // gives "", otherwise the chosen item's field is used. For example, currentSelect 2 on
            // the course list sets class_type to data[2].name.
            view.tv_confirm.clickWithTrigger {
                page = 1

                if (BaseApplication.basePreferences.userType == "1") { // 学生
                    term = if (mineGroupGradeAdapter!!.currentSelect == -1) {
                        ""
                    } else {
                        mineGroupGradeAdapter!!.data[mineGroupGradeAdapter!!.currentSelect].name.toString()
                    }

                    class_type = if (mineGroupCourseAdapter!!.currentSelect == -1) {
                        ""
                    } else {
                        mineGroupCourseAdapter!!.data[mineGroupCourseAdapter!!.currentSelect].name!!
                    }

                    teacher_id = if (mineGroupTeacherAdapter!!.currentSelect == -1) {
                        ""
                    } else {
                        // Teachers are filtered by id, not by name, so the id is converted to a
                        // string.
                        mineGroupTeacherAdapter!!.data[mineGroupTeacherAdapter!!.currentSelect].id.toString()
                    }

                    // Uses the default type 1, so the list is replaced; the dialog closes at once
                    // rather than waiting for the response.
                    initData()
                    teamScreeningDialog!!.dismiss()
                } else { // 老师
                    // Teachers have four filters: subject, term, grade and class name, matching
                    // the four fields sent by the teacher request.
                    subject = if (mineGroupProfessionalAdapter!!.currentSelect == -1) {
                        ""
                    } else {
                        mineGroupProfessionalAdapter!!.data[mineGroupProfessionalAdapter!!.currentSelect].name!!
                    }

                    term = if (mineGroupSemesterAdapter!!.currentSelect == -1) {
                        ""
                    } else {
                        mineGroupSemesterAdapter!!.data[mineGroupSemesterAdapter!!.currentSelect].name.toString()
                    }

                    grade = if (mineGroupClassAdapter!!.currentSelect == -1) {
                        ""
                    } else {
                        mineGroupClassAdapter!!.data[mineGroupClassAdapter!!.currentSelect].name!!
                    }

                    class_name = if (mineGroupTeamAdapter!!.currentSelect == -1) {
                        ""
                    } else {
                        mineGroupTeamAdapter!!.data[mineGroupTeamAdapter!!.currentSelect].name!!
                    }

                    initData()
                    teamScreeningDialog!!.dismiss()
                }
            }
        }

        // Shown on every tap, with the previous selections still in place.
        teamScreeningDialog!!.show()
    }
}
