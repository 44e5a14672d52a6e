/*
 * Checks whether the app named by packageName is installed on the device, optionally caching the
 * answer as "0" (installed) or "1" (not installed).
 */
package com.app.wantoutiao.bean;

import android.text.TextUtils;

import com.app.utils.util.DeviceUtil;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.router.AppConstants;

public class InstallBean {
    protected String packageName;
    //是否安装,0已安装，1未安装
    protected String isInstall;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public InstallBean() {
    }

    public InstallBean(String packageName) {
        this.packageName = packageName;
    }

    public boolean isinstall() {
        // When AppConstants.maxRetryCount is nonzero, every call queries the device and isInstall
        // is neither read nor written. When it is zero, the first query result is stored and
        // reused on later calls.
        if (AppConstants.maxRetryCount != 0) {
            return DeviceUtil.isAppInstalled(AppApplication.getInstance(), packageName);
        }
        if (TextUtils.isEmpty(isInstall)) {
            isInstall = DeviceUtil.isAppInstalled(AppApplication.getInstance(), packageName) ? "0" : "1";
        }
        return TextUtils.equals(isInstall, "0");
    }
}
