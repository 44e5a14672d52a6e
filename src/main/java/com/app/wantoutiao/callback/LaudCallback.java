/*
 * Two hooks for adding or removing a laud on an ILaud item.
 */
package com.app.wantoutiao.callback;

import com.app.wantoutiao.bean.speak.ILaud;

public interface LaudCallback {
    void addLaud(ILaud iLaud);

    void removeLaud(ILaud iLaud);
}
