package com.app.utils.util.view;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.app.utils.util.image.ImageLoader;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * One zoomable image page. Loaded through ImageLoader (fitted to the screen width); pinch and
 * double tap zoom up to 4x, a drag pans while zoomed. A single tap and a long press go to the
 * listener.
 */
public class ZoomImageView extends SubsamplingScaleImageView {

    private static final float MAX_ZOOM = 4f;

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private ZoomStateListener listener;
    private float zoom = 1f;
    private Matrix fitted;

    public ZoomImageView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) {
                    listener.showSaveDialog();
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomBy(zoom > 1f ? 1f / zoom : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoom > 1f) {
                    Matrix matrix = new Matrix(getImageMatrix());
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setListener(ZoomStateListener listener) {
        this.listener = listener;
    }

    public void loadImage(String url, Context context) {
        ImageLoader.getInstance().loadSubsamplingImage(this, url);
    }

    private void zoomBy(float factor, float x, float y) {
        if (zoom == 1f) {
            fitted = new Matrix(getImageMatrix());
        }
        float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        factor = target / zoom;
        zoom = target;
        setScaleType(ScaleType.MATRIX);
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postScale(factor, factor, x, y);
        // Back at 1x the picture returns to its fitted place, whatever was panned or zoomed around other points.
        setImageMatrix(zoom == 1f ? fitted : matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the drags pan the image instead of turning the page.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
        }
        return true;
    }

    public interface ZoomStateListener {

        void onSingleTap();

        void showSaveDialog();
    }
}
