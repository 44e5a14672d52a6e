/*
 * Forwards activity lifecycle events to AppApplication: each start calls onAppForeground and each
 * stop calls onAppBackground, while the other callbacks do nothing. A newly opened activity starts
 * before the previous one stops, so moving between screens inside the app also passes through both
 * methods.
 */
package com.app.wantoutiao.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final AppApplication app;

    LifecycleCallbacks(AppApplication application) {
        app = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        app.onAppForeground();
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        app.onAppBackground();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
