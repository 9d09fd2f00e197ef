/*
 * Holds a named axis as a unit direction vector plus two angles in degrees derived from the raw
 * components: azimuth, the negated angle of (x, z) in the horizontal plane, and elevation above
 * that plane. Subclasses read these protected fields and may replace elevation.
 */
package com.zentetec.symmo.symmetry;

public class Axis
{
    protected float x;
    protected float y;
    protected float z;
    protected float azimuth;
    protected float elevation;
    protected String name;
   
    public Axis(String name, float x, float y, float z)
    {
    	float length = (float) Math.sqrt(x*x + y*y + z*z);

        this.x = x/length;
        this.y = y/length;
        this.z = z/length;

        // These cases match the atan2 branch up to a full turn: z = -1 gives 90, and z = 1 gives
        // 270 rather than -90.
        if (x == 0 && z < 0) {
        	this.azimuth = 90;
        } else if (x == 0 && z > 0) {
        	this.azimuth = 270;
        } else if (x == 0 && z == 0) {
        	this.azimuth = 0;
        } else {
        	this.azimuth = (float)-Math.toDegrees(Math.atan2(z, x));
        }
        float length2 = (float)Math.sqrt(x*x + z*z);
     	if(length2 == 0) {
    		this.elevation = 90;
    	}
    	else {
    		this.elevation = (float)Math.toDegrees(Math.atan2(y, length2));
    	}
    	
        this.name = name;
    }

    public float getX() {
    	return this.x;
    }

	public float getY() {
		return this.y;
	}

	public float getZ() {
		return this.z;
	}

	public float getAzimuth() {
		return this.azimuth;
	}

	public float getElevation() {
		return this.elevation;
	}

	public String getName() {
		return this.name;
	}

}
