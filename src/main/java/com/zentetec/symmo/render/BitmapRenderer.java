/*
 * Draws a bitmap on a square with fixed-function OpenGL ES calls, keeping the bitmap's proportions
 * on screen. setBitmap passes the image to a Square and derives a height-to-width ratio and a
 * scale, and onDrawFrame applies both to the square's x and y. onSurfaceCreated turns on texturing
 * and depth testing and sets a white clear colour. onSurfaceChanged rebuilds the perspective
 * projection for the new size.
 */
package com.zentetec.symmo.render;

import android.graphics.Bitmap;
import android.opengl.GLU;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BitmapRenderer extends BaseRenderer {
	String tag = getClass().getSimpleName();
	float aspectRatio = 1.f;
	float scale = 1.f; 
	private Square square = new Square();
	
	public void reloadTexture() {
		square.markTextureDirty();
	}
	
	public void setBitmap(Bitmap bitmap) {
		square.setBitmap(bitmap);
		// A zero-width bitmap keeps the previous ratio and scale. Tall images are capped: a
		// 100x300 bitmap gives aspectRatio 3 and scale 1/3, so the y scale is 1 and the x scale is
		// 1/3. At a ratio of 1.2 or less the scale stays 1.
		if (bitmap.getWidth() != 0) {
			aspectRatio = (float) bitmap.getHeight() / bitmap.getWidth();
			if (aspectRatio > 1.2) {
				scale = 1.f / aspectRatio;
			} else {
				scale = 1.f;
			}
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();
		gl.glTranslatef(0.f, 0.5f, -5.0f);
		gl.glScalef(scale, scale*aspectRatio, 1.f);
		square.draw(gl);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.e(tag, "onSurfaceChanged");
		
		// Raising a zero height to 1 keeps the aspect-ratio division below from dividing by zero.
		if (height == 0) {
			height = 1;
		}
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, 45.0f, (float) width / (float) height, 0.1f, 100.0f);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.e(tag, "onSurfaceCreated");
		super.onSurfaceCreated(gl, config);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);			//Enable Texture Mapping
		gl.glShadeModel(GL10.GL_SMOOTH); 			//Enable Smooth Shading
		gl.glClearColor(1.f, 1.f, 1.f, 1.0f); 	//White Background
		gl.glClearDepthf(1.0f); 					//Depth Buffer Setup
		gl.glEnable(GL10.GL_DEPTH_TEST); 			//Enables Depth Testing
		gl.glDepthFunc(GL10.GL_LEQUAL); 			//The Type Of Depth Testing To Do
		//Really Nice Perspective Calculations
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);		
	}

}
