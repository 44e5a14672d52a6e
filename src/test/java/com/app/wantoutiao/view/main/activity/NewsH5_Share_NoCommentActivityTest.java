package com.app.wantoutiao.view.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.view.main.MainActivity;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import server.Store;

/** Job 25, an H5 article with its share menu; and job 27's H5 path, its reading reward. */
@RunWith(RobolectricTestRunner.class)
public class NewsH5_Share_NoCommentActivityTest {
    static final String PAGE = "https://h5.newsapp.example/apps/news/183";

    static WebView webView(NewsH5_Share_NoCommentActivity h5) {
        return (WebView) ((ViewGroup) h5.findViewById(R.id.webView_container)).getChildAt(0);
    }

    @Test
    public void feedItemOfType29ShowsItsPageAndShareMenu() {
        MainActivity main = Screen.launch();
        View root = main.getWindow().getDecorView();
        Screen.find(root, "游戏").performClick();
        Screen.await(() -> Screen.texts(root).contains("活动：新春游戏节，每日签到领好礼"), 10000);
        Screen.tapRow(root, "活动：新春游戏节，每日签到领好礼");
        NewsH5_Share_NoCommentActivity h5 = Screen.startNext(NewsH5_Share_NoCommentActivity.class);
        assertTrue(Screen.await(() -> PAGE.equals(shadowOf(webView(h5)).getLastLoadedUrl()), 10000));

        h5.findViewById(R.id.page_head_function).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screen.texts(menu).startsWith("微信好友\n朋友圈\nQQ\n微博\n"));
        Screen.find(menu, "微信好友").performClick();
        assertEquals("请先安装微信客户端", Screen.toast());
    }

    @Test
    public void h5ArticleRewardsAReaderWhoStaysAndScrollsPastThePage() {
        Store store = AppServer.start().store;
        Store.User user = store.userByUid("10001");
        JsonObject details = store.articleDetails.get("183");
        synchronized (store) {
            details.addProperty("readRewardTime", "1");
        }
        Screen.logIn();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsH5_Share_NoCommentActivity.class)
                    .putExtra("parameter1", "183").putExtra("parameter2", "1");
            NewsH5_Share_NoCommentActivity h5 = Robolectric.buildActivity(NewsH5_Share_NoCommentActivity.class, intent).setup().get();
            Screen.await(() -> PAGE.equals(shadowOf(webView(h5)).getLastLoadedUrl()), 10000);
            // The page reports its height when it has loaded, as its script does.
            ((NewsH5_Share_NoCommentActivity.JavascriptInterface) shadowOf(webView(h5)).getJavascriptInterface("imagelistner")).run(800);
            webView(h5).scrollTo(0, 500);
            Screen.await(() -> false, 2500);
            assertEquals("1280.00", user.task.get("gold").getAsString());

            webView(h5).scrollTo(0, 900);
            assertTrue(Screen.await(() -> "1290.00".equals(user.task.get("gold").getAsString()), 10000));
        } finally {
            synchronized (store) {
                details.addProperty("readRewardTime", "10");
                user.task.addProperty("gold", "1280.00");
            }
            NewsH5_Share_NoCommentActivity.rewardedArticles.remove("183");
            Screen.logOut();
        }
    }
}
