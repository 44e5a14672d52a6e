// Stand-in for Subsampling Scale Image View's SubsamplingScaleImageView: a plain ImageView that decodes its ImageSource with BitmapFactory.
package com.davemorrissey.labs.subscaleview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SubsamplingScaleImageView extends ImageView {

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(ImageSource source) {
        setImageBitmap(BitmapFactory.decodeFile(source.uri.getPath()));
    }

    /** setScaleAndCenter(scale, sCenter): the stand-in has no panning, so it shows the image at that scale with sCenter at the top-left. */
    public void a(float scale, PointF sCenter) {
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(-sCenter.x * scale, -sCenter.y * scale);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    /** A shrunk (float) member whose meaning is not known (a scale limit or animation); the stand-in has no zoom, so it does nothing. */
    public void c(float scale) {
    }
}
