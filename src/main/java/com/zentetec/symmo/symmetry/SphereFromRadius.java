/*
 * A Sphere built from a radius; radius 0.5 becomes span 1.
 */
package com.zentetec.symmo.symmetry;

public class SphereFromRadius extends Sphere 
{
	public SphereFromRadius(float radius, float red, float blue, float green, float xPos, float yPos,
			float zPos) 
	{
		super(2 * radius, red, blue, green, xPos, yPos, zPos);
	}
}
