/*
 * A serializable channel entry with public fields, so other code may set fields directly instead
 * of going through the setters. orderId and selected are boxed Integers, which lets them stay null
 * when built with the no-argument constructor.
 */
package com.app.wantoutiao.bean.config;

import java.io.Serializable;

public class ChannelItem implements Serializable {
    public String id;
    public String typeid;
    public String name;
    public Integer orderId;

    public Integer selected;


    public ChannelItem()
    {
    }

    /**
     * The last argument is stored in typeid. The int parameters are autoboxed into the Integer
     * fields.
     */
    public ChannelItem(String id, String name, int orderId, int selected,String unSelectType)
    {
        this.id = id;
        this.name = name;
        this.orderId = orderId;
        this.selected = selected;
        this.typeid = unSelectType;
    }

    public String getId ()
    {
        return id;
    }
    public String getName ()
    {
        return name;
    }
    /**
     * Unboxes orderId, so this throws NullPointerException if orderId was never assigned.
     */
    public int getOrderId ()
    {
        return orderId;
    }
    public Integer getSelected ()
    {
        return selected;
    }

    public void setId (String id)
    {
        this.id = id;
    }
    public void setName (String name)
    {
        this.name = name;
    }
    public void setOrderId (int orderId)
    {
        this.orderId = orderId;
    }
    public void setSelected (Integer selected)
    {
        this.selected = selected;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

}
