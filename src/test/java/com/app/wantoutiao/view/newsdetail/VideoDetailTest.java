package com.app.wantoutiao.view.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.videoplayer.JCVideoPlayerStandard;
import com.app.wantoutiao.videoplayer.VideoSettings;
import com.app.wantoutiao.view.main.MainActivity;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import server.AppServer;
import server.Store;

/** A video article from the feed plays its video, lists related videos that reload the page, and its comments. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    static final String VIDEO_110 = "http://static.newsreader.example/video/110.mp4";
    static final String VIDEO_112 = "http://static.newsreader.example/video/112.mp4";

    /** Taps the article in the feed and runs the video page it opens until its detail shows. */
    static ActivityController<VideoDetailActivity> openVideo(MainActivity main, String articleId) {
        Screen.tapFeedItem(main, articleId);
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        VideoDetailActivity video = controller.get();
        Screen.await(() -> video.videoContent != null, 10000);
        return controller;
    }

    static String title(VideoDetailActivity video) {
        return ((TextView) video.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void videoPlaysRelatedVideosReloadInPlaceAndCommentsShow() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO_110), new ShadowMediaPlayer.MediaInfo(80000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO_112), new ShadowMediaPlayer.MediaInfo(141000, 0));
        VideoDetailActivity video = openVideo(Screen.launch(), "110").get();
        String page = Screen.texts(video.getWindow().getDecorView());
        assertTrue(page, page.contains("视频：消防员十分钟救出被困小猫") && page.contains("4370") && page.contains("相关视频"));
        assertTrue(page, page.contains("视频：无人机灯光秀点亮夜空") && page.contains("小视频：柯基犬学会自己坐电梯"));
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) video.findViewById(R.id.vps_videoplayer);
        assertTrue(Screen.await(player::isInPlayingState, 5000));
        assertEquals(DataSource.toDataSource(VIDEO_110), shadowOf(VideoSettings.getInstance().mediaPlayer).getDataSource());
        assertTrue(Screen.await(() -> hasComment(video, "消防员辛苦了"), 10000));

        ListView related = (ListView) video.findViewById(R.id.lv_aboutlist);
        related.performItemClick(related.getAdapter().getView(0, null, related), 0, 0);
        assertTrue(Screen.await(() -> title(video).equals("视频：无人机灯光秀点亮夜空"), 10000));
        assertNull(Screen.nextStartedScreen());
        assertTrue(Screen.await(player::isInPlayingState, 5000));
        assertEquals(DataSource.toDataSource(VIDEO_112), shadowOf(VideoSettings.getInstance().mediaPlayer).getDataSource());
    }

    private static boolean hasComment(VideoDetailActivity video, String content) {
        for (int i = 0; i < video.commentListView.getAdapter().getCount(); i++) {
            Object item = video.commentListView.getAdapter().getItem(i);
            if (item instanceof NewsComment && content.equals(((NewsComment) item).getContent())) {
                return true;
            }
        }
        return false;
    }

    /** Without a video address the code says it cannot play; with a status it does not know it says so and leaves. */
    @Test
    public void videoWithoutAddressOrWithAnUnknownStatusDoesNotPlay() {
        MainActivity main = Screen.launch();
        Store store = AppServer.start().store;
        JsonObject stored = null;
        for (JsonObject a : store.articles("1")) {
            if ("112".equals(a.get("articleId").getAsString())) {
                stored = a;
            }
        }
        JsonObject original = stored.deepCopy();
        try {
            synchronized (store) {
                stored.remove("videoUrl");
                stored.remove("videoCurl");
            }
            VideoDetailActivity video = openVideo(main, "112").get();
            assertEquals("没有获取到视频链接,无法播放", Screen.toast());
            assertTrue(!video.isFinishing());

            synchronized (store) {
                stored.addProperty("videoCurl", original.get("videoCurl").getAsString());
                stored.addProperty("urlStatus", "5");
            }
            VideoDetailActivity unknown = openVideo(main, "112").get();
            assertEquals("视频类型无法播放,请升级版本", Screen.toast());
            assertTrue(unknown.isFinishing());
        } finally {
            synchronized (store) {
                for (String key : original.keySet()) {
                    stored.add(key, original.get(key));
                }
            }
        }
    }
}
