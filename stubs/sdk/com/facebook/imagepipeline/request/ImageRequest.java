// Stand-in for Fresco's ImageRequest: the source URI and the options it was built with.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;

public class ImageRequest {

    private final Uri sourceUri;
    ResizeOptions resizeOptions;
    RotationOptions rotationOptions;
    boolean progressiveRenderingEnabled;
    boolean localThumbnailPreviewsEnabled;
    BasePostprocessor postprocessor;

    ImageRequest(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    public static ImageRequest fromUri(Uri uri) {
        return uri == null ? null : new ImageRequest(uri);
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }
}
