/*
 * An Axis that also records whether the reflection is full, as a flag read back unchanged.
 */
package com.zentetec.symmo.symmetry;

public class Reflection extends Axis {
	
	private boolean fullReflection;
 
	public Reflection(String name, float x, float y, float z, boolean fullRefl)
    {
    	super(name, x, y,  z);
    	this.fullReflection = fullRefl;
    }

	public boolean isFullReflection() {
		return fullReflection;
	}

}
