package com.app.wantoutiao.view.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.bean.comment.NormalComment;
import com.app.wantoutiao.view.login.PhoneLoginNewActivity;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import server.Store;

/** A gallery's comment count opens its comments; the comment sheet posts one. */
@RunWith(RobolectricTestRunner.class)
public class GalleryCommentTest {

    static ImageDetailCommentActivity openComments(String articleId) {
        ImageDetailActivity gallery = GalleryTest.openGallery(articleId);
        gallery.findViewById(R.id.imagedetail_comment_layout).performClick();
        ImageDetailCommentActivity comments = Screen.startNext(ImageDetailCommentActivity.class);
        assertTrue(Screen.await(() -> comments.items != null, 10000));
        return comments;
    }

    static Dialog writeComment(ImageDetailCommentActivity comments, String text) {
        comments.findViewById(R.id.fl_common_bottom).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_comment_msg)).setText(text);
        sheet.findViewById(R.id.tv_comment_send).performClick();
        return sheet;
    }

    @Test
    public void commentsShowAndTheSheetPostsOne() {
        ImageDetailCommentActivity comments = openComments("106");
        String page = Screen.texts(comments.getWindow().getDecorView());
        assertTrue(page, page.contains("航拍好美") && page.contains("这是哪个城市？"));
        Store store = AppServer.start().store;
        Screen.logIn("10001");
        try {
            Dialog sheet = writeComment(comments, "雪后的古城真安静");
            assertTrue(Screen.await(() -> "评论成功".equals(Screen.toast()), 10000));
            assertTrue(!sheet.isShowing());
            assertTrue(Screen.texts(comments.getWindow().getDecorView()).contains("雪后的古城真安静"));
            JsonObject stored = store.comments.get(0);
            assertEquals("雪后的古城真安静", stored.get("content").getAsString());
            assertEquals("10001", stored.get("uid").getAsString());
            assertEquals("106", stored.get("articleId").getAsString());
        } finally {
            Screen.logOut();
            synchronized (store) {
                store.comments.removeIf(c -> c.get("content").getAsString().equals("雪后的古城真安静"));
            }
        }
    }

    /** Ten comments a page, the next page on pull-up; a logged-out user's comment opens the login screen instead. */
    @Test
    public void commentsPageByTenAndPostingNeedsALogin() {
        Store store = AppServer.start().store;
        synchronized (store) {
            for (int i = 1; i <= 12; i++) {
                JsonObject c = store.comments.get(0).deepCopy();
                c.addProperty("id", "90" + i);
                c.addProperty("articleId", "108");
                c.addProperty("content", "候鸟评论" + i);
                c.addProperty("hot", false);
                store.comments.add(c);
            }
        }
        try {
            ImageDetailCommentActivity comments = openComments("108");
            assertEquals(11, comments.items.size());
            comments.onPullUpToRefresh(comments.listView);
            assertTrue(Screen.await(() -> comments.items.size() == 13, 10000));
            List<NormalComment> items = comments.items;
            assertEquals("候鸟评论12", items.get(12).getContent());

            writeComment(comments, "我也想去看候鸟");
            assertEquals(PhoneLoginNewActivity.class.getName(),
                    shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
        } finally {
            synchronized (store) {
                store.comments.removeIf(c -> c.get("id").getAsString().startsWith("90"));
            }
        }
    }

    @Test
    public void withoutAnArticleTheCommentScreenCloses() {
        assertTrue(Robolectric.buildActivity(ImageDetailCommentActivity.class).setup().get().isFinishing());
    }
}
