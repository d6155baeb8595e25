package com.peldera.easecampus.main.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.utils.UnreadMsgUtils
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.api.PostReadAllNote
import com.peldera.easecampus.base.conn.bean.ReadAllNoteBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.fragment.MessageFragment
import com.peldera.easecampus.main.fragment.NotificationFragment
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_message_notification.*

class MessageNotificationActivity : AppV4Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_notification)

        initView()
        initData()
    }

    private fun initView() {
        re_back.clickWithTrigger {
            onBackPressed()
        }

        tv_title.text = "消息通知"

        tv_right.text = "一键阅读"
        tv_right.visibility = View.GONE
        tv_right.clickWithTrigger {
            postReadAllNote.execute()
        }

        viewPager.adapter = PagerAdapter(supportFragmentManager, fragments, titles)
        tabLayout.setViewPager(viewPager)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(position: Int) {
                tv_right.visibility = if (position == 0) View.GONE else View.VISIBLE
            }

        })

        tabLayout.updateTabSelection(0)

    }

    private fun initData() {

    }


    val fragments = arrayListOf<AppV4Fragment>(NotificationFragment(), MessageFragment())
    val titles = arrayListOf<String>("通知", "消息")

    inner class PagerAdapter(
        fm: FragmentManager,
        var fragments: ArrayList<AppV4Fragment>,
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

    fun getUnreadNum(currentFragment: Int, unReadNum: Int) {
        if (currentFragment == 0) {
            if (unReadNum <= 0) {
                tabLayout.hideMsg(0)
            } else {
                tabLayout.showMsg(0, unReadNum)
            }
        } else {
            if (unReadNum <= 0) {
                tabLayout.hideMsg(1)
            } else {
                tabLayout.showDot(1)
                UnreadMsgUtils.setSize(tabLayout.getMsgView(1), SmartUtil.dp2px(10f))
                tabLayout.setMsgMargin(1, 4f, 14f)
            }
        }
    }

    val postReadAllNote: PostReadAllNote =
        PostReadAllNote(object : AsyCallBack<ReadAllNoteBean>() {
            override fun onSuccess(toast: String, type: Int, t: ReadAllNoteBean?) {
                if (t!!.code == 0) {
                    (getAppCallBack(MessageFragment::class.java) as MessageFragment.DataCallBack).refreshData()
                }
            }
        })
}
