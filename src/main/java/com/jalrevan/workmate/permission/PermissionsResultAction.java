/*
 * Receives a permission request's outcome; each request triggers at most one of these methods.
 */
package com.jalrevan.workmate.permission;

/**
 * 权限申请的结果：全部获准时 onGranted，有一项被拒时 onDenied(该权限)
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
