/*
 * Shows and edits the user's profile (avatar, bound phone and signature), seeded from a
 * UserIndexBean passed as JSON in the launching intent. Tapping the avatar opens a bottom sheet
 * that starts camera or album pickup. The picked image, cropped as getCrop requests, arrives in
 * resultPhotoPath, where it is compressed and uploaded through postUpdateHeadimg. headImgPath
 * carries the compressed file's path from that step to the success callback, which reloads the
 * avatar from it. DataCallBack is registered first in initView and lets the signature screen push
 * its new text back here.
 */
package com.peldera.easecampus.main.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.PostUpdateHeadimg
import com.peldera.easecampus.base.conn.bean.UpdateHeadimgBean
import com.peldera.easecampus.base.conn.bean.UserIndexBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.utils.selectImage.ImagePickerTinyUtil
import com.peldera.easecampus.base.view.CircleImageView
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.base.view.FullScreenDialog
import com.yh.superhelperx.Activity.AppV4PictureActivity
import com.yh.superhelperx.app.AppCallBack
import com.yh.superhelperx.entity.AppCrop
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import com.yh.superhelperx.util.UtilToast
import java.io.File

class MineInformationActivity : AppV4PictureActivity() {

    var userIndexBean: UserIndexBean? = null
    var headImgPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_information)
        initView()
        initData()
    }

    private fun initView() {
        setAppCallBack(DataCallBack())

        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tv_title).text = "个人中心"

        // The intent must carry the "UserIndexBean" extra with a non-null data object, or the !!
        // calls below throw.
        userIndexBean = Gson().fromJson(intent.getStringExtra("UserIndexBean"), UserIndexBean::class.java)
        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(userIndexBean!!.data!!.headimg), findViewById<CircleImageView>(R.id.img_head))

        // Only userType "1" sees the phone and signature rows. For any other type both rows are
        // hidden, so their click handlers below cannot be reached.
        if (BaseApplication.basePreferences.userType == "1") {
            findViewById<TextView>(R.id.tv_binding_phone).text = ConventionalUtils.passString(userIndexBean!!.data!!.phone, 4, 4)
            findViewById<TextView>(R.id.tv_individuality_signature).text = userIndexBean!!.data!!.personality
        } else {
            findViewById<LinearLayout>(R.id.ll_binding_phone).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_individuality_signature).visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.ll_head).clickWithTrigger {
            selectPicType()
        }

        findViewById<LinearLayout>(R.id.ll_binding_phone).clickWithTrigger {
            startVerifyActivity(BindingPhoneActivity::class.java)
        }

        findViewById<LinearLayout>(R.id.ll_mine_address).clickWithTrigger {
            startVerifyActivity(MineAddressActivity::class.java)
        }

        findViewById<LinearLayout>(R.id.ll_individuality_signature).clickWithTrigger {
            // The current on-screen signature is passed as the "individuality_signature" extra so
            // the next screen starts from it.
            startVerifyActivity(IndividualitySignatureActivity::class.java, Intent().putExtra("individuality_signature", findViewById<TextView>(R.id.tv_individuality_signature).text.toString()))
        }
    }

    /**
     * Asks for a square 1:1 crop with a 540 by 540 output.
     */
    override fun getCrop(): AppCrop {
        return AppCrop()
            .setCrop(true)
            .setAspectX(1)
            .setAspectY(1)
            .setOutputX(540)
            .setOutputY(540)
    }

    override fun resultPhotoPath(imageView: ImageView?, path: String?) {
        // The compressor takes and returns a list, so the single path is wrapped and element 0
        // taken. The path is stored in the field because the success callback reads it later.
        headImgPath = ImagePickerTinyUtil.tinyImage(arrayListOf(path!!))[0]
        postUpdateHeadimg.id = BaseApplication.basePreferences.getUserId()
        postUpdateHeadimg.file = File(headImgPath)
        postUpdateHeadimg.execute()
    }

    /**
     * Built once as a field and reused, with id and file set on it before each execute call.
     */
    val postUpdateHeadimg: PostUpdateHeadimg = PostUpdateHeadimg(object : AsyCallBack<UpdateHeadimgBean>() {
        override fun onSuccess(toast: String?, type: Int, t: UpdateHeadimgBean?) {
            // Only code 0 refreshes the avatar, loading it from the local compressed file rather
            // than a server address. The server message is shown whatever the code.
            if (t!!.code == 0) {
                GlideLoader.getInstance().get(headImgPath, findViewById<CircleImageView>(R.id.img_head))
            }
            UtilToast.show(t.message)
        }
    })

    private fun selectPicType() {
        val dialog = FullScreenDialog(context)
        val view = View.inflate(context, R.layout.dialog_select_pic, null)
        dialog.setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup(view as ViewGroup))
        // The sheet spans the full width with wrapped height and sits at the bottom of the screen.
        dialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setDialogGravity(Gravity.BOTTOM)

        // Each option, including cancel, dismisses the sheet.
        view.findViewById<TextView>(R.id.tv_camera).clickWithTrigger {
            startCamera()
            dialog.dismiss()
        }

        view.findViewById<TextView>(R.id.tv_album).clickWithTrigger {
            startAlbum()
            dialog.dismiss()
        }

        view.findViewById<CustomTextView>(R.id.tv_cancel).clickWithTrigger {
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun initData() {

    }

    inner class DataCallBack : AppCallBack {
        fun onBindingPhoneRefresh() {
        }

        /**
         * Changes only the displayed text. userIndexBean keeps its earlier personality value.
         */
        fun onIndividualitySignatureRefresh(individualitySignature: String) {
            findViewById<TextView>(R.id.tv_individuality_signature).text = individualitySignature
        }
    }
}
