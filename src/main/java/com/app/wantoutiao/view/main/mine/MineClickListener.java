/*
 * Routes debounced taps on the Mine page by view id. Most taps open a web page or an activity
 * through the owning MineFragment. Some first check UserInforManager.hasTask() and send the user
 * to login or show a message when it fails. The chest buttons share the chest or close the chest
 * dialog. A few web targets set a pending mode on ShareManager before the page opens.
 */
package com.app.wantoutiao.view.main.mine;

import android.content.Intent;
import android.view.View;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.components.DebouncedClickListener;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.ShareManager;
import com.app.wantoutiao.view.login.PhoneLoginNewActivity;
import com.app.wantoutiao.view.main.msgcenter.UserMsgActivity;
import com.app.wantoutiao.view.set.AliFeedBackActivity;
import com.app.wantoutiao.view.set.SetActivity;
import com.app.wantoutiao.view.user.userinfo.activity.UserInforActivity;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;
import com.app.wantoutiao.view.user.usertask.TaskActivity;

class MineClickListener extends DebouncedClickListener {
    final MineFragment owner;

    MineClickListener(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onDebouncedClick(View view) {
        // A null view only gets a toast asking the user to reopen the app.
        if (view == null) {
            ToastUtil.showText("程序异常,请重新打开");
            return;
        }
        switch (view.getId()) {
            case R.id.option_guanfangQQ:
                owner.openQQChat();
                // falls through: the FAQ page is opened as well
            case R.id.option_task_wenti:
                owner.openWebPage("常见问题", "https://www.news-portal.example/app/problem");
                break;
            case R.id.option_sun_income:
                // Without task data the user is sent to login instead of the income page.
                if (!UserInforManager.getInstance().hasTask()) {
                    UserInforManager.getInstance().openLogin(owner.getActivity());
                    return;
                }
                // Mode 3 is set before the income page opens. The earnings and invite targets
                // below set modes 4 and 2 in the same way.
                ShareManager.getInstance().setPendingMode(3);
                Intent webIntent = new Intent(owner.getActivity(), WebActivity.class);
                // The page URL carries the current uid and version=2, and the page is marked as
                // not encrypted.
                webIntent.putExtra("url", "https://www.news-portal.example/app/task/bask?uid=" + UserInforManager.getInstance().getUserInfor().getUid() + "&version=2");
                webIntent.putExtra("title", "晒收入");
                webIntent.putExtra("encryption", false);
                owner.getActivity().startActivity(webIntent);
                break;
            case R.id.option_task_jifenpaihangbang:
                ShareManager.getInstance().setPendingMode(4);
                owner.openWebPage("收入明细", "https://www.news-portal.example/apps/my/myearn");
                break;
            case R.id.option_task_shoutu:
                owner.openWebPage("零钱排行榜", "https://www.news-portal.example/apps/my/sChangeList");
                break;
            case R.id.option_task_shoutu_list:
                owner.openWebPage("输入邀请码", "https://www.news-portal.example/apps/my/invite");
                break;
            // The earnings, collection and leaderboard ids all open the same earnings page.
            case R.id.ll_user_shouyi:
                owner.openWebPage("收入明细", "https://www.news-portal.example/apps/my/myearn");
                break;
            case R.id.ll_user_shoucang:
                owner.openWebPage("收入明细", "https://www.news-portal.example/apps/my/myearn");
                break;
            case R.id.option_task_zhuanqian:
                // Request code 1 is used here and again for the settings screen below. Opening
                // tasks also hides the red dot if it is showing.
                owner.getActivity().startActivityForResult(new Intent(owner.getActivity(), TaskActivity.class), 1);
                if (owner.redDot != null && owner.redDot.getVisibility() == View.VISIBLE) {
                    owner.redDot.setVisibility(View.GONE);
                }
                break;
            case R.id.option_qiandao:
                // Sign-in without task data shows the expired-user message instead of opening
                // login.
                if (!UserInforManager.getInstance().hasTask()) {
                    ToastUtil.showCenterText(owner.getString(R.string.user_expired));
                    return;
                }
                owner.getActivity().startActivity(new Intent(owner.getActivity(), TaskActivity.class));
                break;
            case R.id.option_task_tixian:
                // The withdraw page gets a right-hand link to the withdrawal record page through
                // the rightStr and rightUrl extras.
                Intent withdrawIntent = new Intent(owner.getActivity(), WebActivity.class);
                withdrawIntent.putExtra("url", "https://www.news-portal.example/apps/my/withdrawalsInformation");
                withdrawIntent.putExtra("title", "提现");
                withdrawIntent.putExtra("rightStr", "提现记录");
                withdrawIntent.putExtra("rightUrl", "https://www.news-portal.example/apps/my/withdrawalsList");
                owner.getActivity().startActivity(withdrawIntent);
                break;
            case R.id.option_task_yijianfankui:
                owner.getActivity().startActivity(new Intent(owner.getActivity(), AliFeedBackActivity.class));
                break;
            case R.id.user_avatar:
            case R.id.user_name:
                // Users with task data open their profile, and everyone else goes to phone login.
                if (UserInforManager.getInstance().hasTask()) {
                    owner.getActivity().startActivity(new Intent(owner.getActivity(), UserInforActivity.class));
                } else {
                    owner.getActivity().startActivity(new Intent(owner.getActivity(), PhoneLoginNewActivity.class));
                }
                break;
            case R.id.lingqu:
                // Type "2" asks for the chest reward, and ChestCallback shows the reward dialog
                // only for this type.
                owner.loadTreasureBox("2");
                break;
            case R.id.chest_btn1:
                // Sharing is skipped while the fragment holds no share data.
                if (owner.shareInfo != null) {
                    ShareManager.getInstance().shareViaWeChat(owner.shareInfo, "分享宝箱点击");
                }
                break;
            case R.id.chest_btn2:
            case R.id.chest_cancle_top:
                // Both the second chest button and the top close icon dismiss and cancel the
                // dialog and clear the fragment's reference to it. If no dialog is held, nothing
                // happens.
                if (owner.chestDialog != null) {
                    owner.chestDialog.dismiss();
                    owner.chestDialog.cancel();
                    owner.chestDialog = null;
                }
                break;
            case R.id.option_task_yaoqing:
                ShareManager.getInstance().setPendingMode(2);
                owner.openWebPage("收徒", "https://www.news-portal.example/apps/apprentice/shareMaster");
                break;
            case R.id.user_msg_head:
                // Opening messages requires task data. The message dot is hidden before the
                // message list opens.
                if (!UserInforManager.getInstance().hasTask()) {
                    UserInforManager.getInstance().openLogin(owner.getActivity());
                    return;
                }
                if (owner.msgDot != null) {
                    owner.msgDot.setVisibility(View.GONE);
                }
                Intent msgIntent = new Intent(owner.getActivity(), UserMsgActivity.class);
                owner.getActivity().startActivity(msgIntent);
                break;
            case R.id.user_shezhi_head:
                // Settings opens for a result with request code 1, the same code the task screen
                // uses.
                owner.getActivity().startActivityForResult(new Intent(owner.getActivity(), SetActivity.class), 1);
                break;
        }
    }
}
