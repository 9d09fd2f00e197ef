/*
 * Copies each interpolated color of the resume fade started in SlideFragment.onResume, from white
 * to invisible, onto the scene view's background.
 */
package com.zentetec.symmo.fragments;

import android.animation.ValueAnimator;

class SlideResumeFadeListener implements ValueAnimator.AnimatorUpdateListener {
  
  final SlideFragment slideFragment;
  
  SlideResumeFadeListener(SlideFragment fragment) {
    slideFragment = fragment;
  }
  
  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    slideFragment.glView.setBackgroundColor(
        (Integer) animation.getAnimatedValue());
  }
}
