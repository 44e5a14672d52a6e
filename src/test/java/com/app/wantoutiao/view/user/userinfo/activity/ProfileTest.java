package com.app.wantoutiao.view.user.userinfo.activity;

import static com.app.wantoutiao.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.widget.TextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.view.main.MainActivity;
import com.google.gson.Gson;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.AppServer;
import server.Store;

/** The profile, its nickname and signature, its Alipay account. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final Store store = AppServer.start().store;

    @After
    public void leave() {
        Screen.leave();
        synchronized (store) {
            Store.User u = store.userByUid("10001");
            u.nickName = "读者小王";
            u.signature = "每天看点新鲜事";
            u.alipay = "wang@example.com";
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the header's Done (past the double-tap guard) and waits for the screen to close. */
    private static void done(Activity editor) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        editor.findViewById(R.id.page_head_function_text).performClick();
        assertTrue(Screen.await(editor::isFinishing, 10000));
        assertEquals("修改成功", Screen.toast());
    }

    @Test
    public void profileShowsTheStoredUser() {
        MainActivity main = Screen.launch();
        Screen.logIn(main, "13800000001", "123456");
        UserInforActivity profile = Screen.openProfile(main);
        assertEquals("个人中心\n头像\n昵称\n读者小王\n等级\n3\n零钱\n3.60\n金币\n1280.00\n手机号\n138******01\n修改密码\n"
                + "支付宝\nwang@example.com\n个性签名\n每天看点新鲜事\n", Screen.texts(profile.getWindow().getDecorView()));
        assertEquals("http://static.newsreader.example/img/orange.png", profile.avatarView.getTag(R.id.simpleDraweeView));
        assertTrue(Screen.await(() -> profile.avatarView.getDrawable() instanceof RoundedBitmapDrawable, 10000));
    }

    /** A user with no phone bound (the store's WeChat user 10003) is offered to bind one, and has no change-password row. */
    @Test
    public void withoutABoundPhoneThereIsNoPasswordRow() {
        UserInfor user = new Gson().fromJson(new Gson().toJson(store.userByUid("10003")), UserInfor.class);
        UserInforManager.getInstance().saveUserInfor(user);
        UserInforManager.getInstance().setUserInfor(user);
        UserInforActivity profile = Robolectric.buildActivity(UserInforActivity.class).setup().get();
        assertEquals("绑定手机号", text(profile, R.id.tv_phonenum));
        assertEquals(View.GONE, profile.findViewById(R.id.rl_resetpwd).getVisibility());
        assertEquals("还没有个性签名", text(profile, R.id.tv_signaturestr));
    }

    @Test
    public void nicknameAndSignatureAreEditedFromTheProfile() {
        MainActivity main = Screen.launch();
        Screen.logIn(main, "13800000001", "123456");
        UserInforActivity profile = Screen.openProfile(main);
        profile.findViewById(R.id.rl_nickname).performClick();
        EditorUserInfoActivity editor = Screen.awaitNext(EditorUserInfoActivity.class);
        assertEquals("读者小王", text(editor, R.id.et_content_nickname));
        type(editor, R.id.et_content_nickname, "小王看新闻");
        done(editor);
        profile.onResume(); // the editor has closed: the profile shows again
        assertEquals("小王看新闻", text(profile, R.id.tv_nickname));
        assertEquals("小王看新闻", store.userByUid("10001").nickName);

        profile.findViewById(R.id.ll_signature).performClick();
        editor = Screen.awaitNext(EditorUserInfoActivity.class);
        assertEquals("个性签名", text(editor, R.id.page_head_title));
        type(editor, R.id.et_content_signature, "早起读报");
        assertEquals("16", text(editor, R.id.tv_count));
        done(editor);
        profile.onResume(); // the editor has closed: the profile shows again
        assertEquals("早起读报", text(profile, R.id.tv_signaturestr));
        assertEquals("早起读报", store.userByUid("10001").signature);
    }

    /** Empty or odd nicknames and long signatures are refused on the phone; the fields take only so many bytes. */
    @Test
    public void nicknameAndSignatureChecks() {
        Screen.logIn();
        Intent nickname = new Intent().putExtra("parameter1", "昵称").putExtra("parameter2", "1");
        EditorUserInfoActivity editor = Robolectric.buildActivity(EditorUserInfoActivity.class, nickname).setup().get();
        String[][] cases = {{"", "昵称不能为空"}, {"小王!", "昵称只能包含中文、字母和数字"}};
        for (String[] c : cases) {
            type(editor, R.id.et_content_nickname, c[0]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            editor.findViewById(R.id.page_head_function_text).performClick();
            assertEquals(c[1], Screen.toast());
        }
        type(editor, R.id.et_content_nickname, "一二三四五六七八九十");
        assertEquals("一二三四五六七八", text(editor, R.id.et_content_nickname)); // 16 bytes

        Intent signature = new Intent().putExtra("parameter1", "个性签名").putExtra("parameter2", "2");
        editor = Robolectric.buildActivity(EditorUserInfoActivity.class, signature).setup().get();
        type(editor, R.id.et_content_signature, "abcdefghij".repeat(5));
        assertEquals(40, text(editor, R.id.et_content_signature).length()); // 40 bytes
        assertEquals("0", text(editor, R.id.tv_count));
        editor.findViewById(R.id.page_head_function_text).performClick();
        assertEquals("个性签名不能超过30个字", Screen.toast());
        assertFalse(Screen.await(editor::isFinishing, 1000));
        assertEquals("读者小王", store.userByUid("10001").nickName);
        assertEquals("每天看点新鲜事", store.userByUid("10001").signature);
    }

    @Test
    public void alipayAccountIsEditedFromTheProfile() {
        MainActivity main = Screen.launch();
        Screen.logIn(main, "13800000001", "123456");
        UserInforActivity profile = Screen.openProfile(main);
        profile.findViewById(R.id.rl_ipay).performClick();
        EditorIpayActivity editor = Screen.awaitNext(EditorIpayActivity.class);
        assertEquals("wang@example.com", text(editor, R.id.et_content_nickname));
        type(editor, R.id.et_content_nickname, "wang@example.cn");
        done(editor);
        profile.onResume(); // the editor has closed: the profile shows again
        assertEquals("wang@example.cn", text(profile, R.id.user_lipay));
        assertEquals("wang@example.cn", store.userByUid("10001").alipay);
    }

    /** An unchanged account sends nothing, nor does a logged-out user's; the field takes 16 bytes. */
    @Test
    public void alipayUnchangedOrLoggedOutSendsNothing() {
        int toasts = ShadowToast.shownToastCount();
        EditorIpayActivity loggedOut = Robolectric.buildActivity(EditorIpayActivity.class).setup().get();
        type(loggedOut, R.id.et_content_nickname, "wang123456@example.com");
        assertEquals("wang123456@examp", text(loggedOut, R.id.et_content_nickname));
        loggedOut.findViewById(R.id.page_head_function_text).performClick();
        Screen.logIn();
        EditorIpayActivity editor = Robolectric.buildActivity(EditorIpayActivity.class).setup().get();
        editor.findViewById(R.id.page_head_function_text).performClick();
        assertFalse(Screen.await(() -> editor.isFinishing() || loggedOut.isFinishing(), 2000));
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("wang@example.com", store.userByUid("10001").alipay);
    }
}
