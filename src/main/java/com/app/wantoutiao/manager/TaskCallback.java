/*
 * Finishes the task-center request from UserInforManager.refreshTask. With a non-null task it
 * attaches it to pendingUser, which then becomes the current user and is cleared, or else to the
 * current user. It then saves the task, notifies observers, may show the market prompt and reloads
 * lauds. With finishOnDone it closes the loading dialog and returns RESULT_OK from the calling
 * Activity. Without it, a pending redeem dialog is shown. Failures close the loading dialog.
 */
package com.app.wantoutiao.manager;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserTask;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.share.InteractionManager;

class TaskCallback extends ResponseCallback {

    TaskCallback(UserInforManager manager, boolean finishOnDone, Context context) {
        this.manager = manager;
        this.finishOnDone = finishOnDone;
        this.context = context;
    }

    final UserInforManager manager;
    final boolean finishOnDone;
    final Context context;



    @Override
    public void onSuccess(Object object)
    {
        handleTaskResult((DataBean<UserTask>)object);
    }

    @Override
    public void onError(VolleyError error) {
        ToastUtil.showCenterText(AppApplication.getInstance().getResources().getString(R.string.neterror));
        DialogManager.getInstance().dismissLoading();
    }

    public void handleTaskResult(DataBean<UserTask> tbd) {
        if (!tbd.noError()) {
            DialogManager.getInstance().dismissLoading();
            return;
        }
        UserTask task = tbd.getData();
        if(task == null){
            ToastUtil.showCenterText("获取用户信息失败,请稍后重试");
            DialogManager.getInstance().dismissLoading();
            return;
        }
        // pendingUser comes from LoginCallback; a login is completed only here, once its task is
        // known.
        if (manager.pendingUser != null) {
            manager.pendingUser.setTask(task);
            manager.setUserInfor(manager.pendingUser);
            manager.pendingUser = null;
        } else if (manager.getUserInfor() != null) {
            manager.getUserInfor().setTask(task);
        }
        manager.saveTask(task);
        manager.notifyChanged();
        // Skipped when finishOnDone is set, since the Activity is closed just below.
        if (task.getIsEvaluated() && !finishOnDone && context instanceof Activity) {
            manager.checkMarketPrompt((Activity) context);//展示市场评分对话框
        }
        InteractionManager.getInstance().loadLauds();
        if (finishOnDone && context != null) {
            DialogManager.getInstance().dismissLoading();
            try {
                ((Activity) context).setResult(Activity.RESULT_OK);
                ((Activity) context).onBackPressed();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // showRedeemDialog resets pendingHongbao, so each setPendingHongbao(true) yields one
        // dialog here.
        if(!finishOnDone && manager.pendingHongbao && context!=null){
            manager.showRedeemDialog(context);
        }
    }

}
