/*
 * Reports whether this application's installed package exposes at least one signing certificate.
 * On API 28 and later it reads signingInfo; on older releases it reads the signatures field. Any
 * exception, a missing signingInfo or an empty array gives false.
 */
package com.yh.superhelperx.sign;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.yh.superhelperx.app.AppApplication;

/**
 * 签名校验：本应用安装的包须带有签名证书
 */
public final class SignChecker {

    private SignChecker() {
    }

    public static boolean check(Object caller) {
        try {
            PackageManager packageManager = AppApplication.INSTANCE.getPackageManager();
            String packageName = AppApplication.INSTANCE.getPackageName();
            Signature[] signatures;
            // GET_SIGNING_CERTIFICATES and signingInfo exist from API 28; older releases only
            // offer GET_SIGNATURES.
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            } else {
                signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            }
            return signatures != null && signatures.length > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
