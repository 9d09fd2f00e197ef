/*
 * Holds the page state shared by the animation fragments. setupPager builds a new adapter and
 * NonSwipeViewPager and binds the indicator to them, while setPage, goToPage, nextPage and
 * previousPage work against the adapter's page count, with wrap-around. onAttach casts the hosting
 * activity to ResultCallback for notifyHost and refreshHost, and loadImage casts it to
 * ImageController to fetch bitmaps for the background BitmapRenderer. Subclasses assign
 * imageGlView, backgroundRenderer and button, override the playback and fade hooks, and call
 * initWithIndicator from their onActivityCreated.
 */
package com.zentetec.symmo.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.zentetec.symmo.adapter.PlaceholderPagerAdapter;
import com.zentetec.symmo.controllers.ImageController;
import com.zentetec.symmo.miscellanous.NonSwipeViewPager;
import com.zentetec.symmo.miscellanous.ResultCallback;
import com.zentetec.symmo.render.BitmapRenderer;
import com.viewpagerindicator.LinePageIndicator;

/**
 * Base class for the 3D animation fragments.
 * 
 * The fragment shows an OpenGL scene, a background image view and a pager
 * whose pages are selected through a line indicator.
 */
public class PagerFragment extends Fragment {
  
  /**
   * Taken from the runtime class, so log lines from a subclass carry the subclass name.
   */
  String logTag = getClass().getSimpleName();
  
  private LinePageIndicator _indicator = null;
  private PlaceholderPagerAdapter _pagerAdapter;
  /**
   * Built in code by setupPager rather than looked up in the layout; the indicator is bound to it.
   */
  private NonSwipeViewPager _viewPager;
  
  /**
   * Both stay null until a subclass assigns them; loadImage, hideContent, showContent and the
   * lifecycle hooks check for null first.
   */
  protected BitmapRenderer backgroundRenderer = null;
  protected GLSurfaceView imageGlView = null;
  
  /**
   * Set by SlideFragment.ensureSetup after its first pager setup.
   */
  protected boolean initialized = false;
  protected boolean visible = false;
  /**
   * Assigned by subclasses; enableButton and disableButton do nothing while it is null.
   */
  protected Button button = null;
  
  /**
   * Binds the indicator to the pager that _viewPager holds at this moment, so it must follow pager
   * creation in setupPager. The touch and click listeners attached here consume no events.
   */
  private void setupIndicator(LinePageIndicator indicator) {
    _indicator = indicator;
    _indicator.setViewPager(_viewPager);
    _indicator.setOnTouchListener(new PagerTouchListener(this));
    _indicator.setOnClickListener(new PagerClickListener(this));
  }
  
  /**
   * Re-enables the button and hides the background image view; showContent does the reverse. The
   * subclass overrides call these methods.
   */
  public void hideContent() {
    enableButton();
    if (imageGlView != null) {
      imageGlView.setVisibility(View.INVISIBLE);
    }
  }
  
