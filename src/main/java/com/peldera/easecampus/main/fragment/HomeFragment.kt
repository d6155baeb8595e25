package com.peldera.easecampus.main.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetIndexIndex
import com.peldera.easecampus.base.conn.api.GetUserNote
import com.peldera.easecampus.base.conn.api.GetWorkApply
import com.peldera.easecampus.base.conn.api.PostIndexClock
import com.peldera.easecampus.base.conn.api.PostLessonSign
import com.peldera.easecampus.base.conn.api.PostUserTermTask
import com.peldera.easecampus.base.conn.api.PostWorkApply
import com.peldera.easecampus.base.conn.bean.IndexIndexBean
import com.peldera.easecampus.base.conn.bean.UserNoteBean
import com.peldera.easecampus.base.conn.bean.UserTermTaskBean
import com.peldera.easecampus.base.conn.bean.WorkApplyBean
import com.peldera.easecampus.base.mobPush.PushDataBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.utils.selectImage.ImagePickerTinyUtil
import com.peldera.easecampus.base.view.CircleImageView
import com.peldera.easecampus.base.view.CustomLinearLayout
import com.peldera.easecampus.base.view.CustomMZBannerView.MZBannerView
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.base.view.FullScreenDialog
import com.peldera.easecampus.base.view.MarqueeTextView
import com.peldera.easecampus.find.activity.ApplicationConsultantActivity
import com.peldera.easecampus.find.activity.PsychologicalCounselingActivity
import com.peldera.easecampus.im.PrivateChatActivity
import com.peldera.easecampus.liveClassroom.activity.LiveClassroomActivity
import com.peldera.easecampus.main.activity.AcademicAnnouncementActivity
import com.peldera.easecampus.main.activity.CampusBulletinActivity
import com.peldera.easecampus.main.activity.CampusDynamicActivity
import com.peldera.easecampus.main.activity.ClassScheduleActivity
import com.peldera.easecampus.main.activity.EarlyClockActivity
import com.peldera.easecampus.main.activity.EvaluateListActivity
import com.peldera.easecampus.main.activity.HistoryRecruitmentActivity
import com.peldera.easecampus.main.activity.HomeSearchActivity
import com.peldera.easecampus.main.activity.MainActivity
import com.peldera.easecampus.main.activity.MessageNotificationActivity
import com.peldera.easecampus.main.activity.MineCourseActivity
import com.peldera.easecampus.main.activity.RecruitmentActivity
import com.peldera.easecampus.main.activity.RecruitmentApplyListActivity
import com.peldera.easecampus.main.activity.RecruitmentDetailActivity
import com.peldera.easecampus.main.activity.TeacherRankingActivity
import com.peldera.easecampus.main.activity.TodayCourseActivity
import com.peldera.easecampus.main.adapter.AcademicAnnouncementAdapter
import com.peldera.easecampus.main.adapter.HomeBannerIndicatorAdapter
import com.peldera.easecampus.main.adapter.HomeCampusDynamicAdapter
import com.peldera.easecampus.main.adapter.HomeClockinAdapter
import com.peldera.easecampus.main.adapter.HomeCourseAdapter
import com.peldera.easecampus.main.adapter.HomeHotRecruitmentAdapter
import com.peldera.easecampus.main.adapter.HomeOtherHotRecruitmentAdapter
import com.peldera.easecampus.main.adapter.SelectFunctionAdapter
import com.yh.superhelperx.app.AppCallBack
import com.yh.superhelperx.entity.AppCrop
import com.yh.superhelperx.fragment.AppV4PictureFragment
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import com.yh.superhelperx.util.UtilToast

import java.io.File

import org.json.JSONObject

class HomeFragment : AppV4PictureFragment() {
    override fun layoutId(): Int {
        return R.layout.fragment_main_home
    }

