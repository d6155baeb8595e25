/*
 * Hosts three tabbed pages of HistoryRecruitmentFragment in a ViewPager driven by a
 * FlycoTabLayout. The fragments and the tab titles are parallel lists indexed by page position.
 * PagerAdapter serves them by position. DataCallBack, registered as the activity's AppCallBack,
 * toggles an unread dot on the second tab.
 */
package com.peldera.easecampus.main.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.flyco.tablayout.utils.UnreadMsgUtils
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.peldera.easecampus.R
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.fragment.HistoryRecruitmentFragment
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.app.AppCallBack
import kotlinx.android.synthetic.main.activity_history_recruitment.*

/**
 * 历史招募 ：正在审核、正在展示、草稿回收
 */
class HistoryRecruitmentActivity : AppV4Activity() {

    // One fragment per title, in the same order. PagerAdapter's getItem and getPageTitle both
    // index by position.
    val fragments = arrayListOf<HistoryRecruitmentFragment>(
        HistoryRecruitmentFragment(), HistoryRecruitmentFragment(), HistoryRecruitmentFragment()
    )
    val titles = arrayListOf("正在审核", "正在展示", "草稿回收")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_recruitment)
        initView()
        initData()
    }


    private fun initView(){


        setAppCallBack(DataCallBack())
        re_back.clickWithTrigger {

            onBackPressed()

        }

        tv_title.text = "历史招募"


        // With three pages, a limit of 3 keeps every fragment alive, so none is destroyed and
        // recreated while switching tabs.
        viewPager.offscreenPageLimit = titles.size
        viewPager.adapter = PagerAdapter(supportFragmentManager,fragments,titles)

        // The tab layout reads its titles from the adapter, so the adapter must be set first.
        tabLayout.setViewPager(viewPager)
        // Starts with the first tab highlighted.
        tabLayout.updateTabSelection(0)

    }

    private fun initData(){


    }

    inner class PagerAdapter(
        fm: FragmentManager,
        var fragmentHistories: ArrayList<HistoryRecruitmentFragment>,
        var listTitles: ArrayList<String>
    ) :
        FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {

            return fragmentHistories[position]

        }

        /**
         * The count comes from the titles while getItem reads the fragment list, so the two lists
         * must be the same length, or a position past the shorter one throws.
         */
        override fun getCount(): Int {

            return listTitles.size

        }

        override fun getPageTitle(position: Int): CharSequence {

            return listTitles[position]

        }

    }

    inner class DataCallBack : AppCallBack {

        /**
         * Any positive count shows a plain 8 dp dot on tab index 1, "正在展示", placed 4 by 10 from
         * the title. Zero or a negative number hides it.
         */
        fun onUnReadNum(num: Int) {

            if (num > 0) {
                tabLayout.showDot(1)
                UnreadMsgUtils.setSize(tabLayout.getMsgView(1), SmartUtil.dp2px(8f))
                tabLayout.setMsgMargin(1, 4f, 10f)
            } else {
                tabLayout.hideMsg(1)
            }

        }

    }

}
