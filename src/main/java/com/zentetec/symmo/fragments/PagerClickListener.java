/*
 * Click listener that PagerFragment sets on the page indicator; its onClick body is empty, so a
 * click on the indicator triggers no action.
 */
package com.zentetec.symmo.fragments;

import android.view.View;

class PagerClickListener implements View.OnClickListener {
  
  final PagerFragment fragment;
  
  PagerClickListener(PagerFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View v) {
  }
  
}
