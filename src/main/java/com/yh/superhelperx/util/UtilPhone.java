/*
 * Reads telephony details through a TelephonyManager taken from the application context: the line
 * number, a carrier label chosen by subscriber ID prefix, and a multi-line dump of device and SIM
 * properties. Each public method looks the service up again through getTelephonyManager.
 */
package com.yh.superhelperx.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.yh.superhelperx.app.AppApplication;

/**
 * 手机相关信息类
 */
public final class UtilPhone {
	
	private UtilPhone() {
		
	}
	
	/**
	 * 获取TelephonyManager
	 */
	private static TelephonyManager getTelephonyManager(){
		return (TelephonyManager)AppApplication.INSTANCE.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	/**
	 * 获取手机号码
	 */
	public static String getPhoneNumber(){
		// Returns whatever the platform reports, which may be null; nothing is caught here.
		return getTelephonyManager().getLine1Number();
	}
	
	/**
	 * 获取运营商
	 */
	public static String getFacilitator(){
		// "N/A" stays the result when no prefix matches, or when reading fails, including a null
		// ID throwing on startsWith.
		String result = "N/A";
		try{
			String imsi = getTelephonyManager().getSubscriberId();
			// The first five digits of the subscriber ID pick the label; 46000 and 46002 share one
			// label.
			if( imsi.startsWith("46000") || imsi.startsWith("46002") ){
				result = "\ufffd\u0439\ufffd\ufffd\u01b6\ufffd";
			} else if(imsi.startsWith("46001")){
				result = "\ufffd\u0439\ufffd\ufffd\ufffd\u0368";
			} else if(imsi.startsWith("46003")){
				result = "\ufffd\u0439\ufffd\ufffd\ufffd\ufffd\ufffd";
			}
		}catch (Exception e) {
			//忽略处理
		}
		return result;
	}
	
	/**
	 * 获取手机信息
	 */
	public static String getPhoneInfo(Context context) { 
		// Each property is appended with a leading newline, so the result starts with a line
		// break; nothing is caught, so a failure from any getter reaches the caller.
		TelephonyManager mTelephonyMgr = getTelephonyManager();
		String result = ""; 
		result += "\nDeviceId(IMEI) = " + mTelephonyMgr.getDeviceId(); 
		result += "\nDeviceSoftwareVersion = " + mTelephonyMgr.getDeviceSoftwareVersion(); 
		result += "\nLine1Number = " + mTelephonyMgr.getLine1Number(); 
		result += "\nNetworkCountryIso = " + mTelephonyMgr.getNetworkCountryIso(); 
		result += "\nNetworkOperator = " + mTelephonyMgr.getNetworkOperator(); 
		result += "\nNetworkOperatorName = " + mTelephonyMgr.getNetworkOperatorName(); 
		result += "\nNetworkType = " + mTelephonyMgr.getNetworkType(); 
		result += "\nPhoneType = " + mTelephonyMgr.getPhoneType(); 
		result += "\nSimCountryIso = " + mTelephonyMgr.getSimCountryIso(); 
		result += "\nSimOperator = " + mTelephonyMgr.getSimOperator(); 
		result += "\nSimOperatorName = " + mTelephonyMgr.getSimOperatorName(); 
		result += "\nSimSerialNumber = " + mTelephonyMgr.getSimSerialNumber(); 
		result += "\nSimState = " + mTelephonyMgr.getSimState(); 
		result += "\nSubscriberId(IMSI) = " + mTelephonyMgr.getSubscriberId(); 
		result += "\nVoiceMailNumber = " + mTelephonyMgr.getVoiceMailNumber(); 
		return result; 
	} 

}
