/*
 * Shows a paged list of log entries for one test, filtered by the min and max values passed in the
 * intent, and lets the user open a private chat from an entry. initData copies the user id, the
 * intent extras and the current page onto the one shared GetHeartCoutestLog request and runs it.
 * The callback branches on type: 0 is a first-page load from onCreate, pull-to-refresh or
 * onResume, and 1 is load-more. The field page is shared by all of these, so every path that
 * reloads from the top must reset it to 1 first.
 */
package com.peldera.easecampus.find.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetHeartCoutestLog
import com.peldera.easecampus.base.conn.bean.HeartCoutestLogBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.find.adapter.TestResultDetailAdapter
import com.peldera.easecampus.im.PrivateChatActivity
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast
import kotlinx.android.synthetic.main.activity_test_result_detail.*

class TestResultDetailActivity : AppV4Activity() {

    var testResultDetailAdapter: TestResultDetailAdapter? = null
    var page: Int = 1
    val getHeartCoutestLog = GetHeartCoutestLog(object :AsyCallBack<HeartCoutestLogBean>(){
        override fun onSuccess(toast: String?, type: Int, t: HeartCoutestLogBean?) {

            // A nonzero code leaves the list untouched, and for load-more it takes back the page
            // increment, so the same page is asked for again next time.
            if (t!!.code == 0){

                if (type == 0){

                    // Empty-view switching happens only on a first-page load; appending an empty
                    // page never hides the list.
                    if (t.data!!.data!!.isEmpty()){
                        rv_test_result_detail.visibility = View.GONE
                        tv_empty_view.visibility = View.VISIBLE
                    }else{
                        rv_test_result_detail.visibility = View.VISIBLE
                        tv_empty_view.visibility = View.GONE
                    }

                    // setNewData replaces the adapter contents, so a refresh drops every page
                    // loaded before it.
                    testResultDetailAdapter!!.setNewData(t.data.data)

                }else{

                    // An empty page on load-more only shows a toast, and page stays incremented,
                    // so the next pull asks for the page after it.
                    if (t.data!!.data!!.isEmpty()){
                        UtilToast.show("已加载全部内容")
                    }
                    testResultDetailAdapter!!.addData(t.data.data!!)

                }

            } else if (type == 1) page--

        }

        override fun onFail(toast: String?, type: Int) {
            if (type == 1) page--
        }

        override fun onEnd(toast: String?, type: Int) {

            // Both indicators are stopped with a 500 ms delay whichever way the request ended,
            // since either refresh or load-more may have started it.
            refresh.finishRefresh(500)
            refresh.finishLoadMore(500)

        }
    })
    // onCreate already loads data, so the first onResume only clears this flag; each later resume
    // reloads page 1 with isShow false.
    var isFirstInit = true

    private fun initData(isShow:Boolean = true,type:Int = 0){

        getHeartCoutestLog.id = BaseApplication.basePreferences.userId
        getHeartCoutestLog.test_id = intent.getStringExtra("id")
        getHeartCoutestLog.min = intent.getStringExtra("min")
        getHeartCoutestLog.max = intent.getStringExtra("max")
        getHeartCoutestLog.page = page
        getHeartCoutestLog.execute(isShow, type)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_result_detail)

        initView()
        initData()

    }

    override fun onResume() {

        if (isFirstInit){
            isFirstInit = !isFirstInit
        }else{
            page = 1
            initData(false)
        }

        super.onResume()
    }

    private fun initView(){

        re_back.clickWithTrigger {
            onBackPressed()
        }
        tv_title.text = "测试用户"

        refresh.setOnRefreshListener {
            page = 1
            initData()
        }
        refresh.setOnLoadMoreListener {
            // page is incremented before the request; onFail takes it back if the request fails.
            page++
            initData(
                type = 1
            )
        }

        rv_test_result_detail.layoutManager = LinearLayoutManager(context)
        testResultDetailAdapter = TestResultDetailAdapter()
        rv_test_result_detail.adapter = testResultDetailAdapter

        // The chat opens only when the entry's user_id, compared as a string, differs from the
        // stored user id; it passes counselor_id and room_id to PrivateChatActivity.
        testResultDetailAdapter!!.setOnItemClickListener { adapter, view, position ->

            if (testResultDetailAdapter!!.data[position].user_id.toString() != BaseApplication.basePreferences.userId){
                startVerifyActivity(PrivateChatActivity::class.java,Intent().putExtra("id","${testResultDetailAdapter!!.data[position].counselor_id}").putExtra("room_id",testResultDetailAdapter!!.data[position].room_id))
            }else{
                UtilToast.show("不能咨询自己")
            }

        }

    }

}
