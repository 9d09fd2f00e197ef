/*
 * Pauses the GraphicFragment GL view when the pause fade started in onPause finishes, so rendering
 * stops only after the background has turned white.
 */
package com.zentetec.symmo.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GraphicPauseEndListener extends AnimatorListenerAdapter {
  
  final GraphicFragment graphicFragment;
  
  GraphicPauseEndListener(GraphicFragment fragment) {
    graphicFragment = fragment;
  }
  
  @Override
  public void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    graphicFragment.glView.onPause();
  }
  
}
