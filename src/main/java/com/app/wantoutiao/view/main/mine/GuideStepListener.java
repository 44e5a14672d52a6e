/*
 * Moves the Mine page's step-by-step guide forward using the guideIndex held on MineFragment. Each
 * Next raises the index and redraws the guide, and Skip does nothing.
 */
package com.app.wantoutiao.view.main.mine;

import com.app.utils.guideview.GuideController;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.manager.PromoDialogManager;
import com.app.wantoutiao.router.PrefKeys;

class GuideStepListener implements GuideController.OnStepChangeListener {
    final MineFragment owner;

    GuideStepListener(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onStepSkip() {
    }

    @Override
    public void onStepNext() {
        owner.guideIndex++;
        if (owner.guideIndex == 4) {
            // At step 4, scrolling to the bottom is posted to the scroll view so that it runs on
            // the UI thread after pending layout.
            owner.scrollView.post(new GuideScrollRunnable(this));
        }
        owner.showGuide();
        // Step 5 ends the guide. It stores the shown flag and, if the promo host count is exactly
        // 3, shows the next promo dialog.
        if (owner.guideIndex == 5) {
            PreferenceHelper.getInstance().putBoolean(PrefKeys.mineShow, true);
            if (PromoDialogManager.getInstance().getHostCount() == 3) {
                PromoDialogManager.getInstance().showNextDialog(owner.getActivity(), "1");
            }
        }
    }
}
