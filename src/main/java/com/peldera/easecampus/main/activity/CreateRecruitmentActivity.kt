/*
 * Screen for composing and submitting a recruitment post: a head count, title, description, a date
 * range and attached images or a video. initView wires the click handlers, and the image grid's
 * adapter opens the picker, whose result comes back through onActivityResult and is appended to
 * that adapter. selectTime stores the chosen range both as Date values and as formatted strings,
 * which the submit handler copies into the shared postRecruitAdd request together with the form
 * fields and the media files. A response code of 0 closes the screen.
 */
package com.peldera.easecampus.main.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.PostRecruitAdd
import com.peldera.easecampus.base.conn.bean.RecruitAddBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.utils.selectImage.ImagePickerTinyUtil
import com.peldera.easecampus.base.utils.selectImage.SelectedImageAdapter
import com.peldera.easecampus.base.view.CustomTextView
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast
import java.io.File
import java.util.Calendar
import java.util.Date

class CreateRecruitmentActivity : AppV4Activity() {
    /**
     * One request object is reused for every submission, and its fields are overwritten before
     * each execute. Only code 0 closes the screen, but the server message is toasted for every
     * response.
     */
    val postRecruitAdd = PostRecruitAdd(object : AsyCallBack<RecruitAddBean>() {
        override fun onSuccess(toast: String?, type: Int, t: RecruitAddBean?) {
            if (t!!.code == 0) {
                onBackPressed()
            }
            UtilToast.show(t.message)
        }
    })
    var selectedImageAdapter: SelectedImageAdapter? = null

    /**
     * Raw picker selections; the formatted strings below stay empty until a valid range has been
     * chosen.
     */
    var startTime: Date? = null
    var endTime: Date? = null

