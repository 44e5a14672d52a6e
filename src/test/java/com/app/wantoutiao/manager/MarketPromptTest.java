package com.app.wantoutiao.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.set.SetActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.AppServer;

/** Rate the app, when the server's task asks, once per app version; and the settings row. No market app. */
@RunWith(RobolectricTestRunner.class)
public class MarketPromptTest {

    @After
    public void tearDown() {
        DialogManager.getInstance().dismissCustomDialog();
        Screen.logOut();
        AppServer.start().store.reset();
        PreferenceHelper.getInstance().putString(PrefKeys.isShowMarketDialog, "");
    }

    static boolean prompted() {
        Dialog dialog = DialogManager.getInstance().getCustomDialog();
        return dialog != null && dialog.isShowing() && Screen.texts(dialog.getWindow().getDecorView()).contains("给我们一个好评吧");
    }

    @Test
    public void promptOncePerVersionWhenTheServerAsks() {
        AppServer.start().store.userByUid("10001").task.addProperty("isEvaluated", "1");
        Screen.logIn("10001");
        Screen.launch();
        assertTrue(Screen.await(MarketPromptTest::prompted, 10000));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        DialogManager.getInstance().getCustomDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("没有找到应用市场", Screen.toast());
        // the next starts ask for the phone-state permission, a screen of the system's that the test has not
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertFalse(prompted());

        Screen.launch();
        assertFalse("once for this version", Screen.await(MarketPromptTest::prompted, 3000));

        PreferenceHelper.getInstance().putString(PrefKeys.isShowMarketDialog, "true_0.9");
        Screen.launch();
        assertTrue("again for a new version", Screen.await(MarketPromptTest::prompted, 10000));
    }

    @Test
    public void noPromptUnlessTheServerAsksAndTheSettingsRowSaysNoMarket() {
        Screen.logIn("10001");
        MainActivity main = Screen.launch();
        assertFalse(Screen.await(MarketPromptTest::prompted, 3000));
        main.findViewById(R.id.main_my_btn).performClick();
        Screen.await(() -> false, 1000);
        main.findViewById(R.id.user_shezhi_head).performClick();
        SetActivity settings = Screen.startNext(SetActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.findViewById(R.id.option_pingfen).performClick();
        assertEquals("没有找到应用市场", Screen.toast());
    }
}
