/*
 * Contract for items whose selected state can be set and read.
 */
package com.app.wantoutiao.custom.view.layout;

/**
 * 选中状态接口
 */
public interface Selectable {
    public void setSelected(boolean selected);
    public boolean isSelected();
}