  public void showContent() {
    disableButton();
    if (imageGlView != null) {
      imageGlView.setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * Empty hook; GraphicFragment and SlideFragment each override beginPlayback, restartPlayback,
   * both fade durations and refreshLabel.
   */
  public void beginPlayback() {
    
  }
  
  public void restartPlayback() {
    
  }
  
  /**
   * The base version starts no animation and only reports 300 ms.
   */
  public int fadeOutDuration() {
    return 300;
  }
  
  public int fadeInDuration() {
    return 300;
  }
  
  public void refreshLabel() {
    
  }
  
  /**
   * Called by the renderers, on the GL thread, when an animation has run its time.
   */
  public void onAnimationEnd() {
    // The refreshLabel overrides post their work with runOnUiThread because this method runs on
    // the GL thread.
    refreshLabel();
  }
  
  public void enableButton() {
    if (button != null) {
      button.setEnabled(true);
      button.setClickable(true);
    }
  }
  
  public void disableButton() {
    if (button != null) {
      button.setEnabled(false);
      button.setClickable(false);
    }
  }
  
  /**
   * Wraps past the last page: with 3 pages, page 2 goes to 0 and page 0 goes to 1. With zero
   * pages, count - 1 is -1, so the method asks for page 1, which goToPage ignores.
   */
  protected void nextPage() {
    int current = _viewPager.getCurrentItem();
    int count = _pagerAdapter.getCount();
    
    boolean lastFrame = (current == count - 1);
    if (lastFrame) {
      goToPage(0);
    } else {
      goToPage(current + 1);
    }
  }
  
  /**
   * Wraps before the first page: with 3 pages, page 0 goes to 2 and page 2 goes to 1.
   */
  protected void previousPage() {
    int current = _viewPager.getCurrentItem();
    
    boolean firstFrame = (current == 0);
    if (firstFrame) {
      int count = _pagerAdapter.getCount();
      goToPage(count - 1);
    } else {
      goToPage(current - 1);
    }
  }
  
  /**
   * Needs setupPager to have run, since _pagerAdapter is null before then.
   */
  protected int pageCount() {
    return _pagerAdapter.getCount();
  }
  
  /**
   * Unlike pageCount, this can be called before setupPager and reports 0 while no pager exists.
   */
  protected int currentPage() {
    if (_viewPager == null) {
      return 0;
    }
    
    return _viewPager.getCurrentItem();
  }
  
  /**
   * Needs onAttach to have stored host.
   */
  protected void refreshHost() {
    host.onFinished();
  }
  
  private ResultCallback host;
  
  @Override
  public void onAttach(Activity aActivity) {
    super.onAttach(aActivity);
    // Throws ClassCastException if the activity does not implement ResultCallback.
    host = (ResultCallback) getActivity();
  }
  
  /**
   * Calls the superclass onActivityCreated(Bundle) and sets up the pager with the given
   * indicator.
   */
  public void initWithIndicator(Bundle savedInstanceState, LinePageIndicator indicator) {
    // Subclass onActivityCreated overrides call this method instead of super, so this is how they
    // reach Fragment.onActivityCreated.
    super.onActivityCreated(savedInstanceState);
    setupPager(indicator);
  }
  
  /**
   * Each call replaces the adapter and the pager with new ones, so the page position starts over;
   * callers then size the pager with setPage.
   */
  protected void setupPager(LinePageIndicator indicator) {
    _pagerAdapter = new PlaceholderPagerAdapter(getActivity().getSupportFragmentManager());
    _viewPager = new NonSwipeViewPager(getActivity());
    _viewPager.setAdapter(_pagerAdapter);
    
    setupIndicator(indicator);
  }
  
  /**
   * Does nothing when there is no background renderer. Otherwise it asks the activity, cast to
   * ImageController, for the bitmap by file name and gives it to the renderer. A null result
   * leaves the previous bitmap in place.
   */
  protected void loadImage(String filename) {
    if (backgroundRenderer != null) {
      String loc = "http://203.0.113.10:8080/" + filename;
      Log.e(logTag, loc);
      
      ImageController c = (ImageController) getActivity();
      Bitmap bm = c.loadBitmap(filename);
      if (bm != null) {
        backgroundRenderer.setBitmap(bm);
      }
    }
  }
  
  protected void setPage(int page) {
    // Sets the page count and returns to the first page.
    if (_indicator != null) {
      // The argument becomes the page count: setPage(3), for example, gives three pages with the
      // indicator on the first. Nothing happens before setupIndicator has stored an indicator.
      _pagerAdapter.setCount(page);
      _indicator.setCurrentItem(0);
      _indicator.notifyDataSetChanged();
    }
  }
  
  /**
   * Passes a label to the host; needs onAttach to have run.
   */
  protected void notifyHost(String aLabel) {
    host.onResult(aLabel); 
  }
  
  /**
   * Moves the indicator and ignores any page at or above the adapter count, as well as any call
   * made before an indicator exists.
   */
  protected void goToPage(int page) {
    if (_indicator != null) {
      if (page < _pagerAdapter.getCount())
      _indicator.setCurrentItem(page);
    }
  }
  
  @Override
  public void onResume() {
    super.onResume();
    
    // The subclasses assign backgroundRenderer together with imageGlView, so checking imageGlView
    // covers both. The texture is reloaded because the GL context can be lost while the view is
    // paused.
    if (imageGlView != null) {
      imageGlView.onResume();
      backgroundRenderer.reloadTexture();
    }
  }
  
  @Override
  public void onPause() {
    super.onPause();
    
    if (imageGlView != null) {
      imageGlView.onPause();
    }
  }
}
