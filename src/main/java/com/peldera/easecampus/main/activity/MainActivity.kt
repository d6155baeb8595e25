/*
 * Hosts the bottom-navigation screen that switches between tab fragments and checks on launch
 * whether a newer app version exists. onCreate sets up the translucent status bar and layout, then
 * initView wires the tabs and initData fires the version request. A successful response with a
 * higher version code opens a blocking update dialog, whose buttons either close it, exit the app,
 * or start a download through DownLoadService. The same download service is stopped again in
 * onDestroy.
 */
package com.peldera.easecampus.main.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaeger.library.StatusBarUtil
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetGetVersion
import com.peldera.easecampus.base.conn.bean.GetVersionBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.DownLoadService
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.FullScreenDialog
import com.peldera.easecampus.main.adapter.VersionUpdateAdapter
import com.peldera.easecampus.main.fragment.AlumniFragment
import com.peldera.easecampus.main.fragment.FindFragment
import com.peldera.easecampus.main.fragment.HomeFragment
import com.peldera.easecampus.main.fragment.MineFragment
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.fragment.navigation.NavigationManager
import com.yh.superhelperx.fragment.navigation.NavigationManagerFactory
import com.yh.superhelperx.fragment.navigation.OnNavigationChangeCallBack
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import com.yh.superhelperx.util.UtilToast
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.dialog_version_update.view.*
import java.text.NumberFormat

