/*
 * Fetches and parses a remote configuration. a(Context,cs,String) builds headers and query
 * parameters from the product info and device values, signs them with cp, sends them through de_2
 * and dc.a, and parses the reply with a(byte[]). Parsing fills the four public fields only when
 * status is "1" and each section is present. Failures yield an empty cq rather than null, so
 * callers must null-check every field.
 */
package com.umeng.message.c;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class cq {
	/**
	 * Set only when sdkupdate has non-empty md5, url and sdkversion; otherwise null.
	 */
	public cv d;
	/**
	 * a, b and c hold the raw channellocation, channelpush and wutime sections; each stays null
	 * when its section is absent or fails ct.a's check.
	 */
	public JSONObject a;
	public JSONObject b;
	public JSONObject c;

	public static cq a(Context context,
			cs productInfo, String policy) {
		cq serverConfig;
		try {
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("User-Agent", productInfo.a);
			headers.put(
					"platinfo",
					String.format("platform=Android&sdkversion=%s&product=%s",
							productInfo.b, productInfo.a));
			headers.put("logversion", "2.0");
			// A non-empty co.l value is reversed before cr.b, so "abc" is passed as "cba"; an
			// empty value is sent as is.
			String dev = co.l(context);
			if (!TextUtils.isEmpty(dev)) {
				dev = cr.b(new StringBuilder(dev).reverse().toString());
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("key", co.e(context));
			params.put("opertype", policy);
			params.put("plattype", "android");
			params.put("product", productInfo.a);
			params.put("version", productInfo.b);
			params.put("output", "json");
			params.put("androidversion", Build.VERSION.SDK_INT + "");
			params.put("deviceId", dev);
			params.put("abitype", Build.CPU_ABI);
			params.put("ext", "standard");
			// ts and scode are computed before they are added, so the signature covers every other
			// parameter; any parameter put into params after this point would be sent unsigned.
			String ts = cp.a();
			String scode = cp.a(context, ts,
					ct.b(params));
			params.put("ts", ts);
			params.put("scode", scode);

			de_2 request = new de_2();
			request.a("https://restapi.amap.com/v3/fastconnect?");
			request.a(headers);
			request.b(params);
			byte[] b = dc.a(request, true);
			serverConfig = a(b);
		} catch (Throwable e) {
			e.printStackTrace();
			serverConfig = new cq();
		}
		return serverConfig;
	}

	/**
	 * Returns a cq even for null, empty or unparsable input. If a later section throws, sections
	 * parsed before it stay set.
	 */
	public static cq a(byte[] respData) {
		cq serverConfig = new cq();
		try {
			if (null != respData && 0 != respData.length) {
				String str = ct.a(respData);
				JSONObject jsonObject = new JSONObject(str);
				if ("1".equals(a(jsonObject, "status"))
						&& jsonObject.has("result")) {
					JSONObject result = jsonObject.getJSONObject("result");
					if (result != null) {
						if (result.has("sdkupdate")) {
							serverConfig.d = a(result
									.getJSONObject("sdkupdate"));
						}
						if (ct.a(result, "channellocation")) {
							serverConfig.a = result
									.getJSONObject("channellocation");
						}
						if (ct.a(result, "channelpush")) {
							serverConfig.b = result
									.getJSONObject("channelpush");
						}
						if (ct.a(result, "wutime")) {
							serverConfig.c = result
									.getJSONObject("wutime");
						}

					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return serverConfig;
	}

	/**
	 * The cv constructor splits the url, and any exception there, such as too few underscore
	 * parts, is caught here and leaves null.
	 */
	private static cv a(JSONObject update) {
		cv sdkUpdate = null;
		try {
			if (update != null) {
				String md5_ = a(update, "md5");
				String url_ = a(update, "url");
				String sdkversion_ = a(update, "sdkversion");
				if (!TextUtils.isEmpty(md5_) && !TextUtils.isEmpty(url_)
						&& !TextUtils.isEmpty(sdkversion_)) {
					sdkUpdate = new cv(url_, md5_, sdkversion_);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return sdkUpdate;
	}

	/**
	 * Returns "" when the object is null, the key is absent or the value's text is exactly "[]";
	 * otherwise returns optString.
	 */
	public static String a(JSONObject originObj, String key)
			throws JSONException {
		String result = "";
		if (originObj == null) {
			return result;
		}

		if (!originObj.has(key)) {
			return result;
		}

		if (originObj.getString(key).equals("[]")) {
			return result;
		}
		result = originObj.optString(key);
		return result;
	}
}
