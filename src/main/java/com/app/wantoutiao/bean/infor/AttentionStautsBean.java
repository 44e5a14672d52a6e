/*
 * Holds a follow status string. The getter returns "1" whenever the stored value is null or empty.
 */
package com.app.wantoutiao.bean.infor;

import android.text.TextUtils;

public class AttentionStautsBean {

	private String status;

	public String getStatus() {
		if(TextUtils.isEmpty(status)) {
			return "1";
		}
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
