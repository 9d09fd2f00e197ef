/*
 * Describes a cylinder for rendering, reusing Sphere for color, position and span and adding three
 * rotation angles and a diameter.
 */
package com.zentetec.symmo.symmetry;

public class Cylinder extends Sphere
{
	protected float xRot, yRot, zRot;
	protected float diameter;


	public Cylinder() 
	{
		super();
		xRot = 0.0f;
		yRot = 0.0f;
		zRot = 0.0f;
		
	}
	
	
	public Cylinder(float length, float diameter, float diffRed, float diffBlue, float diffGreen,
			float xPos, float yPos, float zPos, float xRotation, float yRotation, float zRotation) 
	{
		// Span is twice the given length, so a length of 1.5 yields span 3, which getOuterExtent
		// then adds to the center distance.
		super(2 * length, diffRed, diffBlue, diffGreen, xPos, yPos, zPos);
		xRot = xRotation;
		yRot = yRotation;
		zRot = zRotation;
		// diameters needs to be twice for rendering purposes
		this.diameter = 2 * diameter; 
	}

	//--------Getters for rotations------//
	public float getXRot()
	{
		return xRot;
	}

	public float getYRot()
	{
		return yRot;
	}

	public float getZRot()
	{
		return zRot;
	}

	//--------Getters for Diameters------//

	public float getDiameter()
	{
		return diameter;
	}

	

}
