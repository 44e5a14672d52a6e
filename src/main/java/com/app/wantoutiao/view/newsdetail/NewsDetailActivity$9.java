/*
 * Only changeView acts on list state changes; the other three callbacks ignore their input. It
 * closes the share dialog and reloads the detail page. It then posts a two-item list, the string 1
 * followed by false, on the default event bus for any subscriber to ArrayList events.
 */
package com.app.wantoutiao.view.newsdetail;

import de.greenrobot.event.EventBus;

import com.app.wantoutiao.callback.ListStateCallback;

import java.util.ArrayList;

class NewsDetailActivity$9 implements ListStateCallback {
    final NewsDetailActivity this$0;

    NewsDetailActivity$9(NewsDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void handleStart(ArrayList<Object> arrayList) {
    }

    @Override
    public void handleFail(ArrayList<Object> arrayList) {
    }

    @Override
    public void handleSuccess(ArrayList<Object> arrayList) {
    }

    @Override
    public void changeView(ArrayList<Object> arrayList) {
        this.this$0.moreShareHelper.dismissShareDialog();
        this.this$0.reloadPage();
        ArrayList<Object> list = new ArrayList();
        list.add("1");
        list.add(Boolean.valueOf(false));
        EventBus.getDefault().post(list);
    }
}
