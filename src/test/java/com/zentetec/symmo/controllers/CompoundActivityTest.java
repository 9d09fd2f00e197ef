/*
 * Drives the compound viewer under Robolectric. Each test opens a compound through the list
 * screen's open task and builds the viewer from the intent that task starts. It then checks the
 * WebView titles, the four element sub-buttons, the pager pages, the renderer's static state and
 * the broadcast that loads a molecule from a file. AsyncTasks run inline, and the main looper is
 * idled or its clock advanced by hand, so each check sees posted work already done.
 */
package com.zentetec.symmo.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import com.zentetec.symmo.R;
import com.zentetec.symmo.fragments.SlideFragment;
import com.zentetec.symmo.mesh.VertexOnlyModel;
import com.zentetec.symmo.render.BaseRenderer;
import com.zentetec.symmo.render.RotateRenderer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class CompoundActivityTest {

	@Before
	public void runTasksInline() throws Exception {
		// Runs each AsyncTask's background work at once on the calling thread, so execute() has
		// finished before the next line. restore() undoes this for other test classes.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The broadcast manager is a singleton: drop the viewers of earlier tests.
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void restore() {
		ShadowPausedAsyncTask.reset();
	}

	/**
	 * Holds the last viewer opened so a test can take it through pause, stop and destroy; each
	 * open replaces it.
	 */
	private ActivityController<CompoundActivity> controller;

	/** Opens a compound as the compound list does; es2 reports OpenGL ES 2 to the pages. */
	private CompoundActivity open(int index, boolean es2) {
		// A fresh list screen for each open, idled so its own loading work is done before the open
		// task runs.
		CompoundListActivity list = Robolectric.buildActivity(CompoundListActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		new OpenCompoundTask(list).execute(index);
		shadowOf(Looper.getMainLooper()).idle();
		// The task ends by starting the viewer. That intent, carrying the compound's data, is what
		// the viewer is built from, created here but not yet started.
		controller = Robolectric.buildActivity(CompoundActivity.class, shadowOf(list).getNextStartedActivity()).create();
		if (es2) {
			ConfigurationInfo info = new ConfigurationInfo();
			// 0x20000 is how ConfigurationInfo encodes version 2.0, with the major version in the
			// upper 16 bits. It is set between create and start, so the device reports ES 2 before
			// the viewer starts.
			info.reqGlEsVersion = 0x20000;
			shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
		}
		controller.start().postCreate(null).resume().visible();
		wait(2000);
		return controller.get();
	}

	private void wait(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private String html(CompoundActivity viewer, int id) {
		// Reads back the HTML last passed to loadDataWithBaseURL, as recorded by the WebView
		// shadow.
		return shadowOf((WebView) viewer.findViewById(id)).getLastLoadDataWithBaseURL().data;
	}

	private String focus(CompoundActivity viewer) {
		return html(viewer, R.id.main_activity_focus_group);
	}

	private View subButton(CompoundActivity viewer, int i) throws Exception {
		Field field = CompoundActivity.class.getDeclaredField("subButtons");
		field.setAccessible(true);
		return ((View[]) field.get(viewer))[i];
	}

	private String visibleSubButtons(CompoundActivity viewer) throws Exception {
		String shown = "";
		// One character per sub-button in field order: the button's letter from "CσiS" when it is
		// visible, '-' otherwise. So "Cσ-S" means every button but the third shows.
		for (int i = 0; i < 4; i++) {
			shown += subButton(viewer, i).getVisibility() == View.VISIBLE ? "CσiS".charAt(i) : '-';
		}
		return shown;
	}

	private SlideFragment page(CompoundActivity viewer) {
		return (SlideFragment) viewer.pagerAdapter.getItem(viewer.viewPager.getCurrentItem());
	}

	private View pageView(CompoundActivity viewer, String name) {
		View root = page(viewer).getView();
		// Resolves the id from its name in the app package and searches only the current page's
		// views, so the same id on another page isn't found.
		return root.findViewById(root.getResources().getIdentifier(name, "id", viewer.getPackageName()));
	}

	private void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Two fingers on one row, the first at x0 and the second at x1. */
	private void touch(View view, int action, float x0, float x1, float y) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = i == 0 ? x0 : x1;
			at[i].y = y;
		}
		// Uses pointer ids 0 and 1, precision 1 on both axes, and 0 for meta state, button state,
		// device, edge flags, source and flags.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void waterShowsItsTitleGroupRotationAndOnlyItsElements() throws Exception {
		CompoundActivity viewer = open(1, false);
		assertTrue(html(viewer, R.id.main_activity_title_bar_molecule_name).contains(">WATER</label> <label style='color:#3E68FF;'>(H<sub>2</sub>O)"));
		assertTrue(html(viewer, R.id.main_activity_title_bar_point_group_label).contains("C2v</label>"));
		assertEquals("Cσ--", visibleSubButtons(viewer));
		assertEquals(0, viewer.viewPager.getCurrentItem());
		assertEquals("Water", BaseRenderer.getMolecule().getName());
		// The surrounding spaces tell C2 apart from names such as C2'' that begin the same way.
		assertTrue(focus(viewer).contains("  C2 "));
	}

	@Test
	public void subButtonsFollowTheMoleculeAndSwitchPages() throws Exception {
		CompoundActivity viewer = open(4, false);
		assertEquals("Cσ-S", visibleSubButtons(viewer));
		// Sub-button 3 switches the pager to page 3. Half a second of looper time lets the page
		// change and the focus text settle.
		subButton(viewer, 3).performClick();
		wait(500);
		assertEquals(3, viewer.viewPager.getCurrentItem());
		assertTrue(focus(viewer).contains("  S3 "));
		subButton(viewer, 1).performClick();
		wait(500);
		assertEquals(1, viewer.viewPager.getCurrentItem());
		assertTrue(focus(viewer).contains("  σh "));

		viewer = open(3, false);
		assertEquals("Cσi-", visibleSubButtons(viewer));
		subButton(viewer, 2).performClick();
		wait(500);
		assertEquals(2, viewer.viewPager.getCurrentItem());
		assertTrue(((Button) viewer.findViewById(R.id.i_fragment_button)).isEnabled());
		assertTrue(focus(viewer).contains("  i "));
	}

	@Test
	public void arrowsStepThroughThePageElementsAndWrap() throws Exception {
		CompoundActivity viewer = open(4, false);
		View right = pageView(viewer, "element_fragment_right_button");
		View left = pageView(viewer, "element_fragment_left_button");
		// The page opens on its first element, C3. One step right gives C2. Two steps left go back
		// to C3 and then wrap to the last element, C2''. One step right wraps to the first again.
		right.performClick();
		assertTrue(focus(viewer).contains("  C2 "));
		left.performClick();
		left.performClick();
		assertTrue(focus(viewer).contains("  C2'' "));
		right.performClick();
		assertTrue(focus(viewer).contains("  C3 "));
	}

	@Test
	public void playButtonStartsPausesResumesAndReturnsWhenTheDrawnAnimationEnds() throws Exception {
		CompoundActivity viewer = open(2, true);
		Field field = SlideFragment.class.getDeclaredField("renderer");
		field.setAccessible(true);
		BaseRenderer renderer = (BaseRenderer) field.get(page(viewer));
		assertTrue(renderer instanceof RotateRenderer);
		// A GL10 proxy that answers every call with null, so the renderer's setup and draw calls
		// reach no real GL.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (p, m, a) -> null);
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 480, 640);

		Button play = (Button) pageView(viewer, "element_fragment_middle_button");
		assertEquals("Play", play.getText().toString());
		// The middle button reads Pause after starting, Resume after pausing and Pause again after
		// resuming. Real sleeps, not looper time, advance the animation here.
		play.performClick();
		assertEquals("Pause", play.getText().toString());
		renderer.onDrawFrame(gl);
		Thread.sleep(200);
		play.performClick();
		assertEquals("Resume", play.getText().toString());
		Thread.sleep(600);
		play.performClick();
		assertEquals("Pause", play.getText().toString());
		// 200 ms played before the pause and 300 ms after it: the paused time does not count.
		Thread.sleep(300);
		renderer.onDrawFrame(gl);
		assertEquals("Pause", play.getText().toString());
		// With about 1000 ms played in all, the next frame ends the animation. The button's return
		// to Play is posted, so the looper is idled before the text is read.
		Thread.sleep(500);
		renderer.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Play", play.getText().toString());
		assertFalse(renderer.isPaused());
		assertTrue(VertexOnlyModel.vertexCount() > 0);
	}

	@Test
	public void toolbarSwitchesViewResetsOrientationAndTogglesPlaneAxis() throws Exception {
		CompoundActivity viewer = open(1, false);
		View glView = pageView(viewer, "element_fragment_glview");
		// The 2D/3D switch hides the GL view as INVISIBLE, not GONE, and a second click shows it
		// again.
		viewer.findViewById(R.id.main_activity_2d_3d_switcher).performClick();
		assertEquals(View.INVISIBLE, glView.getVisibility());
		viewer.findViewById(R.id.main_activity_2d_3d_switcher).performClick();
		assertEquals(View.VISIBLE, glView.getVisibility());

		// dragYaw is static and is read with a null receiver. A 90 px drag right, from x 10 to
		// 100, makes it positive, and the reset button sets it back to zero.
		Field yaw = BaseRenderer.class.getDeclaredField("dragYaw");
		yaw.setAccessible(true);
		touch(glView, MotionEvent.ACTION_DOWN, 10, 10);
		touch(glView, MotionEvent.ACTION_MOVE, 100, 10);
		assertTrue((float) yaw.get(null) > 0);
		viewer.findViewById(R.id.main_activity_reset_orientation_button).performClick();
		assertEquals(0f, (float) yaw.get(null), 0f);
		// The first finger of a pinch lifts and the second stays still: nothing turns.
		touch(glView, MotionEvent.ACTION_DOWN, 10, 10);
		// Pointer index 1 in the action's index bits marks the second finger going down.
		// POINTER_UP with no index bits lifts index 0, the first finger.
		touch(glView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 300, 10);
		touch(glView, MotionEvent.ACTION_POINTER_UP, 10, 300, 10);
		touch(glView, MotionEvent.ACTION_MOVE, 300, 10);
		assertEquals(0f, (float) yaw.get(null), 0f);

		// The plane-axis state is static and may be left over from earlier tests, so it is read
		// first and the opposite is expected after one click. The expected icon is cancelplaneaxis
		// when the axis was shown and planeaxis when it was hidden.
		boolean shown = BaseRenderer.isPlaneAxisVisible();
		ImageButton toggle = (ImageButton) viewer.findViewById(R.id.main_activity_toggle_animation_helper);
		toggle.performClick();
		assertEquals(!shown, BaseRenderer.isPlaneAxisVisible());
		int icon = shown ? R.drawable.cancelplaneaxis : R.drawable.planeaxis;
		assertEquals(icon, shadowOf(toggle.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void pointGroupLabelOpensItsCharacterTable() {
		CompoundActivity viewer = open(1, false);
		// A bare ACTION_UP at (5, 5) on the label is enough to start the table screen.
		touch(viewer.findViewById(R.id.main_activity_title_bar_point_group_label), MotionEvent.ACTION_UP, 5, 5);
		Intent intent = shadowOf(viewer).getNextStartedActivity();
		assertEquals(CharTableActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("C2v", intent.getStringExtra("name"));
		assertEquals("uploads/pg/c2v.png", intent.getStringExtra("charTableImgPath"));
	}

	@Test
	public void moleculeFromAFileIsShownOnItsFirstElementsPage() throws Exception {
		CompoundActivity closed = open(1, false);
		// The first viewer is destroyed and the controller field then moves to a second one, while
		// closed still points to the first.
		controller.pause().stop().destroy();
		CompoundActivity viewer = open(1, false);
		File file = new File(viewer.getCacheDir(), "cs.json");
		try (FileWriter out = new FileWriter(file)) {
			// The molecule has one red sphere and a single full reflection named σ, with no
			// rotations, no inversion and no improper rotations.
			out.write("{\"name\":\"Hypochlorous acid\",\"molecule\":\"HOCl\",\"PG\":\"Cs\",\"symmoShapes\":{\"spheres\":"
					+ "[{\"radius\":0.4,\"realDiffMatRed\":1,\"realDiffMatBlue\":0,\"realDiffMatGreen\":0,\"xPos\":0,\"yPos\":0,\"zPos\":0}],"
					+ "\"cylinders\":[]},\"animation\":{\"rotation\":[],\"reflection\":[{\"name\":\"σ\",\"xWeight\":0,\"yWeight\":0,"
					+ "\"zWeight\":1,\"fullReflection\":true}],\"inversion\":false,\"improper_rotation\":[]}}");
		}
		// The file path travels in the dir extra of a local broadcast. Because the broadcast
		// manager was reset before the test, only this test's viewers are registered.
		LocalBroadcastManager.getInstance(viewer).sendBroadcast(new Intent("symmo-dir-read").putExtra("dir", file.getPath()));
		wait(2000);
		assertEquals("Hypochlorous acid", BaseRenderer.getMolecule().getName());
		assertTrue(html(viewer, R.id.main_activity_title_bar_molecule_name).contains(">HYPOCHLOROUS ACID</label>"));
		assertTrue(html(viewer, R.id.main_activity_title_bar_point_group_label).contains("Cs</label>"));
		assertEquals("-σ--", visibleSubButtons(viewer));
		// With only a reflection, the viewer lands on page 1 rather than page 0, and only the σ
		// button shows.
		assertEquals(1, viewer.viewPager.getCurrentItem());
		assertTrue(focus(viewer).contains("  σ "));
		// A closed viewer no longer takes the broadcast.
		assertTrue(html(closed, R.id.main_activity_title_bar_molecule_name).contains(">WATER</label>"));
	}
}
