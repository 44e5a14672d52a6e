/*
 * Shows a Baidu preroll ad as a cover image with a seconds countdown and tells a host listener
 * when the ad is dismissed. renderAd chooses by material type: NORMAL and GIF ads load their image
 * with this view as ControllerListener, record an impression and start CountdownTask one second
 * later, while VIDEO and other types only clear the loaded marker. hasLoadedAd checks the "suces"
 * tag that renderAd sets. requestAd takes the next ad from the loader registered for a placement,
 * and a failed image load dismisses the view.
 */
package com.app.wantoutiao.ad.video;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.baidu.mobad.nativevideo.BaiduVideoResponse;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 原生视频广告的用户界面
 */
public class VideoAdView extends LinearLayout implements View.OnClickListener, ControllerListener {

    /**
     * 原生视频广告监听器
     */
    public interface VideoAdEventListener {
        /**
         * 告知宿主需要加载新广告
         */
        void onAdNeeded();

        /**
         * 告知宿主消除广告
         */
        void onAdDismissed();
    }

    /**
     * 容器
     */
    View container;

    /**
     * 广告封面
     */
    CustomImageView coverImage;

    /**
     * 广告剩余播放时间
     */
    TextView countdownLabel;
    /**
     * Set only by bindAd and written to countdownLabel on every render; CountdownTask parses the
     * label, so text that is not a number counts as 0 and dismisses the ad on the first tick.
     */
    private String countdownText;
    /**
     * 事件分发
     */
    VideoAdEventListener listener;


    private int imageWidth = 600;
    private int imageHeight = 300;
    // 主要和次要广告对象
    private BaiduVideoResponse backupAd;
    /**
     * The ad that bindAd shows; onClick forwards clicks to it if set, whichever of the three ads
     * was rendered last.
     */
    private BaiduVideoResponse primaryAd;
    /**
     * Stored by setFallbackAd and shown only through showFallback; like backupAd, it reuses the
     * countdown text from the last bindAd.
     */
    private BaiduVideoResponse fallbackAd;
    private boolean autoStart;

    public VideoAdView(Context context) {
        super(context);
        initView(context);
    }

    public VideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 构造原生视频广告对象
     */
    public VideoAdView(Context ctx, boolean autoStart, int w, int h) {
        super(ctx);
        imageWidth = w;
        imageHeight = h;
        this.autoStart = autoStart;
        initView(ctx);
    }


    /**
     * Created during construction, so it posts to the Looper of the thread that builds the view,
     * and that thread must have one.
     */
    Handler handler = new Handler();
    /**
     * Field initializers run after the superclass constructor and before the rest of each
     * constructor body, so handler and countdownTask exist before initView and any render.
     */
    Runnable countdownTask = new CountdownTask(this);

    private void initView(Context ctx) {
        inflateView(ctx);
    }

    /**
     * 处理UI
     */
    private void inflateView(Context context) {
        inflate(context, R.layout.ad_video, this);
        // container is this view itself, so hiding it hides the whole ad.
        container = this;
        coverImage = (CustomImageView) container.findViewById(R.id.large_image);
        countdownLabel = (TextView) container.findViewById(R.id.timecount);
        setOnClickListener(this);
    }

    /**
     * 返回主要的原生视频广告对象
     */
    public BaiduVideoResponse getPrimaryAd() {
        return primaryAd;
    }


    /**
     * 原生广告 UI容器
     */
    public View getContainer() {
        return container;
    }


    /**
     * 隐藏广告并停止倒计时
     */
    public void hideAd() {
        // An ad that is already hidden is left alone, including any countdown tick still pending.
        if (container == null || container.getVisibility() != VISIBLE) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
        coverImage.setVisibility(GONE);
        container.setVisibility(GONE);
    }

    /**
     * 广告数据绑到 原生视频广告UI对象上
     *
     * @param video         广告数据
     * @param countdownText 播放倒计时提示文本
     */
    public void bindAd(BaiduVideoResponse video, String countdownText) {
        this.primaryAd = video;
        this.countdownText = countdownText;
        renderAd(video);
    }

    /**
     * 备份视频广告对象
     *
     * @param backup 备份视频广告对象
     */
    public void setBackupAd(BaiduVideoResponse backup) {
        this.backupAd = backup;
    }

