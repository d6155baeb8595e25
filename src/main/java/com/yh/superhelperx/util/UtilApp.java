/*
 * Reads this application's display label and package name from the shared AppApplication.INSTANCE.
 */
package com.yh.superhelperx.util;

import com.yh.superhelperx.app.AppApplication;

/**
 * 应用信息
 */
public final class UtilApp {

    private UtilApp() {
    }

    public static String appName() {
        // loadLabel resolves the label, which may be a resource, through the package manager.
        return AppApplication.INSTANCE.getApplicationInfo().loadLabel(AppApplication.INSTANCE.getPackageManager()).toString();
    }

    public static String packageName() {
        return AppApplication.INSTANCE.getPackageName();
    }
}
