/*
 * Builds a horizontal row of ImageView stars from XML attributes and shows a rating by giving each
 * star the full, half or empty drawable. The constructor adds the preselected stars first, then
 * starCount clickable stars. Child indices therefore count both groups, and StarClickListener
 * turns those indices into ratings. setRating clamps to the child count; setRatingAnimated clamps
 * to starCount and starts scale animations on some of the stars it changes. Size and spacing
 * values are only read by createStarView, which runs only in the constructor.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.wantoutiao.R;

import java.math.BigDecimal;

public class StarRatingBar extends LinearLayout {

	private Drawable halfStarDrawable;
	private Drawable fullStarDrawable;
	private Drawable emptyStarDrawable;

	private float starWidth;
	private float starHeight;
	
	private float width;

	private int starCount;
	private float starSpacing;
	private int initialSelected;
	private boolean initialEmpty = true;
	private boolean clickEnabled;
	
	/**
	 * halfStep, ratingListener and clickCount are package-private so StarClickListener can read
	 * and update them.
	 */
	boolean halfStep;
	
	OnRatingChangeListener ratingListener;

	public void setHalfStarDrawable(Drawable halfStarDrawable) {
		this.halfStarDrawable = halfStarDrawable;
	}

	public void setRatingListener(OnRatingChangeListener ratingListener) {
		this.ratingListener = ratingListener;
	}

	public void setClickEnabled(boolean clickEnabled) {
		this.clickEnabled = clickEnabled;
	}

	public void setHalfStep(boolean halfStep) {
		this.halfStep = halfStep;
	}

	public void setFullStarDrawable(Drawable fullStarDrawable) {
		this.fullStarDrawable = fullStarDrawable;
	}

	public void setEmptyStarDrawable(Drawable emptyStarDrawable) {
		this.emptyStarDrawable = emptyStarDrawable;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setStarWidth(float starWidth) {
		this.starWidth = starWidth;
	}

	public void setStarHeight(float starHeight) {
		this.starHeight = starHeight;
	}

	public void setStarCount(int starCount) {
		this.starCount = starCount;
	}

	public void setStarSpacing(float starSpacing) {
		this.starSpacing = starSpacing;
	}

	int clickCount = 1;

	public StarRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOrientation(LinearLayout.HORIZONTAL);

		// Attributes are read by index; the dimension defaults (120, 35, 35, 5) are raw pixel
		// values.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ad);
		halfStarDrawable = a.getDrawable(8);
		emptyStarDrawable = a.getDrawable(6);
		fullStarDrawable = a.getDrawable(7);
		width = a.getDimension(0, 120);
		starWidth = a.getDimension(1, 35);
		starHeight = a.getDimension(2, 35);
		starSpacing = a.getDimension(3, 5);
		starCount = a.getInteger(4, 5);
		initialSelected = a.getInteger(5, 0);
		clickEnabled = a.getBoolean(9, true);
		halfStep = a.getBoolean(10, false);
		
		// The preselected stars show the full drawable and get no click listener, so taps never
		// change them directly.
		for (int i = 0; i < initialSelected; i++) {
			ImageView iv = createStarView(context, false);
			addView(iv);
		}
		for (int i = 0; i < starCount; i++) {
			ImageView iv = createStarView(context, initialEmpty);
			if (clickEnabled) {
				iv.setOnClickListener(new StarClickListener(this));
			}
			addView(iv);
		}
	}

	/**
	 * Passing true shows emptyStarDrawable and false shows fullStarDrawable. The spacing is right
	 * padding inside the fixed star size, so it shrinks the image area.
	 */
	private ImageView createStarView(Context context, boolean full) {
		ImageView imgV = new ImageView(context);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(Math.round(starWidth),
				Math.round(starHeight));
		imgV.setLayoutParams(layoutParams);
		imgV.setPadding(0, 0, Math.round(starSpacing), 0);
		if (full) {
			imgV.setImageDrawable(emptyStarDrawable);
		} else {
			imgV.setImageDrawable(fullStarDrawable);
		}
		return imgV;
	}
	
	/**
	 * Example with 5 stars and 3.5: children 0 to 2 full, 3 half, 4 empty. Values above the number
	 * of stars, preselected ones included, are clamped. A negative value truncates to 0 with a
	 * negative fraction, so every star goes empty.
	 */
	public void setRating(float f) {
		if (f > getChildCount()) {
			f = getChildCount();
		}
		int actualRating = (int) f;
		
		// Going through Float.toString keeps the printed decimal, so 3.7 gives a fraction of
		// exactly 0.7. Any positive fraction shows a half star, so 3.1 turns child 3 half.
		BigDecimal b1 = new BigDecimal(Float.toString(f));
	    BigDecimal b2 = new BigDecimal(Integer.toString(actualRating));
	     
	    float x = b1.subtract(b2).floatValue();
		
	    float rating = actualRating > getChildCount() ? getChildCount() : actualRating;
	    
	    rating = rating < 0 ? 0 : rating;
	    
		for (int i = 0; i < rating; i++) {
			ImageView imgV = (ImageView) getChildAt(i);
			imgV.setImageDrawable(fullStarDrawable);
		}
		if (x > 0) {
			ImageView imgV = (ImageView) getChildAt(actualRating);
			imgV.setImageDrawable(halfStarDrawable);
			// Clearing from the last child down to rating+1 leaves the half star and the full
			// stars untouched.
			for (int i = getChildCount() - 1; i >= rating + 1; i--) {
				ImageView im = (ImageView) getChildAt(i);
				im.setImageDrawable(emptyStarDrawable);
			}
		}
		else {
			for (int i = getChildCount() - 1; i >= rating; i--) {
				ImageView im = (ImageView) getChildAt(i);
				im.setImageDrawable(emptyStarDrawable);
			}
		}
	}
	
	public void setRatingAnimated(float f) {
		int fullStars = (int) f;
		
		BigDecimal b1 = new BigDecimal(Float.toString(f));
        BigDecimal b2 = new BigDecimal(Integer.toString(fullStars));
         
        float x = b1.subtract(b2).floatValue();
        
        // Clamps to starCount rather than the child count, so preselected children shift which
        // stars this touches.
        float filledStars = fullStars > starCount ? starCount : fullStars;
        
        filledStars = filledStars < 0 ? 0F : filledStars;
        
        // No duration is set on these ScaleAnimations.
        for (int i = 0; i < filledStars; i++) {
			ImageView imgV = (ImageView) getChildAt(i);
			imgV.setImageDrawable(fullStarDrawable);
			ScaleAnimation an = new ScaleAnimation(0, 0, 1F, 1F);
			getChildAt(i).startAnimation(an);
		}
		if (x > 0) {
			ImageView imgV = (ImageView) getChildAt(fullStars);
			imgV.setImageDrawable(halfStarDrawable);
			for (int i = starCount - 1; i >= filledStars + 1; i--) {
				ImageView imgVEnd = (ImageView) getChildAt(i);
				imgVEnd.setImageDrawable(emptyStarDrawable);
				ScaleAnimation an = new ScaleAnimation(0, 0, 1F, 1F);
				getChildAt(i).startAnimation(an);
			}
		}
		else {
			for (int i = starCount - 1; i >= filledStars; i--) {
				ImageView imgVEnd = (ImageView) getChildAt(i);
				imgVEnd.setImageDrawable(emptyStarDrawable);
			}
		}
	}

	/**
	 * Receives the value a star tap produced, right after setRating applied it.
	 */
	public interface OnRatingChangeListener {
		public void onRatingChanged(float newRating);
	}

}
