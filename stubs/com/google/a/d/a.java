// Plain stand-in for the obfuscated gson reader that com/google/a/d/b.java names: members it uses only.
package com.google.a.d;

public class a {
	int i;

	static int access$200(a reader) {
		return reader.i;
	}

	Object f() {
		return null;
	}

	int v() {
		return 0;
	}

	int w() {
		return 0;
	}

	String q() {
		return "";
	}
}
