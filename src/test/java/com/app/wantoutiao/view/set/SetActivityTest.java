package com.app.wantoutiao.view.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.app.utils.util.DeviceUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.custom.view.SwitchButton;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.AppConfig;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.ChannelUtils;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import java.io.File;
import java.io.RandomAccessFile;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import server.AppServer;
import server.Store;

/** The settings screen, reached from the Mine tab's settings icon by a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    /**
     * Logs in the store's user 10001 as the app does from a stored user (its user saved as the login callback saves
     * it; the start's silent re-login fetches the task), launches the app and opens Mine, then its settings icon.
     */
    static SetActivity openSettings() {
        Store.User stored = AppServer.start().store.userByUid("10001");
        UserInfor user = new UserInfor();
        user.setUid(stored.uid);
        user.setToken(stored.token);
        user.setNickName(stored.nickName);
        user.setMobile(stored.phone);
        UserInforManager.getInstance().setUserInfor(user);
        UserInforManager.getInstance().saveUserInfor(user);
        MainActivity main = Screen.launch();
        assertTrue(Screen.await(() -> UserInforManager.getInstance().hasTask(), 10000));
        main.findViewById(R.id.main_my_btn).performClick();
        assertTrue(Screen.await(() -> main.findViewById(R.id.user_shezhi_head) != null, 5000));
        main.findViewById(R.id.user_shezhi_head).performClick();
        return Screen.startNext(SetActivity.class);
    }

    /** Makes the active network Wi-Fi or mobile data (a ConnectivityManager type) and broadcasts the change. */
    static void network(int type) {
        Context app = RuntimeEnvironment.getApplication();
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(info).setExtraInfo(type == ConnectivityManager.TYPE_MOBILE ? "cmnet" : "\"home\"");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings and flags these jobs change live in singletons and statics: back to a fresh install's. */
    @After
    public void restore() {
        PreferenceHelper.getInstance().getPreferences().edit().remove(PrefKeys.textSize).remove(PrefKeys.isWifi)
                .remove(PrefKeys.isPull).remove(PrefKeys.newsPushed).commit();
        AppConfig.launchCount = 1;
        AppConfig.dataLoaded = false;
        com.app.wantoutiao.share.AppConfig.networkType = 0;
        ImageLoader.getInstance().setFetchEnabled(true);
        AppConstants.isUpdateChecked = true;
        Screen.leave();
    }

    @Test
    public void fontSizeChosenInTheDialogIsKeptForTheArticleScreen() {
        SetActivity set = openSettings();
        TextView size = set.findViewById(R.id.textView_size);
        assertEquals("中", size.getText().toString());
        set.findViewById(R.id.option_textsize).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RadioGroup sizes = dialog.findViewById(R.id.text_radio_group);
        assertEquals(5, sizes.getChildCount());
        assertEquals(android.R.id.button2, sizes.getCheckedRadioButtonId());

        dialog.findViewById(R.id.button4).performClick();
        dialog.findViewById(R.id.btn_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("特大", size.getText().toString());
        assertEquals(3, PreferenceHelper.getInstance().getInt(PrefKeys.textSize, 1));
        // What the article screen sizes its text by; the settings opened again show the kept size.
        assertEquals(3, AppConfig.launchCount);
        SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("特大", ((TextView) again.findViewById(R.id.textView_size)).getText().toString());
    }

    @Test
    public void wifiOnlySwitchKeepsImagesFromLoadingOnMobileData() {
        SetActivity set = openSettings();
        SwitchButton wifiOnly = set.findViewById(R.id.option_wifi);
        assertFalse(wifiOnly.isChecked());
        network(ConnectivityManager.TYPE_MOBILE);
        wifiOnly.performClick();
        assertTrue(PreferenceHelper.getInstance().getBoolean(PrefKeys.isWifi, false));

        String first = "http://static.newsreader.example/img/wifi-only-1.png";
        ImageLoader.getInstance().loadImage(new SimpleDraweeView(set), first);
        Screen.await(() -> false, 1500);
        assertNull(ImageLoader.getCachedFile(set, first));

        // Back on Wi-Fi the receiver lets images load again.
        network(ConnectivityManager.TYPE_WIFI);
        String second = "http://static.newsreader.example/img/wifi-only-2.png";
        ImageLoader.getInstance().loadImage(new SimpleDraweeView(set), second);
        assertTrue(Screen.await(() -> ImageLoader.getCachedFile(set, second) != null, 5000));
    }

    /** With the switch off, mobile data loads images; a move to mobile data with it on stops them. */
    @Test
    public void imagesFollowTheSwitchAndTheNetworkType() {
        SetActivity set = openSettings();
        network(ConnectivityManager.TYPE_MOBILE);
        String loaded = "http://static.newsreader.example/img/mobile-1.png";
        ImageLoader.getInstance().loadImage(new SimpleDraweeView(set), loaded);
        assertTrue(Screen.await(() -> ImageLoader.getCachedFile(set, loaded) != null, 5000));

        network(ConnectivityManager.TYPE_WIFI);
        set.findViewById(R.id.option_wifi).performClick();
        network(ConnectivityManager.TYPE_MOBILE);
        String skipped = "http://static.newsreader.example/img/mobile-2.png";
        ImageLoader.getInstance().loadImage(new SimpleDraweeView(set), skipped);
        Screen.await(() -> false, 1500);
        assertNull(ImageLoader.getCachedFile(set, skipped));
    }

    @Test
    public void pushSwitchTurnsPushOffAndOn() {
        SetActivity set = openSettings();
        SwitchButton push = set.findViewById(R.id.option_pull);
        PushAgent agent = PushAgent.getInstance(set);
        assertTrue(push.isChecked());
        assertTrue(agent.isEnabled());
        NotificationManager notifications = (NotificationManager) set.getSystemService(Context.NOTIFICATION_SERVICE);
        UMessage message = new UMessage();
        message.B.put("data", "{\"articleId\":\"59059\",\"articleType\":\"1\",\"articleTitle\":\"推送的新闻\",\"showType\":\"0\"}");

        push.performClick();
        assertFalse(PreferenceHelper.getInstance().getBoolean(PrefKeys.isPull, true));
        assertFalse(agent.isEnabled());
        agent.deliver(message);
        Screen.await(() -> false, 500);
        assertEquals(0, shadowOf(notifications).size());

        PreferenceHelper.getInstance().remove("umeng_token");
        push.performClick();
        assertTrue(PreferenceHelper.getInstance().getBoolean(PrefKeys.isPull, false));
        assertTrue(agent.isEnabled());
        assertTrue(Screen.await(() -> !PreferenceHelper.getInstance().getString("umeng_token", "").isEmpty(), 2000));
        agent.deliver(message);
        assertTrue(Screen.await(() -> shadowOf(notifications).size() == 1, 2000));
    }

    @Test
    public void clearCacheEmptiesTheAppFoldersAfterConfirming() throws Exception {
        File old = new File(AppConstants.apkDir, "old.apk");
        old.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(old, "rw")) {
            file.setLength(3 * 1024 * 1024);
        }
        File cached = new File(AppConstants.imgCacheDir, "cached.jpg");
        cached.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            file.setLength(1024 * 1024);
        }
        SetActivity set = openSettings();
        TextView size = set.findViewById(R.id.clear);
        assertTrue(Screen.await(() -> size.getText().toString().startsWith("4.0"), 3000));

        set.findViewById(R.id.option_clear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(dialog.getWindow().getDecorView()).contains("确定要清除缓存吗？"));
        dialog.findViewById(R.id.btn_positive).performClick();
        assertTrue(Screen.await(() -> "0.0MB".equals(size.getText().toString()), 3000));
        assertEquals("缓存清理成功", Screen.toast());
        assertFalse(old.exists());
        assertFalse(new File(AppConstants.appDataDir).exists());

        // Nothing left: a toast, no dialog.
        set.findViewById(R.id.option_clear).performClick();
        assertEquals("暂无缓存需要清理", Screen.toast());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutUsOpensItsPageAndFiveTapsOnTheTitleShowChannelAndDeviceId() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("865166020000061");
        SetActivity set = openSettings();
        set.findViewById(R.id.option_about).performClick();
        WebActivity about = Screen.startNext(WebActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.page_head_title)).getText().toString());
        WebView page = (WebView) ((ViewGroup) about.findViewById(R.id.webView_container)).getChildAt(0);
        assertEquals("https://news.example/app/task/about", shadowOf(page).getLastLoadedUrl());

        String channelToast = "当前渠道:\n" + ChannelUtils.getChannelOrDefault(set, "no_channel") + "\n" + DeviceUtil.getDeviceId();
        for (int i = 0; i < 4; i++) {
            set.findViewById(R.id.page_head_title).performClick();
        }
        assertFalse(channelToast.equals(Screen.toast()));
        set.findViewById(R.id.page_head_title).performClick();
        assertEquals(channelToast, Screen.toast());
        assertTrue(channelToast.endsWith("\n865166020000061"));
    }
}
