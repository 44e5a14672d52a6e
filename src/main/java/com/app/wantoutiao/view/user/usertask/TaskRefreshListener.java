package com.app.wantoutiao.view.user.usertask;

import android.view.View;

/**
 * Retry listener for the task page's load view; each click reissues the task list request through
 * TaskActivity.loadTasks.
 */
class TaskRefreshListener implements View.OnClickListener {
    final TaskActivity activity;

    TaskRefreshListener(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadTasks();
    }
}
