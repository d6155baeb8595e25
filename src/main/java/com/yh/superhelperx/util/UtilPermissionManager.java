/*
 * Opens the system app-details settings page for this package, where its permissions can be
 * changed, starting it from the activity returned by currentActivity.
 */
package com.yh.superhelperx.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.yh.superhelperx.app.AppApplication;

/**
 * 打开本应用的权限设置
 */
public final class UtilPermissionManager {

    private UtilPermissionManager() {
    }

    public static void show() {
        Activity activity = AppApplication.INSTANCE.currentActivity();
        // The package: URI selects this app's own details page.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", UtilApp.packageName(), null)));
    }
}
