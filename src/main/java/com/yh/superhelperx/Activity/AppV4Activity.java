/*
 * Base for AppCompatActivity screens, with the same bindings to AppApplication as the
 * plain-Activity base. setContentView scales each layout, permission answers reach
 * PermissionsManager, and registered receivers are tracked per receiver class. The screen's
 * callback sits in the application registry under its class; onDestroy clears that entry and
 * unregisters every stored receiver. delayed() fires only if this screen is still the most
 * recently resumed one, and startVerifyActivity launches a screen by class.
 */
package com.yh.superhelperx.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.yh.superhelperx.app.AppApplication;
import com.yh.superhelperx.app.AppCallBack;
import com.yh.superhelperx.app.AppCycle;
import com.yh.superhelperx.app.AppInterface;
import com.yh.superhelperx.http.Http;
import com.yh.superhelperx.permission.PermissionsManager;
import com.yh.superhelperx.permission.PermissionsResultAction;
import com.yh.superhelperx.receiver.AppReceiver;
import com.yh.superhelperx.scale.ScaleScreenHelperFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 界面基类（androidx）
 */
public abstract class AppV4Activity extends AppCompatActivity implements AppInterface {

    /**
     * One receiver per receiver class; a later add of the same class replaces the map entry.
     * onDestroy unregisters what the map holds.
     */
    protected Map<Class<? extends AppReceiver>, BroadcastReceiver> receivers = new HashMap<>();

    /**
     * 布局按设计稿缩放后再设为内容
     */
    @Override
    public void setContentView(int layoutResID) {
        // With a null parent the root's layout_ attributes are dropped; the view group the scale
        // helper returns is what gets shown.
        super.setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getLayoutInflater().inflate(layoutResID, null)));
    }

    public Context getContext() {
        return this;
    }

    /**
     * Empty: the given cycle is not kept.
     */
    @Override
    public void setAppCycle(AppCycle appCycle) {
    }

    @Override
    public AppApplication getAppApplication() throws Exception {
        return (AppApplication) getApplication();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //跟踪日志
        Http.getInstance().logSkip(this.getClass().toString() + "->show: %s", this.getClass());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionsManager hears the result first, then the AppCompat handling runs.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void permission(String[] permissions, PermissionsResultAction permissionsResultAction) {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, permissionsResultAction);
    }

    @Override
    protected void onDestroy() {
        // An exception, for example from the AppApplication cast, ends this cleanup early, but
        // super.onDestroy below still runs.
        try {
            getAppApplication().removeAppCallBack(this.getClass());
            for (BroadcastReceiver receiver : receivers.values()) unregisterReceiver(receiver);
            receivers.clear();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void addReceiver(AppReceiver appReceiver) {
        // Registration comes before storing. The filter holds just the one action that
        // createAction() returns.
        registerReceiver(appReceiver, new IntentFilter(appReceiver.createAction()));
        receivers.put(appReceiver.getClass(), appReceiver);
    }

    @Override
    public void removeReceiver(Class<? extends AppReceiver> receiverClass) {
        try {
            // Exceptions are swallowed, so an unknown receiver class makes this a no-op.
            unregisterReceiver(receivers.remove(receiverClass));
        } catch (Exception e) {
        }
    }

    @Override
    public void setAppCallBack(AppCallBack appCallBack) {
        try {
            // Kept under this screen's class until onDestroy removes it, so other screens can look
            // it up by that class.
            getAppApplication().addAppCallBack(this.getClass(), appCallBack);
        } catch (Exception e) {
        }
    }

    @Override
    public AppCallBack getAppCallBack(Class<?> cls) {
        try {
            return getAppApplication().getAppCallBack(cls);
        } catch (Exception e) {
            // null also when the cast to AppApplication fails.
            return null;
        }
    }

    @Override
    public void delayed(long delay, final OnDelayedEnd onDelayedEnd) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Compared at the end of the delay with the last resumed activity. If a newer
                // screen was resumed, or this one is gone from the list, the action is dropped.
                if (AppApplication.INSTANCE.currentActivity() == AppV4Activity.this) onDelayedEnd.onEnd();
            }
        }, delay);
    }

    @Override
    public void startVerifyActivity(Class<?> cls) {
        startVerifyActivity(cls, new Intent());
    }

    @Override
    public void startVerifyActivity(Class<?> cls, Intent intent) {
        // Any component already on the intent is overwritten by setClass; the extras stay.
        startActivity(intent.setClass(this, cls));
    }
}
