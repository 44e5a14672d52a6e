package com.app.wantoutiao;

import android.content.Intent;
import com.app.wantoutiao.view.lunch.LunchActivity;
import com.app.wantoutiao.view.main.MainActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.AppServer;

/**
 * The start: does the host's part and no more. Starts the replacement server, launches the launcher activity as the
 * launcher icon does, runs the main looper until the main screen shows its news, prints the visible screen, exits.
 * Not a *Test, so surefire skips it; run it with `mvn -q test-compile exec:exec` (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppServer server = AppServer.start();
        System.out.println("replacement server on 127.0.0.1:" + server.port());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LunchActivity lunch = Robolectric.buildActivity(LunchActivity.class, launch).setup().get();
        Screen.await(() -> lunch.isFinishing(), 15000);
        MainActivity main = Screen.startNext(MainActivity.class);
        Screen.await(() -> Screen.texts(main.getWindow().getDecorView()).split("\n").length > 20, 15000);
        System.out.println("---- main screen ----");
        System.out.println(Screen.texts(main.getWindow().getDecorView()));
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
