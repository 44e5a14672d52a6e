package com.app.utils.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * One tip shown beside the highlighted view. Gravity: 1 left of it, 2 above, 3 right of it,
 * 4 below; offsets and padding are in dp.
 */
public interface GuidePage {

    View createView(LayoutInflater inflater);

    int getGravity();

    int getXOffset();

    int getYOffset();

    int getPadding();
}
