/*
 * Wraps Fresco image loading behind a lazily created singleton. createImagePipelineConfig builds
 * the pipeline settings (OkHttp fetching, RGB_565 bitmaps, a bounded disk cache, memory limits
 * drawn from this object), and the load methods build a controller and usually a drawee hierarchy
 * for a SimpleDraweeView. Most load methods first compare the URL with a tag stored on the view
 * under R.id.simpleDraweeView and skip all work when it is unchanged. Instance state (the
 * fetchEnabled switch, night mode, resource prefix, cache path and name, user agent) is read when
 * a config or request is built, so the setters must run before the calls they should affect. With
 * fetching disabled, some load paths show only images the disk cache already holds, and static
 * helpers map a URL to its cached file so large images can be opened in a
 * SubsamplingScaleImageView.
 */
package com.app.utils.util.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.app.utils.R;
import com.app.utils.util.AppContext;
import com.app.utils.util.ScreenUtils;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.ByteConstants;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import callback.PrefetchCallback;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.IOException;

public class ImageLoader {

    /**
     * Single shared instance, created on the first getInstance call and kept in this static field
     * from then on.
     */
    private static ImageLoader instance;

    /**
     * Heap ceiling in bytes, read from the runtime once at class load; a 256 MB heap gives
     * 268435456.
     */
    private static final int MAX_HEAP_BYTES = (int) Runtime.getRuntime().maxMemory();
    /**
     * One fifth of the heap ceiling, e.g. 53687091 bytes for a 256 MB heap.
     */
    public static final int MEMORY_CACHE_SIZE = MAX_HEAP_BYTES / 5;
    /**
     * One third of the heap ceiling, used by MemoryCacheParamsSupplier as the eviction-queue byte
     * limit on Lollipop and later; the cast applies to maxMemory() before the division, so a 256
     * MB heap gives 89478485.
     */
    static final int MEMORY_CACHE_SIZE_LARGE = (int) Runtime.getRuntime().maxMemory() / 3;

    private static final int MEMORY_HIGH_MAX_ENTRIES = 128;
    private static final int MEMORY_LOW_MAX_ENTRIES = 56;
    private static final int EVICTION_BATCH_SIZE = 5;

    /**
     * Disk cache cap of 300 MB, i.e. 314572800 bytes with ByteConstants.MB at 1048576, handed to
     * DiskCacheConfig in createImagePipelineConfig.
     */
    public static final int MAX_DISK_CACHE_SIZE = 300 * ByteConstants.MB;

    /**
     * Application context taken from AppContext at construction; resources, the activity service
     * and cache keys all come from it, and loadRegionDecoder fetches it again if it is null.
     */
    private Context appContext;
    /**
     * When true, the hierarchy builders add a night overlay drawable; it only affects hierarchies
     * built or updated after the change.
     */
    private boolean nightMode;

    /**
     * Cache location settings: the setters ignore empty values and the getters fill in defaults on
     * first read.
     */
    private String cacheDirPath;
    private String cacheName;
    private String resourcePrefix;

    /**
     * Package-private so DiskCacheCheckSubscriber can store the outcome of an asynchronous
     * disk-cache check here.
     */
    boolean cachedOnDisk;
    /**
     * Null until setUserAgent is called; read only when createImagePipelineConfig builds the
     * network fetcher.
     */
    private String userAgent;

    //是否允许请求网络
    private boolean fetchEnabled=true;

    /**
     * Subscriber bound to this instance; any result it receives is written to cachedOnDisk.
     */
    private DataSubscriber<Boolean> diskCheckSubscriber = new DiskCacheCheckSubscriber(this);

    private ImageLoader() {
        appContext = AppContext.getInstance().getContext();
    }

    /**
     * Synchronized so two threads making the first call at once cannot create two instances.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * With fetching off, loadWithOptions and the loads that go through buildController (loadImage,
     * loadImageWithListenerAlt) display only images already in the disk cache; the other load
     * paths do not read this switch.
     */
    public void setFetchEnabled(boolean fetchEnabled) {
        this.fetchEnabled = fetchEnabled;
    }

    public boolean isFetchEnabled() {
        return fetchEnabled;
    }

    /**
     * Null or empty paths are ignored, keeping the previous or default path; the value is only
     * read by createImagePipelineConfig, so set it before that call.
     */
    public void setCacheDirPath(String cacheDirPath) {
        if (!TextUtils.isEmpty(cacheDirPath)) {
            this.cacheDirPath = cacheDirPath;
        }
    }

