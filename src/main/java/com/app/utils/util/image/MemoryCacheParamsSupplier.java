/*
 * Supplies the pipeline's bitmap memory-cache limits, taking the total size from the owning
 * ImageLoader's getMemoryCacheSize and building a new MemoryCacheParams on every get call.
 */
package com.app.utils.util.image;

import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    final ImageLoader owner;

    MemoryCacheParamsSupplier(ImageLoader imageLoader) {
        this.owner = imageLoader;
    }

    @Override
    public MemoryCacheParams get() {
        return createMemoryCacheParams();
    }

    public MemoryCacheParams createMemoryCacheParams() {
        final int maxCacheSize = owner.getMemoryCacheSize();
        // Lollipop and later: 56 entries, eviction queue capped at a third of the heap and 5
        // entries; older releases: 128 entries, other limits unbounded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new MemoryCacheParams(maxCacheSize,
                    56,
                    ImageLoader.MEMORY_CACHE_SIZE_LARGE, 5, Integer.MAX_VALUE);
        } else {
            return new MemoryCacheParams(maxCacheSize,
                    128,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        }
    }
}
