package com.google.a.d;

import com.google.a.b.a.h;
import com.google.a.b.w;

import java.io.IOException;

final class b extends w {
	// Turns a pending name token into the matching value token.
	@Override
	public void a(a reader) throws IOException {
		// Readers of type h handle this themselves; any other reader has its cached token
		// rewritten in place.
		if (reader instanceof h) {
			((h) reader).o();
		} else {
			int token = reader.i;
			// A cached token of 0 is resolved through a.access$200 before it is compared.
			if (token == 0) {
				token = a.access$200(reader);
			}
			if (token == 13) {
				reader.i = 9;
			} else if (token == 12) {
				reader.i = 8;
			} else if (token == 14) {
				reader.i = 10;
			} else {
				// Any other token leaves the reader unchanged and fails, reporting its line,
				// column and path.
				throw new IllegalStateException("Expected a name but was " + reader.f() + "  " + "at line " + reader.v() + " column " + reader.w() + " path " + reader.q());
			}
		}
	}
}
