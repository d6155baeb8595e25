/*
 * Shows one ranking list inside DepartmentsRankingActivity, which must be the host because
 * initData casts activity to it. Setup runs in onActivityCreated: initView wires the RecyclerView
 * to a DepartmentsRankingAdapter, then initData fills getMyRank's id and type and executes it. The
 * callback held in the getMyRank field switches between the empty-state text and the list and
 * hands the rows to the adapter.
 */
package com.peldera.easecampus.main.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetMyRank
import com.peldera.easecampus.base.conn.bean.MyRankBean
import com.peldera.easecampus.main.activity.DepartmentsRankingActivity
import com.peldera.easecampus.main.adapter.DepartmentsRankingAdapter
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.http.AsyCallBack

//学院排行
class DepartmentsRankingFragment : AppV4Fragment() {

    override fun layoutId() = R.layout.fragment_departments_ranking

    var departmentsRankingAdapter: DepartmentsRankingAdapter? = null

    /**
     * 初始化视图和数据
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        // initView must run first, because the callback dereferences departmentsRankingAdapter
        // with !!.
        initData()
    }

    private fun initView() {
        view!!.findViewById<RecyclerView>(R.id.rv_departments_ranking).layoutManager =
            LinearLayoutManager(context)
        departmentsRankingAdapter = DepartmentsRankingAdapter()
        view!!.findViewById<RecyclerView>(R.id.rv_departments_ranking).adapter =
            departmentsRankingAdapter
    }

    private fun initData() {
        getMyRank.id = BaseApplication.basePreferences.userId
        // The type is this fragment's title, chosen by its position in the fragment manager's
        // list, with spaces removed; for example, a title "A B" at index 1 sends "AB". This relies
        // on the fragments being listed in the same order as titles.
        val titles = (activity as DepartmentsRankingActivity).titles
        getMyRank.type =
            titles[fragmentManager!!.fragments.indexOf(this)].replace(" ", "")
        getMyRank.execute()
    }

    val getMyRank: GetMyRank = GetMyRank(object : AsyCallBack<MyRankBean>() {
        override fun onSuccess(toast: String?, type: Int, t: MyRankBean?) {
            // Results that arrive after the view is gone are dropped, and a response with a
            // non-zero code changes nothing on screen.
            if (view == null) return
            if (t!!.code == 0) {
                if (t.data!!.list!!.isEmpty())
                    view!!.findViewById<TextView>(R.id.tv_empty_view).also {
                        it.visibility = View.VISIBLE
                        view!!.findViewById<RecyclerView>(R.id.rv_departments_ranking).visibility =
                            View.GONE
                    }
                else
                    view!!.findViewById<TextView>(R.id.tv_empty_view).also {
                        it.visibility = View.GONE
                        view!!.findViewById<RecyclerView>(R.id.rv_departments_ranking).visibility =
                            View.VISIBLE
                    }
                departmentsRankingAdapter!!.setNewData(t.data.list)
            }
        }
    })

}
