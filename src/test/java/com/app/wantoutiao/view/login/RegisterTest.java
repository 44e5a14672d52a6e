package com.app.wantoutiao.view.login;

import static com.app.wantoutiao.Screen.closeInto;
import static com.app.wantoutiao.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import server.Store;

/** Register by phone with an SMS code, and the rules of its steps. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @After
    public void leave() {
        if (PhoneResgiterCodeActivity.countdownTask != null) {
            PhoneResgiterCodeActivity.countdownTask.cancel();
        }
        PhoneResgiterCodeActivity.countdownSeconds = 0;
        Screen.leave();
    }

    @Test
    public void registerFromTheLoginScreenEndsWithTheRedPacket() {
        Store store = AppServer.start().store;
        List<String> schemes = Screen.schemes("/user/register");
        MainActivity main = Screen.launch();
        main.findViewById(R.id.main_my_btn).performClick();
        PhoneLoginNewActivity login = Screen.awaitNext(PhoneLoginNewActivity.class);
        login.findViewById(R.id.rl_register).performClick();
        PhoneRegisterActivity phoneStep = Screen.awaitNext(PhoneRegisterActivity.class);
        phoneStep.findViewById(R.id.tv_agreement_desc).performClick();
        WebActivity agreement = Screen.awaitNext(WebActivity.class);
        assertEquals("用户协议", agreement.getIntent().getStringExtra("title"));
        agreement.onBackPressed();
        type(phoneStep, R.id.et_phonenum, "13900000038");
        phoneStep.findViewById(R.id.tv_next).performClick();

        PhoneResgiterCodeActivity codeStep = Screen.awaitNext(PhoneResgiterCodeActivity.class);
        assertTrue(Screen.await(() -> store.smsCode("13900000038") != null, 10000));
        type(codeStep, R.id.et_phonecode, store.smsCode("13900000038"));
        codeStep.findViewById(R.id.tv_next).performClick();

        PhoneRegisterOptionActivity accountStep = Screen.awaitNext(PhoneRegisterOptionActivity.class);
        type(accountStep, R.id.et_nickname, "新读者");
        type(accountStep, R.id.et_password, "pass38");
        accountStep.findViewById(R.id.tv_login).performClick();
        String received = accountStep.getString(R.string.hongbao_sucess);
        assertTrue(Screen.await(() -> Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(received), 10000));
        Dialog redPacket = ShadowDialog.getLatestDialog();
        redPacket.findViewById(R.id.btn_positive).performClick();
        assertEquals("the password goes encrypted", List.of("https"), schemes);

        closeInto(accountStep, codeStep);
        closeInto(codeStep, phoneStep);
        closeInto(phoneStep, login);
        assertTrue(login.isFinishing());
        assertEquals("新读者", store.userByPhone("13900000038").nickName);
        assertEquals(store.userByPhone("13900000038").uid, UserInforManager.getInstance().getUserInfor().getUid());
        assertTrue(UserInforManager.getInstance().hasTask());
    }

    /** The server refuses a phone that is registered already and a wrong code; an empty code is refused on the screen. */
    @Test
    public void aTakenPhoneAndAWrongCodeAreRefused() {
        PhoneRegisterActivity phoneStep = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
        type(phoneStep, R.id.et_phonenum, "13800000001");
        phoneStep.findViewById(R.id.tv_next).performClick();
        assertTrue(Screen.await(() -> "该手机号已注册".equals(Screen.toast()), 10000));
        type(phoneStep, R.id.et_phonenum, "13900000138");
        phoneStep.findViewById(R.id.tv_next).performClick();
        PhoneResgiterCodeActivity codeStep = Screen.awaitNext(PhoneResgiterCodeActivity.class);
        assertTrue(Screen.await(() -> AppServer.start().store.smsCode("13900000138") != null, 10000));
        codeStep.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入验证码", Screen.toast());
        type(codeStep, R.id.et_phonecode, "0000");
        codeStep.findViewById(R.id.tv_next).performClick();
        assertTrue(Screen.await(() -> "验证码错误".equals(Screen.toast()), 10000));
        assertFalse(codeStep.isFinishing());
    }

    /** The account step wants a password of 6 to 20 characters and a nickname of letters, digits or Chinese. */
    @Test
    public void accountStepChecksPasswordAndNickname() {
        PhoneRegisterOptionActivity step = Robolectric.buildActivity(PhoneRegisterOptionActivity.class,
                new Intent().putExtra("phone", "13900000238")).setup().get();
        type(step, R.id.et_nickname, "读者");
        type(step, R.id.et_password, "12345");
        assertFalse(step.findViewById(R.id.tv_login).isEnabled());
        step.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入6-20位的密码", Screen.toast());
        type(step, R.id.et_password, "123456789012345678901");
        step.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入6-20位的密码", Screen.toast());
        type(step, R.id.et_password, "123456");
        type(step, R.id.et_nickname, "读者 no.1");
        assertTrue(step.findViewById(R.id.tv_login).isEnabled());
        step.findViewById(R.id.tv_login).performClick();
        assertEquals(step.getString(R.string.user_nickname_error), Screen.toast());
        type(step, R.id.et_nickname, " ");
        step.findViewById(R.id.tv_login).performClick();
        assertEquals(step.getString(R.string.user_nickname_noempty), Screen.toast());
        assertEquals(null, AppServer.start().store.userByPhone("13900000238"));
    }

    /** Entering the code step sends a code and counts down from 60 s; only at the end may the user ask again. */
    @Test
    public void codeCanBeSentAgainOnlyAfterTheCountdown() {
        Store store = AppServer.start().store;
        PhoneResgiterCodeActivity codeStep = Robolectric.buildActivity(PhoneResgiterCodeActivity.class,
                new Intent().putExtra("phone", "13900000338").putExtra("action_type", "register")).setup().get();
        TextView countdown = codeStep.findViewById(R.id.tv_countdown);
        assertTrue(countdown.getText().toString(), seconds(countdown) > 30); // the timer runs on its own thread, however slow the start
        assertFalse(countdown.isClickable());
        assertTrue(Screen.await(() -> seconds(countdown) <= 58, 5000));
        String first = store.smsCode("13900000338");
        PhoneResgiterCodeActivity.countdownSeconds = 1; // the last second
        assertTrue(Screen.await(() -> "重新发送".equals(countdown.getText().toString()), 5000));
        assertTrue(countdown.isClickable());
        countdown.performClick();
        assertTrue(countdown.getText().toString(), seconds(countdown) > 30);
        assertTrue(Screen.await(() -> !first.equals(store.smsCode("13900000338")), 10000));
    }

    private static int seconds(TextView countdown) {
        String text = countdown.getText().toString();
        return text.endsWith("s") ? Integer.parseInt(text.substring(0, text.length() - 1)) : -1;
    }
}
