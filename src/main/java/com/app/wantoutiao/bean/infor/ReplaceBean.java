package com.app.wantoutiao.bean.infor;

/**
 * 替换文案中占位符的文字及其颜色
 */
public class ReplaceBean {
    private String text;
    private String color; // 如"#ff0000"

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }
}
