/*
 * Gives each instance its own simple class name, plus one label shared by all instances.
 */
package com.zentetec.symmo.common;

public class NamedBase {
	static String sharedLabel = null;
	String className = getClass().getSimpleName();
}
