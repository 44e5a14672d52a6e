/*
 * Lets the user close an activity by dragging its content to the right. attachToActivity moves the
 * decor view's child into this layout and puts the layout in its place. A rightward move past the
 * touch slop, with little vertical travel, is then intercepted and scrolls the content. On
 * release, a Scroller either slides the content out and calls onBackPressed, or slides it back.
 * Touches over a ViewPager start the gesture only when that pager shows its first page.
 */
package com.app.wantoutiao.custom.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.app.wantoutiao.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 水平滑动返回的容器，在Activity中使用时，
 * 请通过attachToActivity方法关联到相应的activity
 * 
 */
public class SwipeBackLayout extends FrameLayout {

	/**
	 * Release threshold is scrollX at most -width/8. Example: width 1080 gives -135, so a drag of
	 * more than 135 px right closes the activity.
	 */
	private static final int DRAG_THRESHOLD_DIVISOR = 8;

	private int touchSlop;

	/**
	 * Raw screen coordinates: downX and downY come from ACTION_DOWN, and lastX is the previous
	 * move's x, used for per-move deltas.
	 */
	private int downX;
	private int downY;
	private int lastX;

	// 整个容器的宽度
	private int width;

	private Scroller scroller;

	/**
	 * Set on ACTION_UP and read in computeScroll once the scroll animation ends.
	 */
	private boolean shouldFinish;

	private Activity activity;

	/**
	 * This is the parent of the moved content, which by then is this layout itself, so drags
	 * scroll this layout's children.
	 */
	private View contentView;

	private Drawable shadowDrawable;

	private boolean dragging;

	/**
	 * Filled by collectViewPagers on layout changes and searched on every intercepted event.
	 */
	private List<ViewPager> viewPagers = new LinkedList<ViewPager>();

	// 构造器
	public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
		shadowDrawable = getResources().getDrawable(R.drawable.shadow_left);
	}

	// 构造器
	public SwipeBackLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	// 本容器关联到指定的Activity
	public void attachToActivity(Activity activity) {
		this.activity = activity;

		// The theme's window background id is applied to the moved content. The id is 0 if the
		// theme has none, which clears the background.
		TypedArray a = activity.getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowBackground });
		int background = a.getResourceId(0, 0);
		a.recycle();

		// The order matters: the content must already be a child of this layout before
		// bindContentView takes its parent, and this layout joins the decor view last.
		ViewGroup dv = (ViewGroup) activity.getWindow().getDecorView();
		ViewGroup oldContent = (ViewGroup) dv.getChildAt(0);
		oldContent.setBackgroundResource(background);
		dv.removeView(oldContent);
		addView(oldContent);

		bindContentView(oldContent);

		dv.addView(this);
	}

	// 绑定可拖动的view（传入view的父容器）
	private void bindContentView(View contentView) {
		this.contentView = (View) contentView.getParent();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Over a pager on page 0, or over no pager, the same rule applies: a move more than
		// touchSlop right with less than touchSlop vertical drift is intercepted. Example: slop
		// 16, x from 100 to 120, y drift 5 intercepts.
		ViewPager targetViewPager = findTouchedViewPager(this.viewPagers, ev);
		if (targetViewPager != null) {
			if (targetViewPager.getCurrentItem() == 0)
			{
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = lastX = (int) ev.getRawX();
					downY = (int) ev.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					if (((int) ev.getRawX()) - downX > touchSlop && Math.abs(((int) ev.getRawY()) - downY) < touchSlop) {
						return true;
					}
					break;
				default:
					break;
				}
			} else {
				return super.onInterceptTouchEvent(ev);
			}
		}
		else {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = (int) ev.getRawX();
				downY = (int) ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (((int) ev.getRawX()) - downX > touchSlop && Math.abs(((int) ev.getRawY()) - downY) < touchSlop) {
					return true;
				}
				break;
			default:
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true so the rest of the gesture keeps arriving here.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		
		case MotionEvent.ACTION_MOVE:
			// deltaX is negative on a rightward move. Example: lastX 200 and x 230 give
			// scrollBy(-30), moving the content 30 px right.
			int x = (int) event.getRawX();
			int deltaX = lastX - x;
			lastX = x;
			
			if (x - downX > touchSlop
					&& Math.abs(((int) event.getRawY()) - downY) < touchSlop) {
				dragging = true;
			}

			// Scrolling happens only while the finger is at or right of where it went down.
			if (x - downX >= 0 && dragging) {
				contentView.scrollBy(deltaX, 0);
			}
			
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			if (contentView.getScrollX() <= -width / DRAG_THRESHOLD_DIVISOR) {
				shouldFinish = true;
				animateOut();
			} else {
				animateBack();
				shouldFinish = false;
			}
			default:
				break;
			
		}
		
		return true;
	}
	
	/**
	 * Recurses through nested groups but not into a ViewPager, so pagers inside pagers are not
	 * collected.
	 */
	private void collectViewPagers(List<ViewPager> viewPagers, ViewGroup vg) {
		int childCount = vg.getChildCount();
		View childAt;
		for(int i = 0; i < childCount; i++) {
			childAt = vg.getChildAt(i);
			if (childAt instanceof ViewPager) {
				viewPagers.add((ViewPager) childAt);
			}
			else if (childAt instanceof ViewGroup) {
				collectViewPagers(viewPagers, (ViewGroup) childAt);
			}
		}
	}
	
	/**
	 * Both the pager rectangle and the event use screen coordinates, and the first pager
	 * containing the touch wins.
	 */
	private ViewPager findTouchedViewPager(List<ViewPager> viewPagers, MotionEvent event) {
		
		if (viewPagers != null && viewPagers.size() != 0) {
			Rect rect = new Rect();
			for(ViewPager viewPager: viewPagers) {
				int[] location = new int[2];
				viewPager.getLocationOnScreen(location);
				rect.set(location[0], location[1], location[0] + viewPager.getWidth(),
						location[1] + viewPager.getHeight());
				if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
					return viewPager;
				}
			}
			return null;
		}
		return null;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		if (changed) {
			width = getWidth(); 
			collectViewPagers(viewPagers, this);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// draw shadow
		if (shadowDrawable != null && contentView != null) {
			int left = contentView.getLeft()
					- shadowDrawable.getIntrinsicWidth();
			int top = contentView.getTop();
			int right = left + shadowDrawable.getIntrinsicWidth();
			int bottom = contentView.getBottom();
			shadowDrawable.setBounds(left, top, right, bottom);
			shadowDrawable.draw(canvas);
		}

	}

	private void animateOut() {
		// Example: width 1080 and scrollX -200 give w 880. The scroll goes by -879 over 880 ms and
		// ends at -1079; the duration in ms equals the distance in px.
		int w = width + contentView.getScrollX();
		scroller.startScroll(contentView.getScrollX(), 0, -w + 1, 0, Math.abs(w));
		postInvalidate();
	}

	/**
	 * Scrolls by -scrollX back to 0; example: scrollX -200 moves by +200 over 200 ms.
	 */
	private void animateBack() {
		int dx = contentView.getScrollX();
		scroller.startScroll(contentView.getScrollX(), 0, -dx, 0, Math.abs(dx));
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		// Called during drawing; each postInvalidate requests the next frame until the Scroller
		// finishes.
		if (scroller.computeScrollOffset()) {
			contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			if (scroller.isFinished()) {
				// Needs attachToActivity to have been called, since this uses the stored activity.
				if (shouldFinish) {
					activity.onBackPressed();
				}
			}
		}
	}

}
