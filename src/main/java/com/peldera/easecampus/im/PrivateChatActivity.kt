/*
 * Runs a private chat screen in a fixed order. onCreate asks for the room's consultation details,
 * and their answer sets the title, the adapter's asker flag and, for the counsellor, the tag row;
 * only after that does it load the newest history page. Pulling down loads older pages, each one
 * before the first message shown. Sending writes a chat bean to the socket session and clears the
 * box, while beans come back through the EventBus subscribers: a login event sends a join for this
 * room, and chat beans of this room are appended.
 */
package com.peldera.easecampus.im

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.Constant
import com.peldera.easecampus.base.conn.api.GetHeartChatLog
import com.peldera.easecampus.base.conn.api.GetHeartChatTags
import com.peldera.easecampus.base.conn.api.GetRecruitChatLog
import com.peldera.easecampus.base.conn.api.GetRecruitConsult
import com.peldera.easecampus.base.conn.api.GetRecruitListen
import com.peldera.easecampus.base.conn.api.PostHeartHandleTag
import com.peldera.easecampus.base.conn.bean.HeartChatTagsBean
import com.peldera.easecampus.base.conn.bean.RecruitChatLogBean
import com.peldera.easecampus.base.conn.bean.RecruitConsultBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.FullScreenDialog
import com.peldera.easecampus.base.view.SoftKeyBoardListener
import com.peldera.easecampus.clientSocket.SessionManager
import com.peldera.easecampus.im.adapter.ChatPsychologicalLabelAdapter
import com.peldera.easecampus.im.adapter.PrivateChatContentAdapter
import com.peldera.easecampus.liveClassroom.liveBean.LiveDataBean
import com.peldera.easecampus.liveClassroom.liveBean.LiveLoginSuccess
import com.peldera.easecampus.main.activity.UserCardActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import com.yh.superhelperx.util.UtilToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A one-to-one chat room (extras "room_id" and "id": the recruitment id, or the counsellor id). recruit/consult tells
 * the room's kind (mtype 1 recruitment, 2 counselling, 3 anonymous); the history loads, then the socket joins the room
 * and carries the messages both ways. The counsellor sees and edits the visitor's tags.
 */
class PrivateChatActivity : AppV4Activity() {

    var privateChatContentAdapter: PrivateChatContentAdapter? = null
    var chatPsychologicalLabelAdapter: ChatPsychologicalLabelAdapter? = null
    var recruitChatLogBean: RecruitChatLogBean? = null
    var recruitConsultBean: RecruitConsultBean? = null
    /**
     * A single request object is used for every tag change; handleTag refills all of its fields
     * before each call.
     */
    val postHeartHandleTag = PostHeartHandleTag(HeartHandleTagCallback(this))

