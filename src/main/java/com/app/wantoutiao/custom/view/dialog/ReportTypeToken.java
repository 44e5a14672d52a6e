/*
 * Gson type token that fixes DataBean as the type that report responses are parsed into.
 */
package com.app.wantoutiao.custom.view.dialog;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

class ReportTypeToken extends TypeToken<DataBean> {
    final ReportDialog dialog;

    ReportTypeToken(ReportDialog dialog) {
        this.dialog = dialog;
    }
}
