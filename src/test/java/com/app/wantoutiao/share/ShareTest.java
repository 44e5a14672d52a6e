package com.app.wantoutiao.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.bean.share.ShareImgData;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.newsdetail.NewsDetailActivity;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.AppServer;
import server.Store;

/** The share sheet of an article, the share task's reward, and the red packet's and treasure box's shares. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    static final String PARK = "城市公园新增三条夜跑步道，周末市民扎堆打卡";

    /** Taps the article's share icon and returns the sheet that shows. */
    static View openSheet(NewsDetailActivity detail) {
        detail.findViewById(R.id.iv_share).performClick();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void articleShareIconOffersFourPlatformsAndTellsWhichClientIsMissing() {
        MainActivity main = Screen.launch();
        Screen.tapRow(main.getWindow().getDecorView(), PARK);
        NewsDetailActivity detail = Screen.startNext(NewsDetailActivity.class);
        Screen.await(() -> Screen.texts(detail.getWindow().getDecorView()).contains("相关新闻"), 10000);

        View sheet = openSheet(detail);
        assertEquals("微信好友\n朋友圈\nQQ\n微博\n取消\n", Screen.texts(sheet));
        Screen.find(sheet, "微信好友").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请先安装微信客户端", Screen.toast());
        Screen.find(openSheet(detail), "QQ").performClick();
        assertEquals("请先安装QQ客户端", Screen.toast());
        Screen.find(openSheet(detail), "朋友圈").performClick();
        assertEquals("请先安装微信客户端", Screen.toast());
        Screen.find(openSheet(detail), "微博").performClick();
        assertEquals("分享失败", Screen.toast());
    }

    /**
     * When Umeng reports a share done, a guest only hears "分享成功"; a user's share counts for the day's share task
     * and earns its coins while the task has room, then only "分享成功" again.
     */
    @Test
    public void aDoneShareEarnsTheShareTaskWhileTheDayHasRoom() {
        Store store = AppServer.start().store;
        Store.User user = store.userByUid("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("parameter1", "105").putExtra("parameter2", "1");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        Screen.await(() -> Screen.texts(detail.getWindow().getDecorView()).contains("相关新闻"), 10000);
        View weibo = Screen.find(openSheet(detail), "微博");
        // The listener the sheet hands Umeng with a Weibo share; the stand-in answers its error, a real share its result.
        UMShareListener umeng = new ShareResultListener((ShareHelper) shadowOf(weibo).getOnClickListener());
        weibo.performClick();
        assertEquals("分享失败", Screen.toast());
        try {
            umeng.onResult(SHARE_MEDIA.SINA);
            assertEquals("分享成功", Screen.toast());

            Screen.logIn();
            umeng.onResult(SHARE_MEDIA.SINA);
            assertTrue(Screen.await(() -> "分享文章 +10金币".equals(Screen.toast()), 10000));
            assertEquals("1/5", user.task.get("shareNum").getAsString());
            assertEquals("1290.00", user.task.get("gold").getAsString());
            assertTrue(Screen.await(() -> "1290.00".equals(UserInforManager.getInstance().getUserInfor().getTask().getGold()), 10000));

            synchronized (store) {
                user.task.addProperty("shareNum", "5/5");
            }
            umeng.onResult(SHARE_MEDIA.SINA);
            assertTrue(Screen.await(() -> "分享成功".equals(Screen.toast()), 10000));
            assertEquals("1290.00", user.task.get("gold").getAsString());
        } finally {
            synchronized (store) {
                user.task.addProperty("shareNum", "0/5");
                user.task.addProperty("gold", "1280.00");
                user.task.addProperty("dayExploit", "45");
            }
            Screen.logOut();
        }
    }

    /**
     * The sign-in red packet's buttons hand ShareManager their share (type 2 WeChat, 3 QQ, 4 Moments, 1 any app),
     * the treasure box's button its WeChat card: a missing client says so, a text share opens the chooser.
     */
    @Test
    public void redPacketAndTreasureBoxSharesGoThroughShareManager() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("parameter1", "105").putExtra("parameter2", "1");
        Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
        Gson gson = new Gson();
        String share = "{\"shareTitle\":\"我签到领了0.30元红包\",\"shareSummary\":\"每天签到都有现金红包\",\"type\":\"%s\"}";
        ShareManager manager = ShareManager.getInstance();

        manager.share2(gson.fromJson(String.format(share, "2"), ShareImgData.class), "签到红包分享-微信");
        Screen.await(() -> false, 300);
        assertEquals("请先安装微信客户端", Screen.toast());
        manager.share2(gson.fromJson(String.format(share, "3"), ShareImgData.class), "签到红包分享-QQ");
        Screen.await(() -> false, 300);
        assertEquals("请先安装QQ客户端", Screen.toast());
        manager.share2(gson.fromJson(String.format(share, "1"), ShareImgData.class), "签到红包分享-朋友圈");
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("每天签到都有现金红包", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // WeChat takes the treasure box's card without a word when it is missing: nothing shows.
        ShadowToast.reset();
        manager.shareViaWeChat(gson.fromJson(String.format(share, "2"), ShareImgData.class), "分享宝箱点击");
        Screen.await(() -> false, 300);
        assertNull(Screen.toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * An image share whose image the server answers with an error (it serves no file at a path without an image suffix)
     * is not shared: "分享失败,请重试" shows, the loading dialog closes, no chooser opens.
     */
    @Test
    public void anImageShareWhoseImageFailsToLoadTellsSoAndClosesItsLoadingDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("parameter1", "105").putExtra("parameter2", "1");
        Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
        String share = "{\"shareSummary\":\"每天签到都有现金红包\",\"type\":\"1\","
                + "\"thumbList\":[{\"img\":\"http://static.newsreader.example/share/poster\"}]}";
        ShareManager.getInstance().share2(new Gson().fromJson(share, ShareImgData.class), "签到红包分享-朋友圈");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(loading.getWindow().getDecorView()).contains("分享跳转中,请稍候"));

        Screen.await(() -> "分享失败,请重试".equals(Screen.toast()) && !loading.isShowing(), 10000);
        assertEquals("分享失败,请重试", Screen.toast());
        assertFalse(loading.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A share's loading dialog that the user closed with the back key is not shown again on the next screen. */
    @Test
    public void aLoadingDialogClosedWithBackIsNotReusedOnTheNextScreen() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        DialogManager.getInstance().showLoading(first, "分享跳转中,请稍候");
        Dialog closed = ShadowDialog.getLatestDialog();
        closed.onBackPressed();
        DialogManager.getInstance().dismissLoading();

        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        DialogManager.getInstance().showLoading(next, "分享跳转中,请稍候");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown != closed && shown.isShowing());
        assertEquals(next, ((ContextWrapper) shown.getContext()).getBaseContext());
    }
}
