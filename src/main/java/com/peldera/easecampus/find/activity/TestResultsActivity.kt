/*
 * Loads one test by the id in the intent and the stored user id, fills the header views with its
 * logo, title, description and test count, and lists its comments. Views are only updated when the
 * response code is 0; otherwise the layout keeps its inflated state. Tapping a comment opens
 * TestResultDetailActivity with the same test id and that comment's min and max.
 */
package com.peldera.easecampus.find.activity

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetHeartTest
import com.peldera.easecampus.base.conn.bean.HeartTestBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.find.adapter.TestResultsAdapter
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_test_results.*

class TestResultsActivity : AppV4Activity() {

    var testResultsAdapter: TestResultsAdapter? = null
    val getHeartTest = GetHeartTest(object :AsyCallBack<HeartTestBean>(){
        override fun onSuccess(toast: String?, type: Int, t: HeartTestBean?) {

            if (t!!.code == 0){

                // The logo path goes through ConventionalUtils.pathPrefix before Glide loads it
                // into img_logo.
                GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(t.data!!.logo),img_logo)

                tv_test_title.text = t.data.title
                tv_test_description.text = t.data.description
                tv_test_num.text = "${t.data.testcount}人测试"

                // The comments list fully replaces the adapter data on each successful load.
                testResultsAdapter!!.setNewData(t.data.comments)

                tv_test_total.text = "总数: ${t.data.testcount}人"

            }

        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_results)

        initView()
        initData()

    }

    private fun initView(){

        re_back.clickWithTrigger { onBackPressed() }
        tv_title.text = "测试结果"

        rv_test_results.layoutManager = LinearLayoutManager(context)
        testResultsAdapter = TestResultsAdapter()
        rv_test_results.adapter = testResultsAdapter

        // min and max are turned into strings because TestResultDetailActivity reads them with
        // getStringExtra and sends them on as request fields.
        testResultsAdapter!!.setOnItemClickListener { _, _, position ->
            startVerifyActivity(TestResultDetailActivity::class.java,Intent().putExtra("id",intent.getStringExtra("id")).putExtra("min",testResultsAdapter!!.data[position].min.toString()).putExtra("max",testResultsAdapter!!.data[position].max.toString()))
        }

    }

    private fun initData(){

        // The request object is reused, so its fields are set again before each execute.
        getHeartTest.id = BaseApplication.basePreferences.userId
        getHeartTest.test_id = intent.getStringExtra("id")
        getHeartTest.execute()

    }

}
