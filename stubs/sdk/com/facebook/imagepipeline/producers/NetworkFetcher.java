// Stand-in for Fresco's NetworkFetcher: the type the pipeline config keeps (the stand-in fetches with HttpURLConnection).
package com.facebook.imagepipeline.producers;

public interface NetworkFetcher {
}
