/*
 * Backs a grid or list of channel names from a caller-owned list of ChannelItem, which the adapter
 * keeps by reference and changes in place. Hiding works through hidePosition. setHidePosition
 * blanks one cell's text, and removeChannel later drops that entry and resets the marker to -1.
 * When editable is false, the last cell's text is blanked as well.
 */
package com.app.wantoutiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.bean.config.ChannelItem;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {
	boolean editable = true;
	private TextView itemText;
	/**
	 * -1 means no cell is hidden; any value outside 0..size-1 blanks nothing in getView.
	 */
	public int hidePosition = -1;
	public List<ChannelItem> channels;
	private Context context;

	@Override
	public Object getItem(int position) {
		return getChannel(position);
	}

	public ChannelAdapter(Context context, List<ChannelItem> channels) {
		this.context = context;
		this.channels = channels;
	}

	public int getCount() {
		return channels == null ? 0 : channels.size();
	}

	public ChannelItem getChannel(int position) {
		// Returns null for a null or empty list; otherwise an out-of-range position throws from
		// List.get.
		return channels == null || channels.size() == 0 ? null : channels.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is not reused.
		View view = LayoutInflater.from(context).inflate(R.layout.channel_item, null);
		itemText = (TextView) view.findViewById(R.id.text_item);
		ChannelItem channel = getChannel(position);
		itemText.setText(channel.getName());
		if (!editable) {// 不可编辑时最后一项不显示文字
			if (position == channels.size() - 1) {
				itemText.setText("");
			}
		}
		if (hidePosition == position) {
			itemText.setText("");
		}
		return view;
	}

	public List<ChannelItem> getChannels() {
		return channels;
	}

	public void addChannel(ChannelItem channel) {
		// New entries are reset to unselected before being appended to the same list the caller
		// passed in.
		channel.setSelected(0);
		channels.add(channel);
		notifyDataSetChanged();
	}

	public void setHidePosition(int position) {
		hidePosition = position;
		notifyDataSetChanged();
	}

	public void removeChannel() {
		try {
			// The bounds check means a call while hidePosition is -1 only refreshes the view; in
			// every case the marker is reset afterwards.
			if (hidePosition >= 0 && hidePosition < channels.size()) {
				channels.remove(hidePosition);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		hidePosition = -1;
		notifyDataSetChanged();
	}

	public int getHidePosition() {
		return this.hidePosition;
	}

	public void setChannels(List<ChannelItem> channels) {
		this.channels = channels;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}
}
