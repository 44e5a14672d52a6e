package com.app.wantoutiao.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.view.lunch.LunchActivity;
import com.app.wantoutiao.view.newsdetail.ImageDetailActivity;
import com.app.wantoutiao.view.newsdetail.NewsDetailActivity;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.AppServer;

/** A tapped push notification and a web link open an article through DispatchActivity. */
@RunWith(RobolectricTestRunner.class)
public class DispatchActivityTest {

    /** Umeng hands in an article to be notified (showType "0"); returns the notification's tap. */
    private static PendingIntent notified(String articleId, String articleType) {
        PreferenceHelper.getInstance().putString(PrefKeys.newsPushed, "");
        JsonObject news = new JsonObject();
        news.addProperty("articleId", articleId);
        news.addProperty("articleType", articleType);
        news.addProperty("articleTitle", "推送的文章");
        news.addProperty("showType", "0");
        UMessage message = new UMessage();
        message.B.put("data", news.toString());
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(message);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Screen.await(() -> !shadowOf(nm).getAllNotifications().isEmpty(), 3000);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        return n.contentIntent;
    }

    /** The launcher, started with the article's extras, opens the main screen and then the article (returned). */
    private static Intent launcherOpensMainThenArticle() {
        LunchActivity lunch = Screen.startNext(LunchActivity.class);
        assertTrue(Screen.await(lunch::isFinishing, 15000));
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        return article;
    }

    @Test
    public void tappedNotificationOpensTheArticle() throws Exception {
        Screen.launch();
        notified("103", "1").send();
        DispatchActivity dispatch = Screen.startNext(DispatchActivity.class);
        assertTrue(dispatch.isFinishing());
        Intent article = Screen.nextStarted(NewsDetailActivity.class);
        assertEquals("103", article.getStringExtra("parameter1"));
        assertEquals("2", article.getStringExtra("parameter2"));
    }

    /** With the app not running the notification goes through the launcher; Xiaomi's notification too. */
    @Test
    public void notificationTapGoesThroughTheLauncherWhenTheAppIsNotRunning() throws Exception {
        Screen.launch();
        PendingIntent tap = notified("104", "1");
        ActivityStackManager.getInstance().onAppExit(RuntimeEnvironment.getApplication());
        tap.send();
        Screen.startNext(DispatchActivity.class);
        assertEquals("104", launcherOpensMainThenArticle().getStringExtra("parameter1"));

        JsonObject news = new JsonObject();
        news.addProperty("articleId", "105");
        news.addProperty("articleType", "1");
        MiPushClient.deliver(RuntimeEnvironment.getApplication(), PushMessageReceiver.TYPE_CLICKED, new MiPushMessage(news.toString(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("105", launcherOpensMainThenArticle().getStringExtra("parameter1"));
    }

    @Test
    public void webLinkOpensTheAppThenTheArticle() {
        AppServer.start();
        ActivityStackManager.getInstance().onAppExit(RuntimeEnvironment.getApplication());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("webtowantoutiao://open?=101&type=1"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(DispatchActivity.class.getName(), target.activityInfo.name);

        Robolectric.buildActivity(DispatchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("webtowantoutiao://open?=301&type=9"))).setup();
        assertEquals("a game link hands on its game", "301", Screen.nextStarted(LunchActivity.class).getStringExtra("gameid"));

        Robolectric.buildActivity(DispatchActivity.class, link).setup();
        assertEquals("101", launcherOpensMainThenArticle().getStringExtra("parameter1"));
    }

    /** A running app opens the screen of the link's type at once; no type is ignored; some types only open the app. */
    @Test
    public void linkTypesMapToScreens() {
        Screen.launch();
        Robolectric.buildActivity(DispatchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("webtowantoutiao://open?=201&type=5"))).setup();
        assertEquals("201", Screen.nextStarted(ImageDetailActivity.class).getStringExtra("parameter1"));

        Robolectric.buildActivity(DispatchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("webtowantoutiao://open?=101"))).setup();
        assertNull(Screen.nextStartedScreen());

        Robolectric.buildActivity(DispatchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("webtowantoutiao://open?=101&type=8"))).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LunchActivity.class.getName(), next.getComponent().getClassName());
    }
}
