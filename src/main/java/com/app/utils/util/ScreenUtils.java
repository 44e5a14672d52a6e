package com.app.utils.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Screen metrics and view sizing. Methods without a Context read the context held by AppContext;
 * before it is set (or for a null Context) the system display metrics are used.
 */
public class ScreenUtils {
    /** Design width, in px, of the sizes given to setSizeScaledWidth1080. */
    private static final int DESIGN_WIDTH = 1080;

    private static DisplayMetrics metrics(Context context) {
        if (context == null) {
            context = AppContext.getInstance().getContext();
        }
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Rounds to the nearest pixel, e.g. 40dp at density 2 gives 80px and 2.5dp at density 3
     * gives 8px. A null context falls back to the app context.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int pxToSp(Context context, int px) {
        return (int) (px / metrics(context).scaledDensity + 0.5f);
    }

    /** Current width in px, so rotation swaps it with the height. */
    public static int getScreenWidth() {
        return metrics(null).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics(null).heightPixels;
    }

    public static int getScreenDpi() {
        return metrics(null).densityDpi;
    }

    /** Per-mille of the screen height, e.g. 40 on a 1920px screen gives 76. */
    public static int scaleHeight1000(int value) {
        return getScreenHeight() * value / 1000;
    }

    /**
     * Sizes the view from a design made for a 1080px wide screen, e.g. 324 x 232 on a 720px
     * screen gives 216 x 154.
     */
    public static void setSizeScaledWidth1080(View view, int width, int height) {
        int screenWidth = getScreenWidth();
        setLayoutSize(view, width * screenWidth / DESIGN_WIDTH, height * screenWidth / DESIGN_WIDTH);
    }

    /** Same 1080 design sizes as setSizeScaledWidth1080, which the sibling ad views pass. */
    public static void setSize(View view, int width, int height) {
        setSizeScaledWidth1080(view, width, height);
    }

    /** Height as a share of the screen width, e.g. 0.49 on a 1080px screen gives 529. */
    public static void setHeightByRatio(View view, float ratio) {
        setLayoutSize(view, -1, (int) (getScreenWidth() * ratio));
    }

    /** Height in per-mille of the screen height, see scaleHeight1000. */
    public static void setHeightScaled(View view, int value) {
        setLayoutSize(view, -1, scaleHeight1000(value));
    }

    /**
     * The view fills the screen width less margin on each side, and its height follows the
     * image's height/width ratio, e.g. 1080px, margin 30, 300/600 gives 510.
     */
    public static void setHeightRatioWithMargin(View view, int margin, int imageHeight, int imageWidth) {
        setLayoutSize(view, -1, (getScreenWidth() - 2 * margin) * imageHeight / imageWidth);
    }

    /**
     * Gives a list that sits inside another scrolling view the full height of its rows, each
     * itemHeightDp high, plus the dividers between them.
     */
    public static void setListViewHeight(ListView listView, int itemHeightDp) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int height = count * dpToPx(listView.getContext(), itemHeightDp);
        if (count > 1) {
            height += listView.getDividerHeight() * (count - 1);
        }
        setLayoutSize(listView, -1, height);
    }

    public static int measureWidth(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    public static int measureHeight(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    /** A negative width keeps the current one. Views without layout params get new ones. */
    private static void setLayoutSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    width < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height));
            return;
        }
        if (width >= 0) {
            params.width = width;
        }
        params.height = height;
        view.setLayoutParams(params);
    }
}
