/*
 * A single shared recorder and player for voice messages, reached through getInstance. startRecord
 * writes AAC in an MPEG-4 container to a new cache file, and stopRecord ends it and reports
 * through the callback given to startRecord. getRecordFile and getDuration then describe that
 * recording. startPlay plays a path or URL and reports once: on finish, on error or on stopPlay.
 * Recording stops any playback first, and a new playback ends the previous one, whose callback
 * gets false.
 */
package com.peldera.easecampus.base.utils.audioPlayer;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.peldera.easecampus.base.BaseApplication;

import java.io.File;

/**
 * The app's one recorder and one player of voice messages. A recording shorter than a second, or one the recorder
 * failed on, completes with false.
 */
public class AudioPlayer {

    /** Whether the recording or the playing went well; a stopped playing completes with false. */
    public interface Callback {
        void onCompletion(Boolean result);
    }

    /** 1 recording (again), 2 released, 3 in the cancel zone, 4 too short, 5 failed. */
    public interface AudioChatHandler {
        void onRecordStatusChanged(int status);
    }

    /**
     * A recording that ran for less than this many milliseconds reports false.
     */
    public static final int MIN_RECORD_MILLIS = 1000;
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private MediaRecorder recorder;
    private Callback recordCallback;
    private File recordFile;
    /**
     * recordStart uses elapsedRealtime, so changes to the wall clock do not alter duration.
     */
    private long recordStart, duration;
    private boolean recordFailed;
    private MediaPlayer player;
    private Callback playCallback;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void startRecord(Callback callback) {
        // Starting a recording ends any playback, and that playback's callback gets false.
        stopPlay();
        recordCallback = callback;
        recordFile = new File(BaseApplication.INSTANCE.getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        recordStart = SystemClock.elapsedRealtime();
        recordFailed = false;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // A failed setup is only remembered here. The caller still learns of it through false
            // from stopRecord.
            recordFailed = true;
        }
    }

    public void stopRecord() {
        // Without a running recording there is nothing to stop, so a second stopRecord returns at
        // once.
        if (recordCallback == null) return;
        duration = SystemClock.elapsedRealtime() - recordStart;
        try {
            recorder.stop();
        } catch (Exception e) {
            recordFailed = true;
        }
        recorder.release();
        recorder = null;
        // The callback field is cleared before the call, so a callback that starts a new recording
        // keeps its own callback.
        Callback callback = recordCallback;
        recordCallback = null;
        // Example: 800 ms reports false even with a non-empty file. 1500 ms with no failure and a
        // non-empty file reports true.
        callback.onCompletion(!recordFailed && duration >= MIN_RECORD_MILLIS && recordFile.length() > 0);
    }

    /** The file of the last recording. */
    public File getRecordFile() {
        return recordFile;
    }

    /** The length of the last recording, in ms. */
    public long getDuration() {
        return duration;
    }

    public void startPlay(String url, Callback callback) {
        // Ends any earlier playback first, reporting false to its callback.
        stopPlay();
        playCallback = callback;
        player = new MediaPlayer();
        // prepareAsync returns at once, and playback begins only when preparing has finished.
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> finishPlay(true));
        player.setOnErrorListener((mp, what, extra) -> {
            finishPlay(false);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener and report twice.
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // A bad path or URL reports false at once and leaves no player behind.
            finishPlay(false);
        }
    }

    public void stopPlay() {
        if (player != null) finishPlay(false);
    }

    public boolean isPlaying() {
        // True from startPlay until finish, error or stopPlay, including while the player is still
        // preparing.
        return player != null;
    }

    private void finishPlay(boolean result) {
        if (player != null) player.release();
        player = null;
        // The callback is cleared before the call, so each playback reports at most once. A
        // callback that starts new playback keeps its own callback.
        Callback callback = playCallback;
        playCallback = null;
        if (callback != null) callback.onCompletion(result);
    }
}
