/*
 * Sets up the app when it starts, but only in the process whose name equals the package name. In
 * that process it stores itself as the shared instance, then initializes crash handling,
 * analytics, saved settings, image loading, sharing, the downloader and several SDKs in a fixed
 * order. Other processes of the app skip all of this, so getInstance returns null there.
 * LifecycleCallbacks feeds every activity start and stop into onAppForeground and onAppBackground.
 * Those two methods share the isMainProcess flag and the leave time stored under
 * PrefKeys.leaveApp, which they use to rerun the launch flow after a long absence. Memory
 * callbacks are forwarded to ImageLoader.
 */
package com.app.wantoutiao.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.app.net.ImageConfigBuilder;
import com.app.net.Interceptors;
import com.app.utils.util.AppContext;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.manager.PushManager;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.AppConfig;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.ChannelUtils;
import com.app.wantoutiao.share.LocationHelper;
import com.baidu.mobstat.StatService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.uk.ads.sdk.ad.OttoAd;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

import java.util.Iterator;
import java.util.List;

public class AppApplication extends android.support.multidex.MultiDexApplication {

    /**
     * Set only in the main process, before any initializer runs; it stays null in every other
     * process.
     */
    private static AppApplication instance;
    /**
     * Holds what PushManager.isAppInBackground returned at the last activity stop or start;
     * onAppForeground runs its restart check only while this is true.
     */
    private boolean isMainProcess;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null when the running-process list is unavailable or has no entry for this pid, and null
        // also fails the name check below.
        String processName = getProcessName(this);
        if ("com.app.wantoutiao".equals(processName)) {
            // Must be assigned before initLogging, which hands this instance to AppContext.
            instance = this;
            // 初始化crash handler
            initCrashHandler();
            // 初始化工具类上下文
            initLogging();
            // 开启调试
            if (Build.VERSION.SDK_INT > 22) {
                // The debug flag is switched on for any API level above 22, i.e. Android 6.0 and
                // newer.
                AppConstants.isDebugEnabled = true;
            }
            // 初始化统计
            initStatistics();
            // 加载设置
            loadSettings();
            // 初始化Image loader
            initImageLoader();
            // 加载分享
            initShare();
            // 初始化下载组件
            initDownloader();

            UserInforManager.getInstance().getUserInfor();
            registerLifecycle();
            initTradeSdk();
            initOttoAd();
            LocationHelper.getInstance().loadLocation(this);
        }
    }

    private void initOttoAd() {
        OttoAd.initSdk(this, "", false);
    }

    private void initTradeSdk() {
        // Initialization is asynchronous, and TradeInitListener stores the outcome under
        // PrefKeys.couponUrlEnable only when it finishes.
        AlibcTradeSDK.asyncInit(this, new TradeInitListener(this));
    }


    private void registerLifecycle() {
        // Every activity start and stop in the app is routed to onAppForeground and
        // onAppBackground.
        registerActivityLifecycleCallbacks(new LifecycleCallbacks(this));
    }

    /**
     * Records when the app was left and refreshes the flag that decides whether the next start
     * checks the absence time.
     */
    final void onAppBackground() {
        isMainProcess = PushManager.getInstance().isAppInBackground(this);
        PreferenceHelper.getInstance().putLong(PrefKeys.leaveApp, System.currentTimeMillis());
    }

    final void onAppForeground() {
        if (isMainProcess) {
            // The default is the current time, so with no saved leave time the gap is about zero
            // and no restart happens.
            long lastLeaveTime = PreferenceHelper.getInstance().getLong(PrefKeys.leaveApp, System.currentTimeMillis());
            long currentEnterTime = System.currentTimeMillis();
            long useGap = currentEnterTime - lastLeaveTime;
            // Thirty minutes is 1,800,000 ms; an absence of 31 minutes gives 1,860,000 ms and
            // triggers the relaunch.
            if (useGap > 1000 * 60 * 30) {
                //退出到后台超过半小时再进入客户端重走启动流程
                Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
                // The launch activity is started before the existing stack is finished, so an
                // activity is still there to show.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                ActivityStackManager.getInstance().finishAllActivities();
            }
            // Resets the reference time so that a later start does not count the same absence
            // again.
            PreferenceHelper.getInstance().putLong(PrefKeys.leaveApp, System.currentTimeMillis());
        }
        // Refreshed after every start, so the next start checks the gap only if PushManager
        // reported the background state.
        isMainProcess = PushManager.getInstance().isAppInBackground(this);
    }

    /**
     * 初始化下载组件
     */
    private void initDownloader() {
        // Downloaded files go under the app root directory, with a trailing separator.
        String saveDir = AppConstants.appRootDir + AppConstants.fileSeparator;
        ImageConfigBuilder builder = ImageConfigBuilder.with(this);
        // Sets timeouts of 30, a cache size of 10 * 1024 * 1024 = 10,485,760, one thread and one
        // retry, with cookies and logging turned off; results pass through the shared
        // Interceptors.
        builder.connectTimeout(30).readTimeout(30).writeTimeout(30).cacheSize(10 * 1024 * 1024)
                .maxRetries(1).threadCount(1).enableRetry(true).enableCookie(false)
                .enableLog(false).saveDir(saveDir).interceptor(Interceptors.resultInterceptor)
                .resultHandler(Interceptors.resultHandler).build();
    }

    /**
     * Looks up this process's name by matching its pid against the running app processes.
     */
    private String getProcessName(Context cxt) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningApps.iterator();
            ActivityManager.RunningAppProcessInfo proInfo;
            // The loop advances until it finds an entry with this pid and a non-null name; running
            // out of entries returns null.
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                proInfo = iterator.next();
            } while (proInfo.pid != android.os.Process.myPid() || proInfo.processName == null);

            return proInfo.processName;
        }
        return null;
    }

    private void initStatistics() {
        // Falls back to "no_channel", and the same channel value is passed to Baidu stats, Umeng
        // analytics and the push manager.
        String channel = ChannelUtils.getChannelOrDefault(this, "no_channel");
        StatService.setAppChannel(this, channel, true);
        StatService.setDebugOn(false);

        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this,
                "",
                channel, MobclickAgent.EScenarioType.E_UM_NORMAL));
        MobclickAgent.setDebugMode(false);
        PushManager.getInstance().setPushChannel(channel);
        FeedbackAPI.init(this, "");
    }

    private void initLogging() {
        // Reads the instance field, so this must run after instance is assigned in onCreate.
        AppContext.getInstance().setContext(instance);
        AppContext.getInstance().setDebug(false);
    }

    private void loadSettings() {
        SharedPreferences pref = PreferenceHelper.getInstance().getPreferences();
        // Reads the int under PrefKeys.textSize (default 1) into AppConfig.launchCount, the
        // boolean under PrefKeys.isWifi into AppConfig.dataLoaded, and the boolean under
        // PrefKeys.isShowBannerAd into AppConstants.isShowGuide.
        AppConfig.launchCount = pref.getInt(PrefKeys.textSize, 1);
        AppConfig.dataLoaded = pref.getBoolean(PrefKeys.isWifi, false);
        AppConstants.isShowGuide = pref.getBoolean(PrefKeys.isShowBannerAd, true);
        // Push starts unless the stored isPull flag is false; a missing key counts as true.
        if (pref.getBoolean(PrefKeys.isPull, true)) {
            PushManager.getInstance().initPush();
        }
        // Runs after dataLoaded is read, because initImageCache depends on that value.
        initImageCache();
    }

    private void initImageCache() {
        int networkType = com.app.wantoutiao.share.AppConfig.getNetworkType();
        // Fetching is turned off only when the network type is 2 and dataLoaded is true; every
        // other combination, including a missing preference, turns it on.
        if (networkType == 2 && AppConfig.dataLoaded) {
            ImageLoader.getInstance().setFetchEnabled(false);
            AppConstants.isUpdateChecked = false;
        } else {
            ImageLoader.getInstance().setFetchEnabled(true);
            AppConstants.isUpdateChecked = true;
        }
    }

    private void initShare() {
        com.umeng.socialize.utils.g.b = false;
        Config.isloadUrl = false;
        Config.IsToastTip = false;
        Config.OpenEditor = false;

        PlatformConfig.setWeixin("", "");
        PlatformConfig.setQQZone("", "");
        PlatformConfig.setSinaWeibo("", "");
    }

    private void initImageLoader() {
        ImageLoader.getInstance().setCacheDirPath(AppConstants.imgCacheDir);
        ImageLoader.getInstance().setCacheName("imgCache");
        ImageLoader.getInstance().setResourcePrefix("res://com.app.wantoutiao/");
        ImageLoader.getInstance().setUserAgent("http://content.example");
        // Called after the settings above, so createImagePipelineConfig runs with them already in
        // place.
        Fresco.initialize(this, ImageLoader.getInstance().createImagePipelineConfig());
    }

    private void initCrashHandler() {
        // The handler is created before it is installed, so it captures the previous default
        // handler and can delegate to it.
        CrashHandler crashHandler = new CrashHandler(this);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /**
     * Returns null before onCreate and in any process other than the main one.
     */
    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Keeping the super call lets MultiDexApplication load the secondary dex files before
        // other classes are used.
        super.attachBaseContext(base);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees ImageLoader's memory caches when the system runs low on memory.
        ImageLoader.clearMemoryCaches2();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the trim level unchanged to ImageLoader.
        ImageLoader.trimMemory(level);
    }
}
