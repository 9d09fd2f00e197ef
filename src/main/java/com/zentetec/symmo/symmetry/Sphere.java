/*
 * Stores a shape's diameter, scaled diffuse color and center, and measures how far the shape
 * reaches from the origin; Cylinder and SphereFromRadius build on it.
 */
package com.zentetec.symmo.symmetry;

public class Sphere {
	protected float diffuseRed, diffuseBlue, diffuseGreen;
	protected float span;
	protected float xPos, yPos, zPos;

	private final float NORMALIZING_VALUE_FOR_DIFF = 1.0f;
	
	private final float DIFF_CORRECTION_FACTOR = 0.9f;

	public Sphere() {
		//use only for Inheriting
		span = 0;
		diffuseRed = diffuseBlue = diffuseGreen = 0.0f;
		xPos = yPos = zPos = 0.0f;
	}

	public Sphere(float diameter, float diff_red, float diff_blue, float diff_green,
			float x, float y, float z) {
		span = diameter;
		// Each channel is divided by 1.0 and then scaled by 0.9, so an input of 1.0 is stored as
		// 0.9.
		diffuseRed = diff_red / NORMALIZING_VALUE_FOR_DIFF
				* DIFF_CORRECTION_FACTOR;
		diffuseBlue = diff_blue / NORMALIZING_VALUE_FOR_DIFF
				* DIFF_CORRECTION_FACTOR;
		diffuseGreen = diff_green / NORMALIZING_VALUE_FOR_DIFF
				* DIFF_CORRECTION_FACTOR;
		xPos = x;
		yPos = y;
		zPos = z;
	}

	public float getSpan() {
		// return diameter
		return span;
	}

	public float getDiffuseRed() {
		return diffuseRed;
	}

	public float getDiffuseBlue() {
		return diffuseBlue;
	}

	public float getDiffuseGreen() {
		return diffuseGreen;
	}

	public float getXPos() {
		return xPos;
	}

	public float getYPos() {
		return yPos;
	}

	public float getZPos() {
		return zPos;
	}

	public float getOuterExtent() {
		// Center distance plus span: a center at (3, 4, 0) with span 2 gives 5 + 2 = 7.
		return (float) Math.sqrt(xPos*xPos + yPos*yPos + zPos*zPos) + span;
	}
}
