/*
 * Collects a feedback report and submits it. The user picks a type from a four-column grid and
 * types text, with a live character counter. Up to five images can be added through the image
 * picker; the chosen files come back in onActivityResult, are compressed, and are appended to the
 * image grid. Submitting checks that the text is not blank, then fills the shared PostUserHelper's
 * fields and executes it. A success code of 0 closes the screen. Tapping a thumbnail opens
 * BaseApplication's image viewer, which onDestroy releases.
 */
package com.peldera.easecampus.main.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaeger.library.StatusBarUtil
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.PostUserHelper
import com.peldera.easecampus.base.conn.bean.UserHelperBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.utils.selectImage.ImagePickerTinyUtil
import com.peldera.easecampus.base.utils.selectImage.SelectedImageAdapter
import com.peldera.easecampus.main.adapter.FeedBackTypeAdapter
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast
import kotlinx.android.synthetic.main.activity_feed_back.*
import java.io.File

class FeedBackActivity : AppV4Activity() {


    var feedBackTypeAdapter: FeedBackTypeAdapter? = null

    /**
     * 图片选择
     */
    var selectedImageAdapter: SelectedImageAdapter? = null

    // 意见反馈提交
    val postUserHelper: PostUserHelper = PostUserHelper(object : AsyCallBack<UserHelperBean>() {
        // The response message is toasted whether or not the call succeeded. Only code 0 also
        // leaves the screen, so on any other code the user stays on the form with their input
        // intact. A null response throws on the !! dereference.
        override fun onSuccess(toast: String?, type: Int, responseInfo: UserHelperBean?) {
            when (responseInfo!!.code) {
                0 -> {
                    onBackPressed()
                }
            }
            UtilToast.show(responseInfo.message)
        }
    })


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparent(this)
        setContentView(R.layout.activity_feed_back)
        initView()
    }

    private fun initView() {

        re_back.clickWithTrigger {

            onBackPressed()

        }
        tv_title.text = "意见反馈"


        // Four columns fit the four type labels below on a single row.
        rv_feedback_type.layoutManager = GridLayoutManager(this,4,RecyclerView.VERTICAL,false)
        feedBackTypeAdapter = FeedBackTypeAdapter()
        rv_feedback_type.adapter = feedBackTypeAdapter
        feedBackTypeAdapter!!.setNewData(
            arrayListOf(
                "优化建议",
                "投诉",
                "线上bug",
                "其他"
            )
        )


        et_feedback_content.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

                // The count is the raw length, including spaces, so typing "hello" shows "5/200".
                // The 200 is only displayed here.
                tv_feedback_content_num.text = "${s!!.length}/200"

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })


        rv_feed_back_pic.layoutManager = GridLayoutManager(this,3,RecyclerView.VERTICAL,false)
        selectedImageAdapter = SelectedImageAdapter(context,arrayListOf())
        rv_feed_back_pic.adapter = selectedImageAdapter
        // The cap is read back from the adapter when the picker opens. The picker receives both
        // the cap and the current list size.
        selectedImageAdapter!!.maxNum = 5
        selectedImageAdapter!!.setOnClickListener(object : SelectedImageAdapter.OnImageClickListener {
            override fun addImageClickListener(listSize: Int) {
                ImagePickerTinyUtil.openPicker(
                    this@FeedBackActivity,
                    selectedImageAdapter!!.maxNum,
                    listSize
                )
            }

            override fun onItemClickListener(position: Int) {
               // The current path list is bound to the grid's iv_img views. The viewer is told
               // which thumbnail was tapped, then shown. For example, tapping the third image
               // starts it at index 2.
               BaseApplication.bindTransfer(selectedImageAdapter!!.picList, rv_feed_back_pic, R.id.iv_img)
               BaseApplication.transfer_config!!.setNowThumbnailIndex(position)
               BaseApplication.transfereeShow(this@FeedBackActivity)
            }
        })



        tv_submit.clickWithTrigger {

            // Trimming means input made only of spaces or newlines counts as empty and is
            // rejected.
            if(et_feedback_content.text.toString().trim().isEmpty()){

                UtilToast.show("请输入反馈内容")


            }else{

                val files:ArrayList<File> = arrayListOf()
                // Each stored path becomes a File. With no images picked, an empty list is sent.
                for (item in selectedImageAdapter!!.picList){

                    files.add(File(item))

                }

                postUserHelper.id = BaseApplication.basePreferences.getUserId()
                // 反馈类型 优化建议：1、投诉：2、线上bug：3、其他：4
                postUserHelper.type = (feedBackTypeAdapter!!.selectType + 1).toString()
                // The same trimmed text that passed the empty check is sent.
                postUserHelper.content = et_feedback_content.text.toString().trim()
                postUserHelper.images = files
                postUserHelper.execute()

            }


        }



    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            ImagePickerTinyUtil.REQUEST_SELECT_IMAGES_CODE// 添加图片返回
            -> if (resultCode == RESULT_OK) {
                // Nothing is added unless the picker returned RESULT_OK. The "selectItems" path
                // list is passed through tinyImage before being appended to the grid.
                selectedImageAdapter!!.addData(ImagePickerTinyUtil.tinyImage(data!!.getStringArrayListExtra("selectItems")));
            }
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        // Releases the image viewer that onItemClickListener may have opened.
        BaseApplication.transfereeDestroy()
    }

}
