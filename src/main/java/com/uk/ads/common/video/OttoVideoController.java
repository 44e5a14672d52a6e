/*
 * Declares playback control for a video: position, duration and buffer queries, start, pause,
 * seeking, full-screen and looping, plus listener and media-control-bar setup. OttoAdView1 holds
 * one such controller.
 */
package com.uk.ads.common.video;

import android.view.View;

public interface OttoVideoController {
    int getCurrentPosition();
    int getDuration();
    int getBufferPercent();
    boolean isPlaying();
    void start();
    void reStart();
    void pause();
    void destroy();
    void seekTo(int msec);
    void forward(int msec);
    void backward(int msec);
    void startFullScreen();
    void exitFullScreen();
    boolean isFullScreen();
    void setLooping(boolean isLooping);
    void setUpdateUIListener(OttoVideoUpdateUIListener uiListener, int maxPullSeconds);
    void setPlayWhenReady(boolean playWhenReady);
    void setMediaControlBar(View mediaControlBar);
    void setIsShowMediaControlBar(boolean isShowMediaControlBar);
}
