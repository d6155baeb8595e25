/*
 * Lists a lesson's files for the lesson id passed as the "id" intent extra. One GetLessonFiles
 * request object is reused for every load. Its id, lesson_id and sort are set before each execute,
 * and a successful response with code 0 replaces the adapter's data. The right-hand button flips
 * the sort and reloads. Tapping li_prise in a row opens UserCardActivity with that row's id.
 */
package com.peldera.easecampus.liveClassroom.activity

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetLessonFiles
import com.peldera.easecampus.base.conn.bean.LessonFilesBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.liveClassroom.adapter.CurriculumResourcesStudentsAdapter
import com.peldera.easecampus.main.activity.UserCardActivity
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack

class CurriculumResourcesActivity : AppV4Activity() {
  var curriculumResourcesStudentsAdapter: CurriculumResourcesStudentsAdapter? = null
  /**
   * The callback force-unwraps the adapter, so initView must create it before initData starts the
   * first request, as onCreate does.
   */
  val getLessonFiles = GetLessonFiles(object : AsyCallBack<LessonFilesBean>() {
    override fun onSuccess(
      toast: String?,
      type: Int,
      t: LessonFilesBean?
    ) {
      // A null response or null data throws; a nonzero code leaves the current list shown.
      if (t!!.code == 0) {
        curriculumResourcesStudentsAdapter!!.setNewData(t.data!!.list)
      }
    }
  })

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_curriculum_resources)
    initView()
    initData()
  }

  private fun initView() {
    findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger {
      onBackPressed()
    }
    findViewById<TextView>(R.id.tv_title).text = "观看记录"
    findViewById<TextView>(R.id.tv_right).text = "排序"
    findViewById<TextView>(R.id.tv_right).clickWithTrigger {
      var sort: Int;
      // sort holds the last requested value: 1 becomes 2, and any other value becomes 1, so the
      // first tap after the default load of 2 requests 1.
      if (getLessonFiles.sort == 1) {
        sort = 2
      } else {
        sort = 1
      }
      initData(sort)

    }
    findViewById<RecyclerView>(R.id.rv_curriculum_resources_students).layoutManager =
      LinearLayoutManager(context)
    curriculumResourcesStudentsAdapter = CurriculumResourcesStudentsAdapter();
    findViewById<RecyclerView>(R.id.rv_curriculum_resources_students).adapter =
      curriculumResourcesStudentsAdapter
    // position indexes the adapter's current data, so the id comes from the row as last loaded.
    curriculumResourcesStudentsAdapter!!.setOnItemChildClickListener { adapter, view, position ->
      when (view.id) {
        R.id.li_prise -> {
          startVerifyActivity(
              UserCardActivity::class.java, Intent().putExtra(
              "id",
              "${curriculumResourcesStudentsAdapter!!.data[position].id}"
          )
          )
        }
      }
    }
  }

  /**
   * The first load uses sort 2; toggles pass the new value explicitly.
   */
  private fun initData(sort: Int = 2) {
    getLessonFiles.id = BaseApplication.basePreferences.getUserId()
    getLessonFiles.lesson_id = intent.getStringExtra("id")
    getLessonFiles.sort = sort
    getLessonFiles.execute()
  }
}
