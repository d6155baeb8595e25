package com.peldera.easecampus.base.utils.selectImage

import android.app.Activity
import com.peldera.easecampus.base.loader.ImagePickerLoader
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.yh.superhelperx.imagepicker.ImagePicker
import com.zxy.tiny.Tiny

/**
 * 选择图片
 */
class ImagePickerTinyUtil {

    companion object {

        const val REQUEST_SELECT_IMAGES_CODE = 1000
        private val picPaths = ArrayList<String>()
        /**
         * 打开ImagePicker
         */
        fun openPicker(activity: Activity,
                       maxNum: Int,
                       imageNum: Int = 0,
                       openVideo: Boolean = false,
                       videoCount: Int = 0,
                       openCamera: Boolean = true) {
            ImagePicker.getInstance()
                .setTitle("选择图片") // 设置标题
                .showCamera(openCamera)// 设置是否显示拍照按钮
                .showImage(true) // 设置是否展示图片
                .showVideo(openVideo) // 设置是否展示视频
                .setImageCount(maxNum - imageNum) // 设置最大选择图片数目
                .setVideoCount(videoCount)
                .setImageLoader(ImagePickerLoader(activity)) // 设置自定义图片加载器
                .start(activity, REQUEST_SELECT_IMAGES_CODE) // 启动
        }

        /**
         * 处理结果，压缩图片，视频路径加file://前缀
         */
        fun tinyImage(picList: ArrayList<String>) : ArrayList<String> {

            // The shared list is emptied so results from the previous call do not remain.
            picPaths.clear()

            for (path in picList){

                // Paths that ConventionalUtils classifies as "video" are not compressed.
                if (ConventionalUtils.getMediaType(path) == "video") {
                    picPaths.add("file://$path")
                }else{
                    val options = Tiny.FileCompressOptions()

                    // outFile is read right after this call, so the compression result is taken
                    // from what the call returns.
                    val outFile = Tiny.getInstance().source(path).asFile().withOptions(options).compressSync()
                    // 判断图片是否压缩成功
                    if (outFile.success){
                        picPaths.add(outFile.outfile)
                    }else{
                        // On failure the uncompressed path is kept, so the output has one entry
                        // for each input, in the same order.
                        picPaths.add(path)
                    }
                }
            }

            return picPaths

        }

    }
}
