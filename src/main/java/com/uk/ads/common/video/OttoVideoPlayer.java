/*
 * Declares a video player configured with a layout, Uri, listener and options, with prepare,
 * playback, seeking, full-screen and release calls. Positions and duration are long here, unlike
 * the int ones in OttoVideoController, and VideoSetting forwards to it.
 */
package com.uk.ads.common.video;

import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

public interface OttoVideoPlayer {

    /**
     * The first four setters return the player, so they can be chained.
     */
    OttoVideoPlayer into(RelativeLayout layout);
    OttoVideoPlayer setUri(Uri uri);
    OttoVideoPlayer setOttoVideoListener(OttoVideoListener listener);
    OttoVideoPlayer setPlayWhenReady(boolean playWhenReady);
    void setUpdateUIListener(OttoVideoUpdateUIListener uiListener, int maxPullSeconds);
    void setIsShowMediaControlBar(boolean isShowMediaControlBar);
    void setMediaControlBar(View mediaControlBar);
    void setLooping(boolean isLooping);
    void start();
    void reStart();
    void pause();
    void seekTo(int msec);
    void forward(int msec);
    void backward(int msec);
    long getBufferPosition();
    long getCurrentPosition();
    void prepare() throws Exception;
    void release();
    long getDuration();
    boolean isPlaying();
    void startFullScreen();
    void exitFullScreen();
    boolean isFullScreen();
}
