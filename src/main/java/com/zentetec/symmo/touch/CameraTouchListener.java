/*
 * Turns touches on a GL surface into camera input for a renderer: one-finger moves become drags
 * and two-finger spreads become pinches. onTouch tracks a mode set by down events. It reports
 * movement since the previous event, scaled to the view size, so each call passes an increment
 * rather than a running total.
 */
package com.zentetec.symmo.touch;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import com.zentetec.symmo.render.BaseRenderer;

public class CameraTouchListener implements View.OnTouchListener {
	private GLSurfaceView surfaceView;
	private BaseRenderer renderer;

	// touch coordinates
	private float downX, downY, moveX, moveY;

	// drag translation
	private float deltaX, deltaY;

	// 2 finger span
	private float spanDeltaX, spanDeltaY;
	private float lastSpan;
	private float span;
	private float viewDiagonal;

	private final int MODE_NONE = 0;
	private final int MODE_ONE_FINGER = 1;
	private final int MODE_TWO_FINGER = 2;
	private int mode = MODE_NONE;

	public CameraTouchListener(GLSurfaceView surfaceView, BaseRenderer renderer) {
		this.surfaceView = surfaceView;
		this.renderer = renderer;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		switch (e.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		// Lifting one of two fingers restarts a one-finger drag from the finger that stays, which
		// is the first pointer of the next events.
		case MotionEvent.ACTION_POINTER_UP:
			// An ACTION_DOWN has index 0 and a single pointer, so it anchors on pointer 0. Pointer
			// 1 becomes the anchor only when pointer 0 lifts while another finger remains.
			int anchor = e.getActionIndex() == 0 && e.getPointerCount() > 1 ? 1 : 0;
			downX = e.getX(anchor);
			downY = e.getY(anchor);
			mode = MODE_ONE_FINGER;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Only the first two pointers are measured, so a third finger does not change the
			// span.
			spanDeltaX = e.getX(0) - e.getX(1);
			spanDeltaY = e.getY(0) - e.getY(1);
			lastSpan = (float) Math.sqrt((spanDeltaX * spanDeltaX)
					+ (spanDeltaY * spanDeltaY));
			mode = MODE_TWO_FINGER;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_TWO_FINGER) {
				spanDeltaX = e.getX(0) - e.getX(1);
				spanDeltaY = e.getY(0) - e.getY(1);
				viewDiagonal = (float) Math.sqrt((surfaceView.getWidth()
						* surfaceView.getWidth())
						+ (surfaceView.getHeight() * surfaceView.getHeight()));
				span = (float) Math.sqrt((spanDeltaX * spanDeltaX)
						+ (spanDeltaY * spanDeltaY));
				// The change in finger distance is divided by the view's diagonal: spreading by
				// 100 px on a 600x800 view (diagonal 1000) passes 0.1. Moving lastSpan forward
				// makes the next event report only its own change.
				renderer.onPinch((span - lastSpan) / viewDiagonal);
				lastSpan = span;
				break;
			}
			if (mode == MODE_ONE_FINGER) {
				moveX = e.getX();
				moveY = e.getY();
				deltaX = (moveX - downX) / surfaceView.getWidth();
				deltaY = (moveY - downY) / surfaceView.getHeight();
				// Vertical movement is passed first, then horizontal. A 50 px move to the right on
				// a 500 px wide view passes deltaX 0.1.
				renderer.onDrag(deltaY, deltaX);
				downX = moveX;
				downY = moveY;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mode == MODE_ONE_FINGER) {
				moveX = e.getX();
				moveY = e.getY();
				deltaX = (moveX - downX) / surfaceView.getWidth();
				deltaY = (moveY - downY) / surfaceView.getHeight();
				renderer.onDrag(deltaY, deltaX);
				moveX = moveY = downX = downY = 0.0f;
			}
			mode = MODE_NONE;
			break;
		}
		return true;
	}
}
