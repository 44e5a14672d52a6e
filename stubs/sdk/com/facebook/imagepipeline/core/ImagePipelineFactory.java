// Stand-in for Fresco's ImagePipelineFactory: holds the stand-in pipeline and its disk store; made with defaults if Fresco was not initialised.
package com.facebook.imagepipeline.core;

import android.content.Context;

import com.facebook.cache.disk.FileCache;

public class ImagePipelineFactory {

    private static ImagePipelineFactory instance;

    private final FileCache mainFileCache;
    private final ImagePipeline imagePipeline;

    private ImagePipelineFactory(Context context, ImagePipelineConfig config) {
        mainFileCache = new FileCache(config == null ? null : config.mainDiskCacheConfig);
        imagePipeline = new ImagePipeline(context == null ? null : context.getApplicationContext(), mainFileCache);
    }

    public static synchronized void initialize(Context context, ImagePipelineConfig config) {
        instance = new ImagePipelineFactory(context, config);
    }

    public static synchronized ImagePipelineFactory getInstance() {
        if (instance == null) {
            instance = new ImagePipelineFactory(null, null);
        }
        return instance;
    }

    public FileCache getMainFileCache() {
        return mainFileCache;
    }

    public ImagePipeline getImagePipeline() {
        return imagePipeline;
    }
}
