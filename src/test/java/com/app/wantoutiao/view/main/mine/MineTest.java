package com.app.wantoutiao.view.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.view.login.PhoneLoginNewActivity;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.set.AliFeedBackActivity;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.AppServer;
import server.Store;

/** The Mine tab, the earnings and apprentice pages, help and feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @After
    public void tearDown() {
        Screen.logOut();
        AppServer.start().store.reset();
    }

    static MainActivity openMine() {
        MainActivity main = Screen.launch();
        main.findViewById(R.id.main_my_btn).performClick();
        Screen.await(() -> Screen.texts(main.findViewById(R.id.scroll_view)).contains("金币：1"), 10000);
        return main;
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A banner of the page that opens the url, in the start-up config and in the user's list fetched after the login. */
    static void addBanner(String id, String url) {
        Store store = AppServer.start().store;
        JsonObject banner = new JsonObject();
        banner.addProperty("activityId", id);
        banner.addProperty("thumb", "http://static.newsreader.example/img/green.png");
        banner.addProperty("articleType", "16");
        banner.addProperty("jumpUrl", url);
        banner.addProperty("positionType", "1");
        banner.addProperty("displayType", "1");
        synchronized (store) {
            store.config.getAsJsonArray("activityList").add(banner);
            store.activities.add(banner);
        }
    }

    @Test
    public void mineShowsBalancesBannerUnreadDotAndTheTreasureBoxOpensWhenItsTimeComes() {
        Store store = AppServer.start().store;
        addBanner("b1", "https://h5.newsapp.example/apps/banner");
        Screen.logIn("10001");
        MainActivity main = openMine();
        String mine = Screen.texts(main.findViewById(R.id.scroll_view));
        assertTrue(mine, mine.contains("读者小王\n金币：1280.00\n零钱：3.60"));
        assertTrue(mine, mine.contains("已收徒弟: 2人"));
        assertTrue(Screen.await(() -> main.findViewById(R.id.msg_dot).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.VISIBLE, main.findViewById(R.id.circleView).getVisibility());
        View lingqu = main.findViewById(R.id.lingqu);
        TextView countdown = (TextView) main.findViewById(R.id.daojishi);
        assertTrue(Screen.await(() -> "开启宝箱时刻到了>>".contentEquals(countdown.getText()) && lingqu.isEnabled(), 5000));

        lingqu.performClick();
        MineFragment fragment = mine(main);
        assertTrue(Screen.await(() -> fragment.chestDialog != null, 5000));
        assertTrue(Screen.texts(fragment.chestDialog.getWindow().getDecorView()).contains("+20金币"));
        fragment.chestDialog.findViewById(R.id.chest_btn2).performClick();
        assertTrue(Screen.await(() -> Screen.texts(main.findViewById(R.id.scroll_view)).contains("金币：1300.00"), 5000));
        assertEquals("1300.00", store.userByUid("10001").task.get("gold").getAsString());
        assertTrue(Screen.await(() -> countdown.getText().toString().startsWith("3小时59分"), 5000));
        assertFalse("领取 waits for the countdown", lingqu.isEnabled());

        // four hours on: the server's box is ready and the page's countdown runs out
        synchronized (store) {
            store.userByUid("10001").boxTime = 0;
        }
        fragment.countdown = 1;
        assertTrue(Screen.await(lingqu::isEnabled, 5000));
        assertEquals("开启宝箱时刻到了>>", countdown.getText().toString());

        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bannerHeight)).getChildAt(0);
        tap(pager.getChildAt(0));
        assertEquals("https://h5.newsapp.example/apps/banner", next().getStringExtra("url"));
    }

    /** Two banners turn every three seconds; the pager that the page builds anew at its next start replaces the old, which stops. */
    @Test
    public void aReplacedBannerPagerStopsTurning() {
        addBanner("b1", "https://h5.newsapp.example/apps/b1");
        addBanner("b2", "https://h5.newsapp.example/apps/b2");
        Screen.logIn("10001");
        MainActivity main = openMine();
        ViewGroup banners = main.findViewById(R.id.bannerHeight);
        ViewPager old = (ViewPager) banners.getChildAt(0);
        Screen.CONTROLLERS.get(main).pause().stop().restart().resume();
        ViewPager now = (ViewPager) banners.getChildAt(0);
        assertTrue(now != old);
        int oldPage = old.getCurrentItem(), newPage = now.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(oldPage, old.getCurrentItem());
        assertEquals(newPage + 1, now.getCurrentItem());
    }

    /** A session ended on the server: a pull on the page finds out, then the page shows the login prompt and zeros. */
    @Test
    public void endedSessionLeavesTheLoginPromptAndZeroBalances() {
        Screen.logIn("10001");
        MainActivity main = openMine();
        AppServer.start().store.userByUid("10001").token = "elsewhere";
        View scroll = main.findViewById(R.id.scroll_view);
        long t = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        for (int y = 150; y <= 900; y += 50) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 900, 0));
        awaitPastSharedBroadcastResult(() -> !UserInforManager.getInstance().hasTask());

        Screen.CONTROLLERS.get(main).pause().resume();
        String mine = Screen.texts(scroll);
        assertTrue(mine, mine.contains("点击登录") && mine.contains("金币：0.00\n零钱：0.00"));
        tap(main.findViewById(R.id.user_name));
        assertEquals(PhoneLoginNewActivity.class.getName(), next().getComponent().getClassName());
        tap(main.findViewById(R.id.main_my_btn));
        assertEquals(PhoneLoginNewActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The server asks for the guide: five tips, each closed by a tap on its highlighted row, and never again. */
    @Test
    public void guideStepsThroughItsTipsOnce() {
        Store store = AppServer.start().store;
        synchronized (store) {
            store.config.addProperty("showGuide", "1");
        }
        Screen.logIn("10001");
        try {
            MainActivity main = openMine();
            for (int target : new int[] {R.id.ll_user_shouyi, R.id.option_task_yaoqing, R.id.option_task_zhuanqian,
                    R.id.option_task_wenti, R.id.false_gone}) {
                assertTrue(Screen.await(() -> guide(main) != null, 5000));
                View view = main.findViewById(target);
                int[] at = new int[2];
                view.getLocationInWindow(at);
                long t = SystemClock.uptimeMillis();
                float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
                guide(main).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                guide(main).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
            assertTrue(Screen.await(() -> guide(main) == null, 5000));

            MainActivity again = openMine();
            assertFalse(Screen.await(() -> guide(again) != null, 3000));
        } finally {
            PreferenceHelper.getInstance().putBoolean(PrefKeys.mineShow, false);
        }
    }

    @Test
    public void earningsRowsAndTheApprenticeTabOpenTheirPages() {
        Screen.logIn("10001");
        MainActivity main = openMine();
        tap(main.findViewById(R.id.option_task_jifenpaihangbang));
        Intent earnings = next();
        assertEquals("收入明细", earnings.getStringExtra("title"));
        assertEquals("https://www.news-portal.example/apps/my/myearn", earnings.getStringExtra("url"));
        tap(main.findViewById(R.id.option_sun_income));
        assertEquals("https://www.news-portal.example/app/task/bask?uid=10001&version=2", next().getStringExtra("url"));

        tap(main.findViewById(R.id.option_task_tixian));
        WebActivity withdraw = Screen.startNext(WebActivity.class);
        assertTrue(Screen.texts(withdraw.getWindow().getDecorView()).startsWith("提现\n提现记录"));
        withdraw.findViewById(R.id.page_head_function_text).performClick();
        assertEquals("https://www.news-portal.example/apps/my/withdrawalsList", next().getStringExtra("url"));

        tap(main.findViewById(R.id.main_shoutu));
        assertTrue(Screen.await(() -> main.findViewById(R.id.webView_container) != null, 5000));
        WebView tab = (WebView) ((ViewGroup) main.findViewById(R.id.webView_container)).getChildAt(0);
        String url = shadowOf(tab).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://portal.example/apps/apprentice/acceptApprentice?uid=10001&verifyMsg="));
    }

    /** The official QQ row: no QQ can take its link, so the code's toast, then the FAQ it falls through to. */
    @Test
    public void helpOpensFaqTellsWhenQqCannotChatAndOpensFeedback() {
        Screen.logIn("10001");
        MainActivity main = openMine();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(main.findViewById(R.id.option_guanfangQQ));
        assertEquals("当前QQ版本不支持直接跳转", Screen.toast());
        Intent faq = next();
        assertEquals("常见问题", faq.getStringExtra("title"));
        assertEquals("https://www.news-portal.example/app/problem", faq.getStringExtra("url"));

        tap(main.findViewById(R.id.option_task_yijianfankui));
        AliFeedBackActivity feedback = Screen.startNext(AliFeedBackActivity.class);
        String screen = Screen.texts(feedback.getWindow().getDecorView());
        assertTrue(screen, screen.contains("意见反馈") && screen.contains("意见反馈服务暂不可用"));
    }

    /** Rows share one listener that drops a second tap within half a second: the user taps later. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
    }

    static View guide(MainActivity main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i).getClass().getName().endsWith("GuideController$Mask")) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Robolectric gives an ordered broadcast its pending result when it is sent, so the token errors of two answers
     * in one looper turn share one, and the second finish() fails after NoticeReceiver has run: the app's part is done.
     */
    static void awaitPastSharedBroadcastResult(BooleanSupplier done) {
        while (true) {
            try {
                assertTrue(Screen.await(done, 5000));
                return;
            } catch (IllegalStateException e) {
                if (!"Broadcast already finished".equals(e.getMessage())) {
                    throw e;
                }
            }
        }
    }

    static MineFragment mine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no Mine tab");
    }
}