    /**
     * Falls back to a fresco folder on external storage and stores it in the field, so the default
     * is fixed after the first read.
     */
    public String getCacheDirPath() {
        if (TextUtils.isEmpty(cacheDirPath)) {
            cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "fresco";
        }
        return cacheDirPath;
    }

    /**
     * Same empty-value rule as setCacheDirPath; the name becomes the disk cache's base directory
     * name.
     */
    public void setCacheName(String cacheName) {
        if (!TextUtils.isEmpty(cacheName)) {
            this.cacheName = cacheName;
        }
    }

    /**
     * Defaults to frescoImgCache on first read and keeps it.
     */
    public String getCacheName() {
        if (TextUtils.isEmpty(cacheName)) {
            cacheName = "frescoImgCache";
        }
        return cacheName;
    }

    /**
     * There is no default: the resource controllers concatenate this prefix with the decimal
     * resource id to form the URI, so it must be set before any resource load.
     */
    public void setResourcePrefix(String resourcePrefix) {
        if (!TextUtils.isEmpty(resourcePrefix)) {
            this.resourcePrefix = resourcePrefix;
        }
    }

    /**
     * Null or empty input is stored as an empty string, so after any call userAgent is non-null.
     */
    public void setUserAgent(String userAgent) {
        if (TextUtils.isEmpty(userAgent)) {
            this.userAgent = "";
        } else {
            this.userAgent = userAgent;
        }
    }

    public String getResourcePrefix() {
        return resourcePrefix;
    }

    /**
     * Picks the bitmap memory cache size from the device memory class in MB: below 32 MB gives 4
     * MB, below 64 MB gives 6 MB, pre-Honeycomb gives 8 MB, otherwise a quarter of the class.
     */
    final int getMemoryCacheSize() {
        final int memoryClass = ((ActivityManager) appContext
                .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        int size = 1024 * 1024 * memoryClass;
        size = Math.min(size, Integer.MAX_VALUE);
        // For example, a memory class of 48 gives 50331648 bytes and lands in the 6 MB band, while
        // 192 gives 201326592 bytes and returns a quarter, 50331648.
        if (size < 1024 * 1024 * 32) {
            return 1024 * 1024 * 4;
        } else if (size < 1024 * 1024 * 64) {
            return 1024 * 1024 * 6;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return 1024 * 1024 * 8;
        } else {
            return size / 4;
        }
    }

    /**
     * Builds a new configuration on each call, reading cache path, cache name and userAgent at
     * that moment; setter calls made afterwards do not change a config already returned.
     */
    public ImagePipelineConfig createImagePipelineConfig() {

        // The supplier calls back into getMemoryCacheSize, so the cache size follows the device
        // memory class.
        Supplier<MemoryCacheParams> memoryCacheParamsSupplier = new MemoryCacheParamsSupplier(this);

        MemoryTrimmableRegistry memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
        memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmer(this));

        // The base directory is created up front if missing; Fresco keeps its files in a subfolder
        // named by getCacheName.
        File cacheFileDir = new File(getCacheDirPath());
        if (!cacheFileDir.exists()) {
            cacheFileDir.mkdirs();
        }

        final DiskCacheConfig diskCacheConfig = DiskCacheConfig
                .newBuilder(appContext)
                .setBaseDirectoryPath(cacheFileDir)
                .setBaseDirectoryName(getCacheName())
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setVersion(0).build();

        final OkHttpClient.Builder builder;
        builder = new OkHttpClient.Builder();
        OkHttpClient okHttpClient = builder.build();


        // RGB_565 stores two bytes per pixel instead of four and drops alpha, and enabling
        // downsampling lets ResizeOptions on requests decode smaller bitmaps rather than resizing
        // after a full decode.
        return OkHttpImagePipelineConfigFactory.newBuilder(appContext, okHttpClient)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setDownsampleEnabled(true)
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                .setBitmapMemoryCacheParamsSupplier(memoryCacheParamsSupplier)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setNetworkFetcher(new OkHttpNetworkFetcher(new OkHttpClient(), userAgent)).build();
    }

