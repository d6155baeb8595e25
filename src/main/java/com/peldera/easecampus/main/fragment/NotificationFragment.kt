package com.peldera.easecampus.main.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetUserNoticeNote
import com.peldera.easecampus.base.conn.bean.UserNoticeDao
import com.peldera.easecampus.base.conn.bean.UserNoticeNoteBean
import com.peldera.easecampus.main.activity.MessageNotificationActivity
import com.peldera.easecampus.main.adapter.NotificationAdapter
import com.yh.superhelperx.app.AppCallBack
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast
import kotlinx.android.synthetic.main.fragment_notification.*

class NotificationFragment : AppV4Fragment() {

    var notificationAdapter: NotificationAdapter? = null

    var unReadNum = 0

    var page = 1

    var noticeList: ArrayList<UserNoticeDao> = ArrayList()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {

        //读消息界面通信
        setAppCallBack(DataCallBack())

        refresh.setEnableLoadMore(false)

        refresh.setOnRefreshListener {
            page = 1
            initData()
        }

        rv_notification.layoutManager = LinearLayoutManager(context)
    }

    private fun initData(type: Int = 0) {
        getUserNoticeNote.id = BaseApplication.basePreferences.userId
        getUserNoticeNote.type = "1"
        getUserNoticeNote.page = page
        getUserNoticeNote.execute(type)
    }

    val getUserNoticeNote = GetUserNoticeNote(object : AsyCallBack<UserNoticeNoteBean>() {

        override fun onSuccess(toast: String?, type: Int, t: UserNoticeNoteBean?) {
            if (t!!.code == 0) {
                if (type == 0) {
                    //初始化
                    noticeList.clear()
                    notificationAdapter = NotificationAdapter()
                    rv_notification.adapter = notificationAdapter
                    if (BaseApplication.basePreferences.noticeList.isNotEmpty()) {
                        var isFind = false
                        noticeList.addAll(Gson().fromJson(BaseApplication.basePreferences.noticeList, Array<UserNoticeDao>::class.java))
                        for (noticeDao in noticeList) {
                            if (noticeDao.user_id == BaseApplication.basePreferences.userId) {
                                isFind = true
                                unReadNum = t.data!!.list!!.data!!.size - noticeDao.message_ids!!.size
                                (activity as MessageNotificationActivity).getUnreadNum(0, unReadNum)
                                notificationAdapter!!.noticeRead = noticeDao
                                notificationAdapter!!.setNewData(t.data!!.list!!.data)
                            }
                        }
                        if (!isFind) {
                            unReadNum = t.data!!.list!!.data!!.size
                            (activity as MessageNotificationActivity).getUnreadNum(0, unReadNum)

                            noticeList.add(UserNoticeDao(BaseApplication.basePreferences.userId, ArrayList()))
                            notificationAdapter!!.noticeRead = noticeList[noticeList.size - 1]
                            notificationAdapter!!.setNewData(t.data!!.list!!.data)
                        }
                    } else {
                        unReadNum = t.data!!.list!!.data!!.size
                        (activity as MessageNotificationActivity).getUnreadNum(0, unReadNum)

                        noticeList.add(UserNoticeDao(BaseApplication.basePreferences.userId, ArrayList()))
                        notificationAdapter!!.noticeRead = noticeList[noticeList.size - 1]
                        notificationAdapter!!.setNewData(t.data!!.list!!.data)
                    }
                } else {
                    if (t.data!!.list!!.data!!.isEmpty()) UtilToast.show("已加载全部内容")
                    notificationAdapter!!.addData(t.data!!.list!!.data!!)
                }
            }
        }

        override fun onEnd(toast: String?, type: Int) {
            refresh.finishRefresh(500)
            refresh.finishLoadMore(500)
        }
    })

    inner class DataCallBack : AppCallBack {

        fun getReadMessage(position: Int) {
            readMessage(position)
        }
    }

    private fun readMessage(position: Int) {
        notificationAdapter!!.noticeRead!!.message_ids!!.add(notificationAdapter!!.data[position].id.toString())
        BaseApplication.basePreferences.noticeList = Gson().toJson(noticeList)
        (activity as MessageNotificationActivity).getUnreadNum(0, --unReadNum)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_notification
    }

}
