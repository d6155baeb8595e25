/*
 * Drives the live classroom's group chat panel: it reads the lesson from LiveClassroomActivity,
 * and the stored user type and the lesson's current group decide whether the chat, an empty notice
 * or a group picker shows. Chat history comes through GetLessonChatLog, where type 0 fills the
 * list and jumps to its end, and pull-to-refresh sends type 1 with the oldest shown message id and
 * prepends that page. Pushed messages arrive through ReceiveCommentListener, which appends them
 * and follows the list's end only while the scroll position stays near the last auto-scroll point.
 * Picked groups persist in preferences as a JSON array of TeacherGroupBean entries, and discussion
 * topics are sent over the socket session from a dialog.
 */
package com.peldera.easecampus.liveClassroom.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetLessonChatLog
import com.peldera.easecampus.base.conn.bean.LessonChatLogBean
import com.peldera.easecampus.base.conn.bean.LessonInfoBean
import com.peldera.easecampus.base.conn.bean.TeacherGroupBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.FullScreenDialog
import com.peldera.easecampus.base.view.SmoothScrollLayoutManager
import com.peldera.easecampus.clientSocket.SessionManager
import com.peldera.easecampus.liveClassroom.activity.LiveClassroomActivity
import com.peldera.easecampus.liveClassroom.adapter.LiveInteractiveAreaAdapter
import com.peldera.easecampus.liveClassroom.adapter.LiveInteractiveAreaGroupAdapter
import com.peldera.easecampus.liveClassroom.liveBean.LiveDataBean
import com.peldera.easecampus.main.activity.MineTeamActivity
import com.peldera.easecampus.main.activity.UserCardActivity
import com.yh.superhelperx.app.AppCallBack
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import com.yh.superhelperx.util.UtilKeyBoard
import com.yh.superhelperx.util.UtilToast
import kotlinx.android.synthetic.main.dialog_released_discuss.view.*
import kotlinx.android.synthetic.main.fragment_live_interactive_area.*

/**
 * 互动交流-fragment
 */
class LiveInteractiveAreaFragment : AppV4Fragment(){

