/*
 * Contract for views that can be set folded or unfolded and report which state they are in.
 */
package com.app.wantoutiao.custom.view.layout;

/**
 * 可折叠控件
 */
public interface Foldable {
    public void setFolded(boolean folded);
    public boolean isFolded();
}