    /**
     * 加载本地或网络图片，带一些控制开关
     */
    public void loadWithOptions(SimpleDraweeView draweeView, String imageUrl, int imageWidth, int imageHeight, BasePostprocessor processer,
                                ControllerListener<ImageInfo> controllerListener, boolean autoPlayAnimations) {
        // With fetching disabled the request is made only when the disk cache already holds the
        // image; otherwise the view keeps whatever controller it already had.
        if (fetchEnabled) {
            applyRequest(draweeView, imageUrl, imageWidth, imageHeight, processer, controllerListener, autoPlayAnimations);
        } else {
            if (isInDiskCache2(appContext, Uri.parse(imageUrl))) {
                applyRequest(draweeView, imageUrl, imageWidth, imageHeight, processer, controllerListener, autoPlayAnimations);
            }
        }
    }

    /**
     * Builds the request for loadWithOptions: rotation from image metadata, progressive rendering,
     * optional resize and postprocessor, then a controller with tap-to-retry and the caller's
     * autoplay choice.
     */
    private void applyRequest(SimpleDraweeView draweeView, String imageUrl, int imageWidth, int imageHeight, BasePostprocessor processer,
                              ControllerListener<ImageInfo> controllerListener, boolean autoPlayAnimations){
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setRotationOptions(RotationOptions.autoRotate())
                .setProgressiveRenderingEnabled(true);
        // Resizes only when both sizes are positive; 0 or a negative layout constant leaves the
        // image at its decoded size.
        if (imageWidth > 0 && imageHeight > 0) {
            imageRequestBuilder.setResizeOptions(new ResizeOptions(imageWidth, imageHeight));
        }

        // Local file URIs may show an embedded thumbnail while the full image decodes.
        if (UriUtil.isLocalFileUri(Uri.parse(imageUrl))) {
            imageRequestBuilder.setLocalThumbnailPreviewsEnabled(true);
        }
        if (processer != null) {
            imageRequestBuilder.setPostprocessor(processer);
        }
        ImageRequest imageRequest = imageRequestBuilder.build();
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();

        // Passing the view's current controller lets Fresco reuse it instead of allocating a new
        // one.
        controller.setOldController(draweeView.getController());
        controller.setImageRequest(imageRequest);
        if (controllerListener != null) {
            controller.setControllerListener(controllerListener);
        }
        controller.setTapToRetryEnabled(true);
        controller.setAutoPlayAnimations(autoPlayAnimations);
        draweeView.setController(controller.build());
    }

    /**
     * Each tag-checked load records the URL in the view's keyed tag before building, so a repeat
     * call with the same URL returns early, whether the first load is still running, succeeded or
     * failed.
     */
    public void loadImage(SimpleDraweeView draweeView, String url) {
        if (isTagChanged(draweeView, url)) {
            draweeView.setTag(R.id.simpleDraweeView, url);
            // buildController follows fetchEnabled and may substitute the empty placeholder
            // resource.
            DraweeController controller = buildController(draweeView, url, null, false);
            GenericDraweeHierarchy hierarchy = createDefaultHierarchy(draweeView);
            applyControllerAndHierarchy(draweeView, controller, hierarchy);
        }
    }

    /**
     * Same steps as loadImage, but through buildSizedController, which requests the URL whatever
     * fetchEnabled says.
     */
    public void loadImageLayout(SimpleDraweeView draweeView, String url) {
        if (isTagChanged(draweeView, url)) {
            draweeView.setTag(R.id.simpleDraweeView, url);
            DraweeController controller = buildSizedController(draweeView, url, null, false);
            GenericDraweeHierarchy hierarchy = createDefaultHierarchy(draweeView);
            applyControllerAndHierarchy(draweeView, controller, hierarchy);
        }
    }


    /**
     * Performs the same steps as loadImageLayout.
     */
    public void loadImageBase(SimpleDraweeView draweeView, String url) {
        if (isTagChanged(draweeView, url)) {
            draweeView.setTag(R.id.simpleDraweeView, url);
            DraweeController controller = buildSizedController(draweeView, url, null, false);
            GenericDraweeHierarchy hierarchy = createDefaultHierarchy(draweeView);
            applyControllerAndHierarchy(draweeView, controller, hierarchy);
        }

    }

    /**
     * Listener variant that requests the URL without consulting fetchEnabled.
     */
    public void loadImageWithListener(SimpleDraweeView draweeView, String url, ControllerListener<? super ImageInfo> listener) {
        if (isTagChanged(draweeView, url)) {
            draweeView.setTag(R.id.simpleDraweeView, url);
            DraweeController controller = buildSizedController(draweeView, url, listener, false);
            GenericDraweeHierarchy hierarchy = createDefaultHierarchy(draweeView);
            applyControllerAndHierarchy(draweeView, controller, hierarchy);
        }
    }

