/*
 * Shows the user's courses as two swipeable pages under a sliding tab strip, with an unread-count
 * badge on the first tab. onCreate inflates the layout and calls initView, which wires the back
 * button, the title, the pager and the tabs. getReceiveCount can update the badge any time after
 * that.
 */
package com.peldera.easecampus.main.activity

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.peldera.easecampus.R
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.fragment.MineCourseUnclaimedFragment
import com.yh.superhelperx.Activity.AppV4Activity

class MineCourseActivity : AppV4Activity() {

    // 声明 ArrayList 对象
    val fragments = arrayListOf<MineCourseUnclaimedFragment>(MineCourseUnclaimedFragment(), MineCourseUnclaimedFragment())
    val titles = arrayListOf<String>("未认领", "已认领")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_course)
        initView()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tv_title).text = "我的课程"

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is resumed.
        var viewPager: ViewPager = findViewById(R.id.viewPager)
        // 绑定适配器
        viewPager.adapter = PagerAdapter(supportFragmentManager, fragments, titles)
        // 绑定viewpager
        findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(viewPager)
        // 默认选择第一个
        findViewById<SlidingTabLayout>(R.id.tabLayout).updateTabSelection(0)
    }

    // 领取课程列表刷新未读消息数量
    fun getReceiveCount(count: Int) {
        // Any count above zero shows the number on tab 0. Zero or a negative count removes the
        // badge.
        if (count > 0) {
            findViewById<SlidingTabLayout>(R.id.tabLayout).showMsg(0, count)
        } else {
            findViewById<SlidingTabLayout>(R.id.tabLayout).hideMsg(0)
        }
    }

    // 适配器
    inner class PagerAdapter(
        fm: FragmentManager,
        // 声明 fragments 变量（存放Fragment）
        var fragments: ArrayList<MineCourseUnclaimedFragment>,
        // 声明 listTitles 变量（存放标题）
        var listTitles: ArrayList<String>
    ) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        // 在该方法中定义 Fragment 页面
        override fun getItem(position: Int): Fragment {
            // The pager's page count comes from the title list, so the fragment list must be at
            // least as long.
            return fragments[position]
        }

        // 返回Fragment的个数
        override fun getCount(): Int {
            return listTitles.size
        }

        // 为 TabLayout 各个标题赋值
        override fun getPageTitle(position: Int): CharSequence? {
            return listTitles[position]
        }
    }
}
