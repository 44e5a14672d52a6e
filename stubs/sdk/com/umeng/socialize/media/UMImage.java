// Stand-in for Umeng Share's UMImage (an image given by URL).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
