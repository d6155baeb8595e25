/*
 * Fills the home screen from one index response: date header, banner carousel and indicator,
 * announcement marquee, lesson list, the teacher's unclaimed-task panel and role-specific feed
 * lists. Views are found through fragment.requireView(), so the fragment's view must exist.
 * home_banner and the fragment's adapters are asserted non-null, so they must be set before the
 * response arrives. The banner is rebuilt only when what is 1. onEnd stops the pull-to-refresh.
 */
package com.peldera.easecampus.main.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.IndexIndexBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.CustomMZBannerView.MZBannerView
import com.peldera.easecampus.base.view.MarqueeTextView
import com.peldera.easecampus.main.adapter.HomeBannerViewHolder
import com.peldera.easecampus.registerLogin.WebPageActivity
import com.yh.superhelperx.http.AsyCallBack
import com.zhouwei.mzbanner.holder.MZHolderCreator

//首页：整体数据回调
internal class IndexIndexCallback(private val fragment: HomeFragment) : AsyCallBack<IndexIndexBean>() {
    override fun onSuccess(toast: String?, what: Int, indexIndexBean: IndexIndexBean) {
        // A nonzero code returns before any view or adapter is touched.
        if (indexIndexBean.code != 0) return
        fragment.requireView().findViewById<TextView>(R.id.tv_weekday).text = indexIndexBean.data!!.weekday
        fragment.requireView().findViewById<LinearLayout>(R.id.ll_home_weekday).visibility = View.VISIBLE
        fragment.requireView().findViewById<TextView>(R.id.tv_today).text = indexIndexBean.data!!.today

        //首页轮播图
        if (what == 1) {
            // One prefixed URL per banner, in data.banners order, so a page position also indexes
            // data.banners.
            val bannerUrl: MutableList<String> = ArrayList()
            for (banner in indexIndexBean.data!!.banners!!) {
                bannerUrl += ConventionalUtils.pathPrefix(banner.image)
            }
            // A single banner turns looping off. For example, 1 URL gives setCanLoop(false) and 3
            // URLs give true; an empty list also gives true.
            fragment.home_banner!!.setCanLoop(bannerUrl.size != 1)
            // The indicator gets the raw banner beans, one entry per carousel page.
            fragment.homeBannerIndicatorAdapter!!.setNewData(indexIndexBean.data!!.banners as MutableList<Any>?)

            fragment.home_banner!!.setBannerPageClickListener(object : MZBannerView.BannerPageClickListener {
                override fun onPageClick(view: View?, position: Int) {
                    // position indexes data.banners directly. jumptype 1 opens WebPageActivity
                    // with that banner's linkurl and title as extras.
                    if (indexIndexBean.data!!.banners!![position].jumptype == 1) {
                        fragment.startVerifyActivity(
                                WebPageActivity::class.java,
                                Intent().putExtra("linkUrl", indexIndexBean.data!!.banners!![position].linkurl)
                                        .putExtra("title", indexIndexBean.data!!.banners!![position].title)
                        )
                    } else if (indexIndexBean.data!!.banners!![position].jumptype == 2) {
                        if (indexIndexBean.data!!.banners!![position].linkurl == "1") {

                        } else if (indexIndexBean.data!!.banners!![position].linkurl == "2") {

                        }
                    }
                }
            })
            // Each page shows one prefixed URL through a new HomeBannerViewHolder.
            fragment.home_banner!!.setPages(bannerUrl, object : MZHolderCreator<HomeBannerViewHolder> {
                override fun createViewHolder(): HomeBannerViewHolder {
                    return HomeBannerViewHolder()
                }
            })
            fragment.home_banner!!.addPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // Stores the selected page and redraws the whole indicator list, keeping it in
                // step with the carousel.
                override fun onPageSelected(position: Int) {
                    fragment.homeBannerIndicatorAdapter!!.currentPage = position
                    fragment.homeBannerIndicatorAdapter!!.notifyDataSetChanged()
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
            // Auto-play starts only after the pages and both listeners are in place.
            fragment.home_banner!!.start()
        }
        //首页公告
        val tvHomeNotice = fragment.requireView().findViewById<MarqueeTextView>(R.id.tv_home_notice)

        var title : String = ""
        // An empty title shows the no-announcement placeholder. A null data, announce or title
        // throws, because of the !! assertions.
        if(indexIndexBean.data!!.announce!!.title!!.isEmpty()) title = "暂无公告" else title = indexIndexBean.data!!.announce!!.title.toString()

        tvHomeNotice.setTextMarquee(title)

        // fragment.announce is read back from the marquee's displayed text, not from the response.
        fragment.announce = fragment.requireView().findViewById<MarqueeTextView>(R.id.tv_home_notice).text.toString()

        // No lessons hides the course list and shows the empty-course label. The list's visibility
        // is set again below.
        if (indexIndexBean.data!!.lessons!!.isEmpty()){
            fragment.requireView().findViewById<RecyclerView>(R.id.rv_home_course).visibility = View.GONE
            fragment.requireView().findViewById<TextView>(R.id.tv_empty_course).visibility = View.VISIBLE
        }else{
            fragment.requireView().findViewById<RecyclerView>(R.id.rv_home_course).visibility = View.VISIBLE
            fragment.requireView().findViewById<TextView>(R.id.tv_empty_course).visibility = View.GONE
        }
        //课程
        fragment.homeCourseAdapter!!.setNewData(indexIndexBean.data!!.lessons as MutableList<IndexIndexBean.Data.Lesson>?)

        //教师：待领取课程
        if (BaseApplication.basePreferences.userType == "2" && indexIndexBean.data!!.task_receive == 1) {
            // For user type 2 with task_receive 1, the unclaimed panel replaces the course list,
            // even when lessons exist.
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_teacher_unclaimed).visibility = View.VISIBLE
            fragment.requireView().findViewById<RecyclerView>(R.id.rv_home_course).visibility = View.GONE
        } else {
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_teacher_unclaimed).visibility = View.GONE
            // Otherwise the list's visibility is recomputed from lessons, giving the same result
            // as the earlier check.
            fragment.requireView().findViewById<RecyclerView>(R.id.rv_home_course).visibility =
                if (indexIndexBean.data!!.lessons!!.isEmpty()) View.GONE else View.VISIBLE
        }
        // User type 1 gets activity plus the two recruitment lists. Every other type gets activity
        // in the academic announcement adapter only.
        if (BaseApplication.basePreferences.userType == "1") {
            fragment.homeCampusDynamicAdapter!!.setNewData(indexIndexBean.data!!.activity)
            fragment.homeHotRecruitmentAdapter!!.setNewData(indexIndexBean.data!!.recruit_top)
            fragment.homeOtherHotRecruitmentAdapter!!.setNewData(indexIndexBean.data!!.recruit_con)
        } else {
            fragment.academicAnnouncementAdapter!!.setNewData(indexIndexBean.data!!.activity)
        }
    }

    override fun onEnd(toast: String?, what: Int) {
        // finishRefresh(500) ends the refresh animation after a 500 ms delay.
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
    }
}
