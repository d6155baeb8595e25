/*
 * Loads which of the asked permissions are not yet granted, calls back at once when none are
 * missing, and otherwise queues the callback and asks the system through the caller's activity or
 * fragment with request code 1. The single shared instance keeps the list of waiting callbacks.
 * notifyPermissionsChange must be called with the system's result for those callbacks to fire. One
 * result is applied to every queued callback, whichever request queued it.
 */
package com.yh.superhelperx.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * 权限管理：已授予时直接回调，否则申请并在结果到达时回调
 */
public final class PermissionsManager {

    private static final PermissionsManager INSTANCE = new PermissionsManager();

    /**
     * Callbacks waiting for a system result; request fills it and notifyPermissionsChange empties
     * it.
     */
    private final List<PermissionsResultAction> pendingActions = new ArrayList<>();

    private PermissionsManager() {
    }

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        request(activity, permissions, action, denied -> activity.requestPermissions(denied, 1));
    }

    public void requestPermissionsIfNecessaryForResult(android.app.Fragment fragment, String[] permissions, PermissionsResultAction action) {
        request(fragment.getActivity(), permissions, action, denied -> fragment.requestPermissions(denied, 1));
    }

    public void requestPermissionsIfNecessaryForResult(androidx.fragment.app.Fragment fragment, String[] permissions, PermissionsResultAction action) {
        // requireContext throws if the androidx fragment is not attached to a context.
        request(fragment.requireContext(), permissions, action, denied -> fragment.requestPermissions(denied, 1));
    }

    /**
     * 全部已授予时直接回调，否则由 ask 申请未授予的，回调等到结果
     */
    private void request(Context context, String[] permissions, PermissionsResultAction action, Consumer<String[]> ask) {
        String[] denied = denied(context, permissions);
        if (denied.length == 0) {
            action.onGranted();
        } else {
            // The callback is queued before the request is sent and stays queued until
            // notifyPermissionsChange runs.
            pendingActions.add(action);
            ask.accept(denied);
        }
    }

    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        // The list is copied and cleared before the loop, so a callback that starts a new request
        // queues into the emptied list rather than the one being iterated.
        List<PermissionsResultAction> actions = new ArrayList<>(pendingActions);
        pendingActions.clear();
        for (PermissionsResultAction action : actions) {
            String refused = null;
            // The first refused permission wins, and a length mismatch is cut to the shorter
            // array. Example: [CAMERA, STORAGE] with [GRANTED, DENIED] calls onDenied("STORAGE").
            // Empty arrays call onGranted.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refused = permissions[i];
                    break;
                }
            }
            if (refused == null) action.onGranted();
            else action.onDenied(refused);
        }
    }

    /**
     * Returns the permissions not granted in input order; an empty input gives an empty array.
     */
    private String[] denied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                denied.add(permission);
        }
        return denied.toArray(new String[0]);
    }
}
