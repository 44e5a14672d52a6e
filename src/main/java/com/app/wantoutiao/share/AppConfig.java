/*
 * Reports whether the device is on Wi-Fi or mobile data by reading the active network and storing
 * the result in the shared static networkType. When no network is active, or a mobile network has
 * no extra info, the previously stored value is returned, which starts at 0.
 */
package com.app.wantoutiao.share;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.app.wantoutiao.app.AppApplication;

public class AppConfig {
    /** 网络连接类型*/
    public static final int WIFI = 1;
    public static final int MOBILE = 2;
    public static int networkType = 0;

    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            // With no active network the last detected type is kept rather than reset, so it can
            // still report WIFI or MOBILE after disconnection.
            return networkType;
        }

        int type = networkInfo.getType();
        if (type == ConnectivityManager.TYPE_MOBILE) { // 连接方式为GPRS
            // A mobile connection only counts when its extra info is non-empty; otherwise
            // networkType keeps whatever it held before.
            if (!TextUtils.isEmpty(networkInfo.getExtraInfo())) {
                networkType = MOBILE;
            }
        } else if (type == ConnectivityManager.TYPE_WIFI) { // 连接方式为wifi
            networkType = WIFI;
        }

        return networkType;
    }
}
