package com.app.utils.util.view.expression.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.utils.util.view.expression.span.ExpressionItem;

import java.util.List;

/**
 * One page of the emoji panel: an image per item. getItem returns the ExpressionItem, which the
 * panel's click handler reads.
 */
public class ExpressionGridAdapter extends BaseAdapter {

    private final List<ExpressionItem> items;
    private final Context context;

    public ExpressionGridAdapter(List<ExpressionItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ExpressionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            int size = Math.round(32 * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // The item's position field holds the drawable resource id.
        imageView.setImageResource(getItem(position).getPosition());
        return imageView;
    }
}
