/*
 * Shows a character-table image under an HTML-formatted title and lets the user pan it with one
 * finger and pinch-zoom it with two. onCreate reads the title and a relative image path from the
 * launching intent, then loads the bitmap from a fixed server base plus that path. onTouch runs a
 * small state machine (none, drag, zoom) that rebuilds the working matrix from a snapshot taken
 * when each gesture starts. The result reaches the view only while its horizontal scale stays
 * between 0.9 and 2 times the scale seen on the first touch.
 */
package com.zentetec.symmo.controllers;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetec.symmo.R;

public class CharTableActivity extends BaseActivity implements View.OnTouchListener {

	TextView nameView;
	ImageView imageView;
	String tag = getClass().getSimpleName();
	
	/**
	 * matrix is the transform being built during a gesture, and savedMatrix is its snapshot from
	 * the gesture start; every MOVE recomputes from the snapshot so movements do not pile up.
	 */
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	
	/**
	 * The three modes only need distinct values; onTouch switches on them.
	 */
	static final int IMAGE_ZOOM_MODE_NONE = 0;
	static final int IMAGE_ZOOM_MODE_ZOOM = 2;
	static final int IMAGE_ZOOM_MODE_DRAG = 1;
	
	int touchMode = IMAGE_ZOOM_MODE_NONE;
	
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Finger distance at the second finger's POINTER_DOWN; the zoom factor is the current distance
	 * divided by this value.
	 */
	float startSpacing = 1f;
	/**
	 * Zero means "not captured yet": the first ACTION_DOWN stores the image's initial x scale
	 * here, and onTouch bounds every later zoom against it.
	 */
	float baseScale = 0; 
	
	/**
	 * Euclidean distance between pointers 0 and 1, so the event must carry at least two pointers;
	 * for example (0,0) and (30,40) give 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Writes into the caller's point instead of allocating; for example (100,200) and (300,400)
	 * give (200,300).
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
	
	private void dumpEvent(MotionEvent event) {
	    String[] names = { "DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE",
	        "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?" };
	    StringBuilder sb = new StringBuilder();
	    int action = event.getAction();
	    // Masking strips the pointer bits from the action, leaving the plain action code that
	    // indexes names.
	    int actionCode = action & MotionEvent.ACTION_MASK;
	    sb.append("event ACTION_" ).append(names[actionCode]);
	    if (actionCode == MotionEvent.ACTION_POINTER_DOWN
	            || actionCode == MotionEvent.ACTION_POINTER_UP) {
	        sb.append("(pid " ).append(
	        action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
	        sb.append(")" );
	    }
	    sb.append("[" );
	    for (int i = 0; i < event.getPointerCount(); i++) {
	        sb.append("#" ).append(i);
	        sb.append("(pid " ).append(event.getPointerId(i));
	        sb.append(")=" ).append((int) event.getX(i));
	        sb.append("," ).append((int) event.getY(i));
	        if (i + 1 < event.getPointerCount())
	        sb.append(";" );
	    }
	    sb.append("]" );
	    Log.d("Touch Events ---------", sb.toString());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_char_table);
		imageView = (ImageView) findViewById(R.id.char_table_img);
		nameView = (TextView) findViewById(R.id.char_table_name);

		// The launching intent must carry both string extras; openCharTable in CompoundActivity
		// puts them under these keys.
		String imgPath = getIntent().getExtras().getString("charTableImgPath");
		String name = getIntent().getExtras().getString("name");

		if (!name.isEmpty()) {
			// Html.fromHtml renders markup in the title, such as sub and i tags; an empty name
			// leaves the layout's own text.
			nameView.setText(Html.fromHtml(name));
		}

		if (!imgPath.isEmpty()) {
			// The relative path is appended to a fixed server base; if loadImage returns null, the
			// view keeps no image.
			String url = "http://203.0.113.10:8080/" + imgPath;
			Log.e(tag, url);
			Bitmap bitmap = loadImage(url);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);	
			}
		} else {
			Log.e(tag, "PG ID empty");
		}
		// The touch listener is attached even when no image was loaded.
		imageView.setOnTouchListener(this);		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		Log.e(tag, "id " + id);
		switch(id) {
			case android.R.id.home:
				Log.e(tag, "Home pressed");
				// Finishing returns to the previous screen; super still runs after the switch.
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		ImageView imageView = (ImageView) view;
		// setImageMatrix only takes effect with the MATRIX scale type, so it is forced on every
		// touch.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		
		dumpEvent(event);
		
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Starting from the view's current matrix makes each gesture continue from what is
			// shown, and it also discards any matrix rejected by the bounds check below.
			matrix.set(imageView.getImageMatrix());
			float[] starting = new float[9];
			imageView.getImageMatrix().getValues(starting);
			float startingScaleX = starting[0];
			if (baseScale == 0) {
				baseScale = startingScaleX;
			}
			savedMatrix.set(matrix);
			startPoint.set(event.getX(), event.getY());
			Log.d(tag, "mode=DRAG");
			touchMode = IMAGE_ZOOM_MODE_DRAG;
			break;
		case MotionEvent.ACTION_UP:
		// Lifting any finger ends the gesture; a remaining finger does not drag again until a new
		// ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = IMAGE_ZOOM_MODE_NONE;
			Log.d(tag, "mode=NONE");
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startSpacing = spacing(event);
			Log.d(tag, "oldDist=" + startSpacing);
			// Fingers closer than 5 px are ignored, so a tiny divisor cannot produce a huge scale.
			if (startSpacing > 5f) {
				savedMatrix.set(matrix);
				midPoint(midPoint, event);
				touchMode = IMAGE_ZOOM_MODE_ZOOM;
				Log.d(tag, "mode=ZOOM");
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == IMAGE_ZOOM_MODE_DRAG) {
				matrix.set(savedMatrix);
				// Translates by the total offset from the start point; for example, start
				// (100,100) and current (130,90) translate by (30,-10).
				matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
			} else if (touchMode == IMAGE_ZOOM_MODE_ZOOM) {
				float newDist = spacing(event);
				Log.d(tag, "newDist=" + newDist);
				if (newDist > 5f) {
					matrix.set(savedMatrix);
					// For example, startSpacing 100 and newDist 150 scale by 1.5 around the
					// midpoint of the two fingers.
					float scale = newDist / startSpacing;
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		}
		
		float[] values = new float[9];
		matrix.getValues(values);
		
		float scaleX = values[0];
		float ratio = 0.9f;
		
		// With baseScale 0.5, only x scales strictly between 0.45 and 1.0 are applied; otherwise
		// the view keeps the last accepted matrix.
		if (scaleX > baseScale * ratio && scaleX < baseScale * 2) {
			imageView.setImageMatrix(matrix);
		}
		
		// Consuming every event keeps the MOVE and UP events of the stream coming to this
		// listener.
		return true;
	}
}
