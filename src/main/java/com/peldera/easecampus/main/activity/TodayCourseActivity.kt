/*
 * Shows the signed-in user's lessons for today, lets them check in to a lesson with a cropped
 * photo, and toggles reminders for each lesson. Three request objects do the network work. The
 * lesson fetch fills the header and the list. The sign request gets its lesson id when a check-in
 * starts, then its user id and compressed image when the photo comes back. The reminder request is
 * sent from DataCallBack. A successful sign reloads the list, and so does every resume after the
 * first one.
 */
package com.peldera.easecampus.main.activity

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetTodayLesson
import com.peldera.easecampus.base.conn.api.PostIndexClock
import com.peldera.easecampus.base.conn.api.PostLessonSign
import com.peldera.easecampus.base.conn.bean.IndexClockBean
import com.peldera.easecampus.base.conn.bean.LessonSignBean
import com.peldera.easecampus.base.conn.bean.TodayLessonBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.utils.selectImage.ImagePickerTinyUtil
import com.peldera.easecampus.base.view.FullScreenDialog
import com.peldera.easecampus.liveClassroom.activity.LiveClassroomActivity
import com.peldera.easecampus.main.adapter.TodayCourseAdapter
import com.yh.superhelperx.Activity.AppV4PictureActivity
import com.yh.superhelperx.app.AppCallBack
import com.yh.superhelperx.entity.AppCrop
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import com.yh.superhelperx.util.UtilToast

import kotlinx.android.synthetic.main.activity_today_course.*
import kotlinx.android.synthetic.main.dialog_rejected_signin.view.*

import java.io.File

/**
 * 类：今日课程
 */
class TodayCourseActivity : AppV4PictureActivity() {

    /**
     * Created in initView. The lesson callback and setCourseRemind use it with !!, so they rely on
     * initView having run first.
     */
    var todayCourseAdapter: TodayCourseAdapter? = null

    /**
     * Only code 0 updates the screen: it sets weekday and date, then shows either the empty view
     * or the list. Any other code leaves the screen unchanged.
     */
    val getTodayLesson = GetTodayLesson(object : AsyCallBack<TodayLessonBean>() {
        override fun onSuccess(toast: String?, type: Int, t: TodayLessonBean?) {
            if (t!!.code == 0) {
                tv_weekday.text = t.data!!.weekday

                tv_today.text = t.data.today
                if (t.data.list!!.isEmpty()) {
                    tv_empty_view.visibility = View.VISIBLE
                    re_today_course.visibility = View.GONE
                } else {
                    tv_empty_view.visibility = View.GONE
                    re_today_course.visibility = View.VISIBLE
                    todayCourseAdapter!!.setNewData(t.data.list)
                }
            }
        }
    })

    /**
     * Shows the server message whether or not the sign succeeded, and refreshes the list only on
     * code 0.
     */
    val postLessonSign = PostLessonSign(object : AsyCallBack<LessonSignBean>() {
        override fun onSuccess(toast: String?, type: Int, t: LessonSignBean?) {
            if (t!!.code == 0) {
                initData()
            }
            UtilToast.show(t.message)
        }
    })

    val postIndexClock = PostIndexClock(object : AsyCallBack<IndexClockBean>() {
        override fun onSuccess(toast: String?, type: Int, obj: Any?, t: IndexClockBean?) {
            if (t!!.code == 0) {
                // obj is cast to Boolean, so the extra value passed to execute must be a Boolean.
                // True gives the "reminder set" message and false gives the "cancelled" one.
                if (obj as Boolean) {
                    UtilToast.show("设置成功\n系统将在上课前10分钟发送上课提醒通知!", 1)
                } else {
                    UtilToast.show("取消成功")
                }
            } else {
                UtilToast.show(t.message)
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_today_course)
        initView()
        // Only this first load passes true. Later reloads use the default of false.
        initData(true)
    }

    /**
     * Stops onResume from loading again right after onCreate has already loaded.
     */
    var isFirstInit = true

    override fun onResume() {
        super.onResume()
        if (!isFirstInit) {
            initData()
        } else {
            // Flips true to false once, so every later resume reloads, for example after returning
            // from the camera or the live classroom.
            isFirstInit = !isFirstInit
        }
    }

    private fun initView() {
        // Registers DataCallBack as the activity's app callback, which gives access to
        // setCourseRemind.
        setAppCallBack(DataCallBack())
        re_back.clickWithTrigger {
            onBackPressed()
        }
        tv_title.text = "今日课程"
        tv_right.clickWithTrigger {
            startVerifyActivity(ClassScheduleActivity::class.java)
        }
        rv_today_course.layoutManager = LinearLayoutManager(context)
        todayCourseAdapter = TodayCourseAdapter()
        rv_today_course.adapter = todayCourseAdapter

        todayCourseAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ll_signin -> {
                    // is_sign 0 starts a fresh check-in and 2 opens the rejection dialog. Any
                    // other value does nothing.
                    when ((adapter.data[position] as TodayLessonBean.Data.Lists).is_sign) {
                        0 -> {
                            //签到
                            startCamera(null, true)
                            // Saving the id after the camera launches is fine, because the id is
                            // only read when resultPhotoPath fires later.
                            postLessonSign.lesson_id = (adapter.data[position] as TodayLessonBean.Data.Lists).id.toString()
                        }
                        2 -> {
                            //已驳回
                            showRejectedSignInDialog(adapter.data[position] as TodayLessonBean.Data.Lists)
                        }
                    }
                }
            }
        }

        // Tapping a row opens the live classroom, passing the lesson id as a string extra named
        // "id".
        todayCourseAdapter!!.setOnItemClickListener { adapter, view, position ->
            startVerifyActivity(LiveClassroomActivity::class.java,
                Intent().putExtra("id", (adapter.data[position] as TodayLessonBean.Data.Lists).id.toString()))
        }
    }

