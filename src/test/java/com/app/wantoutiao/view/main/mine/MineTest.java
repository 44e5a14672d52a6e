package com.app.wantoutiao.view.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.manager.UserInforManager;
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

/** Jobs 48, 51 and 52: the Mine tab, the earnings and apprentice pages, help and feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @After
    public void tearDown() {
        Screen.logout();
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

    @Test
    public void mineShowsBalancesBannerUnreadDotAndTheTreasureBoxOpensWhenItsTimeComes() {
        Store store = AppServer.start().store;
        JsonObject banner = new JsonObject();
        banner.addProperty("activityId", "b1");
        banner.addProperty("thumb", "http://static.newsreader.example/img/green.png");
        banner.addProperty("articleType", "16");
        banner.addProperty("jumpUrl", "https://h5.newsapp.example/apps/banner");
        banner.addProperty("positionType", "1");
        banner.addProperty("displayType", "1");
        synchronized (store) {
            store.activities.add(banner);
        }
        Screen.login("10001");
        MainActivity main = openMine();
        String mine = Screen.texts(main.findViewById(R.id.scroll_view));
        assertTrue(mine, mine.contains("读者小王\n金币：1280.00\n零钱：3.60"));
        assertTrue(mine, mine.contains("已收徒弟: 2人"));
        assertTrue(Screen.await(() -> main.findViewById(R.id.msg_dot).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.VISIBLE, main.findViewById(R.id.circleView).getVisibility());
        View lingqu = main.findViewById(R.id.lingqu);
        TextView countdown = (TextView) main.findViewById(R.id.daojishi);
        assertEquals("开启宝箱时刻到了>>", countdown.getText().toString());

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
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        pager.getChildAt(0).performClick();
        assertEquals("https://h5.newsapp.example/apps/banner", next().getStringExtra("url"));
    }

    /** A session ended on the server: a pull on the page finds out, then the page shows the login prompt and zeros. */
    @Test
    public void endedSessionLeavesTheLoginPromptAndZeroBalances() {
        Screen.login("10001");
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
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.user_name).performClick();
        assertEquals(PhoneLoginNewActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps closer than 0.5 s count once
        main.findViewById(R.id.main_my_btn).performClick();
        assertEquals(PhoneLoginNewActivity.class.getName(), next().getComponent().getClassName());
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
