/*
 * Shows a two-tab pager of consultation lists above a pull-to-refresh list of teachers. onCreate
 * inflates the layout and then builds the views. The pager's adapter takes its pages from the
 * fragments list and its tab count from the titles list, so the two lists must stay the same
 * length. A DataCallBack registered with the base activity lets code elsewhere set or clear the
 * count badge on either tab.
 */
package com.peldera.easecampus.find.activity

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager

import com.peldera.easecampus.R
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.find.adapter.PsychologicalConsultingTeacherAdapter
import com.peldera.easecampus.find.fragment.ConsultingMineFragment
import com.peldera.easecampus.find.fragment.MineConsultingFragment
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.app.AppCallBack
import com.yh.superhelperx.fragment.AppV4Fragment
import kotlinx.android.synthetic.main.activity_psychological_consulting.*

class PsychologicalConsultingActivity : AppV4Activity() {

    // Index order here fixes the tab order: position 0 is ConsultingMineFragment and position 1 is
    // MineConsultingFragment, matched to titles by index.
    val fragments = arrayListOf<AppV4Fragment>(ConsultingMineFragment(), MineConsultingFragment())
    val titles = arrayListOf("咨询我的 ", "我咨询的")

    var psychologicalConsultingTeacherAdapter: PsychologicalConsultingTeacherAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_psychological_consulting)
        initView()
        initData()
    }

    private fun initView() {
        setAppCallBack(DataCallBack())

        re_back.clickWithTrigger {
            onBackPressed()
        }
        tv_title.text = "咨询列表"

        // The adapter is set before setViewPager hands the pager to the tab strip, and
        // updateTabSelection(0) highlights the first tab.
        viewPager.adapter = PagerAdapter(supportFragmentManager, fragments, titles)
        tabLayout.setViewPager(viewPager)
        tabLayout.updateTabSelection(0)

        // Both handlers only close the refresh or load-more indicator after a 500 ms delay.
        refresh_teacher.setOnRefreshListener {

            refresh_teacher.finishRefresh(500)
        }
        refresh_teacher.setOnLoadMoreListener {

            refresh_teacher.finishLoadMore(500)
        }


        rv_psychological_consulting_teacher.layoutManager = LinearLayoutManager(context)
        psychologicalConsultingTeacherAdapter = PsychologicalConsultingTeacherAdapter()
        rv_psychological_consulting_teacher.adapter = psychologicalConsultingTeacherAdapter
        psychologicalConsultingTeacherAdapter?.setNewData(arrayListOf("1","1","1","1"))
    }

    private fun initData() {

    }

    // changeAmount sends position 0 to the first tab and every other position to the second. An
    // amount of 0 or below hides the badge; for example, changeAmount(3, 5) shows 5 on tab 1.
    inner class DataCallBack : AppCallBack {
        fun changeAmount(position: Int, amount: Int) {
            if (position == 0) {
                if (amount > 0) {
                    tabLayout.showMsg(0, amount)
                } else {
                    tabLayout.hideMsg(0)
                }
            } else {
                if (amount > 0) {
                    tabLayout.showMsg(1, amount)
                } else {
                    tabLayout.hideMsg(1)
                }
            }
        }
    }

    inner class PagerAdapter(fm: FragmentManager, var fragments: ArrayList<AppV4Fragment>, var listTitles: ArrayList<String>) :
        FragmentPagerAdapter(fm) {

        /**
         * Returns the same instance from the fragments list each time it is asked, so pages are
         * never rebuilt here.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return listTitles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return listTitles[position]
        }
    }
}
