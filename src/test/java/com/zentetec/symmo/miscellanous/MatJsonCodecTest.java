/*
 * Checks MatJsonCodec's round trip of single-channel OpenCV matrices through JSON, its refusal of
 * a three-channel type in both directions, and its empty object for a non-continuous matrix. Also
 * checks ByteConverter's big-endian layout and its zero result for input of the wrong length.
 */
package com.zentetec.symmo.miscellanous;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.robolectric.RobolectricTestRunner;

import nu.pattern.OpenCV;

@RunWith(RobolectricTestRunner.class)
public class MatJsonCodecTest {

	@Before
	public void loadOpenCV() {
		// Loads OpenCV's native library into the JVM so Mat works off a device.
		OpenCV.loadLocally();
	}

	@Test
	public void fromJsonGivesBackTheMat() {
		for (int type : new int[] { CvType.CV_8U, CvType.CV_16S, CvType.CV_32S, CvType.CV_32F, CvType.CV_64F }) {
			Mat m = new Mat(3, 5, type);
			Core.randu(m, -128, 256);
			Mat back = MatJsonCodec.fromJson(MatJsonCodec.toJson(m));
			String name = CvType.typeToString(type);
			assertEquals(name, m.type(), back.type());
			assertEquals(name, m.size(), back.size());
			Mat diff = new Mat();
			Core.absdiff(m, back, diff);
			// A zero count of nonzero differences means every element came back exactly.
			assertEquals(name, 0, Core.countNonZero(diff));
		}
	}

	@Test
	public void unknownTypeThrowsAndNonContinuousMatGivesEmptyObject() {
		assertThrows(UnsupportedOperationException.class, () -> MatJsonCodec.toJson(new Mat(2, 2, CvType.CV_8UC3)));
		assertThrows(UnsupportedOperationException.class,
				() -> MatJsonCodec.fromJson("{\"rows\":2,\"cols\":2,\"type\":" + CvType.CV_8UC3 + ",\"data\":\"\"}"));
		// A column of a 3 by 3 matrix is a view with gaps between its rows, so it is not
		// continuous and encodes as {}.
		assertEquals("{}", MatJsonCodec.toJson(new Mat(3, 3, CvType.CV_8U).col(1)));
	}

	@Test
	public void bytesAreBigEndianAndAWrongLengthReadsAsZero() {
		// 258 is 0x0102, so the low byte 2 comes last; 1.0 as a double has the bits
		// 0x3FF0000000000000.
		assertArrayEquals(new byte[] { 0, 0, 1, 2 }, ByteConverter.intToBytes(258));
		assertArrayEquals(new byte[] { 0x3f, (byte) 0xf0, 0, 0, 0, 0, 0, 0 }, ByteConverter.doubleToBytes(1.0));
		assertEquals(0, ByteConverter.bytesToInt(new byte[3]));
		assertEquals(0, ByteConverter.bytesToLong(null));
	}
}
