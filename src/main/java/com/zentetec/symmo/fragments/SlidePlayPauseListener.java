/*
 * Middle-button handler for SlideFragment: toggles the renderer's pause state, then shows the
 * resume action when paused and the pause action otherwise.
 */
package com.zentetec.symmo.fragments;

import android.util.Log;
import android.view.View;

import com.zentetec.symmo.R;

class SlidePlayPauseListener implements View.OnClickListener {
  
  final SlideFragment slideFragment;
  
  SlidePlayPauseListener(SlideFragment fragment) {
    slideFragment = fragment;
  }
  
  @Override
  public void onClick(View v) {
    slideFragment.renderer.togglePause();
    
    // The old text is only logged; the new label comes from isPaused after the toggle.
    String t = slideFragment.button.getText().toString();
    Log.e(slideFragment.logTag, t);
    
    if (slideFragment.renderer.isPaused()) {
      slideFragment.button.setText(slideFragment.getString(R.string.graphic_action_resume));
    } else {
      slideFragment.button.setText(slideFragment.getString(R.string.graphic_action_pause));
    }
  }
  
}
