/*
 * Shows a recruitment screen with three parts: a looping image banner with its own indicator list,
 * a three-column grid of top recruitments, and a paged list of recruitments, all filled from one
 * GetRecruitIndex request. onCreate builds the views and listeners in initView, then initData
 * sends the request with the current page and a type code. The callback reads that type back to
 * decide whether to rebuild the banner and whether to replace or append list items. The page field
 * is shared by the refresh and load-more listeners, initData and the callback's last-page check,
 * while onResume and onPause start and pause the banner.
 */
package com.peldera.easecampus.main.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.jaeger.library.StatusBarUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetRecruitIndex
import com.peldera.easecampus.base.conn.bean.RecruitIndexBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.CustomMZBannerView.MZBannerView
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.main.adapter.HomeBannerIndicatorAdapter
import com.peldera.easecampus.main.adapter.HomeBannerViewHolder
import com.peldera.easecampus.main.adapter.HomeHotRecruitmentAdapter
import com.peldera.easecampus.main.adapter.RecruitmentAdapter
import com.peldera.easecampus.registerLogin.WebPageActivity
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.zhouwei.mzbanner.holder.MZHolderCreator

class RecruitmentActivity : AppV4Activity() {
    var homeBannerIndicatorAdapter: HomeBannerIndicatorAdapter? = null
    var homeHotRecruitmentAdapter: HomeHotRecruitmentAdapter? = null
    var recruitmentAdapter: RecruitmentAdapter? = null
    var recruitment_banner: MZBannerView<String>? = null
    /**
     * Current page of the recruitment list: reset to 1 on refresh and on later resumes, raised by
     * one on load more, and compared with last_page in the callback.
     */
    var page = 1
    /**
     * The type received by onSuccess and onEnd is the value initData passed to execute: 1 is a
     * full reload, 2 is load more, and 3 reloads without touching the banner.
     */
    val getRecruitIndex = GetRecruitIndex(object : AsyCallBack<RecruitIndexBean>() {
        override fun onSuccess(toast: String?, type: Int, t: RecruitIndexBean?) {
            // Only code 0 updates the views; any other code leaves them as they are, though onEnd
            // still stops the refresh and load-more indicators.
            if (t!!.code == 0) {
                // The unread badge shows only when the recruit_note count is above zero.
                findViewById<CustomTextView>(R.id.tv_recruitment_unread).visibility = if (t.data!!.recruit_note!! > 0) View.VISIBLE else View.GONE
                // Types 1 and 2 rebuild the banner pages and listeners; type 3, used by onResume,
                // keeps the banner it already has.
                if (type != 3) {
                    val imgUrls = ArrayList<String>()
                    for (banner in t.data.banners!!) {
                        imgUrls.add(ConventionalUtils.pathPrefix(banner.image))
                    }
                    // Looping is turned off only when there is exactly one image, so one URL gives
                    // setCanLoop(false), while zero, two or more images give true.
                    recruitment_banner!!.setCanLoop(imgUrls.size != 1)
                    // The indicator list gets the same banner list, so it has one item per banner
                    // page.
                    homeBannerIndicatorAdapter!!.setNewData(t.data.banners)
                    //设置页面点击监听器
                    recruitment_banner!!.setBannerPageClickListener { _, position ->
                        if (t.data.banners[position].jumptype == 1) {
                            // For jumptype 1, the clicked banner's linkurl and title are passed to
                            // WebPageActivity as the "linkUrl" and "title" extras.
                            startVerifyActivity(WebPageActivity::class.java, Intent().putExtra("linkUrl", t.data.banners[position].linkurl).putExtra("title", t.data.banners[position].title))
                        } else if (t.data.banners[position].jumptype == 2 && t.data.banners[position].linkurl == "1") {

                        } else if (t.data.banners[position].jumptype == 2 && t.data.banners[position].linkurl == "2") {

                        } else {

                        }
                    }
                    recruitment_banner!!.setPages(imgUrls, MZHolderCreator { HomeBannerViewHolder() })
                    // Keeps the custom indicator in step with the banner by storing the selected
                    // position in currentPage and redrawing the whole indicator list.
                    recruitment_banner!!.addPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        }

                        override fun onPageSelected(position: Int) {
                            homeBannerIndicatorAdapter!!.currentPage = position
                            homeBannerIndicatorAdapter!!.notifyDataSetChanged()
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                        }
                    })
                    recruitment_banner!!.start()
                }
                // The top recruitments are replaced on every successful response, whatever the
                // type.
                homeHotRecruitmentAdapter!!.setNewData(t.data.recruit_top)
                // Types 1 and 3 replace the list with this page's items; type 2 appends them after
                // the items already loaded.
                if (type == 1 || type == 3) {
                    recruitmentAdapter!!.setNewData(t.data.recruit_con!!.data)
                } else {
                    recruitmentAdapter!!.addData(t.data.recruit_con!!.data!!)
                }
                // With last_page 3 and page 2, the "no more" row is hidden and load more stays on;
                // at page 3 the row shows and load more is turned off.
                if (t.data.recruit_con.last_page != page) {
                    findViewById<LinearLayout>(R.id.ll_no_more).visibility = View.GONE
                    findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true)
                } else {
                    findViewById<LinearLayout>(R.id.ll_no_more).visibility = View.VISIBLE
                    findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
                }
            }
        }

        // onEnd runs whether the request succeeded or not, and it finishes both the refresh and
        // the load more after 500 ms, whichever one is active.
        override fun onEnd(toast: String?, type: Int) {
            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
        }
    })

    /**
     * The first onResume comes right after onCreate has already called initData, so this flag
     * makes that resume skip a second request.
     */
    var isFirstInit = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparent(this)
        setContentView(R.layout.activity_recruitment)
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Every later resume reloads page 1 with type 3, which refreshes the lists and badge but
        // keeps the running banner.
        if (!isFirstInit) {
            page = 1
            initData(3)
        } else {
            isFirstInit = false
        }
        // The banner restarts on each resume and is paused again in onPause.
        recruitment_banner!!.start()
    }

    override fun onPause() {
        super.onPause()
        recruitment_banner!!.pause()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_title).text = "招募"
        findViewById<TextView>(R.id.tv_right).text = "创建"
        // The status_bar placeholder is sized to the system status bar height, because onCreate
        // makes the status bar transparent over the layout.
        val params = findViewById<View>(R.id.status_bar).layoutParams
        params.height = ConventionalUtils.getStatusBarHeight(this)
        findViewById<View>(R.id.status_bar).layoutParams = params
        // The guide image shows while the preference is empty; tapping it stores "1", so the guide
        // does not appear on later visits.
        if (BaseApplication.basePreferences.isRecruitmentGuide.isEmpty()) {
            findViewById<ImageView>(R.id.img_function_two).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_function_two).clickWithTrigger {
                BaseApplication.basePreferences.isRecruitmentGuide = "1"
                findViewById<ImageView>(R.id.img_function_two).visibility = View.GONE
            }
        }
        findViewById<TextView>(R.id.tv_right_sub).clickWithTrigger {
            startVerifyActivity(HistoryRecruitmentActivity::class.java)
        }
        findViewById<TextView>(R.id.tv_right).clickWithTrigger {
            startVerifyActivity(CreateRecruitmentActivity::class.java)
        }

        // Pull to refresh resets to page 1 and uses type 1, which rebuilds the banner as well.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            page = 1
            initData()
        }
        // The page is raised before the request, so initData asks for the next page and the
        // callback compares that number with last_page.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            page++
            initData(2)
        }

        recruitment_banner = findViewById(R.id.recruitment_banner)
        //自定义banner
        recruitment_banner!!.setDelayedTime(4000)
        recruitment_banner!!.setIndicatorVisible(false)
        recruitment_banner!!.setDuration(1000)

        findViewById<RecyclerView>(R.id.rv_recruitment_banner_indicator).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        homeBannerIndicatorAdapter = HomeBannerIndicatorAdapter()
        findViewById<RecyclerView>(R.id.rv_recruitment_banner_indicator).adapter = homeBannerIndicatorAdapter

        findViewById<RelativeLayout>(R.id.re_search).clickWithTrigger {
            startVerifyActivity(HomeSearchActivity::class.java)
        }

        findViewById<RecyclerView>(R.id.rv_hot_recruitment).layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        homeHotRecruitmentAdapter = HomeHotRecruitmentAdapter()
        findViewById<RecyclerView>(R.id.rv_hot_recruitment).adapter = homeHotRecruitmentAdapter
        // Both lists open RecruitmentDetailActivity with the tapped item's id, sent as a string
        // extra.
        homeHotRecruitmentAdapter!!.setOnItemClickListener { adapter, view, position ->
            startVerifyActivity(RecruitmentDetailActivity::class.java, Intent().putExtra("id", homeHotRecruitmentAdapter!!.data[position].id.toString()))
        }
        findViewById<RecyclerView>(R.id.rv_recruitment).layoutManager = LinearLayoutManager(context)
        recruitmentAdapter = RecruitmentAdapter()
        findViewById<RecyclerView>(R.id.rv_recruitment).adapter = recruitmentAdapter
        recruitmentAdapter!!.setOnItemClickListener { adapter, view, position ->
            startVerifyActivity(RecruitmentDetailActivity::class.java, Intent().putExtra("id", recruitmentAdapter!!.data[position].id.toString()))
        }
    }

    /*
 * type 1 setNewData 2 loadMore 3 setNewData，不重新加载轮播图
 * isShow 是否弹出loading动画面
 * */
    private fun initData(type: Int = 1, isShow: Boolean = false) {
        // Sends the stored userId and the current page, and execute hands type back to the
        // callback.
        getRecruitIndex.id = BaseApplication.basePreferences.userId
        getRecruitIndex.page = page
        getRecruitIndex.execute(isShow, type)
    }
}
