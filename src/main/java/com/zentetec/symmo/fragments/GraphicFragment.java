/*
 * Shows the inversion step of the molecule held by BaseRenderer. The screen has an OpenGL scene, a
 * second GL view that draws a background bitmap, a pager and a play/pause button.
 * onActivityCreated wires the views, renderers and button. beginPlayback and restartPlayback then
 * load the page image, rebuild the pager with one page when the molecule has an inversion and zero
 * pages otherwise, and reset the animation. Color animators fade the scene background between
 * white and the invisible color on fade calls, resume and pause, and the package listener classes
 * read glView, renderer and button directly.
 */
package com.zentetec.symmo.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zentetec.symmo.R;
import com.zentetec.symmo.render.BaseRenderer;
import com.zentetec.symmo.render.BitmapRenderer;
import com.zentetec.symmo.render.ScaleRenderer;
import com.zentetec.symmo.symmetry.SymmetryMolecule;
import com.zentetec.symmo.touch.CameraTouchListener;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;

public class GraphicFragment extends PagerFragment {
  
  /**
   * Assigned by setupGl; the fade, pause-end and click listeners dereference it without a null
   * check.
   */
  GLSurfaceView glView;
  /**
   * ScaleRenderer on GLES 2 devices, a plain BaseRenderer otherwise; the touch and play/pause
   * listeners use this same instance.
   */
  BaseRenderer renderer;
  