    /**
     * Goes through buildController, so with fetching off and no disk copy the placeholder resource
     * is shown and the listener is not attached.
     */
    public void loadImageWithListenerAlt(SimpleDraweeView draweeView, String url, ControllerListener<? super ImageInfo> listener) {
        if (isTagChanged(draweeView, url)) {
            draweeView.setTag(R.id.simpleDraweeView, url);
            DraweeController controller = buildController(draweeView, url, listener, false);
            GenericDraweeHierarchy hierarchy = createDefaultHierarchy(draweeView);
            applyControllerAndHierarchy(draweeView, controller, hierarchy);
        }
    }

    /**
     * Animated images start playing once loaded; no hierarchy is passed, so the view keeps its
     * current hierarchy.
     */
    public void loadImageAutoPlay(SimpleDraweeView draweeView, String url) {
        if (isTagChanged(draweeView, url)) {
            draweeView.setTag(R.id.simpleDraweeView, url);
            DraweeController controller = buildSizedController(draweeView, url, null, true);
            applyControllerAndHierarchy(draweeView, controller, null);
        }
    }

    /**
     * Autoplay variant that also applies the default hierarchy and forwards the listener to the
     * controller.
     */
    public void loadImageAutoPlayWithListener(SimpleDraweeView draweeView, String url, ControllerListener listener) {
        if (isTagChanged(draweeView, url)) {
            draweeView.setTag(url);
            DraweeController controller = buildSizedController(draweeView, url, listener, true);
            GenericDraweeHierarchy hierarchy = createDefaultHierarchy(draweeView);
            applyControllerAndHierarchy(draweeView, controller, hierarchy);
        }
    }

    /**
     * The resource id's decimal text serves as the tag, e.g. 2131165312 becomes "2131165312", so
     * resource and URL loads share one change check on the same view.
     */
    public void loadResourceImage(SimpleDraweeView draweeView, int resourceId, boolean isCircle) {
        if (isTagChanged(draweeView, "" + resourceId)) {
            draweeView.setTag(R.id.simpleDraweeView, "" + resourceId);
            DraweeController controller = buildResourceController(draweeView, resourceId, false);
            GenericDraweeHierarchy hierarchy = createRoundedHierarchy(draweeView, isCircle);
            applyControllerAndHierarchy(draweeView, controller, hierarchy);
        }
    }

    /**
     * Autoplays and sets the controller directly, leaving the hierarchy untouched.
     */
    public void loadResourceImageDefault(SimpleDraweeView draweeView, int resourceId) {
        if (isTagChanged(draweeView, "" + resourceId)) {
            draweeView.setTag(R.id.simpleDraweeView, "" + resourceId);
            DraweeController controller = buildResourceController(draweeView, resourceId, true);
            draweeView.setController(controller);
        }
    }

    /**
     * No tag check here: every call builds and sets a new controller.
     */
    public void loadResourceWithListener(SimpleDraweeView draweeView, int resourceId, ControllerListener<? super ImageInfo> listener) {
        DraweeController controller = buildResourceControllerWithListener(draweeView, resourceId, true, listener);
        draweeView.setController(controller);
    }

