package com.app.wantoutiao.videoplayer;

/**
 * Told of what a JCVideoPlayerStandard does: type is one of its EVENT_ constants, url and screen are
 * the player's, objects the title and cover it was set up with.
 */
public interface PlayerEventListener {
    void onEvent(int type, String url, int screen, Object... objects);
}
