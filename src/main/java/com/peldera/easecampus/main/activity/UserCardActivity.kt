/*
 * Shows one person's profile card. It takes the viewer id from stored preferences and the target
 * id from the launching intent, then sends one request. From the reply it fills either a student
 * section or a teacher section. The request object is built together with the activity, and its
 * callback writes straight into the layout's views, so the layout must be set before the request
 * runs.
 */
package com.peldera.easecampus.main.activity

import android.os.Bundle
import android.view.View
import com.jaeger.library.StatusBarUtil
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetIndexPerson
import com.peldera.easecampus.base.conn.bean.IndexPersonBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_user_card.*

class UserCardActivity : AppV4Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparent(this)
        setContentView(R.layout.activity_user_card)
        // initView and initData run only after setContentView, because both reach views of that
        // layout through synthetic accessors.
        initView()
        initData()
    }
    private fun initView() {
        re_back.clickWithTrigger {
            onBackPressed()
        }
    }

    private fun initData() {
        // id is the current user from preferences and person_id is the card being viewed, read
        // from the intent extra "id"; both are set before execute is called.
        getIndexPerson.id=BaseApplication.basePreferences.userId
        getIndexPerson.person_id = intent.getStringExtra("id")
        getIndexPerson.execute()
    }

    // The callback object captures the activity, and it resolves the views only when a reply
    // arrives, not when the property is created.
    val getIndexPerson =
        GetIndexPerson(object : AsyCallBack<IndexPersonBean>() {
            override fun onSuccess(toast: String?, type: Int, t: IndexPersonBean?) {
               // Nothing is shown unless code is 0; the head image path is passed through
               // pathPrefix before Glide loads it.
               if (t!!.code==0){
                   GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(t.data!!.headimg),img_mine_information)
                   // usertype 1 fills the student section and every other value fills the teacher
                   // section; only VISIBLE is ever set, so neither section is hidden here.
                   if (t.data.usertype==1){
                       ll_student.visibility= View.VISIBLE
                       tv_student_name.text=t.data.name
                       img_student_sex.setImageResource(if (t.data.sex=="男") R.mipmap.icon_35 else R.mipmap.icon_36)
                       tv_student_faculty.text=t.data.faculty
                       tv_student_grade.text=t.data.grade+"级"
                       tv_student_subject.text=t.data.subject
                       tv_student_class.text=t.data.`class`
                   }else{
                       ll_teacher.visibility= View.VISIBLE
                       tv_teacher_name.text=t.data.name
                       img_teacher_sex.setImageResource(if (t.data.sex=="男") R.mipmap.icon_35 else R.mipmap.icon_36)
                       tv_teacher_work.text=t.data.work
                       tv_teacher_faculty.text=t.data.faculty
                       tv_teacher_section.text=t.data.section
                       // The label is the first literal for usertype 2 and the second for any
                       // other non-1 value, such as 3.
                       tv_teacher_usertype.text=if (t.data.usertype==2) "教师" else "督导"
                   }
               }
            }
        })
}
