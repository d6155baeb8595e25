/*
 * Shows or hides the soft keyboard for an EditText through the input method service taken from
 * AppApplication.INSTANCE, so callers pass no Context. Each method first moves focus onto or off
 * the view, then asks the service to act.
 */
package com.yh.superhelperx.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.yh.superhelperx.app.AppApplication;

/**
 * 打开或关闭软键
 */
public final class UtilKeyBoard {
	
	private UtilKeyBoard() {
		
	}
	
	/**
	 * 显示软键盘
	 * @param view 需要显示软键盘的EditText
	 */
	public static void openKeybord(EditText view){
		try {
			// A focus failure is swallowed so the keyboard request below still runs.
			view.requestFocus();
		} catch (Exception e) {	
			//忽略处理
		}
		InputMethodManager imm = (InputMethodManager)AppApplication.INSTANCE.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	
	/**
	 * 关闭软键盘
	 * @param view 需要关闭软键盘的EditText
	 */
	public static void closeKeybord(EditText view){
		try {
			view.clearFocus();
		} catch (Exception e) {	
			//忽略处理
		}
		InputMethodManager imm = (InputMethodManager)AppApplication.INSTANCE.getSystemService(Context.INPUT_METHOD_SERVICE);  
		// Hiding is keyed to the window the view sits in, taken from its window token.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
}
