package com.app.wantoutiao.view.newsdetail;

/**
 * Brings the title and bottom bars back in line with barsHidden when an animation event fires.
 */
class ImageDetailAnimatorListener implements com.b.a.a_2.a_3 {
    final ImageDetailActivity activity;

    ImageDetailAnimatorListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.b.a.a_2.a_3
    public void a(com.b.a.a_2 animation) {
        // In a, bars that are GONE (8) are made VISIBLE (0), but only while barsHidden is false
        // and both bars exist.
        if (!activity.barsHidden && activity.bottomBar != null && activity.titleBar != null) {
            if (activity.bottomBar.getVisibility() == 8) {
                activity.bottomBar.setVisibility(0);
            }
            if (activity.titleBar.getVisibility() == 8) {
                activity.titleBar.setVisibility(0);
            }
        }
    }

    @Override // com.b.a.a_2.a_3
    public void b(com.b.a.a_2 animation) {
        // b does the reverse: it hides visible bars only while barsHidden is true.
        if (activity.barsHidden && activity.bottomBar != null && activity.titleBar != null) {
            if (activity.bottomBar.getVisibility() == 0) {
                activity.bottomBar.setVisibility(8);
            }
            if (activity.titleBar.getVisibility() == 0) {
                activity.titleBar.setVisibility(8);
            }
        }
    }

    @Override // com.b.a.a_2.a_3
    public void c(com.b.a.a_2 animation) {
    }

    @Override // com.b.a.a_2.a_3
    public void d(com.b.a.a_2 animation) {
    }
}