    var start_time = ""
    var end_time = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_recruitment)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_title).text = "发布招募"
        // Attached media are shown in a three-column vertical grid.
        findViewById<RecyclerView>(R.id.rv_create_recruitment_select_pic).layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        selectedImageAdapter = SelectedImageAdapter(context, ArrayList())
        findViewById<RecyclerView>(R.id.rv_create_recruitment_select_pic).adapter = selectedImageAdapter
        selectedImageAdapter!!.setOnClickListener(object : SelectedImageAdapter.OnImageClickListener {
            override fun onItemClickListener(position: Int) {
                // Tapping a thumbnail binds the viewer to the current picList and the grid's
                // img_selected views, then opens it at the tapped index.
                BaseApplication.bindTransfer(selectedImageAdapter!!.picList, findViewById(R.id.rv_create_recruitment_select_pic), R.id.img_selected)
                BaseApplication.transfer_config.nowThumbnailIndex = position
                BaseApplication.transfereeShow(this@CreateRecruitmentActivity)
            }

            override fun addImageClickListener(listSize: Int) {
                // The picker is given maxNum - 1 and the current list size, and its result arrives
                // in onActivityResult under REQUEST_SELECT_IMAGES_CODE.
                ImagePickerTinyUtil.openPicker(
                        this@CreateRecruitmentActivity,
                        selectedImageAdapter!!.maxNum - 1,
                        listSize,
                        true,
                        1
                )
            }
        })

        findViewById<TextView>(R.id.tv_date).clickWithTrigger {
            selectTime()
        }
        findViewById<CustomTextView>(R.id.tv_submit).clickWithTrigger {
            // Checks run in this order: count, title, description, date. The first failure toasts
            // and aborts the submit, and a count of "0" is rejected.
            if (findViewById<EditText>(R.id.et_need_num).text.toString().isEmpty()) {
                UtilToast.show("请输入招募人数")
                return@clickWithTrigger
            } else if (findViewById<EditText>(R.id.et_need_num).text.toString().toInt() == 0) {
                UtilToast.show("请输入正确的人数")
                return@clickWithTrigger
            }

            if (findViewById<EditText>(R.id.et_title).text.toString().isEmpty()) {
                UtilToast.show("请输入招募标题")
                return@clickWithTrigger
            }

            if (findViewById<EditText>(R.id.et_description).text.toString().isEmpty()) {
                UtilToast.show("请输入描述说明")
                return@clickWithTrigger
            }

            // tv_date text is set in this class only by selectTime, after a range has passed its
            // start/end check.
            if (findViewById<TextView>(R.id.tv_date).text.toString().isEmpty()) {
                UtilToast.show("请选择招募周期")
                return@clickWithTrigger
            }

            postRecruitAdd.id = BaseApplication.basePreferences.userId
            // Parsing and reprinting normalises the count, so "05" is sent as "5".
            postRecruitAdd.need = findViewById<EditText>(R.id.et_need_num).text.toString().toInt().toString()
            postRecruitAdd.title = findViewById<EditText>(R.id.et_title).text.toString()
            postRecruitAdd.description = findViewById<EditText>(R.id.et_description).text.toString()
            postRecruitAdd.start_time = start_time
            postRecruitAdd.end_time = end_time
            var videoPath = ""
            val picList = ArrayList<File>()
            selectedImageAdapter!!.picList.forEach {
                if (ConventionalUtils.getMediaType(it) == "video") {
                    videoPath = it.replace("file://", "")
                } else
                    picList.add(File(it))
            }
            // Empty media are sent as null rather than as empty values.
            postRecruitAdd.images = if (picList.isNotEmpty()) picList else null
            postRecruitAdd.video = if (videoPath.isNotEmpty()) File(videoPath) else null
            // The poster is a frame taken from the video, and it is set only when a video is
            // attached.
            postRecruitAdd.poster = if (videoPath.isNotEmpty()) File(ConventionalUtils.getVideoFrame(videoPath)) else null
            postRecruitAdd.execute()
        }
    }


    /**
     * Opens a two-date, year/month/day picker limited to the span from today to the same day one
     * year later; the texts it shows are not cancelled by an outside tap.
     */
    private fun selectTime() {
        //时间选择器
        val pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            // Only records the start date. Validation waits for the second date.
            override fun onTimeSelect(date: Date?, v: View?) {
                startTime = date
            }

            override fun onOtherTimeSelect(date: Date?, v: View?) {
                endTime = date
                // A start after the end is rejected with a toast, and any previously accepted
                // range is kept. Equal dates are allowed, so a single day shows as "d至d".
                if (startTime!!.after(endTime)) {
                    UtilToast.show("开始时间不能大于结束时间")
                } else {
                    // The end string is formatted from date, which was just stored as endTime.
                    val start = ConventionalUtils.ConverToString(startTime, "yyyy-MM-dd")
                    val end = ConventionalUtils.ConverToString(date, "yyyy-MM-dd")
                    start_time = start
                    end_time = end
                    findViewById<TextView>(R.id.tv_date).text = "$start" + "至" + "$end"
                }
            }
        }).setType(booleanArrayOf(true, true, true, false, false, false)) //年月日时分秒 的显示与否，不设置则默认全部显示
                .setDate(Calendar.getInstance())
                .setRangDate(
                        Calendar.getInstance().apply {
                            set(
                                    Calendar.getInstance()[Calendar.YEAR],
                                    Calendar.getInstance()[Calendar.MONTH],
                                    Calendar.getInstance()[Calendar.DAY_OF_MONTH])
                        },
                        Calendar.getInstance().apply {
                            set(
                                    Calendar.getInstance()[Calendar.YEAR] + 1,
                                    Calendar.getInstance()[Calendar.MONTH],
                                    Calendar.getInstance()[Calendar.DAY_OF_MONTH])
                        })
                .setDataPickerNum(2)
                .setContentTextSize(18)
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_main))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_main))
                .setOutSideCancelable(false) //点击屏幕以外的屏幕是否取消显示
                .setItemVisibleCount(12)
                .build()

        // The picker is rebuilt on every tap of tv_date.
        pvTime.show()
    }

    private fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            ImagePickerTinyUtil.REQUEST_SELECT_IMAGES_CODE -> {
                // A cancelled pick leaves the grid unchanged.
                if (resultCode != Activity.RESULT_OK) return
                // The returned paths pass through tinyImage before being appended to the adapter's
                // list.
                selectedImageAdapter!!.addData(ImagePickerTinyUtil.tinyImage(data!!.getStringArrayListExtra("selectItems")))
            }
        }
    }

    override fun onDestroy() {
        // The shared viewer is released before the activity is torn down.
        BaseApplication.transfereeDestroy()
        super.onDestroy()
    }
}