    // Taken from LiveClassroomActivity in initView; the code below dereferences its data and
    // mygroup with !!, so both must be present when the fragment's activity is created.
    var lessonInfoBean: LessonInfoBean? = null
    // Latest successful chat-log response, replaced by every page, so after a type 1 load its
    // first log entry is the oldest message shown and the next refresh passes that entry's id as
    // message_id.
    var lessonChatLogBean : LessonChatLogBean? = null
    var liveInteractiveAreaAdapter: LiveInteractiveAreaAdapter? = null
    var liveInteractiveAreaGroupAdapter:LiveInteractiveAreaGroupAdapter? = null
    // Running sum of every vertical dy the chat list reports, in pixels; it is never reset, so it
    // tracks the list's scroll offset since setup.
    var scrollY=0
    // Value of scrollY captured each time onCommentListener auto-scrolls; isScrollDown is measured
    // against it.
    var rvHeight=0
    // True while scrollY exceeds rvHeight - 500, e.g. rvHeight 2000 with scrollY 1600 gives true
    // and scrollY 1400 gives false; only when true do pushed messages scroll the list.
    var isScrollDown=true
    // In-memory copy of the teacherGroup preference; entries are matched by user id and lesson id
    // when the back button removes them.
    var teacherGroups=ArrayList<TeacherGroupBean>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Setup uses synthetic view properties, so it runs here, once the fragment's view exists.
        initView()
    }

    private fun initView(){

        // Registers the receiver for server messages; its handlers use the chat adapter created
        // further down in this method.
        setAppCallBack(ReceiveCommentListener())

        lessonInfoBean = (activity as LiveClassroomActivity).lessonInfoBean

        // Any user type other than "2" or "3" has a fixed group: without one, the chat and input
        // are hidden behind an empty notice and no data is loaded.
        if (BaseApplication.basePreferences.userType != "2" &&
                BaseApplication.basePreferences.userType != "3"){

            if (lessonInfoBean!!.data!!.mygroup!!.id == null){

                //未分组-分组id为null
                tv_interactive_area_empty.visibility = View.VISIBLE
                refresh.visibility = View.GONE
                ll_interactive.visibility = View.GONE

            }else{
                initData()
            }
        }else{

            // User types "2" and "3" can leave and choose groups, so they get the back and
            // topic-release buttons.
            tv_interactive_back.visibility = View.VISIBLE

            tv_released_discuss.visibility = View.VISIBLE

            // With no group chosen yet, the picker replaces the chat and loading waits for a pick.
            if (lessonInfoBean!!.data!!.mygroup!!.id == null){

                //未选组-分组id为null
                ll_interactive_area.visibility = View.GONE
                ll_interactive_area_group.visibility = View.VISIBLE
            }else{
                initData()
            }

            // Restores earlier saved picks before any new pick is appended, so saving after a pick
            // keeps the older entries.
            if (BaseApplication.basePreferences.teacherGroup.isNotEmpty()){
                teacherGroups.addAll(Gson().fromJson(BaseApplication.basePreferences.teacherGroup,Array<TeacherGroupBean>::class.java))
            }

            // Without any lesson groups there is nothing to pick, so only the empty notice shows.
            if (lessonInfoBean!!.data!!.groups!!.isEmpty()){
                //分组数量为0
                tv_interactive_area_group_empty.visibility = View.VISIBLE
                rv_live_interactive_area_group.visibility = View.GONE
            }else{

                rv_live_interactive_area_group.layoutManager = GridLayoutManager(context,2,GridLayoutManager.VERTICAL,false)
                liveInteractiveAreaGroupAdapter = LiveInteractiveAreaGroupAdapter()
                rv_live_interactive_area_group.adapter = liveInteractiveAreaGroupAdapter
                liveInteractiveAreaGroupAdapter!!.setNewData(lessonInfoBean!!.data!!.groups)
                // A pick records user, lesson, group id and name, saves the whole list, switches
                // to the chat, writes the choice into mygroup so later requests and the topic
                // dialog use that group id, then loads the first page.
                liveInteractiveAreaGroupAdapter!!.setOnItemClickListener { adapter, view, position ->

                    teacherGroups.add(TeacherGroupBean(BaseApplication.basePreferences.userId,lessonInfoBean!!.data!!.id.toString(),liveInteractiveAreaGroupAdapter!!.data[position].id.toString(),liveInteractiveAreaGroupAdapter!!.data[position].group_name))

                    BaseApplication.basePreferences.teacherGroup =  Gson().toJson(teacherGroups)

                    ll_interactive_area.visibility = View.VISIBLE
                    ll_interactive_area_group.visibility = View.GONE

                    lessonInfoBean!!.data!!.mygroup!!.id = liveInteractiveAreaGroupAdapter!!.data[position].id
                    lessonInfoBean!!.data!!.mygroup!!.group_name = liveInteractiveAreaGroupAdapter!!.data[position].group_name

                    (activity as LiveClassroomActivity).setInteractiveAreaShow()

                    tv_interactive_title.text = lessonInfoBean!!.data!!.mygroup!!.group_name

                    initData()
                }
            }
        }

        // mygroup.id is read at click time, so the member list follows later picks or resets.
        tv_interactive_crew.clickWithTrigger{
            startVerifyActivity(MineTeamActivity::class.java,Intent()
                .putExtra("id",lessonInfoBean!!.data!!.id.toString())
                .putExtra("groupId",lessonInfoBean!!.data!!.mygroup!!.id.toString()))
        }

        tv_interactive_title.text = lessonInfoBean!!.data!!.mygroup!!.group_name

        tv_interactive_back.clickWithTrigger {

            // Reloads from preferences rather than using teacherGroups as it stands, then drops
            // every entry for this user and lesson, including duplicates from repeated picks.
            teacherGroups.clear()
            // teacherGroup holds a JSON array, or is empty when the group came from the server and
            // none was picked on this device; an empty one parses to null and adds nothing.
            teacherGroups.addAll(Gson().fromJson(BaseApplication.basePreferences.teacherGroup,Array<TeacherGroupBean>::class.java) ?: emptyArray())

            teacherGroups.removeAll { group ->
                group.user_id == BaseApplication.basePreferences.userId && group.lesson_id == lessonInfoBean!!.data!!.id.toString()
            }

            BaseApplication.basePreferences.teacherGroup =  Gson().toJson(teacherGroups)

            // Clearing mygroup and the adapter matters because initData appends: without it, the
            // previous group's messages would stay above those of the next pick.
            lessonInfoBean!!.data!!.mygroup!!.id = null
            lessonInfoBean!!.data!!.mygroup!!.group_name = null
            liveInteractiveAreaAdapter!!.setNewData(ArrayList<LiveDataBean>())

            (activity as LiveClassroomActivity).setInteractiveAreaHide()
            ll_interactive_area.visibility = View.GONE
            ll_interactive_area_group.visibility = View.VISIBLE

        }

        tv_released_discuss.clickWithTrigger {// 话题发布-输入框
            showReleasedDiscussDialog()
        }

        // Only pull-down is active; it loads older history, and there is no load-more at the
        // bottom.
        refresh.setEnableLoadMore(false)
        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // With no response yet or an empty last page there is no anchor id, so the spinner
                // stops at once; an empty type 1 page therefore ends further paging.
                if (lessonChatLogBean != null && lessonChatLogBean!!.data!!.log!!.isNotEmpty()){
                    initData(1,lessonChatLogBean!!.data!!.log!![0].id!!)
                }else{
                    refresh.finishRefresh(0)
                }
            }
        })

        rv_live_interactive_area.layoutManager = SmoothScrollLayoutManager(context)
        liveInteractiveAreaAdapter = LiveInteractiveAreaAdapter()
        rv_live_interactive_area.adapter = liveInteractiveAreaAdapter
        liveInteractiveAreaAdapter!!.setNewData(ArrayList<LiveDataBean>())
        // Tapping either avatar opens the sender's card by the message's uid.
        liveInteractiveAreaAdapter!!.setOnItemChildClickListener { adapter, view, position ->

            if (view.id == R.id.img_user_head ||
                    view.id == R.id.img_self_head) {

                startVerifyActivity(UserCardActivity::class.java,Intent()
                                .putExtra("id",liveInteractiveAreaAdapter!!.data[position].uid.toString()))
            }
        }
        // Tapping an image message opens the viewer over all image messages in list order,
        // starting at the tapped one.
        liveInteractiveAreaAdapter!!.setOnItemClickListener { adapter, view, position ->

            if (liveInteractiveAreaAdapter!!.data[position].type == "img"){

                val list=ArrayList<String>()

                liveInteractiveAreaAdapter!!.data.forEach {
                    if (it.type == "img"){
                        list.add(ConventionalUtils.pathPrefix(it.content))
                    }
                }

                BaseApplication.bindTransferImage(list)
                // indexOf finds the first equal path, so if two messages carry the same image the
                // viewer starts at the earlier one.
                BaseApplication.transfer_config.setNowThumbnailIndex(list.indexOf(ConventionalUtils.pathPrefix(liveInteractiveAreaAdapter!!.data[position].content)))

                BaseApplication.transfereeShow(activity)

            }
        }
        rv_live_interactive_area.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy   //dy 是滚动距离
                isScrollDown = scrollY > rvHeight-500   //是否是下滑
            }
        })
    }

    /**
     * 互动交流数据
     */
    private fun initData(type:Int=0,messageId:String=""){
        // Type 0 loads the latest page with an empty message_id; type 1 comes from refresh with
        // the oldest shown id. The type travels through execute to onSuccess, which uses it to
        // choose append or prepend.
        getLessonChatLog.id = BaseApplication.basePreferences.userId
        getLessonChatLog.lesson_id = lessonInfoBean!!.data!!.id.toString()
        getLessonChatLog.message_id = messageId
        getLessonChatLog.group_id = lessonInfoBean!!.data!!.mygroup!!.id.toString()
        getLessonChatLog.execute(false,type)
    }

    /**
     * 互动交流记录
     */
    val getLessonChatLog = GetLessonChatLog(object : AsyCallBack<LessonChatLogBean>() {
        // Runs after every request; the view check keeps it off synthetic views once the
        // fragment's view is gone, then the spinner stops after 500 ms.
        override fun onEnd(toast: String?, errorNo: Int) {
            if (view == null) return
            refresh.finishRefresh(500)
        }

        override fun onSuccess(toast: String?, type: Int, t: LessonChatLogBean?) {
            if (view == null) return
            // Only a response whose code parses to 0 is used; any other leaves the list and
            // lessonChatLogBean unchanged.
            if (t!!.code != null && t.code!!.toInt() == 0){

                lessonChatLogBean = t

                if (type == 0){

                    // User type "1" sees the topic bar only when a topic exists; other types
                    // always see it, together with the release button.
                    if (BaseApplication.basePreferences.userType == "1"){
                        if (t.data!!.last!!.isNotEmpty()){
                            ll_interactive_area_discuss.visibility = View.VISIBLE
                            tv_interactive_area_discuss_title.text = t.data!!.last
                        }
                    }else{
                        ll_interactive_area_discuss.visibility = View.VISIBLE
                        tv_interactive_area_discuss_title.text = t.data!!.last
                        tv_released_discuss.visibility = View.VISIBLE
                    }

                    // The first page is appended, and the 50 ms post lets the RecyclerView lay out
                    // the new rows before jumping to the newest one.
                    liveInteractiveAreaAdapter!!.addData(t.data!!.log!!)

                    if (liveInteractiveAreaAdapter!!.data.isNotEmpty()){
                        rv_live_interactive_area.postDelayed(Runnable {
                            rv_live_interactive_area.scrollToPosition(liveInteractiveAreaAdapter!!.data.size - 1)

                        }, 50)
                    }
                }else{
                    // An older page goes in at index 0, keeping the newer messages after it.
                    liveInteractiveAreaAdapter!!.addData(0,t.data!!.log!!)
                }

            }
        }
    })

    /**
     * 弹出框: 话题发布
     */
    private fun showReleasedDiscussDialog(){

        // Content passes through the screen-scaling helper and is sized full width, wrap height;
        // touches outside do not close it.
        val dialog = FullScreenDialog(context)
        val view = View.inflate(context, R.layout.dialog_released_discuss, null)
        dialog.setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup(view as ViewGroup))
        dialog.setWH(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.setCanceledOnTouchOutside(false)// 设置点击屏幕Dialog不消失

        view.et_released_discuss_content.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Shows the typed length against 60, e.g. "12/60字"; this listener only displays
                // the count.
                view.tv_released_discuss_num.text = "${s!!.length}/60字"
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })

        view.tv_released_discuss_cancel.clickWithTrigger {
            UtilKeyBoard.closeKeybord(view.et_released_discuss_content)
            dialog.dismiss()
        }

        view.tv_released_discuss_release.clickWithTrigger {

            // Trimmed empty text only shows a toast and keeps the dialog open.
            if (view.et_released_discuss_content.text.toString().trim().isNotEmpty()){
                // The topic goes to the socket as a JSON LiveDataBean of type discuss tagged with
                // the lesson and current group; the chat list is not touched here and grows only
                // through onSuccess and onCommentListener.
                SessionManager.getInstance().writeToServer(Gson().toJson(LiveDataBean("discuss",
                        BaseApplication.basePreferences.userId,
                    lessonInfoBean!!.data!!.id.toString(),
                    BaseApplication.basePreferences.userType,
                    BaseApplication.basePreferences.userName,
                    BaseApplication.basePreferences.userHead,
                    view.et_released_discuss_content.text.toString().trim(),
                    group_id = lessonInfoBean!!.data!!.mygroup!!.id.toString())))

                UtilKeyBoard.closeKeybord(view.et_released_discuss_content)
                dialog.dismiss()

            }else{
                UtilToast.show("请输入讨论话题")
            }
        }

        dialog.show()
    }

    /**
     * fragment销毁处理
     */
    override fun onDetach() {

        // Releases the image viewer that image taps bind in BaseApplication.
        BaseApplication.transfereeDestroy()

        super.onDetach()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_live_interactive_area
    }

    /**
     * 基础框架提供基类(AppCallBack)-接收服务器消息
     */
    inner class ReceiveCommentListener : AppCallBack {

        /**
         * A discuss message also replaces the topic bar text; every message, of any type, is
         * appended to the end.
         */
        fun onCommentListener(liveDataBean: LiveDataBean) {

            if (liveDataBean.type == "discuss"){
                ll_interactive_area_discuss.visibility = View.VISIBLE
                tv_interactive_area_discuss_title.text = liveDataBean.content
            }

            liveInteractiveAreaAdapter!!.addData(liveDataBean)

            // Follows new messages only near the bottom; rvHeight then takes the current scrollY,
            // captured before the smooth scroll reports its dy.
            if (isScrollDown){
                rv_live_interactive_area.smoothScrollToPosition(liveInteractiveAreaAdapter!!.data.size-1)
                rvHeight=scrollY
            }
        }

        /**
         * Scrolls smoothly to the newest message after a 50 ms post, and does nothing on an empty
         * list.
         */
        fun scrollToDown() {

            if (liveInteractiveAreaAdapter!!.data.isNotEmpty()){
                rv_live_interactive_area.postDelayed(Runnable {
                    rv_live_interactive_area.smoothScrollToPosition(liveInteractiveAreaAdapter!!.data.size - 1)

                }, 50)
            }

        }
    }
}
