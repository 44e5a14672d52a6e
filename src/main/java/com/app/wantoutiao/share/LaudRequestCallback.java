/*
 * Finishes a like request sent by InteractionManager.praise. It holds the manager's laudInProgress
 * flag from onStart until a result or error arrives. On success it raises the visible count, plays
 * a floating "+1" animation and sets the container's tag to true so praise refuses repeats. It
 * also records the id so saveLauds can write it.
 */
package com.app.wantoutiao.share;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.app.utils.util.NumberUtil;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.speak.ILaud;
import com.app.wantoutiao.callback.LaudCallback;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.custom.view.animation.FloatTextAnim;

class LaudRequestCallback extends ResponseCallback {
    final InteractionManager owner;
    final ViewGroup container;
    final ILaud laud;
    final LaudCallback listener;

    LaudRequestCallback(InteractionManager owner, ViewGroup container, ILaud laud, LaudCallback listener) {
        this.owner = owner;
        this.container = container;
        this.laud = laud;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        handleLaudResult((DataBean) result);
    }

    @Override
    public void onStart() {
        super.onStart();
        owner.laudInProgress = true;
    }

    @Override
    public void onError(VolleyError error) {
        // Keeps the ILaud as the tag so the same view can be tapped again after a network error.
        if (container != null) {
            container.setTag(laud);
        }
        owner.laudInProgress = false;
    }

    public void handleLaudResult(DataBean result) {
        // Only a container whose first child is a TextView is updated; any other container just
        // shows the server message.
        if (container != null && container.getChildCount() > 0 && container.getChildAt(0) != null && container.getChildAt(0) instanceof TextView) {
            if (result.noError()) {
                View laudView = container.getChildAt(0);
                TextView tvLaud = (TextView) laudView;
                laudView.setEnabled(false);
                // The stored count parses with a default of 0 and goes up by one: "12" becomes 13,
                // and an empty or unparsable count becomes 1.
                int laudNum = NumberUtil.parseIntOrDefault(laud.getILaudNum(), 0) + 1;
                tvLaud.setText(laudNum + "");
                laud.setILaudNum(laudNum + "");
                // The animation view is rebuilt when the container's context differs from the one
                // stored on the manager, and that context is then stored.
                if (owner.plusOneView == null || owner.context != container.getContext()) {
                    owner.plusOneView = new FloatTextAnim(container.getContext());
                }
                owner.context = laudView.getContext();
                owner.plusOneView.setContent("+1", Color.parseColor("#e55d5d"), 12);
                owner.plusOneView.show(laudView);
                container.setTag(true);

                owner.recordLaud(laud);
                if (listener != null) {
                    listener.removeLaud(laud);
                }
                // Tells saveLauds there is a new id to write.
                owner.laudDirty = true;
            } else {
                container.setTag(laud);
                ToastUtil.showCenterText(result.getNnderstoodMsg());
            }
        } else {
            ToastUtil.showCenterText(result.getNnderstoodMsg());
        }
        // Cleared on every result path so a later tap can send a new request.
        owner.laudInProgress = false;
    }
}
