/*
 * Shows the signed-in user's profile page and keeps it filled from the server. initView wires each
 * menu row to its screen and reveals the ranking and course rows when the stored user type is "2".
 * initData sends the shared GetUserIndex request for the stored user id, and that request's
 * callback fills the avatar, the role-specific panel and the count badges. Reloads come from
 * DataCallBack.onData, which is registered with setAppCallBack in onActivityCreated, and from
 * every onResume after the first. The last successful response is kept in userIndexBean, which the
 * avatar click turns into JSON and passes on.
 */
package com.peldera.easecampus.main.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetUserIndex
import com.peldera.easecampus.base.conn.bean.UserIndexBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.CircleImageView
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.main.activity.AppSettingsActivity
import com.peldera.easecampus.main.activity.DailyTaskActivity
import com.peldera.easecampus.main.activity.DepartmentsRankingActivity
import com.peldera.easecampus.main.activity.EvaluateListActivity
import com.peldera.easecampus.main.activity.FeedBackActivity
import com.peldera.easecampus.main.activity.MineCollectActivity
import com.peldera.easecampus.main.activity.MineCourseActivity
import com.peldera.easecampus.main.activity.MineGroupActivity
import com.peldera.easecampus.main.activity.MineInformationActivity
import com.peldera.easecampus.main.activity.MineNoteActivity
import com.peldera.easecampus.main.activity.TeacherEarningsActivity
import com.peldera.easecampus.registerLogin.WebFormatActivity
import com.yh.superhelperx.app.AppCallBack
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast

