/*
 * Lists system messages of one type, notice or announcement, chosen by the "parameter1" argument.
 * loadData posts uid, page and type, and SystemMsgLoadCallback fills the inherited items and
 * adapter from the response. clearAndShowEmpty lets the hosting activity empty the list after a
 * server-side clear.
 */
package com.app.wantoutiao.view.main.msgcenter.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.base.LazyBaseListFragment;
import com.app.wantoutiao.bean.message.SystemMsgBean;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.RequestHelper;

/**
 * 系统消息列表
 */
public class SystemMsgFragment extends LazyBaseListFragment<SystemMsgBean> {

    public static final String TYPE_NOTICE = "1";
    public static final String TYPE_ANNOUNCE = "2";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, msgType stays null.
            msgType = getArguments().getString("parameter1");
        }
    }

    /**
     * Package-private so SystemMsgLoadCallback can pass it to SystemMsgAdapter.
     */
    String msgType;

    @Override
    protected void loadData(boolean clearList) {
        UrlEncodedParams params = new UrlEncodedParams();
        if (UserInforManager.getInstance().hasTask()) {
            params.putEncoded("uid", UserInforManager.getInstance().getUserInfor()
                    .getUid());
        } else {
            params.putEncoded("uid", "0");
        }
        // page is the inherited page counter, sent as text.
        params.putEncoded("page", "" + page);
        params.putEncoded("type", msgType);
        RequestHelper.signParams(params);
        // clearList travels to the callback, which clears items before appending when it is true.
        SystemMsgLoadCallback callback = new SystemMsgLoadCallback(this, clearList);
        SystemMsgListType msgListType = new SystemMsgListType(this);
        requestPost("http://api.newsfeed.example/my/sysInform", msgListType.getType(), params, callback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    public void clearAndShowEmpty() {
        // Does nothing when the list is empty or no adapter exists yet, so a clear before the
        // first page arrives leaves the view as it is.
        if (items != null && items.size() > 0 && adapter != null) {
            items.clear();
            adapter.notifyDataSetChanged();
            // Shows the same empty state that SystemMsgLoadCallback shows for an empty page.
            showLoadError(4, R.drawable.empty_icon_news, "暂无系统消息");
        }
    }
}
