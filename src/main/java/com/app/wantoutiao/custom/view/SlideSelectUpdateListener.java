package com.app.wantoutiao.custom.view;

import com.b.a.af;

class SlideSelectUpdateListener implements af.b_2 {

	final SlideSelectView slider;
	
	SlideSelectUpdateListener(SlideSelectView slideselectview)
    {
        slider = slideselectview;
    }
	
	@Override
	public void onAnimationUpdate(af animator) {
		// The thumb sits at the last resting x minus the animated value; invalidate redraws it
		// there.
		float vx = (Float) animator.u(); 
		slider.thumbX = slider.lastThumbX - vx;
		slider.invalidate();
	}

}
