// Stand-in for Subsampling Scale Image View's ImageSource (shrunk names as the app calls them).
package com.davemorrissey.labs.subscaleview;

import android.net.Uri;

public final class ImageSource {

    final Uri uri;

    private ImageSource(Uri uri) {
        this.uri = uri;
    }

    /** uri(String): a file URI or a plain file path. */
    public static ImageSource b(String uri) {
        return new ImageSource(Uri.parse(uri));
    }
}
