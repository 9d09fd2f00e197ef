/*
 * Right-arrow handler: resets the renderer's animation, moves to the next page with wrap-around,
 * then applies that page's operators and image through refreshSlide.
 */
package com.zentetec.symmo.fragments;

import android.view.View;

class SlideNextClickListener implements View.OnClickListener {
  
  final SlideFragment slideFragment;
  
  SlideNextClickListener(SlideFragment fragment) {
    slideFragment = fragment;
  }
  
  @Override
  public void onClick(View v) {
    slideFragment.renderer.resetAnimation();
    slideFragment.nextPage();
    slideFragment.refreshSlide();
  }
  
}
