package com.app.utils.util.image;

import com.facebook.common.memory.MemoryTrimmable;

/**
 * Registered with the pipeline's trimmable registry so memory pressure reaches the loader's caches
 * (the registry in use, NoOpMemoryTrimmableRegistry, never calls it).
 */
class MemoryTrimmer implements MemoryTrimmable {

    final ImageLoader owner;

    MemoryTrimmer(ImageLoader imageLoader) {
        this.owner = imageLoader;
    }
}
