/*
 * Runs the form for applying as a psychological counselor: two image grids (certificate, up to two
 * images; portrait photo, one) and a specialty field. On create it builds the views, then requests
 * the user's existing application, whose response is stored in heartApplyBean and fills the form
 * according to its status. The submit button reads that same status to decide what to check and
 * send through PostHeartApply. Picked images return in onActivityResult, where whichOne chooses
 * the grid, and each adapter's isNetPic flag tells whether its list holds server paths or local
 * files.
 */
package com.peldera.easecampus.find.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetHeartApply
import com.peldera.easecampus.base.conn.api.PostHeartApply
import com.peldera.easecampus.base.conn.bean.HeartApplyBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.utils.selectImage.ImagePickerTinyUtil
import com.peldera.easecampus.base.utils.selectImage.SelectedImageAdapter
import com.jaeger.library.StatusBarUtil
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast
import kotlinx.android.synthetic.main.activity_application_consultant.*

import java.io.File

/**
 *    desc: 申请心理咨询师
 */
class ApplicationConsultantActivity :AppV4Activity(){

    /**
     * Set to 0 by the certificate grid's add button and 1 by the photo grid's just before the
     * picker opens; onActivityResult reads it to choose the adapter that gets the picked images.
     */
    var whichOne=0//哪一个图片九宫格点击
    var selectedImageAdapter: SelectedImageAdapter?=null//资格证图片
    var selectedPhotoImageAdapter: SelectedImageAdapter?=null//照片适配器

    var heartApplyBean: HeartApplyBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparent(this)
        setContentView(R.layout.activity_application_consultant)

