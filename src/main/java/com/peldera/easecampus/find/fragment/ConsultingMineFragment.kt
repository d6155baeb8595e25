/*
 * Shows a paged, pull-to-refresh list of the user's consultation history requested with type "1".
 * initData fills the shared GetHeartConsultHistory request with the stored user id and the current
 * page, then runs it. The callback replaces the adapter data on a fresh load (type 0) or appends
 * on load-more (type 1), and switches the empty view, end marker and load-more on or off. It then
 * reports the returned amount to PsychologicalConsultingActivity at index 0.
 */
package com.peldera.easecampus.find.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetHeartConsultHistory
import com.peldera.easecampus.base.conn.bean.HeartConsultHistoryBean
import com.peldera.easecampus.find.activity.PsychologicalConsultingActivity
import com.peldera.easecampus.find.adapter.ConsultingMineAdapter
import com.peldera.easecampus.im.PrivateChatActivity
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.http.AsyCallBack

class ConsultingMineFragment: AppV4Fragment() {
    /**
     * Created in initView before the first request is sent, so the callback's non-null assertions
     * depend on onActivityCreated running initView first.
     */
    var consultingMineAdapter: ConsultingMineAdapter? = null

    /**
     * Refresh and resume reset it to 1; only load-more moves it past 1.
     */
    var page = 1

    /**
     * One request object is reused for every load, and initData overwrites its fields before each
     * execute.
     */
    val getHeartConsultHistory = GetHeartConsultHistory(object : AsyCallBack<HeartConsultHistoryBean>() {
        override fun onSuccess(toast: String?, type: Int, t: HeartConsultHistoryBean?) {
            when (t!!.code) {
                0 -> {
                    if (type == 0) {
                        // An empty first page shows the empty view and turns off load-more, since
                        // there is nothing further to fetch.
                        if (t.data!!.list!!.isEmpty()) {
                            requireView().findViewById<TextView>(R.id.tv_empty_view).visibility = View.VISIBLE
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_empty_view).visibility = View.GONE
                            requireView().findViewById<LinearLayout>(R.id.ll_end).visibility = View.GONE
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true)
                        }
                        consultingMineAdapter!!.setNewData(t.data!!.list)
                    } else {
                        consultingMineAdapter!!.addData(t.data!!.list!!)
                    }
                    // This checks page, not type. For example, if page 3 comes back empty, the end
                    // marker appears and load-more stops, but page stays 3 until a refresh resets
                    // it.
                    if (page != 1) {
                        if (t.data!!.list!!.isEmpty()) {
                            requireView().findViewById<LinearLayout>(R.id.ll_end).visibility = View.VISIBLE
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.ll_end).visibility = View.GONE
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true)
                        }
                    }
                    (getAppCallBack(PsychologicalConsultingActivity::class.java) as PsychologicalConsultingActivity.DataCallBack)
                        .changeAmount(0, t.data!!.amount!!)
                }
            }
        }

        // A failed load-more gives its page back, so the next load-more asks for it again.
        override fun onFail(toast: String?, type: Int) {
            if (type == 1) page--
        }

        override fun onEnd(toast: String?, type: Int) {
            // Both indicators are finished, whichever one was running, each after a 500 ms delay.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
        }
    })

    /**
     *  第一次进入当前页面时,不需要自动执行refresh
     */
    var isFirstInit = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    override fun onResume() {
        // The first resume follows the load already started in onActivityCreated, so it only
        // clears the flag. Each later resume reloads page 1 with isShow false and replaces the
        // list.
        if (!isFirstInit) {
            page = 1
            initData(false,0)
        } else {
            isFirstInit = !isFirstInit
        }
        super.onResume()
    }

    private fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            page = 1
            initData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            // The page is advanced before the request; onFail takes it back.
            page++
            initData(type=1)
        }

        requireView().findViewById<RecyclerView>(R.id.rv_consulting_mine).layoutManager = LinearLayoutManager(context)
        consultingMineAdapter = ConsultingMineAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_consulting_mine).adapter = consultingMineAdapter
        // The row is looked up by position; its counselor_id goes out as a string and its room_id
        // as-is.
        consultingMineAdapter!!.setOnItemClickListener { adapter, view, position ->
            startVerifyActivity(PrivateChatActivity::class.java,
                Intent()
                    .putExtra("id", "${consultingMineAdapter!!.data[position].counselor_id}")
                    .putExtra("room_id", consultingMineAdapter!!.data[position].room_id))
        }
    }

    private fun initData(isShow: Boolean = true, type: Int = 0) {
        getHeartConsultHistory.setId(BaseApplication.basePreferences.userId)
        // The value "1" is what separates this list from MineConsultingFragment's list.
        getHeartConsultHistory.setType("1")
        getHeartConsultHistory.setPage(page)
        getHeartConsultHistory.execute(isShow, type)
    }

    override fun layoutId(): Int = R.layout.fragment_consulting_mine
}
