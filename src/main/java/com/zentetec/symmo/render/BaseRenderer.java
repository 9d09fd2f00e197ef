/*
 * Shared OpenGL ES 2 drawing for the symmetry pages: compiles a per-vertex lit colour shader,
 * loads the sphere, cylinder, plane and axis meshes once, and draws atoms, bonds, an axis, a
 * mirror plane or an inversion centre through one model-view path. Drawing needs program set from
 * createProgram, then prepareHandles, prepareBuffers and updateCamera, because the draw calls use
 * the handles, the loaded meshes and the projection. Pause timing lives in instance fields that
 * togglePause updates.
 */
package com.zentetec.symmo.render;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import com.zentetec.symmo.R;
import com.zentetec.symmo.fragments.PagerFragment;
import com.zentetec.symmo.mesh.VertexModelA;
import com.zentetec.symmo.mesh.VertexModelB;
import com.zentetec.symmo.mesh.VertexModelC;
import com.zentetec.symmo.mesh.VertexOnlyModel;
import com.zentetec.symmo.symmetry.Cylinder;
import com.zentetec.symmo.symmetry.Sphere;
import com.zentetec.symmo.symmetry.SymmetryMolecule;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Base of every renderer and the ES 1 fallback, which only clears the surface. The molecule and
 * the view (drag rotation, pinch zoom, plane/axis toggle) are static, so every page shows the
 * same molecule from the same side. The animation state belongs to each renderer; subclasses end
 * an animation after their time and call fragment.onAnimationEnd().
 */
public class BaseRenderer implements GLSurfaceView.Renderer {

	/**
	 * Lighting is per vertex: the normal goes through the model-view matrix with w set to 0 so
	 * that translation is ignored, and abs() lights faces turned away from the light the same as
	 * those facing it. The 0.25 floor keeps unlit sides visible: a normal at right angles to the
	 * light gives 0, which is raised to 0.25, so a colour of 0.8 shows as 0.2.
	 */
	private static final String VERTEX_SHADER =
			"uniform mat4 uMVPMatrix;\n"
			+ "uniform mat4 uMVMatrix;\n"
			+ "uniform vec3 uLightPos;\n"
			+ "uniform vec4 uColor;\n"
			+ "attribute vec4 aPosition;\n"
			+ "attribute vec3 aNormal;\n"
			+ "varying vec4 vColor;\n"
			+ "void main() {\n"
			+ "  vec3 position = vec3(uMVMatrix * aPosition);\n"
			+ "  vec3 normal = normalize(vec3(uMVMatrix * vec4(aNormal, 0.0)));\n"
			+ "  float diffuse = max(abs(dot(normal, normalize(uLightPos - position))), 0.25);\n"
			+ "  vColor = vec4(uColor.rgb * diffuse, uColor.a);\n"
			+ "  gl_Position = uMVPMatrix * aPosition;\n"
			+ "}\n";

	/**
	 * Colours come out as the vertex shader computed them, alpha included, which the blending set
	 * in onSurfaceCreated relies on for the faint and translucent parts.
	 */
	private static final String FRAGMENT_SHADER =
			"precision mediump float;\n"
			+ "varying vec4 vColor;\n"
			+ "void main() {\n"
			+ "  gl_FragColor = vColor;\n"
			+ "}\n";

	private static SymmetryMolecule molecule = null;
	private static float dragPitch = 0.f;
	private static float dragYaw = 0.f;
	private static float zoom = 1.f;
	private static boolean planeAxisVisible = true;
	/**
	 * Also static: the meshes go into static model classes once per process, loaded by whichever
	 * renderer gets there first.
	 */
	private static boolean meshesLoaded = false;

	protected String logTag = getClass().getSimpleName();
	protected PagerFragment fragment = null;
	/**
	 * 0 until a subclass stores the result of createProgram; prepareHandles queries this program.
	 */
	protected int program = 0;

