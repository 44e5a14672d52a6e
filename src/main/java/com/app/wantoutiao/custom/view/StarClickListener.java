/*
 * The click handler attached to each clickable star of a StarRatingBar. It turns the tapped
 * child's index into a rating, applies it with setRating and reports it to the bar's listener when
 * one is set.
 */
package com.app.wantoutiao.custom.view;

import android.view.View;

class StarClickListener implements View.OnClickListener {
	
	final StarRatingBar starRatingBar;
	
	StarClickListener(StarRatingBar starratingbar)
    {
        starRatingBar = starratingbar;
    }

	@Override
	public void onClick(View v) {
		if (starRatingBar.halfStep) {
			// In half-step mode the parity of clickCount picks the value: even gives index+1, odd
			// gives index+0.5. clickCount starts at 1, so a first tap on child 2 gives 2.5.
			if (starRatingBar.clickCount % 2 == 0) {
				starRatingBar.setRating(starRatingBar.indexOfChild(v) + 1F);
			}
			else {
				starRatingBar.setRating(starRatingBar.indexOfChild(v) + 0.5F);
			}
			
			if (starRatingBar.ratingListener != null) {
				if (starRatingBar.clickCount % 2 == 0) {
					starRatingBar.ratingListener.onRatingChanged(starRatingBar.indexOfChild(v) + 1F);
					starRatingBar.clickCount++;
				}
				else {
					starRatingBar.ratingListener.onRatingChanged(starRatingBar.indexOfChild(v) + 0.5F);
					starRatingBar.clickCount++;
				}
			}
		} else {
			starRatingBar.setRating(starRatingBar.indexOfChild(v) + 1F);
			if (starRatingBar.ratingListener != null) {
				starRatingBar.ratingListener.onRatingChanged(starRatingBar.indexOfChild(v) + 1F);
			}
		}
	}
	
}
