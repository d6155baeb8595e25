/*
 * Builds the counseling room home screen, with a banner, a page indicator, a grid of counselors
 * and a grid of short tests, each wired to open other screens through startVerifyActivity.
 * initView creates the views and adapters. initData then sends a GetHeartIndex request for the
 * current user. Its callback fills the unread badge, stores the counselor flag and refreshes both
 * grids. The banner is only built when the callback's type is 0, which is the value onCreate
 * passes. onResume refreshes with type 1 on every return after the first, and the test grid's
 * click handler reads the stored counselor flag.
 */
package com.peldera.easecampus.find.activity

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
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetHeartIndex
import com.peldera.easecampus.base.conn.bean.HeartIndexBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.CustomMZBannerView.MZBannerView
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.find.adapter.HotAnalyzeAdapter
import com.peldera.easecampus.find.adapter.PourOutAdapter
import com.peldera.easecampus.im.PrivateChatActivity
import com.peldera.easecampus.main.activity.PsychologicalTestDetailActivity
import com.peldera.easecampus.main.activity.PsychologicalTestsActivity
import com.peldera.easecampus.main.adapter.HomeBannerIndicatorAdapter
import com.peldera.easecampus.main.adapter.HomeBannerViewHolder
import com.peldera.easecampus.registerLogin.WebFormatActivity
import com.peldera.easecampus.registerLogin.WebPageActivity
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast
import com.zhouwei.mzbanner.holder.MZHolderCreator
import com.zhouwei.mzbanner.holder.MZViewHolder

/**
 * @annotation 心理疏导室首页
 */
class PsychologicalCounselingActivity : AppV4Activity() {

    /**
     * 轮播图指示器适配器
     */
    var findBannerIndicatorAdapter: HomeBannerIndicatorAdapter? = null
    /**
     * Assigned in initView. onResume and onPause dereference it with !!, which holds because
     * onCreate always runs initView before the first onResume.
     */
    var find_banner: MZBannerView<String>? = null

    /**
     * 值得一观Adapter
     */
    var hotAnalyzeAdapter: HotAnalyzeAdapter? = null

    /**
     * 心理咨询师
     */
    var pourOutAdapter: PourOutAdapter? = null

