/*
 * Gson type token capturing DataBean<AppVersion>, the reply type UpgradeCallback parses for the
 * upgrade check.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.AppVersion;
import com.google.gson.reflect.TypeToken;

class UpgradeTypeToken extends TypeToken<DataBean<AppVersion>> {
    final UpgradeChecker checker;

    UpgradeTypeToken(UpgradeChecker upgradeChecker) {
        this.checker = upgradeChecker;
    }
}
