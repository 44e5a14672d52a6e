// Stand-in for Fresco's DiskCacheConfig: keeps the values it is given; the stand-in's disk store lives in baseDirectoryPath/baseDirectoryName.
package com.facebook.cache.disk;

import android.content.Context;

import java.io.File;

public class DiskCacheConfig {

    File baseDirectoryPath;
    String baseDirectoryName = "image_cache";
    long maxCacheSize;
    int version;

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final DiskCacheConfig config = new DiskCacheConfig();

        private Builder(Context context) {
            config.baseDirectoryPath = context.getCacheDir();
        }

        public Builder setBaseDirectoryPath(File path) {
            config.baseDirectoryPath = path;
            return this;
        }

        public Builder setBaseDirectoryName(String name) {
            config.baseDirectoryName = name;
            return this;
        }

        public Builder setMaxCacheSize(long size) {
            config.maxCacheSize = size;
            return this;
        }

        public Builder setVersion(int version) {
            config.version = version;
            return this;
        }

        public DiskCacheConfig build() {
            return config;
        }
    }
}
