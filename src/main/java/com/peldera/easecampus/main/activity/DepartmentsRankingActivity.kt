/*
 * Builds the user's ranking page from one GetMyRank request made with the stored user id. A
 * successful reply fills in the term, the position and a score summary line. It also rebuilds one
 * titled tab page for each class_type entry. The titles and fragments lists are cleared and
 * refilled together, then handed to PagerAdapter, which reads both by position. tabLayout is bound
 * only after viewPager has its new adapter.
 */
package com.peldera.easecampus.main.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetMyRank
import com.peldera.easecampus.base.conn.bean.MyRankBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.fragment.DepartmentsRankingFragment
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_departments_ranking.*

class DepartmentsRankingActivity : AppV4Activity() {

    val fragments: ArrayList<DepartmentsRankingFragment> = ArrayList()

    val titles = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_departments_ranking)
        initView()
        initData()
    }

    private fun initView() {
        re_back.clickWithTrigger {
            this@DepartmentsRankingActivity.onBackPressed()
        }
        tv_title.text = "我的榜单"
    }

    private fun initData() {
        getMyRank.apply {
            id = BaseApplication.basePreferences.userId
            type = ""
            execute()
        }
    }

    /**
     * 获取我的排名
     */
    val getMyRank = GetMyRank(object : AsyCallBack<MyRankBean>() {

        @SuppressLint("SetTextI18n")
        override fun onSuccess(toast: String?, type: Int, t: MyRankBean?) {
            // Only code 0 updates the page. The !! on t, data and class_type throw if any of them
            // is null.
            if (t!!.code == 0) {
                tv_rank_term.text = t.data!!.term
                tv_rank_sort.text = "排名 第${t.data.sort}位"
                tv_rank_amount.text =
                    "总评分: ${t.data.amount}" +
                        "    本月增加: ${t.data.nowmonth}" +
                        "    比较上月: ${t.data.cha}"

                // Clearing both lists before refilling them keeps them the same length, so title i
                // always belongs to fragment i.
                fragments.clear()
                titles.clear()
                t.data.class_type!!.forEach { class_type ->
                    titles.add("  ${class_type!!.name!!}  ")
                    // Each fragment is created without arguments, so the shown code tells the
                    // pages apart only by their titles.
                    fragments.add(DepartmentsRankingFragment())
                }

                // Sets the limit to the page count, so ViewPager keeps every page alive instead of
                // recreating pages as the user swipes.
                viewPager.offscreenPageLimit = titles.size
                viewPager.adapter = PagerAdapter(supportFragmentManager, fragments, titles)
                tabLayout.setViewPager(viewPager)
                tabLayout.updateTabSelection(0)
            }
        }
    })

    // Keeps the activity's own lists, not copies. getCount reads the titles while getItem reads
    // the fragments, so the two lists must stay equal in length.
    inner class PagerAdapter(
        fm: FragmentManager,
        var fragments: ArrayList<DepartmentsRankingFragment>,
        var listTitles: ArrayList<String>
    ) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments.get(position)
        }

        override fun getCount(): Int {
            return listTitles.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return listTitles[position]
        }
    }
}
