package com.app.wantoutiao.base;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.app.wantoutiao.app.AppApplication;

import java.util.ArrayList;

/**
 * 运行时权限: 检查权限, 并由当前在前台的页面申请权限, 结果交给回调
 */
public class PermissionHelper extends FragmentActivity {

    private static final int REQUEST_PERMISSIONS = 0x7f;
    private static PermissionHelper current;
    private static PermissionCallback pendingCallback;
    private static String[] pendingPermissions;

    //请求进行中
    public boolean loading;
    public boolean isRequesting;

    public interface PermissionCallback {
        void onGranted();

        void onDenied(ArrayList<String> deniedPermissions);
    }

    public static boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(AppApplication.getInstance(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(String[] permissions, PermissionCallback callback) {
        if (current == null || current.isFinishing()) {
            return;
        }
        pendingCallback = callback;
        pendingPermissions = permissions;
        ActivityCompat.requestPermissions(current, permissions, REQUEST_PERMISSIONS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS || pendingCallback == null) {
            return;
        }
        PermissionCallback callback = pendingCallback;
        String[] requested = pendingPermissions;
        pendingCallback = null;
        pendingPermissions = null;
        ArrayList<String> denied = new ArrayList<>();
        if (grantResults.length == 0) {
            if (requested != null) {
                for (String permission : requested) {
                    denied.add(permission);
                }
            }
            callback.onDenied(denied);
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(denied);
        }
    }
}
