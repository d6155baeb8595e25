/*
 * Callback told either that all asked permissions are granted or which one was refused.
 */
package com.yh.superhelperx.permission;

/**
 * 权限请求结果
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
