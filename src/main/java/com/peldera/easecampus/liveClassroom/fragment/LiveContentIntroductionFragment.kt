/*
 * Shows a live lesson's introduction from the host LiveClassroomActivity's lessonInfoBean, and
 * adds a sign-in panel for every user type other than "1". initView wires the lists and must run
 * before initData, which reads lessonInfoBean to request the lesson's sign list. Two request
 * objects held in fields carry the server traffic. The sign-list reply replaces the sign adapter's
 * rows, and a successful reject reply calls initData again so the list reloads. Outside code can
 * push teacher data or ask for a reload through the DataCallBack set as appCallBack.
 */
package com.peldera.easecampus.liveClassroom.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetLessonSignList
import com.peldera.easecampus.base.conn.api.PostLessonRejectSign
import com.peldera.easecampus.base.conn.bean.LessonInfoBean
import com.peldera.easecampus.base.conn.bean.LessonRejectSignBean
import com.peldera.easecampus.base.conn.bean.LessonSignListBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.FullScreenDialog
import com.peldera.easecampus.liveClassroom.activity.LiveClassroomActivity
import com.peldera.easecampus.liveClassroom.adapter.LiveContentIntroductionAdapter
import com.peldera.easecampus.liveClassroom.adapter.LiveContentIntroductionPeopleAdapter
import com.peldera.easecampus.liveClassroom.adapter.LiveContentIntroductionSignAdapter
import com.peldera.easecampus.liveClassroom.adapter.LiveContentIntroductionTeacherAdapter
import com.peldera.easecampus.liveClassroom.liveBean.LiveDataBean
import com.yh.superhelperx.app.AppCallBack
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import com.yh.superhelperx.util.UtilToast
import kotlinx.android.synthetic.main.fragment_live_content_introduction.*

class LiveContentIntroductionFragment : AppV4Fragment() {
    // Copied from the host activity in initView; every later read unwraps it with !!, so the
    // activity must have set it and its data before this fragment builds its views.
    var lessonInfoBean : LessonInfoBean? = null
    var liveContentIntroductionAdapter: LiveContentIntroductionAdapter? = null
    // The teacher, people and sign adapters are created only for user types other than "1" and
    // stay null otherwise.
    var liveContentIntroductionTeacherAdapter: LiveContentIntroductionTeacherAdapter? = null
    var liveContentIntroductionPeopleAdapter: LiveContentIntroductionPeopleAdapter? = null
    var liveContentIntroductionSignAdapter: LiveContentIntroductionSignAdapter? = null         //签到列表
    override fun layoutId(): Int = R.layout.fragment_live_content_introduction

    // initView runs first because initData reads lessonInfoBean, which initView assigns.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initView()

