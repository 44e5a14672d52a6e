package com.app.wantoutiao.view.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.custom.view.SlideSelectView;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.router.AppConfig;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.CacheCleaner;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.newsdetail.NewsDetailActivityTest;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import server.Store;

/** An H5 article with its share menu; the menu's font size and night mode; and the H5 page's reading reward. */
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

    /** The more sheet's font slider resizes the page; 夜间模式 turns the page dark and 日间模式 back, keeping the size. */
    @Test
    public void moreSheetFontSliderAndNightSwitchWorkOnTheH5Page() {
        AppServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsH5_Share_NoCommentActivity.class)
                .putExtra("parameter1", "183").putExtra("parameter2", "1");
        ActivityController<NewsH5_Share_NoCommentActivity> page = Robolectric.buildActivity(NewsH5_Share_NoCommentActivity.class, intent).setup();
        assertTrue(Screen.await(() -> PAGE.equals(shadowOf(webView(page.get())).getLastLoadedUrl()), 10000));
        try {
            page.get().findViewById(R.id.page_head_function).performClick();
            View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            Screen.await(() -> false, 300);
            SlideSelectView slider = NewsDetailActivityTest.findSlider(menu);
            float pad = 16 * page.get().getResources().getDisplayMetrics().density;
            NewsDetailActivityTest.drag(slider, pad + (slider.getWidth() - 2 * pad) / 4, slider.getWidth() - pad);
            assertEquals(160, webView(page.get()).getSettings().getTextZoom());

            for (String item : new String[]{"夜间模式", "日间模式"}) {
                NewsH5_Share_NoCommentActivity before = page.get();
                before.findViewById(R.id.page_head_function).performClick();
                Screen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
                assertTrue(Screen.await(() -> page.get() != before && PAGE.equals(shadowOf(webView(page.get())).getLastLoadedUrl()), 10000));
                assertEquals(item.equals("夜间模式") ? 0xFFB71C1C : 0xFFE53935, NewsDetailActivityTest.background(page.get(), R.id.page_head_function));
                assertEquals(160, webView(page.get()).getSettings().getTextZoom());
            }
            assertNotEquals(Configuration.UI_MODE_NIGHT_YES, CacheCleaner.getNightMode());
        } finally {
            AppConfig.launchCount = 1;
            PreferenceHelper.getInstance().putInt(PrefKeys.textSize, 1);
        }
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
