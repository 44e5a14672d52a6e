/*
 * Turns the system-message list response into fragment state. It writes the fragment's
 * package-visible items and adapter directly and reports progress through showLoadStatus codes.
 */
package com.app.wantoutiao.view.main.msgcenter.fragment;

import com.android.volley.VolleyError;
import com.app.wantoutiao.R;
import com.app.wantoutiao.adapter.SystemMsgAdapter;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.message.SystemMsgBean;
import com.app.wantoutiao.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息加载回调
 */
class SystemMsgLoadCallback extends ResponseCallback {
    final SystemMsgFragment fragment;
    /**
     * True when the load was asked to clear the list, so the new page replaces the existing items
     * instead of following them.
     */
    final boolean refresh;
    SystemMsgLoadCallback(SystemMsgFragment fragment, boolean clearList){
        this.fragment = fragment;
        this.refresh = clearList;
    }
    @Override
    public void onSuccess(Object successObject) {
        DataBean<List<SystemMsgBean>> dataBean = (DataBean<List<SystemMsgBean>>) successObject;
        showMessages(dataBean);

    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.showLoadStatus(2, null);
    }

    @Override
    public void onError(VolleyError error) {
        fragment.showLoadStatus(0, AppApplication.getInstance().getString(R.string.neterror));
    }

    public void showMessages(DataBean<List<SystemMsgBean>> dataBean) {
        if (!dataBean.noErrorData()) {
            fragment.showLoadStatus(1, fragment.getString(R.string.dataerror));
        } else {
            List<SystemMsgBean> msgs = dataBean.getData();
            // An empty page shows the empty state but leaves any existing items untouched.
            if (msgs.isEmpty()) {
                fragment.showLoadError(4, R.drawable.empty_icon_news, "暂无系统消息");
            } else {
                if (fragment.items == null) {
                    fragment.items = new ArrayList<>();
                }
                // For example, with 10 items held and a 10-item page, refresh leaves 10 items and
                // paging gives 20.
                if (refresh) {
                    fragment.items.clear();
                }
                fragment.items.addAll(msgs);
                // The adapter is made once and wraps the same items list, so later pages only need
                // notifyDataSetChanged.
                if (fragment.adapter == null) {
                    fragment.adapter = new SystemMsgAdapter(fragment.items, fragment.getActivity(), fragment.msgType);
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }
                fragment.showLoadStatus( 3, null );
            }
        }
    }
}
