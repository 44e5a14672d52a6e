/*
 * Fills InteractionManager's static blacklistUids from the full list that loadBlacklist requests.
 * A non-empty server list replaces the cached uids. A null or empty list leaves them as they were,
 * and only creates the list if none existed.
 */
package com.app.wantoutiao.share;

import com.android.volley.VolleyError;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.BlacklistBean;
import com.app.wantoutiao.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

class BlacklistLoadCallback extends ResponseCallback {
    final InteractionManager owner;

    BlacklistLoadCallback(InteractionManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        handleBlacklistLoad((DataBean) result);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Errors are ignored, so if the cache is still null the next isBlacklisted call sends the
     * request again.
     */
    @Override
    public void onError(VolleyError error) {

    }

    public void handleBlacklistLoad(DataBean<List<BlacklistBean>> result) {
        if (result.noError()) {
            List<BlacklistBean> blacklist = result.getData();
            if (blacklist != null) {
                if (InteractionManager.blacklistUids == null) {
                    InteractionManager.blacklistUids = new ArrayList<String>();
                }
                if (!blacklist.isEmpty()) {
                    InteractionManager.blacklistUids.clear();
                    for (BlacklistBean bean : blacklist) {
                        InteractionManager.blacklistUids.add(bean.getIToUid());
                    }
                }
            }
        }
    }
}
