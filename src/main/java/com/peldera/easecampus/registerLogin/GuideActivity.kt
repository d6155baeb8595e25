/*
 * Shows a four-page first-run guide in a ViewPager and leaves it from a button on the last page.
 * initView inflates the same item layout four times, each with its own image. GuidePagerAdapter
 * then adds and removes those prebuilt views rather than creating new ones. The button records
 * that the guide was seen and opens login or the main screen, depending on whether a user id is
 * stored.
 */
package com.peldera.easecampus.registerLogin

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.jaeger.library.StatusBarUtil
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.activity.MainActivity
import com.yh.superhelperx.Activity.AppV4Activity

class GuideActivity : AppV4Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparent(this)//状态栏背景色覆盖app内容
        setContentView(R.layout.activity_guide)
        initView()
    }

    private fun initView() {
        val view1: View = layoutInflater.inflate(R.layout.layout_guide_item, null)
        view1.findViewById<ImageView>(R.id.img_guide).setImageResource(R.mipmap.guide_one)
        val view2: View = layoutInflater.inflate(R.layout.layout_guide_item, null)
        view2.findViewById<ImageView>(R.id.img_guide).setImageResource(R.mipmap.guide_two)
        val view3: View = layoutInflater.inflate(R.layout.layout_guide_item, null)
        view3.findViewById<ImageView>(R.id.img_guide).setImageResource(R.mipmap.guide_three)
        val view4: View = layoutInflater.inflate(R.layout.layout_guide_item, null)
        view4.findViewById<ImageView>(R.id.img_guide).setImageResource(R.mipmap.guide_four)
        viewsList.add(view1)
        viewsList.add(view2)
        viewsList.add(view3)
        viewsList.add(view4)
        // The adapter reads viewsList, so all four views must be added before it is set.
        findViewById<ViewPager>(R.id.viewPager).adapter = GuidePagerAdapter()
    }

    val viewsList: ArrayList<View> = ArrayList()

    inner class GuidePagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return viewsList.size
        }

        // instantiateItem returns the page view itself, so identity with the key is enough.
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(viewsList[position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(viewsList[position])
            // the last guide page carries the button that leaves the guide
            if (position == 3) {
                // Each time page 3 is re-added, a new click handler is set on the same prebuilt
                // view.
                viewsList[position].findViewById<ImageView>(R.id.tv_start_experience).clickWithTrigger {
                    // Stored before navigating, so the choice of next screen does not affect
                    // recording that the guide was seen.
                    BaseApplication.basePreferences.setIsFirst("1")
                    // An empty stored user id means no one is logged in, so the user is sent to
                    // login.
                    if (BaseApplication.basePreferences.userId.isEmpty()) {
                        startVerifyActivity(OtherLoginActivity::class.java)
                    } else {
                        startVerifyActivity(MainActivity::class.java)
                    }
                    // Closing the guide keeps Back from returning to it.
                    finish()
                }
            }
            return viewsList[position]
        }
    }
}
