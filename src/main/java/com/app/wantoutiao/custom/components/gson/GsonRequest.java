/*
 * Volley GET request (method 0) that turns the response body into the given type with Gson and
 * passes it to the listener. Unlike GsonParamRequest, it sends no params or custom headers and has
 * no cached fallback when the connection is lost.
 */
package com.app.wantoutiao.custom.components.gson;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 把gson作为返回序列化类
 */
public class GsonRequest<T> extends Request<T> {

	private final Gson gson;
	private final Response.Listener<T> listener;
	private final Type type;

	/**
	 * @param url           访问路径
	 * @param type          解析类型
	 * @param gson          解析器
	 * @param listener      监听器
	 * @param errorListener 错误监听器
	 */
	public GsonRequest(@NonNull String url, @NonNull Type type,
					   @NonNull Gson gson, @NonNull Response.Listener<T> listener,
					   @NonNull Response.ErrorListener errorListener) {
		super(0, url, errorListener);
		this.gson = gson;
		this.type = type;
		this.listener = listener;
	}

	@Override
	protected void deliverResponse(T response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> volleyResponse;
		try {
			// The parsing matches GsonParamRequest: default-charset decoding, an empty body
			// swapped for DataBean.getDefaultJson(), and JsonSyntaxException mapped to ParseError.
			// Other exceptions from Gson are not caught here.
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
}
