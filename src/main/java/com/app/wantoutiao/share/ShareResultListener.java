/*
 * Receives the social SDK's share outcome. Success is forwarded with its platform to the owning
 * ShareHelper's recordShareResult, an error shows a failure icon toast, and a cancel shows a
 * centered toast.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.R;
import com.app.utils.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
	final ShareHelper host;

	ShareResultListener(ShareHelper shareHelper) {
		this.host = shareHelper;
	}

	@Override
	public void onResult(SHARE_MEDIA shareMedia) {
		host.recordShareResult(shareMedia);
	}

	@Override
	public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
		ToastUtil.showIconText(R.drawable.handle_fail, "分享失败");
	}

	@Override
	public void onCancel(SHARE_MEDIA shareMedia) {
		ToastUtil.showCenterText("分享取消");
	}

}
