/*
 * Builds the page from its layout: a scene GLSurfaceView driven by the renderer from
 * createRenderer, a second GLSurfaceView drawing a bitmap background, previous, next and play
 * buttons, and a line page indicator. setupPage must run after the view exists, since every lookup
 * goes through getView. Subclasses change what is played by overriding createRenderer,
 * elementCount and refreshSlide, and they reuse the rest.
 */
package com.zentetec.symmo.fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.zentetec.symmo.R;
import com.zentetec.symmo.render.BaseRenderer;
import com.zentetec.symmo.render.BitmapRenderer;
import com.zentetec.symmo.render.RotateRenderer;
import com.zentetec.symmo.symmetry.Rotation;
import com.zentetec.symmo.symmetry.SymmetryMolecule;
import com.zentetec.symmo.touch.CameraTouchListener;
import com.viewpagerindicator.LinePageIndicator;


/**
 * Page 0: one page per proper rotation of the current molecule, played by a RotateRenderer. It
 * keeps SlideFragment's playback, play/pause, arrows and fades, with the views of its own layout,
 * and tells the host once it is set up.
 */
public class IntroFragment extends SlideFragment {
  
  /**
   * Overridden by subclasses to pick the animation; it is called only when OpenGL ES 2 is
   * available.
   */
  protected BaseRenderer createRenderer() {
    return new RotateRenderer(this);
  }
  
  /**
   * Number of pages for a molecule, read by setupIndicatorPage.
   */
  protected int elementCount(SymmetryMolecule molecule) {
    return molecule.getRotationCount();
  }
  
  private View find(int id) {
    return getView().findViewById(id);
  }
  
  private void setupGl() {
    glView = (GLSurfaceView) find(R.id.element_fragment_glview);
    
    ActivityManager activityManager = 
        (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
    // reqGlEsVersion packs the major version into the upper 16 bits, so 0x20000 means ES 2.0 or
    // later.
    if (activityManager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000) {
      renderer = createRenderer();
      glView.setEGLContextClientVersion(2);
      // 8-bit RGBA with a 16-bit depth buffer on a transparent surface, so pixels the renderer
      // clears to zero alpha stay see-through.
      glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
      glView.getHolder().setFormat(PixelFormat.TRANSPARENT);
    } else {
      // The ES 1 fallback only clears the frame, so setRotation and playback draw nothing.
      renderer = new BaseRenderer();
      glView.setEGLContextClientVersion(1);
    }
    glView.setRenderer(renderer);
    
    imageGlView = (GLSurfaceView) find(R.id.element_fragment_glview_img);
    backgroundRenderer = new BitmapRenderer();
    imageGlView.setRenderer(backgroundRenderer);
    
    // The touch listener is given whichever renderer was chosen above, so it must be attached
    // after that choice.
    glView.setOnTouchListener(new CameraTouchListener(glView, renderer));
  }
  
  private void setupButtons() {
    _leftButton = (ImageButton) find(R.id.element_fragment_left_button);
    _rightButton = (ImageButton) find(R.id.element_fragment_right_button);
    button = (Button) find(R.id.element_fragment_middle_button);
    
    _leftButton.setOnClickListener(new SlidePrevClickListener(this));
    _rightButton.setOnClickListener(new SlideNextClickListener(this));
    button.setOnClickListener(new SlidePlayPauseListener(this));
  }
  
  private void setupIndicatorPage() {
    setupPager((LinePageIndicator) find(R.id.element_fragment_indicator));
    
    SymmetryMolecule molecule = BaseRenderer.getMolecule();
    // With no molecule yet, the page count is left as it was.
    if (molecule != null) {
      setPage(elementCount(molecule));
    }
  }
  
  /**
   * Like SlideFragment, the pages are counted once, for the first molecule played.
   */
  @Override
  void ensureSetup() {
    if (!initialized) {
      setupIndicatorPage();
      initialized = true;
    }
  }
  
  @Override
  void refreshSlide() {
    SymmetryMolecule molecule = BaseRenderer.getMolecule();
    // The page index selects the rotation; with no pages, nothing is sent to the renderer or the
    // host.
    if (molecule != null && pageCount() > 0) {
      Rotation rotation = molecule.getRotation(currentPage());
      renderer.setRotation(rotation.getX(), 
                     rotation.getY(), 
                     rotation.getZ(), 
                     rotation.getAzimuth(), 
                     rotation.getElevation(), 
                     rotation.getAngle());
      notifyHost(rotation.getName());
    }
    
    if (molecule != null) {
      loadPageImage(molecule.getRotationImages());
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_element, null);
  }
  
  void setupPage(Bundle savedInstanceState) {
    // setupIndicatorPage sets the page count here without setting initialized, so a later
    // ensureSetup counts the pages once more.
    super.initWithIndicator(savedInstanceState, 
        (LinePageIndicator) find(R.id.element_fragment_indicator));
    
    setupGl();
    setupButtons();
    setupIndicatorPage();
    updateButtons();
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    setupPage(savedInstanceState);
    refreshHost();
  }
}
