/*
 * Base class for the app's activities. onCreate registers the activity with ActivityStackManager,
 * locks portrait orientation, and optionally inflates activity_base as a root that subclasses fill
 * through addContentLayout or addContent. It also sets up a swipe gesture detector that
 * dispatchTouchEvent feeds. Back navigation finishes the stack's top activity with a slide-out
 * animation, and every start of another activity slides in. Network calls go through RequestHelper
 * with requestTag and are cancelled in onDestroy, while onResume and onPause report to the
 * analytics services. Flags such as useBaseLayout, gestureEnabled and tintEnabled are read inside
 * onCreate, so a subclass must set them before super.onCreate runs.
 */
package com.app.wantoutiao.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.utils.util.StatusBarTintHelper;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.callback.SwipeBackListener;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.share.InteractionManager;
import com.app.wantoutiao.share.RequestHelper;
import com.baidu.mobstat.StatService;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * activity基类
 */
public class BaseActivity extends PermissionHelper
{
    /**
     * Passed with every request sent through requestGet and requestPost, and again to
     * cancelRequest in onDestroy.
     */
    public String requestTag = "BaseActivity";

    /**
     * 默认的消息码标识
     */
    public static final int TYPE_DEFAULT = 1;

    /**
     * INTENT参数1,用于跳转页面时传递参数1
     */
    public static final String EXTRA_PARAM1 = "parameter1";

    /**
     * INTENT参数2
     */
    public static final String EXTRA_PARAM2 = "parameter2";

    public boolean translucent;

    /*
    基础布局
     */
    private ViewGroup rootLayout;

    /**
     * When false, rootLayout stays null, so addContentLayout and addContent show a toast and go
     * back instead of adding views.
     */
    protected boolean useBaseLayout = true;

    /**
     * 手势检测
     */
    protected boolean gestureEnabled = true;
    /**
     * Built in onCreate only when gestures are enabled and no detector was assigned earlier, so a
     * subclass can supply its own before super.onCreate.
     */
    protected GestureDetector gestureDetector;


    public Activity activity;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The activity is pushed first so that onBackPressed, which finishes the stack's top
        // activity, can later find it.
        ActivityStackManager.getInstance().pushActivity(this);

        /*
        禁止屏幕旋转
         */
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if(useBaseLayout)
        {
            rootLayout = (ViewGroup) getLayoutInflater().inflate( R.layout.activity_base, null);
            setContentView(rootLayout);
        }

        activity = this;

        if (gestureEnabled && gestureDetector == null) {
            // The detector is given the application context, while SwipeBackListener gets the
            // activity itself.
            gestureDetector = new GestureDetector(getApplicationContext(), new SwipeBackListener(this));
        }

        // This has an effect only when the debug flag and tintEnabled are both true, and
        // tintEnabled starts false.
        setStatusBarColor(R.color.app_theme);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null && gestureEnabled) {
            // The detector sees each event first. When it reports the event as handled, the
            // short-circuit skips normal dispatch, so the views never receive that event.
            return gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public void doBack(View view)
    {
        long currentTime = System.currentTimeMillis();
        // Taps within 500 ms of the last accepted one are ignored. Example: taps at 1000 and 1300
        // ms trigger back only once, because 300 is not above 500. The first tap always passes
        // since lastBackTime starts at 0.
        if((currentTime - lastBackTime) > 500)
        {
            lastBackTime = currentTime;
            onBackPressed();
        }
    }

    public void setPageTitle(String title) {
        // A null or empty title leaves the title view unchanged and in its current visibility.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = (TextView) findViewById(R.id.page_head_title);
            if (titleView != null) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected ImageView setFunctionIcon(int resId) {
        ImageView iconView = (ImageView) findViewById(R.id.page_head_function);
        if (iconView != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(resId);
        }
        // Returns null when the current layout has no function icon view, so callers must check.
        return iconView;
    }

    protected TextView setFunctionText(String functionText) {
        TextView functionTextView = (TextView) findViewById(R.id.page_head_function_text);
        if (functionTextView != null) {
            functionTextView.setVisibility(View.VISIBLE);
            functionTextView.setText(functionText);
        }
        return functionTextView;
    }

    protected void setTitleBarVisible(boolean visible) {
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.rl_apptitle);

        if(titleLayout != null)
        {
            titleLayout.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }
    protected void setTitleBarColor(int colorResId) {
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.rl_apptitle);

        if(titleLayout != null)
        {
            titleLayout.setBackgroundColor(getResources().getColor(colorResId));
        }
    }

    protected void addContentLayout(int layoutResId)
    {
        // Inflating with a null parent means the layout's root layout_ attributes are not applied
        // when it is added to rootLayout.
        View contentlayout = getLayoutInflater().inflate(layoutResId, null);

        if(rootLayout != null && contentlayout != null)
        {
            rootLayout.addView(contentlayout);
        } else {
            ToastUtil.showText(getString(R.string.exception_page_back));
            onBackPressed();
        }
    }

    protected void addContent(View contentView)
    {
        if(rootLayout != null && contentView != null)
        {
            rootLayout.addView(contentView);
        } else {
            ToastUtil.showText(getString(R.string.exception_page_back));
            onBackPressed();
        }
    }

    protected void setContentBackground(int resId)
    {
        if(rootLayout != null)
        {
            rootLayout.setBackgroundResource(resId);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    protected void requestGet(@NonNull String url, @NonNull Type dataType, Map<String, String> params, @NonNull ResponseCallback<?> responseCallback)
    {
        RequestHelper.sendRequest(url, dataType, requestTag, params, responseCallback);
    }

    protected void requestPost(@NonNull String url, @NonNull Type dataType, Map<String, String> params, @NonNull ResponseCallback<?> responseCallback)
    {
        RequestHelper.sendPostRequest(url, dataType, requestTag, params, responseCallback);
    }

    protected void requestGet(@NonNull String url, @NonNull Type dataType, @NonNull ResponseCallback<?> responseCallback)
    {
        RequestHelper.sendRequest(url, dataType, requestTag, responseCallback);
    }

    @Override
    public void startActivity(Intent intent)
    {
        super.startActivity(intent);
        // Every activity start from here slides the new screen in from the right and keeps the
        // current one still.
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }


    protected long lastBackTime =0;

    /**
     * Does not call the default back handling. It finishes the stack's top activity and plays the
     * slide-out animation instead.
     */
    @Override
    public void onBackPressed()
    {

        ActivityStackManager.getInstance().finishTopActivity();

        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        StatService.onResume(this);

        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        StatService.onPause(this);

        com.umeng.analytics.MobclickAgent.onPause(this);

        // Saved on every pause, so pending lauds are written whenever the activity leaves the
        // foreground.
        InteractionManager.getInstance().saveLauds();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        RequestHelper.cancelRequest(requestTag);
    }

    /**
     * Defaults to false. A subclass must set it before super.onCreate for setStatusBarColor to
     * tint anything.
     */
    protected boolean tintEnabled;

    protected void setStatusBarColor(int colorResId)
    {
        if(AppConstants.isDebugEnabled && tintEnabled)
        {
            setTranslucentStatus(true);
            StatusBarTintHelper tintHelper = new StatusBarTintHelper(this);
            tintHelper.setTintEnabled(true);
            tintHelper.setTintColor(colorResId);
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on)
    {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // The translucent status flag exists from API 19. It is added with OR or removed with
        // AND-NOT, and the attributes are applied again so the change takes effect.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if(on)
        {
            winParams.flags |= bits;
        }
        else
        {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

}