	protected boolean animating = false;
	protected boolean paused = false;
	protected long startTime = 0;
	protected long pauseTime = 0;
	/**
	 * Total milliseconds spent paused since the start; togglePause adds the length of each pause
	 * on resume.
	 */
	protected long pausedDuration = 0;

	private final float[] projectionMatrix = new float[16];
	private final float[] viewMatrix = new float[16];
	private final float[] mvpMatrix = new float[16];
	/**
	 * The shader compares this with model-view positions, so the light is fixed relative to the
	 * camera rather than the molecule.
	 */
	private final float[] lightPosition = { 2.f, 3.f, 4.f };
	private float aspectRatio = 1.f;

	private int positionHandle;
	private int normalHandle;
	private int mvpMatrixHandle;
	private int mvMatrixHandle;
	private int lightPosHandle;
	private int colorHandle;

	public BaseRenderer() {
	}

	public BaseRenderer(PagerFragment fragment) {
		this.fragment = fragment;
	}

	public static void setMolecule(SymmetryMolecule newMolecule) {
		molecule = newMolecule;
	}

	public static SymmetryMolecule getMolecule() {
		return molecule;
	}

	/**
	 * Undoes drag rotation and pinch zoom.
	 */
	public static void resetView() {
		dragPitch = 0.f;
		dragYaw = 0.f;
		zoom = 1.f;
	}

	public static void togglePlaneAxis() {
		planeAxisVisible = !planeAxisVisible;
	}

	public static boolean isPlaneAxisVisible() {
		return planeAxisVisible;
	}

	/**
	 * Leaves the animation idle: not running, not paused.
	 */
	public void resetAnimation() {
		animating = false;
		paused = false;
		startTime = 0;
		pauseTime = 0;
		pausedDuration = 0;
	}

	/**
	 * Starts an idle animation, pauses a running one and resumes a paused one. The time spent
	 * paused is added to pausedDuration, which the subclasses subtract.
	 */
	public void togglePause() {
		long now = System.currentTimeMillis();
		if (!animating) {
			resetAnimation();
			animating = true;
			startTime = now;
		} else if (!paused) {
			paused = true;
			pauseTime = now;
		} else {
			// Started at 1000 ms, paused at 3000 and resumed at 5000, pausedDuration becomes 2000,
			// so at 5000 only 2000 ms of play have passed.
			paused = false;
			pausedDuration += now - pauseTime;
		}
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * These do nothing here, so the ES 1 fallback ignores page changes.
	 */
	public void setRotation(float x, float y, float z, float tiltY, float tiltZ, float angle) {
	}

	public void setOrientation(float pitch, float yaw, float roll, boolean mirrored) {
	}

	/**
	 * Fractions of the view: a drag across the whole view turns the molecule by 180 degrees.
	 */
	public void onDrag(float deltaY, float deltaX) {
		// A drag over half the view height adds 90 degrees of pitch.
		dragPitch += deltaY * 180.f;
		dragYaw += deltaX * 180.f;
	}

	public void onPinch(float delta) {
		// Multiplicative and clamped to 0.25 to 4: zoom 1 with delta 0.5 gives 1.5, while zoom 3.5
		// with delta 0.5 gives 5.25, which is held at 4.
		zoom = Math.max(0.25f, Math.min(4.f, zoom * (1.f + delta)));
	}

	protected int createProgram() {
		int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
		int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
		int newProgram = GLES20.glCreateProgram();
		GLES20.glAttachShader(newProgram, vertexShader);
		GLES20.glAttachShader(newProgram, fragmentShader);
		// Attribute locations are bound before linking because binding takes effect only at link
		// time; positions use slot 0 and normals slot 1.
		GLES20.glBindAttribLocation(newProgram, 0, "aPosition");
		GLES20.glBindAttribLocation(newProgram, 1, "aNormal");
		GLES20.glLinkProgram(newProgram);
		return newProgram;
	}

	private int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}

