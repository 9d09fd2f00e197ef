/*
 * Sets the GraphicFragment button label to the inverse-action string; GraphicFragment.refreshLabel
 * posts it to the UI thread after an animation ends.
 */
package com.zentetec.symmo.fragments;

import com.zentetec.symmo.R;

class GraphicInverseTextRunnable implements Runnable {
  
  final GraphicFragment graphicFragment;
  
  GraphicInverseTextRunnable(GraphicFragment fragment) {
    graphicFragment = fragment;
  }
  
  @Override
  public void run() {
    graphicFragment.button.setText(graphicFragment.getString(R.string.graphic_action_inverse));
  }
}
