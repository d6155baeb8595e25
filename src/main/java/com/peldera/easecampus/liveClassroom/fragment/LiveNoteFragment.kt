/*
 * Shows a lesson's details and an editable note on the live classroom screen, and saves that note
 * to the server. When the activity is created, it reads the lesson bean from the hosting
 * LiveClassroomActivity, fills the header labels according to user type, and preloads the note and
 * its last edit time. If the soft keyboard appears while the tab at index 6 is selected, a
 * completion bar slides open. Tapping the bar posts the trimmed note. A response with code 0
 * collapses the bar, clears focus and shows the server's new edit time.
 */
package com.peldera.easecampus.liveClassroom.fragment

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import com.flyco.tablayout.SlidingTabLayout
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.PostLessonNoteLesson
import com.peldera.easecampus.base.conn.bean.LessonInfoBean
import com.peldera.easecampus.base.conn.bean.LessonNoteLessonBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.SoftKeyBoardListener
import com.peldera.easecampus.liveClassroom.activity.LiveClassroomActivity
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.http.AsyCallBack
import kotlinx.android.synthetic.main.fragment_live_note.*

class LiveNoteFragment : AppV4Fragment(){

    override fun layoutId(): Int {
        return (R.layout.fragment_live_note)
    }

    // Setup runs here, after the view exists and the fragment is attached, so both the synthetic
    // view references and the host activity are available.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    // Assigned from the host activity in initView and force-unwrapped everywhere, so the activity
    // must set it before this fragment's views are built.
    var lessonInfoBean : LessonInfoBean? = null

    // A single request object serves every save, and its id, lesson_id and content fields are
    // overwritten before each execute. Responses with a nonzero code do nothing, so the bar stays
    // open.
    val postLessonNoteLesson = PostLessonNoteLesson(object : AsyCallBack<LessonNoteLessonBean>(){
        override fun onSuccess(toast: String?, type: Int, t: LessonNoteLessonBean?) {
            if(t!!.code == 0){
                startAnim(1)
                et_note.clearFocus()
                tv_note_last_edit_time.visibility=View.VISIBLE
                tv_note_last_edit_time.text="最后编辑于"+t.data!!.note_lasttime
            }
        }
    })

    private fun initView() {
        lessonInfoBean = (activity as LiveClassroomActivity).lessonInfoBean

        tv_class_name.text="课程: "+lessonInfoBean!!.data!!.name
        tv_class_time.text="时间: "+lessonInfoBean!!.data!!.date+" "+lessonInfoBean!!.data!!.start+"-"+lessonInfoBean!!.data!!.end+" 2学时"

        // Each user type value fills and shows a different extra label. For "3" or any unmatched
        // value, the visibility of neither label is changed.
        when(BaseApplication.basePreferences.getUserType()){
            "2" -> {
                tv_note_grade_subject_term_class.visibility=View.VISIBLE
                tv_note_grade_subject_term_class.text="授课: "+lessonInfoBean!!.data!!.classinfo.grade+"级 "+lessonInfoBean!!.data!!.classinfo.subject+" "+lessonInfoBean!!.data!!.classinfo.term+" "+lessonInfoBean!!.data!!.classinfo.name
            }
            "1" -> {
                tv_class_teacher.visibility=View.VISIBLE
                tv_class_teacher.text="教师: "+lessonInfoBean!!.data!!.teacher
            }
            "3" -> {

            }
        }
        et_note.setText(lessonInfoBean!!.data!!.note)
        // A null note_lasttime throws here, and an empty string hides the edit time label.
        if(lessonInfoBean!!.data!!.note_lasttime!!.length==0){
            tv_note_last_edit_time.visibility=View.GONE
        }else{
            tv_note_last_edit_time.visibility=View.VISIBLE
            tv_note_last_edit_time.text="最后编辑于"+lessonInfoBean!!.data!!.note_lasttime
        }
        val softKeyBoardListener = SoftKeyBoardListener(activity!!)
        softKeyBoardListener.setListener(object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener{
            override fun keyBoardShow(height: Int) {
                // Expands only when the tab at index 6 is current and the bar is still hidden, so
                // repeated keyboard events don't restart the expand.
                if((activity as LiveClassroomActivity).findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab==6&&ll_complete.visibility==View.GONE){
                    startAnim(0)
                }
            }

            override fun keyBoardHide(height: Int) {
            }
        })
        re_complete.clickWithTrigger {
            // Blank or whitespace-only notes are never sent, and the request carries the trimmed
            // text.
            if(et_note.text.toString().trim().length>0){
                postLessonNoteLesson.id=BaseApplication.basePreferences.getUserId()
                postLessonNoteLesson.lesson_id=lessonInfoBean!!.data!!.id.toString()
                postLessonNoteLesson.content=et_note.text.toString().trim()
                postLessonNoteLesson.execute()
            }
        }

    }

    // type 0 expands the completion bar, any other value collapses and hides it
    private fun startAnim(type: Int) {
        var height_from = 0
        var height_to = 0
        if(type==0){
            // The target height is 35.5dp converted to pixels, for example 71px at a density of 2.
            height_to = SmartUtil.dp2px(35.5f)
            ll_complete.visibility = View.VISIBLE
        }else{
            // Collapsing starts from the bar's current laid-out height and animates down to 0.
            height_from = ll_complete.height
        }
        // The same params object is changed on each frame and then reassigned, which makes the
        // view lay itself out again at the new height.
        val params = ll_complete.layoutParams
        val animator  = ValueAnimator.ofInt(height_from,height_to)
        animator.addUpdateListener {
            params.height=it.animatedValue as Int
            ll_complete.layoutParams=params
        }
        animator.addListener(object : AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // The bar is hidden only after the 300 ms collapse finishes, so the shrinking
                // stays visible until the end.
                if(type!=0){
                    ll_complete.visibility=View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        animator.duration = 300
        animator.start()

    }

    private fun initData() {
    }
}
