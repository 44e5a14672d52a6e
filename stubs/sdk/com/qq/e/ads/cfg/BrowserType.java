// Stand-in for Tencent GDT's landing-page browser types.
package com.qq.e.ads.cfg;

public enum BrowserType {
    Inner
}
