package com.app.utils.util;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;

/**
 * Static helpers that read app and device identity. Except getDeviceInfo, getManufacturerModel,
 * getSdkVersion and the methods taking a Context, they use the context held by AppContext, which
 * must be set first.
 */
public class DeviceUtil {
    private static String versionName;
    private static int versionCode;

    /**
     * The name is cached after the first successful lookup, but an empty name is looked up again
     * on every call. If the lookup fails, "error" is cached and returned from then on.
     */
    public static String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            try {
                versionName = AppContext.getInstance().getContext().getPackageManager().
                        getPackageInfo(AppContext.getInstance().getContext().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionName = "error";
            }
        }
        return versionName;
    }

    /**
     * Zero means "not yet read", so a failed lookup leaves 0 and is retried on the next call.
     */
    public static int getVersionCode() {
        if (versionCode == 0) {
            try {
                versionCode = AppContext.getInstance().getContext().getPackageManager().
                        getPackageInfo(AppContext.getInstance().getContext().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = 0;
            }
        }
        return versionCode;
    }

    private static String deviceId;
    /**
     * Without READ_PHONE_STATE the cache is reset to "", so a later grant leads to a fresh read. A
     * null from the telephony service also counts as empty and is retried.
     */
    public static String getDeviceId() {
        if (ContextCompat.checkSelfPermission(AppContext.getInstance().getContext(), Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED) {
            if(TextUtils.isEmpty(deviceId)){
                TelephonyManager tm = (TelephonyManager) AppContext.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
                if(tm!=null)
                    deviceId = tm.getDeviceId();
            }
        }else{
            deviceId = "";
        }
        return deviceId;
    }

    public static String getDeviceInfo() {
        String model = android.os.Build.MODEL;
        String release = android.os.Build.VERSION.RELEASE;
        String sdk = android.os.Build.VERSION.SDK;
        // Model, release and SDK joined by "--", e.g. "M--9--28".
        return model + "--" + release + "--" + sdk;
    }

    public static String getManufacturerModel() {
        String model = android.os.Build.MODEL;
        String manufacturer = android.os.Build.MANUFACTURER;
        // Manufacturer and model are joined with no separator.
        return manufacturer + model;
    }

    static private int sdkVersion;

    public static int getSdkVersion() {
        if (sdkVersion == 0) {
            sdkVersion = Build.VERSION.SDK_INT;
        }
        return sdkVersion;
    }

    /**
     * "sim" means "not yet read". After a successful read the result is kept, even if it is null.
     * If the read throws, the value stays "sim" and is retried next call.
     */
    private static String subscriberId = "sim";

    public static String getSubscriberId2() {
        if (TextUtils.equals(subscriberId, "sim")) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) AppContext.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
                subscriberId = telephonyManager.getSubscriberId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return subscriberId;
    }

    /**
     * Returns true only when the package manager knows the package. A null context or an empty
     * name returns false without a lookup.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * Starts the first launcher activity of the package. Does nothing if the package is unknown or
     * has no launcher activity.
     */
    public static void launchApp(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return;
        }
        // 通过查询，获取到将要启动的Activity
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageInfo.packageName);
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        // 没有启动页的应用不做处理
        ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
        if (ri != null) {
            String pkgName = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;
            // 组装一个Intent出来
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // 设置Component
            ComponentName cn = new ComponentName(pkgName, className);
            intent.setComponent(cn);
            // NEW_TASK is needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