  private void setupGl() {
    Activity activity = getActivity();
    glView = (GLSurfaceView) activity.findViewById(R.id.i_fragment_glview);

    ActivityManager manager = 
        (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
    ConfigurationInfo info = manager.getDeviceConfigurationInfo();
    // reqGlEsVersion packs the major version in the upper 16 bits and the minor version in the
    // lower 16 bits, so 0x20000 is 2.0 and any later version also passes.
    final boolean supportES2 = info.reqGlEsVersion >= 0x20000;
    if (supportES2) {
      // Request an OpenGL ES 2.0 compatible context
      renderer = new ScaleRenderer(this);
      glView.setEGLContextClientVersion(2);
      // Eight bits per RGBA channel, a 16-bit depth buffer and no stencil; with the alpha channel
      // and the transparent surface format, what lies beneath the view shows through where the
      // scene is transparent.
      glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
      glView.getHolder().setFormat(PixelFormat.TRANSPARENT);
      glView.setRenderer(renderer);
    } else {
      // Request an OpenGL ES 1 compatible context
      renderer = new BaseRenderer();
      glView.setEGLContextClientVersion(1);
      glView.setRenderer(renderer);
    }
    
    // The background view is set up the same way on both paths, and it is stored in base-class
    // fields so that PagerFragment.loadImage and the base lifecycle hooks can reach it.
    imageGlView = (GLSurfaceView) activity.findViewById(R.id.i_fragment_glview_img);
    backgroundRenderer = new BitmapRenderer();
    imageGlView.setRenderer(backgroundRenderer);
    
    // Registered after the branch so that it receives the renderer that was actually chosen.
    glView.setOnTouchListener(new CameraTouchListener(glView, renderer));
  }
  
  /**
   * Rebuilds the pager and sizes it from the molecule. With an inversion the pager gets one page
   * and the host receives the label "i". With no molecule, or no inversion, it gets zero pages.
   */
  private void setupPagerState() {
    LinePageIndicator indicator 
    = (LinePageIndicator) getActivity().findViewById(R.id.i_fragment_indicator);
    
    // setupPager creates a new adapter and a new pager on each call, so the page position starts
    // over.
    setupPager(indicator);
    
    SymmetryMolecule molecule = BaseRenderer.getMolecule();
    if (molecule != null && molecule.isInversion()) {
      setPage(1);
      notifyHost("i");
    } else {
      setPage(0);
    }
  }
  
  /**
   * The button is the inherited field, so the base enableButton and disableButton also act on it.
   */
  private void setupButton() {
    button = (Button) getActivity().findViewById(R.id.i_fragment_button);
    button.setOnClickListener(new GraphicPlayPauseListener(this));
  }
  
  /**
   * Example: an inversion gives one page, so the button is enabled. Zero pages disable it, so the
   * renderer cannot be toggled.
   */
  private void updateButtonState() {
    boolean enabled = pageCount() > 0;
    
    button.setClickable(enabled);
    button.setEnabled(enabled);
  }
  
  /**
   * The scene view is set visible before the base class re-enables the button and hides the
   * background image view.
   */
  @Override
  public void hideContent() {
    if (glView != null) {
      glView.setVisibility(View.VISIBLE);
    }
    
    super.hideContent();
  }
  
  /**
   * The base class disables the button and shows the background view first, then the scene view is
   * made invisible. A null glView, which is the case until onActivityCreated has run setupGl, is
   * only logged.
   */
  @Override
  public void showContent() {
    super.showContent();
    if (glView != null) {
      glView.setVisibility(View.INVISIBLE);
    } else {
      Log.e(logTag, "improper _inversionGLView empty");
    }
  }
  
  /**
   * The image is loaded before setupPagerState replaces the pager, so its index comes from the
   * page position of the existing pager.
   */
  @Override
  public void beginPlayback() {
    loadCurrentImage();
    setupPagerState();
    updateButtonState();
    
    // Unlike restartPlayback, the view is not reset; only the animation starts over.
    renderer.resetAnimation();
  }
  
  @Override
  public void restartPlayback() {
    loadCurrentImage();
    setupPagerState();
    updateButtonState();
    
    // resetView is static on BaseRenderer, so it acts at class level and not through this renderer
    // instance.
    BaseRenderer.resetView();
    renderer.resetAnimation();
  }
  
  @Override
  public int fadeOutDuration() {
    // Starts a 300 ms fade of the scene background from white to the invisible color and returns
    // the same 300. The two values must stay equal for the returned value to match the animation.
    Integer colorFrom = getResources().getColor(R.color.white);
    Integer colorTo = getResources().getColor(R.color.invisible);
    // ArgbEvaluator interpolates each channel separately, so the alpha moves between the two
    // resource colors as well as the color.
    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
    colorAnimation.addUpdateListener(new GraphicFadeOutListener(this));
    colorAnimation.setDuration(300).start();
    
    return 300;
  }
  
  @Override
  public int fadeInDuration() {
    // The reverse of fadeOutDuration: the background goes from invisible to white over the same
    // 300 ms.
    Integer colorFrom = getResources().getColor(R.color.invisible);
    Integer colorTo = getResources().getColor(R.color.white);
    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
    colorAnimation.addUpdateListener(new GraphicFadeInListener(this));
    colorAnimation.setDuration(300).start();
    
    return 300;
  }
  
  @Override
  public void refreshLabel() {
    // onAnimationEnd arrives on the GL thread, so the change to the button text is posted to the
    // UI thread, where views must be changed.
    getActivity().runOnUiThread(new GraphicInverseTextRunnable(this));
  }
  
  
  
  /**
   * Picks the inversion image whose index equals the current page. No molecule, an empty list or
   * an index past the end loads nothing. For example, with two images on page 1, images.get(1) is
   * loaded.
   */
  protected void loadCurrentImage() {
    SymmetryMolecule molecule = BaseRenderer.getMolecule();  
    if (molecule != null) {
      ArrayList<String> images = molecule.getInversionImages();
      int i = currentPage();
      
      if (images.size() != 0 && i < images.size()) {
        String image = images.get(i);
        loadImage(image);
      } 
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_i, null);
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // initWithIndicator makes the Fragment onActivityCreated call and builds a first pager.
    // updateButtonState below needs that pager for pageCount.
    super.initWithIndicator(savedInstanceState, 
        (LinePageIndicator) getActivity().findViewById(R.id.i_fragment_indicator));
    
    Log.e(logTag, "onActivityCreated");
    
    setupGl();
    setupButton();
    // Runs after setupButton has assigned button, which this method dereferences.
    updateButtonState();
  } //end onActivityCreated
  
  @Override
  public void onResume() {
    // The base class resumes the background view and reloads its texture first. Then the scene
    // view resumes and its background fades from white to invisible over 300 ms.
    super.onResume();
    
    if (glView != null) {
      glView.onResume();
      
      Integer colorFrom = getResources().getColor(R.color.white);
      Integer colorTo = getResources().getColor(R.color.invisible);
      ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
      colorAnimation.addUpdateListener(new GraphicResumeFadeListener(this));
      colorAnimation.setDuration(300).start();
    }
  }
  
  @Override
  public void onPause() {
    // The base class pauses the background view at once. The scene view keeps rendering while its
    // background fades to white and is paused by GraphicPauseEndListener only when the 300 ms fade
    // ends.
    super.onPause();
    
    if (glView != null) {
      Integer colorFrom = getResources().getColor(R.color.invisible);
      Integer colorTo = getResources().getColor(R.color.white);
      ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
      colorAnimation.addUpdateListener(new GraphicPauseFadeListener(this));
      // The end listener runs after the final update, so the last white frame is applied before
      // glView.onPause.
      colorAnimation.addListener(new GraphicPauseEndListener(this));
      colorAnimation.setDuration(300).start();
    }
  }
}
