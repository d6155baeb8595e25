/*
 * Builds the live classroom once the lesson details arrive. showLesson stores them, applies a
 * teacher's saved group, creates the seven tabs and their badges, wires the chat bar, and only
 * then registers for EventBus and connects the socket. After the server's login answer the screen
 * joins the lesson, and each incoming bean of this lesson goes by its type to a tab callback found
 * through getAppCallBack. Outgoing messages pass through send(), which stamps them with the user,
 * lesson and group. Pictures and recordings are uploaded first and then sent as their server path.
 */
package com.peldera.easecampus.liveClassroom.activity

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.flyco.tablayout.SlidingTabLayout
import com.google.gson.Gson
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetCommonGetConfig
import com.peldera.easecampus.base.conn.api.GetLessonGift
import com.peldera.easecampus.base.conn.api.GetLessonInfo
import com.peldera.easecampus.base.conn.api.GetUserEcoin
import com.peldera.easecampus.base.conn.api.PostLessonFileUpload
import com.peldera.easecampus.base.conn.api.PostLessonRewardGift
import com.peldera.easecampus.base.conn.api.PostUserPay
import com.peldera.easecampus.base.conn.bean.CommonGetConfigBean
import com.peldera.easecampus.base.conn.bean.LessonFileUploadBean
import com.peldera.easecampus.base.conn.bean.LessonGiftBean
import com.peldera.easecampus.base.conn.bean.LessonInfoBean
import com.peldera.easecampus.base.conn.bean.LessonRewardGiftBean
import com.peldera.easecampus.base.conn.bean.TeacherGroupBean
import com.peldera.easecampus.base.conn.bean.UserEcoinBean
import com.peldera.easecampus.base.conn.bean.UserPayBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.audioPlayer.AudioPlayer
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.FullScreenDialog
import com.peldera.easecampus.clientSocket.ClientConnectManager
import com.peldera.easecampus.clientSocket.SessionManager
import com.peldera.easecampus.find.adapter.RechargeCoinAdapter
import com.peldera.easecampus.liveClassroom.adapter.SendGiftAdapter
import com.peldera.easecampus.liveClassroom.adapter.SendToTeacherAdapter
import com.peldera.easecampus.liveClassroom.fragment.LiveContentIntroductionFragment
import com.peldera.easecampus.liveClassroom.fragment.LiveCourseEvaluationFragment
import com.peldera.easecampus.liveClassroom.fragment.LiveInteractiveAreaFragment
import com.peldera.easecampus.liveClassroom.fragment.LiveNoteFragment
import com.peldera.easecampus.liveClassroom.fragment.LiveOnlineResourcesFragment
import com.peldera.easecampus.liveClassroom.fragment.LiveQuestionsAreaFragment
import com.peldera.easecampus.liveClassroom.fragment.LiveTestStudentFragment
import com.peldera.easecampus.liveClassroom.fragment.LiveTestTeacherFragment
import com.peldera.easecampus.liveClassroom.liveBean.LiveDataBean
import com.peldera.easecampus.liveClassroom.liveBean.LiveLoginSuccess
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.app.AppCallBack
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.imagepicker.ImagePicker
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import com.yh.superhelperx.util.UtilKeyBoard
import com.yh.superhelperx.util.UtilToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * The live classroom of the lesson "id": its tabs (introduction, resources, interactive area, questions, test,
 * evaluation, note; "class_type" "evaluation" or "note" opens on that tab), the live socket, whose messages go to the
 * tabs, and the bar that sends chat, questions, pictures, voice and gifts.
 */
class LiveClassroomActivity : AppV4Activity() {

    var lessonInfoBean: LessonInfoBean? = null
    var lessonGiftBean: LessonGiftBean? = null
    /**
     * These hold the gift currently picked in the gift dialog; they are reset to the first gift
     * each time that dialog opens and read when a sent gift is announced.
     */
    var giftPosition = 0
    var giftCoin = 0
    var giftName = ""
    /**
     * When this is true, recordComplete drops the finished recording.
     */
    var mAudioCancel = false
    var mStartRecordY = 0f
    var mAudioChatHandler: AudioPlayer.AudioChatHandler? = null
    var mVolumeAnim: AnimationDrawable? = null
    /**
     * This is the count on the questions badge: each incoming "ask" raises it, and the questions
     * tab's own count replaces it.
     */
    private var askCount = 0
    /**
     * This is the balance text of the gift dialog most recently opened; getUserEcoin writes the
     * balance into it.
     */
    private var balanceView: TextView? = null
    /**
     * The tab order fixes the indices used throughout this screen: 2 interactive area, 3
     * questions, 4 test, 5 evaluation, 6 note.
     */
    private val titles = arrayListOf("课程介绍", "在线资源", "互动交流", "提问区", "课堂测试", "课程评价", "笔记")

