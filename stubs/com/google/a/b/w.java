// Plain stand-in for the obfuscated gson type that com/google/a/d/b.java extends; nothing calls it.
package com.google.a.b;

public abstract class w {
	public abstract void a(com.google.a.d.a reader) throws java.io.IOException;
}
