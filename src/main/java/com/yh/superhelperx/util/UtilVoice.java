/*
 * Plays a sound from a raw resource, a content Uri or a URL through one MediaPlayer owned by a
 * lazily created singleton. Each play request stops and releases the current player, builds a new
 * one through init, sets the source and prepares asynchronously. The prepared listener set by init
 * then calls start(), so playback begins once preparation ends. pause, stop and reset act on
 * whichever player is current.
 */
package com.yh.superhelperx.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * 播放声音
 */
public final class UtilVoice {
	
	private MediaPlayer mediaPlayer;
	/**
	 * Created on the first getInstance call and never cleared here.
	 */
	private static UtilVoice INSTANCE;
		
	private UtilVoice() {
		init();
	}
	
	/**
	 * Each new player gets the music stream and a listener that starts playback when prepareAsync
	 * completes; without it nothing would play.
	 */
	private void init() {
		mediaPlayer = null;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
		    @Override
		    public void onPrepared(MediaPlayer mp) {
		        start();
		    }
		});
	}
	
	/**
	 * 开始播放
	 * @param resid
	 * @param looping
	 */
	public void start(Context context, int resid, boolean looping) {
		start(context, null, resid, null, looping);
	}
	
	/**
	 * 开始播放
	 * @param uri
	 * @param looping
	 */
	public void start(Context context, Uri uri, boolean looping) {
		start(context, uri, 0, null, looping);
	}
	
	/**
	 * 开始播放
	 * @param url
	 * @param looping
	 */
	public void start(String url, boolean looping) {
		start(null, null, 0, url, looping);
	}
	
	/**
	 * With a context, uri wins over resid; without one, only url is used. If no source applies,
	 * prepareAsync runs on a player with no source and the resulting IllegalStateException is
	 * printed.
	 */
	private void start(Context context, Uri uri, int resid, String url, boolean looping) {
		try {
			stop();
			// A released player cannot be reused, so init replaces it before the new source is
			// set.
			mediaPlayer.release();
			// 释放后重新创建播放器
			init();
			if (context != null){
				if (uri != null){
					mediaPlayer.setDataSource(context, uri);
				} else if(resid != 0){
					AssetFileDescriptor afd = context.getResources().openRawResourceFd(resid);
	        		mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
	        		// The descriptor is closed once setDataSource has taken its offset and length.
	        		afd.close();
				}
			} else {
				if (url != null){
					mediaPlayer.setDataSource(url);
				}				
			}
        	mediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 暂停
	 */
	public void pause(){
		try {
			mediaPlayer.pause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重置
	 */
	public void reset(){
		try {
			mediaPlayer.reset();
			start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始
	 */
	public void start(){
		try {
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止
	 */
	public void stop(){
		try {
			mediaPlayer.stop();
		} catch (Exception e) {
			e.printStackTrace();
			// When stop throws, init swaps in a fresh idle player so the caller continues with a
			// usable object.
			init();
		}
	}
	
	public static UtilVoice getInstance(){
		if (INSTANCE == null){
			INSTANCE = new UtilVoice();
		}
		return INSTANCE;
	}
}
