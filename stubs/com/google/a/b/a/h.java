// Plain stand-in for the obfuscated gson tree reader that com/google/a/d/b.java names.
package com.google.a.b.a;

public class h extends com.google.a.d.a {
	public void o() {
	}
}
