/*
 * Gson TypeToken for ArrayList<ServiceDeliveryData> used by initWithHost; the held manager
 * reference plays no part in the type.
 */
package com.app.wantoutiao.manager;

import com.app.wantoutiao.bean.config.ServiceDeliveryData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ServiceDataListTypeToken extends TypeToken<ArrayList<ServiceDeliveryData>>  {
    final PromoDialogManager pdm;

    ServiceDataListTypeToken(PromoDialogManager pdm) {
        this.pdm = pdm;
    }
}
