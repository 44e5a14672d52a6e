package com.app.wantoutiao.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.view.lunch.LunchActivity;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import server.AppServer;

/** The launch, the start-up again after a long time away, and leaving with Back or a crash. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String CRASH_TOAST = "很抱歉,程序出现无法检测的异常,即将退出.";

    @Test
    public void launchShowsTabsChannelsAndTheFirstChannelsNews() {
        List<String> schemes = Screen.schemes("/sys/appStartUp");
        MainActivity main = Screen.launch();
        assertEquals("the API's requests go encrypted", List.of("https"), schemes);
        String screen = Screen.texts(main.getWindow().getDecorView());
        String firstTitle = AppServer.start().store.articles("1").get(1).get("articleTitle").getAsString();
        assertTrue(screen, screen.contains("推荐") && screen.contains("潮人"));
        assertTrue(screen, screen.contains(firstTitle));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_video_btn).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_my_btn).getVisibility());
    }

    /** The start-up config decides the tabs: with every switch off only the news tab is left and the bar folds. */
    @Test
    public void tabsTheConfigSwitchesOffStayHidden() {
        AppServer server = AppServer.start();
        synchronized (server.store) {
            server.store.config.addProperty("showVideo", "0");
            server.store.config.addProperty("showPrentice", "0");
            server.store.config.addProperty("showPersonal", "0");
        }
        try {
            MainActivity main = Screen.launch();
            assertEquals(View.GONE, main.findViewById(R.id.main_video_btn).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.main_shoutu).getVisibility());
            assertEquals(View.INVISIBLE, main.findViewById(R.id.main_bottom).getVisibility());
        } finally {
            synchronized (server.store) {
                server.store.config.addProperty("showVideo", "1");
                server.store.config.addProperty("showPrentice", "1");
                server.store.config.addProperty("showPersonal", "1");
            }
        }
    }

    /** Coming back after more than 30 minutes in the background runs the start-up again; after less it does not. */
    @Test
    public void returningAfterHalfAnHourRestartsFromTheLauncher() {
        Screen.launch();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                "com.app.wantoutiao", android.os.Process.myPid(), new String[] {"com.app.wantoutiao"});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        controller.pause().stop();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        PreferenceHelper.getInstance().putLong(PrefKeys.leaveApp, System.currentTimeMillis() - 10 * 60 * 1000);
        controller.restart();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        controller.pause().stop();
        PreferenceHelper.getInstance().putLong(PrefKeys.leaveApp, System.currentTimeMillis() - 31 * 60 * 1000);
        controller.restart();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void secondBackWithinTwoSecondsLeavesTheApp() {
        MainActivity main = Screen.launch();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", Screen.toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** A crash on a thread without a message loop tells the user, closes the screens and ends the process, as one on the main thread does. */
    @Test
    public void crashOnABackgroundThreadToastsClosesTheScreensAndExits() throws InterruptedException {
        MainActivity main = Screen.launch();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        worker.start();
        worker.join();
        Screen.await(() -> CRASH_TOAST.equals(Screen.toast()), 3000);
        assertEquals(CRASH_TOAST, Screen.toast());
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // on the main thread, as before
        ShadowProcess.clearKilledProcesses();
        int toasts = ShadowToast.shownToastCount();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        Screen.await(() -> ShadowToast.shownToastCount() > toasts, 3000);
        assertEquals(CRASH_TOAST, Screen.toast());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
