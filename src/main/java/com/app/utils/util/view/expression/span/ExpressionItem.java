/*
 * Holds the data for one emoji: its text token, a path string, and an int that ExpressionList
 * fills from the emoji map's value and ExpressionPanel passes on when it inserts the emoji.
 */
package com.app.utils.util.view.expression.span;

public class ExpressionItem {
    /**
     * 表情名称
     */
    private String text;
    /**
     * 资源路径
     */
    private String path;
    /**
     * 资源ID
     */
    private int position;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
