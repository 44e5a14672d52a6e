/*
 * A public-field holder for one avatar option with id, name, image URL and a selected flag.
 */
package com.app.wantoutiao.bean.infor;

public class AvatarBean {
    public String headId;
    public String name;
    public boolean selected;
    public String url;
}
