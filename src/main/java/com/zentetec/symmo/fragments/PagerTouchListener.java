/*
 * Touch listener for the page indicator that returns false for every event, so the indicator still
 * handles its own touches.
 */
package com.zentetec.symmo.fragments;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener {
  
  final PagerFragment fragment;
  
  PagerTouchListener(PagerFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return false;
  }
  
}
