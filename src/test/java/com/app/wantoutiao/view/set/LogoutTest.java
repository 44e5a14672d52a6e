package com.app.wantoutiao.view.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.database.UserDbManager;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.view.main.MainActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log out from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @After
    public void leave() {
        Screen.leave();
    }

    /** Opens the settings from the Mine tab, as a logged-in user does. */
    private static SetActivity settings(MainActivity main) {
        main.findViewById(R.id.main_my_btn).performClick();
        assertTrue(Screen.await(() -> main.findViewById(R.id.user_shezhi_head) != null, 5000));
        main.findViewById(R.id.user_shezhi_head).performClick();
        return Screen.awaitNext(SetActivity.class);
    }

    /** Taps logout; returns the confirm dialog. */
    private static Dialog askToLogOut(SetActivity set) {
        set.findViewById(R.id.textView_cancel_login).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(confirm.getWindow().getDecorView()).contains(set.getString(R.string.exitlogin_text1)));
        return confirm;
    }

    @Test
    public void logOutClearsTheUserAndGoesBackToTheNewsTab() {
        MainActivity main = Screen.launch();
        Screen.logIn(main, "13800000001", "123456");
        SetActivity set = settings(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a while on the settings screen
        askToLogOut(set).findViewById(R.id.btn_positive).performClick();
        assertFalse(UserInforManager.getInstance().hasTask());
        assertNull(UserDbManager.getInstance().loadUserInfor(RuntimeEnvironment.getApplication()));
        Screen.closeInto(set, main);
        assertTrue(main.findViewById(R.id.main_news_btn).isSelected());
        assertFalse(main.findViewById(R.id.main_my_btn).isSelected());
    }

    /** The confirm dialog's cancel keeps the user logged in. */
    @Test
    public void cancelInTheConfirmDialogKeepsTheUser() {
        MainActivity main = Screen.launch();
        Screen.logIn(main, "13800000001", "123456");
        SetActivity set = settings(main);
        askToLogOut(set).findViewById(R.id.btn_negative).performClick();
        assertFalse(set.isFinishing());
        assertTrue(UserInforManager.getInstance().hasTask());
        assertEquals("10001", UserDbManager.getInstance().loadUserInfor(RuntimeEnvironment.getApplication()).getUid());
    }
}
