/*
 * Steps through the improper rotations of the molecule held by BaseRenderer, with one pager page
 * per rotation and reflection pair. onActivityCreated sets up a TwistRenderer scene (or a plain
 * BaseRenderer without GLES 2), a background bitmap view, and left, right and middle buttons.
 * beginPlayback and restartPlayback make sure the pager exists, update the button states, reset
 * the animation and call refreshSlide. refreshSlide turns the current page's rotation and
 * reflection into renderer settings, reports the reflection's name to the host and loads the
 * page's image, while the fade, resume and pause animators recolor the scene background.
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
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.zentetec.symmo.R;
import com.zentetec.symmo.render.BaseRenderer;
import com.zentetec.symmo.render.BitmapRenderer;
import com.zentetec.symmo.render.TwistRenderer;
import com.zentetec.symmo.symmetry.Reflection;
import com.zentetec.symmo.symmetry.Rotation;
import com.zentetec.symmo.symmetry.SymmetryMolecule;
import com.zentetec.symmo.touch.CameraTouchListener;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;

public class SlideFragment extends PagerFragment {
  
  /**
   * The arrow buttons for the previous and next page; the middle play/pause button is kept in the
   * inherited button field.
   */
  ImageButton _leftButton, _rightButton;
  
  GLSurfaceView glView;
  /**
   * TwistRenderer when GLES 2 is available; the arrow and play/pause listeners call into this
   * instance.
   */
  BaseRenderer renderer; 
  
  private void setupGl() {
    Activity activity = getActivity();
    glView = (GLSurfaceView) activity.findViewById(R.id.s_fragment_glview);
    
    // Check if the system supports OpenGL ES 2.0.
    ActivityManager activityManager = 
        (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
    ConfigurationInfo configurationInfo = 
        activityManager.getDeviceConfigurationInfo();
    // The same check as in GraphicFragment: reqGlEsVersion holds the major version in its upper 16
    // bits, so 0x20000 or more means 2.0 or later.
    final boolean supportsEs2 = 
        configurationInfo.reqGlEsVersion >= 0x20000;
    if (supportsEs2) {
        // Request an OpenGL ES 2.0 compatible context
        renderer = new TwistRenderer(this);
        glView.setEGLContextClientVersion(2);
        // RGBA at 8 bits per channel with a 16-bit depth buffer. The alpha channel and the
        // transparent surface format let what lies beneath show through transparent parts of the
        // scene.
        glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        glView.setRenderer(renderer);
    } else {
        // Request an OpenGL ES 1 compatible context
        renderer = new BaseRenderer();
        glView.setEGLContextClientVersion(1);
        glView.setRenderer(renderer);
    }
    
    // Stored in base-class fields that loadImage and the base lifecycle hooks use.
    imageGlView = (GLSurfaceView) activity.findViewById(R.id.s_fragment_glview_img);
    backgroundRenderer = new BitmapRenderer();
    imageGlView.setRenderer(backgroundRenderer);
    
    // Registered after the branch so that it receives the renderer that was actually chosen.
    glView.setOnTouchListener(new CameraTouchListener(glView, renderer));
  }
  
  /**
   * Rebuilds the pager and gives it one page per improper rotation. With no molecule, the new
   * pager keeps the adapter's initial count.
   */
  private void setupIndicatorPage() {
    LinePageIndicator indicator 
        = (LinePageIndicator) getActivity().findViewById(R.id.s_fragment_indicator);
    
    setupPager(indicator);
    
    SymmetryMolecule molecule = BaseRenderer.getMolecule();
    if (molecule != null) {
      // Example: a molecule with 4 improper rotations gets pages 0 to 3, with the indicator on
      // page 0.
      setPage(molecule.getImproperRotationCount());
    }
  }
  
  /**
   * Runs the same setup at most once per instance, so later playback keeps the current page. onActivityCreated()
   * calls setupIndicatorPage without setting initialized, so the first playback rebuilds the pager
   * once more.
   */
  void ensureSetup() {
    if (!initialized) {
      // first time init
      LinePageIndicator indicator 
          = (LinePageIndicator) getActivity().findViewById(R.id.s_fragment_indicator);
      
      setupPager(indicator);
      
      SymmetryMolecule molecule = BaseRenderer.getMolecule();
      if (molecule != null) {
        setPage(molecule.getImproperRotationCount());
      }
      
      initialized = true;
    }
  }
  
  /**
   * The middle button goes into the inherited button field, so the base enableButton and
   * disableButton act on it but not on the arrows.
   */
  private void setupButtons() {
    Activity activity = getActivity();
    
    _leftButton = 
        (ImageButton) activity.findViewById(R.id.s_fragment_left_button);
    _rightButton = 
        (ImageButton) activity.findViewById(R.id.s_fragment_right_button);
    button = 
        (Button) activity.findViewById(R.id.s_fragment_middle_button);
    
    _leftButton.setOnClickListener(new SlidePrevClickListener(this));
    _rightButton.setOnClickListener(new SlideNextClickListener(this));
    button.setOnClickListener(new SlidePlayPauseListener(this));
  }
  
  /**
   * The arrows need at least two pages, because with one page nextPage and previousPage both land
   * on page 0. Play/pause needs at least one page. Example: 1 page turns the arrows off and the
   * middle button on; 0 pages turn all three off.
   */
  void updateButtons() {
    boolean enabled = pageCount() > 1;
    
    _leftButton.setClickable(enabled);
    _leftButton.setEnabled(enabled);
    
    _rightButton.setClickable(enabled);
    _rightButton.setEnabled(enabled);
    
    enabled = pageCount() > 0;
    
    button.setClickable(enabled);
    button.setEnabled(enabled);
  }
  
  /**
   * Applies the operator pair of the current page. The rotation's x, y, z, azimuth, elevation and
   * angle go to setRotation. The reflection's azimuth, elevation and full-reflection flag go to
   * setOrientation, with a fixed 0 as the first value.
   */
  void refreshSlide() {
    SymmetryMolecule molecule = BaseRenderer.getMolecule();
    // The page count guards the lookup: with no pages, getImproperRotation is not called and the
    // host is not notified.
    if (molecule != null && pageCount() > 0) {
      Pair<Rotation, Reflection> operators 
        = molecule.getImproperRotation(currentPage());
      
      Rotation rotation = operators.first;
      
      renderer.setRotation(rotation.getX(), 
                     rotation.getY(), 
                     rotation.getZ(), 
                     rotation.getAzimuth(), 
                     rotation.getElevation(), 
                     rotation.getAngle());
      
      Reflection reflection = operators.second;
      renderer.setOrientation(0.0f, 
                    reflection.getAzimuth(), 
                    reflection.getElevation(), 
                    reflection.isFullReflection());
      
      // The host receives the reflection's name as the label for this step.
      notifyHost(reflection.getName());
    }
    
    // The image is loaded even when there are no pages, using whatever index currentPage reports.
    if (molecule != null) {
      loadPageImage(molecule.getImproperRotationImages());
    }
  }
  
  /**
   * An index past the end of the list is skipped.
   */
  protected void loadPageImage(ArrayList<String> images) {
    int i = currentPage();
    // Example: with three images on page 1, images.get(1) is loaded; an empty list loads nothing.
    if (images.size() != 0 && i < images.size()) {
      loadImage(images.get(i));
    }
  }
  
  /**
   * The scene view is set visible first, then the base class re-enables the middle button and
   * hides the background view; the arrows are left as they are.
   */
  @Override
  public void hideContent() {
    if (glView != null) {
      glView.setVisibility(View.VISIBLE);
    }
    
    super.hideContent();
  }
  
  /**
   * The base class disables the middle button and shows the background view, then the scene view
   * goes invisible. A null glView, as before setupGl has run, is only logged.
   */
  @Override
  public void showContent() {
    super.showContent();
    
    if (glView != null) {
      Log.e(this.logTag, "improper switched");
      glView.setVisibility(View.INVISIBLE);
    } else {
      Log.e(logTag, "improper _improperInversionGLView empty");
    }
  }
  
  /**
   * ensureSetup builds the pager on its first call only. updateButtons follows it so it sees the
   * page count, and refreshSlide applies the current page to the renderer after the animation
   * reset.
   */
  @Override
  public void beginPlayback() {
    ensureSetup();
    
    updateButtons();
    renderer.resetAnimation();
    refreshSlide();
  }
  
  /**
   * The same steps as beginPlayback, plus the static BaseRenderer.resetView before the animation
   * reset.
   */
  @Override
  public void restartPlayback() {
    ensureSetup();
    
    updateButtons();
    BaseRenderer.resetView();
    renderer.resetAnimation();
    refreshSlide();
  }
  
  @Override
  public int fadeOutDuration() {
    // Starts a 300 ms fade of the scene background from white to invisible and returns the same
    // 300. The two values must stay equal for the returned value to match the animation.
    Integer colorFrom = getResources().getColor(R.color.white);
    Integer colorTo = getResources().getColor(R.color.invisible);
    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
    colorAnimation.addUpdateListener(new SlideFadeOutListener(this));
    colorAnimation.setDuration(300).start();
    
    return 300;
  }
  
  @Override
  public int fadeInDuration() {
    // The reverse of fadeOutDuration: the background goes from invisible to white over 300 ms.
    Integer colorFrom = getResources().getColor(R.color.invisible);
    Integer colorTo = getResources().getColor(R.color.white);
    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
    colorAnimation.addUpdateListener(new SlideFadeInListener(this));
    colorAnimation.setDuration(300).start();
    
    return 300;
  }
  
  @Override
  public void refreshLabel() {
    // This is called from onAnimationEnd on the GL thread, so the label work is posted to the UI
    // thread.
    getActivity().runOnUiThread(new SlideInverseTextRunnable(this));
  }
  
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_s, null);
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // initWithIndicator makes the Fragment onActivityCreated call and builds a first pager, which
    // setupIndicatorPage replaces right after.
    super.initWithIndicator(savedInstanceState, 
        (LinePageIndicator) getActivity().findViewById(R.id.s_fragment_indicator));
    
    Log.e(logTag, "onActivityCreated");
    
    // Order matters: setupButtons assigns the buttons and setupIndicatorPage sets the page count
    // before updateButtons reads both.
    setupGl();
    setupButtons();
    setupIndicatorPage();
    updateButtons();
  }
  
  @Override
  public void onResume() {
    // The base class resumes the background view and reloads its texture. Then the scene view
    // resumes and its background fades from white to invisible over 300 ms.
    super.onResume();
    
    if (glView != null) {
      glView.onResume();
      
      Integer colorFrom = getResources().getColor(R.color.white);
      Integer colorTo = getResources().getColor(R.color.invisible);
      ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
      colorAnimation.addUpdateListener(new SlideResumeFadeListener(this));
      colorAnimation.setDuration(300).start();
    }
  }
  
  @Override
  public void onPause() {
    // The base class pauses the background view at once. The scene background fades from invisible
    // to white over 300 ms, with SlidePauseEndListener attached to the animator.
    super.onPause();
    
    if (glView != null) {
      Integer colorFrom = getResources().getColor(R.color.invisible);
      Integer colorTo = getResources().getColor(R.color.white);
      ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
      colorAnimation.addUpdateListener(new SlidePauseFadeListener(this));
      colorAnimation.addListener(new SlidePauseEndListener(this));
      colorAnimation.setDuration(300).start();
    }
  }
}