    /**
     * Loads lessons for the stored user id. isShow is passed straight to execute.
     */
    private fun initData(isShow: Boolean = false) {
        getTodayLesson.id = BaseApplication.basePreferences.userId
        getTodayLesson.execute(isShow)
    }

    /**
     * 展示驳回签到对话框
     */
    private fun showRejectedSignInDialog(dataBean: TodayLessonBean.Data.Lists) {
        val dialog = FullScreenDialog(context)
        val view = View.inflate(context, R.layout.dialog_rejected_signin, null)
        // Adds the inflated view to the dialog through the scale helper, then sets it to full
        // width and content height.
        dialog.setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup(view as ViewGroup))
        dialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.tv_rejected_time.text = dataBean.sign_time
        // Builds the title as type, a space and name, followed by the fixed suffix. For example,
        // type 1 and name "Math" give "1 Math 课程签到".
        spanTestTitle(view.tv_rejected_course, dataBean.type.toString() + " " + dataBean.name, " 课程签到")
        view.tv_rejected_sign_teacher_name.text = dataBean.teacher
        view.tv_rejected_sign_confirm.clickWithTrigger {
            // Confirming follows the same path as a first check-in: it stores the lesson id,
            // closes the dialog and opens the camera.
            postLessonSign.lesson_id = dataBean.id.toString()
            dialog.dismiss()
            startCamera(null, true)
        }
        dialog.show()
    }

    /**
     * 课程签到被驳回标题-字符串
     */
    private fun spanTestTitle(textView: TextView, beforeText: String, afterText: String) {
        val textBuilder = SpannableStringBuilder(beforeText)
        // Colours and sizes the first part (17 dip) and the suffix (16 dip) separately. For
        // beforeText "1 Math" (length 6), the first spans cover 0 to 6. After the 5-character
        // suffix is appended, the total length is 11 and the second spans cover 6 to 11.
        textBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.color_7189C6)),
            0, beforeText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        textBuilder.setSpan(
            AbsoluteSizeSpan(17, true),
            0, beforeText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        textBuilder.append(afterText)
        textBuilder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(context!!, R.color.color_32)
            ),
            beforeText.length, textBuilder.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        textBuilder.setSpan(
            AbsoluteSizeSpan(16, true),
            beforeText.length, textBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        textView.text = textBuilder
    }

    override fun getCrop(): AppCrop {
        // Forces a square crop with a 540 by 540 output.
        return AppCrop().setCrop(true).setAspectX(1).setAspectY(1).setOutputX(540).setOutputY(540)
    }

    override fun resultPhotoPath(imageView: ImageView?, path: String?) {
        postLessonSign.id = BaseApplication.basePreferences.userId
        // Compresses the single picked path and uses the first result as the upload file. path
        // must not be null.
        postLessonSign.image = File(ImagePickerTinyUtil.tinyImage(arrayListOf(path!!))[0])
        postLessonSign.execute()
    }

    inner class DataCallBack : AppCallBack {
        /**
         * Sends the reminder toggle for the lesson at position, using the user id and that row's
         * lesson id. position must lie within the adapter's data.
         */
        fun setCourseRemind(position: Int, isCheck: Boolean) {
            postIndexClock.id = BaseApplication.basePreferences.userId
            postIndexClock.lesson_id = todayCourseAdapter!!.data[position].id.toString()
            postIndexClock.execute(position, isCheck)
        }
    }
}
