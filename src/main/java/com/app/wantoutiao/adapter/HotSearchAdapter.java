/*
 * Shows a list of strings as grid cells, each string placed in the single TextView of
 * item_search_grid. A holder kept in each cell's tag saves the findViewById lookup on reuse, so
 * the lookup runs only when a cell is first inflated.
 */
package com.app.wantoutiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseListAdapter;

import java.util.List;

/**
 * 类 名 称：HotSearchAdapter
 * 类 描 述：热门搜索Gried适配器
 */
public class HotSearchAdapter extends BaseListAdapter<String> {

    public HotSearchAdapter(List<String> data, Context context) {
        super(data, context);
    }

    @Override
    public View getItemView(int position, View convertView,
                            ViewGroup parent) {
        HotSearchViewHolder holder = null;
        // A recycled cell was inflated by this method and already carries its HotSearchViewHolder
        // in its tag, so the cast in the else branch holds.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_grid, null);
            holder = new HotSearchViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HotSearchViewHolder) convertView.getTag();
        }
        holder.text.setText(data.get(position));

        return convertView;
    }

    class HotSearchViewHolder {

        TextView text;

        public HotSearchViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.textView_hot);
        }
    }


}
