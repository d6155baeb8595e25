package com.yh.superhelperx.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理：已授予时直接回调，否则申请并在结果到达时回调
 */
public final class PermissionsManager {

    private static final PermissionsManager INSTANCE = new PermissionsManager();

    private final List<PermissionsResultAction> pendingActions = new ArrayList<>();

    private PermissionsManager() {
    }

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        String[] denied = denied(activity, permissions);
        if (denied.length == 0) {
            action.onGranted();
        } else {
            pendingActions.add(action);
            activity.requestPermissions(denied, 1);
        }
    }

    public void requestPermissionsIfNecessaryForResult(android.app.Fragment fragment, String[] permissions, PermissionsResultAction action) {
        String[] denied = denied(fragment.getActivity(), permissions);
        if (denied.length == 0) {
            action.onGranted();
        } else {
            pendingActions.add(action);
            fragment.requestPermissions(denied, 1);
        }
    }

    public void requestPermissionsIfNecessaryForResult(androidx.fragment.app.Fragment fragment, String[] permissions, PermissionsResultAction action) {
        String[] denied = denied(fragment.requireContext(), permissions);
        if (denied.length == 0) {
            action.onGranted();
        } else {
            pendingActions.add(action);
            fragment.requestPermissions(denied, 1);
        }
    }

    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        List<PermissionsResultAction> actions = new ArrayList<>(pendingActions);
        pendingActions.clear();
        for (PermissionsResultAction action : actions) {
            String refused = null;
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

    private String[] denied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                denied.add(permission);
        }
        return denied.toArray(new String[0]);
    }
}
