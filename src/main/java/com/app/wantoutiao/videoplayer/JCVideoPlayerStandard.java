package com.app.wantoutiao.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.bean.news.VideoContent;
import com.app.wantoutiao.router.ArticleRouter;
import com.baidu.mobstat.StatService;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Inline video player: a cover with the title and a play button, which plays its URL with the shared
 * media player (VideoSettings) on a TextureView. Only the current player (VideoPlayerHolder) plays;
 * starting another one stops it first.
 */
public class JCVideoPlayerStandard extends FrameLayout implements View.OnClickListener, TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_LIST = 1;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_COMPLETE = 4;
    public static final int STATE_ERROR = 5;

    /** Playback asked for with the play button (or by code through F()). */
    public static final int EVENT_START_ICON = 0;
    /** Playback asked for with a tap on the cover. */
    public static final int EVENT_START_THUMB = 101;
    public static final int EVENT_PLAYING = 2;
    public static final int EVENT_PAUSE = 3;
    public static final int EVENT_RESUME = 4;
    public static final int EVENT_COMPLETE = 6;
    public static final int EVENT_ERROR = 9;

    /** Label of the "005" statistics event sent when playback starts; none when null. */
    public String sourceLabel;

    /** Everything shown; full screen moves it onto the window and back. */
    final FrameLayout content;
    VideoPlayerController controller;
    private final TextureView textureView;
    private final SimpleDraweeView cover;
    private final TextView title;
    private final ImageView playButton;
    private final ProgressBar loading;
    private final ProgressBar progress;
    private final TextView stateText;
    private final TextView fullButton;
    private Surface surface;

    private String url;
    private int screen;
    private Object[] objects = new Object[0];
    private NewsEntity news;
    private String urlStatus;
    private int state = STATE_NORMAL;
    private int seekPosition = -1;
    private PlayerEventListener listener;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PLAYING || VideoPlayerHolder.current != JCVideoPlayerStandard.this) return;
            MediaPlayer mediaPlayer = VideoSettings.getInstance().mediaPlayer;
            progress.setMax(Math.max(mediaPlayer.getDuration(), 1));
            progress.setProgress(mediaPlayer.getCurrentPosition());
            content.postDelayed(this, 1000);
        }
    };

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new FrameLayout(context);
        content.setBackgroundColor(Color.BLACK);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        content.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        cover = new SimpleDraweeView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setOnClickListener(this);
        content.addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setMaxLines(2);
        title.setPadding(dp(12), dp(8), dp(12), dp(8));
        content.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        playButton = new ImageView(context);
        playButton.setOnClickListener(this);
        content.addView(playButton, new LayoutParams(dp(48), dp(48), Gravity.CENTER));
        loading = new ProgressBar(context);
        content.addView(loading, new LayoutParams(dp(40), dp(40), Gravity.CENTER));
        stateText = new TextView(context);
        stateText.setTextColor(Color.WHITE);
        stateText.setText("视频加载失败,点击重试");
        LayoutParams stateParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        stateParams.topMargin = dp(64);
        content.addView(stateText, stateParams);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        content.addView(progress, new LayoutParams(LayoutParams.MATCH_PARENT, dp(4), Gravity.BOTTOM));
        fullButton = new TextView(context);
        fullButton.setTextColor(Color.WHITE);
        fullButton.setText("全屏");
        fullButton.setPadding(dp(12), dp(8), dp(12), dp(12));
        fullButton.setOnClickListener(this);
        content.addView(fullButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        setState(STATE_NORMAL);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets up the video: its URL, SCREEN_NORMAL or SCREEN_LIST, its title and cover URL. The same URL
     * while it plays changes nothing; another URL stops this player if it is the current one.
     */
    public void setVideoData(String url, int screen, String title, String thumb) {
        if (TextUtils.equals(url, this.url) && isInPlayingState()) return;
        if (VideoPlayerHolder.current == this) VideoPlayerManager.releasePlayer();
        this.url = url;
        this.screen = screen;
        this.objects = new Object[]{title, thumb};
        seekPosition = -1;
        showArticle(title, thumb);
        setState(STATE_NORMAL);
    }

    /** Same as setVideoData, objects being the title and the cover URL. */
    public void a(String url, int screen, Object... objects) {
        setVideoData(url, screen, objects.length > 0 ? (String) objects[0] : null, objects.length > 1 ? (String) objects[1] : null);
    }

    /**
     * The list article of this video. With its urlStatus, "1" with a web page videoUrl, or with inline
     * play switched off, a tap in the list opens the article instead of playing here.
     */
    public void setNewsData(NewsEntity news, String urlStatus) {
        this.news = news;
        this.urlStatus = urlStatus;
    }

    /** The video article of the detail page: its title and plot image show until the video plays. */
    public void a(VideoContent videoContent) {
        if (videoContent != null) showArticle(videoContent.getArticleTitle(), videoContent.getPlotImg());
    }

    private void showArticle(String text, String thumb) {
        title.setText(text);
        if (TextUtils.isEmpty(thumb)) cover.setImageDrawable(null);
        else ImageLoader.getInstance().loadImage(cover, thumb);
    }

    public void setEventListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    /** True while preparing, playing or paused. */
    public boolean isInPlayingState() {
        return state == STATE_PREPARING || state == STATE_PLAYING || state == STATE_PAUSE;
    }

    /** Position in ms to play from, used once this video is prepared (at once if it already is). */
    public void a(int position) {
        seekPosition = position;
        if (VideoPlayerHolder.current == this && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            VideoSettings.getInstance().mediaPlayer.seekTo(position);
        }
    }

    /** Puts the shared media player's picture on this player's surface. */
    public void b() {
        if (surface != null) VideoSettings.getInstance().mediaPlayer.setSurface(surface);
    }

    /** Shows this player as playing the shared media player's video. */
    public void c() {
        setState(STATE_PLAYING);
    }

    /** Starts playback now, as the play button does. */
    public void F() {
        start(EVENT_START_ICON);
    }

    /** Stops whatever video plays. */
    public static void w() {
        VideoPlayerManager.releasePlayer();
    }

    @Override
    public void onClick(View v) {
        if (v == fullButton) {
            if (controller == null && activity() != null) VideoPlayerController.getInstance(activity()).attach(activity(), this);
            if (controller != null) controller.toggleFullScreen(this);
        } else if (state == STATE_PLAYING) {
            VideoSettings.getInstance().mediaPlayer.pause();
            setState(STATE_PAUSE);
            report(EVENT_PAUSE);
        } else if (state == STATE_PAUSE) {
            VideoSettings.getInstance().mediaPlayer.start();
            setState(STATE_PLAYING);
            report(EVENT_RESUME);
        } else if (state != STATE_PREPARING) {
            if (!playsHere() && news != null && activity() != null) ArticleRouter.openArticle(news, activity(), "1");
            else start(v == cover ? EVENT_START_THUMB : EVENT_START_ICON);
        }
    }

    private boolean playsHere() {
        if (screen != SCREEN_LIST || news == null) return true;
        return VideoSettings.autoPlayEnabled && !TextUtils.isEmpty(url) && (TextUtils.equals(urlStatus, "2")
                || TextUtils.equals(urlStatus, "3") || TextUtils.equals(urlStatus, "1") && TextUtils.isEmpty(news.getVideoUrl()));
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private void start(int event) {
        if (VideoPlayerHolder.current != this) VideoPlayerManager.releasePlayer();
        VideoPlayerHolder.setCurrentPlayer(this);
        setState(STATE_PREPARING);
        report(event);
        if (sourceLabel != null) StatService.onEvent(getContext(), "005", sourceLabel, 1);
        try {
            VideoSettings.getInstance().open(url, this);
            b();
        } catch (Exception e) {
            // An empty or unreadable URL ends as a playback error.
            onError(VideoSettings.getInstance().mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private boolean isCurrent(MediaPlayer mp) {
        return VideoPlayerHolder.current == this && mp == VideoSettings.getInstance().mediaPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!isCurrent(mp) || state != STATE_PREPARING) return;
        if (seekPosition > 0) mp.seekTo(seekPosition);
        seekPosition = -1;
        mp.start();
        setState(STATE_PLAYING);
        report(EVENT_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!isCurrent(mp)) return;
        setState(STATE_COMPLETE);
        report(EVENT_COMPLETE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (!isCurrent(mp)) return true;
        setState(STATE_ERROR);
        report(EVENT_ERROR);
        return true;
    }

    private void report(int event) {
        if (listener != null) listener.onEvent(event, url, screen, objects);
    }

    void setState(int state) {
        this.state = state;
        boolean showing = state == STATE_PLAYING || state == STATE_PAUSE;
        cover.setVisibility(showing ? GONE : VISIBLE);
        title.setVisibility(showing ? GONE : VISIBLE);
        playButton.setVisibility(state == STATE_PREPARING ? GONE : VISIBLE);
        playButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        loading.setVisibility(state == STATE_PREPARING ? VISIBLE : GONE);
        stateText.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
        progress.setVisibility(showing ? VISIBLE : GONE);
        fullButton.setVisibility(showing ? VISIBLE : GONE);
        content.setKeepScreenOn(state == STATE_PLAYING);
        content.removeCallbacks(progressTask);
        if (state == STATE_PLAYING) content.post(progressTask);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (VideoPlayerHolder.current == this) b();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (VideoPlayerHolder.current == this) VideoSettings.getInstance().mediaPlayer.setSurface(null);
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
