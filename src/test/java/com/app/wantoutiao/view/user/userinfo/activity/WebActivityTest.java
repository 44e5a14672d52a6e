package com.app.wantoutiao.view.user.userinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.view.main.MainActivity;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The generic web page, with its signed address, right-hand button, error page and Back. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    static WebActivity open(Intent intent) {
        return Robolectric.buildActivity(WebActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), WebActivity.class))
                .setup().get();
    }

    static String title(WebActivity web) {
        return ((TextView) web.findViewById(R.id.page_head_title)).getText().toString();
    }

    /** verifyMsg is the md5 of the uid and timestamp the address carries, in the app's order, with its key. */
    static void assertSignedOverWhatItCarries(String url) throws Exception {
        Uri uri = Uri.parse(url);
        String signed = "uid=" + uri.getQueryParameter("uid") + "&timestamp=" + uri.getQueryParameter("timestamp") + "&YOUR_SIGN_SECRET";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), uri.getQueryParameter("verifyMsg"));
    }

    @Test
    public void feedItemOfType16OpensItsPageSignedForTheReader() throws Exception {
        MainActivity main = Screen.launch();
        View root = main.getWindow().getDecorView();
        Screen.find(root, "游戏").performClick();
        Screen.await(() -> Screen.texts(root).contains("专题页：新春游戏节活动规则"), 10000);
        Screen.tapRow(root, "专题页：新春游戏节活动规则");
        WebActivity web = Screen.startNext(WebActivity.class);

        ShadowWebView page = shadowOf(web.webView);
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().matches(
                "https://h5\\.newsapp\\.example/apps/news/184\\?uid=0&verifyMsg=[0-9a-f]{32}&timestamp=\\d+"));
        assertSignedOverWhatItCarries(page.getLastLoadedUrl());
        assertEquals("加载中...", title(web));
        assertTrue(web.loadView.isShown());
        page.getWebViewClient().onPageFinished(web.webView, page.getLastLoadedUrl());
        assertFalse(web.loadView.isShown());
    }

    /** A logged-in reader's page carries and signs the reader's uid. */
    @Test
    public void loggedInReadersPageIsSignedOverTheirUid() throws Exception {
        Screen.logIn();
        try {
            String url = shadowOf(open(new Intent().putExtra("url", "https://h5.newsapp.example/apps/news/184")).webView).getLastLoadedUrl();
            assertTrue(url, url.contains("?uid=10001&"));
            assertSignedOverWhatItCarries(url);
        } finally {
            Screen.logOut();
        }
    }

    /** The withdraw page as Mine opens it: its title, retry after an error, and its right-hand button opening the record page. */
    @Test
    public void errorPageRetriesAndTheRightButtonOpensItsPage() {
        WebActivity web = open(new Intent().putExtra("url", "https://www.news-portal.example/apps/my/withdrawalsInformation")
                .putExtra("title", "提现").putExtra("rightStr", "提现记录")
                .putExtra("rightUrl", "https://www.news-portal.example/apps/my/withdrawalsList"));
        assertEquals("提现", title(web));
        String url = shadowOf(web.webView).getLastLoadedUrl();

        shadowOf(web.webView).getWebViewClient().onReceivedError(web.webView, -2, "net::ERR_FAILED", url);
        assertTrue(web.findViewById(R.id.error_page).isShown());
        web.findViewById(R.id.error_page).performClick();
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(shadowOf(web.webView).wasClearHistoryCalled());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Screen.find(web.getWindow().getDecorView(), "提现记录").performClick();
        WebActivity records = Screen.startNext(WebActivity.class);
        assertEquals("提现记录", title(records));
        assertTrue(shadowOf(records.webView).getLastLoadedUrl().startsWith("https://www.news-portal.example/apps/my/withdrawalsList?uid=0&"));
    }

    /** An unsigned page keeps its address; Back walks its history first; no address shows the error with the code's text. */
    @Test
    public void unsignedPageKeepsItsAddressBackWalksHistoryAndNoAddressIsAnError() {
        WebActivity about = open(new Intent().putExtra("url", "https://news.example/app/task/about")
                .putExtra("title", "关于我们").putExtra("encryption", false));
        assertEquals("https://news.example/app/task/about", shadowOf(about.webView).getLastLoadedUrl());
        shadowOf(about.webView).setCanGoBack(true);
        about.doBack(null);
        assertEquals(1, shadowOf(about.webView).getGoBackInvocations());
        assertFalse(about.isFinishing());

        WebActivity empty = open(new Intent().putExtra("title", "关于我们"));
        assertTrue(Screen.texts(empty.getWindow().getDecorView()).contains("加载的网址为空"));
    }
}
