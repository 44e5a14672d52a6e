/*
 * Feeds an expandable task list in which each TaskBean is a group and its child list holds
 * ChildTaskBeans. A group's show type picks its look. Types 1 and 2 are header rows with a fixed
 * icon and title. Any other value shows the task's title and bonus, and only show type 0 exposes
 * children. The task type colours the timeline line of group and child rows and the dot of group
 * rows. Child buttons pass their data through view tags to a click listener supplied by the
 * caller.
 */
package com.app.wantoutiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.bean.infor.ChildTaskBean;
import com.app.wantoutiao.bean.infor.TaskBean;

import java.util.List;

/**
 * 类 名 称：TaskExpandableAdapter
 * 类 描 述：每日、新手任务适配器
 */
public class TaskExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<TaskBean> tasks;
    private OnClickListener childClickListener;

    public TaskExpandableAdapter(Context context, List<TaskBean> tasks
            , OnClickListener childClickListener) {
        this.context = context;
        this.tasks = tasks;
        this.childClickListener = childClickListener;
    }

    @Override
    public int getGroupCount() {
        // The constructor holds the caller's list itself rather than a copy, so changes the caller
        // makes to it show up here.
        return tasks.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Show types other than 0 report no children, so header rows cannot expand. For show type
        // 0 the child list must be non-null.
        if (tasks.get(groupPosition).getShowType() != 0) {
            return 0;
        }
        return tasks.get(groupPosition).getChildList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return tasks.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return tasks.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and child ids repeat across groups; hasStableIds returning
        // false tells the list not to rely on them.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupTaskViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.taskgroup_item, null);
            holder = new GroupTaskViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.civ_groupimg);
            holder.topLayout = (RelativeLayout) convertView.findViewById(R.id.rl_group_top);
            holder.topTitleText = (TextView) convertView.findViewById(R.id.tv_top_grouptitle);
            holder.groupLayout = (LinearLayout) convertView.findViewById(R.id.ll_group);
            holder.groupTitleText = (TextView) convertView.findViewById(R.id.tv_grouptitle);
            holder.bonusText = (TextView) convertView.findViewById(R.id.tv_groupbonus);
            holder.lineView = convertView.findViewById(R.id.view_line);
            holder.circleView = convertView.findViewById(R.id.view_circle);
            convertView.setTag(holder);
        }
        // The holder is read back from the tag on both paths, so for a fresh row the holder built
        // just above is the one used.
        holder = (GroupTaskViewHolder) convertView.getTag();
        TaskBean task = tasks.get(groupPosition);
        // Example: show type 1 gives the newcomer header with task_new_icon, 2 gives the daily
        // header with task_daily_icon, and 0 or any other value shows the normal title and bonus
        // layout.
        if (task.getShowType() == 1) {
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.groupLayout.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.drawable.task_new_icon);
            holder.topTitleText.setText("新手任务");
        } else if (task.getShowType() == 2) {
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.groupLayout.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.drawable.task_daily_icon);
            holder.topTitleText.setText("日常任务");
        } else {
            holder.topLayout.setVisibility(View.GONE);
            holder.groupLayout.setVisibility(View.VISIBLE);
            holder.groupTitleText.setText(task.getTastTitle());
            holder.bonusText.setText(task.getTastBonus());
        }
        // Task type "0" gets red (rgb 234, 31, 31) with the red circle. Any other value, null
        // included, gets orange (245, 166, 35) with the yellow circle.
        if ("0".equals(task.getTastType())) {
            holder.lineView.setBackgroundColor(Color.rgb(234, 31, 31));
            holder.circleView.setBackgroundResource(R.drawable.shape_circle);
        } else {
            holder.lineView.setBackgroundColor(Color.rgb(245, 166, 35));
            holder.circleView.setBackgroundResource(R.drawable.shape_circle_yellow);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildTaskViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.taskchild_item, null);
            holder = new ChildTaskViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_child_title);
            holder.buttonText = (TextView) convertView.findViewById(R.id.tv_button);
            holder.lineView = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        }
        holder = (ChildTaskViewHolder) convertView.getTag();
        // The cast needs every entry of the child list to be a ChildTaskBean.
        ChildTaskBean childTask = (ChildTaskBean) tasks.get(groupPosition).getChildList().get(childPosition);
        holder.titleText.setText(childTask.getChildTitle());
        // Without button text the title turns grey (102) and the button is hidden. With button
        // text the title is near black (34) and the button is shown.
        if (TextUtils.isEmpty(childTask.getChildButton())) {
            holder.titleText.setTextColor(Color.rgb(102, 102, 102));
            holder.buttonText.setVisibility(View.GONE);
        } else {
            holder.titleText.setTextColor(Color.rgb(34, 34, 34));
            holder.buttonText.setVisibility(View.VISIBLE);
            holder.buttonText.setText(childTask.getChildButton());
            // The caller's listener finds the button type under tag_first and the child bean under
            // tag_secong.
            holder.buttonText.setTag(R.id.tag_first, childTask.getChildButtonType());
            holder.buttonText.setTag(R.id.tag_secong, childTask);
            holder.buttonText.setOnClickListener(childClickListener);
        }
        // Child lines use the parent task's type, so a group and its children share one line
        // colour.
        if ("0".equals(tasks.get(groupPosition).getTastType())) {
            holder.lineView.setBackgroundColor(Color.rgb(234, 31, 31));
        } else {
            holder.lineView.setBackgroundColor(Color.rgb(245, 166, 35));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, so the list's own child click handling is not blocked.
        return true;
    }

    /**
     * Holds both the header views and the normal group views, because one inflated row serves
     * every show type by toggling topLayout and groupLayout.
     */
    class GroupTaskViewHolder {
        ImageView iconView;
        RelativeLayout topLayout;
        TextView topTitleText;
        LinearLayout groupLayout;
        TextView groupTitleText;
        TextView bonusText;
        View lineView;
        View circleView;
    }

    class ChildTaskViewHolder {
        TextView titleText;
        TextView buttonText;
        View lineView;
    }
}
