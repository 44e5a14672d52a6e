package com.app.wantoutiao.custom.components.gson;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.a.a.a.i;
import com.a.a.l;
import com.a.a.n;
import com.a.a.p;
import com.a.a.t;
import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 把gson作为返回序列化类
 */
public class GsonRequest<T> extends p<T> {

	private final Gson gson;
	private final t.b_2<T> listener;
	private final Type type;

	/**
	 * @param url           访问路径
	 * @param type          解析类型
	 * @param gson          解析器
	 * @param listener      监听器
	 * @param errorListener 错误监听器
	 */
	public GsonRequest(@NonNull String url, @NonNull Type type,
					   @NonNull Gson gson, @NonNull t.b_2<T> listener,
					   @NonNull t.a_2 errorListener) {
		super(0, url, errorListener);
		this.gson = gson;
		this.type = type;
		this.listener = listener;
	}

	@Override
	protected void b(T response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	@Override
	protected t<T> a(l response) {
		t<T> volleyResponse;
		try {
			String json = new String(response.b);
			if (TextUtils.isEmpty(json)) {
				json = DataBean.getDefaultJson();
			}
			volleyResponse = t.a(gson.fromJson(json, type), i.a(response));
		} catch (JsonSyntaxException e) {
			volleyResponse = t.a(new n(e));
		}
		return volleyResponse;
	}
}
