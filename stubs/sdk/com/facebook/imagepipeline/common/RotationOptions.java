// Stand-in for Fresco's RotationOptions: only kept by requests (the stand-in does not rotate).
package com.facebook.imagepipeline.common;

public class RotationOptions {

    private static final RotationOptions AUTO_ROTATE = new RotationOptions();

    private RotationOptions() {
    }

    public static RotationOptions autoRotate() {
        return AUTO_ROTATE;
    }
}
