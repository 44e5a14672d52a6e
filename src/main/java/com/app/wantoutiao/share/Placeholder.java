package com.app.wantoutiao.share;

/**
 * 占位
 */
class Placeholder {
}
