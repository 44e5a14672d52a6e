package com.app.wantoutiao.view.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.adapter.CommentListAdapter;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.custom.view.listivew.CommentListView;
import com.app.wantoutiao.database.NewsDbManager;
import com.app.wantoutiao.share.InteractionManager;
import com.app.wantoutiao.view.login.PhoneLoginNewActivity;
import com.app.wantoutiao.view.main.MainActivity;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import server.Store;

/** Post a comment or a reply; the comment list's praise, copy and delete. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    private final Runnable restore = keepComments();

    @After
    public void leave() {
        restore.run();
        Screen.leave();
    }

    /** Keeps the server's comments and praisers and the app's praised marks as they are now; running the answer puts them back. */
    static Runnable keepComments() {
        Store store = AppServer.start().store;
        List<JsonObject> comments = new ArrayList<>();
        Map<String, List<String>> praisers = new HashMap<>();
        synchronized (store) {
            store.comments.forEach(c -> comments.add(c.deepCopy()));
            store.praisers.forEach((k, v) -> praisers.put(k, new ArrayList<>(v)));
        }
        return () -> {
            synchronized (store) {
                store.comments = comments;
                store.praisers = praisers;
            }
            NewsDbManager.getInstance().clearTable("comment_zan");
            CommentListAdapter.likedIds = null;
        };
    }

    /** The screen's text after the app has handled what the server answered. */
    static String screenOnce(Activity screen, String text) {
        Screen.await(() -> Screen.texts(screen.getWindow().getDecorView()).contains(text), 10000);
        return Screen.texts(screen.getWindow().getDecorView());
    }

    /** Types into the open comment box and taps its send button; returns the box. */
    static Dialog send(String text) {
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_comment_msg)).setText(text);
        box.findViewById(R.id.tv_comment_send).performClick();
        return box;
    }

    /** The list's rows: a comment's text, a header's title. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof NewsComment) {
                NewsComment c = (NewsComment) item;
                rows.add(c.getContent() != null ? c.getContent() : c.getCommentTypeName());
            }
        }
        return rows;
    }

    /** The list row that shows this text. */
    static View row(Activity screen, String text) {
        View row = Screen.find(screen.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The window shown last (a popup menu over the screen). */
    static View topWindow() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

    /** The server's comments with this text. */
    static List<JsonObject> stored(String content) {
        Store store = AppServer.start().store;
        List<JsonObject> found = new ArrayList<>();
        synchronized (store) {
            for (JsonObject c : store.comments) if (content.equals(c.get("content").getAsString())) found.add(c);
        }
        return found;
    }

    @Test
    public void commentBoxPostsACommentAndARowTapPostsAReply() {
        Screen.logIn();
        MainActivity main = Screen.launch();
        Screen.tapRow(main.getWindow().getDecorView(), NewsDetailActivityTest.PARK);
        NewsDetailActivity detail = Screen.startNext(NewsDetailActivity.class);
        screenOnce(detail, "没有更多评论了");

        detail.findViewById(R.id.tv_comment).performClick();
        View emoji = ShadowDialog.getLatestDialog().findViewById(R.id.comment_biaoqing);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_expression).performClick();
        assertTrue(Screen.await(emoji::isShown, 2000));
        send("夜跑的人越来越多了");
        String screen = screenOnce(detail, "夜跑的人越来越多了");
        assertTrue(screen, screen.contains("读者小王\n三级读者\n0\n夜跑的人越来越多了\n刚刚"));
        assertEquals(List.of("精彩评论", "终于有地方夜跑了", "最新评论", "夜跑的人越来越多了", "希望晚上灯光亮一点", "支持！"),
                rows(detail.commentListView));
        assertEquals("4", ((TextView) detail.findViewById(R.id.tv_commentSum)).getText().toString());
        JsonObject posted = stored("夜跑的人越来越多了").get(0);
        assertEquals(List.of("105", "10001", "0"), List.of(posted.get("articleId").getAsString(),
                posted.get("uid").getAsString(), posted.get("parentCmtId").getAsString()));

        Screen.find(detail.getWindow().getDecorView(), "希望晚上灯光亮一点").performClick();
        Dialog box = send("灯光确实有点暗");
        assertEquals("回复新闻迷的评论", ((EditText) box.findViewById(R.id.et_comment_msg)).getHint().toString());
        Screen.await(() -> "评论成功".equals(Screen.toast()) && rows(detail.commentListView).contains("灯光确实有点暗"), 10000);
        assertEquals(List.of("精彩评论", "灯光确实有点暗", "终于有地方夜跑了"), rows(detail.commentListView).subList(0, 3));
        assertEquals("5004", stored("灯光确实有点暗").get(0).get("parentCmtId").getAsString());
    }

    @Test
    public void rowsArePraisedOnceCopiedAndTheirOwnDeletedAfterTheConfirmDialog() {
        Screen.logIn();
        MainActivity main = Screen.launch();
        Screen.tapRow(main.getWindow().getDecorView(), NewsDetailActivityTest.PARK);
        NewsDetailActivity detail = Screen.startNext(NewsDetailActivity.class);
        screenOnce(detail, "没有更多评论了");

        TextView praise = row(detail, "希望晚上灯光亮一点").findViewById(R.id.comment_zan);
        praise.performClick();
        assertEquals("5", praise.getText().toString());
        Screen.await(() -> "5".equals(stored("希望晚上灯光亮一点").get(0).get("praiseNum").getAsString()), 10000);
        praise.performClick();
        assertEquals("您已经赞过", Screen.toast());
        assertEquals("5", praise.getText().toString());

        Screen.find(detail.getWindow().getDecorView(), "支持！").performLongClick();
        Screen.find(topWindow(), "复制").performClick();
        assertEquals("已复制", Screen.toast());
        assertEquals("支持！", ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        Screen.find(detail.getWindow().getDecorView(), "支持！").performLongClick();
        Screen.find(topWindow(), "删除").performClick();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screen.texts(confirm).contains("确定要删除这条评论吗？"));
        Screen.find(confirm, "确定").performClick();
        Screen.await(() -> !rows(detail.commentListView).contains("支持！"), 10000);
        assertEquals(List.of("精彩评论", "终于有地方夜跑了", "最新评论", "希望晚上灯光亮一点"), rows(detail.commentListView));
        assertTrue(stored("支持！").isEmpty());
    }

    /**
     * Only one's own comments offer delete; the comments (and praisers) of users on one's blacklist are not shown. The
     * app loads the blacklist when it first needs it (isBlacklisted); the test has it loaded as the app would then.
     */
    @Test
    public void othersCommentsOfferNoDeleteAndBlacklistedUsersAreHidden() {
        Screen.logIn();
        InteractionManager.getInstance().loadBlacklist();
        try {
            Screen.await(() -> InteractionManager.getInstance().isBlacklisted("10003"), 10000);
            NewsDetailActivity detail = NewsDetailActivityTest.open("109");
            screenOnce(detail, CommentDetailActivityTest.OLD_STREET);
            assertEquals(List.of("最新评论", CommentDetailActivityTest.OLD_STREET), rows(detail.commentListView));

            Screen.find(detail.getWindow().getDecorView(), CommentDetailActivityTest.OLD_STREET).performLongClick();
            String menu = Screen.texts(topWindow());
            assertTrue(menu, menu.contains("回复\n复制\n举报\n") && !menu.contains("删除"));

            row(detail, CommentDetailActivityTest.OLD_STREET).findViewById(R.id.comment_reply_layout).performClick();
            CommentDetailActivity comment = Screen.startNext(CommentDetailActivity.class);
            Screen.await(() -> comment.commentDetail != null, 10000);
            comment.findViewById(R.id.comment_parise_layout).performClick();
            CommentPariseActivity likers = Screen.startNext(CommentPariseActivity.class);
            Screen.await(() -> likers.items != null, 10000);
            assertEquals(1, likers.items.size());
            assertEquals("新闻迷", likers.items.get(0).getNickName());
        } finally {
            InteractionManager.getInstance().updateBlacklist("10003", true);
        }
    }

    /** A closed box keeps its text as a draft for the article; once that text is published, the box opens empty again. */
    @Test
    public void aDraftComesBackUntilItIsPublished() {
        Screen.logIn();
        NewsDetailActivity detail = NewsDetailActivityTest.open("105");
        detail.findViewById(R.id.tv_comment).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        EditText input = box.findViewById(R.id.et_comment_msg);
        input.setText("步道的灯什么时候修");
        box.cancel(); // a tap outside the box closes it
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tv_comment).performClick();
        assertTrue(box.isShowing());
        assertEquals("步道的灯什么时候修", input.getText().toString());

        box.findViewById(R.id.tv_comment_send).performClick();
        assertTrue(Screen.await(() -> "评论成功".equals(Screen.toast()), 10000));
        detail.findViewById(R.id.tv_comment).performClick();
        EditText reopened = ShadowDialog.getLatestDialog().findViewById(R.id.et_comment_msg);
        assertEquals("", reopened.getText().toString());
    }

    /** Empty text leaves the send button off; a logged-out user is sent to log in; the same text twice within 60 s is refused. */
    @Test
    public void emptyTextLoggedOutAndTheSameTextTwiceAreRefused() {
        NewsDetailActivity detail = NewsDetailActivityTest.open("105");
        detail.findViewById(R.id.tv_comment).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        View sendButton = box.findViewById(R.id.tv_comment_send);
        ((EditText) box.findViewById(R.id.et_comment_msg)).setText("");
        assertFalse(sendButton.isEnabled());

        send("步道什么时候开放");
        assertNotNull(Screen.nextStarted(PhoneLoginNewActivity.class));
        assertTrue(stored("步道什么时候开放").isEmpty());

        Screen.logIn();
        send("步道什么时候开放");
        Screen.await(() -> "评论成功".equals(Screen.toast()), 10000);
        detail.findViewById(R.id.tv_comment).performClick();
        send("步道什么时候开放");
        assertEquals("短时间内不能发表重复的评论", Screen.toast());
        assertEquals(1, stored("步道什么时候开放").size());
    }

    /** A next page that fails is asked for again by the next scroll to the end, not passed over. */
    @Test
    public void aFailedNextPageIsAskedForAgain() {
        NewsDetailActivity detail = NewsDetailActivityTest.open("105");
        CommentListView list = detail.commentListView;
        assertTrue(Screen.await(() -> !list.isLoading() && list.getCount() > 2, 10000));
        List<String> pages = new CopyOnWriteArrayList<>();
        Function<AppServer.Req, AppServer.Resp> before = Screen.wrap("/comment/newCmtList", (r, answer) -> {
            pages.add(r.param("page"));
            return pages.size() == 1 ? AppServer.Resp.json(500, "{}") : answer.apply(r);
        });
        try {
            list.loadNextPage();
            assertTrue(Screen.await(() -> !list.isLoading() && pages.size() == 1, 10000));
            list.loadNextPage();
            assertTrue(Screen.await(() -> !list.isLoading() && pages.size() == 2, 10000));
            assertEquals(List.of("2", "2"), pages);
        } finally {
            AppServer.start().route("/comment/newCmtList", before);
        }
    }
}
