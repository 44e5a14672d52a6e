/*
 * Handles a click action reported by the ad SDK for a NativeBannerView. It reads the "url" field
 * and opens it in WebActivity when actionType is 0, or starts an APK download when actionType is
 * 2. Other types and an empty url do nothing.
 */
package com.app.wantoutiao.nativeads;

import android.content.Intent;
import android.text.TextUtils;

import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.service.DownLoadService;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;
import com.uk.ads.common.engine.base.ActionCallBack;
import com.uk.ads.common.nati.OttoNativeAd;

import org.json.JSONException;
import org.json.JSONObject;

class BannerActionCallback implements ActionCallBack {
    final NativeBannerView banner;

    BannerActionCallback(NativeBannerView nativeBannerView) {

        this.banner = nativeBannerView;
    }

    @Override
    public void onAction(int actionType, JSONObject jsonObject, OttoNativeAd nativeAd) {
        try {
            // getString throws JSONException when "url" is absent; that exception and any other
            // are only printed.
            String url = jsonObject.getString("url");
            if (!TextUtils.isEmpty(url)) {
                if (actionType == 0) {
                    Intent intent = new Intent(banner.getContext(), WebActivity.class);
                    intent.putExtra("url", url);
                    banner.getContext().startActivity(intent);
                } else if (actionType == 2) {
                    String shortUrl = url;
                    int index = shortUrl.indexOf("?");
                    // The index > 0 test keeps a url that starts with "?" whole. Example:
                    // "a/b/game?v=1" becomes "a/b/game", its last segment is "game", and the file
                    // name is "game.apk".
                    if (index > 0) {
                        shortUrl = shortUrl.substring(0, index);
                    }
                    String[] segments = shortUrl.split("/");
                    // split drops trailing empty strings, so "a/b/" yields "b". A url made only of
                    // slashes gives no segments, and the whole short url becomes the file name.
                    String fileName = segments.length > 0 ? segments[segments.length - 1] : NativeAdCache.EMPTY_TEXT;
                    if (TextUtils.isEmpty(fileName)) {
                        fileName = shortUrl;
                    } else if (!fileName.contains(".apk")) {
                        fileName += ".apk";
                    }
                    DownLoadService.startDownload(ActivityStackManager.getInstance().getTopActivity(), url,
                            fileName);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
