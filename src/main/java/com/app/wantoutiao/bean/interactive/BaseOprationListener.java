/*
 * Single callback a caller invokes when an operation has ended.
 */
package com.app.wantoutiao.bean.interactive;

public interface BaseOprationListener {
    void onOprationEnd();
}
