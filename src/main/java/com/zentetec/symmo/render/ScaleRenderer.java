/*
 * Animates the model shrinking uniformly to a point and growing back over 800 ms, and draws the
 * centre on every frame. Based on the inherited animating flag, onDrawFrame either scales a copy
 * of the view matrix through applyScale or draws the still model. onSurfaceCreated builds the
 * program that the frames use.
 */
package com.zentetec.symmo.render;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.zentetec.symmo.fragments.PagerFragment;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ScaleRenderer extends BaseRenderer {

	public ScaleRenderer() {
		resetAnimation();
	}

	public ScaleRenderer(PagerFragment fragment) {
		super(fragment);
		resetAnimation();
	}

	private void drawAnimating(float[] viewMat) {
		float[] mvp = viewMat.clone();
		applyScale(mvp);
		drawModel(mvp);
		drawReference(viewMat);		
	}
	
	private void drawIdle(float[] viewMatrix) {
		drawModel(viewMatrix);				
	}

	private void applyScale(float[] mvp) {
		long now = System.currentTimeMillis();
		long timeLag;
		if (paused) {
			timeLag = pauseTime - startTime - pausedDuration;
		} else {
			timeLag = now - startTime - pausedDuration;
		}
		// Past 800 ms the flags are cleared, the fragment is notified and this frame is drawn
		// unscaled.
		if (timeLag > 800) {
			Log.e(logTag, "Animation ended naturally after" + 800);
			animating = false;
			paused = false;
			fragment.onAnimationEnd();
			resetAnimation();
			return;
		}
		float scale = 0.f;
		// The scale falls from 1 to 0 in the first 400 ms and rises back to 1 by 800 ms; timeLag
		// 100 gives 0.75 and timeLag 600 gives 0.5.
		if (timeLag < 400) {
			scale = 1 - (float) timeLag / 400; //1 -> 0
		} else {
			scale = (float) (timeLag - 400) / 400;
		}
		Matrix.scaleM(mvp, 0, scale, scale, scale);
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
			drawCenter(viewMatrix); 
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
