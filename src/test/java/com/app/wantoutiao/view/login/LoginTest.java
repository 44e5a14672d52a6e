package com.app.wantoutiao.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.database.UserDbManager;
import com.app.wantoutiao.manager.UserInforManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.AppServer;

/** Log in by phone and password, and the login screen's rules. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void leave() {
        Screen.leave();
    }

    @Test
    public void logInFromTheMineTabStoresTheUserAndItsTask() {
        Screen.logIn(Screen.launch(), "13800000001", "123456");
        UserInfor stored = UserDbManager.getInstance().loadUserInfor(RuntimeEnvironment.getApplication());
        assertEquals(AppServer.start().store.userByUid("10001").token, stored.getToken());
        assertEquals("1280.00", stored.getTask().getGold());
        assertTrue(UserInforManager.getInstance().hasTask());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.wantoutiao.USER_LOGIN_IN".equals(i.getAction())));
    }

    @Test
    public void loginButtonWaitsForEightDigitsAndSixCharacters() {
        PhoneLoginNewActivity login = Robolectric.buildActivity(PhoneLoginNewActivity.class).setup().get();
        View button = login.findViewById(R.id.tv_login);
        Screen.type(login, R.id.et_password, "123456");
        Screen.type(login, R.id.et_phonenum, "1380000");
        assertFalse(button.isEnabled());
        Screen.type(login, R.id.et_phonenum, "13800000");
        assertTrue(button.isEnabled());
        Screen.type(login, R.id.et_password, "12345 ");
        assertFalse(button.isEnabled());
    }

    /** Empty fields are refused on the screen, a wrong password with the server's message; nobody is logged in. */
    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        PhoneLoginNewActivity login = Robolectric.buildActivity(PhoneLoginNewActivity.class).setup().get();
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入帐号", Screen.toast());
        Screen.type(login, R.id.et_phonenum, "13800000001");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入密码", Screen.toast());
        Screen.type(login, R.id.et_password, "654321");
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(Screen.await(() -> "密码错误,请重新输入".equals(Screen.toast()), 10000));
        assertFalse(login.isFinishing());
        assertFalse(UserInforManager.getInstance().hasTask());
    }
}