    private DraweeController buildResourceControllerWithListener(SimpleDraweeView draweeView, int resourceId, boolean autoPlayAnimations, ControllerListener<? super ImageInfo> listener) {

        return Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(getResourcePrefix() + resourceId))
                .setControllerListener(listener)
                .setAutoPlayAnimations(autoPlayAnimations)
                .setOldController(draweeView.getController())
                .build();
    }

    /**
     * Circle hierarchy with no border (width 0), with the decode size taken from the view's layout
     * params.
     */
    public void loadThumbnail(SimpleDraweeView draweeView, String url) {
        if (isTagChanged(draweeView, url)) {
            draweeView.setTag(R.id.simpleDraweeView, url);
            DraweeController controller = buildSizedController(draweeView, url, null, false);
            GenericDraweeHierarchy hierarchy = createCircleHierarchy(draweeView, 0, 0);
            applyControllerAndHierarchy(draweeView, controller, hierarchy);
        }
    }

    /**
     * Uses the explicit target size instead of layout params; it applies only when both values are
     * positive.
     */
    public void loadSized(SimpleDraweeView draweeView, String url, int targetWidth, int targetHeight) {
        if (isTagChanged(draweeView, url)) {
            draweeView.setTag(R.id.simpleDraweeView, url);
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(createResizedRequest(url, targetWidth, targetHeight))
                    .setOldController(draweeView.getController())
                    .build();
            GenericDraweeHierarchy hierarchy = createCircleHierarchy(draweeView, 0, 0);
            applyControllerAndHierarchy(draweeView, controller, hierarchy);
        }
    }

    /**
     * Requests a 120 by 120 thumbnail and keeps the view's existing hierarchy.
     */
    public void loadImageNoHierarchy(SimpleDraweeView draweeView, String url) {
        if (isTagChanged(draweeView, url)) {
            draweeView.setTag(R.id.simpleDraweeView, url);
            DraweeController controller = buildThumbnailController(draweeView, url, false);
            applyControllerAndHierarchy(draweeView, controller, null);
        }
    }

    /**
     * Built before the tag check, so an existing hierarchy gets the 300 ms fade, FIT_XY and square
     * corners even when the path has not changed.
     */
    public void loadLocalThumbnail(SimpleDraweeView view, String path) {
        GenericDraweeHierarchy hierarchy = createFadeHierarchy(view);
        if (isTagChanged(view, path)) {
            view.setTag(path);
            // Builds a file URI from the raw path with Uri.Builder and decodes at about 150 by
            // 150.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                    new Uri.Builder().scheme("file").path(path).build())
                    .setResizeOptions(new ResizeOptions(150, 150))
                    .build();
            DraweeController controller = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setOldController(view.getController()))
                    .setImageRequest(request)
                    .build();

            view.setHierarchy(hierarchy);
            view.setController(controller);
        }
    }

    private DraweeController buildUriController(SimpleDraweeView draweeView, String uriPath, boolean autoPlayAnimations) {

        return Fresco.newDraweeControllerBuilder()
                .setImageRequest(createFileRequest(uriPath))
                .setAutoPlayAnimations(autoPlayAnimations)
                .setOldController(draweeView.getController())
                .build();
    }

    /**
     * A null argument is skipped, leaving the view's current hierarchy or controller in place.
     */
    private void applyControllerAndHierarchy(SimpleDraweeView draweeView, DraweeController controller,
                                             GenericDraweeHierarchy hierarchy) {
        if (hierarchy != null) {
            draweeView.setHierarchy(hierarchy);
        }
        if (controller != null) {
            draweeView.setController(controller);
        }
    }

    /**
     * The resize target comes from layout params: MATCH_PARENT (-1), WRAP_CONTENT (-2) or missing
     * params leave the image unresized, while 200 by 100 becomes ResizeOptions(200, 100).
     */
    private DraweeController buildController(SimpleDraweeView draweeView, String url,
                                             ControllerListener<? super ImageInfo> controllerListener,
                                             boolean autoPlayAnimations) {
        ViewGroup.LayoutParams viewLayoutParams = draweeView.getLayoutParams();
        int imageWidth = 0;
        int imageHeight = 0;

        if (viewLayoutParams != null) {
            imageWidth = viewLayoutParams.width;
            imageHeight = viewLayoutParams.height;
        }
        DraweeController controller;
        if (fetchEnabled) {
            controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(createResizedRequest(url, imageWidth, imageHeight))
                    .setAutoPlayAnimations(autoPlayAnimations)
                    .setControllerListener(controllerListener)
                    .setOldController(draweeView.getController())
                    .build();
        } else {
            //不允许请求网络时只加载本地缓存
            if (isInDiskCache2(appContext, Uri.parse(url))) {
                // isInDiskCache2 answers from the main file cache right away, so this branch is
                // decided on the calling thread without waiting for a fetch.
                controller =Fresco.newDraweeControllerBuilder()
                        .setImageRequest(createResizedRequest(url, imageWidth, imageHeight))
                        .setAutoPlayAnimations(autoPlayAnimations)
                        .setControllerListener(controllerListener)
                        .setOldController(draweeView.getController())
                        .build();
            } else {
                // Not cached and not allowed to fetch: show the bundled empty-picture resource,
                // built through the resource prefix.
                controller = buildResourceController(draweeView, R.drawable.loadpic_big_empty, false);
            }
        }
        return controller;
    }

    /**
     * Same sizing as buildController but without the fetchEnabled check or the placeholder
     * fallback.
     */
    private DraweeController buildSizedController(SimpleDraweeView draweeView, String url,
                                                  ControllerListener<? super ImageInfo> controllerListener,
                                                  boolean autoPlayAnimations) {
        ViewGroup.LayoutParams viewLayoutParams = draweeView.getLayoutParams();
        int imageWidth = 0;
        int imageHeight = 0;

        if (viewLayoutParams != null) {
            imageWidth = viewLayoutParams.width;
            imageHeight = viewLayoutParams.height;
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(createResizedRequest(url, imageWidth, imageHeight))
                .setAutoPlayAnimations(autoPlayAnimations)
                .setControllerListener(controllerListener)
                .setOldController(draweeView.getController())
                .build();
        return controller;
    }

    private DraweeController buildThumbnailController(SimpleDraweeView draweeView, String url, boolean autoPlayAnimations) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(createThumbnailRequest(url))
                .setAutoPlayAnimations(autoPlayAnimations)
                .setOldController(draweeView.getController())
                .build();
        return controller;
    }

    /**
     * The URI is the resource prefix followed by the decimal id; the request carries no resize or
     * other options.
     */
    private DraweeController buildResourceController(SimpleDraweeView draweeView, int resID, boolean autoPlayAnimations) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(getResourcePrefix() + resID))
                .setAutoPlayAnimations(autoPlayAnimations)
                .setOldController(draweeView.getController())
                .build();
        return controller;
    }

    /**
     * Reuses and mutates the view's hierarchy when it has one, otherwise builds a new one; a fade
     * of 0 shows the image without a cross-fade.
     */
    private GenericDraweeHierarchy createDefaultHierarchy(SimpleDraweeView draweeView) {
        GenericDraweeHierarchy hierarchy;
        if (draweeView.hasHierarchy()) {
            hierarchy = draweeView.getHierarchy();
            hierarchy.setFadeDuration(0);
            if (nightMode) {
                hierarchy.setOverlayImage(AppContext.getInstance().getContext().
                        getResources().getDrawable(R.drawable.common_night_overimage));
            }
        } else {
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(appContext.getResources());
            builder.setFadeDuration(0);
            if (nightMode) {
                builder.setOverlay(AppContext.getInstance().getContext().
                        getResources().getDrawable(R.drawable.common_night_overimage));
            }
            hierarchy = builder.build();
        }
        return hierarchy;
    }


    /**
     * isCircle picks a circular crop with the circle-shaped night overlay; otherwise a corner
     * radius of 0 gives square corners with the rectangular overlay.
     */
    private GenericDraweeHierarchy createRoundedHierarchy(SimpleDraweeView draweeView, boolean isCircle) {
        GenericDraweeHierarchy hierarchy;
        if (draweeView.hasHierarchy()) {
            hierarchy = draweeView.getHierarchy();
            if (isCircle) {
                hierarchy.setRoundingParams(RoundingParams.asCircle());
                if (nightMode) {
                    hierarchy.setOverlayImage(AppContext.getInstance().getContext().
                            getResources().getDrawable(R.drawable.common_night_overimage_circle));
                }
            } else {
                hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(0));
                if (nightMode) {
                    hierarchy.setOverlayImage(AppContext.getInstance().getContext().
                            getResources().getDrawable(R.drawable.common_night_overimage));
                }
            }
        } else {
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(appContext.getResources());
            if (isCircle) {
                builder.setRoundingParams(RoundingParams.asCircle());
                if (nightMode) {
                    builder.setOverlay(AppContext.getInstance().getContext().
                            getResources().getDrawable(R.drawable.common_night_overimage_circle));
                }
            } else {
                builder.setRoundingParams(RoundingParams.fromCornersRadius(0));
                if (nightMode) {
                    builder.setOverlay(AppContext.getInstance().getContext().
                            getResources().getDrawable(R.drawable.common_night_overimage));
                }
            }
            hierarchy = builder.build();
        }
        return hierarchy;
    }

    /**
     * Null or empty URLs become an empty string because Uri.parse throws on null; the decode
     * targets about 120 by 120.
     */
    private ImageRequest createThumbnailRequest(String url) {
        String regularUrl;
        if (url == null || url.length() == 0) {
            regularUrl = "";
        } else {
            regularUrl = url;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(regularUrl))
                .setResizeOptions(new ResizeOptions(120, 120)).build();
        return imageRequest;
    }

    private ImageRequest createRequest(String url) {
        String regularUrl;
        if (url == null || url.length() == 0) {
            regularUrl = "";
        } else {
            regularUrl = url;
        }
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(regularUrl))
                .build();
        return imageRequest;
    }

    /**
     * Example: (url, 300, 200) gets ResizeOptions(300, 200), while (url, 0, 200) or (url, -1, -1)
     * builds a plain request at full decoded size.
     */
    private ImageRequest createResizedRequest(String url, int targetWidth, int targetHeight) {

        String regularUrl;
        if (url == null || url.length() == 0) {
            regularUrl = "";
        } else {
            regularUrl = url;
        }
        ImageRequest imageRequest;
        if (targetWidth > 0 && targetHeight > 0) {
            imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(regularUrl))
                    .setResizeOptions(new ResizeOptions(targetWidth, targetHeight))
                    .build();
        } else {
            imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(regularUrl))
                    .build();
        }
        return imageRequest;
    }


    private ImageRequest createFileRequest(String pathFile) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse("file://" + pathFile))
                .build();
        return imageRequest;
    }

    /**
     * Returns true (reload) when the view has no tag or the URL is empty; otherwise false only for
     * an exact string match, e.g. tag "a.jpg" with url "a.jpg" gives false.
     */
    private boolean isTagChanged(SimpleDraweeView draweeView, String url) {
        boolean changed = true;
        Object tag = draweeView.getTag(R.id.simpleDraweeView);
        if (tag == null || TextUtils.isEmpty(url)) {
            return changed;
        }
        if (tag.toString().compareTo(url) == 0) {
            changed = false;
        }
        return changed;
    }


    /**
     * Used by loadLocalThumbnail: 300 ms fade-in, image stretched to fill with FIT_XY, square
     * corners; mutates the view's hierarchy when it has one.
     */
    private GenericDraweeHierarchy createFadeHierarchy(SimpleDraweeView view) {
        GenericDraweeHierarchy hierarchy;
        if (view.hasHierarchy()) {
            hierarchy = view.getHierarchy();
            hierarchy.setFadeDuration(300);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(0));
        } else {
            hierarchy = new GenericDraweeHierarchyBuilder(appContext.getResources())
                    .setFadeDuration(300)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setRoundingParams(RoundingParams.fromCornersRadius(0))
                    .build();
        }
        return hierarchy;
    }

    /**
     * A border is drawn only for a positive width; the callers here pass 0, 0, which gives a plain
     * circle.
     */
    private GenericDraweeHierarchy createCircleHierarchy(SimpleDraweeView view, int borderColor, int borderWidth) {
        GenericDraweeHierarchy hierarchy;
        if (view.hasHierarchy()) {
            hierarchy = view.getHierarchy();
            if (borderWidth > 0) {
                hierarchy.setRoundingParams(RoundingParams.asCircle().setBorder(borderColor, borderWidth));
            } else {
                hierarchy.setRoundingParams(RoundingParams.asCircle());
            }
            if (nightMode) {
                hierarchy.setOverlayImage(AppContext.getInstance().getContext().
                        getResources().getDrawable(R.drawable.common_night_overimage_circle));
            }
        } else {
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(appContext.getResources());
            if (borderWidth > 0) {
                builder.setRoundingParams(RoundingParams.asCircle().setBorder(borderColor, borderWidth));
            } else {
                builder.setRoundingParams(RoundingParams.asCircle());
            }
            if (nightMode) {
                builder.setOverlay(AppContext.getInstance().getContext().
                        getResources().getDrawable(R.drawable.common_night_overimage_circle));
            }
            hierarchy = builder.build();
        }
        return hierarchy;
    }

    /**
     * Takes effect only for hierarchies created or updated by later load calls.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }


    /**
     * 从本地找图片文件
     *
     * @param context Context
     * @param url     网络图片url
     * @return File
     */
    public static File getCachedFile(Context context, String url) {

        // Returns null unless isInDiskCache2 confirms the entry; the key comes from the same
        // encoded-key factory the pipeline uses, and the main file cache's resource is cast to
        // FileBinaryResource to reach the file on disk.
        Uri uri = Uri.parse(url);
        if (!isInDiskCache2(context, uri)) {
            return null;
        }
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(imageRequest, context);
        FileBinaryResource fileBinaryResource = (FileBinaryResource) ImagePipelineFactory.getInstance()
                .getMainFileCache().getResource(cacheKey);
        File cachedFile = fileBinaryResource.getFile();
        return cachedFile;
    }

    /**
     * Returns true when a direct main-cache lookup finds the entry and the pipeline's disk check,
     * if already finished, agrees.
     */
    public static boolean isInDiskCache2(Context context, Uri uri) {

        // Both checks must pass; a null data source from the pipeline yields false.
        boolean isInDiskCache = false;
        DataSource<Boolean> diskCheckSource = Fresco.getImagePipeline().isInDiskCache(uri);
        if (null != diskCheckSource) {

            ImageRequest imageRequest = ImageRequest.fromUri(uri);
            // The encoded cache key is built exactly as in getCachedFile, so the two methods agree
            // on which file a URI maps to.
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                    .getEncodedCacheKey(imageRequest, context);
            BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
            // Resource found and check still running gives true; check finished with false gives
            // false; no resource gives false whatever the check says.
            if (resource != null) {
                // The result is read without waiting. A check that has not finished yet defers to
                // the direct lookup above.
                if (!diskCheckSource.isFinished() || Boolean.TRUE.equals(diskCheckSource.getResult())) {
                    isInDiskCache = true;
                }
            }
        }
        return isInDiskCache;
    }


    /**
     * Levels below 60 are ignored, e.g. 40 does nothing while 60 or 80 clears Fresco's memory
     * caches; the disk cache is left intact.
     */
    public static void trimMemory(int limitLevel) {
        if (limitLevel >= 60) {
            try {
                //trim fresco cache
                clearMemoryCaches2();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Any exception is swallowed, so callers never see a failure from clearing.
     */
    public static void clearMemoryCaches2() {
        try {
            Fresco.getImagePipeline().clearMemoryCaches();
        } catch (Exception e) {
        }
    }

    /**
     * When the file is already on disk the callback fires synchronously on the calling thread;
     * otherwise a decode starts and CallbackSubscriber gets the result on whichever thread the
     * pipeline delivers it, through CallerThreadExecutor.
     */
    public void prefetchImage(String path,PrefetchCallback callback){
        File cachedFile = ImageLoader.getCachedFile(appContext, path);
        if (cachedFile != null && cachedFile.exists()) {
            if (callback!=null){
                callback.onLoaded();
            }
        } else {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(path)).build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
            dataSource.subscribe(new CallbackSubscriber(this,callback), CallerThreadExecutor.getInstance());
        }
    }

    /**
     * Cached files go straight to loadRegionDecoder; otherwise the image is fetched and
     * SubsamplingSubscriber gets the result together with this path and view.
     */
    public void loadSubsamplingImage(final SubsamplingScaleImageView draweeView, String path){
        File cachedFile = ImageLoader.getCachedFile(appContext, path);
        if (cachedFile != null && cachedFile.exists()) {
              loadRegionDecoder(path, draweeView);
        } else {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(path)).build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
            dataSource.subscribe(new SubsamplingSubscriber(this,path,draweeView), CallerThreadExecutor.getInstance());
        }
    }

    /**
     * Reads the cached file's width with a temporary BitmapRegionDecoder, hands the file path to
     * the view, and passes screen width divided by image width to it; does nothing if the file is
     * not cached.
     */
    void loadRegionDecoder(String path, final SubsamplingScaleImageView draweeView) {
        if (appContext == null) {
            appContext = AppContext.getInstance().getContext();
        }
        BitmapRegionDecoder bitmapRegionDecoder = null;
        try {
            File cachedFile = ImageLoader.getCachedFile(appContext, path);
            // Kept as a float so the ratio is not integer division: a 1080 px screen and a 2160 px
            // image give 0.5 instead of 0.
            float oriImageWidth = 0;
            if (cachedFile != null && cachedFile.exists()) {
                bitmapRegionDecoder = BitmapRegionDecoder.newInstance(cachedFile.getAbsolutePath(), false);

                if (bitmapRegionDecoder != null) {
                    oriImageWidth = bitmapRegionDecoder.getWidth();
                }
                draweeView.setImage(ImageSource.b(cachedFile.getAbsolutePath()));
                if (oriImageWidth >= 0) {
                    // 按屏幕宽度缩放
                    draweeView.a(ScreenUtils.getScreenWidth()/oriImageWidth,new PointF(0,0));
                    draweeView.c(ScreenUtils.getScreenWidth()/oriImageWidth);
                }
            }

        } catch (IOException e) {
            // An IOException from opening the decoder is only logged; it is thrown before
            // setImage, so the view is left unchanged.
            e.printStackTrace();
        } finally {
            // The decoder is needed only for the width, so it is recycled in every case to free
            // its native memory.
            if (bitmapRegionDecoder != null) {
                bitmapRegionDecoder.recycle();
            }
        }
    }

}
