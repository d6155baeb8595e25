/*
 * Shows a fans list in a RecyclerView inside a SmartRefreshLayout, with a back button and a title.
 * Pull-to-refresh and load-more only end their animation after 500 ms without fetching anything.
 * The adapter is filled once in initView with fixed entries.
 */
package com.peldera.easecampus.main.activity

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.peldera.easecampus.R
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.adapter.FansAdapter
import com.yh.superhelperx.Activity.AppV4Activity

class FansActivity : AppV4Activity(){

    /**
     * Null until initView assigns it. Later access uses !!, so it must come after initView.
     */
    var fansAdapter: FansAdapter ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fans)
        initView()
        initData()
    }

    private fun initView(){

        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_title).text = "粉丝"

        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            //500毫秒后结束刷新
            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
        }
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            //500毫秒后结束加载
            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
        }

        //recycler
        findViewById<RecyclerView>(R.id.rv_fans).layoutManager = LinearLayoutManager(context)
        fansAdapter =
            FansAdapter()
        findViewById<RecyclerView>(R.id.rv_fans).adapter = fansAdapter

        // Four identical string entries. Refresh and load-more leave this list unchanged.
        fansAdapter!!.setNewData(arrayListOf("1","1","1","1"))

    }




    private fun initData(){

    }
}
