/*
 * Cross-fades the first two children of a frame layout by animating their alpha in opposite
 * directions. Each crossFade cancels any running animator, shows both children, sets starting
 * alphas from firstVisible, starts a new animator and then flips the flag. The frame listener
 * reads the field when each frame arrives, so frames after the flip use the new value: a call made
 * while firstVisible is true moves child 0 toward transparent and child 1 toward opaque.
 */
package com.pridebex.whatson.statistics.ui.common.view.crossfadeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Cross fade between layouts
 */
public class CrossFadeView extends FrameLayout {

	public boolean firstVisible = true;
	public ValueAnimator animator;

	public CrossFadeView(Context context) {
		this(context, null);
	}

	public CrossFadeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CrossFadeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void crossFade(long duration) {
		if (animator != null) {
			animator.cancel();
		}
		getChildAt(0).setVisibility(VISIBLE);
		getChildAt(1).setVisibility(VISIBLE);
		if (getChildCount() == 2) {
			if (firstVisible) {
				getChildAt(0).setAlpha(1);
				getChildAt(1).setAlpha(0);
			} else {
				getChildAt(0).setAlpha(0);
				getChildAt(1).setAlpha(1);
			}
		}

		// ratio runs from 0 to 1; at 0.25, once firstVisible has flipped to false, child 0 has
		// alpha 0.75 and child 1 has alpha 0.25.
		animator = ValueAnimator.ofFloat(0, 1).setDuration(duration);
		animator.addUpdateListener((ValueAnimator animation) -> {
			float ratio = (float) animation.getAnimatedValue();
			if (firstVisible) {
				getChildAt(0).setAlpha(ratio);
				getChildAt(1).setAlpha(1 - ratio);
			} else {
				getChildAt(0).setAlpha(1 - ratio);
				getChildAt(1).setAlpha(ratio);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
			}
		});
		animator.start();
		firstVisible = !firstVisible;
	}
}
