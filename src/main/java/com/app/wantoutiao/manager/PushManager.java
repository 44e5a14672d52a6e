/*
 * Sets up push messaging and shows UI driven by push. initPush registers with the MiPush client or
 * the Umeng agent, chosen by device manufacturer and gated by a stored opt-in flag that
 * unregisterPush and enablePush toggle. showNotification turns a NewsEntity into a notification
 * that, when tapped, starts DispatchActivity. showPushDialog shows an in-app prompt whose positive
 * button, handled through the DialogListener methods, opens the stored article. Helpers report
 * whether the app is in the foreground and open the system notification settings.
 */
package com.app.wantoutiao.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.app.utils.util.DeviceUtil;
import com.app.utils.util.NumberUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.receiver.PushMessageHandler;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.router.ArticleRouter;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.view.main.DispatchActivity;
import com.baidu.mobstat.StatService;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.List;

public class PushManager implements DialogManager.DialogListener {

    /**
     * Created lazily on the first getInstance call, without locking.
     */
    private static PushManager mPushManager;
    /**
     * Both callbacks are built once in the constructor and reused by every enable and disable
     * call.
     */
    public IUmengUnregisterCallback mUnregisterCallback;
    public IUmengRegisterCallback mRegisterCallback;
    /**
     * State saved by showPushDialog and read by onPositive when the user confirms.
     */
    private NewsEntity newsEntity;
    private Activity activity;
    private String pushType;

    private PushManager() {
        mUnregisterCallback = new PushUnregisterCallback(this);
        mRegisterCallback = new PushRegisterCallback(this);
    }

    public static PushManager getInstance() {
        if (mPushManager == null) {
            mPushManager = new PushManager();
        }
        return mPushManager;
    }

    /**
     * 注册小米推送
     */
    public void registerXiaomiPush() {

        MiPushClient.a(AppApplication.getInstance(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        MiPushClient.f(AppApplication.getInstance(), DeviceUtil.getVersionName(), null);
    }

    /**
     * 注册友盟推送，向友盟推送注册回调
     */
    public void registerUmengPush() {

        // The handler receives custom messages; the result of enabling arrives in
        // mRegisterCallback, which saves the device token.
        PushMessageHandler mMessageHandler = new PushMessageHandler();
        PushAgent mPushAgent = PushAgent.getInstance(AppApplication.getInstance());
        DeviceUtil.getVersionName();
        mPushAgent.setDebugMode(false);
        //设置自定义消息处理
        mPushAgent.setMessageHandler(mMessageHandler);
        mPushAgent.enable(mRegisterCallback);
    }


    ///////////////////////推送初始化//////////////////////////////////////////////
    public void initPush() {
        // The flag defaults to true, so push is registered on a first run; it stays off only after
        // unregisterPush has saved false.
        boolean mIsPull =PreferenceHelper.getInstance().getBoolean(PrefKeys.isPull,true);
        if (mIsPull){
            String manufacturer = android.os.Build.MANUFACTURER;
            // The manufacturer string must match exactly, including case, to choose the MiPush
            // client; every other device, including one with an empty manufacturer, uses the Umeng
            // agent.
            if (!TextUtils.isEmpty(manufacturer) && TextUtils.equals(manufacturer,"Xiaomi")){
                //注册小米push
                registerXiaomiPush();
            }else {
                //注册友盟push
                registerUmengPush();
            }
        }
    }

    public void unregisterPush() {
        String manufacturer = android.os.Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) && TextUtils.equals(manufacturer,"Xiaomi")){
            MiPushClient.h(AppApplication.getInstance());
        }else {
            PushAgent.getInstance(AppApplication.getInstance()).disable(mUnregisterCallback);
        }
        // Saving false makes initPush skip registration on later starts; enablePush sets it back
        // to true.
        PreferenceHelper.getInstance().putBoolean(PrefKeys.isPull,false);
    }

