package com.app.wantoutiao.view.login;

import static com.app.wantoutiao.Screen.closeInto;
import static com.app.wantoutiao.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.user.userinfo.activity.UserInforActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.AppServer;
import server.Store;

/** Bind a phone to an account that has none, change the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {
    private final Store store = AppServer.start().store;

    @After
    public void leave() {
        if (ResetPwdActivity.countdownTask != null) {
            ResetPwdActivity.countdownTask.cancel();
        }
        ResetPwdActivity.countdownSeconds = 0;
        if (PhoneResgiterCodeActivity.countdownTask != null) {
            PhoneResgiterCodeActivity.countdownTask.cancel();
        }
        PhoneResgiterCodeActivity.countdownSeconds = 0;
        Screen.leave();
        synchronized (store) {
            Store.User wechat = store.userByUid("10003");
            wechat.phone = wechat.password = "";
            wechat.task.addProperty("mobileBind", "0");
            store.userByUid("10002").phone = "13800000002";
        }
    }

    /** A user who came in with another account (its session kept by the app) binds a phone, then logs in with it. */
    @Test
    public void phoneIsBoundToAnAccountThatHasNone() {
        UserInfor kept = new UserInfor();
        kept.setUid("10003");
        kept.setToken(store.userByUid("10003").token);
        UserInforManager.getInstance().saveUserInfor(kept);
        MainActivity main = Screen.launch();
        assertTrue(Screen.await(() -> UserInforManager.getInstance().hasTask(), 10000));
        UserInforActivity profile = Screen.openProfile(main);
        assertEquals("绑定手机号", ((TextView) profile.findViewById(R.id.tv_phonenum)).getText().toString());
        profile.findViewById(R.id.rl_phone).performClick();
        BindPhoneActivity bind = Screen.awaitNext(BindPhoneActivity.class);
        type(bind, R.id.et_phonenum, "13900000044");
        bind.findViewById(R.id.tv_next).performClick();
        ResetPwdActivity reset = Screen.awaitNext(ResetPwdActivity.class);
        assertTrue(Screen.await(() -> store.smsCode("13900000044") != null, 10000));
        type(reset, R.id.et_phonecode, store.smsCode("13900000044"));
        type(reset, R.id.et_password, "pass44");
        reset.findViewById(R.id.tv_confirm).performClick();
        assertTrue(Screen.await(reset::isFinishing, 10000));
        closeInto(reset, bind);
        assertTrue(bind.isFinishing());
        assertEquals("13900000044", store.userByUid("10003").phone);
        assertEquals("13900000044", UserInforManager.getInstance().getUserInfor().getMobile());
        assertTrue(UserInforManager.getInstance().getUserInfor().getTask().getMobileBind());
        assertEquals("pass44", store.userByPhone("13900000044").password);
    }

    @Test
    public void boundPhoneIsChangedWithACodeSentToTheNewOne() {
        MainActivity main = Screen.launch();
        Screen.logIn(main, "13800000002", "abc123");
        UserInforActivity profile = Screen.openProfile(main);
        profile.findViewById(R.id.rl_phone).performClick();
        ChangePhoneActivity change = Screen.awaitNext(ChangePhoneActivity.class);
        type(change, R.id.et_currentphonenum, "13800000002");
        type(change, R.id.et_newphonenum, "13900000045");
        change.findViewById(R.id.tv_next).performClick();
        PhoneResgiterCodeActivity codeStep = Screen.awaitNext(PhoneResgiterCodeActivity.class);
        assertEquals("13900000045", ((TextView) codeStep.findViewById(R.id.tv_phonenum)).getText().toString());
        assertTrue(Screen.await(() -> store.smsCode("13900000045") != null, 10000));
        type(codeStep, R.id.et_phonecode, store.smsCode("13900000045"));
        codeStep.findViewById(R.id.tv_next).performClick();
        assertTrue(Screen.await(codeStep::isFinishing, 10000));
        assertEquals("更换手机号成功", Screen.toast());
        closeInto(codeStep, change);
        assertTrue(change.isFinishing());
        assertEquals("13900000045", store.userByUid("10002").phone);
        assertEquals("13900000045", UserInforManager.getInstance().getUserInfor().getMobile());
    }

    /** Both numbers are needed, the current one must be the bound one, and a number with an account can't be bound. */
    @Test
    public void changeAndBindRefuseWrongNumbers() {
        Screen.logIn(Screen.launch(), "13800000002", "abc123");
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        change.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入当前绑定手机号", Screen.toast());
        type(change, R.id.et_currentphonenum, "13800000001");
        change.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入新手机号", Screen.toast());
        type(change, R.id.et_newphonenum, "13900000145");
        change.findViewById(R.id.tv_next).performClick();
        assertTrue(Screen.await(() -> "当前绑定手机号不正确".equals(Screen.toast()), 10000));

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        type(bind, R.id.et_phonenum, "13800000001");
        bind.findViewById(R.id.tv_next).performClick();
        assertTrue(Screen.await(() -> "该手机号已注册".equals(Screen.toast()), 10000));
        assertFalse(change.isFinishing() || bind.isFinishing());
        assertEquals("13800000002", store.userByUid("10002").phone);
    }
}
