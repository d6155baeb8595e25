/*
 * Base androidx fragment that implements the screen contract. It inflates layoutId(), binds
 * @BoundView fields and scales the view tree once the activity exists, logs each resume and routes
 * permission results to PermissionsManager. Receivers are registered on the host activity and
 * tracked by receiver class, while callbacks live in the application under this fragment's class.
 * onDetach undoes both before calling UtilClear.clear.
 */
package com.yh.superhelperx.fragment;

import androidx.fragment.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yh.superhelperx.app.AppApplication;
import com.yh.superhelperx.app.AppCallBack;
import com.yh.superhelperx.app.AppCycle;
import com.yh.superhelperx.app.AppInterface;
import com.yh.superhelperx.bound.BoundViewHelper;
import com.yh.superhelperx.http.Http;
import com.yh.superhelperx.permission.PermissionsManager;
import com.yh.superhelperx.permission.PermissionsResultAction;
import com.yh.superhelperx.receiver.AppReceiver;
import com.yh.superhelperx.scale.ScaleScreenHelperFactory;
import com.yh.superhelperx.util.UtilClear;

import java.util.HashMap;
import java.util.Map;

/**
 * 碎片类（androidx）
 *
 */
public abstract class AppV4Fragment extends Fragment implements AppInterface {

    /**
     * Layout resource that onCreateView inflates without attaching it to the container.
     */
    protected abstract int layoutId();

    /**
     * Keyed by receiver class, so that removeReceiver can find the instance to unregister.
     */
    protected Map<Class<? extends AppReceiver>, BroadcastReceiver> receivers = new HashMap<>();//receivers

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(layoutId(), container, false);
    }

    @Override
    public void setAppCycle(AppCycle appCycle) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The nesting makes binding run first, and it hands the root view on to scaling; any
        // failure in either is swallowed.
        try {
            //缩放屏幕——必须放在最后位置
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) BoundViewHelper.boundView(this, this.getView()));
        } catch (Exception e) {
        }
    }

    @Override
    public AppApplication getAppApplication() throws Exception {
        // getActivity() returns null while detached, so this throws then and callers that catch
        // Exception fall back.
        return (AppApplication) this.getActivity().getApplication();
    }

    @Override
    public void onResume() {
        super.onResume();
        //跟踪日志
        Http.getInstance().logSkip(this.getClass().toString() + "->show: %s", this.getClass());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //权限请求结果
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /*
     *
     * 多类权限请求
     *
     */
    @Override
    public void permission(final String[] permissions, PermissionsResultAction permissionsResultAction) {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, permissionsResultAction);
    }

    @Override
    public void onDetach() {
        // The callback is removed and receivers are unregistered while getActivity() still returns
        // the host; the first exception skips the remaining steps, including clearing the map.
        try {
            this.getAppApplication().removeAppCallBack(this.getClass());
            for (BroadcastReceiver receiver : receivers.values())
                this.getActivity().unregisterReceiver(receiver);
            receivers.clear();
        } catch (Exception e) {
        }
        UtilClear.clear(this);
        super.onDetach();
    }

    @Override
    public void addReceiver(final AppReceiver appReceiver) {
        try {
            // Registers on the host activity with a filter for the receiver's own action; if
            // registering throws, nothing is tracked.
            this.getActivity().registerReceiver(appReceiver, new IntentFilter(appReceiver.createAction()));
            receivers.put(appReceiver.getClass(), appReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void removeReceiver(Class<? extends AppReceiver> receiverClass) {
        try {
            // If unregistering throws, the map entry stays.
            this.getActivity().unregisterReceiver(receivers.get(receiverClass));
            receivers.remove(receiverClass);
        } catch (Exception e) {
        }
    }

    @Override
    public void setAppCallBack(final AppCallBack appCallBack) {
        try {
            // The callback is stored under this fragment's runtime class, which is the same key
            // that getAppCallBack() and onDetach use.
            this.getAppApplication().addAppCallBack(this.getClass(), appCallBack);
        } catch (Exception e) {
        }
    }

    /**
     * 本碎片注册的回调
     */
    public AppCallBack getAppCallBack() {
        return getAppCallBack(this.getClass());
    }

    @Override
    public AppCallBack getAppCallBack(final Class<?> cls) {
        try {
            // Returns null when the fragment is detached or the lookup throws.
            return this.getAppApplication().getAppCallBack(cls);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void delayed(final long delay, final OnDelayedEnd onDelayedEnd) {
        // A Handler built without a Looper binds to the calling thread's Looper, so this must be
        // called from a thread that has one, normally the main thread.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // onEnd runs only if the host is still the application's current activity, so
                    // a closed or covered screen skips it; exceptions from onEnd are swallowed.
                    if (AppApplication.INSTANCE.currentActivity() == AppV4Fragment.this.getActivity())//Activity未被用户主动销毁
                        onDelayedEnd.onEnd();
                } catch (Exception e) {
                }
            }
        }.sendEmptyMessageDelayed(0, delay);
    }

    @Override
    public void startVerifyActivity(final Class<?> cls) {
        startVerifyActivity(cls, new Intent());
    }

    @Override
    public void startVerifyActivity(final Class<?> cls, final Intent intent) {
        // The caller's intent is reused with its target set to cls, so its extras carry over.
        startActivity(intent.setClass(this.getActivity(), cls));
    }

}
