/*
 * Plays one lesson video whose path, title and file id arrive as intent extras, and reports it as
 * read when playback completes. The progress listener keeps the furthest point reached, and the
 * completion listener fills and sends the read request. The lifecycle overrides hand pause, back
 * and release to the player's static controls.
 */
package com.peldera.easecampus.liveClassroom.activity

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView

import cn.jzvd.Jzvd

import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.PostLessonFileRead
import com.peldera.easecampus.base.conn.bean.LessonFileReadBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.jzExoVideo.CustomADJzvd
import com.peldera.easecampus.jzExoVideo.JZMediaExo
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack

class VideoResourceActivity : AppV4Activity() {

    /**
     * Furthest playback position reported so far, paired with resourceProgress from the same
     * callback.
     */
    var resourcePosition:Long = 0
    var resourceProgress: Int =0
    //上传课程资源播放完毕接口
    val postLessonFileRead = PostLessonFileRead(object : AsyCallBack<LessonFileReadBean>() {

    })
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_resource)
        initView()
       initData()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<CustomADJzvd>(R.id.video_resource).setUp(
            intent.getStringExtra("path"),
            intent.getStringExtra("title"), 0, JZMediaExo::class.java)
        findViewById<CustomADJzvd>(R.id.video_resource).addProgressListener(object :
            CustomADJzvd.VideoProgress {
            override fun onProgress(progress: Int, position: Long, duration: Long) {
                // Only moves forward: with 30000 stored, a callback at 12000 after seeking back is
                // ignored, while 45000 replaces both values.
                if (position >= resourcePosition) {
                    resourcePosition = position
                    resourceProgress = progress
                }
            }
        })
        findViewById<CustomADJzvd>(R.id.video_resource).addVideoCompletionListener(object :
            CustomADJzvd.VideoCompletion {
            override fun onVideoCompletion() {
                // Fields are filled right before execute so the request carries the current user
                // and the file id from the intent.
                postLessonFileRead.id = BaseApplication.basePreferences.userId
                postLessonFileRead.file_id = intent.getStringExtra("id")
                postLessonFileRead.execute(false)
            }

        })
        findViewById<CustomADJzvd>(R.id.video_resource).startVideo()
    }

    override fun onStop() {
        super.onStop()
        Jzvd.goOnPlayOnPause()
    }


    override fun onBackPressed() {
        // If the player consumes the back press, the activity is not finished.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        Jzvd.releaseAllVideos()
    }

    private fun initData() {


    }
}
