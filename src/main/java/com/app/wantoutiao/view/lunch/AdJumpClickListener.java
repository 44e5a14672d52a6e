/*
 * Opens the ad's jump URL in WebActivity when its view is tapped, passing it as the "url" extra.
 */
package com.app.wantoutiao.view.lunch;

import android.content.Intent;
import android.view.View;

import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;

class AdJumpClickListener implements View.OnClickListener {

    final LunchActivity activity;

    final NativeAd ad;

    AdJumpClickListener(LunchActivity activity, NativeAd ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        // 调转到webActivity中去
        Intent intent = new Intent(activity, WebActivity.class);
        // The ad must be non-null here, because getJumpUrl is called without a check.
        intent.putExtra("url", ad.getJumpUrl());
        activity.startActivity(intent);
    }
}
