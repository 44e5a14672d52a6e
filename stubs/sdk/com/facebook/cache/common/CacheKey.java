// Stand-in for Fresco's CacheKey: the key of an image in the stand-in's disk store (its URI string).
package com.facebook.cache.common;

public class CacheKey {

    private final String uriString;

    public CacheKey(String uriString) {
        this.uriString = uriString;
    }

    public String getUriString() {
        return uriString;
    }
}
