/*
 * Handles the GraphicFragment play/pause button by toggling the renderer's pause state and then
 * relabeling the button.
 */
package com.zentetec.symmo.fragments;

import android.util.Log;
import android.view.View;

import com.zentetec.symmo.R;

class GraphicPlayPauseListener implements View.OnClickListener {
  
  final GraphicFragment graphicFragment;
  
  GraphicPlayPauseListener(GraphicFragment fragment) {
    graphicFragment = fragment;
  }
  
  @Override
  public void onClick(View v) {
    graphicFragment.renderer.togglePause();
    
    // The old text is only logged. The new label is chosen from isPaused after the toggle: paused
    // shows the resume action, and running shows the pause action.
    String t = graphicFragment.button.getText().toString();
    Log.e(graphicFragment.logTag, t);
    
    if (graphicFragment.renderer.isPaused()) {
      graphicFragment.button.setText(graphicFragment.getString(R.string.graphic_action_resume));
    } else {
      graphicFragment.button.setText(graphicFragment.getString(R.string.graphic_action_pause));
    }
  }
  
}
