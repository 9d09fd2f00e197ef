package com.google.gson.stream;

import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.bind.JsonTreeReader;

import java.io.IOException;

final class JsonReaderAccess extends JsonReaderInternalAccess {
	// Turns a pending name token into the matching value token.
	@Override
	public void promoteNameToValue(JsonReader reader) throws IOException {
		// Readers of type JsonTreeReader handle this themselves; any other reader has its cached
		// token rewritten in place.
		if (reader instanceof JsonTreeReader) {
			((JsonTreeReader) reader).promoteNameToValue();
		} else {
			int token = reader.peeked;
			// A cached token of 0 is resolved through doPeek before it is compared.
			if (token == 0) {
				token = reader.doPeek();
			}
			if (token == 13) {
				reader.peeked = 9;
			} else if (token == 12) {
				reader.peeked = 8;
			} else if (token == 14) {
				reader.peeked = 10;
			} else {
				// Any other token leaves the reader unchanged and fails, reporting its line,
				// column and path.
				throw new IllegalStateException("Expected a name but was " + reader.peek() + " " + reader.locationString());
			}
		}
	}
}
