/*
 * Animates the model over 800 ms by squashing it along an x axis that is tilted by angleX, angleY
 * and angleZ, then either reflecting it through zero or restoring it. setOrientation supplies the
 * angles and the mirrored choice. Each frame, onDrawFrame uses the inherited animating flag to
 * choose drawAnimating or drawIdle, then draws the tilted mirror plane. applyFlip turns wall-clock
 * time minus paused time into elapsed milliseconds and passes it to flipMirrored or flipNormal.
 * onSurfaceCreated builds the program that every frame uses.
 */
package com.zentetec.symmo.render;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.zentetec.symmo.fragments.PagerFragment;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FlipRenderer extends BaseRenderer {
	private boolean mirrored = false;
	private float angleX = 0.f;
	private float angleY = 0.f;
	private float angleZ = 0.f;

	public FlipRenderer() {
		resetAnimation();
	}

	public FlipRenderer(PagerFragment fragment) {
		super(fragment);
		resetAnimation();
	}

	/**
	 * The x scale falls from 1 to 0.07 over the first 400 ms, then runs from -0.07 to -1 by 800
	 * ms, so the model ends reflected; timeLag 600 gives ratio 0.5 and scale -0.535. Past 800 ms
	 * it clears the flags, notifies the fragment and resets, leaving this frame untransformed.
	 */
	private void flipMirrored(float[] mvp, long timeLag) {
		if (timeLag > 800) {
			Log.e(logTag, "Animation ended naturally after" + 800);
			animating = false;
			paused = false;
			fragment.onAnimationEnd();
			resetAnimation();
			return;
		}
		// Rotating into the tilted frame, scaling, then undoing the rotations in reverse order
		// makes the squash act along the tilted axis rather than the model's own x axis.
		Matrix.rotateM(mvp, 0, angleX, 1.f, 0.f, 0.f);
		Matrix.rotateM(mvp, 0, angleY, 0.f, 1.f, 0.f);
		Matrix.rotateM(mvp, 0, angleZ, 0.f, 0.f, 1.f);
		float scale = 0.0f;
		if (timeLag < 400) {
			float ratio = (float) timeLag / 400;
			scale = 1 - 0.93f * ratio;
		} else {
			float ratio = (float) (timeLag - 400) / 400;
			scale = -0.07f - 0.93f * ratio;
		}
		Matrix.scaleM(mvp, 0, scale, 1.f, 1.f);
		Matrix.rotateM(mvp, 0, angleZ, 0.f, 0.f, -1.f);
		Matrix.rotateM(mvp, 0, angleY, 0.f, -1.f, 0.f);
		Matrix.rotateM(mvp, 0, angleX, -1.f, 0.f, 0.f);
	}

	/**
	 * Uses the same timing as flipMirrored, but in the second half the scale climbs from 0.07 back
	 * to 1, so the model ends as it started; timeLag 600 gives 0.535.
	 */
	private void flipNormal(float[] mvp, long timeLag) {
		if (timeLag > 800) {
			Log.e(logTag, "Animation ended naturally after" + 800);
			animating = false;
			paused = false;
			fragment.onAnimationEnd();
			resetAnimation();
			return;
		}
		Matrix.rotateM(mvp, 0, angleX, 1.f, 0.f, 0.f);
		Matrix.rotateM(mvp, 0, angleY, 0.f, 1.f, 0.f);
		Matrix.rotateM(mvp, 0, angleZ, 0.f, 0.f, 1.f);
		if (timeLag < 400) {
			float ratio = (float) timeLag / 400;
			float scale = 1 - 0.93f * ratio;
			Matrix.scaleM(mvp, 0, scale, 1.f, 1.f);
		} else {
			float ratio = (float) (timeLag - 400) / 400;
			float scale = 0.07f + 0.93f * ratio;
			Matrix.scaleM(mvp, 0, scale, 1.f, 1.f);
		}
		Matrix.rotateM(mvp, 0, angleZ, 0.f, 0.f, -1.f);
		Matrix.rotateM(mvp, 0, angleY, 0.f, -1.f, 0.f);
		Matrix.rotateM(mvp, 0, angleX, -1.f, 0.f, 0.f);
	}

	private void applyFlip(float[] mvp) {
		long now = System.currentTimeMillis();
		long timeLag;
		// While paused, elapsed time stops at pauseTime, so each frame repeats the pose held at
		// the pause.
		if (paused) {
			timeLag = pauseTime - startTime - pausedDuration;
		} else {
			timeLag = now - startTime - pausedDuration;
		}

		if (mirrored) {
			flipMirrored(mvp, timeLag);
		} else {
			flipNormal(mvp, timeLag);
		}
	}

	@Override
	public void setOrientation(float x, float y, float z, boolean mirrored) {
		angleX = x;
		angleY = y;
		angleZ = z;
		this.mirrored = mirrored;
	}

	@Override
	protected void drawMirrorPlane(float[] mvp) {
		float[] temp = mvp.clone();
		Matrix.rotateM(temp, 0, angleX, 1.f, 0.f, 0.f);
		Matrix.rotateM(temp, 0, angleY, 0.f, 1.f, 0.f);
		Matrix.rotateM(temp, 0, angleZ, 0.f, 0.f, 1.f);
		super.drawMirrorPlane(temp);
	}

	public void drawAnimating(float[] viewMatrix) {
		float[] mvp = viewMatrix.clone();
		applyFlip(mvp);
		drawModel(mvp);
		drawReference(viewMatrix);
	}

	public void drawIdle(float[] viewMatrix) {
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
			
			if (animating) {
				drawAnimating(viewMatrix);				
			} else {
				drawIdle(viewMatrix);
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
