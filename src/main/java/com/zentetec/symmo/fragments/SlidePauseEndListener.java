/*
 * Pauses the slide fragment's GL view once an animation ends, so rendering stops only after the
 * last frame.
 */
package com.zentetec.symmo.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SlidePauseEndListener extends AnimatorListenerAdapter {
  
  final SlideFragment slideFragment;
  
  SlidePauseEndListener(SlideFragment fragment) {
    slideFragment = fragment;
  }
  
  @Override
  public void onAnimationEnd(Animator animator) {
    // The adapter's own hook does nothing.
    super.onAnimationEnd(animator);
    slideFragment.glView.onPause();
  }
  
}
