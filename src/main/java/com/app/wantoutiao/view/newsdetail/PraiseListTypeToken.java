/*
 * Gson TypeToken capturing DataBean<PariseList>, the response shape that CommentPraiseCallback
 * reads praise entries and the notice from.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.PariseList;
import com.google.gson.reflect.TypeToken;

class PraiseListTypeToken extends TypeToken<DataBean<PariseList>> {
    final CommentPariseActivity activity;

    PraiseListTypeToken(CommentPariseActivity activity) {
        this.activity = activity;
    }
}
