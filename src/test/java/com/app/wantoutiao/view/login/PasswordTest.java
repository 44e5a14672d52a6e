package com.app.wantoutiao.view.login;

import static com.app.wantoutiao.Screen.closeInto;
import static com.app.wantoutiao.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.user.userinfo.activity.UserInforActivity;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.AppServer;
import server.Store;

/** A forgotten password set anew with an SMS code, and the password changed while logged in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private final Store store = AppServer.start().store;

    @After
    public void leave() {
        if (ResetPwdActivity.countdownTask != null) {
            ResetPwdActivity.countdownTask.cancel();
        }
        ResetPwdActivity.countdownSeconds = 0;
        Screen.leave();
        synchronized (store) {
            store.userByUid("10001").password = "123456";
            store.userByUid("10002").password = "abc123";
        }
    }

    /** Sets the new password with the code on the reset screen and waits for it to close. */
    private void resetWithCode(ResetPwdActivity reset, String phone, String password) {
        assertTrue(Screen.await(() -> store.smsCode(phone) != null, 10000));
        type(reset, R.id.et_phonecode, store.smsCode(phone));
        type(reset, R.id.et_password, password);
        reset.findViewById(R.id.tv_confirm).performClick();
        assertTrue(Screen.await(reset::isFinishing, 10000));
        assertEquals("重置密码成功", Screen.toast());
    }

    @Test
    public void forgottenPasswordIsSetAnewAndTheNewOneLogsIn() {
        MainActivity main = Screen.launch();
        main.findViewById(R.id.main_my_btn).performClick();
        PhoneLoginNewActivity login = Screen.awaitNext(PhoneLoginNewActivity.class);
        login.findViewById(R.id.tv_forgot_pwd).performClick();
        FindPassActivity find = Screen.awaitNext(FindPassActivity.class);
        type(find, R.id.et_phonenum, "13800000002");
        find.findViewById(R.id.tv_next).performClick();
        ResetPwdActivity reset = Screen.awaitNext(ResetPwdActivity.class);
        resetWithCode(reset, "13800000002", "newpass39");
        closeInto(reset, find);
        assertTrue(find.isFinishing());
        assertEquals("newpass39", store.userByUid("10002").password);

        type(login, R.id.et_phonenum, "13800000002");
        type(login, R.id.et_password, "newpass39");
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(Screen.await(login::isFinishing, 10000));
        assertEquals("10002", UserInforManager.getInstance().getUserInfor().getUid());
    }

    @Test
    public void passwordIsChangedFromTheProfileOnTheBoundPhone() {
        List<String> schemes = Screen.schemes("/user/changePassword");
        MainActivity main = Screen.launch();
        Screen.logIn(main, "13800000001", "123456");
        UserInforActivity profile = Screen.openProfile(main);
        profile.findViewById(R.id.rl_resetpwd).performClick();
        ChangePassActivity change = Screen.awaitNext(ChangePassActivity.class);
        type(change, R.id.et_phonenum, "13800000001");
        change.findViewById(R.id.tv_next).performClick();
        ResetPwdActivity reset = Screen.awaitNext(ResetPwdActivity.class);
        resetWithCode(reset, "13800000001", "newpass46");
        closeInto(reset, change);
        assertTrue(change.isFinishing());
        assertEquals("newpass46", store.userByUid("10001").password);
        assertEquals("newpass46", UserInforManager.getInstance().getUserInfor().getPassword());
        assertEquals("the password and code go encrypted", List.of("https"), schemes);
    }

    /** A number that is not registered, or not the bound one, goes no further; nor does an empty one. */
    @Test
    public void onlyARegisteredOrTheBoundPhoneIsAccepted() {
        FindPassActivity find = Robolectric.buildActivity(FindPassActivity.class).setup().get();
        find.findViewById(R.id.tv_next).performClick();
        assertEquals("请填写手机号", Screen.toast());
        type(find, R.id.et_phonenum, "13900000039");
        find.findViewById(R.id.tv_next).performClick();
        assertTrue(Screen.await(() -> "该手机号尚未注册".equals(Screen.toast()), 10000));

        Screen.logIn(Screen.launch(), "13800000001", "123456");
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        type(change, R.id.et_phonenum, "13800000002");
        change.findViewById(R.id.tv_next).performClick();
        assertEquals("请填写绑定的手机号", Screen.toast());
        assertFalse(change.isFinishing());
    }

    /** Logged out, the change screen has no bound phone to match: it asks for it and goes no further. */
    @Test
    public void loggedOutChangeAsksForTheBoundPhone() {
        Screen.logOut();
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        type(change, R.id.et_phonenum, "13800000001");
        change.findViewById(R.id.tv_next).performClick();
        assertEquals("请填写绑定的手机号", Screen.toast());
        assertFalse(change.isFinishing());
    }
}
