package com.app.wantoutiao.view.user.usertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.AppServer;
import server.Store;

/** The task centre, its daily sign-in on the 7-day row, the sign-in red packet and the withdraw ticker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a screen tall enough for the whole task list
public class TaskActivityTest {

    @After
    public void tearDown() {
        Screen.logOut();
        AppServer.start().store.reset();
        PreferenceHelper.getInstance().putBoolean(PrefKeys.activitySignEnd, true);
        PreferenceHelper.getInstance().putBoolean(PrefKeys.signHongbao + "_10001", false);
    }

    static TaskActivity openTasks() {
        MainActivity main = Screen.launch();
        main.findViewById(R.id.main_my_btn).performClick();
        Screen.await(() -> false, 1000);
        main.findViewById(R.id.option_task_zhuanqian).performClick();
        TaskActivity tasks = Screen.startNext(TaskActivity.class);
        Screen.await(() -> Screen.texts(tasks.taskList).contains("日常任务"), 10000);
        return tasks;
    }

    @Test
    public void signInMovesTheSevenDayRowAndOpensTheRedPacket() {
        Store.User user = AppServer.start().store.userByUid("10001");
        Screen.logIn("10001");
        TaskActivity tasks = openTasks();
        String screen = Screen.texts(tasks.taskList);
        assertTrue(screen, screen.startsWith("金币: 1280.00\n如何赚钱\n1天\n+10\n2天\n+20\n3天\n+30\n4天\n+40"));
        assertTrue(screen, screen.contains("7天\n+100\n签到\n"));
        assertTrue(screen, screen.contains("138****0012 刚刚提现了10元"));
        assertTrue(screen, screen.contains("收徒赚钱\n+1.00元/人\n每收一个徒弟得1元，徒弟阅读你还有提成\n去收徒"));

        tasks.signRewardButton.performClick();
        // the gold shows from the user's refreshed task and from the reloaded task list, whichever answers first
        assertTrue(Screen.await(() -> Screen.texts(tasks.taskList).startsWith("金币: 1320.00")
                && "已签到".contentEquals(tasks.signRewardButton.getText()), 5000));
        assertEquals("4", user.task.get("signDays").getAsString());
        assertEquals("1320.00", user.task.get("gold").getAsString());
        assertFalse(tasks.signRewardButton.isEnabled());

        assertTrue(tasks.hongbaoDialog.isShowing());
        assertTrue(Screen.texts(tasks.hongbaoView).contains("签到成功，送你一个现金红包"));
        tasks.hongbaoView.findViewById(R.id.btn).performClick();
        assertTrue(Screen.await(() -> tasks.shareDialog != null && tasks.shareDialog.isShowing(), 5000));
        String packet = Screen.texts(tasks.hongbaoView);
        assertTrue(packet, packet.contains("0.30\n元\n恭喜获得0.30元红包，已存入零钱，分享给好友一起领现金红包"));
        assertEquals("3.90", user.task.get("cash").getAsString());
    }

    /** A day is signed once: the row keeps today's mark, the red packet opens once, the next day signs again. */
    @Test
    public void signInAndItsRedPacketAreOnceADay() {
        Store.User user = AppServer.start().store.userByUid("10001");
        Screen.logIn("10001");
        TaskActivity tasks = openTasks();
        tasks.signRewardButton.performClick();
        assertTrue(Screen.await(() -> tasks.hongbaoDialog != null, 5000));
        tasks.hongbaoView.findViewById(R.id.btn).performClick();
        assertTrue(Screen.await(() -> tasks.shareDialog != null, 5000));
        tasks.hongbaoView.findViewById(R.id.cancle).performClick();
        assertEquals(View.VISIBLE, tasks.signHongbaoView.getVisibility());
        tasks.signHongbaoView.performClick();
        assertTrue(Screen.await(() -> "今天的红包已经领过了".equals(Screen.toast()), 5000));
        assertEquals("3.90", user.task.get("cash").getAsString());

        TaskActivity again = openTasks();
        assertEquals("已签到", again.signRewardButton.getText().toString());
        assertFalse(again.signRewardButton.isEnabled());

        synchronized (AppServer.start().store) {
            user.signDate = LocalDate.now().minusDays(1).toString();
        }
        TaskActivity tomorrow = openTasks();
        assertTrue(tomorrow.signRewardButton.isEnabled());
        tomorrow.signRewardButton.performClick();
        assertTrue(Screen.await(() -> Screen.texts(tomorrow.taskList).startsWith("金币: 1370.00"), 5000));
        assertEquals("5", user.task.get("signDays").getAsString());
    }

    /** Task buttons: 去收徒 opens the apprentice page, 去阅读 goes back to the news. */
    @Test
    public void taskButtonsOpenTheirPages() {
        Screen.logIn("10001");
        TaskActivity tasks = openTasks();
        button(tasks, "去收徒").performClick();
        WebActivity page = Screen.startNext(WebActivity.class);
        assertEquals("https://web.example/apps/apprentice/shareMaster", page.getIntent().getStringExtra("url"));
        assertTrue(Screen.texts(page.getWindow().getDecorView()).startsWith("收徒"));
        page.onBackPressed();
        button(tasks, "去阅读").performClick();
        assertTrue(tasks.isFinishing());
    }

    static View button(TaskActivity tasks, String text) {
        for (int i = 0; i < tasks.taskList.getChildCount(); i++) {
            TextView button = (TextView) tasks.taskList.getChildAt(i).findViewById(R.id.tv_button);
            if (button != null && text.contentEquals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text + " in\n" + Screen.texts(tasks.taskList));
    }
}