    val getLessonInfo = GetLessonInfo(object : AsyCallBack<LessonInfoBean>() {
        override fun onSuccess(toast: String?, type: Int, t: LessonInfoBean?) {
            // A response without data counts as a failure, and the tabs, chat bar and socket are
            // then never set up.
            if (t!!.code == 0 && t.data != null) showLesson(t) else UtilToast.show(t.message)
        }
    })

    val getLessonGift = GetLessonGift(object : AsyCallBack<LessonGiftBean>() {
        override fun onSuccess(toast: String?, type: Int, t: LessonGiftBean?) {
            // The gift list is kept so a gift message can be matched to its picture by name.
            if (t!!.code == 0) lessonGiftBean = t
        }
    })

    val getUserEcoin = GetUserEcoin(object : AsyCallBack<UserEcoinBean>() {
        override fun onSuccess(toast: String?, type: Int, t: UserEcoinBean?) {
            if (t!!.code == 0) balanceView?.text = "余额: ${t.data!!.ecoin}奇币"
        }
    })

    /** A sent gift is announced to the room; without the coins for it the recharge dialog opens (code 2). */
    val postLessonRewardGift = PostLessonRewardGift(object : AsyCallBack<LessonRewardGiftBean>() {
        override fun onSuccess(toast: String?, type: Int, obj: Any?, t: LessonRewardGiftBean?) {
            when (t!!.code) {
                0 -> {
                    // obj is the teacher passed along when the request was executed.
                    val teacher = obj as LessonInfoBean.Data.Teachers
                    // The announcement carries the teacher's name as its content, plus the gift
                    // and price picked in the dialog.
                    send(LiveDataBean("gift", content = teacher.name, gift = giftName, ecoin = giftCoin, teacher_id = teacher.id.toString()))
                    UtilToast.show(t.message)
                }
                // The recharge ratio is fetched first, and the recharge dialog opens only once it
                // arrives.
                2 -> getCommonGetConfig.execute()
                else -> UtilToast.show(t.message)
            }
        }
    })

    val getCommonGetConfig = GetCommonGetConfig(object : AsyCallBack<CommonGetConfigBean>() {
        override fun onSuccess(toast: String?, type: Int, t: CommonGetConfigBean?) {
            if (t!!.code == 0) showLackBalanceDialog(t)
        }
    })

    /** The order goes to the payment service, which is not part of the app; the server tells how it stands. */
    val postUserPay = PostUserPay(object : AsyCallBack<UserPayBean>() {
        override fun onSuccess(toast: String?, type: Int, t: UserPayBean?) {
            UtilToast.show(t!!.message)
        }
    })

