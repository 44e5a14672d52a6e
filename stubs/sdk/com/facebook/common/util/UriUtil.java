// Stand-in for Fresco's UriUtil.
package com.facebook.common.util;

import android.net.Uri;

public class UriUtil {

    public static boolean isLocalFileUri(Uri uri) {
        return uri != null && "file".equals(uri.getScheme());
    }
}
