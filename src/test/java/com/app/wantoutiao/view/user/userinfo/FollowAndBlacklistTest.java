package com.app.wantoutiao.view.user.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.bean.infor.UserHomePage;
import com.app.wantoutiao.bean.news.VideoContent;
import com.app.wantoutiao.custom.view.AttentionView;
import com.app.wantoutiao.share.InteractionManager;
import com.app.wantoutiao.view.login.PhoneLoginNewActivity;
import com.app.wantoutiao.view.newsdetail.NewsDetailActivity;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.AppServer;
import server.Store;

/** The follow and blacklist controls, placed by the example layout in a user's row. */
@RunWith(RobolectricTestRunner.class)
public class FollowAndBlacklistTest {
    static final String BY_10002 = "希望晚上灯光亮一点";

    /** A screen showing the example row. */
    static Activity row() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setContentView(R.layout.example_user_actions);
        return host;
    }

    /** The author of a video, as the video page binds it: user 10002, not followed yet. */
    static VideoContent author() {
        VideoContent video = new VideoContent();
        video.setAuthorId("10002");
        video.setStatus("0");
        return video;
    }

    static UserHomePage user10002() {
        UserHomePage user = new UserHomePage();
        user.setIToUid("10002");
        return user;
    }

    static String label(AttentionView follow) {
        return ((TextView) follow.findViewById(R.id.text)).getText().toString();
    }

    /** Article 105's page once its comments show; the texts of its screen. */
    static String article105() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("parameter1", "105").putExtra("parameter2", "1");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        Screen.await(() -> Screen.texts(detail.getWindow().getDecorView()).contains("支持！"), 10000);
        return Screen.texts(detail.getWindow().getDecorView());
    }

    @Test
    public void followButtonFollowsAndUnfollows() {
        Store store = AppServer.start().store;
        Screen.logIn();
        try {
            AttentionView follow = row().findViewById(R.id.attention);
            follow.setTag(author());
            assertEquals("关注", label(follow));
            follow.performClick();
            // 10002 follows 10001 already
            assertTrue(Screen.await(() -> "互相关注".equals(label(follow)), 10000));
            assertTrue(store.follows.get("10001").contains("10002"));

            follow.performClick();
            assertTrue(Screen.await(() -> "关注".equals(label(follow)), 10000));
            assertFalse(store.follows.get("10001").contains("10002"));
        } finally {
            Screen.logOut();
            synchronized (store) {
                store.follows.remove("10001");
            }
        }
    }

    @Test
    public void blacklistButtonHidesTheUsersCommentsUntilTakenOff() {
        Store store = AppServer.start().store;
        Screen.logIn();
        try {
            DefriendView block = row().findViewById(R.id.defriend);
            block.setTag(user10002());
            assertEquals("拉黑", block.getText().toString());
            block.performClick();
            assertTrue(Screen.await(() -> "拉黑成功".equals(Screen.toast()), 10000));
            assertEquals("已拉黑", block.getText().toString());
            assertTrue(store.blacklists.get("10001").contains("10002"));
            assertFalse(article105().contains(BY_10002));

            block.performClick();
            assertTrue(Screen.await(() -> "解除拉黑".equals(Screen.toast()), 10000));
            assertEquals("拉黑", block.getText().toString());
            assertFalse(store.blacklists.get("10001").contains("10002"));
            assertTrue(article105().contains(BY_10002));
        } finally {
            forgetBlacklist(store);
        }
    }

    /** The blacklist kept on the server comes with the first comment list after a start and hides from the next. */
    @Test
    public void theServersBlacklistIsLoadedAtTheFirstCommentList() throws Exception {
        Store store = AppServer.start().store;
        synchronized (store) {
            store.blacklists.put("10001", new HashSet<>(Set.of("10002")));
        }
        Field loaded = InteractionManager.class.getDeclaredField("blacklistUids");
        loaded.setAccessible(true);
        loaded.set(null, null); // as in a freshly started app
        Screen.logIn();
        try {
            article105();
            assertTrue(Screen.await(() -> InteractionManager.getInstance().isBlacklisted("10002"), 10000));
            assertFalse(article105().contains(BY_10002));
        } finally {
            forgetBlacklist(store);
        }
    }

    /** Logs out and empties user 10001's blacklist on the server and in the app. */
    private static void forgetBlacklist(Store store) {
        Screen.logOut();
        synchronized (store) {
            store.blacklists.remove("10001");
        }
        InteractionManager.getInstance().updateBlacklist("10002", true);
    }

    /** A guest's tap on follow opens the login screen; on blacklist it does nothing. */
    @Test
    public void loggedOutFollowOpensLoginAndBlacklistDoesNothing() {
        Store store = AppServer.start().store;
        Screen.logOut();
        Activity host = row();
        AttentionView follow = host.findViewById(R.id.attention);
        follow.setTag(author());
        follow.performClick();
        assertNotNull(Screen.nextStarted(PhoneLoginNewActivity.class));

        DefriendView block = host.findViewById(R.id.defriend);
        block.setTag(user10002());
        block.performClick();
        Screen.await(() -> false, 1000);
        assertEquals("拉黑", block.getText().toString());
        assertFalse(store.blacklists.getOrDefault("10001", Set.of()).contains("10002"));
    }
}
