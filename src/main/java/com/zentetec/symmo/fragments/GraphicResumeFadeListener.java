/*
 * Copies each interpolated color of the resume fade started in GraphicFragment.onResume, from
 * white to invisible, onto the GL view background.
 */
package com.zentetec.symmo.fragments;

import android.animation.ValueAnimator;

class GraphicResumeFadeListener implements ValueAnimator.AnimatorUpdateListener {
  
  final GraphicFragment graphicFragment;
  
  GraphicResumeFadeListener(GraphicFragment fragment) {
    graphicFragment = fragment;
  }
  
  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    graphicFragment.glView.setBackgroundColor(
        (Integer) animation.getAnimatedValue());
  }
}
