package com.app.wantoutiao.videoplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The full-screen switch of one activity: it lays a player's picture and controls over the whole
 * window in landscape, and puts them back.
 */
public class VideoPlayerController {
    private static VideoPlayerController instance;
    private Activity activity;
    private JCVideoPlayerStandard fullPlayer;
    private int orientation;

    public static VideoPlayerController getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            quitFullScreen();
            instance = new VideoPlayerController();
            instance.activity = activity;
        }
        return instance;
    }

    /**
     * The player's full-screen button works on this activity from now on.
     */
    public void attach(Activity activity, JCVideoPlayerStandard player) {
        this.activity = activity;
        player.controller = this;
    }

    void toggleFullScreen(JCVideoPlayerStandard player) {
        if (fullPlayer == player) {
            exitFullScreen();
            return;
        }
        exitFullScreen();
        player.removeView(player.content);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(player.content,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        orientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        VideoPlayerManager.isLocked = VideoPlayerManager.playbackPaused = true;
        fullPlayer = player;
    }

    private boolean exitFullScreen() {
        if (fullPlayer == null) return false;
        ((ViewGroup) fullPlayer.content.getParent()).removeView(fullPlayer.content);
        fullPlayer.addView(fullPlayer.content);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(orientation);
        VideoPlayerManager.isLocked = VideoPlayerManager.playbackPaused = false;
        fullPlayer = null;
        return true;
    }

    static boolean quitFullScreen() {
        return instance != null && instance.exitFullScreen();
    }
}
