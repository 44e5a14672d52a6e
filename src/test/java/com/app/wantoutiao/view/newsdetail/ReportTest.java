package com.app.wantoutiao.view.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.view.login.PhoneLoginNewActivity;
import com.app.wantoutiao.view.main.MainActivity;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import server.Store;

/** Report an article or a comment for one of six reasons. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    static final String REASONS = "举报\n广告软文\n错别字多\n旧闻过时\n低俗色情\n谩骂攻击\n观点错误\n取消";

    @After
    public void leave() {
        Store store = AppServer.start().store;
        synchronized (store) {
            store.reports.clear();
        }
        Screen.leave();
    }

    /** The report dialog just shown, after checking it offers the six reasons. */
    static View reasons() {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(REASONS + "\n", Screen.texts(dialog));
        return dialog;
    }

    @Test
    public void reportIconAndCommentMenuSendAReasonAndThankTheReader() {
        Screen.logIn();
        MainActivity main = Screen.launch();
        Screen.tapRow(main.getWindow().getDecorView(), NewsDetailActivityTest.PARK);
        NewsDetailActivity detail = Screen.startNext(NewsDetailActivity.class);
        CommentTest.screenOnce(detail, "没有更多评论了");

        detail.findViewById(R.id.iv_report).performClick();
        Screen.find(reasons(), "旧闻过时").performClick();
        Screen.await(() -> ShadowDialog.getLatestDialog() != null
                && Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("举报提交成功"), 10000);
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(thanks.getWindow().getDecorView()).contains("举报提交成功\n感谢您的反馈,小编将擦亮眼睛重新审核!\n我知道了"));
        Screen.find(thanks.getWindow().getDecorView(), "我知道了").performClick();
        assertFalse(thanks.isShowing());

        Screen.find(detail.getWindow().getDecorView(), "希望晚上灯光亮一点").performLongClick();
        Screen.find(CommentTest.topWindow(), "举报").performClick();
        Screen.find(reasons(), "谩骂攻击").performClick();
        Store store = AppServer.start().store;
        Screen.await(() -> store.reports.size() == 2, 10000);
        assertEquals(Map.of("10001 1 105", "旧闻过时", "10001 4 5004", "谩骂攻击"), store.reports);
    }

    /** A logged-out reader is sent to log in and nothing is sent; a second report of the same article is refused. */
    @Test
    public void loggedOutOpensLoginAndASecondReportIsRefused() {
        NewsDetailActivity detail = NewsDetailActivityTest.open("105");
        detail.findViewById(R.id.iv_report).performClick();
        Screen.find(reasons(), "广告软文").performClick();
        assertNotNull(Screen.nextStarted(PhoneLoginNewActivity.class));

        Screen.logIn();
        detail.findViewById(R.id.iv_report).performClick();
        Screen.find(reasons(), "广告软文").performClick();
        Screen.await(() -> AppServer.start().store.reports.size() == 1, 10000);
        detail.findViewById(R.id.iv_report).performClick();
        Screen.find(reasons(), "错别字多").performClick();
        assertTrue(Screen.await(() -> "你已经举报过了".equals(Screen.toast()), 10000));
        assertEquals(Map.of("10001 1 105", "广告软文"), AppServer.start().store.reports);
    }
}
