/*
 * Contract that every screen base class fulfils: a lifecycle hook, the application object,
 * permission requests, broadcast receivers tracked by class, callbacks stored in the application
 * under the registering class, a delayed action and activity starts.
 */
package com.yh.superhelperx.app;

import android.content.Intent;

import com.yh.superhelperx.permission.PermissionsResultAction;
import com.yh.superhelperx.receiver.AppReceiver;

/**
 * 界面基础接口
 */
public interface AppInterface {

    void setAppCycle(AppCycle appCycle);

    AppApplication getAppApplication() throws Exception;

    void permission(String[] permissions, PermissionsResultAction permissionsResultAction);

    void addReceiver(AppReceiver appReceiver);

    void removeReceiver(Class<? extends AppReceiver> receiverClass);

    void setAppCallBack(AppCallBack appCallBack);

    /**
     * In AppV4Fragment, looks up the callback that was stored under cls through setAppCallBack.
     */
    AppCallBack getAppCallBack(Class<?> cls) throws Exception;

    void delayed(long delay, OnDelayedEnd onDelayedEnd);

    void startVerifyActivity(Class<?> cls);

    void startVerifyActivity(Class<?> cls, Intent intent);

    interface OnDelayedEnd {
        void onEnd();
    }
}
