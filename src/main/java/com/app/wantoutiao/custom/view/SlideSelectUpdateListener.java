/*
 * An animator callback that slides a SlideSelectView thumb: each frame sets thumbX to lastThumbX
 * minus the animated value, then redraws.
 */
package com.app.wantoutiao.custom.view;

import com.nineoldandroids.animation.ValueAnimator;

class SlideSelectUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final SlideSelectView slider;
	
	SlideSelectUpdateListener(SlideSelectView slideselectview)
    {
        slider = slideselectview;
    }
	
	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		float vx = (Float) animator.getAnimatedValue(); 
		slider.thumbX = slider.lastThumbX - vx;
		slider.invalidate();
	}

}
