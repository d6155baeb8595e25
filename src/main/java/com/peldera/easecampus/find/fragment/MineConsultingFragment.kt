/*
 * Shows a paged, pull-to-refresh list of the user's consultation history requested with type "2".
 * The flow matches ConsultingMineFragment. initData sets the user id, type and page on one reused
 * GetHeartConsultHistory request and executes it with a request type of 0 for a fresh list or 1
 * for load-more. The callback uses that type to replace or append the adapter data, updates the
 * empty view, end marker and load-more switch, and passes the amount to
 * PsychologicalConsultingActivity at index 1.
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
import com.peldera.easecampus.find.adapter.MineConsultingAdapter
import com.peldera.easecampus.im.PrivateChatActivity
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.http.AsyCallBack

class MineConsultingFragment: AppV4Fragment() {
    /**
     * Assigned in initView. The callback and click listener assert it non-null, so it must exist
     * before any response arrives.
     */
    var mineConsultingAdapter: MineConsultingAdapter? = null

    /**
     * Page number sent with each request. It starts at 1, is reset to 1 on refresh or resume, and
     * is raised by load-more.
     */
    var page = 1

    val getHeartConsultHistory = GetHeartConsultHistory(object : AsyCallBack<HeartConsultHistoryBean>() {
        override fun onSuccess(toast: String?, type: Int, t: HeartConsultHistoryBean?) {
            // Only a code of 0 changes the list. Other codes leave the adapter and views as they
            // were.
            when (t!!.code) {
                0 -> {
                    if (type == 0) {
                        // On a fresh load, no rows means the empty view is shown and load-more is
                        // disabled. Any rows hide both the empty view and the end marker.
                        if (t.data!!.list!!.isEmpty()) {
                            requireView().findViewById<TextView>(R.id.tv_empty_view).visibility = View.VISIBLE
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_empty_view).visibility = View.GONE
                            requireView().findViewById<LinearLayout>(R.id.ll_end).visibility = View.GONE
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true)
                        }
                        mineConsultingAdapter!!.setNewData(t.data!!.list)
                    } else {
                        mineConsultingAdapter!!.addData(t.data!!.list!!)
                    }
                    // Runs for any page above 1. An empty page 2, say, shows the end marker and
                    // disables load-more. A non-empty one keeps load-more enabled.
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
                        .changeAmount(1, t.data!!.amount!!)
                }
            }
        }

        // A failed load-more gives its page back, so the next load-more asks for it again.
        override fun onFail(toast: String?, type: Int) {
            if (type == 1) page--
        }

        override fun onEnd(toast: String?, type: Int) {
            // Called for both request types, so it stops the refresh and load-more indicators
            // together, each after 500 ms.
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
        // Skipped once, on the resume right after onActivityCreated has loaded. Later resumes
        // fetch page 1 with isShow false and type 0, so the list is replaced.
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
            // The page is incremented before the request; onFail takes it back.
            page++
            initData(type=1)
        }

        requireView().findViewById<RecyclerView>(R.id.rv_mine_consulting).layoutManager = LinearLayoutManager(context)
        mineConsultingAdapter = MineConsultingAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_mine_consulting).adapter = mineConsultingAdapter
        // The position indexes the adapter's current data.
        mineConsultingAdapter!!.setOnItemClickListener { adapter, view, position ->
            startVerifyActivity(PrivateChatActivity::class.java,
                Intent()
                    .putExtra("id", "${mineConsultingAdapter!!.data[position].counselor_id}")
                    .putExtra("room_id", mineConsultingAdapter!!.data[position].room_id))
        }
    }

    private fun initData(isShow: Boolean = true, type: Int = 0) {
        getHeartConsultHistory.setId(BaseApplication.basePreferences.userId)
        // The value "2" selects this list. The rest of the request matches ConsultingMineFragment.
        getHeartConsultHistory.setType("2")
        getHeartConsultHistory.setPage(page)
        getHeartConsultHistory.execute(isShow, type)
    }

    override fun layoutId(): Int = R.layout.fragment_mine_consulting
}