    //重新开启推送
    public void enablePush() {
        String manufacturer = android.os.Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) && TextUtils.equals(manufacturer,"Xiaomi")){
            MiPushClient.a(AppApplication.getInstance(),
                    "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }else {
            PushAgent.getInstance(AppApplication.getInstance()).enable(mRegisterCallback);
        }
        PreferenceHelper.getInstance().putBoolean(PrefKeys.isPull,true);
    }

    /**
     * True only when a running process has this pid and its name is exactly the package name,
     * which Android gives the default process.
     */
    private boolean isMainProcess() {
        ActivityManager am =
                ((ActivityManager) AppApplication.getInstance().getSystemService(Context
                        .ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = AppApplication.getInstance().getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    // 显示通知栏
    public void showNotification(Context context, NewsEntity newsitem, String pushType) {

        // A null item posts nothing.
        if (newsitem != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            String articleType = newsitem.getArticleType();
            String articleId = newsitem.getArticleId();
            String articleTitle = newsitem.getArticleTitle();
            String articleSummary = newsitem.getArticleSummary();
            builder.setContentTitle(articleTitle);
            builder.setContentText(articleSummary);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.mipmap.icon);
            } else {
                builder.setSmallIcon(R.mipmap.icon);
            }
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setAutoCancel(true);
            // Extras passed to DispatchActivity: article ID and type, push type, the jump URL only
            // when it is non-empty, and a flag marking a launch from push.
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("parameter1", articleId);
            intent.putExtra("parameter2", articleType);
            intent.putExtra("push_type", pushType);
            if (!TextUtils.isEmpty(newsitem.getJumpUrl())) {
                intent.putExtra("url", newsitem.getJumpUrl());
            }
            intent.putExtra("push_or_wakeup", true);
            intent.setClass(context, DispatchActivity.class);
            // The request code is the current time in seconds. Notifications posted in different
            // seconds therefore get separate PendingIntents; two posted within the same second
            // share one, and FLAG_UPDATE_CURRENT gives both the later extras.
            int requestCode = (int) (System.currentTimeMillis() / 1000);
            PendingIntent pi = PendingIntent.getActivity(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pi);
            Notification notification = builder.build();

            // The notification ID is the article ID parsed as a long, defaulting to 0, then cut to
            // an int. For example, "12345" gives ID 12345, which replaces an earlier notification
            // for the same article. All non-numeric IDs share ID 0 and replace each other.
            int notificationId = Long.valueOf(NumberUtil.parseLongOrDefault(articleId, 0L))
                    .intValue();
            NotificationManager manager = (NotificationManager) context.getSystemService
                    (Context.NOTIFICATION_SERVICE);
            manager.notify(notificationId, notification);
        }
    }

    //设置推送渠道
    public void setPushChannel(final String channel) {
        // The channel is set only on the Umeng agent, whatever the manufacturer; an empty channel
        // is ignored.
        if (!TextUtils.isEmpty(channel)) {
            PushAgent mPushAgent = PushAgent.getInstance(AppApplication.getInstance());
            mPushAgent.setMessageChannel(channel);
        }
    }

    /**
     * 程序是否在后台运行
     */
    public boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // SDK versions above 20 (Android 5.0 and later) count the app as foreground when any
        // process of foreground importance lists this package; a null process list counts as
        // background. Older versions compare the top activity of the most recent task with this
        // package.
        if (android.os.Build.VERSION.SDK_INT > 20) {
            // 5.0方法
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am
                    .getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return true;
            }
            for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
                if (process.pkgList != null) {
                    if (process.importance == ActivityManager.RunningAppProcessInfo
                            .IMPORTANCE_FOREGROUND) {
                        for (String activeProcess : process.pkgList) {
                            if (activeProcess.equals(context.getPackageName())) {
                                return false;
                            }
                        }
                    }
                }
            }
            return true;
        } else {
            // 5.0以前老方法
            List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfos.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                return false;
            }
            return true;
        }
    }


    public void showPushDialog(Activity mActivity, NewsEntity newsitem, String mPushType) {
        // Runs only while AppConstants.isCrashReportEnabled is true and clears that flag at once,
        // so later calls do nothing until it is set true again. The activity and push type are
        // saved even when the item is null and no dialog appears.
        if (AppConstants.isCrashReportEnabled) {
            activity = mActivity;
            pushType = mPushType;
            AppConstants.isCrashReportEnabled = false;
            if (newsitem != null) {
                newsEntity = newsitem;
                showNewsPushDialog(mActivity);
            }

        }
    }

    /**
     * 弹出推送新闻的提示框
     */
    private void showNewsPushDialog(Activity mActivity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("title", mActivity.getString(R.string.push_dialog_title));
        map.put("desc", newsEntity.getArticleTitle());
        map.put("btnPosi", mActivity.getString(R.string.push_go));
        map.put("btnNega", mActivity.getString(R.string.push_ignore));
        // This manager is registered as listener on every call, so onPositive opens the article
        // stored in newsEntity using the activity from the last showPushDialog call.
        DialogManager.getInstance().setDialogListener(this);
        DialogManager.getInstance().showNormalDialog(mActivity, map);
    }


    @Override
    public void onPositive() {
        DialogManager.getInstance().dismissNormalDialog();
        StatService.onEvent(AppApplication.getInstance(), "028", "要闻推送点击", 1);
        ArticleRouter.openArticle(newsEntity, activity, "4");
    }

    @Override
    public void onNegative() {
        DialogManager.getInstance().dismissNormalDialog();
    }


    //////////////打开设置界面////////////////////////////////////////////////////////
    public static void openNotificationSettings(Activity context) {
        // Android 5.0 and later use the app-notification settings action with package and uid
        // extras. Earlier versions open the app details page, and only that branch catches
        // startActivity failures, printing them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