class MainActivity : AppV4Activity() {

    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press only shows the toast.
     */
    private var firstTime: Long = 0
    /**
     * Created in initView; every click handler and the tab callback dereference it with !!, so
     * they must not run before initView.
     */
    private var navigationManager: NavigationManager<Fragment>? = null
    /**
     * The request is built when the activity is created but sent only from initData, after the
     * views exist.
     */
    val getGetVersion = GetGetVersion(object : AsyCallBack<GetVersionBean>() {
        override fun onSuccess(toast: String?, type: Int, t: GetVersionBean?) {
            if (t!!.code != null && t.code == 0) {
                // Offers an update only when the remote code is strictly higher. For example, a
                // local version code of 5 and a remote "6" opens the dialog, while "5" does
                // nothing. A null bean, data or code throws instead of being skipped.
                if (ConventionalUtils.getVersionCode(context) < t.data!!.code!!.toInt()) {
                    updateVersion(t.data)
                }
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        StatusBarUtil.setLightMode(this)
        setContentView(R.layout.activity_main)

        // initView must run before initData, because a fast version response can touch the context
        // and build a dialog.
        initView()
        initData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Does not call super, so no instance state is saved
    }

    /**
     * Stores the new intent so later getIntent calls see it rather than the one that started the
     * activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    private fun initView() {
        // An empty flag means the guide image was never dismissed; tapping it stores "1" so it
        // stays hidden on later launches.
        if (BaseApplication.basePreferences.isHomeGuide.isEmpty()) {
            img_function_one.visibility = View.VISIBLE
            img_function_one.clickWithTrigger {
                BaseApplication.basePreferences.isHomeGuide = "1"
                img_function_one.visibility = View.GONE
            }
        }


        navigationManager = NavigationManagerFactory.createV4(this, R.id.main_navigation)

        val onColor = ContextCompat.getColor(this@MainActivity, R.color.color_31)
        val offColor = ContextCompat.getColor(this@MainActivity, R.color.color_79)

        // Registration order sets the index passed to the change callback: 0 is HomeFragment, 1 is
        // FindFragment and 2 is MineFragment.
        navigationManager!!.addFragment(HomeFragment::class.java, FindFragment::class.java, MineFragment::class.java)
        navigationManager!!.setOnNavigationChangeCallBack(object : OnNavigationChangeCallBack<Fragment> {
            // Resets all three tabs to the off colour, size 30 and normal weight, then highlights
            // only the selected one at size 34 in bold. Without the reset, a previously selected
            // tab would stay highlighted. The casts in cases 0 and 2 depend on the registration
            // order above.
            override fun onNavigationChange(fragment: Fragment?, index: Int) {
                img_home.visibility = View.GONE
                img_find.visibility = View.GONE
                img_mine.visibility = View.GONE
                tv_home.setTextColor(offColor)
                ScaleScreenHelperFactory.getInstance()
                        .loadViewSize(tv_home, 30)
                tv_home.paint.isFakeBoldText = false
                tv_find.setTextColor(offColor)
                ScaleScreenHelperFactory.getInstance().loadViewSize(tv_find, 30)
                tv_find.paint.isFakeBoldText = false
                tv_mine.setTextColor(offColor)
                ScaleScreenHelperFactory.getInstance().loadViewSize(tv_mine, 30)
                tv_mine.paint.isFakeBoldText = false
                when (index) {
                    0 -> {
                        img_home.visibility = View.VISIBLE
                        tv_home.setTextColor(onColor)
                        ScaleScreenHelperFactory.getInstance().loadViewSize(tv_home, 34)
                        tv_home.paint.isFakeBoldText = true
                        (fragment as HomeFragment).getUnReadCount()
                    }

                    1 -> {
                        img_find.visibility = View.VISIBLE
                        tv_find.setTextColor(onColor)
                        ScaleScreenHelperFactory.getInstance().loadViewSize(tv_find, 34)
                        tv_find.paint.isFakeBoldText = true
                    }

                    2 -> {
                        img_mine.visibility = View.VISIBLE
                        tv_mine.setTextColor(onColor)
                        ScaleScreenHelperFactory.getInstance().loadViewSize(tv_mine, 34)
                        tv_mine.paint.isFakeBoldText = true
                        (fragment as MineFragment).initData(false)
                    }
                }
            }
        })

        // Shows the home tab at startup, which also runs the change callback for index 0.
        navigationManager!!.show(HomeFragment::class.java)
        re_home.clickWithTrigger {
            navigationManager!!.show(HomeFragment::class.java)
        }
        re_find.clickWithTrigger {
            navigationManager!!.show(FindFragment::class.java)
        }
        re_alumni.clickWithTrigger {
            navigationManager!!.show(AlumniFragment::class.java)
        }
        re_mine.clickWithTrigger {
            navigationManager!!.show(MineFragment::class.java)
        }
    }

    private fun initData() {
        getGetVersion.execute()
    }

    /**
     * Builds a full-screen dialog from the scaled layout and fills its list with the release notes
     * in data.content.
     */
    private fun updateVersion(data: GetVersionBean.Data) {
        val dialog = FullScreenDialog(context)
        val view: View = View.inflate(context, R.layout.dialog_version_update, null)
        dialog.setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup(view as ViewGroup))
        // Not cancelable, so the user can leave the dialog only through one of its two buttons.
        dialog.setCancelable(false)

        view.rv_version_update.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL,
                false)
        val adapter = VersionUpdateAdapter()
        view.rv_version_update.adapter = adapter
        adapter.setNewData(data.content)

        // A non-zero is_force makes this button quit the whole app, which forces the update; 0
        // only closes the dialog.
        view.tv_exit.clickWithTrigger {
            if (data.is_force != 0) {
                dialog.dismiss()
                BaseApplication.appExit()
            } else {
                dialog.dismiss()
            }
        }

        // Disables both buttons while a download runs so it cannot be started twice or abandoned
        // halfway. onFail is the only path that enables them again.
        view.tv_update.clickWithTrigger {
            view.tv_exit.isClickable = false
            view.tv_update.isClickable = false
            DownLoadService.Start(view.context, object : DownLoadService.CallBack {
                override fun onCallBack(downLoadService: DownLoadService?) {
                    // Called once the service is ready. The file name is built from the version,
                    // so version "2.1" gives easecampus_2.1 with the ".apk" suffix.
                    downLoadService!!.updata(data.linkurl, "easecampus_" + data.version, ".apk")
                }

                override fun onLoadProgress(progress: Double, total: Double) {
                    // Shows the fraction as a percentage, so 512 of 1024 gives 50% in an English
                    // locale. A "-0%" result is shown as 0%. Each update goes through
                    // runOnUiThread so that the text is always changed on the main thread.
                    if (NumberFormat.getPercentInstance().format(progress / total) == "-0%") {
                        runOnUiThread {
                            view.tv_update.text = "下载中0%"
                        }
                    } else {
                        runOnUiThread {
                            view.tv_update.text = "下载中" + NumberFormat.getPercentInstance().format(progress / total)
                        }
                    }
                }

                override fun onFail() {
                    runOnUiThread {
                        view.tv_update.text = "下载失败"
                        view.tv_exit.isClickable = true
                        view.tv_update.isClickable = true
                    }
                }

                // Exits the app once the download finishes; any install step is left to the
                // service.
                override fun onEnd() {
                    BaseApplication.appExit()
                }
            })
        }

        dialog.show()
    }

    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // A second press within 2000 ms of the toast exits. For example, a press at 10000 shows
        // the toast, and a press at 11500 exits. A press at 12500 instead shows the toast again
        // and restarts the window.
        if (secondTime - firstTime < 2000) {
            BaseApplication.appExit()
        } else {
            UtilToast.show("再按一次退出逸起校园")
            firstTime = secondTime
        }
    }

    /**
     * Stops any running update download before the activity is torn down.
     */
    override fun onDestroy() {
        DownLoadService.stopDownLoadService(context)
        super.onDestroy()
    }
}
