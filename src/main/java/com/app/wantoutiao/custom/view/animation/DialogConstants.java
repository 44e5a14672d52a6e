/*
 * Shared constant values for margins, padding, alpha, animation duration, text size and color; the
 * type has no behavior.
 */
package com.app.wantoutiao.custom.view.animation;

public interface DialogConstants {

    int DEFAULT_MARGIN = 40;
    int NO_VALUE = 0;
    int DEFAULT_PADDING = 40;
    float FULL_ALPHA = 1;
    float ZERO_ALPHA = 0;
    int ANIMATION_DURATION = 500;
    String EMPTY_TEXT = "";
    int DEFAULT_TEXT_SIZE = 16;
    int BLACK_COLOR = 0xff000000;
}
