// Stand-in for Baidu Mobads' native video ad response (the stand-in loader never hands one out).
package com.baidu.mobad.nativevideo;

import android.view.View;

public interface BaiduVideoResponse {

    enum PrerollMaterialType { VIDEO, NORMAL, GIF }

    PrerollMaterialType getMaterialType();

    String getImageUrl();

    void recordImpression(View view);

    void handleClick(View view);
}
