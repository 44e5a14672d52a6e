// Stand-in for Fresco's OkHttpNetworkFetcher (imagepipeline-okhttp3), with the user agent the app gives it; only kept by the config.
package com.facebook.imagepipeline.backends.okhttp3;

import com.facebook.imagepipeline.producers.NetworkFetcher;

import okhttp3.OkHttpClient;

public class OkHttpNetworkFetcher implements NetworkFetcher {

    private final OkHttpClient client;
    private final String userAgent;

    public OkHttpNetworkFetcher(OkHttpClient client, String userAgent) {
        this.client = client;
        this.userAgent = userAgent;
    }
}
