/*
 * Shows the evaluation tab of a live lesson. It either builds an evaluation form or shows the
 * lesson's statistics and comments, depending on the stored user type and on whether the lesson's
 * is_comment flag is 0. initView reads the lesson from the hosting LiveClassroomActivity and sets
 * up the matching form: checkbox criteria lists with paired five-star bars, or five free-text
 * fields. It also wires four submit buttons, which check input and start one of three post
 * requests. When a post returns code 0, its callback marks the shared lesson as commented, swaps
 * the form for the statistics panel, reloads through initData and notifies the activity. initData
 * runs getLessonComments, whose callback fills the progress ring, the split star bars, the
 * six-cell statistics grid and the comment list.
 */
package com.peldera.easecampus.liveClassroom.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetLessonComments
import com.peldera.easecampus.base.conn.api.PostCommnetLesson
import com.peldera.easecampus.base.conn.api.PostLessonDirectComment
import com.peldera.easecampus.base.conn.api.PostLessonTeacherComment
import com.peldera.easecampus.base.conn.bean.CommnetLessonBean
import com.peldera.easecampus.base.conn.bean.CourseEvaluationBean
import com.peldera.easecampus.base.conn.bean.CourseEvaluationStatisticalBean
import com.peldera.easecampus.base.conn.bean.LessonCommentsBean
import com.peldera.easecampus.base.conn.bean.LessonDirectCommentBean
import com.peldera.easecampus.base.conn.bean.LessonInfoBean
import com.peldera.easecampus.base.conn.bean.LessonTeacherCommentBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.CircleProgress
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.liveClassroom.activity.LiveClassroomActivity
import com.peldera.easecampus.liveClassroom.adapter.LiveCourseEvaluationShowAdapter
import com.peldera.easecampus.liveClassroom.adapter.LiveCourseEvaluationStatisticalAdapter
import com.peldera.easecampus.liveClassroom.adapter.LiveCourseEvaluationSupervisorAdapter
import com.peldera.easecampus.liveClassroom.adapter.LiveCourseEvaluationTeacherAdapter
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast

/**
 * Fragment hosted by LiveClassroomActivity. All setup starts in onActivityCreated, when the layout
 * from layoutId exists and the activity is attached. That is what lets requireView and the
 * activity cast in initView succeed.
 */
class LiveCourseEvaluationFragment : AppV4Fragment() {

    override fun layoutId(): Int {
        return R.layout.fragment_live_course_evaluation
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView must run before any request starts. It assigns lessonInfoBean and the adapters,
        // and every callback in this class dereferences them with !!.
        initView()
    }

    /**
     * Adapter for the three-column statistics grid. It is created near the end of initView and
     * filled only by the getLessonComments callback.
     */
    var liveCourseEvaluationStatisticalAdapter: LiveCourseEvaluationStatisticalAdapter? =
        null
    /**
     * The reference taken from the activity, not a copy. Setting is_comment in the post callbacks
     * therefore changes the object the activity holds as well.
     */
    var lessonInfoBean: LessonInfoBean? = null
    /**
     * Teacher-criteria checklist in the user type "1" form. Each item's isSelected flag (0 or 1)
     * is kept in step with whether its id is in ct_ids.
     */
    var liveCourseEvaluationTeacherAdapter: LiveCourseEvaluationTeacherAdapter? = null
    /**
     * A second instance of the teacher adapter class, used for the four self-evaluation rows. Its
     * selections are kept in cu_ids.
     */
    var liveCourseEvaluationStudentAdapter: LiveCourseEvaluationTeacherAdapter? = null
    /**
     * Seven-row checklist shown to user type "3". Its selections are kept in su_ids.
     */
    var liveCourseEvaluationSupervisorAdapter: LiveCourseEvaluationSupervisorAdapter? =
        null
    /**
     * Selected teacher criteria, stored as 1-based position strings. Tapping the third row adds
     * "3", and a second tap removes it, so an id appears at most once. An empty list blocks
     * submission.
     */
    var ct_ids = arrayListOf<String>()
    /**
     * Same 1-based scheme for the self-evaluation list; ids run from "1" to "4".
     */
    var cu_ids = arrayListOf<String>()
    /**
     * Same scheme for the supervisor list, with ids "1" to "7". This list is sent in the ct_ids
     * field of PostLessonDirectComment.
     */
    var su_ids = arrayListOf<String>()
    /**
     * Adapter for the returned comments, laid out with a FlexboxLayoutManager. Its contents are
     * replaced on each successful load.
     */
    var liveCourseEvaluationShowAdapter: LiveCourseEvaluationShowAdapter? = null


