package com.app.wantoutiao.videoplayer;

/**
 * Stops the current player and leaves full screen for the screens around it.
 */
public class VideoPlayerManager {
    /** Kept by MainActivity from its configuration. */
    public static boolean isLandscape;
    /** Both true while a player is full screen: the lists' scrolling then leaves playback alone. */
    public static boolean playbackPaused;
    public static boolean isLocked;

    /**
     * Leaves full screen, stops the media player and puts the current player back to its cover.
     */
    public static void releasePlayer() {
        VideoPlayerController.quitFullScreen();
        JCVideoPlayerStandard player = VideoPlayerHolder.current;
        if (player == null) return;
        VideoPlayerHolder.setCurrentPlayer(null);
        VideoSettings.getInstance().mediaPlayer.reset();
        player.setState(JCVideoPlayerStandard.STATE_NORMAL);
    }

    public static void stopPlayback() {
        releasePlayer();
    }

    public static void stopAll() {
        releasePlayer();
    }

    public static void releaseVideos() {
        releasePlayer();
    }

    /**
     * @return true when a player was full screen and the press took it back, so it is used up
     */
    public static boolean backPress() {
        return VideoPlayerController.quitFullScreen();
    }

    public static boolean handleBackPress() {
        return backPress();
    }
}
