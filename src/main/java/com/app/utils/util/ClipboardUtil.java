package com.app.utils.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

public class ClipboardUtil {

    public static void copyToClipboard(String source, Context context) {
        if (TextUtils.isEmpty(source) || context == null) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Leading and trailing whitespace is trimmed before copying.
        clipboardManager.setText(source.trim());
    }

    public static boolean hasAppDataDir(String appName){
        // Checks only whether that directory path exists.
        return new File("/data/data/"+appName).exists();
    }
    /**应用是否在后台；找不到本应用进程时也返回true*/
    public static boolean isAppInBackground(Context context) {
        // Only the process named exactly like the package is checked. Any importance other than
        // IMPORTANCE_BACKGROUND counts as not in the background.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> run = am.getRunningAppProcesses();
        //遍历进程列表
        for (ActivityManager.RunningAppProcessInfo runningProcess : run) {
            if (runningProcess.processName.equals(context.getPackageName())) {
                return runningProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            }
        }
        return true;
    }
}
