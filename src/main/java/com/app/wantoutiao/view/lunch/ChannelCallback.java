package com.app.wantoutiao.view.lunch;

import com.android.volley.VolleyError;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.config.ChannelConfig;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.manager.ChannelManager;

/**
 * 频道列表的回调: 视频频道每次替换; 资讯频道只在本地还没有保存时写入, 不覆盖用户编辑过的频道
 */
class ChannelCallback extends ResponseCallback<DataBean<ChannelConfig>> {

    @Override
    public void onSuccess(DataBean<ChannelConfig> bd) {
        if (bd == null || !bd.noErrorData()) {
            return;
        }
        ChannelManager manager = ChannelManager.getInstance();
        if (bd.getData().getVideoCateList() != null) {
            manager.saveVideoChannels(bd.getData().getVideoCateList());
        }
        // 本地没有保存的频道时, getSelectedChannels 每次返回的是同一个内置列表
        if (bd.getData().getCommonCateList() != null && manager.getSelectedChannels() == manager.getSelectedChannels()) {
            manager.resetChannels(bd.getData().getCommonCateList());
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
