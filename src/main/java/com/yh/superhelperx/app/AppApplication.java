/*
 * An Application base that keeps a list of live activities, a registry of callbacks keyed by
 * class, and a start-up permission check. Lifecycle callbacks add each created activity, move it
 * to the end when it resumes and drop it when it is destroyed, so the last element is the screen
 * most recently resumed. currentActivity, hasActivity and the finish methods all read this list.
 * initAppRoot checks the app's runtime permissions; it reports success after a delay, asks once,
 * or reports failure.
 */
package com.yh.superhelperx.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用基类：存活界面栈、回调注册表、启动检查
 */
public class AppApplication extends Application {

    /**
     * Set in onCreate, and null before then.
     */
    public static AppApplication INSTANCE;

    /**
     * Holds each activity from creation until onActivityDestroyed removes it.
     */
    private final List<Activity> activities = new ArrayList<>();
    private final Map<Class<?>, AppCallBack> appCallBacks = new HashMap<>();
    /**
     * Set on the first request, so the system dialog is asked for at most once per process.
     */
    private boolean permissionsAsked;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A new activity goes to the end at creation, before it resumes.
                activities.add(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed screen is the current one.
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 启动检查：应用声明的权限全部授予后，延时回调成功；未授予时先申请一次，之后回调失败
     */
    public void initAppRoot(final Activity activity, final OnAppRootCallBack callBack, long delay) {
        // Example: with one runtime permission granted and another denied, denied holds only the
        // second, and only that one is requested.
        final List<String> denied = deniedPermissions();
        if (denied.isEmpty()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the activity is finishing when the delay ends, neither onSuccess nor
                    // onFail is called.
                    if (!activity.isFinishing()) callBack.onSuccess();
                }
            }, delay);
        } else if (!permissionsAsked) {
            // The answer to the system dialog brings the activity back to onResume, which checks again.
            permissionsAsked = true;
            // Request code 0. The answer goes to the activity, and the check finishes only when
            // this method is called again.
            activity.requestPermissions(denied.toArray(new String[0]), 0);
        } else {
            // Reached on any call after the first request while some permission is still denied.
            callBack.onFail();
        }
    }

    private List<String> deniedPermissions() {
        List<String> denied = new ArrayList<>();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    // Only runtime permissions that are not granted are collected; normal
                    // permissions are granted at install.
                    if (isDangerous(permission) && ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                        denied.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // If the package info cannot be read the list stays empty, which initAppRoot treats as
        // everything granted.
        return denied;
    }

    /**
     * 运行时授予的权限；安装时即授予的不必检查
     */
    private boolean isDangerous(String permission) {
        try {
            // The mask strips the flag bits, so only the base protection level is compared.
            return (getPackageManager().getPermissionInfo(permission, 0).protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            // A permission the system does not know is counted as runtime, so it is still checked.
            return true;
        }
    }

    public Activity currentActivity() {
        // null when no activity is alive.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public boolean hasActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // Exact class match; subclasses do not count.
            if (activity.getClass() == cls) return true;
        }
        return false;
    }

    public void finishActivity(Class<?> cls) {
        // A copy is walked so the list can change while activities finish without breaking the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) activity.finish();
        }
    }

    /**
     * 只保留该类的界面
     */
    public void retainActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            // finish() only requests the close; entries leave the list later, when each activity
            // is destroyed.
            if (activity.getClass() != cls) activity.finish();
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void appExit() {
        finishAllActivity();
    }

    public void addAppCallBack(Class<?> cls, AppCallBack appCallBack) {
        // One callback per class; a second put for the same class replaces the first.
        appCallBacks.put(cls, appCallBack);
    }

    public void removeAppCallBack(Class<?> cls) {
        appCallBacks.remove(cls);
    }

    public AppCallBack getAppCallBack(Class<?> cls) {
        return appCallBacks.get(cls);
    }

    public interface OnAppRootCallBack {
        void onSuccess();

        void onFail();
    }
}