    /**
     * The callback finds views by id and uses the adapters, so it depends on setContentView and
     * initView having run. A null bean or null data throws through the !! calls. Any code other
     * than 0 leaves the screen unchanged.
     */
    val getHeartIndex = GetHeartIndex(object : AsyCallBack<HeartIndexBean>() {
        @SuppressLint("NotifyDataSetChanged")
        override fun onSuccess(toast: String?, type: Int, t: HeartIndexBean?) {
            if (t!!.code == 0) {
                // Stored as a string; the test grid's click handler compares it with "0" to pick
                // which screen to open.
                BaseApplication.basePreferences.setCounselor(t.data!!.is_counselor.toString())
                // A count above zero shows the badge with that number, for example 3 shows "3".
                // Zero or less hides it.
                if (t.data!!.mind_note!! > 0) {
                    findViewById<CustomTextView>(R.id.tv_history_consulting_unread).visibility = View.VISIBLE
                    findViewById<CustomTextView>(R.id.tv_history_consulting_unread).text = t.data!!.mind_note.toString()
                } else {
                    findViewById<CustomTextView>(R.id.tv_history_consulting_unread).visibility = View.GONE
                }
                // initData passes type 0 from onCreate and 1 from later onResume calls. This
                // branch builds the banner pages, click handler and page listener once rather than
                // adding them again on every refresh.
                if (type == 0) {
                    /**
                     * 心理疏导室轮播图
                     */
                    val bannerList = ArrayList<String>()
                    // Each entry must be non-null. Its image path goes through pathPrefix before
                    // it is used as a page.
                    for (banner in t.data!!.banners!!.iterator()) {
                        bannerList.add(ConventionalUtils.pathPrefix(banner!!.image))
                    }
                    // Looping is turned off only for exactly one image, so three images loop and
                    // one does not. An empty list still leaves looping on.
                    find_banner!!.setCanLoop(bannerList.size != 1)

                    // The indicator gets the same banner list as the pages, so its items line up
                    // with page positions.
                    findBannerIndicatorAdapter!!.setNewData(t.data!!.banners)
                    // The position indexes t.data.banners, the same list the pages were built
                    // from. A jumptype of 1 opens the web page with that banner's linkurl and
                    // title.
                    find_banner!!.setBannerPageClickListener { view, position ->
                        if (t.data!!.banners!![position]!!.jumptype == 1) {
                            startVerifyActivity(
                                WebPageActivity::class.java,
                                Intent()
                                    .putExtra("linkUrl", t.data!!.banners!![position]!!.linkurl)
                                    .putExtra("title", t.data!!.banners!![position]!!.title)
                            )
                        } else if (t.data!!.banners!![position]!!.jumptype == 2) {
                            if (t.data!!.banners!![position]!!.linkurl == "1") {

                            } else if (t.data!!.banners!![position]!!.linkurl == "2") {

                            }
                        }
                    }
                    // Each string in bannerList becomes one HomeBannerViewHolder page.
                    find_banner!!.setPages(bannerList, object : MZHolderCreator<MZViewHolder<*>> {
                        override fun createViewHolder(): HomeBannerViewHolder {
                            return HomeBannerViewHolder()
                        }
                    })
                    find_banner!!.addPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        }

                        // Stores the selected page index and redraws the whole indicator so the
                        // highlighted item follows the banner.
                        override fun onPageSelected(position: Int) {
                            findBannerIndicatorAdapter!!.currentPage = position
                            findBannerIndicatorAdapter!!.notifyDataSetChanged()
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                        }

                    })
                    // Auto-scrolling uses the delay and duration set in initView.
                    find_banner!!.start()
                }

                /**
                 * 适配补充内容
                 */
                pourOutAdapter!!.setNewData(t.data!!.counselor)
                // Both grids are replaced on every successful response, whether the type is 0 or
                // 1.
                hotAnalyzeAdapter!!.setNewData(t.data!!.mini_test)
            }
        }
    })

    /**
     * 是否是第一次进入该页面
     */
    var isFirstInit = true

    /**
     * Order matters: initView needs the layout from setContentView, and initData must come after
     * initView because the callback uses the adapters and banner it creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparent(this)
        setContentView(R.layout.activity_psychological_counseling)
        initView()
        initData()
    }

    /**
     * The banner restarts on every resume and is paused in onPause. The first resume follows
     * onCreate, which has already requested data, so it only clears the flag. Later resumes fetch
     * again without rebuilding the banner.
     */
    override fun onResume() {
        find_banner!!.start()
        if (!isFirstInit) {
            initData(false, 1)
        } else {
            // Flips the flag from true to false, so every later resume takes the refresh branch.
            isFirstInit = !isFirstInit
        }
        super.onResume()
    }

    override fun onPause() {
        find_banner!!.pause()
        super.onPause()
    }

    /**
     * 初始化控件
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_title).text = "心理疏导室"
        findViewById<TextView>(R.id.tv_right).text = "帮助"
        findViewById<TextView>(R.id.tv_right).clickWithTrigger {
            startVerifyActivity(
                WebFormatActivity::class.java,
                Intent().putExtra("title", "心理咨询帮助").putExtra("type", "17")
            )
        }
        // Sizes the spacer view to the status bar height so the title row sits below the
        // transparent status bar set in onCreate.
        val params = findViewById<View>(R.id.status_bar).layoutParams
        params.height = ConventionalUtils.getStatusBarHeight(this)
        findViewById<View>(R.id.status_bar).layoutParams = params

        findViewById<RecyclerView>(R.id.rv_find_banner_indicator).also {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            findBannerIndicatorAdapter = HomeBannerIndicatorAdapter()
            it.adapter = findBannerIndicatorAdapter
        }
        find_banner = findViewById(R.id.find_banner)
        find_banner!!.also {
            // Waits 4000 ms between automatic page changes. The banner's own indicator is hidden
            // because the RecyclerView above tracks the page instead.
            it.setDelayedTime(4000)
            it.setIndicatorVisible(false)
            it.setDuration(1000)
        }

        /**
         * 初始化首次加载心理疏导室功能导览引导
         */
        if (BaseApplication.basePreferences.getIsCounselingGuide()!!.isEmpty()) {
            findViewById<ImageView>(R.id.img_function_three).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_function_three).clickWithTrigger {
                BaseApplication.basePreferences.setIsCounselingGuide("1")
                findViewById<ImageView>(R.id.img_function_three).visibility = View.GONE
            }
        }
        // Passes chat_type "3", while the consulting entry and the re_hear_talk entry both pass
        // "2" to the same list screen.
        findViewById<LinearLayout>(R.id.ll_private_chat).clickWithTrigger {
            startVerifyActivity(
                ConsultantListActivity::class.java,
                Intent().putExtra("chat_type", "3")
            )
        }
        findViewById<LinearLayout>(R.id.ll_psychological_consulting).clickWithTrigger {
            startVerifyActivity(
                ConsultantListActivity::class.java,
                Intent().putExtra("chat_type", "2")
            )
        }
        findViewById<LinearLayout>(R.id.ll_psychological_tests).clickWithTrigger {
            //心理测试
            startVerifyActivity(PsychologicalTestsListActivity::class.java)
        }
        findViewById<LinearLayout>(R.id.ll_tv_history_consulting).clickWithTrigger {
            //历史咨询
            startVerifyActivity(PsychologicalConsultingActivity::class.java)
        }
        findViewById<LinearLayout>(R.id.ll_application_consultant).clickWithTrigger {
            //申请成为心理咨询师
            startVerifyActivity(ApplicationConsultantActivity::class.java)
        }
        findViewById<RelativeLayout>(R.id.re_hear_talk).clickWithTrigger {
            //找人倾诉
            startVerifyActivity(
                ConsultantListActivity::class.java,
                Intent().putExtra("chat_type", "2")
            )
        }
        // Two-column vertical grid.
        findViewById<RecyclerView>(R.id.rv_pour_out).also {
            it.layoutManager = GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false)
            pourOutAdapter = PourOutAdapter()
            it.adapter = pourOutAdapter
        }
        // If the tapped counselor's user_id matches the current user, a toast is shown instead of
        // opening a chat. Otherwise the chat opens with the item's id as a string and its room_id.
        pourOutAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (pourOutAdapter!!.data[position].user_id != BaseApplication.basePreferences.getUserId()) {
                startVerifyActivity(
                    PrivateChatActivity::class.java,
                    Intent().putExtra("id", pourOutAdapter!!.data[position]!!.id.toString()).putExtra(
                        "room_id",
                        pourOutAdapter!!.data[position].room_id
                    )
                )
            } else {
                UtilToast.show("不能咨询自己")
            }
        }
        findViewById<RelativeLayout>(R.id.re_hot_analyze).clickWithTrigger {
            //心理测试
            startVerifyActivity(PsychologicalTestsListActivity::class.java)
        }
        findViewById<RecyclerView>(R.id.rv_hot_analyze).also {
            it.layoutManager = GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false)
            hotAnalyzeAdapter = HotAnalyzeAdapter()
            it.adapter = hotAnalyzeAdapter
        }
        // If the stored counselor flag is "0", an item with is_test 0 opens the test and any other
        // is_test opens its detail with is_answer "1". Any other flag value opens
        // TestResultsActivity for that item.
        hotAnalyzeAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (BaseApplication.basePreferences.getCounselor() == "0") {
                if (hotAnalyzeAdapter!!.data[position].is_test == 0) {
                    //未测试
                    startVerifyActivity(
                        PsychologicalTestsActivity::class.java,
                        Intent().putExtra("id", hotAnalyzeAdapter!!.data[position].id.toString())
                    )
                } else {
                    //已测试
                    startVerifyActivity(
                        PsychologicalTestDetailActivity::class.java,
                        Intent().putExtra("id", hotAnalyzeAdapter!!.data[position].id.toString())
                            .putExtra("title", hotAnalyzeAdapter!!.data[position].title).putExtra("is_answer", "1")
                    )
                }
            } else {
                //测试结果
                startVerifyActivity(
                    TestResultsActivity::class.java,
                    Intent().putExtra("id", hotAnalyzeAdapter!!.data[position].id.toString())
                )
            }
        }
    }

    /**
     * 加载Banner列表
     */
    private fun initData(isShow: Boolean = false, type: Int = 0) {
        /**
         * 心理疏导室轮播图
         */
        getHeartIndex.id = BaseApplication.basePreferences.getUserId()
        // The user id is set just before execute so every request, first or refresh, carries the
        // current user. isShow defaults to false for both callers.
        getHeartIndex.execute(isShow, type)
    }

}