    /**
     * Kept as a property so initData can reset its ids and execute it again on every refresh.
     * Property initialisers run when the fragment is constructed, before onActivityCreated, so the
     * object already exists when initView wires the refresh listener.
     */
    val getLessonComments: GetLessonComments=GetLessonComments(object : AsyCallBack<LessonCommentsBean>(){
        override fun onSuccess(toast: String?, type: Int, t: LessonCommentsBean) {
            // A response can arrive after the fragment's view has been destroyed. requireView
            // would then throw IllegalStateException, so the callback returns early.
            if (view == null) return
            if (t.code==0){
                // Shows commented versus total; for example, comment_count 12 and all 30 give
                // "12/30已评价".
                requireView().findViewById<TextView>(R.id.tv_statistical_count).text="${t.data!!.comment_count}/${t.data!!.all}已评价"
                // comment_rate arrives as a percentage string. Stripping "%" turns "85%" into 85f
                // for the ring. A value that still does not parse as a float throws
                // NumberFormatException.
                requireView().findViewById<CircleProgress>(R.id.circleProgress).value=t.data!!.comment_rate!!.replace("%","").toFloat()
                // The average star score runs from 0 to 10 and is split across two five-star bars.
                // Up to 5 it fills only the first bar and empties the second. Above 5, the first
                // bar is full and the second shows the rest. For example, 7.5 gives 5 on the first
                // bar and 2.5 on the second.
                if (t.data!!.average_star!!.toFloat()<=5){
                    requireView().findViewById<RatingBar>(R.id.ratingBar_show_teacher_one).rating=t.data!!.average_star!!.toFloat()
                    requireView().findViewById<RatingBar>(R.id.ratingBar_show_teacher_two).rating=0f
                }else{
                    requireView().findViewById<RatingBar>(R.id.ratingBar_show_teacher_one).rating=5f
                    requireView().findViewById<RatingBar>(R.id.ratingBar_show_teacher_two).rating=t.data!!.average_star!!.toFloat()-5f
                }
                // Converting through Float always prints a decimal part, so an average_star of "8"
                // is shown as "8.0分".
                requireView().findViewById<TextView>(R.id.tv_statistical_star).text="${t.data!!.average_star!!.toFloat()}分"

                // The six labels are paired in order with avg1 to avg6. They repeat the six
                // teacher criteria of the form, whose positions 1 to 6 are the ids sent in ct_ids,
                // so the two lists must keep the same order.
                var mutableList:MutableList<CourseEvaluationStatisticalBean> = arrayListOf()
                mutableList.add(CourseEvaluationStatisticalBean("教学内容量适宜、取舍得当",t.data!!.avg1!!.replace("%","").toFloat()))
                mutableList.add(CourseEvaluationStatisticalBean("知识、技能、能力问题讲授清晰",t.data!!.avg2!!.replace("%","").toFloat()))
                mutableList.add(CourseEvaluationStatisticalBean("教具、教学方法使用得当",t.data!!.avg3!!.replace("%","").toFloat()))
                mutableList.add(CourseEvaluationStatisticalBean("教师设计得当、学生参与度高",t.data!!.avg4!!.replace("%","").toFloat()))
                mutableList.add(CourseEvaluationStatisticalBean("教师讲授有风采，吸引学生",t.data!!.avg5!!.replace("%","").toFloat()))
                mutableList.add(CourseEvaluationStatisticalBean("人文教育有深度，引起共鸣",t.data!!.avg6!!.replace("%","").toFloat()))
                // setNewData replaces the grid's contents. Six items in three columns fill two
                // rows.
                liveCourseEvaluationStatisticalAdapter!!.setNewData(mutableList)

                // The response's comment list replaces the previous one, so a pull-to-refresh does
                // not stack duplicates.
                liveCourseEvaluationShowAdapter!!.setNewData(t.data!!.comments)
            }
        }
        // onEnd does not look at the response code. The header opened by the pull gesture is
        // closed here whenever this callback runs.
        override fun onEnd(toast: String?, type: Int) {
            if (view == null) return
            // finishRefresh(500) closes the pull-to-refresh header after a 500 ms delay.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
        }
    })

