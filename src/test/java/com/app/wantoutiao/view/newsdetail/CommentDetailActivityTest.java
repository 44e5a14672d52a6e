package com.app.wantoutiao.view.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.bean.comment.PariseBean;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.AppServer;

/** A comment's detail with its replies and praisers, and the list of who praised it. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {
    static final String OLD_STREET = "骑楼修得很用心，周末带孩子去看看";
    private final Runnable restore = CommentTest.keepComments();

    @After
    public void leave() {
        restore.run();
        Screen.leave();
    }

    @Test
    public void replyLinkOpensTheDetailWhereAPraiseAddsTheReaderToWhoPraisedIt() {
        Screen.logIn();
        NewsDetailActivity article = NewsDetailActivityTest.open("109");
        CommentTest.screenOnce(article, OLD_STREET);
        CommentTest.row(article, OLD_STREET).findViewById(R.id.comment_reply_layout).performClick();
        CommentDetailActivity detail = Screen.startNext(CommentDetailActivity.class);
        ListView replies = (ListView) detail.listView.getRefreshableView();
        Screen.await(() -> CommentTest.rows(replies).size() == 2, 10000);
        assertEquals(List.of("全部评论", "小时候天天从这里走"), CommentTest.rows(replies));
        String screen = Screen.texts(detail.getWindow().getDecorView());
        assertTrue(screen, screen.contains("新闻迷\n一级读者\n2\n" + OLD_STREET + "\n20分钟前\n[文章]老街改造完成，百年骑楼重新亮相\n2个人赞过"));
        LinearLayout praisers = detail.findViewById(R.id.comment_zan_list);
        assertEquals(2, praisers.getChildCount());

        TextView praise = detail.findViewById(R.id.comment_zan);
        praise.performClick();
        assertEquals("3", praise.getText().toString());
        assertEquals(3, praisers.getChildCount());
        assertEquals("10001", praisers.getChildAt(0).getTag());
        Screen.await(() -> AppServer.start().store.praisers.get("5012").contains("10001"), 10000);
        praise.performClick();
        assertEquals("您已经赞过", Screen.toast());

        detail.findViewById(R.id.comment_parise_layout).performClick(); // "2个人赞过"
        CommentPariseActivity likers = Screen.startNext(CommentPariseActivity.class);
        Screen.await(() -> likers.items != null, 10000);
        List<String> names = new ArrayList<>();
        for (PariseBean p : likers.items) names.add(p.getNickName());
        assertEquals("读者小王", names.get(0));
        assertTrue(names.toString(), names.contains("新闻迷"));
        assertTrue(Screen.texts(likers.getWindow().getDecorView()).contains("赞过的人\n读者小王\n"));
    }
}
