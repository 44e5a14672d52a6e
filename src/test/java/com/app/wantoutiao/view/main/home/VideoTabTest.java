package com.app.wantoutiao.view.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.videoplayer.JCVideoPlayerStandard;
import com.app.wantoutiao.videoplayer.VideoPlayerHolder;
import com.app.wantoutiao.view.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The video tab. No video decodes under Robolectric: the host's media player is told that the first
 * video's file exists (60 s long), so the player goes through its states as it would with a real file.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    static VideoHomeFragment videoTab(MainActivity main) {
        main.findViewById(R.id.main_video_btn).performClick();
        VideoHomeFragment[] video = new VideoHomeFragment[1];
        Screen.await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof VideoHomeFragment && f.getView() != null) {
                    video[0] = (VideoHomeFragment) f;
                }
            }
            return video[0] != null && video[0].getView().findViewById(R.id.item_videoplayer) != null;
        }, 8000);
        return video[0];
    }

    /** Starts the first video of the shown channel with a tap on its cover. */
    static JCVideoPlayerStandard play(VideoHomeFragment video) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://static.newsreader.example/video/173.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        JCVideoPlayerStandard player = video.getView().findViewById(R.id.item_videoplayer);
        ((ViewGroup) player.getChildAt(0)).getChildAt(1).performClick();
        Screen.await(() -> Screen.texts(player).contains("全屏"), 3000);
        return player;
    }

    @Test
    public void videoChannelsListAndPlayerStopsWhenTheTabIsTappedAgain() {
        MainActivity main = Screen.launch();
        VideoHomeFragment video = videoTab(main);
        assertEquals("视频\n影视\n", Screen.texts(video.radioGroup));
        View list = ((NewsListFragment) video.fragments.get(video.viewPager.getCurrentItem())).listView;
        assertTrue(Screen.texts(list).contains("视频：凌晨四点的早餐铺"));

        JCVideoPlayerStandard player = play(video);
        assertTrue(player.isInPlayingState());
        assertSame(player, VideoPlayerHolder.getCurrentView());
        assertFalse(Screen.texts(player).contains("视频：凌晨四点的早餐铺"));

        Screen.await(() -> false, 600); // the bottom tabs ignore a second tap within half a second
        main.findViewById(R.id.main_video_btn).performClick();
        assertFalse(player.isInPlayingState());
        assertNull(VideoPlayerHolder.getCurrentView());
        assertEquals("视频：凌晨四点的早餐铺\n", Screen.texts(player));
    }

    /** A playing video stops when the list scrolls it off the screen, and when another channel is chosen. */
    @Test
    public void playerStopsWhenItLeavesTheScreenOrTheChannelChanges() {
        MainActivity main = Screen.launch();
        VideoHomeFragment video = videoTab(main);
        NewsListFragment channel = (NewsListFragment) video.fragments.get(video.viewPager.getCurrentItem());
        JCVideoPlayerStandard player = play(video);
        Screen.drag(channel.listView.getRefreshableView(), -600);
        assertFalse(player.isInPlayingState());
        assertNull(VideoPlayerHolder.getCurrentView());

        channel.listView.getRefreshableView().setSelection(0);
        Screen.await(() -> false, 500);
        player = play(video);
        assertTrue(player.isInPlayingState());
        video.radioGroup.getChildAt(1).performClick();
        assertFalse(player.isInPlayingState());
        assertNull(VideoPlayerHolder.getCurrentView());
    }
}