    private val getIndexIndex =
        GetIndexIndex(IndexIndexCallback(this))
    private val getUserNote =
        GetUserNote(object : AsyCallBack<UserNoteBean>() {
            override fun onSuccess(toast: String?, type: Int, t: UserNoteBean?) {
                // Only code 0 updates the badges; any other code leaves them as they were. Every
                // non-null read below throws if the server leaves a field out.
                if (t!!.code == 0) {

                    // When any timed-out course is still unrated, each successful unread-count
                    // call shows the reminder and opens the evaluation list again.
                    if (t.data!!.uncomment!! > 0){
                        UtilToast.show("您有超时课程未评价，请及时评价",1)
                        startVerifyActivity(EvaluateListActivity::class.java)
                    }

                    // Each badge shows only for a count above zero and is hidden at zero. The
                    // number itself is written only to the badges that carry one.
                    if (t.data.user_note!! > 0) requireView().findViewById<CircleImageView>(R.id.tv_message_unread).visibility =
                        View.VISIBLE
                    else requireView().findViewById<CircleImageView>(R.id.tv_message_unread).visibility =
                        View.GONE
                    if (t.data.lesson_note!! > 0) {
                        requireView().findViewById<CustomTextView>(R.id.tv_class_schedule_unread).text =
                            t.data.lesson_note.toString()
                        requireView().findViewById<CustomTextView>(R.id.tv_class_schedule_unread).visibility =
                            View.VISIBLE
                    } else requireView().findViewById<CustomTextView>(R.id.tv_class_schedule_unread).visibility =
                        View.GONE
                    if (t.data.recruit_note!! > 0) {
                        requireView().findViewById<CustomTextView>(R.id.tv_recruitment_unread).text =
                            t.data.recruit_note.toString()
                        requireView().findViewById<CustomTextView>(R.id.tv_recruitment_unread).visibility =
                            View.VISIBLE
                    } else requireView().findViewById<CustomTextView>(R.id.tv_recruitment_unread).visibility =
                        View.GONE
                    if (t.data.mind_note!! > 0) {
                        requireView().findViewById<CustomTextView>(R.id.tv_psychological_counseling_unread).text =
                            t.data.mind_note.toString()
                        requireView().findViewById<CustomTextView>(R.id.tv_psychological_counseling_unread).visibility =
                            View.VISIBLE
                    } else requireView().findViewById<CustomTextView>(R.id.tv_psychological_counseling_unread).visibility =
                        View.GONE
                    if (t.data.lesson_today!! > 0) {
                        requireView().findViewById<TextView>(R.id.tv_today_course_unread).text =
                            t.data.lesson_today.toString()
                        requireView().findViewById<TextView>(R.id.tv_today_course_unread).visibility =
                            View.VISIBLE
                    } else requireView().findViewById<TextView>(R.id.tv_today_course_unread).visibility =
                        View.GONE
                    if (t.data.school_note!! > 0) {
                        // For a count above zero, user type "1" gets the campus-dynamic badge and
                        // every other type gets the teacher-announcement badge. On zero, both are
                        // hidden, whichever one was shown.
                        if (BaseApplication.basePreferences.getUserType() == "1") {
                            requireView().findViewById<TextView>(R.id.tv_campus_dynamic_unread).text =
                                t.data.school_note.toString()
                            requireView().findViewById<TextView>(R.id.tv_campus_dynamic_unread).visibility =
                                View.VISIBLE
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_teacher_announcement_unread).text =
                                t.data.school_note.toString()
                            requireView().findViewById<TextView>(R.id.tv_teacher_announcement_unread).visibility =
                                View.VISIBLE
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_campus_dynamic_unread).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.tv_teacher_announcement_unread).visibility =
                            View.GONE
                    }
                }
            }
        })
    private val postUserTermTask =
        PostUserTermTask(object : AsyCallBack<UserTermTaskBean>() {
            override fun onSuccess(toast: String?, type: Int, t: UserTermTaskBean?) {
                // A successful teaching-task post reloads the home data so the course list
                // reflects it. Failure codes do nothing.
                if (t!!.code == 0) {
                    initData()
                }
            }
        })
    private val getWorkApply =
        GetWorkApply(object : AsyCallBack<WorkApplyBean>() {
            override fun onSuccess(toast: String?, type: Int, t: WorkApplyBean?) {
                // The apply dialog opens only on code 0, and it is built from this response.
                if (t!!.code == 0) {
                    showFunctionApplyDialog(t)
                }
            }
        })
    internal val postWorkApply =
        PostWorkApply(WorkApplyCallback())
    private val postLessonSign =
        PostLessonSign(LessonSignCallback())
    private val postIndexClock =
        PostIndexClock(IndexClockCallback())
    internal var home_banner: MZBannerView<String>? = null
    internal var homeBannerIndicatorAdapter: HomeBannerIndicatorAdapter? = null
    internal var homeCourseAdapter: HomeCourseAdapter? = null
    internal var homeCampusDynamicAdapter: HomeCampusDynamicAdapter? = null
    internal var homeHotRecruitmentAdapter: HomeHotRecruitmentAdapter? = null
    internal var homeOtherHotRecruitmentAdapter: HomeOtherHotRecruitmentAdapter? = null
    internal var academicAnnouncementAdapter: AcademicAnnouncementAdapter? = null
    internal var announce = ""

    fun getHome_banner(): MZBannerView<String>? {
        return home_banner
    }

    fun setHome_banner(home_banner: MZBannerView<String>?) {
        this.home_banner = home_banner
    }

    fun getHomeBannerIndicatorAdapter(): HomeBannerIndicatorAdapter? {
        return homeBannerIndicatorAdapter
    }

    fun setHomeBannerIndicatorAdapter(homeBannerIndicatorAdapter: HomeBannerIndicatorAdapter?) {
        this.homeBannerIndicatorAdapter = homeBannerIndicatorAdapter
    }

    fun getHomeCourseAdapter(): HomeCourseAdapter? {
        return homeCourseAdapter
    }

    fun setHomeCourseAdapter(homeCourseAdapter: HomeCourseAdapter?) {
        this.homeCourseAdapter = homeCourseAdapter
    }

    fun getHomeCampusDynamicAdapter(): HomeCampusDynamicAdapter? {
        return homeCampusDynamicAdapter
    }

    fun setHomeCampusDynamicAdapter(homeCampusDynamicAdapter: HomeCampusDynamicAdapter?) {
        this.homeCampusDynamicAdapter = homeCampusDynamicAdapter
    }

    fun getHomeHotRecruitmentAdapter(): HomeHotRecruitmentAdapter? {
        return homeHotRecruitmentAdapter
    }

    fun setHomeHotRecruitmentAdapter(homeHotRecruitmentAdapter: HomeHotRecruitmentAdapter?) {
        this.homeHotRecruitmentAdapter = homeHotRecruitmentAdapter
    }

    fun getHomeOtherHotRecruitmentAdapter(): HomeOtherHotRecruitmentAdapter? {
        return homeOtherHotRecruitmentAdapter
    }

    fun setHomeOtherHotRecruitmentAdapter(homeOtherHotRecruitmentAdapter: HomeOtherHotRecruitmentAdapter?) {
        this.homeOtherHotRecruitmentAdapter = homeOtherHotRecruitmentAdapter
    }

    fun getAcademicAnnouncementAdapter(): AcademicAnnouncementAdapter? {
        return academicAnnouncementAdapter
    }

    fun setAcademicAnnouncementAdapter(academicAnnouncementAdapter: AcademicAnnouncementAdapter?) {
        this.academicAnnouncementAdapter = academicAnnouncementAdapter
    }

    fun getAnnounce(): String {
        return announce
    }

    fun setAnnounce(announce: String) {
        this.announce = announce
    }

    fun getGetIndexIndex(): GetIndexIndex {
        return getIndexIndex
    }

    fun getGetUserNote(): GetUserNote {
        return getUserNote
    }

    fun getPostUserTermTask(): PostUserTermTask {
        return postUserTermTask
    }

    fun getGetWorkApply(): GetWorkApply {
        return getWorkApply
    }

    fun getPostWorkApply(): PostWorkApply {
        return postWorkApply
    }

    fun getPostLessonSign(): PostLessonSign {
        return postLessonSign
    }

    fun getPostIndexClock(): PostIndexClock {
        return postIndexClock
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        processingPushMessages()
    }

    var isFirstInit = true

    override fun onResume() {
        super.onResume()
        if (!isFirstInit) {
            initData()
            getUnReadCount()
        } else {
            // The first resume loads with a visible indicator (isShow = true, type = 1) and skips
            // the unread count; later resumes reload quietly and also refresh the badges. The flag
            // is flipped here, so every resume after the first takes the other branch.
            initData(isShow = true, type = 1)
            isFirstInit = !isFirstInit
        }
        // The marquee is reset from announce on each resume, so a value stored through setAnnounce
        // shows the next time the screen returns.
        requireView().findViewById<MarqueeTextView>(R.id.tv_home_notice).setTextMarquee(announce)
        // The banner is built in initView, which runs from onActivityCreated before the first
        // onResume, so it is non-null here. It is started on every resume to match the pause
        // below.
        home_banner!!.start()
    }

    override fun onPause() {
        super.onPause()
        // Stopping the banner and the marquee while paused keeps them from animating off screen.
        // onResume restarts both.
        home_banner!!.pause()
        requireView().findViewById<MarqueeTextView>(R.id.tv_home_notice).stopMarquee()
    }

    private fun initView() {
        setAppCallBack(DataCallBack())

        // Every user type other than "1" sees the teacher layout: the student campus section and
        // hot recruitment are hidden, the announcement block is shown, and the "more" entry
        // becomes the function application.
        if (BaseApplication.basePreferences.getUserType() != "1") {
            requireView().findViewById<LinearLayout>(R.id.ll_student_campus_dynamic).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_hot_recruitment).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_teacher_announcement).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.img_more).setImageResource(R.mipmap.icon_83)
            requireView().findViewById<TextView>(R.id.tv_more).text = "职能申请"
        }
        requireView().findViewById<RelativeLayout>(R.id.re_home_search)
            .clickWithTrigger {
                startVerifyActivity(HomeSearchActivity::class.java)
            }
        requireView().findViewById<TextView>(R.id.tv_home_clockin)
            .clickWithTrigger {
                startVerifyActivity(EarlyClockActivity::class.java)
            }
        // Load-more is off, so the list only pulls to refresh. A refresh reloads both the index
        // and the unread counts with indicators shown.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
            .setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    initData(isShow = true, type = 1)
                    getUnReadCount(isShow = true)
                }
            })
        home_banner = requireView().findViewById(R.id.home_banner)
        // Each banner page stays for 4000 ms and turns over in 1000 ms. The built-in indicator is
        // hidden because the RecyclerView below draws its own.
        home_banner!!.setDelayedTime(4000)
        home_banner!!.setIndicatorVisible(false)
        home_banner!!.setDuration(1000)
        requireView().findViewById<RecyclerView>(R.id.rv_home_banner_indicator).layoutManager =
            LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false)
        homeBannerIndicatorAdapter = HomeBannerIndicatorAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_home_banner_indicator).adapter =
            homeBannerIndicatorAdapter
        requireView().findViewById<ImageView>(R.id.img_home_alerts)
            .clickWithTrigger {
                startVerifyActivity(MessageNotificationActivity::class.java)
            }
        requireView().findViewById<LinearLayout>(R.id.ll_class_schedule)
            .clickWithTrigger {
                startVerifyActivity(ClassScheduleActivity::class.java)
            }
        requireView().findViewById<LinearLayout>(R.id.ll_live_classroom)
            .clickWithTrigger {
                startVerifyActivity(TodayCourseActivity::class.java)
            }
        requireView().findViewById<LinearLayout>(R.id.ll_home_recruitment)
            .clickWithTrigger {
                startVerifyActivity(RecruitmentActivity::class.java)
            }
        // 心理咨询中心 (学生和教师)
        requireView().findViewById<LinearLayout>(R.id.ll_psychological_counseling)
            .clickWithTrigger {
                startVerifyActivity(PsychologicalCounselingActivity::class.java)
            }
        requireView().findViewById<LinearLayout>(R.id.ll_teacher_ranking)
            .clickWithTrigger {
                startVerifyActivity(TeacherRankingActivity::class.java)
            }
        requireView().findViewById<LinearLayout>(R.id.ll_more)
            .clickWithTrigger {
                // The "more" entry branches on user type. Type "2" fetches its application state
                // and opens the dialog from the callback. Type "1" only gets a toast, and any
                // other type is told it already holds the supervisor role.
                when (BaseApplication.basePreferences.getUserType()) {
                    "2" -> {
                        getWorkApply.id = BaseApplication.basePreferences.getUserId()
                        getWorkApply.execute(false)
                    }
                    "1" -> {
                        UtilToast.show("敬请期待")
                    }
                    else -> {
                        UtilToast.show("您已是教师督导")
                    }
                }
            }
        requireView().findViewById<MarqueeTextView>(R.id.tv_home_notice)
            .clickWithTrigger {
                startVerifyActivity(CampusBulletinActivity::class.java)
            }
        requireView().findViewById<RelativeLayout>(R.id.re_today_course)
            .clickWithTrigger {
                startVerifyActivity(TodayCourseActivity::class.java)
            }
        requireView().findViewById<RecyclerView>(R.id.rv_home_course).layoutManager =
            LinearLayoutManager(this.getContext())
        homeCourseAdapter = HomeCourseAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_home_course).adapter =
            homeCourseAdapter
        homeCourseAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ll_signin -> {
                    // Only is_sign 0, which opens the camera, and 2, which opens the re-sign
                    // dialog, react to the sign button. Every other value ignores the tap.
                    when (homeCourseAdapter!!.data[position].is_sign) {
                        0 -> {
                            // 拍照
                            startCamera(null, true)
                            // The lesson id is stored on the shared sign request before the photo
                            // comes back. resultPhotoPath reads it later to upload, so it must be
                            // set in the same tap that opens the camera.
                            postLessonSign.lesson_id = homeCourseAdapter!!.data[position].id.toString()
                        }
                        2 -> {
                            // 打回重签
                            showRejectedSignInDialog(homeCourseAdapter!!.data[position])
                        }
                        else -> {
                        }
                    }
                }
            }
        }
        homeCourseAdapter!!.setOnItemClickListener { adapter, view, position ->
            startVerifyActivity(
                LiveClassroomActivity::class.java, Intent().putExtra(
                    "id",
                    homeCourseAdapter!!.data[position].id.toString()
                )
            )
        }
        requireView().findViewById<TextView>(R.id.tv_teaching_task)
            .clickWithTrigger {
                postUserTermTask.id = BaseApplication.basePreferences.getUserId()
                postUserTermTask.execute()
            }
        requireView().findViewById<TextView>(R.id.tv_teacher_see_course)
            .clickWithTrigger {
                startVerifyActivity(MineCourseActivity::class.java)
            }
        requireView().findViewById<RelativeLayout>(R.id.re_campus_dynamic)
            .clickWithTrigger {
                startVerifyActivity(CampusDynamicActivity::class.java)
            }
        requireView().findViewById<RecyclerView>(R.id.rv_campus_dynamic).layoutManager =
            LinearLayoutManager(this.getContext())
        homeCampusDynamicAdapter = HomeCampusDynamicAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_campus_dynamic).adapter =
            homeCampusDynamicAdapter
        requireView().findViewById<RelativeLayout>(R.id.re_hot_recruitment)
            .clickWithTrigger {
                startVerifyActivity(RecruitmentActivity::class.java)
            }
        requireView().findViewById<RecyclerView>(R.id.rv_hot_recruitment).layoutManager =
            GridLayoutManager(this.getContext(), 3, GridLayoutManager.VERTICAL, false)
        homeHotRecruitmentAdapter = HomeHotRecruitmentAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_hot_recruitment).adapter =
            homeHotRecruitmentAdapter
        homeHotRecruitmentAdapter!!.setOnItemClickListener { adapter, view, position ->
            startVerifyActivity(
                RecruitmentDetailActivity::class.java, Intent().putExtra(
                    "id",
                    homeHotRecruitmentAdapter!!.data[position].id.toString()
                )
            )
        }
        requireView().findViewById<RecyclerView>(R.id.rv_other_hot_recruitment).layoutManager =
            LinearLayoutManager(this.getContext())
        homeOtherHotRecruitmentAdapter = HomeOtherHotRecruitmentAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_other_hot_recruitment).adapter =
            homeOtherHotRecruitmentAdapter
        homeOtherHotRecruitmentAdapter!!.setOnItemClickListener { adapter, view, position ->
            startVerifyActivity(
                RecruitmentDetailActivity::class.java, Intent().putExtra(
                    "id",
                    homeOtherHotRecruitmentAdapter!!.data[position].id.toString()
                )
            )
        }
        requireView().findViewById<RelativeLayout>(R.id.re_academic_announcement)
            .clickWithTrigger {
                startVerifyActivity(AcademicAnnouncementActivity::class.java)
            }
        requireView().findViewById<RecyclerView>(R.id.rv_academic_announcement).layoutManager =
            LinearLayoutManager(this.getContext())
        academicAnnouncementAdapter = AcademicAnnouncementAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_academic_announcement).adapter =
            academicAnnouncementAdapter
        // Every announcement item opens the full announcement list, whichever item was tapped. No
        // id is passed.
        academicAnnouncementAdapter!!.setOnItemClickListener { adapter, view, position ->
            startVerifyActivity(AcademicAnnouncementActivity::class.java)
        }
    }

    /**
     * The user id is set again before each run because the request object is shared and built once
     * with the fragment. The defaults give a quiet reload.
     */
    private fun initData(isShow: Boolean = false, type: Int = 0) {
        getIndexIndex.id = BaseApplication.basePreferences.getUserId()
        getIndexIndex.execute(isShow, type)
    }

    /**
     * isShow defaults to false, so push-driven and resume-driven refreshes update the badges
     * without a loading indicator.
     */
    fun getUnReadCount(isShow: Boolean = false) {
        getUserNote.id = BaseApplication.basePreferences.getUserId()
        getUserNote.execute(isShow)
    }

    private class ClockInClickAction(val dialogView: ViewGroup) : (CustomTextView) -> Unit {
        override fun invoke(view: CustomTextView) {

        }
    }

    /**
     * The check-in dialog shows its items in a 7-column grid, and it cannot be closed by tapping
     * outside.
     */
    private fun showClockInDialog() {
        val dialog = FullScreenDialog(this.getContext())
        val dialogView =
            View.inflate(this.getContext(), R.layout.dialog_home_clockin, null) as ViewGroup
        dialog.setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup(dialogView))
        dialog.setCanceledOnTouchOutside(false)
        val dialogClockSign = dialogView.findViewById<RecyclerView>(R.id.rv_home_clockin)
        dialogClockSign.layoutManager =
            GridLayoutManager(dialogView.context, 7, GridLayoutManager.VERTICAL, false)
        dialogClockSign.adapter = HomeClockinAdapter()
        dialogView.findViewById<CustomTextView>(R.id.tv_clockin).clickWithTrigger(action = ClockInButtonAction(dialogView))
        dialog.show()
    }

    private fun showRejectedSignInDialog(dataBean: IndexIndexBean.Data.Lesson) {
        val dialog = FullScreenDialog(this.getContext())
        val dialogView = View.inflate(
            this.getContext(),
            R.layout.dialog_rejected_signin, null
        ) as ViewGroup
        dialog.setContentView(
            ScaleScreenHelperFactory.getInstance().loadViewGroup(dialogView)
        )
        // The dialog spans the full width and takes the height of its content.
        dialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialogView.findViewById<TextView>(R.id.tv_rejected_time).text = dataBean.sign_time
        // The first part is the lesson type and name joined by a space. The fixed suffix is styled
        // separately by spanTestTitle.
        spanTestTitle(
            dialogView.findViewById(R.id.tv_rejected_course),
            "${dataBean.type} ${dataBean.name}",
            " 课程签到"
        )
        dialogView.findViewById<TextView>(R.id.tv_rejected_sign_teacher_name).text = dataBean.teacher
        dialogView.findViewById<TextView>(R.id.tv_rejected_sign_confirm)
            .clickWithTrigger {
                // The lesson id goes onto the request before the dialog closes and the camera
                // opens, so the upload in resultPhotoPath targets this lesson.
                postLessonSign.lesson_id = dataBean.id.toString()
                dialog.dismiss()
                startCamera(null, true)
            }
        dialog.show()
    }

    private fun showFunctionApplyDialog(workApplyBean: WorkApplyBean) {
        val dialog = FullScreenDialog(this.getContext())
        val dialogView =
            View.inflate(this.getContext(), R.layout.dialog_function_apply, null) as ViewGroup
        dialog.setContentView(
            ScaleScreenHelperFactory.getInstance().loadViewGroup(dialogView)
        )
        dialog.setCanceledOnTouchOutside(false)
        // The dialog fills the screen, cannot be dismissed by an outside tap, and closes only
        // through cancel or submit.
        dialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.setTranslucentStatus()
        // Type "2" sees its current role as teacher, with supervisor as the role it can apply for.
        if (BaseApplication.basePreferences.getUserType() == "2") {
            dialogView.findViewById<TextView>(R.id.tv_now_function).text = "您现在的职能: 教师"
            dialogView.findViewById<TextView>(R.id.tv_function).text = "教师督导"
        }
        // Status 0 lets the user pick a role. Any other status hides the picker and submit, and
        // shows the audit notice instead.
        if (workApplyBean.data!!.status == 0) {

            // Supervisor is the only role offered in the list.
            val itemsList = arrayListOf<String>()
            itemsList.add("教师督导")
            val arrayAdapter = SelectFunctionAdapter(itemsList)
            dialogView.findViewById<AutoCompleteTextView>(R.id.et_function)!!
                .setAdapter(arrayAdapter)
            dialogView.findViewById<AutoCompleteTextView>(R.id.et_function)!!
                .setOnItemClickListener(FunctionItemClickListener(dialogView, arrayAdapter))
            dialogView.findViewById<TextView>(R.id.tv_function)
                .clickWithTrigger(action = FunctionDropDownAction(dialogView))
        } else {
            dialogView.findViewById<CustomLinearLayout>(R.id.ll_function_select).visibility =
                View.GONE
            dialogView.findViewById<TextView>(R.id.tv_function_audit).visibility = View.VISIBLE
            dialogView.findViewById<TextView>(R.id.tv_function_apply_line).visibility = View.GONE
            dialogView.findViewById<TextView>(R.id.tv_function_apply_submit).visibility = View.GONE
        }
        dialogView.findViewById<TextView>(R.id.tv_function_apply_cancel)
            .clickWithTrigger {
                dialog.dismiss()
            }
        dialogView.findViewById<TextView>(R.id.tv_function_apply_submit)
            .clickWithTrigger(action = FunctionApplyAction(dialogView, this, workApplyBean, dialog))
        dialog.show()
    }

    /**
     * This colors and sizes two runs of text. For beforeText "A B" (length 3) and afterText " X"
     * (length 2), [0,3) gets color_7189C6 at 17dp and [3,5) gets color_32 at 16dp. The boolean in
     * AbsoluteSizeSpan makes the size dip-based.
     */
    private fun spanTestTitle(textView: TextView, beforeText: String, afterText: String) {
        val ssb = SpannableStringBuilder(beforeText)
        //颜色、字体大小
        ssb.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this.getContext()!!,
                    R.color.color_7189C6
                )
            ),
            0,
            beforeText.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // 字号，第三个参数表示是否根据设备分辨率缩放
        ssb.setSpan(AbsoluteSizeSpan(17, true), 0, beforeText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // The append must come before the second pair of spans, because their range runs from
        // beforeText.length to the new end of ssb.
        ssb.append(afterText)
        ssb.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this.getContext()!!, R.color.color_32)),
            beforeText.length,
            ssb.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        ssb.setSpan(
            AbsoluteSizeSpan(16, true),
            beforeText.length,
            ssb.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        textView.text = ssb
    }

    private fun processingPushMessages() {
        // The extra is skipped both when it is absent and when it holds the literal text "null".
        // Only a real JSON payload is parsed.
        if (activity!!.intent.getStringExtra("mobData") != null && activity!!.intent.getStringExtra(
                "mobData"
            ) != "null"
        ) {
            val msgArray = JSONObject(activity!!.intent.getStringExtra("mobData")!!).optJSONArray("values")
            // This walks the "values" array and handles only the first entry whose "type" is
            // non-empty. The break stops any later entries from opening a second screen.
            for (index in 0 until msgArray.length()) {
                val msg = msgArray.optJSONObject(index).optJSONObject("nameValuePairs")
                val type = msg.optString("type")
                if (type.isNotEmpty()) {
                    // The click is deferred by 500 ms, so the home screen finishes its first setup
                    // before the push target is opened on top of it.
                    Handler().postDelayed({
                        clickPush(msg.toString())
                    }, 500)
                    break
                }
            }
        }
    }

    /**
     * The photo is cropped to a 1:1 square and output at 540 x 540 pixels before it reaches
     * resultPhotoPath.
     */
    override fun getCrop(): AppCrop {
        return AppCrop()
            .setCrop(true)
            .setAspectX(1)
            .setAspectY(1)
            .setOutputX(540)
            .setOutputY(540)
    }

    /**
     * This runs once a captured photo has been cropped per getCrop. It fills in the user id and
     * the compressed image, then sends the sign request. The lesson id must already be set by the
     * course-list tap or the re-sign dialog.
     */
    override fun resultPhotoPath(imageView: ImageView?, photoPath: String?) {
        postLessonSign.id = BaseApplication.basePreferences.getUserId()
        postLessonSign.image = (
            File(
                ImagePickerTinyUtil.tinyImage(arrayListOf(photoPath!!))[0]
            )
        )
        postLessonSign.execute()
    }

    inner class DataCallBack : AppCallBack {
        /**
         * position indexes homeCourseAdapter's current data, so the item must still be at that
         * index when this runs. position and isCheck are handed on to execute together with the
         * request.
         */
        fun setCourseRemind(position: Int, isCheck: Boolean) {
            postIndexClock.id = BaseApplication.basePreferences.getUserId()
            postIndexClock.lesson_id = homeCourseAdapter!!.data[position].id.toString()
            postIndexClock.execute(position, isCheck)
        }

        @Throws(Exception::class)
        fun onReceivePush(extra: String) {
            receivePush(extra)
        }

        fun onOpenNotify(extra: String) {
            clickPush(extra)
        }

    }

    /**
     * Every received push refreshes the unread badges first, whatever its type. Only types "11"
     * and "13" also change stored state.
     */
    @Throws(Exception::class)
    private fun receivePush(extra: String) {
        val pushDataBean = Gson().fromJson(extra, PushDataBean::class.java)
        getUnReadCount()
        when (pushDataBean.type) {
            "11" -> {
                BaseApplication.basePreferences.setCounselor("1")
            }
            "13" -> {
                // Type "13" stores user type "3" and reloads the home data. MineFragment is told
                // only if it has registered a callback.
                BaseApplication.basePreferences.setUserType("3")
                initData()
                if (getAppCallBack(MineFragment::class.java) != null) {
                    (getAppCallBack(MineFragment::class.java) as MineFragment.DataCallBack).onData()
                }
            }
        }
    }

    /**
     * The payload is parsed again here. Types with no matching branch do nothing.
     */
    private fun clickPush(extra: String) {
        val pushDataBean = Gson().fromJson(extra, PushDataBean::class.java)
        when (pushDataBean.type) {
            "1" -> {
                // These branches keep only MainActivity in the stack and then click its home tab,
                // so the user lands on this screen.
                BaseApplication.INSTANCE.retainActivity(MainActivity::class.java)
                (activity as MainActivity).findViewById<RelativeLayout>(R.id.re_home).performClick()
            }
            "2" -> {
                // Any open instance of the target is finished before a new one starts, so the
                // screen opens with this push's extras rather than an earlier one's. The same
                // pattern repeats in each branch below.
                if (BaseApplication.INSTANCE.hasActivity(HistoryRecruitmentActivity::class.java))
                    BaseApplication.INSTANCE.finishActivity(HistoryRecruitmentActivity::class.java)
                startVerifyActivity(HistoryRecruitmentActivity::class.java)
            }
            "3" -> {
                if (BaseApplication.INSTANCE.hasActivity(RecruitmentApplyListActivity::class.java))
                    BaseApplication.INSTANCE.finishActivity(RecruitmentApplyListActivity::class.java)
                startVerifyActivity(
                    RecruitmentApplyListActivity::class.java,
                    Intent().putExtra("id", pushDataBean.p_id)
                )
            }
            "4" -> {
                if (BaseApplication.INSTANCE.hasActivity(RecruitmentDetailActivity::class.java))
                    BaseApplication.INSTANCE.finishActivity(RecruitmentDetailActivity::class.java)
                startVerifyActivity(
                    RecruitmentDetailActivity::class.java,
                    Intent().putExtra("id", pushDataBean.p_id)
                )
            }
            "5" -> {
                if (BaseApplication.INSTANCE.hasActivity(PrivateChatActivity::class.java))
                    BaseApplication.INSTANCE.finishActivity(PrivateChatActivity::class.java)
                // Chat pushes pass both the id and the room id; the other detail screens take only
                // the id.
                startVerifyActivity(
                    PrivateChatActivity::class.java,
                    Intent().putExtra("id", pushDataBean.p_id)
                        .putExtra("room_id", pushDataBean.room_id)
                )
            }
            "6" -> {
                if (BaseApplication.INSTANCE.hasActivity(PrivateChatActivity::class.java))
                    BaseApplication.INSTANCE.finishActivity(PrivateChatActivity::class.java)
                startVerifyActivity(
                    PrivateChatActivity::class.java,
                    Intent().putExtra("id", pushDataBean.p_id)
                        .putExtra("room_id", pushDataBean.room_id)
                )
            }
            "7" -> {
                if (BaseApplication.INSTANCE.hasActivity(LiveClassroomActivity::class.java))
                    BaseApplication.INSTANCE.finishActivity(LiveClassroomActivity::class.java)
                startVerifyActivity(
                    LiveClassroomActivity::class.java,
                    Intent().putExtra("id", pushDataBean.p_id)
                )
            }
            "10" -> {
                if (BaseApplication.INSTANCE.hasActivity(PrivateChatActivity::class.java))
                    BaseApplication.INSTANCE.finishActivity(PrivateChatActivity::class.java)
                startVerifyActivity(
                    PrivateChatActivity::class.java,
                    Intent().putExtra("id", pushDataBean.p_id)
                        .putExtra("room_id", pushDataBean.room_id)
                )
            }
            "11" -> {
                if (BaseApplication.INSTANCE.hasActivity(ApplicationConsultantActivity::class.java))
                    BaseApplication.INSTANCE.finishActivity(ApplicationConsultantActivity::class.java)
                startVerifyActivity(ApplicationConsultantActivity::class.java)
            }
            "12" -> {
                if (BaseApplication.INSTANCE.hasActivity(ApplicationConsultantActivity::class.java))
                    BaseApplication.INSTANCE.finishActivity(ApplicationConsultantActivity::class.java)
                startVerifyActivity(ApplicationConsultantActivity::class.java)
            }
            "13" -> {
                BaseApplication.INSTANCE.retainActivity(MainActivity::class.java)
                (activity as MainActivity).findViewById<RelativeLayout>(R.id.re_home).performClick()
            }
            "14" -> {
                BaseApplication.INSTANCE.retainActivity(MainActivity::class.java)
                (activity as MainActivity).findViewById<RelativeLayout>(R.id.re_home).performClick()
            }
            "15" -> {
                if (BaseApplication.INSTANCE.hasActivity(MessageNotificationActivity::class.java))
                    BaseApplication.INSTANCE.finishActivity(MessageNotificationActivity::class.java)
                startVerifyActivity(MessageNotificationActivity::class.java)
            }
            "16" -> {
                if (BaseApplication.INSTANCE.hasActivity(CampusBulletinActivity::class.java))
                    BaseApplication.INSTANCE.finishActivity(CampusBulletinActivity::class.java)
                startVerifyActivity(CampusBulletinActivity::class.java)
            }
            "17" -> {
                if (BaseApplication.INSTANCE.hasActivity(AcademicAnnouncementActivity::class.java))
                    BaseApplication.INSTANCE.finishActivity(AcademicAnnouncementActivity::class.java)
                startVerifyActivity(AcademicAnnouncementActivity::class.java)
            }
        }
    }
}
