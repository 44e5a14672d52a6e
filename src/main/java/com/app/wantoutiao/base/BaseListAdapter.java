/*
 * Base for ListView adapters that keep their rows in a public list. Count and item lookup come
 * from that list, each row id is its position, and each row view is built by the subclass's
 * getItemView. replaceData refills the existing list in place so other holders of that list see
 * the new rows.
 */
package com.app.wantoutiao.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.wantoutiao.app.AppApplication;

import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter
{

    public List<T> data;
    public LayoutInflater inflater;
    /**
     * 上下文
     */
    public Context context;

    public BaseListAdapter(List<T> data, Context context)
    {
        this.data = data;
        this.context = context;

        if (this.context == null)
        {
            // With no context given, the inflater is taken from the application instance.
            this.inflater = LayoutInflater.from(AppApplication
                    .getInstance());
        }
        else
        {
            this.inflater = LayoutInflater.from(this.context);
        }

    }

    @Override
    public int getCount()
    {
        return (data != null && !data.isEmpty()) ? (data.size()) : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Out-of-range positions are clamped. With 3 items, position 5 returns item 2 and -1
        // returns item 0. An empty list still fails, because the index becomes -1.
        if (position < 0)
        {
            position = 0;
        }
        else if (position >= data.size())
        {
            position = data.size() - 1;
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public void replaceData(List<T> data) {
        // The existing list object keeps its identity, so anyone holding a reference to it sees
        // the new rows. The adapter is not notified here, so the caller must call
        // notifyDataSetChanged.
        if(this.data != null) {
            this.data.clear();
            this.data.addAll(data);
        } else {
            this.data = data;
        }
    }

}
