/*
 * Copies each interpolated color of the pause fade, from invisible to white, onto the GL view
 * background while GraphicFragment is pausing.
 */
package com.zentetec.symmo.fragments;

import android.animation.ValueAnimator;

class GraphicPauseFadeListener implements ValueAnimator.AnimatorUpdateListener {
  
  final GraphicFragment graphicFragment;
  
  GraphicPauseFadeListener(GraphicFragment fragment) {
    graphicFragment = fragment;
  }
  
  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    graphicFragment.glView.setBackgroundColor(
        (Integer) animation.getAnimatedValue());
  }
}
