/*
 * Animates a turn followed by a squash or reflection over 1600 ms. The first 800 ms turn the model
 * about (axisX, axisY, axisZ) up to angle. The last 800 ms keep that turn while scaling along an x
 * axis tilted by pitch, yaw and roll. setRotation and setOrientation supply both stages' values,
 * and applyAnimation turns wall-clock time minus paused time into elapsed milliseconds to pick the
 * stage. onDrawFrame draws the tilted axis, the animated or still model, then the mirror plane.
 */
package com.zentetec.symmo.render;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.zentetec.symmo.fragments.PagerFragment;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TwistRenderer extends BaseRenderer {
	private float axisX = 0.f;
	private float axisY = 0.f;
	private float axisZ = 0.f;
	private float tiltY = 0.f;
	private float tiltZ = 0.f;
	private float angle = 0.f;
	private float pitch = 0.f;
	private float yaw = 0.f;
	private float roll = 0.f;
	private boolean mirrored = false;

	public TwistRenderer() {
		resetAnimation();
	}

	public TwistRenderer(PagerFragment fragment) {
		super(fragment);
		resetAnimation();
	}

	/**
	 * Reflecting stage: the x scale goes from 1 to 0.07 over 400 ms, then from -0.07 to -1, so a
	 * stage time of 200 gives 0.535 and a stage time of 600 gives -0.535.
	 */
	private void animateMirrored(float[] mvp, long timeLag) {
		// Rotating into the tilted frame, scaling, then undoing the rotations in reverse order
		// makes the squash act along the tilted axis instead of the model's own x axis.
		Matrix.rotateM(mvp, 0, pitch, 1.f, 0.f, 0.f);
		Matrix.rotateM(mvp, 0, yaw, 0.f, 1.f, 0.f);
		Matrix.rotateM(mvp, 0, roll, 0.f, 0.f, 1.f);
		float scale = 0.0f;
		if (timeLag < 400) {
			float ratio = (float) timeLag / 400;
			scale = 1 - 0.93f * ratio;
		} else {
			float ratio = (float) (timeLag - 400) / 400;
			scale = -0.07f - 0.93f * ratio;
		}
		Matrix.scaleM(mvp, 0, scale, 1.f, 1.f);
		Matrix.rotateM(mvp, 0, roll, 0.f, 0.f, -1.f);
		Matrix.rotateM(mvp, 0, yaw, 0.f, -1.f, 0.f);
		Matrix.rotateM(mvp, 0, pitch, -1.f, 0.f, 0.f);
	}

	/**
	 * Non-reflecting stage: the scale dips to 0.07 and climbs back to 1, so the stage ends with
	 * the model unscaled.
	 */
	private void animateNormal(float[] mvp, long timeLag) {
		Matrix.rotateM(mvp, 0, pitch, 1.f, 0.f, 0.f);
		Matrix.rotateM(mvp, 0, yaw, 0.f, 1.f, 0.f);
		Matrix.rotateM(mvp, 0, roll, 0.f, 0.f, 1.f);
		if (timeLag < 400) {
			float ratio = (float) timeLag / 400;
			float scale = 1 - 0.93f * ratio;
			Matrix.scaleM(mvp, 0, scale, 1.f, 1.f);
		} else {
			float ratio = (float) (timeLag - 400) / 400;
			float scale = 0.07f + 0.93f * ratio;
			Matrix.scaleM(mvp, 0, scale, 1.f, 1.f);
		}
		Matrix.rotateM(mvp, 0, roll, 0.f, 0.f, -1.f);
		Matrix.rotateM(mvp, 0, yaw, 0.f, -1.f, 0.f);
		Matrix.rotateM(mvp, 0, pitch, -1.f, 0.f, 0.f);
	}
	
	private void applyAnimation(float[] mvp) {
		long now = System.currentTimeMillis();
		long timeLag;
		if (paused) {
			timeLag = pauseTime - startTime - pausedDuration;
		} else {
			timeLag = now - startTime - pausedDuration;
		}
		// Past 1600 ms the flags are cleared, the fragment is told and no transform is applied for
		// this frame.
		if (timeLag > 1600) {
			Log.e(logTag, "Animation ended naturally after" + 1600);
			animating = false;
			paused = false;
			fragment.onAnimationEnd();
			resetAnimation();
			return;
		}
		// In the first 800 ms the turn grows linearly, so timeLag 400 turns by half of angle.
		// After that the full turn stays applied, and timeLag - 800 restarts the second stage's
		// clock at 0.
		if (timeLag < 800) {
			float ratio = (float) timeLag / 800;
			Matrix.rotateM(mvp, 0, ratio * angle, axisX, axisY, axisZ);
		} else {
			Matrix.rotateM(mvp, 0, angle, axisX, axisY, axisZ);
			if (mirrored) {
				animateMirrored(mvp, timeLag - 800);
			} else {
				animateNormal(mvp, timeLag - 800);
			}
		}
	}

	@Override
	public void setRotation(float x, float y, float z, float yTilt,
			float zTilt, float angle) {
		axisX = x;
		axisY = y;
		axisZ = z;
		tiltY = yTilt;
		tiltZ = zTilt;
		this.angle = angle;
	}

	@Override
	public void setOrientation(float pitch, float yaw, float roll,
			boolean mirrored) {
		this.pitch = pitch;
		this.yaw = yaw;
		this.roll = roll;
		this.mirrored = mirrored;
	}

	@Override
	protected void drawAxis(float[] viewMatrix) {
		float[] mvp = viewMatrix.clone();
		Matrix.rotateM(mvp, 0, tiltY, 0.f, 1.f, 0.f);
		Matrix.rotateM(mvp, 0, tiltZ, 0.f, 0.f, 1.f);
		super.drawAxis(mvp);
	}

	@Override
	protected void drawMirrorPlane(float[] mvp) {
		float[] temp = mvp.clone();
		Matrix.rotateM(temp, 0, pitch, 1.f, 0.f, 0.f);
		Matrix.rotateM(temp, 0, yaw, 0.f, 1.f, 0.f);
		Matrix.rotateM(temp, 0, roll, 0.f, 0.f, 1.f);
		super.drawMirrorPlane(temp);
	}

	public void drawAnimated(float[] viewMatrix) {
		float[] mvp = viewMatrix.clone();	
		applyAnimation(mvp);
		drawModel(mvp);
		drawReference(viewMatrix);
	}

	
	public void drawStatic(float[] viewMatrix) {		
		drawModel(viewMatrix);				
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
				drawAnimated(viewMatrix);
			} else {
				drawStatic(viewMatrix);
			}
			drawMirrorPlane(viewMatrix);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		super.onSurfaceChanged(gl, width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		program = createProgram();
	}
}
