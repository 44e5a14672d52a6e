/*
 * Handles a response carrying a list of ServiceDeliveryData. Only when noErrorData() is true does
 * it pass the list to PromoDialogManager.saveActivities, then call initWithHost with the static
 * currentHost. Network errors and failed bodies are ignored.
 */
package com.app.wantoutiao.manager;

import com.android.volley.VolleyError;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.config.ServiceDeliveryData;
import com.app.wantoutiao.callback.ResponseCallback;

import java.util.List;

class ServiceDataCallback extends ResponseCallback {
    final PromoDialogManager manager;

    ServiceDataCallback(PromoDialogManager manager) {
        this.manager = manager;
    }
    @Override
    public void onSuccess(Object object)
    {
        onData((DataBean<List<ServiceDeliveryData>>) object);
    }

    @Override
    public void onError(VolleyError error) {

    }

    public void onData(DataBean<List<ServiceDeliveryData>> bd) {
        if (!bd.noErrorData()) {
            return;
        }
        manager.saveActivities(bd.getData());
        manager.initWithHost(PromoDialogManager.currentHost);
    }
}
