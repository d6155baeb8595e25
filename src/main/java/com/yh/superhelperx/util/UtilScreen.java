/*
 * Reports the default display's size in pixels as a two-element array, width first then height,
 * read through the window service of the application context.
 */
package com.yh.superhelperx.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.yh.superhelperx.app.AppApplication;

/**
 * 屏幕相关信息
 */
public final class UtilScreen {
	
	private UtilScreen(){
		
	}
		
	/**
	 * 获取屏幕宽度和高度，单位为px
	 */
	public static int[] screenSize() {
		DisplayMetrics dm = new DisplayMetrics();  
		((WindowManager) AppApplication.INSTANCE.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		return new int[]{dm.widthPixels, dm.heightPixels};
	}		

}
