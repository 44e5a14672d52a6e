// Stand-in for Fresco's ImageRequestBuilder: fills an ImageRequest with what it is given.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;

public class ImageRequestBuilder {

    private final ImageRequest request;

    private ImageRequestBuilder(Uri uri) {
        request = new ImageRequest(uri);
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    public ImageRequestBuilder setRotationOptions(RotationOptions rotationOptions) {
        request.rotationOptions = rotationOptions;
        return this;
    }

    public ImageRequestBuilder setProgressiveRenderingEnabled(boolean enabled) {
        request.progressiveRenderingEnabled = enabled;
        return this;
    }

    public ImageRequestBuilder setResizeOptions(ResizeOptions resizeOptions) {
        request.resizeOptions = resizeOptions;
        return this;
    }

    public ImageRequestBuilder setLocalThumbnailPreviewsEnabled(boolean enabled) {
        request.localThumbnailPreviewsEnabled = enabled;
        return this;
    }

    public ImageRequestBuilder setPostprocessor(BasePostprocessor postprocessor) {
        request.postprocessor = postprocessor;
        return this;
    }

    public ImageRequest build() {
        return request;
    }
}
