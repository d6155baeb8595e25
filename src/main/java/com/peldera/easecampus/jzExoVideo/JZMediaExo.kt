/*
 * Plays video for JZVideo through ExoPlayer. prepare() releases any previous player, builds a new
 * one for the data source's current url with looping on or off, and starts it at once. The
 * listener callbacks turn player events into the Jzvd calls for prepared, completed, seek
 * finished, error and video size. The first texture that becomes available is kept as
 * SAVED_SURFACE and triggers prepare(); any later texture view is given the saved one instead, so
 * the video keeps drawing onto the same surface.
 */
package com.peldera.easecampus.jzExoVideo

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.view.Surface
import cn.jzvd.JZMediaInterface
import cn.jzvd.Jzvd
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.video.VideoSize

/** JZVideo's media engine on ExoPlayer: plays the data source's current url onto the player's texture. */
class JZMediaExo(jzvd: Jzvd) : JZMediaInterface(jzvd), Player.Listener {

    private var player: SimpleExoPlayer? = null
    /**
     * This is reset in each prepare(), so onPrepared fires only on the first STATE_READY and not
     * again after buffering or a seek.
     */
    private var prepared = false

    override fun prepare() {
        release()
        handler = Handler(Looper.getMainLooper())
        prepared = false
        player = SimpleExoPlayer.Builder(jzvd.context).build().also {
            it.addListener(this)
            it.repeatMode = if (jzvd.jzDataSource.looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            it.setMediaItem(MediaItem.fromUri(jzvd.jzDataSource.currentUrl.toString()))
            // With no saved texture the player starts without a surface; onSurfaceTextureAvailable
            // later saves one and prepares again.
            SAVED_SURFACE?.let { surface -> it.setVideoSurface(Surface(surface)) }
            it.playWhenReady = true
            it.prepare()
        }
    }

    override fun start() {
        player?.playWhenReady = true
    }

    override fun pause() {
        player?.playWhenReady = false
    }

    override fun isPlaying(): Boolean = player?.isPlaying ?: false

    override fun seekTo(time: Long) {
        player?.seekTo(time)
    }

    override fun release() {
        player?.release()
        player = null
    }

    override fun getCurrentPosition(): Long = player?.currentPosition ?: 0

    /**
     * The duration is negative while it is unknown, so anything not above zero reports 0.
     */
    override fun getDuration(): Long = player?.duration?.takeIf { it > 0 } ?: 0

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        // Both channels get one volume, their average: 0.2 and 0.6 give 0.4.
        player?.volume = (leftVolume + rightVolume) / 2
    }

    override fun setSpeed(speed: Float) {
        player?.setPlaybackParameters(PlaybackParameters(speed))
    }

    override fun setSurface(surface: Surface?) {
        player?.setVideoSurface(surface)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface
            prepare()
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    /**
     * Returning false keeps the SurfaceTexture from being released with the view, so it can be
     * attached again.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = false

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_READY -> if (!prepared) {
                prepared = true
                jzvd.onPrepared()
            }
            Player.STATE_ENDED -> jzvd.onCompletion()
        }
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK) jzvd.onSeekComplete()
    }

    /**
     * Every player error reports the same pair of codes.
     */
    override fun onPlayerError(error: ExoPlaybackException) = jzvd.onError(1000, 1000)

    override fun onVideoSizeChanged(videoSize: VideoSize) = jzvd.onVideoSizeChanged(videoSize.width, videoSize.height)
}
