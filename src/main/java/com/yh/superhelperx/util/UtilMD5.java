/*
 * Computes the MD5 digest of a string and writes it as lowercase hexadecimal, optionally hashing
 * repeatedly. MD5Encode encodes and digests the text, then byteArrayToHexString turns each byte
 * into two characters via byteToHexString and the hexDigits table.
 */
package com.yh.superhelperx.util;

import java.security.MessageDigest;

 /**
  * 生成MD5摘要
  */ 
public final class UtilMD5
{
	private UtilMD5(){
		
	}
	
	private final static String[] hexDigits = { "0", "1", "2", "3", "4", "5","6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
	 
	/**
	 * MD5加密
	 */
	public static String MD5Encode(String origin, String charsetname){
	    String resultString = null;
		try{
	      resultString = new String(origin);
	      MessageDigest md = MessageDigest.getInstance("MD5");
	      // A null or empty charset name uses the platform default encoding; any failure, such as
	      // an unknown charset or a null origin, yields null.
	      if (charsetname == null || "".equals(charsetname))
	        resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
	      else
	        resultString = byteArrayToHexString(md.digest(resultString.getBytes(charsetname)));
		} catch (Exception e) {
			//忽略处理
			resultString = null;
	    }
	    return resultString;
	}
	
	/**
	 * 多次MD5加密
	 */
	public static String MD5EncodeCount(String str, String charsetname, int number){
	    // Each round hashes the previous round's hex text; a number of zero or less returns str
	    // unchanged, and a null from any round stays null.
	    for (int i = 0; i < number; i++) {
	      str = MD5Encode(str, charsetname);
	    }

	    return str;
	}
	  
	private static String byteArrayToHexString(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
	    for (int i = 0; i < b.length; i++) {
	      resultSb.append(byteToHexString(b[i]));
	    }
	    return resultSb.toString();
	}
	
	private static String byteToHexString(byte b){
	    int n = b;
	    // Bytes are signed, so negatives move into 0..255; byte -1 becomes 255, giving d1 15 and
	    // d2 15, that is "ff".
	    if (n < 0)
	    	n += 256;
	    int d1 = n / 16;
	    int d2 = n % 16;
	    return hexDigits[d1] + hexDigits[d2];
	}
}