    /**
     * loadChatLog uses isRecruit() to choose which of these two log requests runs.
     */
    private val getRecruitChatLog = GetRecruitChatLog(RecruitChatLogCallback(this))
    private val getHeartChatLog = GetHeartChatLog(HeartChatLogCallback(this))
    private val getRecruitListen = GetRecruitListen(RecruitListenCallback())
    private val getHeartChatTags = GetHeartChatTags(object : AsyCallBack<HeartChatTagsBean>() {
        override fun onSuccess(toast: String?, type: Int, t: HeartChatTagsBean?) {
            // The server's list replaces the whole tag list; a nonzero code leaves the list as it
            // was.
            if (t!!.code == 0) chatPsychologicalLabelAdapter!!.setNewData(t.data)
        }
    })
    private val getRecruitConsult = GetRecruitConsult(object : AsyCallBack<RecruitConsultBean>() {
        override fun onSuccess(toast: String?, type: Int, t: RecruitConsultBean?) {
            // On failure only the message is shown, and no title, tags or history load.
            if (t!!.code != 0) {
                UtilToast.show(t.message)
                return
            }
            // This is stored first because isRecruit(), handleTag and send all read it.
            recruitConsultBean = t
            findViewById<TextView>(R.id.tv_title).text = t.data!!.username
            // A missing flag is passed to the adapter as -1.
            privateChatContentAdapter!!.is_asker = t.data.is_asker ?: -1
            // The counsellor of a counselling or anonymous room keeps tags on the visitor.
            if (!isRecruit() && t.data.is_asker == 0) {
                findViewById<LinearLayout>(R.id.ll_chat_psychological_label).visibility = View.VISIBLE
                getHeartChatTags.room_id = roomId()
                getHeartChatTags.counselor_id = intent.getStringExtra("id")
                getHeartChatTags.execute(false)
            }
            // History waits for this answer because loadChatLog needs the room kind from
            // isRecruit().
            loadChatLog(0)
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_private_chat)
        initView()
        // The same "id" extra is sent here as p_id, and later as recruit_id or counselor_id in the
        // log and tag requests.
        getRecruitConsult.p_id = intent.getStringExtra("id")
        getRecruitConsult.room_id = roomId()
        getRecruitConsult.execute()
    }

    private fun roomId() = intent.getStringExtra("room_id")

    /**
     * This is false until the consultation details arrive, so any call made before then picks the
     * counselling log.
     */
    private fun isRecruit() = recruitConsultBean?.data?.consult?.mtype?.toString() == Constant.CHAT_RECRUIT

    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger { onBackPressed() }
        privateChatContentAdapter = PrivateChatContentAdapter()
        findViewById<RecyclerView>(R.id.rv_private_chat_content).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_private_chat_content).adapter = privateChatContentAdapter
        // Tapping a child view of a message opens its sender's user card.
        privateChatContentAdapter!!.setOnItemChildClickListener { _, _, position ->
            startVerifyActivity(UserCardActivity::class.java, Intent().putExtra("id", privateChatContentAdapter!!.data[position].uid))
        }
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
        // Pulling down loads the page before the oldest message shown.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            // With nothing shown there is no oldest id, so the spinner stops at once instead of
            // calling loadChatLog(1), which reads data[0].
            if (privateChatContentAdapter!!.data.isEmpty()) findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(0) else loadChatLog(1)
        }
        chatPsychologicalLabelAdapter = ChatPsychologicalLabelAdapter()
        findViewById<RecyclerView>(R.id.rv_chat_psychological_label).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_chat_psychological_label).adapter = chatPsychologicalLabelAdapter
        chatPsychologicalLabelAdapter!!.setOnItemChildClickListener { _, _, position ->
            handleTag(chatPsychologicalLabelAdapter!!.data[position]!!, "2").execute(false, 2, position)
        }
        findViewById<TextView>(R.id.tv_add_label).clickWithTrigger { showAddLabelDialog() }
        findViewById<TextView>(R.id.tv_send).clickWithTrigger { send() }
        SoftKeyBoardListener(this).setListener(PrivateChatKeyBoardListener(this))
    }

    /** type 0: the newest page; otherwise the page before the first message shown. */
    private fun loadChatLog(type: Int) {
        // For example, with messages 57, 58 and 59 shown, type 1 asks for the page before id 57,
        // while type 0 sends no id.
        val before = if (type == 0) null else privateChatContentAdapter!!.data[0].id
        if (isRecruit()) {
            getRecruitChatLog.room_id = roomId()
            getRecruitChatLog.recruit_id = intent.getStringExtra("id")
            getRecruitChatLog.message_id = before
            getRecruitChatLog.execute(false, type)
        } else {
            getHeartChatLog.room_id = roomId()
            getHeartChatLog.counselor_id = intent.getStringExtra("id")
            getHeartChatLog.message_id = before
            getHeartChatLog.execute(false, type)
        }
    }

    /**
     * Fills every field of the shared request and returns it, so the caller chooses the execute
     * arguments.
     */
    private fun handleTag(tag: String, type: String) = postHeartHandleTag.also {
        it.id = BaseApplication.basePreferences.userId
        // This needs the consultation details and their consult part to be present.
        it.counselor_id = recruitConsultBean!!.data!!.consult!!.counselor_id.toString()
        it.room_id = roomId()
        it.tag = tag
        it.type = type
    }

    private fun showAddLabelDialog() {
        val dialog = FullScreenDialog(context)
        val group = View.inflate(context, R.layout.dialog_add_psychological_label, null) as ViewGroup
        dialog.setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup(group))
        group.findViewById<LinearLayout>(R.id.ll_add_sign_confirm)
            .clickWithTrigger(action = AddPsychologicalLabelAction(group, this, dialog))
        dialog.show()
    }

    /** The text goes out over the socket; it shows when the server relays it to the room. */
    private fun send() {
        val content = findViewById<EditText>(R.id.et_chat_content).text.toString()
        // Nothing is sent before the consultation details arrive, and the typed text then stays in
        // the box.
        val consult = recruitConsultBean?.data?.consult ?: return
        // Text of only whitespace is refused, but the text that is sent keeps its surrounding
        // spaces.
        if (content.trim().isEmpty()) {
            UtilToast.show("请输入内容")
            return
        }
        // Ids are sent as strings; Gson leaves out null fields by default, so a room with no
        // recruit id sends none.
        SessionManager.getInstance().writeToServer(Gson().toJson(LiveDataBean("chat", BaseApplication.basePreferences.userId,
            content = content, room_id = roomId(), recruit_id = consult.recruit_id?.toString(),
            counselor_id = consult.counselor_id?.toString(), mtype = consult.mtype?.toString())))
        findViewById<EditText>(R.id.et_chat_content).setText("")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: LiveLoginSuccess) {
        // A join is sent on every login event, so each new login rejoins this room.
        SessionManager.getInstance().writeToServer(Gson().toJson(LiveDataBean("join", BaseApplication.basePreferences.userId, room_id = roomId())))
    }

    /** A message of this room: shown at the end; one from the other side is read at once (recruit/listen). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessage(bean: LiveDataBean) {
        // Beans of other types, or of other rooms, are ignored.
        if (bean.type != "chat" || bean.room_id != roomId()) return
        privateChatContentAdapter!!.addData(bean)
        // Scrolls to the last index, size - 1, so after the tenth message it goes to position 9.
        findViewById<RecyclerView>(R.id.rv_private_chat_content).scrollToPosition(privateChatContentAdapter!!.data.size - 1)
        // The user's own messages echoed back are not marked as read; only the other side's are.
        if (bean.uid != BaseApplication.basePreferences.userId) {
            getRecruitListen.room_id = roomId()
            getRecruitListen.user_id = bean.uid
            getRecruitListen.execute(false)
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
