package com.app.wantoutiao.videoplayer;

import android.view.View;

/**
 * Remembers the one player that owns the shared media player, so lists can find it on screen.
 */
public class VideoPlayerHolder {
    static JCVideoPlayerStandard current;

    public static View getCurrentView() {
        return current;
    }

    public static void setCurrentPlayer(JCVideoPlayerStandard player) {
        current = player;
    }
}
