/*
 * Turns recording status codes from AudioPlayer into changes to the activity's recording overlay:
 * it shows or hides the overlay, swaps its icon and tip text, and starts or stops the volume
 * animation. Each branch posts its UI work through a new Handler. The animation kept in the
 * activity's mVolumeAnim field is set by status 1 and then used by statuses 2, 4 and 5, so those
 * statuses expect a status 1 to have come first.
 */
package com.peldera.easecampus.liveClassroom.activity

import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.peldera.easecampus.R
import com.peldera.easecampus.base.utils.audioPlayer.AudioPlayer

class LiveClassroomChatHandler(private val activity: LiveClassroomActivity) : AudioPlayer.AudioChatHandler {

    //用于录音状态的显示， 1:开始录音或手指由上滑变为没有上滑  2:结束录音  3：手指上滑录音状态取消  4：说话时间太短  5：录音失败
    override fun onRecordStatusChanged(status: Int) {
        // Status values not listed below fall through and do nothing.
        when (status) {
            1 -> //开始录音播放动画
                Handler().post {
                    AudioPlayer.getInstance().stopPlay()
                    activity.findViewById<RelativeLayout>(R.id.voice_recording_view).visibility = View.VISIBLE
                    activity.findViewById<ImageView>(R.id.recording_icon).setImageResource(R.drawable.recording_volume)
                    // The drawable set just above must be an AnimationDrawable, or this cast
                    // throws. The reference is stored on the activity so that later statuses can
                    // stop it.
                    activity.mVolumeAnim = activity.findViewById<ImageView>(R.id.recording_icon).getDrawable() as AnimationDrawable
                    activity.mVolumeAnim!!.start()
                    activity.findViewById<TextView>(R.id.recording_tips).text = "手指上滑，取消发送"
                }
            3 -> //手指滑出去的时候
                Handler().post {
                    activity.findViewById<ImageView>(R.id.recording_icon).setImageResource(R.drawable.ic_volume_dialog_cancel)
                    activity.findViewById<TextView>(R.id.recording_tips).text = "松开手指，取消发送"
                }
            // Unlike the other branches, this one waits 400 ms before it stops the animation and
            // hides the overlay. Any status posted within that window shows first and is then
            // hidden.
            2 -> Handler().postDelayed(Runnable {
                //停止录音动画
                activity.mVolumeAnim!!.stop()
                activity.findViewById<RelativeLayout>(R.id.voice_recording_view).visibility = View.GONE
            }, 400)
            // Codes 4 and 5 use the same short-speech icon and differ only in the tip text. The
            // overlay stays visible here.
            4, 5 ->
                Handler().post {
                    //停止录音动画
                    activity.mVolumeAnim!!.stop()
                    activity.findViewById<ImageView>(R.id.recording_icon).setImageResource(R.drawable.ic_volume_dialog_length_short)
                    activity.findViewById<TextView>(R.id.recording_tips).text = if (status == 4) "说话时间太短" else "录音失败"
                }
        }
    }

}
