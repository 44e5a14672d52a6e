/*
 * Volley POST request that parses the response body with Gson into the given type. It sends the
 * params map both as the form body and appended to the url, and it attaches a set of device and
 * user headers. When the connection is lost it falls back to Volley's cached entry and delivers
 * that as a normal response instead of an error.
 */
package com.app.wantoutiao.custom.components.gson;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.app.utils.util.DeviceUtil;
import com.app.utils.util.ScreenUtils;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.ApiUrls;
import com.app.wantoutiao.share.LocationHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 把gson作为返回序列化类
 */
public class GsonParamRequest<T> extends Request<T> {

	private final Gson gson;
	private final Response.Listener<T> listener;
	private final Type type;
	/**
	 * Not final and may be null, and a null map means no query string is appended.
	 */
	private Map<String, String> params;

	/**
	 * 包含访问参数的request
	 * @param url 访问路径
	 * @param params 访问参数
	 * @param type 解析类型
	 * @param gson 解析器
	 * @param listener 监听器
	 * @param errorListener 错误监听器
	 */
	public GsonParamRequest(@NonNull String url, @NonNull Map<String, String> params, @NonNull Type type,
							@NonNull Gson gson, @NonNull Response.Listener<T> listener,
							@NonNull Response.ErrorListener errorListener) {
		// Method 1 is Volley's POST, so the map from getParams is sent as the request body.
		super(1, url, errorListener);
		this.gson = gson;
		this.type = type;
		this.listener = listener;
		this.params = params;
	}

	@Override
	public String getUrl() {
		String url = "";
		// 参数不为空时拼接到url后
		if (params != null) {
			// Keys follow the map's iteration order, and values are appended as they are with a
			// trailing ampersand. For example, base with {a=1, b=null} becomes base?a=1&b=null&.
			// An empty map returns the plain url.
			Object[] keys = params.keySet().toArray();
			if (keys == null || keys.length == 0) {
				url = super.getUrl();
			} else {
				StringBuffer param = new StringBuffer(super.getUrl() + "?");
				for (int i = 0; i < keys.length; i++) {
					if (params.get(keys[i]) != null) {
						param.append(keys[i] + "=" + params.get(keys[i]).toString() + "&");
					} else {
						param.append(keys[i] + "=null&");
					}
				}
				url = param.toString();
			}
		} else {
			url = super.getUrl();
		}
		return url;
	}

	@Override
	protected void deliverResponse(T response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}
	
	@Override
	public void deliverError(VolleyError error) {
		// 服务器错误时回退到缓存数据
		if (error instanceof NoConnectionError) {
			// Only a NoConnectionError that has a cache entry takes this path. The cached bytes go
			// through the same parsing as a network response and are delivered as a success. Other
			// errors, or a missing cache entry, reach the error listener.
			com.android.volley.Cache.Entry temp = getCacheEntry();
			if (temp != null) {
				NetworkResponse response = new NetworkResponse(temp.data, temp.responseHeaders);
				deliverResponse(parseNetworkResponse(response).result);
				return;
			}
		}
		super.deliverError(error);
	}


	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> volleyResponse;
		try {
			// Bytes are decoded with the platform's default charset, and an empty body is replaced
			// by DataBean.getDefaultJson() so Gson always gets input. Only a JsonSyntaxException
			// becomes a ParseError.
			String json = new String(response.data);
			if (TextUtils.isEmpty(json)) {
				json = DataBean.getDefaultJson();
			}
			volleyResponse = Response.success(gson.fromJson(json, type), HttpHeaderParser.parseCacheHeaders(response));
		} catch (JsonSyntaxException e) {
			volleyResponse = Response.error(new ParseError(e));
		}
		return volleyResponse;
	}


	@Override
	protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
		return params;
	}


	@Override
	public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
		// Headers are rebuilt on every call from current state. uid is filled only when
		// UserInforManager.hasTask() is true and is empty otherwise. token is added only when user
		// info exists and its token is non-empty.
		Map<String, String> headers = new HashMap<>();
		headers.put("ms", ApiUrls.getUserAgent());
		headers.put("cv", DeviceUtil.getVersionName());
		headers.put("referer", "http://api.example");
		headers.put("dpi", "" + ScreenUtils.getScreenDpi());
		headers.put("trapeze", LocationHelper.getInstance().getLocationText());
		headers.put("deviceId", DeviceUtil.getDeviceId());
		if(UserInforManager.getInstance().hasTask()) {
			headers.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
		} else {
			headers.put("uid", "");
		}
		if(UserInforManager.getInstance().getUserInfor()!= null &&
				!TextUtils.isEmpty(UserInforManager.getInstance().getUserInfor().getToken())) {
			headers.put("token", UserInforManager.getInstance().getUserInfor().getToken());
		}
		return headers;
	}

}
