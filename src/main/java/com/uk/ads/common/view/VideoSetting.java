/*
 * Wraps an optional OttoVideoPlayer so callers can issue playback calls without checking for a
 * player. Every method tests player first: commands become no-ops and queries return 0 or false
 * while no player is set, that is, before setPlayer or after release.
 */
package com.uk.ads.common.view;

import android.view.View;

import com.uk.ads.common.video.OttoVideoPlayer;
import com.uk.ads.common.video.OttoVideoUpdateUIListener;

public class VideoSetting {
    private OttoVideoPlayer player;

    /**
     * Replaces the reference only; a previously set player is not released here.
     */
    public void setPlayer(OttoVideoPlayer player) {
        this.player = player;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void reStart() {
        if (player != null) {
            player.reStart();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Clearing the field after release turns later calls into no-ops, so a second release call
     * does nothing.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public long getDuration() {
        // Query fallbacks are 0 here and in the other position getters, and false in isPlaying and
        // isFullScreen.
        return player == null ? 0 : player.getDuration();
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public boolean isPlaying() {
        return player == null ? false : player.isPlaying();
    }

    public long getBufferPosition() {
        return player == null ? 0 : player.getBufferPosition();
    }

    /**
     * Takes an int while the position getters return long, so a value read from getCurrentPosition
     * must be narrowed before it is passed back.
     */
    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public void forward(int forwardTime) {
        if (player != null) {
            player.forward(forwardTime);
        }
    }

    public void backward(int backTime) {
        if (player != null) {
            player.backward(backTime);
        }
    }

    public void startFullScreen() {
        if (player != null) {
            player.startFullScreen();
        }
    }

    public void exitFullScreen() {
        if (player != null) {
            player.exitFullScreen();
        }
    }

    public boolean isFullScreen() {
        return player == null ? false : player.isFullScreen();
    }

    public void setLooping(boolean isLooping) {
        if (player != null) {
            player.setLooping(isLooping);
        }
    }

    /**
     * Listener and media-bar settings reach only the current player; a player set later does not
     * receive them.
     */
    public void setUpdateUIListener(OttoVideoUpdateUIListener uiListener, int maxPullSeconds) {
        if (player != null) {
            player.setUpdateUIListener(uiListener, maxPullSeconds);
        }
    }

    public void setMediaControlBar(View mediaControlBar) {
        if (player != null) {
            player.setMediaControlBar(mediaControlBar);
        }
    }

    public void setIsShowMediaControlBar(boolean isShowMediaControlBar) {
        if (player != null) {
            player.setIsShowMediaControlBar(isShowMediaControlBar);
        }
    }
}
