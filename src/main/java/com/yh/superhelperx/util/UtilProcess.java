/*
 * Finds the current process name by matching this process's pid against the running app process
 * list, and checks it against the package name. verifyProcess is true only in a process named
 * exactly like the package.
 */
package com.yh.superhelperx.util;

import android.app.ActivityManager;
import android.content.Context;

import com.yh.superhelperx.app.AppApplication;

import java.util.List;

/**
 * 进程相关
 */
public final class UtilProcess {
	
	/**
	 * 当前进程校验
	 */
	public static boolean verifyProcess() {
		String processName = getProcessName();
		// False both when the name cannot be found and when it differs in any way, such as an
		// extra suffix.
		return processName != null && processName.equals(UtilApp.packageName());
	}
	
	/**
	 * 获取当前的进程名
	 */
	public static String getProcessName() {
		ActivityManager activityManager = (ActivityManager)AppApplication.INSTANCE.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
		// Null is returned when the list is unavailable or holds no entry for this pid.
		if(procList == null){
			return null;
		}
		for(ActivityManager.RunningAppProcessInfo item : procList){
			if(item.pid == android.os.Process.myPid()){
				return item.processName;
			}
		}
		return null;
	}

}