class MineFragment : AppV4Fragment() {
    /**
     * Holds the last response whose code was 0 and stays null until one arrives; the avatar click
     * will not open the information screen while it is null.
     */
    var userIndexBean: UserIndexBean? = null
    /**
     * Starts true so that the first onResume sends no request; every later resume does.
     */
    var isFirstInit = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The callback is registered before initView runs, and its onData later triggers a reload
        // with initData(false).
        setAppCallBack(DataCallBack())
        initView()
    }

    override fun onResume() {
        super.onResume()
        // The first resume only clears the flag; later ones reload the user data
        if (!isFirstInit) {
            initData(false)
        } else {
            // Flipping true gives false, so this has the same effect as setting the flag to false.
            isFirstInit = !isFirstInit
        }
    }

    /**
     * This is called only from onActivityCreated, once the view exists; every requireView() call
     * below depends on that.
     */
    fun initView() {
        // Only type "2" reveals these rows here; for other types the rows keep whatever visibility
        // the layout gives them.
        if (BaseApplication.basePreferences.userType == "2") {
            requireView().findViewById<LinearLayout>(R.id.ll_mine_rank).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_mine_course).visibility = View.VISIBLE
        }

        // The click is wired for every user type, but the earnings label is made visible only in
        // onSuccess, for types other than "1".
        requireView().findViewById<TextView>(R.id.tv_teacher_earnings).clickWithTrigger {
            startVerifyActivity(TeacherEarningsActivity::class.java)
        }
        requireView().findViewById<CircleImageView>(R.id.img_mine_information).clickWithTrigger {
            // The bean is still null before the first response with code 0, so a toast is shown
            // instead of opening the screen.
            if (userIndexBean == null) {
                UtilToast.show("数据处理错误")
            } else {
                // The whole bean goes as JSON under the key "UserIndexBean", so the receiving
                // screen must parse that same type.
                startVerifyActivity(
                    MineInformationActivity::class.java,
                    Intent().putExtra("UserIndexBean", Gson().toJson(userIndexBean))
                )
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_daily_task).clickWithTrigger {
            startVerifyActivity(DailyTaskActivity::class.java)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_mine_team).clickWithTrigger {
            startVerifyActivity(MineGroupActivity::class.java)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_mine_rank).clickWithTrigger {
            startVerifyActivity(DepartmentsRankingActivity::class.java)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_mine_evaluation).clickWithTrigger {
            startVerifyActivity(EvaluateListActivity::class.java)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_mine_course).clickWithTrigger {
            startVerifyActivity(MineCourseActivity::class.java)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_mine_note).clickWithTrigger {
            startVerifyActivity(MineNoteActivity::class.java)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_mine_collect).clickWithTrigger {
            startVerifyActivity(MineCollectActivity::class.java)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_teasing).clickWithTrigger {
            startVerifyActivity(FeedBackActivity::class.java)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_faq).clickWithTrigger {
            // The FAQ reuses WebFormatActivity, passing a title extra and type "3" to select its
            // content.
            startVerifyActivity(
                WebFormatActivity::class.java,
                Intent().putExtra("title", "常见问题")
                    .putExtra("type", "3")
            )
        }
        requireView().findViewById<LinearLayout>(R.id.ll_settings).clickWithTrigger {
            startVerifyActivity(AppSettingsActivity::class.java)
        }
    }

    /**
     * isShow defaults to true, but every call in this class passes false; the flag goes straight
     * to execute.
     */
    fun initData(isShow: Boolean = true) {
        // The id is set on the shared request object just before each execute, so every call uses
        // the userId stored at that moment.
        getUserIndex.id = BaseApplication.basePreferences.userId
        getUserIndex.execute(isShow)
    }

    /**
     * One request object is created with the fragment and reused for every load. Its callback
     * writes views through requireView(), which throws IllegalStateException when the fragment has
     * no view.
     */
    val getUserIndex: GetUserIndex = GetUserIndex(object : AsyCallBack<UserIndexBean>() {
        override fun onSuccess(toast: String?, type: Int, t: UserIndexBean?) {
            // Only code 0 updates anything; any other code leaves userIndexBean and the views as
            // they were.
            if (t!!.code == 0) {
                userIndexBean = t
                GlideLoader.getInstance()
                    .get(
                        ConventionalUtils.pathPrefix(t.data!!.headimg),
                        requireView().findViewById<CircleImageView>(R.id.img_mine_information)
                    )
                // Stores the same prefixed avatar path in preferences, so the view and the stored
                // value stay in step.
                BaseApplication.basePreferences.userHead = ConventionalUtils.pathPrefix(t.data.headimg)
                // "1" is a student, "2" a teacher, anything else a supervisor
                when (BaseApplication.basePreferences.userType) {
                    "1" -> {
                        requireView().findViewById<LinearLayout>(R.id.ll_student_information).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_student_name).text = t.data.name
                        // A sex value of "男" picks icon_35, and any other value, null included,
                        // picks icon_36.
                        requireView().findViewById<ImageView>(R.id.img_student_sex).setImageResource(
                            if (t.data.sex == "男") R.mipmap.icon_35 else R.mipmap.icon_36
                        )
                        requireView().findViewById<TextView>(R.id.tv_student_level).text = t.data.level
                        requireView().findViewById<TextView>(R.id.tv_student_faculty).text = t.data.faculty
                        // The grade gets "级" appended, so "2021" is shown as "2021级".
                        requireView().findViewById<TextView>(R.id.tv_student_grade).text = t.data.grade + "级"
                        requireView().findViewById<TextView>(R.id.tv_student_subject).text = t.data.subject
                        requireView().findViewById<TextView>(R.id.tv_student_class).text = t.data.`class`
                        // The badge is shown only for a nonzero count. For example, task_count 3
                        // shows "3", while 0 hides the badge with GONE.
                        if (t.data.task_count != 0) {
                            requireView().findViewById<CustomTextView>(R.id.tv_tack_count).visibility = View.VISIBLE
                            requireView().findViewById<CustomTextView>(R.id.tv_tack_count).text =
                                t.data.task_count.toString()
                        } else {
                            requireView().findViewById<CustomTextView>(R.id.tv_tack_count).visibility = View.GONE
                        }
                    }
                    "2" -> {
                        requireView().findViewById<LinearLayout>(R.id.ll_teacher_information).visibility =
                            View.VISIBLE
                        // Both non-student branches show the earnings label, with the income
                        // placed between "暂存" and "奇币". For example, income 12 becomes "暂存12奇币".
                        requireView().findViewById<TextView>(R.id.tv_teacher_earnings).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_teacher_earnings).text =
                            "暂存" + t.data.income + "奇币"
                        requireView().findViewById<TextView>(R.id.tv_teacher_name).text = t.data.name
                        requireView().findViewById<ImageView>(R.id.img_teacher_sex).setImageResource(
                            if (t.data.sex == "男") R.mipmap.icon_35 else R.mipmap.icon_36
                        )
                        requireView().findViewById<TextView>(R.id.tv_teacher_work).text = t.data.work
                        requireView().findViewById<TextView>(R.id.tv_teacher_faculty).text = t.data.faculty
                        requireView().findViewById<TextView>(R.id.tv_teacher_section).text = t.data.section
                        // This label is the only difference between the "2" branch and the else
                        // branch, which sets "督导" instead.
                        requireView().findViewById<TextView>(R.id.tv_teacher_function).text = "教师"
                        // Like the task badge, the lesson badge is hidden when the count is 0 and
                        // shows the number otherwise.
                        if (t.data.lesson_count != 0) {
                            requireView().findViewById<CustomTextView>(R.id.tv_lesson_count).visibility =
                                View.VISIBLE
                            requireView().findViewById<CustomTextView>(R.id.tv_lesson_count).text =
                                t.data.lesson_count.toString()
                        } else {
                            requireView().findViewById<CustomTextView>(R.id.tv_lesson_count).visibility =
                                View.GONE
                        }
                    }
                    else -> {
                        // Any type other than "1" or "2" reuses the teacher panel; only the
                        // function label differs.
                        requireView().findViewById<LinearLayout>(R.id.ll_teacher_information).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_teacher_earnings).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_teacher_earnings).text =
                            "暂存" + t.data.income + "奇币"
                        requireView().findViewById<TextView>(R.id.tv_teacher_name).text = t.data.name
                        requireView().findViewById<ImageView>(R.id.img_teacher_sex).setImageResource(
                            if (t.data.sex == "男") R.mipmap.icon_35 else R.mipmap.icon_36
                        )
                        requireView().findViewById<TextView>(R.id.tv_teacher_work).text = t.data.work
                        requireView().findViewById<TextView>(R.id.tv_teacher_faculty).text = t.data.faculty
                        requireView().findViewById<TextView>(R.id.tv_teacher_section).text = t.data.section
                        requireView().findViewById<TextView>(R.id.tv_teacher_function).text = "督导"
                        if (t.data.lesson_count != 0) {
                            requireView().findViewById<CustomTextView>(R.id.tv_lesson_count).visibility =
                                View.VISIBLE
                            requireView().findViewById<CustomTextView>(R.id.tv_lesson_count).text =
                                t.data.lesson_count.toString()
                        } else {
                            requireView().findViewById<CustomTextView>(R.id.tv_lesson_count).visibility =
                                View.GONE
                        }
                    }
                }
                // The evaluation badge follows the same rule for every user type: it is shown with
                // the count when the count is nonzero and hidden otherwise.
                if (t.data.comment_count != 0) {
                    requireView().findViewById<CustomTextView>(R.id.tv_evaluation_count).visibility = View.VISIBLE
                    requireView().findViewById<CustomTextView>(R.id.tv_evaluation_count).text =
                        t.data.comment_count.toString()
                } else {
                    requireView().findViewById<CustomTextView>(R.id.tv_evaluation_count).visibility = View.GONE
                }
            }
        }
    })

    /**
     * It is an inner class so that onData can reach requireView() and initData of this fragment.
     */
    inner class DataCallBack : AppCallBack {
        fun onData() {
            // The nested checks mean only type "2" reveals the rows, the same rule as initView,
            // applied again with the type stored at the time of the call.
            if (BaseApplication.basePreferences.userType != "1") {
                if (BaseApplication.basePreferences.userType == "2") {
                    requireView().findViewById<LinearLayout>(R.id.ll_mine_rank).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_mine_course).visibility = View.VISIBLE
                }
            }
            // Every onData reloads the profile quietly, whatever the user type.
            initData(false)
        }
    }

    /**
     * The layout resource for this fragment; every R.id lookup in this class expects its view to
     * be there.
     */
    override fun layoutId(): Int = R.layout.fragment_main_mine
}
