/*
 * Runnable that relabels the slide fragment's button with the inverse action string from
 * resources.
 */
package com.zentetec.symmo.fragments;

import com.zentetec.symmo.R;

class SlideInverseTextRunnable implements Runnable {
  
  final SlideFragment slideFragment;
  
  SlideInverseTextRunnable(SlideFragment fragment) {
    slideFragment = fragment;
  }
  
  @Override
  public void run() {
    // Fragment.getString needs the fragment attached to an activity.
    slideFragment.button.setText(slideFragment.getString(R.string.graphic_action_inverse));
  }
}
