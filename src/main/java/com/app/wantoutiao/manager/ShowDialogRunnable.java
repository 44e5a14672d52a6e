/*
 * Finishes an image promotion on the UI thread. It loads the prefetched image into the view and
 * shows the custom dialog with the shared key listener. It then records that the chosen entry was
 * shown, so initWithHost does not queue it again too soon, and saves the cached list to
 * preferences.
 */
package com.app.wantoutiao.manager;

import android.text.TextUtils;

import com.app.utils.util.StringUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.bean.config.ServiceDeliveryData;
import com.app.wantoutiao.callback.AspectRatioListener;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.DialogManager;
import com.google.gson.Gson;

import java.util.HashMap;

class ShowDialogRunnable implements Runnable{
    final ImageLoadCallback outer;

    ShowDialogRunnable(ImageLoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().loadImageWithListenerAlt(outer.imageView, outer.imageUrl,
                new AspectRatioListener(outer.imageView, 560));
        HashMap<String, Object> args = new HashMap<>();
        args.put("touchOutside", false);
        args.put("anim", R.style.dialogWindowAnim2);
        DialogManager.getInstance().showCustomDialog(outer.dialogView, outer.outer.activity, args, outer.outer.keyListener);
        // A ONCE entry gets its activity-ID preference set to true, which initWithHost checks. A
        // DAILY entry gets today's yyyy-MM-dd date, so it is due again from the next day. In both
        // cases the entry is flagged, so showNextDialog skips it for the rest of the launch.
        if (outer.outer.currentData != null) {
            //一次性
            if (PromoDialogManager.FREQUENCY_ONCE.equals(outer.outer.currentData.getShowFrequency())) {
                PreferenceHelper.getInstance().putBoolean(outer.outer.currentData.getActivityId(), true);
            } else if (PromoDialogManager.FREQUENCY_DAILY.equals(outer.outer.currentData.getShowFrequency())) {
                //每日一次
                String currentDate = StringUtil.formatNow("yyyy-MM-dd");
                outer.outer.currentData.setDate(currentDate);
            }
            outer.outer.currentData.setShowInThisLaunch(true);
            //保存
            try {
                // Copies the date and flag onto the matching entry in cachedActivities, then saves
                // the whole list under mainActivity. If cachedActivities is null, the loop throws,
                // the catch prints the error, and nothing is saved.
                for (ServiceDeliveryData data : PromoDialogManager.cachedActivities) {
                    if (TextUtils.equals(data.getActivityId(), outer.outer.currentData.getActivityId())) {
                        data.setDate(outer.outer.currentData.getDate());
                        data.setShowInThisLaunch(outer.outer.currentData.isShowInThisLaunch());
                    }
                }
                Gson gson = new Gson();
                String cachedData = gson.toJson(PromoDialogManager.cachedActivities);
                PreferenceHelper.getInstance().putString(PrefKeys.mainActivity, cachedData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