	/**
	 * Loads the four meshes once from the raw resources.
	 */
	protected void prepareBuffers() {
		if (!meshesLoaded) {
			// Needs the fragment for its resources, so this path requires a renderer built with a
			// fragment.
			Resources res = fragment.getResources();
			VertexOnlyModel.loadVertices(res.openRawResource(R.raw.sphere));
			VertexModelA.loadVertices(res.openRawResource(R.raw.cylinder_vertices));
			VertexModelA.loadNormals(res.openRawResource(R.raw.cylinder_normals));
			VertexModelB.loadVertices(res.openRawResource(R.raw.plane_vertices));
			VertexModelB.loadNormals(res.openRawResource(R.raw.plane_normals));
			VertexModelC.loadVertices(res.openRawResource(R.raw.axis_vertices));
			VertexModelC.loadNormals(res.openRawResource(R.raw.axis_normals));
			meshesLoaded = true;
			Log.e(logTag, "Meshes loaded");
		}
	}

	protected void prepareHandles() {
		// Must follow the link of program, as the locations come from the linked program.
		positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
		normalHandle = GLES20.glGetAttribLocation(program, "aNormal");
		mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
		mvMatrixHandle = GLES20.glGetUniformLocation(program, "uMVMatrix");
		lightPosHandle = GLES20.glGetUniformLocation(program, "uLightPos");
		colorHandle = GLES20.glGetUniformLocation(program, "uColor");
	}

	/**
	 * The camera looks at the centre from three bounding radii away, nearer as the pinch zooms in.
	 */
	protected void updateCamera() {
		float distance = 3.f;
		if (molecule != null) {
			// A bounding radius of 2 puts the camera at 6; zoom 2 halves that to 3, and the far
			// plane then sits at 12, four times the distance.
			distance = 3.f * molecule.getBoundingRadius();
		}
		distance /= zoom;
		Matrix.setLookAtM(viewMatrix, 0, 0.f, 0.f, distance, 0.f, 0.f, 0.f, 0.f, 1.f, 0.f);
		Matrix.perspectiveM(projectionMatrix, 0, 45.f, aspectRatio, 0.1f, distance * 4.f);
	}

	protected void updateLight() {
		GLES20.glUniform3f(lightPosHandle, lightPosition[0], lightPosition[1], lightPosition[2]);
	}

	/**
	 * The model-view matrix of the molecule's still pose: camera and drag rotation.
	 */
	protected float[] getViewMatrix() {
		// Cloned so the shared camera matrix keeps no drag rotation; pitch about x is applied
		// first, then yaw about y.
		float[] matrix = viewMatrix.clone();
		Matrix.rotateM(matrix, 0, dragPitch, 1.f, 0.f, 0.f);
		Matrix.rotateM(matrix, 0, dragYaw, 0.f, 1.f, 0.f);
		return matrix;
	}

	protected void drawModel(float[] modelView) {
		drawShapes(modelView, 1.f);
	}

	/**
	 * The still pose, faint, so the moving model can be compared with it.
	 */
	protected void drawReference(float[] modelView) {
		drawShapes(modelView, 0.25f);
	}

