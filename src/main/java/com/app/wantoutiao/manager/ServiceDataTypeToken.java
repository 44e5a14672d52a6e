/*
 * Gson type token capturing DataBean<List<ServiceDeliveryData>> so the list's element type
 * survives erasure when parsing responses.
 */
package com.app.wantoutiao.manager;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.config.ServiceDeliveryData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ServiceDataTypeToken extends TypeToken<DataBean<List<ServiceDeliveryData>>> {
    ServiceDataTypeToken() {
        super();

    }

}
