/*
 * Shows a caller-owned list of channel names and lets the caller move, add and remove channels,
 * recording whether the list has changed. moveChannel reorders the list and marks its destination.
 * The next time getView draws that destination outside edit mode, it shows the cell blank and
 * selected, once. setShowLastItem(false) blanks the final cell, and selectedPosition blanks the
 * cell chosen for removal until removeSelectedChannel deletes it. isDataChanged reports whether
 * any add, move or remove has happened.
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

/**
 * 继承BaseAdapter，自定义自己的适配器
 */
public class ChannelDragAdapter extends BaseAdapter {
    private static final String TAG = "DragAdapter";

    /**
     * While true, the post-move blanking is held back and hasPendingMove stays set until edit mode
     * ends.
     */
    private boolean editMode = false;
    /**
     * Set by moveChannel and cleared by getView the first time it draws targetPosition outside
     * edit mode.
     */
    private boolean hasPendingMove = false;
    private int targetPosition;
    /**
     * Set by every add, move and remove, and never reset in this class.
     */
    private boolean dataChanged = false;

    boolean showLastItem = true;

    private Context context;

    /**频道列表*/
    public List<ChannelItem> channels;
    /**要删除的position*/
    public int selectedPosition = -1;
    /**控制的TextView*/
    private TextView dragTextView;

    @Override
    public Object getItem(int position) {
        return getChannelItem(position);
    }

    /**
     * constructor
     * @param context context
     * @param channels channels list
     */
    public ChannelDragAdapter(Context context, List<ChannelItem> channels) {
        this.context = context;
        this.channels = channels;
    }

    public int getCount() {
        return (null == channels ? 0 : channels.size());
    }

    public ChannelItem getChannelItem(int position) {
        if (channels == null || channels.size() == 0) {
            return null;
        }
        return channels.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取view
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused, so dragTextView
        // always refers to the most recently built cell.
        View view = LayoutInflater.from(context).inflate(R.layout.channel_item, null);
        dragTextView = (TextView) view.findViewById(R.id.text_item);
        ChannelItem channel = getChannelItem(position);
        //获取频道的名称
        dragTextView.setText(channel.getName());
        // Positions 0 and 1 are drawn disabled; the blanking branches below re-enable a cell only
        // when they match it.
        if (position == 0 || position==1) {
            dragTextView.setEnabled(false);
        }

        //判断是否需要隐藏
        if(hasPendingMove && position == targetPosition && !editMode){
            dragTextView.setText("");
            dragTextView.setSelected(true);
            dragTextView.setEnabled(true);
            hasPendingMove = false;
        }

        if(!showLastItem && position == (channels.size()-1)){
            dragTextView.setText("");
            dragTextView.setSelected(true);
            dragTextView.setEnabled(true);
        }


        // Applied last, so it only clears the text and keeps the selected and enabled state set
        // above.
        if (selectedPosition == position ) {
            dragTextView.setText("");
        }
        return view;
    }

    /** 获取要删除的position */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Marks the item selected, appends it to the end and redraws.
     */
    public void addChannel(ChannelItem item) {
        item.setSelected(1);
        channels.add(item);
        dataChanged = true;
        notifyDataSetChanged();
    }

    /**
     * Example with [A,B,C,D,E]: moving 1 to 3 adds B at 4, giving [A,B,C,D,B,E], then removes
     * index 1, giving [A,C,D,B,E]. Moving 3 to 1 adds D at 1, giving [A,D,B,C,D,E], then removes
     * index 4, giving [A,D,B,C,E].
     */
    public void moveChannel(int startPosition, int endPosition) {
        this.targetPosition = endPosition;
        ChannelItem dragItem = getChannelItem(startPosition);
        if (startPosition < endPosition) {
            channels.add(endPosition + 1, dragItem);
            channels.remove(startPosition);
        } else {
            if(endPosition < 0){
                endPosition = 0 ;
            }
            channels.add(endPosition, dragItem);
            channels.remove(startPosition + 1);
        }
       hasPendingMove = true;
       dataChanged = true;
       notifyDataSetChanged();
    }

    /**获取频道列表*/
    public List<ChannelItem> getChannels() {
        return channels;
    }

    /**设置删除的position*/
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    /**删除潜选的频道*/
    public void removeSelectedChannel() {
        // An exception thrown by remove is printed and swallowed; either way the selection resets
        // to -1, and the list is flagged changed and redrawn.
        try{
            if (selectedPosition > 0 || selectedPosition < channels.size()) {
                channels.remove(selectedPosition);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        selectedPosition = -1;

        dataChanged = true;
        notifyDataSetChanged();
    }

    /**设置频道列表*/
    public void setChannels(List<ChannelItem> channels) {
        this.channels = channels;
    }

    public boolean getShowLastItem() {
        return showLastItem;
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    /**
     * Takes effect on the next redraw; no notify is issued here.
     */
    public void setShowLastItem(boolean showLastItem) {
        this.showLastItem = showLastItem;
    }

    public void setEditMode(boolean editMode){
        this.editMode = editMode;
    }
}
