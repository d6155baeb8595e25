/*
 * Extends JzvdStd to forward progress, completion and playing-state events to optional listeners.
 * It also stops the user from seeking past a limit held by the hosting VideoResourceActivity:
 * resourceProgress is the limit as a seek-bar value, and resourcePosition is the matching playback
 * position. The seek handlers cast context to that activity, so the player must live inside one.
 * Drags over the video surface are consumed.
 */
package com.peldera.easecampus.jzExoVideo

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.widget.SeekBar
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.peldera.easecampus.R
import com.peldera.easecampus.liveClassroom.activity.VideoResourceActivity

class CustomADJzvd(
  context: Context?,
  attrs: AttributeSet?
) : JzvdStd(context, attrs) {
  /**
   * Each slot holds one listener, and the add methods replace it rather than append.
   */
  private var videoProgress: VideoProgress? = null;
  private var videoCompletion: VideoCompletion? = null;
  private var videoStatePlaying: VideoStatePlaying? = null;
  override fun onProgress(
    progress: Int,
    position: Long,
    duration: Long
  ) {
    // The base class updates its own UI first, then the listener sees the same values.
    super.onProgress(progress, position, duration)
    videoProgress?.onProgress(
        progress,
        position,
        duration
    )
  }

  override fun onCompletion() {
    super.onCompletion()
    videoCompletion?.onVideoCompletion()
  }

  override fun onStatePlaying() {
    super.onStatePlaying()
    videoStatePlaying?.onVideoStatePlaying()
  }

  override fun onStatePause() {
    super.onStatePause()
  }

  interface VideoProgress {
    fun onProgress(
      progress: Int,
      position: Long,
      duration: Long
    )
  }

  interface VideoCompletion {
    fun onVideoCompletion()
  }

  interface VideoStatePlaying {
    fun onVideoStatePlaying()
  }

  fun addProgressListener(videoProgress: VideoProgress) {
    this.videoProgress = videoProgress;
  }

  fun addVideoCompletionListener(videoCompletion: VideoCompletion) {
    this.videoCompletion = videoCompletion;
  }

  fun addVideoStatePlayingListener(videoStatePlaying: VideoStatePlaying) {
    this.videoStatePlaying = videoStatePlaying;
  }

  override fun onTouch(
    v: View?,
    event: MotionEvent?
  ): Boolean {
    // A null view or event throws.
    when (v!!.id) {
      R.id.surface_container -> {
        when (event!!.action) {
          MotionEvent.ACTION_MOVE -> {
            // Only move events are swallowed, so the base class's swipe gestures on the surface
            // never run; down and up still reach super.
            return true
          }
        }
      }
    }
    return super.onTouch(v, event)
  }


  override fun onStopTrackingTouch(seekBar: SeekBar?) {
    // Example: with a limit of 40, releasing at 60 seeks to resourcePosition instead of the
    // dropped point, while releasing at 30 uses the normal seek in super.
    if (seekBar!!.progress >(context as VideoResourceActivity).resourceProgress) {
      startProgressTimer()
      //手动移动
      //恢复父布局对触摸事件的拦截
      var ancestor: ViewParent? = parent;
      while (ancestor != null) {
        ancestor.requestDisallowInterceptTouchEvent(false)
        ancestor = ancestor.parent
      }
      // The seek is skipped in other states, such as preparing or complete.
      if (state == Jzvd.STATE_PLAYING || state == Jzvd.STATE_PAUSE) {
        seekToManulPosition=(context as VideoResourceActivity).resourceProgress
        mediaInterface.seekTo((context as VideoResourceActivity).resourcePosition)
      }
    }
    else{
      super.onStopTrackingTouch(seekBar)
    }
  }

  override fun onProgressChanged(
    seekBar: SeekBar?,
    progress: Int,
    fromUser: Boolean
  ) {
    if (fromUser) {
      // The check is <=, so reaching the limit exactly also pins the thumb. Changes not made by
      // the user do nothing here and skip super.
      if ((context as VideoResourceActivity).resourceProgress <= progress) {
        seekBar!!.progress = (context as VideoResourceActivity).resourceProgress
        currentTimeTextView.text =
          JZUtils.stringForTime((context as VideoResourceActivity).resourcePosition)
      } else {
        super.onProgressChanged(
            seekBar,
            progress,
            fromUser
        )
      }
    }
  }
}
