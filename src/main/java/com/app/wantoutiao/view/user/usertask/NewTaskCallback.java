package com.app.wantoutiao.view.user.usertask;

import com.android.volley.VolleyError;
import com.app.wantoutiao.adapter.TaskExpandableAdapter;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.NewTaskBean;
import com.app.wantoutiao.callback.ResponseCallback;

/**
 * Fills the sign row and the task groups (all expanded); errors show the retry view.
 */
class NewTaskCallback extends ResponseCallback {
    final TaskActivity activity;

    NewTaskCallback(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.loadView.showLoading("");
    }

    @Override
    public void onSuccess(Object t) {
        handleTasks((DataBean<NewTaskBean>) t);
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadView.showError();
    }

    public void handleTasks(DataBean<NewTaskBean> data) {
        if (!data.noErrorData()) {
            activity.loadView.showErrorWithMessage(data.getMsg());
            return;
        }
        activity.taskData = data.getData();
        activity.updateSignUi();
        if (activity.taskData.getTaskList() != null) {
            activity.taskList.setAdapter(new TaskExpandableAdapter(activity, activity.taskData.getTaskList(), activity));
            for (int i = 0; i < activity.taskData.getTaskList().size(); i++) {
                activity.taskList.expandGroup(i);
            }
        }
        activity.loadView.hide();
        activity.refreshSignHongbao();
    }
}
