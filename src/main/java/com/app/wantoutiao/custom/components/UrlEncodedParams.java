package com.app.wantoutiao.custom.components;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 请求参数: 值经过URL编码后保存, 以便直接拼接到url后
 */
public class UrlEncodedParams extends HashMap<String, String> {

    public void putEncoded(String key, String value) {
        try {
            put(key, value == null ? null : URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            put(key, value);
        }
    }
}
