/*
 * Captures the generic type DataBean<String> so Gson can deserialize it.
 */
package com.app.wantoutiao.ads;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

final class AdLogTypeToken extends TypeToken<DataBean<String>> {
}
