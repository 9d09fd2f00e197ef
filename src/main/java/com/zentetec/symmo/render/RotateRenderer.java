/*
 * Animates a turn of the model by angle degrees about the axis (axisX, axisY, axisZ) over 800 ms,
 * and draws that axis tilted by tiltY and tiltZ. setRotation stores all of these values.
 * onDrawFrame draws the axis, then draws either the animated model through applyRotation or the
 * still model. onSurfaceCreated builds the program that each frame reuses.
 */
package com.zentetec.symmo.render;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.zentetec.symmo.fragments.PagerFragment;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RotateRenderer extends BaseRenderer {
	String tag = getClass().getSimpleName();
	private float axisX = 0.f;
	private float axisY = 0.f;
	private float axisZ = 0.f;
	private float tiltY = 0.f;
	private float tiltZ = 0.f;
	private float angle = 0.f;
		
	public RotateRenderer() {
		resetAnimation();
	}
	
	public RotateRenderer(PagerFragment fragment) {
		super(fragment);
		resetAnimation();
	}
	
	private void drawAnimating(float[] viewMat) {
		float[] mvp = viewMat.clone();
		applyRotation(mvp);
		drawModel(mvp);
		drawReference(viewMat);		
	}
	
	private void drawIdle(float[] viewMatrix) {
		drawModel(viewMatrix);				
	}
	
	private void applyRotation(float[] mvp) {
		long now = System.currentTimeMillis();
		long timeLag;
		// A paused animation holds its pose because elapsed time stops at pauseTime.
		if (paused) {
			timeLag = pauseTime - startTime - pausedDuration;
		} else {
			timeLag = now - startTime - pausedDuration;
		}
		// Past 800 ms the flags are cleared and the fragment is told, and no rotation is applied,
		// so the model is drawn in its starting pose. Before that the turn grows linearly: at
		// timeLag 200 the ratio is 0.25, so a 120° angle is drawn as 30°.
		if (timeLag > 800) {
			Log.e(tag, "Animation ended naturally after" + 800);
			animating = false;
			paused = false;
			fragment.onAnimationEnd();
			resetAnimation();
		} else {
			float ratio = (float) timeLag / 800;
			Matrix.rotateM(mvp, 0, ratio * angle, axisX, axisY, axisZ);
		}		
	}
	
	@Override
	public void setRotation(float x, float y, float z, float yTilt, float zTilt, float angle) {
		axisX = x;
		axisY = y;
		axisZ = z;
		tiltY = yTilt;
		tiltZ = zTilt;
		this.angle = angle;
	}
		

	@Override
	protected void drawAxis(float[] viewMatrix) {
		float[] mvp = viewMatrix.clone();
		Matrix.rotateM(mvp, 0, tiltY, 0.f, 1.f, 0.f);
		Matrix.rotateM(mvp, 0, tiltZ, 0.f, 0.f, 1.f);
		super.drawAxis(mvp);		
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		super.onDrawFrame(gl);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		GLES20.glUseProgram(program);
		prepareBuffers();
		prepareHandles();
		updateCamera();
		updateLight();		
		if (getMolecule() != null) {
			float[] viewMatrix = getViewMatrix();
			drawAxis(viewMatrix);
			if (animating) {
				drawAnimating(viewMatrix);
			} else {
				drawIdle(viewMatrix);
			}			
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.e(tag, "onSurfaceChanged");
		super.onSurfaceChanged(gl, width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.e(tag, "onSurfaceCreated");
		super.onSurfaceCreated(gl, config);
		program = createProgram();
	}	
}
