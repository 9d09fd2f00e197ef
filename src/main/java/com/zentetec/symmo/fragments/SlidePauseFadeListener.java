/*
 * Update listener that sets the slide fragment's GL view background to each animated color value.
 */
package com.zentetec.symmo.fragments;

import android.animation.ValueAnimator;

class SlidePauseFadeListener implements ValueAnimator.AnimatorUpdateListener {
  
  final SlideFragment slideFragment;
  
  SlidePauseFadeListener(SlideFragment fragment) {
    slideFragment = fragment;
  }
  
  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The animated value must be an Integer, or this cast throws.
    slideFragment.glView.setBackgroundColor(
        (Integer) animation.getAnimatedValue());
  }
}