        // initView must run first, because the GetHeartApply callback dereferences both adapters
        // with !! when the response arrives.
        initView()
        initData()
    }

    private fun initView(){
        re_back.clickWithTrigger {
            onBackPressed()
        }
        tv_title.text="申请心理咨询师"

        //资格证九宫格
        rv_application_consultant_certificate.layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        selectedImageAdapter = SelectedImageAdapter(context, arrayListOf())
        selectedImageAdapter!!.maxNum=2
        selectedImageAdapter!!.picSize = 140
        rv_application_consultant_certificate.adapter = selectedImageAdapter
        selectedImageAdapter!!.setOnClickListener(object : SelectedImageAdapter.OnImageClickListener {
            override fun onItemClickListener(position: Int) {
                val imgListShow: ArrayList<String> = arrayListOf()
                // Server paths go through ConventionalUtils.pathPrefix before preview, while local
                // picks are shown as they are; the flag covers the whole list, so one grid never
                // mixes the two kinds.
                if(selectedImageAdapter!!.isNetPic){
                    for (path in selectedImageAdapter!!.picList){
                        imgListShow.add(ConventionalUtils.pathPrefix(path))
                    }
                }else{
                    imgListShow.addAll(selectedImageAdapter!!.picList)
                }
                // The viewer is bound to this grid before the start index is set, so it opens on
                // the tapped image, for example position 1 shows the second certificate.
                BaseApplication.bindTransfer(imgListShow, rv_application_consultant_certificate, R.id.img_baby)
                BaseApplication.transfer_config.setNowThumbnailIndex(position)
                BaseApplication.transfereeShow(this@ApplicationConsultantActivity)

            }

            override fun addImageClickListener(listSize: Int) {
                //选择图片
                whichOne = 0
                // Passes the grid's limit (2 here) and its current count, so the picker knows how
                // many images the grid already holds.
                ImagePickerTinyUtil.openPicker(this@ApplicationConsultantActivity, selectedImageAdapter!!.maxNum, listSize)
            }
        })

        //头像九宫格
        rv_application_consultant_photo.layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        selectedPhotoImageAdapter = SelectedImageAdapter(context, arrayListOf())
        selectedPhotoImageAdapter!!.maxNum=1
        selectedPhotoImageAdapter!!.picSize = 140
        rv_application_consultant_photo.adapter = selectedPhotoImageAdapter
        selectedPhotoImageAdapter!!.setOnClickListener(object : SelectedImageAdapter.OnImageClickListener {
            override fun onItemClickListener(position: Int) {
                var imgListShow: ArrayList<String> = arrayListOf()
                if(selectedPhotoImageAdapter!!.isNetPic) {
                    for (path in selectedPhotoImageAdapter!!.picList) {
                        imgListShow.add(ConventionalUtils.pathPrefix(path))
                    }
                }
                if (!selectedPhotoImageAdapter!!.isNetPic) {
                    // Here the adapter's own list is handed to the viewer, not a copy as in the
                    // certificate grid.
                    imgListShow = selectedPhotoImageAdapter!!.picList
                }
                BaseApplication.bindTransfer(imgListShow, rv_application_consultant_photo, R.id.img_baby)
                BaseApplication.transfer_config.setNowThumbnailIndex(position)
                BaseApplication.transfereeShow(this@ApplicationConsultantActivity)
            }

            override fun addImageClickListener(listSize: Int) {
                //选择图片
                whichOne = 1
                ImagePickerTinyUtil.openPicker(this@ApplicationConsultantActivity, selectedPhotoImageAdapter!!.maxNum, listSize)
            }
        })

        //输入框监听
        et_good_at.addTextChangedListener(object :TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Shows the current length against 20, for example seven typed characters read
                // "7/20"; this only displays the count.
                tv_good_at_num.text="${s!!.length}/20"
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })

        //提交
        tv_submit.clickWithTrigger {
            // A missing status or status 3 takes the full application path below; status 1 may
            // only edit the specialty and photo; any other status is blocked as under review.
            // A status not loaded (yet) counts as missing.
            if(heartApplyBean?.data?.status!=null && heartApplyBean!!.data!!.status!=3){
                if(heartApplyBean!!.data!!.status==1){
                    if(et_good_at.text.toString().trim().isEmpty()){
                        UtilToast.show("请输入您的专业擅长")
                        return@clickWithTrigger
                    }else{
                        //换头像
                        if(!selectedPhotoImageAdapter!!.isNetPic){
                            // Only a photo picked on this device is uploaded as the new logo; a
                            // photo still loaded from the server is not resent, and certificates
                            // are never sent in this branch.
                            postHeartApply.setLogo(File(selectedPhotoImageAdapter!!.picList[0]))
                        }
                    }
                }else{
                    UtilToast.show("正在审核中...")
                    return@clickWithTrigger
                }
            }else{
                if (selectedImageAdapter!!.picList.isEmpty()) {
                    UtilToast.show("请上传资格证")
                    return@clickWithTrigger
                } else if (selectedPhotoImageAdapter!!.picList.isEmpty()) {
                    UtilToast.show("请上传形象照")
                    return@clickWithTrigger
                }else if(et_good_at.text.toString().trim().isEmpty()){
                    UtilToast.show("请输入您的专业擅长")
                    return@clickWithTrigger
                }else{
                    // Every certificate path becomes a File, and the single photo (limit 1)
                    // becomes the logo.
                    val picList=ArrayList<File>()
                    selectedImageAdapter!!.picList.forEach {
                        picList.add(File(it))
                    }
                    postHeartApply.setImages(picList)
                    postHeartApply.setLogo(File(selectedPhotoImageAdapter!!.picList[0]))
                }
            }

            // Both accepted branches end here: the stored user id and the trimmed specialty text
            // are set on the shared request before it is sent.
            postHeartApply.id= BaseApplication.basePreferences.userId
            postHeartApply.good_at=et_good_at.text.toString().trim()
            postHeartApply.execute()
        }
    }

    /**
     * Built once with the activity and reused on every submit; code 0 closes the screen, and the
     * server message is toasted for any code.
     */
    val postHeartApply=PostHeartApply(object :AsyCallBack<HeartApplyBean>(){
        override fun onSuccess(toast: String?, type: Int, t: HeartApplyBean?) {
            if(t!!.code==0){
                finish()
            }
            UtilToast.show(t.message, 1)
        }
    })

    private fun initData(){
        getHeartApply.id=BaseApplication.basePreferences.userId
        getHeartApply.execute()
    }

    /**
     * Any code other than 0 changes nothing, so heartApplyBean stays null and the submit button
     * treats the form as a new application.
     */
    val getHeartApply=GetHeartApply(object : AsyCallBack<HeartApplyBean>() {
        override fun onSuccess(toast: String?, type: Int, t: HeartApplyBean?) {
            when(t!!.code){
                0->{
                    heartApplyBean=t
                    // A status that is present and not 3 shows the stored application: status 1
                    // shows the certified badge, while any other such status hides the submit
                    // button and shows the server certificates. In both cases the server photo and
                    // specialty are filled in. A missing status or status 3 only shows the
                    // certificate section for a fresh entry.
                    if(t.data!!.status!=null && t.data!!.status!=3){
                        if(!t.data!!.status!!.equals(1)){
                            sl_submit.visibility=View.GONE//隐藏按钮
                            re_application_consultant_certificate.visibility=View.VISIBLE//显示多余view
                            // Set to the number of server images, so the grid offers no further
                            // slot in this read-only state.
                            selectedImageAdapter!!.maxNum=t.data!!.images!!.size
                            selectedImageAdapter!!.isNetPic=true
                            // Marking the list as server paths before adding it makes previews
                            // apply pathPrefix to these entries.
                            selectedImageAdapter!!.addData(t.data!!.images as ArrayList<String>)
                        }else{
                            img_certified.visibility=View.VISIBLE
                        }
                        selectedPhotoImageAdapter!!.isNetPic=true
                        // The server logo fills the one photo slot, so a later submit with status
                        // 1 skips the logo unless a new photo is picked.
                        selectedPhotoImageAdapter!!.addData(arrayListOf(t.data!!.logo!!))

                        et_good_at.setText(t.data!!.good_at)
                    }else{
                        re_application_consultant_certificate.visibility=View.VISIBLE
                    }
                }
            }
        }
    })

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            ImagePickerTinyUtil.REQUEST_SELECT_IMAGES_CODE -> if (resultCode == Activity.RESULT_OK) {
                when (whichOne) {
                    0->{
                    selectedImageAdapter!!.isNetPic = false
                    // Picked paths are compressed by tinyImage before being added, and the flag is
                    // cleared so preview and submit treat the grid's list as local files.
                    selectedImageAdapter!!.addData(ImagePickerTinyUtil.tinyImage(data!!.getStringArrayListExtra("selectItems")))
                    }
                    1->{
                        selectedPhotoImageAdapter!!.isNetPic = false
                        selectedPhotoImageAdapter!!.addData(ImagePickerTinyUtil.tinyImage(data!!.getStringArrayListExtra("selectItems")))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared image viewer that both grids bind to when previewing.
        BaseApplication.transfereeDestroy()
    }
}
