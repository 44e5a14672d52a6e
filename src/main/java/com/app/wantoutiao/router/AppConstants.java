package com.app.wantoutiao.router;

import android.os.Environment;

import java.io.File;

/**
 * 描述: 全局常量与运行时开关
 */
public class AppConstants {

    public static final String fileSeparator = File.separator;
    //应用根目录
    public static String appRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + fileSeparator + "com.app.wantoutiao";
    //数据目录
    public static String appDataDir = appRootDir + fileSeparator + "data";
    //安装包下载目录
    public static String apkDir = appRootDir + fileSeparator + "apk";
    //保存的图片
    public static String imgDir = appRootDir + fileSeparator + "image";
    //图片缓存
    public static String imgCacheDir = appDataDir + fileSeparator + "imgCache";
    public static String okhttpImgDir = appDataDir + fileSeparator + "okhttpCache";
    //离线文本
    public static String offLineDir = appDataDir + fileSeparator + "offline";

    public static final long oneDayMillis = 24 * 60 * 60 * 1000L;

    public static boolean isShowGuide = true;
    public static boolean isDebugEnabled;
    public static boolean isStatEnabled;
    public static boolean isCrashReportEnabled;
    //是否加载图片(仅wifi下加载图片的开关)
    public static boolean isUpdateChecked = true;
    public static int maxRetryCount;
}