    /** A picture or a recording (obj: its seconds), once uploaded, is sent to the room. */
    val postLessonFileUpload = PostLessonFileUpload(object : AsyCallBack<LessonFileUploadBean>() {
        override fun onSuccess(toast: String?, type: Int, obj: Any?, t: LessonFileUploadBean?) {
            if (t!!.code != 0) return UtilToast.show(t.message)
            // A picture is sent with the width and height the server reports for it.
            if (obj == null) send(LiveDataBean("img", content = t.data!!.path, width = t.data.width, height = t.data.height))
            else send(LiveDataBean("voice", content = t.data!!.path, seconds = obj as Int))
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_classroom)
        setAppCallBack(DataCallBack())
        mAudioChatHandler = LiveClassroomChatHandler(this)
        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger { onBackPressed() }
        getLessonInfo.lesson_id = intent.getStringExtra("id")
        // Everything else, including the tabs and the socket, waits for this answer in showLesson.
        getLessonInfo.execute()
        // The gift list loads at the same time; a failed load is silent.
        getLessonGift.execute(false)
    }

    private fun showLesson(bean: LessonInfoBean) {
        lessonInfoBean = bean
        val data = bean.data!!
        findViewById<TextView>(R.id.tv_title).text = data.name
        // A teacher's group choice of this lesson is kept on the device (see LiveInteractiveAreaFragment).
        if (BaseApplication.basePreferences.userType != "1" && BaseApplication.basePreferences.teacherGroup.isNotEmpty()) {
            // The last matching entry wins: if entries for groups 3 and then 5 are saved for this
            // user and lesson, group 5 is applied.
            Gson().fromJson(BaseApplication.basePreferences.teacherGroup, Array<TeacherGroupBean>::class.java).lastOrNull {
                it.user_id == BaseApplication.basePreferences.userId && it.lesson_id == data.id.toString()
            }?.let {
                // The saved group overwrites the server's group; this needs mygroup to be present
                // and group_id to be numeric.
                data.mygroup!!.id = it.group_id!!.toInt()
                data.mygroup.group_name = it.group_name
            }
        }
        // Students (user type "1") get the student test tab; every other user type gets the
        // teacher one.
        val fragments = arrayListOf(LiveContentIntroductionFragment(), LiveOnlineResourcesFragment(), LiveInteractiveAreaFragment(),
            LiveQuestionsAreaFragment(), if (BaseApplication.basePreferences.userType == "1") LiveTestStudentFragment() else LiveTestTeacherFragment(),
            LiveCourseEvaluationFragment(), LiveNoteFragment())
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        // The limit equals the number of fragments, so no page is destroyed when it scrolls out of
        // view.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = fragments[position]
            // The count comes from titles, so titles and fragments must have the same length.
            override fun getCount(): Int = titles.size
            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Every page change decides again whether the chat bar shows.
            override fun onPageSelected(position: Int) = showChatBar()
        })
        val tabLayout = findViewById<SlidingTabLayout>(R.id.tabLayout)
        tabLayout.setViewPager(viewPager)
        askCount = data.ask_count ?: 0
        badge(3, askCount)
        badge(4, data.test_count ?: 0)
        // The evaluation tab carries a dot while is_comment is 0.
        if (data.is_comment == 0) tabLayout.showDot(5)
        // Only "evaluation" and "note" change the opening tab; any other value, or none, stays on
        // the first tab.
        when (intent.getStringExtra("class_type")) {
            "evaluation" -> viewPager.currentItem = 5
            "note" -> viewPager.currentItem = 6
        }
        initChatBar()
        // Registration comes after lessonInfoBean is set, which onLogin relies on.
        EventBus.getDefault().register(this)
        ClientConnectManager.getInstance().connect(this)
    }

    private fun badge(tab: Int, count: Int) {
        if (count > 0) findViewById<SlidingTabLayout>(R.id.tabLayout).showMsg(tab, count)
        else findViewById<SlidingTabLayout>(R.id.tabLayout).hideMsg(tab)
    }

    /** The bar writes to the interactive area (once in a group) and to the questions. */
    private fun showChatBar() {
        val tab = findViewById<ViewPager>(R.id.viewPager).currentItem
        // && binds tighter than ||, so the bar always shows on the questions tab, and on the
        // interactive area only when the user has a group id.
        val show = tab == 3 || tab == 2 && lessonInfoBean!!.data!!.mygroup!!.id != null
        findViewById<View>(R.id.ll_chat).visibility = if (show) View.VISIBLE else View.GONE
        // Hiding the bar also hides the extra-functions panel, so that panel is not left open on
        // its own.
        if (!show) findViewById<RelativeLayout>(R.id.re_chat_function).visibility = View.GONE
    }

    fun setInteractiveAreaShow() = showChatBar()

    fun setInteractiveAreaHide() = showChatBar()

    private fun initChatBar() {
        showChatBar()
        val content = findViewById<EditText>(R.id.et_chat_content)
        val voice = findViewById<Button>(R.id.btn_chat_voice)
        findViewById<TextView>(R.id.tv_chat_voice).clickWithTrigger {
            // This switches between typing and hold-to-talk; the label changes with the mode, and
            // the keyboard closes when voice is chosen.
            val toVoice = voice.visibility != View.VISIBLE
            voice.visibility = if (toVoice) View.VISIBLE else View.GONE
            content.visibility = if (toVoice) View.GONE else View.VISIBLE
            it.text = if (toVoice) "键盘" else "语音"
            if (toVoice) UtilKeyBoard.closeKeybord(content)
        }
        voice.setOnTouchListener(LiveClassroomTouchListener(this))
        findViewById<RelativeLayout>(R.id.re_chat_more).clickWithTrigger(action = LiveClassroomChatFunctionClickHandler(this))
        findViewById<TextView>(R.id.tv_chat_send).clickWithTrigger {
            val text = content.text.toString().trim()
            if (text.isEmpty()) return@clickWithTrigger UtilToast.show("请输入内容")
            // The current tab sets the type: text sent on the questions tab is an "ask", and
            // anywhere else it is a "say".
            send(LiveDataBean(if (findViewById<ViewPager>(R.id.viewPager).currentItem == 3) "ask" else "say", content = text))
            content.setText("")
        }
        findViewById<View>(R.id.ll_chat_image).clickWithTrigger {
            ImagePicker.getInstance().setTitle("选择图片").showCamera(true).showImage(true).showVideo(false)
                .setImageCount(1).setVideoCount(0).start(this, REQUEST_IMAGE)
        }
        findViewById<View>(R.id.ll_chat_gift).clickWithTrigger { showSendToTeacherDialog() }
    }

    /** Sends a message of this user to the lesson (to the user's group, for the interactive area). */
    private fun send(bean: LiveDataBean) {
        val preferences = BaseApplication.basePreferences
        val data = lessonInfoBean!!.data!!
        // copy keeps the caller's type and content and fills in the sender, lesson and group; with
        // no group the group id is an empty string.
        SessionManager.getInstance().writeToServer(Gson().toJson(bean.copy(uid = preferences.userId, lesson_id = data.id.toString(),
            usertype = preferences.userType, name = preferences.userName, headimg = preferences.userHead,
            group_id = data.mygroup?.id?.toString() ?: "")))
    }

    /** The end of a press-and-hold recording: sent unless cancelled; a too short or failed one is told. */
    fun recordComplete(result: Boolean) {
        // A cancelled hold is dropped silently, before any status is shown.
        if (mAudioCancel) return
        val player = AudioPlayer.getInstance()
        // A failure shorter than AudioPlayer.MIN_RECORD_MILLIS reports status 4, and any other
        // failure reports status 5.
        if (!result) return mAudioChatHandler!!.onRecordStatusChanged(if (player.duration < AudioPlayer.MIN_RECORD_MILLIS) 4 else 5)
        // Milliseconds are truncated to whole seconds, so 3800 ms is sent as 3.
        upload(player.recordFile, (player.duration / 1000).toInt())
    }

    /** A picture, or (seconds given) a recording. */
    private fun upload(file: File, seconds: Int? = null) {
        postLessonFileUpload.lesson_id = lessonInfoBean!!.data!!.id.toString()
        postLessonFileUpload.file = file
        // The seconds travel as the request's extra object, which is how the upload callback tells
        // a recording from a picture.
        postLessonFileUpload.execute(false, seconds)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Only the first picked path is used, matching the picker's limit of one image.
            data?.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_ITEMS)?.firstOrNull()?.let { upload(File(it)) }
        }
    }

    /**
     * Builds a full-width bottom dialog of the given height, with the inflated view scaled by the
     * screen helper, and returns the dialog together with that view.
     */
    private fun dialog(layout: Int, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT): Pair<FullScreenDialog, View> {
        val dialog = FullScreenDialog(context)
        val view = View.inflate(context, layout, null)
        dialog.setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup(view as ViewGroup))
        dialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, height)
        dialog.setDialogGravity(android.view.Gravity.BOTTOM)
        return dialog to view
    }

    private fun showSendToTeacherDialog() {
        val teachers = lessonInfoBean!!.data!!.teachers ?: emptyList()
        // Without any teachers no dialog opens.
        if (teachers.isEmpty()) return UtilToast.show("暂无授课老师")
        val (dialog, view) = dialog(R.layout.dialog_send_to_teacher)
        val adapter = SendToTeacherAdapter()
        view.findViewById<RecyclerView>(R.id.rv_send_to_teacher).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.rv_send_to_teacher).adapter = adapter
        adapter.setNewData(teachers)
        adapter.setOnItemClickListener(SendToTeacherItemClickListener(adapter, this, teachers, dialog))
        view.findViewById<TextView>(R.id.tv_cancel).clickWithTrigger { dialog.dismiss() }
        dialog.show()
    }

    fun showSendGiftDialog(gifts: LessonGiftBean, teacher: LessonInfoBean.Data.Teachers) {
        val (dialog, view) = dialog(R.layout.dialog_send_gift)
        val adapter = SendGiftAdapter()
        view.findViewById<TextView>(R.id.tv_gift_teacher).text = "送给 ${teacher.name}"
        view.findViewById<RecyclerView>(R.id.rv_send_gift).layoutManager = GridLayoutManager(context, 3)
        view.findViewById<RecyclerView>(R.id.rv_send_gift).adapter = adapter
        adapter.setNewData(gifts.data)
        // The first gift is preselected, so sending without tapping a gift uses it; an empty list
        // leaves 0 coins and an empty name.
        giftPosition = 0
        giftCoin = gifts.data?.firstOrNull()?.ecoin ?: 0
        giftName = gifts.data?.firstOrNull()?.name ?: ""
        adapter.setOnItemClickListener(LiveClassroomGiftItemClickListener(adapter, this, teacher, gifts, dialog))
        view.findViewById<TextView>(R.id.tv_send_gift).clickWithTrigger(action = SendGiftClickListener(adapter, this, teacher, gifts, dialog))
        // The balance request's answer is written into this view.
        balanceView = view.findViewById(R.id.tv_balance)
        getUserEcoin.execute(false)
        dialog.show()
    }

    private fun showLackBalanceDialog(config: CommonGetConfigBean) {
        val (dialog, view) = dialog(R.layout.dialog_lack_balance)
        val adapter = RechargeCoinAdapter()
        // A ratio from the server that is not a whole number falls back to 1.
        adapter.rechargeProportion = config.data?.toIntOrNull() ?: 1
        view.findViewById<RecyclerView>(R.id.rv_recharge_coin).layoutManager = GridLayoutManager(context, 3)
        view.findViewById<RecyclerView>(R.id.rv_recharge_coin).adapter = adapter
        adapter.setNewData(arrayListOf("10.00", "30.00", "50.00", "100.00", "200.00", "500.00"))
        view.findViewById<TextView>(R.id.tv_recharge).clickWithTrigger(action = LiveClassroomLackBalanceClickHandler(adapter, this, 0, config, dialog))
        view.findViewById<TextView>(R.id.tv_cancel).clickWithTrigger { dialog.dismiss() }
        dialog.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: LiveLoginSuccess) {
        // The lesson id is passed as the third positional argument of LiveDataBean.
        SessionManager.getInstance().writeToServer(Gson().toJson(LiveDataBean("join", BaseApplication.basePreferences.userId,
            lessonInfoBean!!.data!!.id.toString())))
    }

    /** A message of this lesson, handed to the tab it belongs to. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveData(bean: LiveDataBean) {
        // Nothing is matched until the lesson loads, and beans of other lessons are dropped.
        val data = lessonInfoBean?.data ?: return
        if (bean.lesson_id != data.id.toString()) return
        // Each tab's callback is looked up for every message and may be null; that tab then misses
        // the message.
        val interactive = getAppCallBack(LiveInteractiveAreaFragment::class.java) as LiveInteractiveAreaFragment.ReceiveCommentListener?
        val questions = getAppCallBack(LiveQuestionsAreaFragment::class.java) as LiveQuestionsAreaFragment.MeetingQuestionCallBack?
        val introduction = getAppCallBack(LiveContentIntroductionFragment::class.java) as LiveContentIntroductionFragment.DataCallBack?
        when (bean.type) {
            "say", "img", "voice", "discuss" -> if (bean.group_id == data.mygroup?.id?.toString()) interactive?.onCommentListener(bean)
            "gift" -> {
                interactive?.onCommentListener(bean)
                // The gift's picture is found by name in the loaded gift list; an unknown name, or
                // a list that never loaded, loads no picture.
                lessonGiftBean?.data?.firstOrNull { it.name == bean.gift }?.let {
                    Glide.with(this).load(ConventionalUtils.pathPrefix(it.image)).into(LiveClassroomGiftTarget(this))
                }
            }
            "ask" -> {
                questions?.onCommentListener(bean)
                // Each incoming question adds one to the badge, so 4 becomes 5.
                badge(3, ++askCount)
            }
            "ask_handle" -> questions?.onCommentListener(bean)
            "exam" -> (getAppCallBack(LiveTestStudentFragment::class.java) as LiveTestStudentFragment.DataCallBack?)?.refreshTests()
            "teachers" -> introduction?.onRefreshData(bean)
            "sign" -> introduction?.refreshTeacherList()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Any voice clip still playing is stopped when the screen closes.
        AudioPlayer.getInstance().stopPlay()
        super.onDestroy()
    }

    /** What the tabs tell the classroom: a done evaluation, the open questions, the running tests. */
    inner class DataCallBack : AppCallBack {
        fun onRefreshComment() = findViewById<SlidingTabLayout>(R.id.tabLayout).hideMsg(5)

        fun onRefreshQuestion(count: Int) {
            // The questions tab's count replaces the local one, so later "ask" messages count on
            // from it.
            askCount = count
            badge(3, count)
        }

        fun onRefreshTest(count: Int) = badge(4, count)
    }

    companion object {
        /**
         * This is the request code of the image picker, checked again in onActivityResult.
         */
        const val REQUEST_IMAGE = 1000
    }
}
