/*
 * Shows a paged list of psychological tests fetched through GetHeartTestList and routes taps by
 * the user's counselor flag. Every request goes through initData, which sets the current page and
 * user id on the one shared request object. The type passed to execute comes back in the
 * callbacks, where 0 replaces the list and 1 appends to it. onResume, pull-to-refresh and
 * load-more all move the page field, and the callback turns load-more off once the returned last
 * page is reached.
 */
package com.peldera.easecampus.find.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetHeartTestList
import com.peldera.easecampus.base.conn.bean.HeartTestListBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.find.adapter.PsychologicalTestsListAdapter
import com.peldera.easecampus.main.activity.PsychologicalTestDetailActivity
import com.peldera.easecampus.main.activity.PsychologicalTestsActivity
import com.peldera.easecampus.registerLogin.WebFormatActivity
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast
import kotlinx.android.synthetic.main.activity_psychological_tests_list.*

class PsychologicalTestsListActivity : AppV4Activity() {

    var psychologicalTestsListAdapter: PsychologicalTestsListAdapter? = null

    var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_psychological_tests_list)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including the first one after onCreate, reloads page 1 as a replacing type
        // 0 request.
        page = 1
        initData()
    }

    private fun initView() {
        re_back.clickWithTrigger {
            onBackPressed()
        }
        tv_title.text = "小测列表"
        tv_right.text = "帮助"

        // Only a counselor flag of exactly "1" opens help type 14; any other value, including "0",
        // opens type 15.
        tv_right.clickWithTrigger {
            if (BaseApplication.basePreferences.counselor == "1") {
                startVerifyActivity(
                    WebFormatActivity::class.java,
                    Intent().putExtra("title", "小测帮助（咨询师）").putExtra("type", "14")
                )
            } else {
                startVerifyActivity(
                    WebFormatActivity::class.java,
                    Intent().putExtra("title", "小测帮助（非咨询师）").putExtra("type", "15")
                )
            }
        }

        refresh.setOnRefreshListener {
            page = 1
            initData()
        }

        // The page is advanced before the request, which is sent as type 1 so the result is
        // appended rather than replacing the list.
        refresh.setOnLoadMoreListener {
            page++
            initData(1)
        }

        rv_psychological_tests_list.layoutManager = LinearLayoutManager(context)
        psychologicalTestsListAdapter = PsychologicalTestsListAdapter()
        rv_psychological_tests_list.adapter = psychologicalTestsListAdapter
        // Only a counselor flag of "0" takes the answered-or-take branch; any other value, not
        // just "1", opens TestResultsActivity with the test id.
        psychologicalTestsListAdapter?.setOnItemClickListener { adapter, view, position ->
            if (BaseApplication.basePreferences!!.counselor == "0") {
                // Anything other than is_test == 0 opens the answered detail page
                if (psychologicalTestsListAdapter!!.data[position].is_test != 0) {
                    startVerifyActivity(
                        PsychologicalTestDetailActivity::class.java,
                        Intent()
                            .putExtra("id", psychologicalTestsListAdapter!!.data[position].id.toString())
                            .putExtra("title", psychologicalTestsListAdapter!!.data[position].title)
                            .putExtra("is_answer", "1")
                    )
                } else {
                    startVerifyActivity(
                        PsychologicalTestsActivity::class.java,
                        Intent().putExtra("id", psychologicalTestsListAdapter!!.data[position].id.toString())
                    )
                }
            } else {
                startVerifyActivity(
                    TestResultsActivity::class.java,
                    Intent().putExtra("id", psychologicalTestsListAdapter!!.data[position].id.toString())
                )
            }


        }
    }

    // Type defaults to 0, a replacing load; the load-more listener is the only caller that passes
    // 1.
    private fun initData(type: Int = 0) {
        getHeartTestList.setId(BaseApplication.basePreferences.userId)
        getHeartTestList.setPage(page)
        getHeartTestList.execute(false, type)
    }

    // Built as a property initializer, so it exists before onCreate runs even though it is
    // declared below the methods that use it.
    val getHeartTestList = GetHeartTestList(object : AsyCallBack<HeartTestListBean>() {
        override fun onSuccess(toast: String?, type: Int, t: HeartTestListBean?) {
            // Any code other than 0 leaves the list and the load-more state untouched, and a
            // load-more gives its page back; onEnd still stops the spinners.
            if (t!!.code == 0) {
                if (type == 0) {
                    psychologicalTestsListAdapter!!.setNewData(t.data!!.data)
                } else {
                    if (t.data!!.data!!.isEmpty()) {
                        UtilToast.show("已加载全部内容")
                    }
                    psychologicalTestsListAdapter!!.addData(t.data.data!!)
                }

                // Reaching the last page (for example, page 3 with last_page 3) disables load-more
                // and shows the no-more footer; any other page turns load-more back on and hides
                // the footer.
                if (page == t.data.last_page) {
                    refresh.setEnableLoadMore(false)
                    ll_no_more.visibility = View.VISIBLE
                } else {
                    refresh.setEnableLoadMore(true)
                    ll_no_more.visibility = View.GONE
                }
            } else if (type == 1) page--
        }

        override fun onFail(toast: String?, type: Int) {
            if (type == 1) page--
        }

        // Closes both indicators, whichever one started the request, because one callback serves
        // refresh and load-more alike.
        override fun onEnd(toast: String?, type: Int) {
            refresh.finishLoadMore(500)
            refresh.finishRefresh(500)
        }
    })
}
