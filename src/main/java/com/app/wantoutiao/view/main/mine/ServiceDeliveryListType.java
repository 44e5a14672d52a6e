/*
 * Captures the generic type ArrayList<ServiceDeliveryData> for Gson, so a JSON array can be parsed
 * into that typed list.
 */
package com.app.wantoutiao.view.main.mine;

import com.app.wantoutiao.bean.config.ServiceDeliveryData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ServiceDeliveryListType extends TypeToken<ArrayList<ServiceDeliveryData>> {
    final MineFragment owner;

    ServiceDeliveryListType(MineFragment fragment) {
        owner = fragment;
    }
}
