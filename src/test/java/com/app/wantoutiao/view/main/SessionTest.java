package com.app.wantoutiao.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.custom.view.dialog.RemoteLoginDialog;
import com.app.wantoutiao.database.UserDbManager;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.view.login.PhoneLoginNewActivity;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import server.Store;

/** A stored user is logged in again at start; a login elsewhere ends this one. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private final Store store = AppServer.start().store;

    @After
    public void leave() {
        Screen.leave();
        synchronized (store) {
            store.userByUid("10001").task.addProperty("gold", "1280.00");
        }
    }

    @Test
    public void storedUserIsLoggedInAgainWithFreshCoins() {
        Screen.logIn(Screen.launch(), "13800000001", "123456");
        UserInforManager.getInstance().setUserInfor(null); // the app ends; its tables keep the user
        synchronized (store) {
            store.userByUid("10001").task.addProperty("gold", "1300.00"); // coins earned meanwhile
        }
        Screen.launch();
        assertTrue(Screen.await(() -> UserInforManager.getInstance().hasTask()
                && "1300.00".equals(UserInforManager.getInstance().getUserInfor().getTask().getGold()), 10000));
        assertEquals("1300.00", UserDbManager.getInstance().loadUserTask(RuntimeEnvironment.getApplication()).getGold());
    }

    /** Logs in here, then with the same account on another device; the next start here gets the server's token error. */
    private static Dialog remoteLoginAtNextStart() throws IOException {
        Screen.logIn(Screen.launch(), "13800000001", "123456");
        try (InputStream in = new URL("http://api.service.example/user/login?mobile=13800000001&password=123456").openStream()) {
            in.readAllBytes();
        }
        UserInforManager.getInstance().setUserInfor(null);
        Screen.launch();
        assertTrue(Screen.await(() -> ShadowDialog.getLatestDialog() instanceof RemoteLoginDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertFalse(UserInforManager.getInstance().hasTask());
        assertNull(UserDbManager.getInstance().loadUserInfor(RuntimeEnvironment.getApplication()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void loginElsewhereAsksToLogInAgain() throws IOException {
        remoteLoginAtNextStart().findViewById(R.id.btn_positive).performClick();
        Screen.awaitNext(PhoneLoginNewActivity.class);
    }

    @Test
    public void loginElsewhereCancelledLeavesTheUserLoggedOut() throws IOException {
        Dialog dialog = remoteLoginAtNextStart();
        dialog.findViewById(R.id.btn_negative).performClick();
        assertFalse(dialog.isShowing());
        assertNull(Screen.nextStartedScreen());
        assertFalse(UserInforManager.getInstance().hasTask());
    }
}
