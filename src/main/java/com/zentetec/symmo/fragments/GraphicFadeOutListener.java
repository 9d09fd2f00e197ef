/*
 * Copies each interpolated color from the fade-out animator started in
 * GraphicFragment.fadeOutDuration onto the GL view background, moving from white to the invisible
 * color.
 */
package com.zentetec.symmo.fragments;

import android.animation.ValueAnimator;

class GraphicFadeOutListener implements ValueAnimator.AnimatorUpdateListener {
  
  final GraphicFragment graphicFragment;
  
  GraphicFadeOutListener(GraphicFragment fragment) {
    graphicFragment = fragment;
  }
  
  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    graphicFragment.glView.setBackgroundColor(
        (Integer) animation.getAnimatedValue());
  }
}
