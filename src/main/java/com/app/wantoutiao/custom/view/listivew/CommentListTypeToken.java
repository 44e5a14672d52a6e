/*
 * Captures the full generic type DataBean<CommentList> through Gson's TypeToken, so
 * CommentListView can hand it to RequestHelper for parsing the reply.
 */
package com.app.wantoutiao.custom.view.listivew;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.CommentList;
import com.google.gson.reflect.TypeToken;

class CommentListTypeToken extends TypeToken<DataBean<CommentList>> {
    final CommentListView listView;

    CommentListTypeToken(final CommentListView listView_) {
        super();
        listView = listView_;
    }
}
