package com.app.wantoutiao;

import com.umeng.socialize.media.v;

/**
 * @desc 微博分享接收intent.
 */
public class WBShareActivity extends v {
}
