/*
 * Shows the members of one class or discussion group as a four-column grid, loaded from the
 * server. onCreate sets the layout, then initView builds the adapter and click handling, then
 * initData fills the GetClassCon request and executes it. The request carries the user id from
 * preferences plus the class id and group id taken from the intent. When the response arrives, the
 * callback replaces the adapter's list, so initView must run before execute.
 */
package com.peldera.easecampus.main.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetClassCon
import com.peldera.easecampus.base.conn.bean.ClassConBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.adapter.MineTeamAdapter
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_mine_team.*

/**
 * @ Des   :显示当前人参加的班级和讨论组成员列表
 */
class MineTeamActivity : AppV4Activity() {

    var mineTeamAdapter: MineTeamAdapter? = null
    // Only a response with code 0 replaces the grid's data; any other code leaves the current list
    // unchanged. The adapter is reached with !!, which relies on initView having created it before
    // the request starts.
    val getClassCon = GetClassCon(object : AsyCallBack<ClassConBean>() {
        override fun onSuccess(toast: String?, type: Int, t: ClassConBean?) {
            if (t!!.code == 0){
                mineTeamAdapter!!.setNewData(t.data)
            }
        }
    })
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_team)
        initView()
        initData()
    }
    private fun initView() {
        re_back.clickWithTrigger {
            onBackPressed()
        }
        // An empty groupId extra means the screen shows class info; any non-empty value means it
        // shows discussion-group members.
        tv_title.text = if (intent.getStringExtra("groupId").isEmpty()) "班组信息" else "讨论组成员"
        rv_mine_team.layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        mineTeamAdapter = MineTeamAdapter()
        rv_mine_team.adapter = mineTeamAdapter
        mineTeamAdapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // position indexes the adapter's current data, so the id sent is that of the
                // member in the tapped cell, converted to a String under the key "id".
                startVerifyActivity(UserCardActivity::class.java, Intent().putExtra("id", mineTeamAdapter!!.data[position].id.toString()))
            }
        }
    }
    private fun initData(){
        // The request sends both the class id and the group id; which one is empty decides the
        // mode chosen in initView.
        getClassCon.setId(BaseApplication.basePreferences.getUserId())
        //班组id
        getClassCon.setLesson_id(intent.getStringExtra("id"))
        //讨论组id
        getClassCon.setGroup_id(intent.getStringExtra("groupId"))
        getClassCon.execute()
    }
}
