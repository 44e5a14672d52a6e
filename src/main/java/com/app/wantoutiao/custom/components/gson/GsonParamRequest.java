package com.app.wantoutiao.custom.components.gson;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.a.a.a.i;
import com.a.a.l;
import com.a.a.m;
import com.a.a.n;
import com.a.a.p;
import com.a.a.t;
import com.a.a.y;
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
public class GsonParamRequest<T> extends p<T> {

	private final Gson gson;
	private final t.b_2<T> listener;
	private final Type type;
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
							@NonNull Gson gson, @NonNull t.b_2<T> listener,
							@NonNull t.a_2 errorListener) {
		super(1, url, errorListener);
		this.gson = gson;
		this.type = type;
		this.listener = listener;
		this.params = params;
	}

	@Override
	public String j() {
		String url = "";
		// 参数不为空时拼接到url后
		if (params != null) {
			Object[] keys = params.keySet().toArray();
			if (keys == null || keys.length == 0) {
				url = super.j();
			} else {
				StringBuffer param = new StringBuffer(super.j() + "?");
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
			url = super.j();
		}
		return url;
	}

	@Override
	protected void b(T response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}
	
	@Override
	public void b(y error) {
		// 服务器错误时回退到缓存数据
		if (error instanceof m) {
			com.a.a.b_2.a_2 temp = k();
			if (temp != null) {
				l response = new l(temp.a, temp.g);
				b(a(response).a);
				return;
			}
		}
		super.b(error);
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


	@Override
	protected Map<String, String> s() throws com.a.a.a_2 {
		return params;
	}


	@Override
	public Map<String, String> n() throws com.a.a.a_2 {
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
