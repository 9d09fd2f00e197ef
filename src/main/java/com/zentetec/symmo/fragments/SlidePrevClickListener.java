/*
 * Left-arrow handler: resets the renderer's animation and steps back one page, wrapping from the
 * first page to the last, then calls refreshSlide for the new page.
 */
package com.zentetec.symmo.fragments;

import android.view.View;

class SlidePrevClickListener implements View.OnClickListener {
  
  final SlideFragment slideFragment;
  
  SlidePrevClickListener(SlideFragment fragment) {
    slideFragment = fragment;
  }
  
  @Override
  public void onClick(View v) {
    slideFragment.renderer.resetAnimation();
    slideFragment.previousPage();
    slideFragment.refreshSlide();
  }
  
}
