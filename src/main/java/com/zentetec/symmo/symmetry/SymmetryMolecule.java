/*
 * Builds a molecule's display model and symmetry elements from JSON: spheres and cylinders for
 * drawing, plus rotations, reflections, an inversion flag and improper rotations paired as a
 * Rotation with a Reflection, optionally alongside lists of image path strings. Each constructor
 * reads the required keys in order and then computes a bounding radius from the shapes. A
 * JSONException on a required key stops the constructor and marks the object invalid, while each
 * parse helper catches its own errors and keeps the elements read so far. Accessors return the
 * stored lists directly, so callers share them with this object.
 */
package com.zentetec.symmo.symmetry;

import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SymmetryMolecule {

	private String name;
	private String molecule;
	private String pointGroup;

	/**
	 * Starts true and is cleared only when a constructor hits a JSONException; isValid reads it.
	 */
	private boolean parsed = true;

	private ArrayList spheres;
	private ArrayList cylinders;
	private ArrayList rotations;
	private ArrayList reflections;
	private boolean inversion;
	private ArrayList improperRotations;

	/**
	 * Remains 0 when parsing fails, so getViewDistance then returns 8.0.
	 */
	private float boundingRadius;
	/**
	 * Image lists start empty, so the one-argument constructor and any failure before they are
	 * assigned leave them empty rather than null.
	 */
	private ArrayList rotationImages = new ArrayList();
	private ArrayList reflectionImages = new ArrayList();
	private ArrayList inversionImages = new ArrayList();
	private ArrayList improperRotationImages = new ArrayList();

	/**
	 * Leaves every image list empty, so use the two-argument constructor when images are needed.
	 */
	public SymmetryMolecule(JSONObject jMol) {
		// Keys are read in order; if one is missing, the fields after it stay null, including
		// lists that the count and has methods dereference.
		try {

			this.name = jMol.getString("name");
			this.molecule = jMol.getString("molecule");
			this.pointGroup = jMol.getString("PG");

			// Shapes
			JSONObject jShapes = jMol.getJSONObject("symmoShapes");

			this.spheres = parseSpheres(jShapes.getJSONArray("spheres"));
			this.cylinders = parseCylinders(jShapes.getJSONArray("cylinders"));

			// Animations
			JSONObject jAnimations = jMol.getJSONObject("animation");
			this.rotations = parseRotations(jAnimations
					.getJSONArray("rotation"));
			this.reflections = parseReflections(jAnimations
					.getJSONArray("reflection"));
			// getBoolean requires the inversion key, and its absence throws like any other
			// required key.
			this.inversion = jAnimations.getBoolean("inversion");

			this.improperRotations = parseImproperRotations(jAnimations.getJSONArray("improper_rotation"));
			
			// Runs last because it iterates both shape lists.
			boundingRadius = computeBoundingRadius();

		} catch (JSONException e) {
			parsed = false;
			Log.e("symmo json parsing", "Can not read JSON: " + e.toString());
		}
	}

	public SymmetryMolecule(JSONObject jMol, JSONObject jImg) {
		try {

			this.name = jMol.getString("name");
			this.molecule = jMol.getString("molecule");
			this.pointGroup = jMol.getString("PG");

			// Shapes
			JSONObject jShapes = jMol.getJSONObject("symmoShapes");

			this.spheres = parseSpheres(jShapes.getJSONArray("spheres"));
			this.cylinders = parseCylinders(jShapes.getJSONArray("cylinders"));

			// Animations
			JSONObject jAnimations = jMol.getJSONObject("animation");

			this.rotations = parseRotations(jAnimations
					.getJSONArray("rotation"));
			// Each image list is read straight after its matching elements; a missing key in jImg
			// aborts the constructor just like a missing molecule key.
			this.rotationImages = parseImagePaths(jImg.getJSONArray("rotation"));

			this.reflections = parseReflections(jAnimations
					.getJSONArray("reflection"));
			this.reflectionImages = parseImagePaths(jImg
					.getJSONArray("reflection"));

			this.inversion = jAnimations.getBoolean("inversion");
			// Inversion images are optional: they are parsed only when inversion is true and the
			// key exists, and otherwise the list is empty.
			if (this.inversion && jImg.has("inversion")) {
				this.inversionImages = parseImagePaths(jImg
						.getJSONArray("inversion"));
			} else {
				this.inversionImages = new ArrayList();
			}

			this.improperRotations = parseImproperRotations(jAnimations.getJSONArray("improper_rotation"));
			this.improperRotationImages = parseImagePaths(jImg.getJSONArray("improper_rotation"));

			boundingRadius = computeBoundingRadius();

		} catch (JSONException e) {
			parsed = false;
			Log.e("symmo json parsing", "Can not read JSON: " + e.toString());
		}
	}
	
	/**
	 * Collects the strings in order; an entry that cannot be read stops the loop, and the paths
	 * read before it are kept.
	 */
	private ArrayList parseImagePaths(JSONArray jPaths) {
		ArrayList imagePaths = new ArrayList();
		try {
			for (int i = 0; i < jPaths.length(); i++) {
				imagePaths.add(jPaths.getString(i));
			}

		} catch (JSONException e) {
			Log.e("img json parsing", "Can not read img path: " + e.toString());
		}
		return imagePaths;
	}

	/**
	 * Each entry becomes a SphereFromRadius, so the stored span is twice the JSON radius; a bad
	 * entry ends parsing there and the earlier spheres are kept.
	 */
	private ArrayList parseSpheres(JSONArray jSpheres) {
		ArrayList spheres = new ArrayList();
		try {
			for (int i = 0; i < jSpheres.length(); i++) {
				JSONObject jSphere = jSpheres.getJSONObject(i);
				spheres.add(new SphereFromRadius((float) jSphere.getDouble("radius"),
						(float) jSphere.getDouble("realDiffMatRed"), (float) jSphere
								.getDouble("realDiffMatBlue"), (float) jSphere
								.getDouble("realDiffMatGreen"), (float) jSphere
								.getDouble("xPos"), (float) jSphere
								.getDouble("yPos"), (float) jSphere
								.getDouble("zPos")));
			}
		} catch (JSONException e) {
			Log.e("symmo json parsing", "Can not read Spheres: " + e.toString());
		}
		return spheres;
	}

	private ArrayList parseCylinders(JSONArray jCylinders) {
		ArrayList cylinders = new ArrayList();
		try {
			for (int i = 0; i < jCylinders.length(); i++) {
				JSONObject jCylinder = jCylinders.getJSONObject(i);
				// The JSON height becomes the length argument and the radius becomes the diameter
				// argument, so a height of 1 and a radius of 0.2 give span 2 and diameter 0.4.
				cylinders.add(new Cylinder((float) jCylinder.getDouble("height"),
						(float) jCylinder.getDouble("radius"), (float) jCylinder
								.getDouble("realDiffMatRed"), (float) jCylinder
								.getDouble("realDiffMatBlue"), (float) jCylinder
								.getDouble("realDiffMatGreen"), (float) jCylinder
								.getDouble("xPos"), (float) jCylinder
								.getDouble("yPos"), (float) jCylinder
								.getDouble("zPos"), (float) jCylinder
								.getDouble("xRot"), (float) jCylinder
								.getDouble("yRot"), (float) jCylinder
								.getDouble("zRot")));
			}
		} catch (JSONException e) {
			Log.e("symmo json parsing", "Can not read Cylinders: "
					+ e.toString());
		}
		return cylinders;
	}

	private ArrayList parseRotations(JSONArray jRotations) {
		ArrayList rotations = new ArrayList();
		try {
			for (int i = 0; i < jRotations.length(); i++) {
				JSONObject jRotation = jRotations.getJSONObject(i);
				// Rotation recomputes elevation from the weights, so weights (0, 1, 0) give an
				// elevation of 0.
				rotations.add(new Rotation(jRotation.getString("name"),
						(float) jRotation.getDouble("xWeight"),
						(float) jRotation.getDouble("yWeight"),
						(float) jRotation.getDouble("zWeight"),
						(float) jRotation.getDouble("angle")));
			}
		} catch (JSONException e) {
			Log.e("symmo json parsing", "Can not read Rotations: "
					+ e.toString());
		}
		return rotations;
	}

	private ArrayList parseReflections(JSONArray jReflections) {
		ArrayList reflections = new ArrayList();
		try {
			for (int i = 0; i < jReflections.length(); i++) {
				JSONObject jReflection = jReflections.getJSONObject(i);
				reflections.add(new Reflection(jReflection.getString("name"),
						(float) jReflection.getDouble("xWeight"),
						(float) jReflection.getDouble("yWeight"),
						(float) jReflection.getDouble("zWeight"),
						jReflection.getBoolean("fullReflection")));
			}
		} catch (JSONException e) {
			Log.e("symmo json parsing", "Can not read Reflections: "
					+ e.toString());
		}
		return reflections;
	}
	
	private ArrayList parseImproperRotations(JSONArray jImpRotations) {
		ArrayList impRotations = new ArrayList();
		try {
			for (int i = 0; i < jImpRotations.length(); i++) {
				JSONObject jImpRotation = jImpRotations.getJSONObject(i);
				JSONObject jRotation = jImpRotation.getJSONObject("rotation");
				JSONObject jReflection = jImpRotation.getJSONObject("reflection");
				// Both halves take the pair's own name, while their axes come from the nested
				// rotation and reflection objects, which may differ.
				impRotations.add(new Pair<Rotation, Reflection>(new Rotation(jImpRotation.getString("name"),
						(float) jRotation.getDouble("xWeight"),
						(float) jRotation.getDouble("yWeight"),
						(float) jRotation.getDouble("zWeight"),
						(float) jRotation.getDouble("angle")), 
						new Reflection(jImpRotation.getString("name"),
						(float) jReflection.getDouble("xWeight"),
						(float) jReflection.getDouble("yWeight"),
						(float) jReflection.getDouble("zWeight"),
						jReflection.getBoolean("fullReflection"))));
			}
		} catch (JSONException e) {
			Log.e("symmo json parsing", "Can not read Reflections: "
					+ e.toString());
		}
		return impRotations;
	}

	/**
	 * Takes the largest outer extent over all spheres and cylinders and adds 0.5: extents of 7 and
	 * 3 give 7.5, and no shapes at all give 0.5.
	 */
	private float computeBoundingRadius() {
		float boundingRadius = 0f;
		
		Iterator iter = spheres.iterator();
		while(iter.hasNext()) {
			// The cast holds because parseSpheres only adds SphereFromRadius instances.
			SphereFromRadius sphere = (SphereFromRadius) iter.next();
			float r = sphere.getOuterExtent();
			if(r > boundingRadius) {
				boundingRadius = r;
			}
		}
		iter = cylinders.iterator();
		while(iter.hasNext()) {
			Cylinder cylinder = (Cylinder) iter.next();
			float r = cylinder.getOuterExtent();
			if(r > boundingRadius) {
				boundingRadius = r;
			}
		}
		return boundingRadius + 0.5f;
	}
	/**
	 * Returns null for an index at or past the end; a negative index still reaches ArrayList.get,
	 * which throws.
	 */
	public Rotation getRotation(int index) {
		if (this.rotations.size() > index) {
			return (Rotation) this.rotations.get(index);
		} else {
			return null;
		}
	}

	public ArrayList getRotationImages() {
		return this.rotationImages;
	}

	public Reflection getReflection(int index) {
		if (this.reflections.size() > index) {
			return (Reflection) this.reflections.get(index);
		} else {
			return null;
		}
	}

	public ArrayList getReflectionImages() {
		return this.reflectionImages;
	}

	/**
	 * The unchecked cast is sound because parseImproperRotations only stores Pair<Rotation,
	 * Reflection> values.
	 */
	@SuppressWarnings("unchecked")
	public Pair<Rotation, Reflection> getImproperRotation(int index) {
		if (this.improperRotations.size() > index) {
			return (Pair<Rotation, Reflection>) this.improperRotations.get(index);
		} else {
			return null;
		}
	}

	public ArrayList getImproperRotationImages() {
		return this.improperRotationImages;
	}
	
	public ArrayList getInversionImages() {
		return this.inversionImages;
	}

	public String getName() {
		return name;
	}

	public String getMolecule() {
		return molecule;
	}

	public String getPointGroup() {
		return pointGroup;
	}

	public ArrayList getSpheres() {
		return spheres;
	}

	
	public ArrayList getCylinders() {
		return cylinders;
	}

	public boolean isInversion() {
		return inversion;
	}

	public int getRotationCount() {
		return rotations.size();
	}
	
	public boolean hasRotations() {
		return rotations.size() > 0;
	}

	public int getReflectionCount() {
		return reflections.size();
	}

	public boolean hasReflections() {
		return reflections.size() > 0;
	}

	public float getBoundingRadius() {
		return boundingRadius;
	}
	

	public int getImproperRotationCount() {
		return improperRotations.size();
	}

	public boolean hasImproperRotations() {
		return improperRotations.size() > 0;
	}
	
	/**
	 * Needs a successful parse and at least one symmetry element; the && short-circuits, so the
	 * lists are not touched when parsing failed.
	 */
	public boolean isValid() {
		return this.parsed && (this.isInversion() || this.hasImproperRotations() || this.hasReflections() || this.hasRotations()); 
	}

	/*
	 * Distance from the center of the symmoSphere
	 */
	public float getViewDistance() {
		// Shrinks as the molecule grows: a bounding radius of 7.5 gives 0.5.
		return 8.0f - this.boundingRadius;
	}

}
