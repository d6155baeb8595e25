/*
 * Drives hold-to-talk recording on the voice button. A press starts recording and the overlay, a
 * move tracks whether the finger has slid far enough up to cancel, and a release stops recording
 * and notes whether it was cancelled. Status codes go to the activity's mAudioChatHandler, and
 * mStartRecordY and mAudioCancel are shared state on the activity. recordComplete gets the result
 * when recording finishes.
 */
package com.peldera.easecampus.liveClassroom.activity

import android.Manifest
import android.content.pm.PackageManager
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.tbruyelle.rxpermissions2.RxPermissions
import com.peldera.easecampus.R
import com.peldera.easecampus.base.utils.audioPlayer.AudioPlayer

class LiveClassroomTouchListener(private val activity: LiveClassroomActivity) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        //录音权限检查
        // Any state other than PERMISSION_DENIED counts as granted, so recording starts only once
        // RECORD_AUDIO is held.
        if (ContextCompat.checkSelfPermission(activity.context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_DENIED) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // mAudioCancel starts as true on press, so the first move below the threshold
                    // sends status 1 again and sets it to false.
                    activity.mAudioCancel = true
                    activity.mStartRecordY = event.y
                    activity.mAudioChatHandler?.onRecordStatusChanged(1)
                    activity.findViewById<Button>(R.id.btn_chat_voice).text = "松开结束"
                    AudioPlayer.getInstance().startRecord(object : AudioPlayer.Callback {
                        override fun onCompletion(result: Boolean) {
                            activity.recordComplete(result)
                        }
                    })
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    // On release, the message is cancelled only if the finger ends more than 100
                    // px above the press point. For example, pressing at y=500 and lifting at
                    // y=380 gives -120, so it cancels; lifting at 420 gives -80, so the message is
                    // kept.
                    activity.mAudioCancel = event.y - activity.mStartRecordY < -100
                    activity.mAudioChatHandler?.onRecordStatusChanged(2)
                    AudioPlayer.getInstance().stopRecord()
                    activity.findViewById<Button>(R.id.btn_chat_voice).text = "按住说话"
                }
                MotionEvent.ACTION_MOVE -> {
                    // This uses the same 100 px threshold as release, and status 3 is sent again
                    // on every move event above it.
                    if (event.y - activity.mStartRecordY < -100) {
                        activity.mAudioCancel = true
                        activity.mAudioChatHandler?.onRecordStatusChanged(3)
                    } else {
                        // Status 1 is sent again only when the finger comes back from the cancel
                        // zone, or on the first move after the press, not on every move.
                        if (activity.mAudioCancel)
                            activity.mAudioChatHandler?.onRecordStatusChanged(1)
                        activity.mAudioCancel = false
                    }
                    activity.findViewById<Button>(R.id.btn_chat_voice).text = "松开结束"
                }
            }
            // Returning false lets the button's own touch handling run as well.
            return false
        } else {
            // Without the permission, a touch only asks for it and ignores the answer, so the user
            // must press again after granting it.
            RxPermissions(activity).request(Manifest.permission.RECORD_AUDIO).subscribe { granted -> }
            return false
        }
    }
}
