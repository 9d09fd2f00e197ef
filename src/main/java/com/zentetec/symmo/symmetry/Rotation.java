/*
 * An Axis carrying a rotation angle, with elevation recomputed as a negated tilt from the y axis.
 */
package com.zentetec.symmo.symmetry;

public class Rotation extends Axis
{
	private float angle;
    
    public Rotation(String name, float x, float y, float z, float angle)
    {
    	super(name, x, y,  z);
    	float length = (float)Math.sqrt(x*x + z*z);
    	
    	this.angle = angle;
    	    	
    	// For example, (1, 1, 0) gives -45, and y = 0 gives -90, as atan2 would.
    	if(y == 0) {
    		this.elevation = -90;
    	}
    	else {
    		this.elevation = (float)-Math.toDegrees(Math.atan2(length, y));
    	}
    }

	public float getAngle() {
		return angle;
	}
}
