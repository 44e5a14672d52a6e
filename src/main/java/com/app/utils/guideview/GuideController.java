package com.app.utils.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * A dimmed overlay over the whole window with a hole around the target view and the pages beside
 * it. A tap on the hole closes it; a tap elsewhere only when outside-cancel or dismiss-on-touch is
 * set (or the target has no size, so the user is never stuck).
 */
public class GuideController {

    private final GuideBuilder config;
    private boolean dismissOnTouch;
    private Mask mask;

    GuideController(GuideBuilder config) {
        this.config = config;
        this.dismissOnTouch = config.autoDismiss;
    }

    public void setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        mask = new Mask(activity);
        for (GuidePage page : config.pages) {
            mask.addView(page.createView(activity.getLayoutInflater()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mask, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.duration > 0) {
            Animation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(config.duration);
            mask.startAnimation(fadeIn);
        }
        if (config.listener != null) {
            config.listener.onShow(this);
        }
    }

    /**
     * Removes the overlay at once, without the exit animation and without telling the listener.
     */
    public void dismissWithNoExitAnim() {
        if (mask != null) {
            Mask current = mask;
            mask = null;
            current.clearAnimation();
            if (current.getParent() != null) {
                ((ViewGroup) current.getParent()).removeView(current);
            }
        }
    }

    /**
     * The listener hears of it first and may remove the overlay itself; otherwise the exit
     * animation (if any) plays before removal.
     */
    private void dismiss() {
        if (config.listener != null) {
            config.listener.onDismiss(this);
        }
        if (mask == null) {
            return;
        }
        if (config.exitAnimation == 0) {
            dismissWithNoExitAnim();
            return;
        }
        Animation exit = AnimationUtils.loadAnimation(mask.getContext(), config.exitAnimation);
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissWithNoExitAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mask.startAnimation(exit);
    }

    private class Mask extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private boolean closing;

        Mask(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            paint.setColor(0xCC000000);
            density = context.getResources().getDisplayMetrics().density;
        }

        private int dp(int value) {
            return Math.round(value * density);
        }

        /** The target's bounds in this view's coordinates, grown by the padding; empty if it has no size. */
        private Rect hole() {
            Rect rect = new Rect();
            View target = config.targetView;
            if (target == null || target.getWidth() == 0 || target.getHeight() == 0) {
                return rect;
            }
            int[] t = new int[2];
            int[] m = new int[2];
            target.getLocationInWindow(t);
            getLocationInWindow(m);
            rect.set(t[0] - m[0], t[1] - m[1], t[0] - m[0] + target.getWidth(), t[1] - m[1] + target.getHeight());
            rect.offset(0, dp(config.offset));
            rect.inset(-dp(config.padding), -dp(config.padding));
            return rect;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            Rect hole = hole();
            if (!hole.isEmpty()) {
                path.addRect(hole.left, hole.top, hole.right, hole.bottom, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            Rect hole = hole();
            for (int i = 0; i < getChildCount() && i < config.pages.size(); i++) {
                View child = getChildAt(i);
                GuidePage page = config.pages.get(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int gap = dp(page.getPadding());
                int x = hole.left;
                int y = hole.top;
                switch (page.getGravity()) {
                    case 1:
                        x = hole.left - w - gap;
                        break;
                    case 2:
                        y = hole.top - h - gap;
                        break;
                    case 3:
                        x = hole.right + gap;
                        break;
                    default:
                        y = hole.bottom + gap;
                        break;
                }
                x += dp(page.getXOffset());
                y += dp(page.getYOffset());
                child.layout(x, y, x + w, y + h);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && !closing) {
                Rect hole = hole();
                if (hole.isEmpty() || hole.contains((int) event.getX(), (int) event.getY())
                        || config.outsideCancelable || dismissOnTouch) {
                    closing = true;
                    dismiss();
                }
            }
            return true;
        }
    }

    /**
     * 引导步骤切换的回调
     */
    public interface OnStepChangeListener {

        void onStepSkip();

        void onStepNext();
    }
}
