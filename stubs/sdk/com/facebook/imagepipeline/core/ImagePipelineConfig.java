// Stand-in for Fresco's ImagePipelineConfig: keeps what its builder is given; the stand-in pipeline reads only the main disk cache config.
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.producers.NetworkFetcher;

public class ImagePipelineConfig {

    Bitmap.Config bitmapsConfig;
    boolean downsampleEnabled;
    MemoryTrimmableRegistry memoryTrimmableRegistry;
    Supplier<MemoryCacheParams> bitmapMemoryCacheParamsSupplier;
    DiskCacheConfig mainDiskCacheConfig;
    NetworkFetcher networkFetcher;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {

        private final ImagePipelineConfig config = new ImagePipelineConfig();

        private Builder() {
        }

        public Builder setBitmapsConfig(Bitmap.Config bitmapsConfig) {
            config.bitmapsConfig = bitmapsConfig;
            return this;
        }

        public Builder setDownsampleEnabled(boolean downsampleEnabled) {
            config.downsampleEnabled = downsampleEnabled;
            return this;
        }

        public Builder setMemoryTrimmableRegistry(MemoryTrimmableRegistry registry) {
            config.memoryTrimmableRegistry = registry;
            return this;
        }

        public Builder setBitmapMemoryCacheParamsSupplier(Supplier<MemoryCacheParams> supplier) {
            config.bitmapMemoryCacheParamsSupplier = supplier;
            return this;
        }

        public Builder setMainDiskCacheConfig(DiskCacheConfig diskCacheConfig) {
            config.mainDiskCacheConfig = diskCacheConfig;
            return this;
        }

        public Builder setNetworkFetcher(NetworkFetcher networkFetcher) {
            config.networkFetcher = networkFetcher;
            return this;
        }

        public ImagePipelineConfig build() {
            return config;
        }
    }
}