    /**
     * 兜底视频广告对象
     *
     * @param fallback 兜底视频广告对象
     */
    public void setFallbackAd(BaiduVideoResponse fallback) {
        this.fallbackAd = fallback;
    }

    /**
     * 显示主要的视频广告
     */
    public void showPrimary() {
        renderAd(primaryAd);
    }

    /**
     * 显示备份的视频广告
     */
    public void showBackup() {
        renderAd(backupAd);
    }

    /**
     * 显示后援视频广告
     */
    public void showFallback() {
        renderAd(fallbackAd);
    }

    /**
     * 显示视频广告数据
     */
    public void renderAd(BaiduVideoResponse video) {
        if (video == null) {
            // A null ad only clears the marker; the previous image and any pending countdown tick
            // stay as they were.
            setTag(null);
            return;
        }
        setTag("suces");
        // Removing the pending tick first keeps a re-render from running two countdown chains,
        // which would each repost and count down twice a second.
        handler.removeCallbacks(countdownTask);
        countdownLabel.setText(countdownText);
        if (video.getMaterialType() == BaiduVideoResponse.PrerollMaterialType.VIDEO) {
            // VIDEO material is not rendered, and clearing the tag makes hasLoadedAd report false.
            setTag(null);
        } else if (video.getMaterialType() == BaiduVideoResponse.PrerollMaterialType.NORMAL) {
            coverImage.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadImageWithListenerAlt(coverImage, video.getImageUrl(), this);
            // The impression is recorded as soon as the load starts, not when the image arrives.
            video.recordImpression(container);
            handler.postDelayed(countdownTask, 1 * 1000);
        } else if (video.getMaterialType() == BaiduVideoResponse.PrerollMaterialType.GIF) {
            coverImage.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadImageAutoPlayWithListener(coverImage, video.getImageUrl(), this);
            video.recordImpression(container);
            handler.postDelayed(countdownTask, 1 * 1000);
        } else {
            setTag(null);
        }
    }



    /**
     * 设置原生视频广告事件监听器
     */
    public void setListener(VideoAdEventListener l) {
        listener = l;
    }

    /**
     * 是否已有广告数据
     */
    public boolean hasLoadedAd() {
        // True only after a NORMAL or GIF render; a later null, VIDEO or unknown render clears it.
        return getTag() != null && TextUtils.equals(getTag().toString(),"suces");
    }


    @Override
    public void onClick(View view) {
        if (primaryAd != null) {
            primaryAd.handleClick(view);
        }
        // The serial id comes from the tag under R.id.tag_first, which this class never sets; the
        // SDK click is handled first.
        String serialId = getTag(R.id.tag_first).toString();
        if (!TextUtils.isEmpty(serialId)) {
            AdHelper.logAdEvent(serialId, "", "");
        }
    }

    /**
     * 默认请求广告
     */
    public void requestAd(final String placementId, String countText) {

        String serialId = placementId;
        BaiduVideoResponse nextAd = null;
        if (!TextUtils.isEmpty(serialId)) {
            VideoAdLoader  loader = VideoAdLoader.loaders.get(serialId);
            if (loader != null) {
                nextAd = loader.pollResponse();
                if (nextAd != null) {
                    bindAd(nextAd, countText);
                }
            }
        }
        if (nextAd == null) {
            VideoAdLoader loader = VideoAdLoader.loaders.get(placementId);
            if (loader != null) {
                loader.fetchSingle(getContext(), placementId, new NoopLoadCallback(this));
            }
        }
    }


    @Override
    public void onSubmit(String id, Object callerContext) {
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable arg2) {
        showOnImageLoaded(id, (ImageInfo)imageInfo, arg2);
    }

    public void showOnImageLoaded(String id, ImageInfo imageInfo, Animatable arg2) {
        // A successful final image makes a hidden view visible again, for example after an earlier
        // failure.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        onImageIntermediate(id, (ImageInfo)imageInfo);

    }

    public void onImageIntermediate(String id, ImageInfo imageInfo) {

    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // The host is told before the countdown is stopped and the view is hidden.
        if (listener != null) {
            listener.onAdDismissed();
        }
        handler.removeCallbacks(countdownTask);
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onRelease(String id) {
    }


}
