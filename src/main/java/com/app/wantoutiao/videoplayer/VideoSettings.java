package com.app.wantoutiao.videoplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The app's one MediaPlayer, used by whichever player is current, and the inline-play switch.
 */
public class VideoSettings {
    /**
     * While true, list rows play their video in place, and the lists stop a video that scrolls out of
     * view. While false, a tap on a list video opens its article.
     */
    public static boolean autoPlayEnabled = true;
    private static VideoSettings instance;

    public final MediaPlayer mediaPlayer = new MediaPlayer();

    public static synchronized VideoSettings getInstance() {
        if (instance == null) {
            instance = new VideoSettings();
        }
        return instance;
    }

    /**
     * Drops what the media player held and starts preparing url; the player hears of the result.
     */
    void open(String url, JCVideoPlayerStandard player) throws IOException {
        mediaPlayer.reset();
        mediaPlayer.setOnPreparedListener(player);
        mediaPlayer.setOnCompletionListener(player);
        mediaPlayer.setOnErrorListener(player);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(url);
        mediaPlayer.prepareAsync();
    }
}
