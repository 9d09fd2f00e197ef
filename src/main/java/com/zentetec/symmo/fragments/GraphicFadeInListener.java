/*
 * Copies each interpolated color from the fade-in animator started in
 * GraphicFragment.fadeInDuration onto the GL view background, moving from the invisible color to
 * white.
 */
package com.zentetec.symmo.fragments;

import android.animation.ValueAnimator;

class GraphicFadeInListener implements ValueAnimator.AnimatorUpdateListener {
  
  final GraphicFragment graphicFragment;
  
  GraphicFadeInListener(GraphicFragment fragment) {
    graphicFragment = fragment;
  }
  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    graphicFragment.glView.setBackgroundColor(
        (Integer) animation.getAnimatedValue());
  }
}
