/*
 * Callback that receives an integer progress value; what range it takes is left to implementers.
 */
package com.app.wantoutiao.custom.view.layout;

public interface ProgressListener {
    public void setProgress(int progress);
}