    /**
     * Builds the tab once per view. It first picks a form or the statistics panel from the user
     * type and is_comment. It then sets up the statistics and comment lists and wires all four
     * submit buttons, whichever form is visible.
     */
    private fun initView() {
        //获取直播课详情信息
        lessonInfoBean=(activity as LiveClassroomActivity).lessonInfoBean
        // Only pull-to-refresh is used; comments are never paged.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
        // Pulling down reloads through initData. Refresh is switched off while a form is showing
        // and switched back on once the lesson counts as commented.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                initData()
            }
        })
        /**
         * 是否评价
         */
        when(BaseApplication.basePreferences.userType){
            "1"->{
                //判断评价
                if (lessonInfoBean!!.data!!.is_comment==0){
                    // Uncommented lesson, user type "1": shows the submit bar and the teacher form
                    // and hides the statistics. Nothing is requested on this path, so the
                    // statistics lists stay empty until a submission succeeds.
                    requireView().findViewById<LinearLayout>(R.id.ll_evaluation_submit).visibility=View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_evaluation_teacher).visibility=View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_evaluation_statistical).visibility=View.GONE
                    //滑动关闭刷新
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)

                    //授课老师
                    requireView().findViewById<RecyclerView>(R.id.rv_live_course_evaluation_teacher).layoutManager = LinearLayoutManager(context)
                    // A fresh adapter is built each time this branch runs. Its rows exist only in
                    // memory, built from the labels below, so selections are lost if the view is
                    // recreated.
                    liveCourseEvaluationTeacherAdapter = LiveCourseEvaluationTeacherAdapter()
                    requireView().findViewById<RecyclerView>(R.id.rv_live_course_evaluation_teacher).adapter = liveCourseEvaluationTeacherAdapter
                    var teacherMutableList:MutableList<CourseEvaluationBean> = arrayListOf()
                    teacherMutableList.add(CourseEvaluationBean("教学内容量适宜、取舍得当"))
                    teacherMutableList.add(CourseEvaluationBean("知识、技能、能力问题讲授清晰"))
                    teacherMutableList.add(CourseEvaluationBean("教具、教学方法使用得当"))
                    teacherMutableList.add(CourseEvaluationBean("教师设计得当、学生参与度高"))
                    teacherMutableList.add(CourseEvaluationBean("教师讲授有风采，吸引学生"))
                    teacherMutableList.add(CourseEvaluationBean("人文教育有深度，引起共鸣"))
                    liveCourseEvaluationTeacherAdapter!!.setNewData(teacherMutableList)
                    // Toggles one criterion; position 0 maps to id "1". The ids list and the row's
                    // isSelected flag must change together, or the submit check on ct_ids and the
                    // ticks on screen would disagree.
                    liveCourseEvaluationTeacherAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            if (liveCourseEvaluationTeacherAdapter!!.data[position].isSelected==0){//先判断是否选中
                                ct_ids.add("${position+1}")
                                liveCourseEvaluationTeacherAdapter!!.data[position].isSelected=1
                            }else{
                                ct_ids.remove("${position+1}")
                                liveCourseEvaluationTeacherAdapter!!.data[position].isSelected=0
                            }
                            // Redraws the list so the toggled row's isSelected state becomes
                            // visible.
                            liveCourseEvaluationTeacherAdapter!!.notifyDataSetChanged()
                        }
                    })
                    //设置老师评分
                    requireView().findViewById<RatingBar>(R.id.ratingBar_teacher_one).onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                        requireView().findViewById<TextView>(R.id.tv_teacher_star).text="${requireView().findViewById<RatingBar>(R.id.ratingBar_teacher_one).rating}分"
                    }
                    // The teacher score is spread over two five-star bars, giving a range of 0 to
                    // 10. On ACTION_DOWN on the first bar, the second bar is cleared, so any score
                    // up to 5 is read from bar one alone.
                    requireView().findViewById<RatingBar>(R.id.ratingBar_teacher_one).setOnTouchListener(object: View.OnTouchListener{
                        override fun onTouch(v: View?, event: MotionEvent): Boolean {
                            if (event.action == MotionEvent.ACTION_DOWN){
                                // Setting bar two in code fires its change listener, which writes
                                // 5 plus its rating into the label. The next line overwrites that
                                // with bar one's value.
                                requireView().findViewById<RatingBar>(R.id.ratingBar_teacher_two).rating=0F
                            }
                            // A touch listener runs before the bar handles the event, so this may
                            // still show the rating from before the touch. The change listener
                            // above then writes the new value.
                            requireView().findViewById<TextView>(R.id.tv_teacher_star).text="${requireView().findViewById<RatingBar>(R.id.ratingBar_teacher_one).rating}分"
                            // Returning false passes the event on to the RatingBar, so it still
                            // moves its stars.
                            return false
                        }
                    })
                    // Bar two holds the part above 5. A rating of 2.5 on it gives 5 + 2.5, shown
                    // as "7.5分".
                    requireView().findViewById<RatingBar>(R.id.ratingBar_teacher_two).onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                        requireView().findViewById<TextView>(R.id.tv_teacher_star).text="${5+requireView().findViewById<RatingBar>(R.id.ratingBar_teacher_two).rating}分"
                    }
                    // Pressing bar two fills bar one to 5 first, so a score read from bar two is 5
                    // plus its own rating and the bars never show a gap.
                    requireView().findViewById<RatingBar>(R.id.ratingBar_teacher_two).setOnTouchListener(object: View.OnTouchListener{
                        override fun onTouch(v: View?, event: MotionEvent): Boolean {
                            if (event.action == MotionEvent.ACTION_DOWN){
                                // This programmatic change fires bar one's listener, which briefly
                                // writes bar one's value before the line below replaces it.
                                requireView().findViewById<RatingBar>(R.id.ratingBar_teacher_one).rating=5F
                            }
                            requireView().findViewById<TextView>(R.id.tv_teacher_star).text="${5+requireView().findViewById<RatingBar>(R.id.ratingBar_teacher_two).rating}分"
                            // Returns false so the bar still takes the touch.
                            return false
                        }
                    })

                    //自我评价
                    requireView().findViewById<RecyclerView>(R.id.rv_live_course_evaluation_student).layoutManager = LinearLayoutManager(context)
                    // Same adapter class as the teacher list, but a separate instance with four
                    // self-evaluation rows. Its picks go into cu_ids.
                    liveCourseEvaluationStudentAdapter = LiveCourseEvaluationTeacherAdapter()
                    requireView().findViewById<RecyclerView>(R.id.rv_live_course_evaluation_student).adapter = liveCourseEvaluationStudentAdapter
                    var studentMutableList:MutableList<CourseEvaluationBean> = arrayListOf()
                    studentMutableList.add(CourseEvaluationBean("掌握本节课的全部内容"))
                    studentMutableList.add(CourseEvaluationBean("注意力始终集中"))
                    studentMutableList.add(CourseEvaluationBean("能够积极参与并配合课堂活动"))
                    studentMutableList.add(CourseEvaluationBean("喜欢本节课的内容"))
                    liveCourseEvaluationStudentAdapter!!.setNewData(studentMutableList)
                    liveCourseEvaluationStudentAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            // Same toggle as the teacher list, with ids "1" to "4" added to or
                            // removed from cu_ids.
                            if (liveCourseEvaluationStudentAdapter!!.data[position].isSelected==0){//先判断是否选中
                                cu_ids.add("${position+1}")
                                liveCourseEvaluationStudentAdapter!!.data[position].isSelected=1
                            }else{
                                cu_ids.remove("${position+1}")
                                liveCourseEvaluationStudentAdapter!!.data[position].isSelected=0
                            }
                            // Redraws the self-evaluation list after a toggle.
                            liveCourseEvaluationStudentAdapter!!.notifyDataSetChanged()
                        }
                    })
                    //设置自我评分
                    requireView().findViewById<RatingBar>(R.id.ratingBar_student_one).onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                        requireView().findViewById<TextView>(R.id.tv_students_star).text="${requireView().findViewById<RatingBar>(R.id.ratingBar_student_one).rating}分"
                    }
                    // The self score uses the same two-bar scheme and writes into
                    // tv_students_star. The submit checks compare this label with "0.0分".
                    requireView().findViewById<RatingBar>(R.id.ratingBar_student_one).setOnTouchListener(object: View.OnTouchListener{
                        override fun onTouch(v: View?, event: MotionEvent): Boolean {
                            if (event.action == MotionEvent.ACTION_DOWN){
                                requireView().findViewById<RatingBar>(R.id.ratingBar_student_two).rating=0F
                            }
                            requireView().findViewById<TextView>(R.id.tv_students_star).text="${requireView().findViewById<RatingBar>(R.id.ratingBar_student_one).rating}分"
                            return false
                        }
                    })
                    requireView().findViewById<RatingBar>(R.id.ratingBar_student_two).onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                        requireView().findViewById<TextView>(R.id.tv_students_star).text="${5+requireView().findViewById<RatingBar>(R.id.ratingBar_student_two).rating}分"
                    }
                    // Pressing bar two sets bar one to 5. The label then shows 5 plus bar two; for
                    // example, 3.0 gives "8.0分".
                    requireView().findViewById<RatingBar>(R.id.ratingBar_student_two).setOnTouchListener(object: View.OnTouchListener{
                        override fun onTouch(v: View?, event: MotionEvent): Boolean {
                            if (event.action == MotionEvent.ACTION_DOWN){
                                requireView().findViewById<RatingBar>(R.id.ratingBar_student_one).rating=5F
                            }
                            requireView().findViewById<TextView>(R.id.tv_students_star).text="${5+requireView().findViewById<RatingBar>(R.id.ratingBar_student_two).rating}分"
                            return false
                        }
                    })
                }else{
                    // Commented lesson, user type "1": skips the form and loads the statistics at
                    // once. The callback uses adapters created further down in this method.
                    requireView().findViewById<LinearLayout>(R.id.ll_evaluation_submit).visibility=View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_evaluation_teacher).visibility=View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_evaluation_statistical).visibility=View.VISIBLE
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
                    initData()
                }
            }
            "2"->{
                // Uncommented lesson, user type "2": shows a five-field text form headed by the
                // lesson's name, date, start and end time, and class details.
                if (lessonInfoBean!!.data!!.is_comment==0){
                    //教师自我评价
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)
                    requireView().findViewById<LinearLayout>(R.id.ll_evaluation_submit).visibility=View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_teacher_self_evaluation).visibility=View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_teacher_class_name).text="名称: ${lessonInfoBean!!.data!!.name}"
                    requireView().findViewById<TextView>(R.id.tv_teacher_class_time).text="时间: ${lessonInfoBean!!.data!!.date} ${lessonInfoBean!!.data!!.start}-${lessonInfoBean!!.data!!.end} 2学时"
                    requireView().findViewById<TextView>(R.id.tv_teacher_grade_subject_term_classname).text="授课: ${lessonInfoBean!!.data!!.classinfo.grade}级 ${lessonInfoBean!!.data!!.classinfo.subject} ${lessonInfoBean!!.data!!.classinfo.term} ${lessonInfoBean!!.data!!.classinfo.name}"
                    //教学准备
                    requireView().findViewById<EditText>(R.id.et_teacher_prepare).addTextChangedListener(object: TextWatcher {
                        // The TextWatcher interface requires this hook; only afterTextChanged does
                        // any work.
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                        }
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        }
                        override fun afterTextChanged(s: Editable?) {
                            // Updates the counter after every edit; 12 characters show "12/50".
                            // The next four fields use the same watcher with their own counters.
                            requireView().findViewById<TextView>(R.id.tv_teacher_prepare_num).text="${s!!.length}/50"
                        }
                    })
                    //授课特点
                    requireView().findViewById<EditText>(R.id.et_teacher_characteristic).addTextChangedListener(object: TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                        }
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        }
                        override fun afterTextChanged(s: Editable?) {
                            // Counter for the characteristics field, same format.
                            requireView().findViewById<TextView>(R.id.tv_teacher_characteristic_num).text="${s!!.length}/50"
                        }
                    })
                    //课堂反馈
                    requireView().findViewById<EditText>(R.id.et_teacher_feedback).addTextChangedListener(object: TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                        }
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        }
                        override fun afterTextChanged(s: Editable?) {
                            // Counter for the feedback field, same format.
                            requireView().findViewById<TextView>(R.id.tv_teacher_feedback_num).text="${s!!.length}/50"
                        }
                    })
                    //督导评价
                    requireView().findViewById<EditText>(R.id.et_teacher_evaluation).addTextChangedListener(object: TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                        }
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        }
                        override fun afterTextChanged(s: Editable?) {
                            // Counter for the evaluation field, same format.
                            requireView().findViewById<TextView>(R.id.tv_teacher_evaluation_num).text="${s!!.length}/50"
                        }
                    })
                    //改进意见
                    requireView().findViewById<EditText>(R.id.et_teacher_improve).addTextChangedListener(object: TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                        }
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        }
                        override fun afterTextChanged(s: Editable?) {
                            // Counter for the improvement field, same format.
                            requireView().findViewById<TextView>(R.id.tv_teacher_improve_num).text="${s!!.length}/50"
                        }
                    })
                }else{//已评价状态
                    // Commented lesson, user type "2": enables pull-to-refresh, swaps the form for
                    // statistics and loads them.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
                    requireView().findViewById<LinearLayout>(R.id.ll_evaluation_submit).visibility=View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_teacher_self_evaluation).visibility=View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_evaluation_statistical).visibility=View.VISIBLE
                    initData()
                }
            }
            "3"->{
                // Uncommented lesson, user type "3": reuses the shared submit bar with a changed
                // title. It shows a seven-row checklist with its own pair of star bars.
                if (lessonInfoBean!!.data!!.is_comment==0){
                    //督导评价
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)
                    requireView().findViewById<LinearLayout>(R.id.ll_evaluation_submit).visibility=View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_evaluation_title).text="督导评价"
                    requireView().findViewById<LinearLayout>(R.id.ll_supervisor_evaluation).visibility=View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.rv_live_course_evaluation_supervisor).layoutManager = LinearLayoutManager(context)
                    // New adapter with seven rows. The row order sets the ids "1" to "7" that
                    // su_ids records.
                    liveCourseEvaluationSupervisorAdapter = LiveCourseEvaluationSupervisorAdapter()
                    requireView().findViewById<RecyclerView>(R.id.rv_live_course_evaluation_supervisor).adapter = liveCourseEvaluationSupervisorAdapter
                    var supervisorMutableList:MutableList<CourseEvaluationBean> = arrayListOf()
                    supervisorMutableList.add(CourseEvaluationBean("教书育人：坚持立德树人，重视人文教育，从知识、能力、素质三方面培养"))
                    supervisorMutableList.add(CourseEvaluationBean("教学内容：备课充分，内容准确，重难点讲授清晰"))
                    supervisorMutableList.add(CourseEvaluationBean("教学方法：调动学生学习自主性、互动启发、注重教学效果检测"))
                    supervisorMutableList.add(CourseEvaluationBean("教学素质：教学仪态，语言表达，组织教学能力"))
                    supervisorMutableList.add(CourseEvaluationBean("教案评价：书写规范、教学过程完整全面、教学设计合理"))
                    supervisorMutableList.add(CourseEvaluationBean("课件质量：精选素材，内容规范，图文并茂"))
                    supervisorMutableList.add(CourseEvaluationBean("学生状况：精力集中，思维活跃，参与讨论，教学相长"))
                    liveCourseEvaluationSupervisorAdapter!!.setNewData(supervisorMutableList)
                    liveCourseEvaluationSupervisorAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            // Same toggle as the other lists, with ids "1" to "7" collected in
                            // su_ids.
                            if (liveCourseEvaluationSupervisorAdapter!!.data[position].isSelected==0){//先判断是否选中
                                su_ids.add("${position+1}")
                                liveCourseEvaluationSupervisorAdapter!!.data[position].isSelected=1
                            }else{
                                su_ids.remove("${position+1}")
                                liveCourseEvaluationSupervisorAdapter!!.data[position].isSelected=0
                            }
                            // Redraws the supervisor list after a toggle.
                            liveCourseEvaluationSupervisorAdapter!!.notifyDataSetChanged()
                        }
                    })
                    //设置老师评分
                    requireView().findViewById<RatingBar>(R.id.ratingBar_supervisor_one).onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                        requireView().findViewById<TextView>(R.id.tv_supervisor_star).text="${requireView().findViewById<RatingBar>(R.id.ratingBar_supervisor_one).rating}分"
                    }
                    // The supervisor score uses the same two-bar 0 to 10 scheme and writes to
                    // tv_supervisor_star. Pressing bar one clears bar two.
                    requireView().findViewById<RatingBar>(R.id.ratingBar_supervisor_one).setOnTouchListener(object: View.OnTouchListener{
                        override fun onTouch(v: View?, event: MotionEvent): Boolean {
                            if (event.action == MotionEvent.ACTION_DOWN){
                                requireView().findViewById<RatingBar>(R.id.ratingBar_supervisor_two).rating=0F
                            }
                            requireView().findViewById<TextView>(R.id.tv_supervisor_star).text="${requireView().findViewById<RatingBar>(R.id.ratingBar_supervisor_one).rating}分"
                            return false
                        }
                    })
                    requireView().findViewById<RatingBar>(R.id.ratingBar_supervisor_two).onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                        requireView().findViewById<TextView>(R.id.tv_supervisor_star).text="${5+requireView().findViewById<RatingBar>(R.id.ratingBar_supervisor_two).rating}分"
                    }
                    // Pressing bar two fills bar one to 5. The label becomes 5 plus bar two's
                    // rating.
                    requireView().findViewById<RatingBar>(R.id.ratingBar_supervisor_two).setOnTouchListener(object: View.OnTouchListener{
                        override fun onTouch(v: View?, event: MotionEvent): Boolean {
                            if (event.action == MotionEvent.ACTION_DOWN){
                                requireView().findViewById<RatingBar>(R.id.ratingBar_supervisor_one).rating=5F
                            }
                            requireView().findViewById<TextView>(R.id.tv_supervisor_star).text="${5+requireView().findViewById<RatingBar>(R.id.ratingBar_supervisor_two).rating}分"
                            return false
                        }
                    })
                }else{
                    // Commented lesson, user type "3": switches to statistics as the other types
                    // do and loads them.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
                    requireView().findViewById<LinearLayout>(R.id.ll_evaluation_submit).visibility=View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_teacher_self_evaluation).visibility=View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_evaluation_statistical).visibility=View.VISIBLE
                    initData()
                }
            }
        }

        //统计信息
        requireView().findViewById<RecyclerView>(R.id.rv_live_course_evaluation_statistical).layoutManager = GridLayoutManager(context,3,RecyclerView.VERTICAL,false)
        // The getLessonComments callback dereferences this adapter with !!. The request started
        // inside the when block above therefore depends on this assignment being in place before
        // its response is handled.
        liveCourseEvaluationStatisticalAdapter = LiveCourseEvaluationStatisticalAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_live_course_evaluation_statistical).adapter = liveCourseEvaluationStatisticalAdapter
        //评价信息
        requireView().findViewById<RecyclerView>(R.id.rv_live_course_evaluation_show).layoutManager = FlexboxLayoutManager(context)
        // Comment list adapter, filled by setNewData in the getLessonComments callback.
        liveCourseEvaluationShowAdapter = LiveCourseEvaluationShowAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_live_course_evaluation_show).adapter=liveCourseEvaluationShowAdapter

        //提交老师评论
        requireView().findViewById<CustomTextView>(R.id.tv_evaluation_teacher_submit).clickWithTrigger {
            // Checks run in order and only the first failure shows a toast. The star checks read
            // the label text, so "0.0分", written when a bar's rating is 0, counts as unrated.
            if (ct_ids.isEmpty()) {
                UtilToast.show("请对教师授课质量勾选评价")
            }else if (requireView().findViewById<TextView>(R.id.tv_teacher_star).text.toString() == "0.0分") {
                UtilToast.show("请对教师星级评价打分")
            }else if (cu_ids.isEmpty()){
                UtilToast.show("请勾选自我评价")
            }else if (requireView().findViewById<TextView>(R.id.tv_students_star).text.toString()=="0.0分"){
                UtilToast.show("请对自我星级评价打分")
            }else{
                // Scores are sent as the label text with "分" removed, so "7.5分" becomes "7.5".
                // Both id lists are joined by ConventionalUtils. The free comment in other is
                // trimmed and may be empty.
                postCommnetLesson.id=BaseApplication.basePreferences.userId
                postCommnetLesson.lesson_id=lessonInfoBean!!.data!!.id.toString()
                postCommnetLesson.ct_ids=ConventionalUtils.listToStringseparated(ct_ids)
                postCommnetLesson.other=requireView().findViewById<EditText>(R.id.et_evaluation_teacher).text.toString().trim()
                postCommnetLesson.tscore= requireView().findViewById<TextView>(R.id.tv_teacher_star).text.toString().replace("分","")
                postCommnetLesson.cu_ids= ConventionalUtils.listToStringseparated(cu_ids)
                postCommnetLesson.uscore=requireView().findViewById<TextView>(R.id.tv_students_star).text.toString().replace("分","")
                // Same request and fields as the "1" branch of the shared button below, so changes
                // to what is sent belong in both places.
                postCommnetLesson.execute()
            }
        }
        //提交督导
        requireView().findViewById<CustomTextView>(R.id.tv_supervisor_evaluation_submit).clickWithTrigger {
            // No free text here. su_ids is sent in the ct_ids field together with the supervisor
            // score.
            if (su_ids.isEmpty()) {
                UtilToast.show("请对教师授课质量勾选评价")
            }else if (requireView().findViewById<TextView>(R.id.tv_supervisor_star).text.toString() == "0.0分") {
                UtilToast.show("请对教师星级评价打分")
            }else{
                postLessonDirectComment.id=BaseApplication.basePreferences.userId
                postLessonDirectComment.lesson_id=lessonInfoBean!!.data!!.id.toString()
                postLessonDirectComment.ct_ids=ConventionalUtils.listToStringseparated(su_ids)
                postLessonDirectComment.tscore= requireView().findViewById<TextView>(R.id.tv_supervisor_star).text.toString().replace("分","")
                // Same request as the "3" branch of the shared button below.
                postLessonDirectComment.execute()
            }
        }
        //提交老师自我评论
        requireView().findViewById<CustomTextView>(R.id.tv_teacher_self_evaluation_submit).clickWithTrigger {
            // Each field is trimmed before the check, so input of only spaces counts as empty. The
            // trimmed text is what gets sent.
            if (requireView().findViewById<EditText>(R.id.et_teacher_prepare).text.toString().trim().isEmpty()) {
                UtilToast.show("请输入教学准备")
            }else if (requireView().findViewById<EditText>(R.id.et_teacher_characteristic).text.toString().trim().isEmpty()){
                UtilToast.show("请输入授课特点")
            }else if (requireView().findViewById<EditText>(R.id.et_teacher_feedback).text.toString().trim().isEmpty()){
                UtilToast.show("请输入课堂学习状况及反馈")
            }else if (requireView().findViewById<EditText>(R.id.et_teacher_evaluation).text.toString().trim().isEmpty()){
                UtilToast.show("请输入督导评价")
            }else if (requireView().findViewById<EditText>(R.id.et_teacher_improve).text.toString().trim().isEmpty()){
                UtilToast.show("请输入改进意见")
            }else{
                postLessonTeacherComment.id=BaseApplication.basePreferences.userId
                postLessonTeacherComment.lesson_id=lessonInfoBean!!.data!!.id.toString()
                // words1 to words5 follow the on-screen field order: preparation, characteristics,
                // feedback, evaluation, improvement.
                postLessonTeacherComment.words1=requireView().findViewById<EditText>(R.id.et_teacher_prepare).text.toString().trim()
                postLessonTeacherComment.words2=requireView().findViewById<EditText>(R.id.et_teacher_characteristic).text.toString().trim()
                postLessonTeacherComment.words3=requireView().findViewById<EditText>(R.id.et_teacher_feedback).text.toString().trim()
                postLessonTeacherComment.words4=requireView().findViewById<EditText>(R.id.et_teacher_evaluation).text.toString().trim()
                postLessonTeacherComment.words5=requireView().findViewById<EditText>(R.id.et_teacher_improve).text.toString().trim()
                postLessonTeacherComment.execute()
            }
        }
        //通用提交按钮，按用户类型提交对应的评价
        requireView().findViewById<TextView>(R.id.tv_evaluation_submit).clickWithTrigger {
            // Dispatches on the same stored user type as initView and repeats the checks of the
            // dedicated buttons. Any value other than "1", "2" or "3" does nothing.
            when (BaseApplication.basePreferences.userType) {
                "1" -> {
                    // Same checks, in the same order, as the dedicated teacher submit button.
                    if (ct_ids.isEmpty()) {
                        UtilToast.show("请对教师授课质量勾选评价")
                    }else if (requireView().findViewById<TextView>(R.id.tv_teacher_star).text.toString() == "0.0分") {
                        UtilToast.show("请对教师星级评价打分")
                    }else if (cu_ids.isEmpty()){
                        UtilToast.show("请勾选自我评价")
                    }else if (requireView().findViewById<TextView>(R.id.tv_students_star).text.toString()=="0.0分"){
                        UtilToast.show("请对自我星级评价打分")
                    }else{
                        // Fills the same fields as the dedicated teacher button, with the same "分"
                        // stripping.
                        postCommnetLesson.id=BaseApplication.basePreferences.userId
                        postCommnetLesson.lesson_id=lessonInfoBean!!.data!!.id.toString()
                        postCommnetLesson.ct_ids=ConventionalUtils.listToStringseparated(ct_ids)
                        postCommnetLesson.other=requireView().findViewById<EditText>(R.id.et_evaluation_teacher).text.toString().trim()
                        postCommnetLesson.tscore= requireView().findViewById<TextView>(R.id.tv_teacher_star).text.toString().replace("分","")
                        postCommnetLesson.cu_ids= ConventionalUtils.listToStringseparated(cu_ids)
                        postCommnetLesson.uscore=requireView().findViewById<TextView>(R.id.tv_students_star).text.toString().replace("分","")
                        postCommnetLesson.execute()
                    }
                }
                "2" -> {
                    // Same trimmed, ordered checks as the teacher self-evaluation button.
                    if (requireView().findViewById<EditText>(R.id.et_teacher_prepare).text.toString().trim().isEmpty()) {
                        UtilToast.show("请输入教学准备")
                    }else if (requireView().findViewById<EditText>(R.id.et_teacher_characteristic).text.toString().trim().isEmpty()){
                        UtilToast.show("请输入授课特点")
                    }else if (requireView().findViewById<EditText>(R.id.et_teacher_feedback).text.toString().trim().isEmpty()){
                        UtilToast.show("请输入课堂学习状况及反馈")
                    }else if (requireView().findViewById<EditText>(R.id.et_teacher_evaluation).text.toString().trim().isEmpty()){
                        UtilToast.show("请输入督导评价")
                    }else if (requireView().findViewById<EditText>(R.id.et_teacher_improve).text.toString().trim().isEmpty()){
                        UtilToast.show("请输入改进意见")
                    }else{
                        postLessonTeacherComment.id=BaseApplication.basePreferences.userId
                        postLessonTeacherComment.lesson_id=lessonInfoBean!!.data!!.id.toString()
                        postLessonTeacherComment.words1=requireView().findViewById<EditText>(R.id.et_teacher_prepare).text.toString().trim()
                        postLessonTeacherComment.words2=requireView().findViewById<EditText>(R.id.et_teacher_characteristic).text.toString().trim()
                        postLessonTeacherComment.words3=requireView().findViewById<EditText>(R.id.et_teacher_feedback).text.toString().trim()
                        postLessonTeacherComment.words4=requireView().findViewById<EditText>(R.id.et_teacher_evaluation).text.toString().trim()
                        postLessonTeacherComment.words5=requireView().findViewById<EditText>(R.id.et_teacher_improve).text.toString().trim()
                        postLessonTeacherComment.execute()
                    }
                }
                "3" -> {
                    // Same checks as the dedicated supervisor button.
                    if (su_ids.isEmpty()) {
                        UtilToast.show("请对教师授课质量勾选评价")
                    }else if (requireView().findViewById<TextView>(R.id.tv_supervisor_star).text.toString() == "0.0分") {
                        UtilToast.show("请对教师星级评价打分")
                    }else{
                        postLessonDirectComment.id=BaseApplication.basePreferences.userId
                        postLessonDirectComment.lesson_id=lessonInfoBean!!.data!!.id.toString()
                        postLessonDirectComment.ct_ids=ConventionalUtils.listToStringseparated(su_ids)
                        postLessonDirectComment.tscore= requireView().findViewById<TextView>(R.id.tv_supervisor_star).text.toString().replace("分","")
                        postLessonDirectComment.execute()
                    }
                }
            }
        }
    }

    /**
     * 督导评价
     */
    val postLessonDirectComment=PostLessonDirectComment(object: AsyCallBack<LessonDirectCommentBean>(){
        // Result of the supervisor submission. The same view guard protects against a destroyed
        // view.
        override fun onSuccess(toast: String?, type: Int, t: LessonDirectCommentBean) {
            if (view == null) return
            if (t.code==0){
                // Flips the shared lesson flag, so any later read of is_comment on this object
                // sees the lesson as commented.
                lessonInfoBean!!.data!!.is_comment=1
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
                // Hides every form section, not only the supervisor one, then shows the statistics
                // panel.
                requireView().findViewById<LinearLayout>(R.id.ll_evaluation_submit).visibility=View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_evaluation_teacher).visibility=View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_teacher_self_evaluation).visibility=View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_supervisor_evaluation).visibility=View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_evaluation_statistical).visibility=View.VISIBLE
                // Reloads the statistics, then reports the change to the activity through the
                // DataCallBack returned by getAppCallBack.
                initData()
                (getAppCallBack(LiveClassroomActivity::class.java) as LiveClassroomActivity.DataCallBack).onRefreshComment()
            }
            // The server message is shown whether or not code is 0. A rejected submission keeps
            // the form on screen, with this toast as feedback.
            UtilToast.show(t.message)
        }
    })

    /**
     * 老师评价
     */
    val postLessonTeacherComment=PostLessonTeacherComment(object: AsyCallBack<LessonTeacherCommentBean>(){
        // Result of the teacher self-evaluation. The handling matches the supervisor callback
        // above.
        override fun onSuccess(toast: String?, type: Int, t: LessonTeacherCommentBean) {
            if (view == null) return
            if (t.code==0){
                // Marks the shared lesson as commented.
                lessonInfoBean!!.data!!.is_comment=1
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
                requireView().findViewById<LinearLayout>(R.id.ll_evaluation_submit).visibility=View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_evaluation_teacher).visibility=View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_teacher_self_evaluation).visibility=View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_supervisor_evaluation).visibility=View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_evaluation_statistical).visibility=View.VISIBLE
                // Reloads statistics and then notifies the activity.
                initData()
                (getAppCallBack(LiveClassroomActivity::class.java) as LiveClassroomActivity.DataCallBack).onRefreshComment()
            }
            // Shown for both accepted and rejected submissions.
            UtilToast.show(t.message)
        }
    })


    /**
     * 提交评价
     */
    val postCommnetLesson=PostCommnetLesson(object: AsyCallBack<CommnetLessonBean>(){
        // Result of the user type "1" submission. The handling matches the other two post
        // callbacks.
        override fun onSuccess(toast: String?, type: Int, t: CommnetLessonBean) {
            if (view == null) return
            if (t.code==0){
                // Marks the shared lesson as commented.
                lessonInfoBean!!.data!!.is_comment=1
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
                requireView().findViewById<LinearLayout>(R.id.ll_evaluation_submit).visibility=View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_evaluation_teacher).visibility=View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_teacher_self_evaluation).visibility=View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_supervisor_evaluation).visibility=View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_evaluation_statistical).visibility=View.VISIBLE
                // Reloads statistics, then notifies the activity.
                initData()
                (getAppCallBack(LiveClassroomActivity::class.java) as LiveClassroomActivity.DataCallBack).onRefreshComment()
            }
            // Shown for both accepted and rejected submissions.
            UtilToast.show(t.message)
        }
    })

    /**
     * 获取课程评价
     */
    private fun initData(isShow:Boolean=true){
        // Sends the stored user id and the lesson id. isShow is passed straight to execute, and
        // every call in this class uses the default true.
        getLessonComments.id=BaseApplication.basePreferences.userId
        getLessonComments.lesson_id=lessonInfoBean!!.data!!.id.toString()
        // The response is handled by getLessonComments' callback.
        getLessonComments.execute(isShow)
    }

}
