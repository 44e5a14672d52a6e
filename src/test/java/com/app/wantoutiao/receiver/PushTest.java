package com.app.wantoutiao.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.ShareReminderScheduler;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.newsdetail.NewsDetailActivity;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import server.AppServer;
import server.Store;

/** Push registration at start, push messages, and the daily reminders. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** A store article as the push services carry it (NewsEntity JSON) with its showType. */
    private static JsonObject pushed(String articleId, String showType) {
        JsonObject o = new JsonObject();
        for (JsonObject a : AppServer.start().store.articles) {
            if (articleId.equals(a.get("articleId").getAsString())) {
                o.add("articleId", a.get("articleId"));
                o.add("articleType", a.get("articleType"));
                o.add("articleTitle", a.get("articleTitle"));
            }
        }
        o.addProperty("articleSummary", "点开看看今天的热点");
        o.addProperty("showType", showType);
        return o;
    }

    private static void umengDelivers(JsonObject news) {
        UMessage message = new UMessage();
        message.B.put("data", news.toString());
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? Screen.texts(d.getWindow().getDecorView()) : "";
    }

    @Test
    public void startRegistersWithUmengAndKeepsTheDeviceToken() {
        PreferenceHelper.getInstance().putString("umeng_token", "");
        Screen.launch();
        assertTrue(PreferenceHelper.getInstance().getString("umeng_token", "").matches("[0-9a-f]{32}"));
    }

    @Test
    @LazyApplication(LazyLoad.ON)
    public void onAXiaomiPhoneTheStartRegistersWithMiPush() {
        ShadowBuild.setManufacturer("Xiaomi");
        MiPushClient.h(null);
        Screen.launch();
        assertNotNull(MiPushClient.j(null));
        assertEquals(MiPushClient.j(null), PreferenceHelper.getInstance().getString("xiaomi_regid", ""));
    }

    /** The maker must be exactly "Xiaomi"; any other spelling registers with Umeng. */
    @Test
    @LazyApplication(LazyLoad.ON)
    public void onlyTheExactMakerNameChoosesMiPush() {
        ShadowBuild.setManufacturer("xiaomi");
        MiPushClient.h(null);
        Screen.launch();
        assertNull(MiPushClient.j(null));
        assertTrue(PushAgent.getInstance(RuntimeEnvironment.getApplication()).isEnabled());
    }

    @Test
    public void pushedArticleShowsADialogWhoseButtonOpensIt() {
        Screen.launch();
        JsonObject news = pushed("103", "1");
        umengDelivers(news);
        String dialog = dialogTexts();
        assertTrue(dialog, dialog.contains("热点推送") && dialog.contains(news.get("articleTitle").getAsString()));
        assertTrue(dialog, dialog.contains("立即查看") && dialog.contains("忽略"));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent article = Screen.nextStarted(NewsDetailActivity.class);
        assertEquals("103", article.getStringExtra("parameter1"));
    }

    /** After reading an article and going Back, the dialog shows over the feed. */
    @Test
    public void afterBackFromAnArticleThePushDialogStillShows() {
        MainActivity main = Screen.launch();
        Screen.tapFeedItem(main, "105");
        NewsDetailActivity detail = Screen.awaitNext(NewsDetailActivity.class);
        detail.onBackPressed();
        Screen.CONTROLLERS.get(detail).pause().stop().destroy();

        JsonObject news = pushed("103", "1");
        umengDelivers(news);
        assertTrue(dialogTexts(), dialogTexts().contains(news.get("articleTitle").getAsString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals("103", Screen.nextStarted(NewsDetailActivity.class).getStringExtra("parameter1"));
    }

    /** showType "0" posts a system notification, once per article; Xiaomi's pass-through shows the dialog too. */
    @Test
    public void notificationOncePerArticleAndXiaomiMessagesShowTheDialog() {
        PreferenceHelper.getInstance().putString(PrefKeys.newsPushed, "");
        Screen.launch();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        JsonObject news = pushed("104", "0");
        umengDelivers(news);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(news.get("articleTitle").getAsString(), posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("", dialogTexts());

        nm.cancelAll();
        umengDelivers(news);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        JsonObject other = pushed("105", "1");
        MiPushClient.deliver(RuntimeEnvironment.getApplication(), PushMessageReceiver.TYPE_PASS_THROUGH, new MiPushMessage(other.toString(), 1));
        Screen.await(() -> dialogTexts().contains(other.get("articleTitle").getAsString()), 3000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        assertEquals("", dialogTexts());
        assertNull(Screen.nextStarted(NewsDetailActivity.class));
    }

    /** Local time set to the given hour of today, for the reminder times. */
    private static TimeZone zoneAt(int hour) {
        long now = System.currentTimeMillis();
        long utcMinutes = (now / 60000) % 1440;
        long delta = Math.floorMod(hour * 60 - utcMinutes + 720, 1440) - 720;
        TimeZone old = TimeZone.getDefault();
        TimeZone.setDefault(new SimpleTimeZone((int) (delta * 60000), "reminder-test"));
        ReflectionHelpers.setStaticField(ShareReminderScheduler.class, "instance", null);
        return old;
    }

    private static long todayAt(int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        return c.getTimeInMillis() / 1000;
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(am).getScheduledAlarms();
    }

    private static void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        shadowOf(am).fireAlarm(alarm);
    }

    /** The server's recommendation: its most read article. */
    private static JsonObject mostRead() {
        JsonObject best = null;
        for (JsonObject a : AppServer.start().store.articles) {
            if (best == null || a.get("clickNum").getAsInt() > best.get("clickNum").getAsInt()) {
                best = a;
            }
        }
        return best;
    }

    @Test
    public void morningReminderRecommendsAnArticleAndReadingItPays() {
        TimeZone old = zoneAt(8);
        Store.User user = AppServer.start().store.userByUid("10001");
        String gold = user.task.get("gold").getAsString(), dayExploit = user.task.get("dayExploit").getAsString();
        String paid = String.format(Locale.ROOT, "%.2f", Double.parseDouble(gold) + 10);
        try {
            Screen.logIn();
            Screen.launch();
            List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
            assertEquals(3, alarms.size());
            assertEquals(todayAt(11, 15, 10), alarms.get(0).triggerAtTime / 1000);
            assertEquals(todayAt(17, 15, 10), alarms.get(1).triggerAtTime / 1000);
            assertEquals(todayAt(21, 15, 10), alarms.get(2).triggerAtTime / 1000);

            fire(alarms.get(0));
            String title = mostRead().get("articleTitle").getAsString();
            assertTrue(dialogTexts(), Screen.await(() -> dialogTexts().contains("热点推送") && dialogTexts().contains(title), 5000));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
            assertEquals(mostRead().get("articleId").getAsString(),
                    Screen.nextStarted(NewsDetailActivity.class).getStringExtra("parameter1"));
            Screen.await(() -> paid.equals(UserInforManager.getInstance().getUserInfor().getTask().getGold()), 5000);
            assertEquals(paid, UserInforManager.getInstance().getUserInfor().getTask().getGold());
            assertEquals(paid, user.task.get("gold").getAsString());
            assertTrue(Screen.toast(), Screen.toast().contains("+10金币"));
        } finally {
            synchronized (AppServer.start().store) {
                user.task.addProperty("gold", gold);
                user.task.addProperty("dayExploit", dayExploit);
            }
            Screen.logOut();
            TimeZone.setDefault(old);
            ReflectionHelpers.setStaticField(ShareReminderScheduler.class, "instance", null);
        }
    }

    /** Only the times still ahead today are set; a logged-out reader gets the article but no reward. */
    @Test
    public void eveningStartSetsOnlyTheLastReminderAndGuestsGetNoReward() {
        TimeZone old = zoneAt(19);
        Store.User user = AppServer.start().store.userByUid("10001");
        String gold = user.task.get("gold").getAsString();
        try {
            Screen.launch();
            List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
            assertEquals(1, alarms.size());
            assertEquals(todayAt(21, 15, 10), alarms.get(0).triggerAtTime / 1000);

            fire(alarms.get(0));
            Screen.await(() -> dialogTexts().contains("热点推送"), 5000);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
            assertNotNull(Screen.nextStarted(NewsDetailActivity.class));
            assertFalse(Screen.await(() -> !gold.equals(user.task.get("gold").getAsString()), 1000));
        } finally {
            TimeZone.setDefault(old);
            ReflectionHelpers.setStaticField(ShareReminderScheduler.class, "instance", null);
        }
    }
}
