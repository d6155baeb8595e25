/*
 * Shows the user's evaluations in two tabs, not yet evaluated and evaluated, each backed by an
 * EvaluateListFragment in a ViewPager tied to a SlidingTabLayout. The activity registers its
 * DataCallBack so other code can update the badge on the first tab. Every back press is handed to
 * the callback registered for EvaluateListFragment instead of the default handling.
 */
package com.peldera.easecampus.main.activity

import android.content.Intent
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
import com.peldera.easecampus.main.fragment.EvaluateListFragment
import com.peldera.easecampus.registerLogin.WebFormatActivity
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.app.AppCallBack

class EvaluateListActivity : AppV4Activity(){

    // 未评价 0 已评价 1
    val fragments: ArrayList<EvaluateListFragment> = arrayListOf(EvaluateListFragment(),EvaluateListFragment())
    /**
     * Keep the same order and length as fragments. The adapter counts pages from this list but
     * fetches fragments by the same index, so a longer list would go out of bounds.
     */
    val titles: ArrayList<String> = arrayListOf("未评价","已评价")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluate_list)
        initView()
        initData()
    }

    private fun initView(){

        //所有回调数据都从这里走
        setAppCallBack(DataCallBack())

        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tv_title).text = "评价列表"

        findViewById<TextView>(R.id.tv_right).text = "帮助"
        findViewById<TextView>(R.id.tv_right).clickWithTrigger {
            startVerifyActivity(WebFormatActivity::class.java, Intent().putExtra("title", "我的评价帮助").putExtra("type", "16"))
        }

        findViewById<ViewPager>(R.id.viewPager).adapter = PagerAdapter(
            supportFragmentManager,
            fragments,
            titles
        )

        //绑定
        findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(findViewById<ViewPager>(R.id.viewPager))


        //设置该条目从第几位开始
        findViewById<SlidingTabLayout>(R.id.tabLayout).updateTabSelection(0)
    }


    private fun initData(){

    }


    inner class PagerAdapter(
        fm: FragmentManager,
        var fragments: ArrayList<EvaluateListFragment>,
        var listTitles: ArrayList<String>
    ) : FragmentPagerAdapter(fm) {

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

    /**
     * The default back handling is never called here. The looked-up callback is cast to
     * EvaluateListFragment.DataCallBack, so the fragment side must register that type, and whether
     * the screen closes is left to its onData.
     */
    override fun onBackPressed() {
        (getAppCallBack(EvaluateListFragment::class.java) as EvaluateListFragment.DataCallBack).onData()
    }

    inner class DataCallBack : AppCallBack{


        /**
         * Only the first tab gets a badge. For example, num 3 shows a count of 3, while 0 or a
         * negative value hides it.
         */
        fun setUnReadNum(num: Int){
            if (num > 0) {
                findViewById<SlidingTabLayout>(R.id.tabLayout).showMsg(0, num)
            }else{
                findViewById<SlidingTabLayout>(R.id.tabLayout).hideMsg(0)
            }
        }

    }
}
