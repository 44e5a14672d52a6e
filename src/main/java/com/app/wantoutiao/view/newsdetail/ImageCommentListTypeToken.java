/*
 * Gson TypeToken capturing DataBean<CommentList1>, the shape that ImageCommentListCallback reads
 * its hot and normal comment lists from. The activity reference is only stored.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.CommentList1;
import com.google.gson.reflect.TypeToken;

class ImageCommentListTypeToken extends TypeToken<DataBean<CommentList1>> {
    final ImageDetailCommentActivity activity;

    ImageCommentListTypeToken(ImageDetailCommentActivity activity) {
        this.activity = activity;
    }
}
