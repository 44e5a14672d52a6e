package com.app.wantoutiao.view.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.custom.view.SlideSelectView;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.AppConfig;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.CacheCleaner;
import com.app.wantoutiao.view.main.MainActivity;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import server.AppServer;
import server.Store;

/** Read an article, earn the reading reward, change font size and night mode from its menu. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    static final String PARK = "城市公园新增三条夜跑步道，周末市民扎堆打卡";

    /** Opens an article as ArticleRouter does for a feed tap, and waits until it shows. */
    static NewsDetailActivity open(String articleId) {
        AppServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("parameter1", articleId).putExtra("parameter2", "1");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        Screen.await(() -> detail.newsContent != null || detail.findViewById(R.id.error_page).isShown(), 10000);
        return detail;
    }

    /** The html the article's web view was given last, or "" before any. */
    static String page(NewsDetailActivity detail) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(detail.newsView.webView).getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }

    /** Scrolls the article's page to its end, as a reader who reads it all does. */
    static void readToTheEnd(NewsDetailActivity detail) {
        ScrollView page = (ScrollView) detail.newsView.getParent();
        page.scrollTo(0, page.getChildAt(0).getHeight());
    }

    @Test
    public void feedItemOpensTheArticleWithAuthorBodyRelatedNewsAndComments() {
        MainActivity main = Screen.launch();
        Screen.tapRow(main.getWindow().getDecorView(), PARK);
        NewsDetailActivity detail = Screen.startNext(NewsDetailActivity.class);
        Screen.await(() -> Screen.texts(detail.getWindow().getDecorView()).contains("没有更多评论了"), 10000);

        String screen = Screen.texts(detail.getWindow().getDecorView());
        assertTrue(screen, screen.contains(PARK + "\n体育快讯  14小时前"));
        assertEquals("体育快讯", ((android.widget.TextView) detail.findViewById(R.id.page_head_author)).getText().toString());
        assertTrue(page(detail).contains("步道铺设了彩色塑胶面层"));
        assertTrue(screen, screen.contains("相关新闻\n今日要闻：全市重点项目集中开工"));
        assertEquals("3", ((android.widget.TextView) detail.findViewById(R.id.tv_commentSum)).getText().toString());
        List<String> comments = new ArrayList<>();
        for (int i = 0; i < detail.commentListView.getCount(); i++) {
            Object item = detail.commentListView.getItemAtPosition(i);
            if (item instanceof NewsComment) {
                NewsComment c = (NewsComment) item;
                comments.add(c.getContent() != null ? c.getContent() : c.getCommentTypeName());
            }
        }
        assertEquals(List.of("精彩评论", "终于有地方夜跑了", "最新评论", "希望晚上灯光亮一点", "支持！"), comments);
    }

    /** A failed load shows the error page and a tap on it loads again; Back walks the web history, then leaves for the main screen. */
    @Test
    public void errorPageRetriesAndBackWalksHistoryThenOpensTheMainScreen() {
        ActivityStackManager.getInstance().finishAllActivities();
        Store store = AppServer.start().store;
        JsonObject article;
        synchronized (store) {
            article = store.articles.remove(4);
        }
        NewsDetailActivity detail;
        try {
            assertEquals("105", article.get("articleId").getAsString());
            detail = open("105");
            Screen.await(() -> Screen.texts(detail.getWindow().getDecorView()).contains("文章不存在或已被删除"), 10000);
            assertTrue(detail.findViewById(R.id.error_page).isShown());
        } finally {
            synchronized (store) {
                store.articles.add(4, article);
            }
        }
        detail.findViewById(R.id.error_page).performClick();
        Screen.await(() -> detail.newsContent != null, 10000);
        assertTrue(Screen.texts(detail.getWindow().getDecorView()).contains(PARK));

        shadowOf(detail.newsView.webView).setCanGoBack(true);
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(detail.newsView.webView).getGoBackInvocations());
        assertFalse(detail.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stayingAndScrollingEarnsTheReadingRewardOncePerArticle() {
        Store store = AppServer.start().store;
        Store.User user = store.userByUid("10001");
        JsonObject details = store.articleDetails.get("105");
        synchronized (store) {
            details.addProperty("readRewardTime", "1");
        }
        Screen.logIn();
        try {
            NewsDetailActivity detail = open("105");
            Screen.await(() -> false, 2500);
            assertEquals("1280.00", user.task.get("gold").getAsString());

            readToTheEnd(detail);
            assertTrue(Screen.await(() -> "1290.00".equals(user.task.get("gold").getAsString()), 10000));
            Screen.await(() -> "阅读文章 +10金币".equals(Screen.toast()), 3000);
            assertEquals("阅读文章 +10金币", Screen.toast());
            assertEquals("1290.00", UserInforManager.getInstance().getUserInfor().getTask().getGold());

            NewsDetailActivity again = open("105");
            readToTheEnd(again);
            Screen.await(() -> false, 2500);
            assertEquals("1290.00", user.task.get("gold").getAsString());
        } finally {
            synchronized (store) {
                details.addProperty("readRewardTime", "10");
                user.task.addProperty("gold", "1280.00");
            }
            NewsDetailActivity.rewardedArticles.remove("105");
            Screen.logOut();
        }
    }

    /** A reader who leaves the article for a moment and comes back still earns the reward by reading to its end. */
    @Test
    public void leavingBrieflyAndComingBackStillEarnsTheReadingReward() {
        Store store = AppServer.start().store;
        Store.User user = store.userByUid("10001");
        JsonObject details = store.articleDetails.get("105");
        synchronized (store) {
            details.addProperty("readRewardTime", "2");
        }
        Screen.logIn();
        try {
            MainActivity main = Screen.launch();
            Screen.tapRow(main.getWindow().getDecorView(), PARK);
            NewsDetailActivity detail = Screen.startNext(NewsDetailActivity.class);
            Screen.await(() -> detail.newsContent != null, 10000);
            Screen.CONTROLLERS.get(detail).pause().resume();

            readToTheEnd(detail);
            assertTrue(Screen.await(() -> "阅读文章 +10金币".equals(Screen.toast()), 10000));
            assertEquals("1290.00", user.task.get("gold").getAsString());
        } finally {
            synchronized (store) {
                details.addProperty("readRewardTime", "10");
                user.task.addProperty("gold", "1280.00");
            }
            NewsDetailActivity.rewardedArticles.remove("105");
            Screen.logOut();
        }
    }

    /** Nothing is asked for a logged-out reader, nor for an article without a reward, however long they read. */
    @Test
    public void noReadingRewardWhenLoggedOutOrForAnArticleWithoutReward() {
        Store store = AppServer.start().store;
        Store.User user = store.userByUid("10001");
        JsonObject details = store.articleDetails.get("105");
        synchronized (store) {
            details.addProperty("readRewardTime", "1");
        }
        try {
            NewsDetailActivity loggedOut = open("105");
            readToTheEnd(loggedOut);
            Screen.await(() -> false, 2500);
            assertFalse(loggedOut.rewardRequested);

            Screen.logIn();
            NewsDetailActivity noReward = open("107");
            readToTheEnd(noReward);
            Screen.await(() -> false, 2500);
            assertFalse(noReward.rewardRequested);
            assertEquals("1280.00", user.task.get("gold").getAsString());
        } finally {
            synchronized (store) {
                details.addProperty("readRewardTime", "10");
            }
            Screen.logOut();
        }
    }

    @Test
    public void moreMenuFontSliderAndNightSwitchReloadThePage() {
        NewsDetailActivity detail = open("105");
        try {
            detail.findViewById(R.id.page_head_function).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            Screen.await(() -> false, 300);
            SlideSelectView slider = findSlider(menu.getWindow().getDecorView());
            float pad = 16 * detail.getResources().getDisplayMetrics().density;
            float step = (slider.getWidth() - 2 * pad) / 4;
            drag(slider, pad + step, slider.getWidth() - pad);
            assertEquals(4, AppConfig.launchCount);
            assertEquals(4, PreferenceHelper.getInstance().getInt(PrefKeys.textSize, 1));
            assertEquals(160, detail.newsView.webView.getSettings().getTextZoom());
            assertTrue(page(detail).contains("步道铺设了彩色塑胶面层"));

            Screen.find(menu.getWindow().getDecorView(), "夜间模式").performClick();
            assertFalse(menu.isShowing());
            assertEquals(Configuration.UI_MODE_NIGHT_YES, CacheCleaner.getNightMode());
            Screen.await(() -> page(detail).contains("步道铺设"), 10000);
            assertTrue(page(detail).contains("background:#222222"));
            // the page around the body turns dark too: title bar, bottom bar, their texts
            assertEquals(0xFFB71C1C, background(detail, R.id.page_head_function));
            assertEquals(0xFF222222, background(detail, R.id.tv_comment));
            assertEquals(0xFFCCCCCC, Screen.find(detail.getWindow().getDecorView(), "评论").getCurrentTextColor());

            detail.findViewById(R.id.page_head_function).performClick();
            Screen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "日间模式").performClick();
            assertNotEquals(Configuration.UI_MODE_NIGHT_YES, CacheCleaner.getNightMode());
            Screen.await(() -> page(detail).contains("步道铺设"), 10000);
            assertFalse(page(detail).contains("background:#222222"));
            assertEquals(0xFFE53935, background(detail, R.id.page_head_function));
            assertEquals(0xFFFFFFFF, background(detail, R.id.tv_comment));
            assertEquals(160, detail.newsView.webView.getSettings().getTextZoom());
        } finally {
            AppConfig.launchCount = 1;
            PreferenceHelper.getInstance().putInt(PrefKeys.textSize, 1);
        }
    }

    /** The colour of the bar that holds the view with this id. */
    public static int background(Activity page, int id) {
        return ((ColorDrawable) ((View) page.findViewById(id).getParent()).getBackground()).getColor();
    }

    public static SlideSelectView findSlider(View view) {
        if (view instanceof SlideSelectView) {
            return (SlideSelectView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SlideSelectView found = findSlider(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger on the slider's thumb at x = from, moved to x = to and lifted. */
    public static void drag(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
    }
}
