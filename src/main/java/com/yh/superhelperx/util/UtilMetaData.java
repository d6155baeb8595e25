/*
 * Reads a string entry from the application's manifest meta-data, falling back to a
 * caller-supplied default.
 */
package com.yh.superhelperx.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.yh.superhelperx.app.AppApplication;

/**
 * 获取AndroidManifest中的metadata配置中的内容
 */
public final class UtilMetaData {
	
	private UtilMetaData() {
		
	}
	
	/**
	 * The default comes back when the package lookup fails, when the manifest has no meta-data
	 * bundle, or when Bundle.getString finds no string under the key.
	 */
	public static String applicationMetaData(String name, String defaultValue){
		String value = defaultValue;
		try {
			ApplicationInfo appInfo = AppApplication.INSTANCE.getPackageManager().getApplicationInfo(AppApplication.INSTANCE.getPackageName(),PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			if ( null != metaData) {
				value = metaData.getString(name, defaultValue);
			}
		}catch (PackageManager.NameNotFoundException e) {
			//忽略处理
		}
		return value;
	
	}
}