	private void drawShapes(float[] modelView, float alpha) {
		// molecule must be set before any draw, as these loops dereference it.
		for (Object item : molecule.getSpheres()) {
			Sphere sphere = (Sphere) item;
			float[] matrix = modelView.clone();
			Matrix.translateM(matrix, 0, sphere.getXPos(), sphere.getYPos(), sphere.getZPos());
			float radius = sphere.getSpan() / 2.f;
			Matrix.scaleM(matrix, 0, radius, radius, radius);
			drawSphereMesh(matrix, sphere.getDiffuseRed(), sphere.getDiffuseGreen(), sphere.getDiffuseBlue(), alpha);
		}
		for (Object item : molecule.getCylinders()) {
			Cylinder cylinder = (Cylinder) item;
			float[] matrix = modelView.clone();
			Matrix.translateM(matrix, 0, cylinder.getXPos(), cylinder.getYPos(), cylinder.getZPos());
			// Because the rotations are post-multiplied, vertices turn about z first, then y, then
			// x.
			Matrix.rotateM(matrix, 0, cylinder.getXRot(), 1.f, 0.f, 0.f);
			Matrix.rotateM(matrix, 0, cylinder.getYRot(), 0.f, 1.f, 0.f);
			Matrix.rotateM(matrix, 0, cylinder.getZRot(), 0.f, 0.f, 1.f);
			// x and z get the diameter and y the span, so the mesh's length lies along y.
			Matrix.scaleM(matrix, 0, cylinder.getDiameter(), cylinder.getSpan(), cylinder.getDiameter());
			setUniforms(matrix, cylinder.getDiffuseRed(), cylinder.getDiffuseGreen(), cylinder.getDiffuseBlue(), alpha);
			VertexModelA.enableAttributes(positionHandle, normalHandle);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, VertexModelA.vertexCount());
		}
	}

	/**
	 * The axis mesh lies along y and is stretched over the molecule.
	 */
	protected void drawAxis(float[] modelView) {
		if (planeAxisVisible) {
			float[] matrix = modelView.clone();
			float size = molecule.getBoundingRadius();
			// Only y is stretched, so the axis reaches the bounding radius along y and keeps its
			// width.
			Matrix.scaleM(matrix, 0, 1.f, size, 1.f);
			setUniforms(matrix, 0.9f, 0.8f, 0.1f, 1.f);
			VertexModelC.enableAttributes(positionHandle, normalHandle);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, VertexModelC.vertexCount());
		}
	}

	/**
	 * The plane mesh has its normal along x.
	 */
	protected void drawMirrorPlane(float[] modelView) {
		if (planeAxisVisible) {
			float[] matrix = modelView.clone();
			float size = molecule.getBoundingRadius();
			// x, the normal, stays at 1 while the plane's two spanning directions grow to the
			// bounding radius; alpha 0.35 keeps the molecule visible through it.
			Matrix.scaleM(matrix, 0, 1.f, size, size);
			setUniforms(matrix, 0.3f, 0.5f, 0.9f, 0.35f);
			VertexModelB.enableAttributes(positionHandle, normalHandle);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, VertexModelB.vertexCount());
		}
	}

	/**
	 * The inversion centre, a small sphere at the origin.
	 */
	protected void drawCenter(float[] modelView) {
		if (planeAxisVisible) {
			float[] matrix = modelView.clone();
			Matrix.scaleM(matrix, 0, 0.1f, 0.1f, 0.1f);
			drawSphereMesh(matrix, 0.9f, 0.1f, 0.1f, 1.f);
		}
	}

	private void drawSphereMesh(float[] modelView, float red, float green, float blue, float alpha) {
		setUniforms(modelView, red, green, blue, alpha);
		VertexOnlyModel.enableAttributes(positionHandle, normalHandle);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, VertexOnlyModel.vertexCount());
	}

	private void setUniforms(float[] modelView, float red, float green, float blue, float alpha) {
		// projection × modelView; the shader also gets the model-view matrix on its own for
		// lighting.
		Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelView, 0);
		GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
		GLES20.glUniformMatrix4fv(mvMatrixHandle, 1, false, modelView, 0);
		GLES20.glUniform4f(colorHandle, red, green, blue, alpha);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Zero alpha in the clear colour leaves uncovered pixels transparent on a translucent
		// surface.
		gl.glClearColor(0.f, 0.f, 0.f, 0.f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// Blending weights each fragment by its alpha, so drawReference's 0.25 and the plane's
		// 0.35 let the objects behind them show.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		// A zero height keeps the ratio at 1 instead of an infinite ratio.
		aspectRatio = height == 0 ? 1.f : (float) width / height;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	}
}
