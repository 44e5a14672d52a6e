// Stand-in for Fresco's RoundingParams: a circle or corner radius for the shown image; the border is only kept.
package com.facebook.drawee.generic;

public class RoundingParams {

    boolean roundAsCircle;
    float cornersRadius;
    int borderColor;
    float borderWidth;

    public static RoundingParams asCircle() {
        RoundingParams params = new RoundingParams();
        params.roundAsCircle = true;
        return params;
    }

    public static RoundingParams fromCornersRadius(float radius) {
        RoundingParams params = new RoundingParams();
        params.cornersRadius = radius;
        return params;
    }

    public RoundingParams setBorder(int color, float width) {
        return setBorderColor(color).setBorderWidth(width);
    }

    public RoundingParams setBorderWidth(float width) {
        borderWidth = width;
        return this;
    }

    public RoundingParams setBorderColor(int color) {
        borderColor = color;
        return this;
    }
}
