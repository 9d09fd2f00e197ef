/*
 * Keeps image paths and labels in static lists shared across the whole program.
 */
package com.zentetec.symmo.symmetry;

import java.util.ArrayList;

public class ImageRegistry {

	public static ArrayList paths = new ArrayList();
	public static ArrayList labels = new ArrayList();

	public static int getPathCount() {
		return paths.size();
	}

	public static String getPath(int i) {
		return (String) paths.get(i);
	}
	
	
}
