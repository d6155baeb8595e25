/*
 * Shows the "关注" list screen: a back button, a pull-to-refresh layout and a vertical list. Both
 * the refresh and load-more gestures only close their indicators after 500 ms. The list is filled
 * once in initView with five identical entries.
 */
package com.peldera.easecampus.main.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.peldera.easecampus.R
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.adapter.FocusAdapter
import com.yh.superhelperx.Activity.AppV4Activity
import kotlinx.android.synthetic.main.activity_focus.*

class FocusActivity : AppV4Activity() {


    var focusAdapter: FocusAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_focus)
        initView()
        initData()

    }


    private fun initView(){


        re_back.clickWithTrigger {

            onBackPressed()

        }

        tv_title.text = "关注"


        // Each gesture is answered with a delayed finish so the spinner stops after 500 ms.
        refresh.setOnRefreshListener { refreshLayout ->

            refresh.finishRefresh(500)

        }
        refresh.setOnLoadMoreListener { refreshLayout ->

            refresh.finishLoadMore(500)

        }

        rv_focus.layoutManager = LinearLayoutManager(context)
        focusAdapter = FocusAdapter()
        rv_focus.adapter = focusAdapter

        // setNewData replaces the adapter's contents rather than appending to them.
        focusAdapter!!.setNewData(arrayListOf("1","1","1","1","1"))

    }

    private fun initData(){




    }





}
