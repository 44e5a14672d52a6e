/*
 * Captures the generic type ArrayList<NativeAd> for Gson, which erasure would otherwise lose.
 */
package com.app.wantoutiao.ads;

import com.app.wantoutiao.bean.ad.NativeAd;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class AdListTypeToken extends TypeToken<ArrayList<NativeAd>> {
}
