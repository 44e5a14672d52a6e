package com.app.wantoutiao.view.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.TextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.custom.components.downandupload.DownProgressView_uprade;
import com.app.wantoutiao.custom.components.downandupload.DownloadProgressView;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.service.DownLoadService;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;
import java.io.File;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import server.DownloadApi;
import server.Store;

/** The version check at the start and from settings, and downloads through DownLoadService. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    static final String APK_URL = "http://static.newsreader.example/app/news.apk";

    @After
    public void restore() {
        new SetActivityTest().restore();
        AppServer.start().store.setVersion("2.0.0", 201712029, false);
    }

    static Store store() {
        return AppServer.start().store;
    }

    /** The shown dialog whose texts contain the text, once it shows. */
    static Dialog dialogWith(String text) {
        Predicate<Dialog> match = d -> d.isShowing() && Screen.texts(d.getWindow().getDecorView()).contains(text);
        assertTrue(text, Screen.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(match), 10000));
        return ShadowDialog.getShownDialogs().stream().filter(match).reduce((a, b) -> b).get();
    }

    /** Runs the service the app asked the system to start, as the system would. */
    static void runStartedService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(DownLoadService.class, intent).create().startCommand(0, 1);
    }

    /** The download's notification once its text is the given one. */
    static Notification notification(String text) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Predicate<Notification> match = n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue(text, Screen.await(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(match), 10000));
        return shadowOf(manager).getAllNotifications().stream().filter(match).findFirst().get();
    }

    /** The about page's web view, the way a page's download link reaches the app. */
    static DownloadListener aboutPageDownloads(SetActivity set) {
        set.findViewById(R.id.option_about).performClick();
        WebActivity about = Screen.startNext(WebActivity.class);
        WebView page = (WebView) ((ViewGroup) about.findViewById(R.id.webView_container)).getChildAt(0);
        return shadowOf(page).getDownloadListener();
    }

    @Test
    public void newerVersionShowsTheUpgradeDialogAtTheStart() {
        store().setVersion("2.1.0", 201801010, false);
        Screen.launch();
        Dialog dialog = dialogWith("亲爱的, 发现新版本 2.1.0");
        assertEquals(store().version.updateLog, ((TextView) dialog.findViewById(android.R.id.text2)).getText().toString());
        dialog.findViewById(android.R.id.button2).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sameVersionSaysUpToDateWhenCheckedFromSettings() {
        SetActivity set = SetActivityTest.openSettings();
        // The start's own check stays silent.
        assertFalse(ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> Screen.texts(d.getWindow().getDecorView()).contains("亲爱的")));
        set.findViewById(R.id.option_vertion).performClick();
        Dialog dialog = dialogWith("亲爱的, 当前已经是最新版本");
        View ok = dialog.findViewById(android.R.id.button1);
        assertTrue(Screen.texts(ok).contains("确定"));
        ok.performClick();
        assertFalse(dialog.isShowing());
    }

    /** A forced upgrade has no "later" button and Back does not close it. */
    @Test
    public void forcedUpgradeCannotBeDismissed() {
        store().setVersion("3.0.0", 201901010, true);
        MainActivity main = Screen.launch();
        Dialog dialog = dialogWith("亲爱的, 发现新版本 3.0.0");
        assertEquals(View.INVISIBLE, dialog.findViewById(android.R.id.button2).getVisibility());
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void upgradeButtonDownloadsTheApkWithItsNotificationAndOpensTheInstaller() throws Exception {
        SetActivityTest.network(ConnectivityManager.TYPE_WIFI);
        store().setVersion("2.1.0", 201801010, false);
        Screen.launch();
        dialogWith("发现新版本 2.1.0").findViewById(android.R.id.button1).performClick();
        assertEquals("开始下载", Screen.toast());
        runStartedService();

        Notification done = notification("下载完成,点击安装");
        assertEquals("新闻资讯2.1.0", done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        File apk = new File(AppConstants.apkDir, "news.apk");
        assertEquals(DownloadApi.APK_SIZE, apk.length());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());

        // Tapping the finished notification opens the installer again.
        done.contentIntent.send();
        Screen.await(() -> false, 300);
        assertEquals(apk.getAbsolutePath(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getPath());
    }

    /** On mobile data a page's download asks first. */
    @Test
    public void pageDownloadOnMobileDataAsksFirst() {
        SetActivity set = SetActivityTest.openSettings();
        SetActivityTest.network(ConnectivityManager.TYPE_MOBILE);
        DownloadListener page = aboutPageDownloads(set);
        page.onDownloadStart(APK_URL, "", "", "application/vnd.android.package-archive", DownloadApi.APK_SIZE);
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前不是WiFi网络，下载会消耗流量，是否继续？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开始下载", Screen.toast());
        runStartedService();
        notification("下载完成,点击安装");
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * No network, an empty link, the same link again while it downloads, and a failed download, which frees its
     * link for another try.
     */
    @Test
    public void downloadErrors() {
        SetActivity set = SetActivityTest.openSettings();
        DownloadListener page = aboutPageDownloads(set);
        page.onDownloadStart("http://static.newsreader.example/app/missing.apk", "", "", "", 0);
        assertEquals("网络不可用，无法下载", Screen.toast());

        SetActivityTest.network(ConnectivityManager.TYPE_WIFI);
        page.onDownloadStart("", "", "", "", 0);
        assertEquals("下载失败,下载链接为空", Screen.toast());

        page.onDownloadStart("http://static.newsreader.example/app/missing.apk", "", "", "", 0);
        runStartedService();
        page.onDownloadStart("http://static.newsreader.example/app/missing.apk", "", "", "", 0);
        assertEquals("正在下载中...", Screen.toast());
        notification("下载失败");
        assertFalse(new File(AppConstants.apkDir, "missing.apk").exists());
        page.onDownloadStart("http://static.newsreader.example/app/missing.apk", "", "", "", 0);
        assertEquals("开始下载", Screen.toast());
    }

    /** A fixed height that a layout gives the download buttons (the dialog's and the ads') is applied as they inflate. */
    @Test
    public void downloadButtonsTakeTheirFixedHeight() {
        Context context = Robolectric.buildActivity(MainActivity.class).get();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.dpv_fixedHeight, "40px").build();
        assertEquals(40, new DownProgressView_uprade(context, attrs).findViewById(R.id.fb_bg).getLayoutParams().height);
        assertEquals(40, new DownloadProgressView(context, attrs).findViewById(R.id.fb_bg).getLayoutParams().height);
    }
}
