/*
 * Reuses IntroFragment's page setup and playback but counts and plays mirror planes instead of
 * rotations, feeding each plane's angles to the renderer and its name to the host.
 */
package com.zentetec.symmo.fragments;

import android.os.Bundle;

import com.zentetec.symmo.render.BaseRenderer;
import com.zentetec.symmo.render.FlipRenderer;
import com.zentetec.symmo.symmetry.Reflection;
import com.zentetec.symmo.symmetry.SymmetryMolecule;

/**
 * Page 1: one page per mirror plane of the current molecule, played by a FlipRenderer.
 */
public class AtomFragment extends IntroFragment {
  
  @Override
  protected BaseRenderer createRenderer() {
    return new FlipRenderer(this);
  }
  
  @Override
  protected int elementCount(SymmetryMolecule molecule) {
    return molecule.getReflectionCount();
  }
  
  @Override
  void refreshSlide() {
    SymmetryMolecule molecule = BaseRenderer.getMolecule();
    if (molecule != null && pageCount() > 0) {
      Reflection reflection = molecule.getReflection(currentPage());
      // The plane's azimuth and elevation go in as yaw and roll, with pitch fixed at 0.
      renderer.setOrientation(0.0f, 
                    reflection.getAzimuth(), 
                    reflection.getElevation(), 
                    reflection.isFullReflection());
      notifyHost(reflection.getName());
    }
    
    // The images load whenever a molecule is set, even when there are no pages.
    if (molecule != null) {
      loadPageImage(molecule.getReflectionImages());
    }
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // Unlike IntroFragment, the host is not refreshed here.
    setupPage(savedInstanceState);
  }
}
