/*
 * Shows a screen with a back button and two swipeable tabs, each page a DetailListFragment
 * labelled from titles. onCreate inflates the layout and then initView wires the back button.
 * initView then gives viewPager the inner PagerAdapter over fragments and titles, binds tabLayout
 * to that pager and marks the first tab selected.
 */
package com.peldera.easecampus.main.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.peldera.easecampus.R
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.fragment.DetailListFragment
import com.yh.superhelperx.Activity.AppV4Activity
import kotlinx.android.synthetic.main.activity_detail_list.*

class DetailListActivity : AppV4Activity() {


    // Must stay index-aligned with titles. getCount reads the size of titles while getItem indexes
    // this list, so a third title without a third fragment would throw IndexOutOfBoundsException
    // when that page is requested.
    val fragments = arrayListOf(DetailListFragment(), DetailListFragment())
    val titles = arrayListOf("充值记录", "消费记录")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_list)

        initView()
        initData()
    }

    private fun initView() {

        re_back.clickWithTrigger {
            onBackPressed()
        }
        tv_title.text = "明细列表"


        viewPager.adapter = PagerAdapter(supportFragmentManager, fragments, titles)
        tabLayout.setViewPager(viewPager)
        tabLayout.updateTabSelection(0)
    }

    private fun initData() {

    }

    inner class PagerAdapter(fragmentManager: FragmentManager, var fragments: ArrayList<DetailListFragment>, var listTitles: ArrayList<String>) :
        FragmentPagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return listTitles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return listTitles[position];
        }
    }
}
