/*
 * Handles a native ad's click action by reading "url" from the action JSON. Type 0 opens the URL
 * in WebActivity, and type 2 downloads it through DownLoadService under a file name derived from
 * the URL. Other types, or an empty URL, do nothing.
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

class AdActionHandler implements ActionCallBack {
    final AdItemView adItem;

    AdActionHandler(AdItemView adItemView) {
        adItem = adItemView;
    }

    @Override
    public void onAction(int type, JSONObject jsonObject, OttoNativeAd ad) {
        try {
            // Throws JSONException when the key is missing; it is caught below and only printed.
            String url = jsonObject.getString("url");
            if (!TextUtils.isEmpty(url)) {
                if (type == 0) {
                    //外链
                    Intent i = new Intent(adItem.getContext(), WebActivity.class);
                    i.putExtra("url", url);
                    adItem.getContext().startActivity(i);
                } else if (type == 2) {
                    int pos = -1;
                    String apkUrl = "";
                    String suffix = "";
                    // The query string is cut off only when '?' appears after index 0; with '?' at
                    // the very start the whole URL is kept.
                    if (url.contains("?")) {
                        pos = url.indexOf("?");
                    }
                    if (pos > 0) {
                        apkUrl = url.substring(0, pos);
                    } else {
                        apkUrl = url;
                    }
                    String[] tmpArr = apkUrl.split("/");
                    if (tmpArr.length > 0) {
                        suffix = tmpArr[tmpArr.length - 1];
                        if (!TextUtils.isEmpty(suffix)) {
                            // A segment that already contains ".apk" anywhere is kept as it is.
                            if (!suffix.contains(".apk")) {
                                suffix = suffix + ".apk";
                            }
                        } else {
                            suffix = apkUrl;
                        }
                    } else {
                        suffix = apkUrl;
                    }
                    // The full URL, query included, is downloaded; only the file name uses the
                    // stripped form, and the top activity serves as the context.
                    DownLoadService.startDownload(ActivityStackManager.getInstance().getTopActivity(), url, suffix);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
