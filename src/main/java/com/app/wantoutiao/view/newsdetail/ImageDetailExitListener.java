package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.R;
import com.app.wantoutiao.manager.ActivityStackManager;

/**
 * When the exit animation fires b, closes the image screen with a fade.
 */
class ImageDetailExitListener implements com.b.a.a_2.a_3 {
    final ImageDetailActivity activity;

    ImageDetailExitListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.b.a.a_2.a_3
    public void a(com.b.a.a_2 animation) {
    }

    @Override // com.b.a.a_2.a_3
    public void b(com.b.a.a_2 animation) {
        // Finishes whichever activity is on top of ActivityStackManager's stack.
        ActivityStackManager.getInstance().finishTopActivity();
        // 0 means no enter animation; base_alpha_out fades the closing screen.
        activity.overridePendingTransition(0, R.anim.base_alpha_out);
    }

    @Override // com.b.a.a_2.a_3
    public void c(com.b.a.a_2 animation) {
    }

    @Override // com.b.a.a_2.a_3
    public void d(com.b.a.a_2 animation) {
    }
}
