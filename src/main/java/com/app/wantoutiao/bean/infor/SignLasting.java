/*
 * Holds one date's sign-in record. The date is a raw string, and getIsSign is true only when
 * isSign is exactly "1".
 */
package com.app.wantoutiao.bean.infor;

import android.text.TextUtils;

public class SignLasting {
    private String date;
    private String isSign;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean getIsSign() {
        return TextUtils.equals(isSign,"1");
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }
}
