/*
 * Shows the applications sent to one recruitment post and lets the viewer accept pending ones. The
 * post is named by the "id" string extra on the launching Intent. initData fills
 * GetRecruitApplyList with the stored user id and that post id. Its callback switches between the
 * empty view and the list, and gives the adapter both the rows and the is_host flag. Tapping agree
 * on a row whose status is 0 sends PostRecruitAgreeApply, and a code of 0 from it reloads the
 * list.
 */
package com.peldera.easecampus.main.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetRecruitApplyList
import com.peldera.easecampus.base.conn.api.PostRecruitAgreeApply
import com.peldera.easecampus.base.conn.bean.RecruitAgreeApplyBean
import com.peldera.easecampus.base.conn.bean.RecruitApplyListBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.im.PrivateChatActivity
import com.peldera.easecampus.main.adapter.RecruitmentApplyListAdapter
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast

/**
 * 兼职-申请列表
 */
class RecruitmentApplyListActivity : AppV4Activity() {
    /**
     * Created in initView, which onCreate runs before initData, so the callbacks can rely on it
     * being set once a response arrives.
     */
    var recruitmentApplyListAdapter: RecruitmentApplyListAdapter? = null

    /**
     * Created as the Activity is constructed. Its request fields are refilled on every initData
     * call, so repeated loads reuse one object.
     */
    val getRecruitApplyList = GetRecruitApplyList(object : AsyCallBack<RecruitApplyListBean>() {
        override fun onSuccess(toast: String, type: Int, t: RecruitApplyListBean) {
            if (t.code ==0){
                // An empty list hides the refresh layout and shows the empty text. setNewData
                // below still runs, so old rows are replaced either way.
                if (t.data!!.list!!.isEmpty()){
                    findViewById<TextView>(R.id.tv_empty_view).visibility = View.VISIBLE
                    findViewById<SmartRefreshLayout>(R.id.refresh).visibility = View.GONE
                }else{
                    findViewById<TextView>(R.id.tv_empty_view).visibility = View.GONE
                    findViewById<SmartRefreshLayout>(R.id.refresh).visibility = View.VISIBLE
                }
                // is_host is stored on the adapter and later read by the row click listener to
                // decide whether tapping a row may open a chat.
                recruitmentApplyListAdapter!!.is_host = t.data.is_host!!
                recruitmentApplyListAdapter!!.setNewData(t.data.list)

            }
        }
    })
    /**
     * The agree request is sent only from the row button handler in initView, after its three
     * fields are set there.
     */
    val postRecruitAgreeApply = PostRecruitAgreeApply(object : AsyCallBack<RecruitAgreeApplyBean>() {
        override fun onSuccess(toast: String, type: Int, t: RecruitAgreeApplyBean) {
            if (t.code == 0){
                // On success the list reloads with the loading indicator shown (the default isShow
                // = true), so the accepted row shows its new status. The toast below shows the
                // server message whether or not code was 0.
                initData()
            }
            UtilToast.show(t.message)
        }
    })
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recruitment_apply_list)
        initView()
        initData()
    }
    var isFirstInit = true
    /**
     * The first onResume only clears isFirstInit, because onCreate has already loaded. Every later
     * return reloads with isShow = false, so the list stays current without a loading indicator.
     */
    override fun onResume() {
        if (!isFirstInit) {
            initData(false)
        } else {
            isFirstInit = false
        }
        super.onResume()
    }

    private fun initView() {

        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_title).text = "申请列表"
        // Both refresh and load-more are off, so the layout serves only as a container. Reloads
        // come from onResume and from accepting an application.
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)

        findViewById<RecyclerView>(R.id.rv_recruitment_apply_list).layoutManager = LinearLayoutManager(context)
        recruitmentApplyListAdapter = RecruitmentApplyListAdapter()
        findViewById<RecyclerView>(R.id.rv_recruitment_apply_list).adapter = recruitmentApplyListAdapter
        // 按钮点击设置
        recruitmentApplyListAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.sl_agree){
                // Only applications with status 0 can be agreed to. Taps on rows with any other
                // status send nothing.
                if (recruitmentApplyListAdapter!!.data[position].status==0){
                    postRecruitAgreeApply.id = BaseApplication.basePreferences.userId
                    // The post id is read from the launching Intent at tap time, the same extra
                    // that initData uses.
                    postRecruitAgreeApply.recruit_id = intent.getStringExtra("id")
                    postRecruitAgreeApply.apply_id = recruitmentApplyListAdapter!!.data[position].id.toString()
                    postRecruitAgreeApply.execute()
                }
            }else if(view.id == R.id.img_head){
                // Tapping the avatar opens that applicant's card, passing user_id as a string
                // under "id".
                startVerifyActivity(UserCardActivity::class.java, Intent().putExtra("id", recruitmentApplyListAdapter!!.data[position].user_id.toString()))
            }
        }
        recruitmentApplyListAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (recruitmentApplyListAdapter!!.is_host != 0){
                startVerifyActivity(PrivateChatActivity::class.java,
                    Intent().putExtra("room_id", recruitmentApplyListAdapter!!.data[position].room_id)
                        .putExtra("id",intent.getStringExtra("id")))
            }

        }
    }

    /**
     * isShow is passed to execute. onCreate and the agree callback use the default true, and
     * onResume passes false.
     */
    private fun initData(isShow: Boolean = true) {
        getRecruitApplyList.id = BaseApplication.basePreferences.userId
        getRecruitApplyList.recruit_id = intent.getStringExtra("id")
        getRecruitApplyList.execute(isShow)
    }
}
