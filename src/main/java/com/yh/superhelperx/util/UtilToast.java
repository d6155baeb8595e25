/*
 * Shows toasts through one shared Toast held in mToast, built on the application context and
 * centered. Each show call with a non-null argument cancels the earlier toast and builds a new
 * one, so a new message replaces the old rather than queuing. The argument's type picks the
 * content: text, a string resource id, or a custom view.
 */
package com.yh.superhelperx.util;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.yh.superhelperx.app.AppApplication;

/**
 * Toast统一管理类
 */
public final class UtilToast {
	
	/**
	 * Null until the first non-null show call; afterwards holds the toast built most recently.
	 */
	private static Toast mToast;
		
	private UtilToast() {}
	
	/**
	 * 立即显示Toast
	 * @param obj
	 * 可以传字符串（注意必须为非资源id的字符串），Integer类型则默认是StringResId，View类型则默认是CustomXmlView
	 */
	public static void show(Object obj) {
		// The first call builds with LENGTH_SHORT; later calls cancel the old toast, build with
		// LENGTH_LONG and then reset to LENGTH_SHORT, so each toast shown here is short.
		if (obj != null && mToast == null) {
			mToast = Toast.makeText(AppApplication.INSTANCE, "", Toast.LENGTH_SHORT);
		} else if (obj != null) {
			mToast.cancel();
			mToast = Toast.makeText(AppApplication.INSTANCE, "", Toast.LENGTH_LONG);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		
		if (obj != null) {
			mToast.setGravity(Gravity.CENTER, 0, 0);
			if (obj instanceof CharSequence){
				// An empty string shows nothing, though the old toast was still cancelled and a
				// new one built.
				if (!obj.equals("")) {
					mToast.setText((CharSequence) obj);
					mToast.show();
				}
			} else if (obj instanceof Integer){
				mToast.setText((Integer) obj);
				mToast.show();
			} else if (obj instanceof View){
				mToast.setView((View) obj);
				mToast.show();
			}
		}
	}
	
	/**
	 * 自定义显示时间
	 * 可以传字符串（注意必须为非资源id的字符串），Integer类型则默认是StringResId，View类型则默认是CustomXmlView
	 * @param obj
	 * @param duration
	 */
	public static void show(Object obj, int duration) {
		// Same flow as show(Object), but duration goes to makeText and setDuration on every call.
		if (obj != null && mToast == null) {
			mToast = Toast.makeText(AppApplication.INSTANCE, "", duration);
		} else if (obj != null) {
			mToast.cancel();
			mToast = Toast.makeText(AppApplication.INSTANCE, "", duration);
			mToast.setDuration(duration);
		}
		
		if (obj != null) {
			mToast.setGravity(Gravity.CENTER, 0, 0);
			if (obj instanceof CharSequence){
				if (!obj.equals("")) {
					mToast.setText((CharSequence) obj);
					mToast.show();
				}
			} else if (obj instanceof Integer){
				mToast.setText((Integer) obj);
				mToast.show();
			} else if (obj instanceof View){
				mToast.setView((View) obj);
				mToast.show();
			}
		}
	}
}