        initData()
    }

    private fun initView() {
        appCallBack = DataCallBack()
        lessonInfoBean = (activity as LiveClassroomActivity).lessonInfoBean

        if (BaseApplication.basePreferences.userType != "1") {
            ll_sign_num.visibility = View.VISIBLE
            // Shows signed-in count over total, so sign_count 12 and amount 30 give "签到总数:
            // 12/30人"; it is set once here and later sign-list replies do not update it.
            tv_teacher_sign_num.text = "签到总数: ${lessonInfoBean!!.data!!.sign_count}/${lessonInfoBean!!.data!!.amount}人"
            tv_teacher_review_sign.clickWithTrigger {          //点击查看签到按钮
                ll_content.visibility = View.GONE
                ll_sign_information.visibility = View.VISIBLE
                // Swaps the content panel for the sign panel and requests the sign list again so
                // it shows current rows.
                initData()
            }
            rv_content_introduction_teacher.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)    //外部大标签中的教师标签列表
            liveContentIntroductionTeacherAdapter = LiveContentIntroductionTeacherAdapter()
            rv_content_introduction_teacher.adapter = liveContentIntroductionTeacherAdapter

            rv_content_introduction_people.layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false){ override fun canScrollHorizontally(): Boolean = false }       //签到信息一行不能滑动
            liveContentIntroductionPeopleAdapter = LiveContentIntroductionPeopleAdapter()
            rv_content_introduction_people.adapter = liveContentIntroductionPeopleAdapter
            // This row is filled once from the lesson data; the sign-list requests below update
            // only the sign list.
            liveContentIntroductionPeopleAdapter!!.setNewData(lessonInfoBean!!.data!!.signlist)

            tv_sign_back.clickWithTrigger {               //返回按钮
                ll_sign_information.visibility = View.GONE
                ll_content.visibility = View.VISIBLE
            }

            rv_content_introduction_sign.layoutManager = LinearLayoutManager(context)
            liveContentIntroductionSignAdapter = LiveContentIntroductionSignAdapter()
            rv_content_introduction_sign.adapter = liveContentIntroductionSignAdapter
            liveContentIntroductionSignAdapter!!.setOnItemChildClickListener { adapter, view, position ->
               when (view.id) {
                   R.id.tv_reject -> {                //驳回签到按钮
                       // Passes the tapped row's id as a string, and its name, which must be
                       // non-null, to the confirmation dialog.
                       showRejectSignDialog(liveContentIntroductionSignAdapter!!.data[position].id.toString(),
                               liveContentIntroductionSignAdapter!!.data[position].name!!)
                   }
               }
            }
        }
        // The content list is built for every user type; addData appends the lesson's content
        // entries, which must be non-null.
        rv_content_introduction.layoutManager = LinearLayoutManager(context)
        liveContentIntroductionAdapter = LiveContentIntroductionAdapter()
        rv_content_introduction.adapter = liveContentIntroductionAdapter
        liveContentIntroductionAdapter!!.addData(lessonInfoBean!!.data!!.content!!)

    }

    private fun initData() {
        // The request object is a shared field, so its id and lesson_id are overwritten before
        // each execute.
        if (BaseApplication.basePreferences.userType != "1") {
            getLessonSignList.id = BaseApplication.basePreferences.userId
            getLessonSignList.lesson_id = lessonInfoBean!!.data!!.id.toString()
            getLessonSignList.execute(false)
        }
    }

    inner class DataCallBack : AppCallBack {
        fun onRefreshData(liveDataBean: LiveDataBean) {
            // content is parsed as a JSON array of teachers, and the result replaces the teacher
            // adapter's list instead of appending to it.
            val newTeacherList = Gson().fromJson(liveDataBean.content, Array<LessonInfoBean.Data.Teachers>::class.java)
            liveContentIntroductionTeacherAdapter!!.setNewData(newTeacherList.toList())
        }

        /**
         * Reloads the sign list through initData.
         */
        fun refreshTeacherList() {
            initData()
        }
    }

    private fun showRejectSignDialog(sign_id: String, name: String) {
        val rejectSignDialog = FullScreenDialog(context)             //驳回签到
        val contentView = View.inflate(context, R.layout.dialog_reject_sign, null)
        rejectSignDialog.setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup(contentView as ViewGroup))
        // Outside taps do not close the dialog, so it ends only through its cancel or confirm
        // button.
        rejectSignDialog.setCanceledOnTouchOutside(false)
        rejectSignDialog.setWH(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        contentView.findViewById<TextView>(R.id.tv_reject_name).text = "您确定驳回${name}本次\n课堂签到？"
        contentView.findViewById<TextView>(R.id.tv_reject_sign_cancel).clickWithTrigger {            //取消驳回
            rejectSignDialog.dismiss()
        }
        contentView.findViewById<TextView>(R.id.tv_reject_sign_confirm).clickWithTrigger {        //确定驳回
            postLessonRejectSign.id = BaseApplication.basePreferences.userId
            postLessonRejectSign.sign_id = sign_id
            // The dialog closes right after the request is sent, without waiting for the reply,
            // which arrives in postLessonRejectSign's callback.
            postLessonRejectSign.execute()
            rejectSignDialog.dismiss()
        }
        rejectSignDialog.show()
    }

    // Built with the fragment and reused by every initData call; code 0 replaces the sign
    // adapter's rows, and any other code leaves the list unchanged.
    val getLessonSignList = GetLessonSignList(object : AsyCallBack<LessonSignListBean>() {
        override fun onSuccess(toast: String?, type: Int, t: LessonSignListBean?) {
            when(t!!.code) {
                0-> {
                    liveContentIntroductionSignAdapter!!.setNewData(t.data!!)
                }
            }
        }
    })
    val postLessonRejectSign = PostLessonRejectSign(object : AsyCallBack<LessonRejectSignBean>() {
        override fun onSuccess(toast: String?, type: Int, t: LessonRejectSignBean?) {
          when(t!!.code) {
              0-> {         //请求成功
                  // Fetches the sign list again so the rejected entry's new state shows.
                  initData()
              }
          }
            // The server's message is shown for every reply, whatever its code.
            UtilToast.show(t.message)
        }

    })
}
