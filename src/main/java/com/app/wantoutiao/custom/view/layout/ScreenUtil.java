/*
 * Static helpers that read display metrics and view geometry from the Android framework: screen
 * size in pixels, dp conversion, touch slop, status bar height, and a view's position or visible
 * rectangle in window, screen, global or local coordinates. Three of the helpers also print their
 * result to standard output.
 */
package com.app.wantoutiao.custom.view.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;

public class ScreenUtil {
    /**
     * Returns {widthPixels, heightPixels} from the current display metrics.
     */
    public static int[] getScreenSize(Context context) {
        int[] size = new int[2];
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        size[0] = dm.widthPixels;
        size[1] = dm.heightPixels;
        return size;
    }

    public static int dpToPx(Context mContext, int dp) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        displayMetrics = mContext.getApplicationContext().getResources().getDisplayMetrics();
        // The cast truncates toward zero: 5 dp at density 2.75 gives 13.75, returned as 13.
        int px = (int) (dp * displayMetrics.density);
        return px;
    }

    /**获取当前手机的默认最小滑动距离.*/
    public static int getTouchSlop(Context context)
    {
        return ViewConfiguration.get(context).getScaledTouchSlop();
    }



    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the window's visible display frame is used as the height, so the result
        // follows the window's current layout.
        return frame.top;
    }



    public static int[] getWindowLocation(View view) {
        int[] location = new int[2];
        // The array receives x at index 0 and y at index 1, relative to the window.
        view.getLocationInWindow(location);
        System.out.println("getLocationInWindow:" + location[0] + "," + location[1]);
        return location;
    }

    public static int[] getScreenLocation(View view) {
        int[] location = new int[2];
        // Same layout as getWindowLocation, but in screen coordinates.
        view.getLocationOnScreen(location);
        System.out.println("getLocationOnScreen:" + location[0] + "," + location[1]);
        return location;
    }

    public static Rect getGlobalRect(View view) {
        Rect frame = new Rect();
        view.getGlobalVisibleRect(frame);
        System.out.println(frame);
        return frame;
    }

    public static Rect getLocalRect(View view) {
        Rect frame = new Rect();
        view.getLocalVisibleRect(frame);
        return frame;
    }

}
