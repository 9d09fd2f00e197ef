package com.zentetec.symmo.miscellanous;

import android.util.Base64;

import com.google.a.aa;
import com.google.a.j;
import com.google.a.y;

import org.opencv.core.Mat;

/**
 * MatJsonCodec is a utility class to convert a {@link org.opencv.core.Mat}
 * into a Json string and reverse. 
 *
 */
public class MatJsonCodec {
	/**
	 * Writes rows, cols, type and Base64 data; fromJson reads the same keys and type codes, so
	 * change both together.
	 */
	public static String toJson(Mat m) {
		y json = new y();
		// Otherwise the result is "{}", which holds none of the keys fromJson reads.
		if (m.f()) {
			int cols = m.b();
			int rows = m.h();
			int elemSize = (int) m.d();
			int type = m.j();
			json.a("rows", rows);
			json.a("cols", cols);
			json.a("type", type);

			String dataString;
			if (type == 4
					|| type == org.opencv.core.b.r
					|| type == org.opencv.core.b.s
					|| type == 3) {
				// Element count is cols × rows × m.d(): 2 rows, 3 cols and 4 give 24 ints, 96
				// bytes before Base64.
				int[] data = new int[cols * rows * elemSize];
				m.b(0, 0, data);
				// Base64.DEFAULT inserts line breaks, which Base64.decode accepts on the way back.
				dataString = new String(Base64.encode(
						ByteConverter.intsToBytes(data), Base64.DEFAULT));
			} else if (type == 5 || type == org.opencv.core.b.v) {
				float[] data = new float[cols * rows * elemSize];
				m.b(0, 0, data);
				dataString = new String(Base64.encode(
						ByteConverter.floatsToBytes(data), Base64.DEFAULT));
			} else if (type == 6 || type == org.opencv.core.b.z) {
				double[] data = new double[cols * rows * elemSize];
				m.b(0, 0, data);
				dataString = new String(Base64.encode(
						ByteConverter.doublesToBytes(data), Base64.DEFAULT));
			} else if (type == 0) {
				byte[] data = new byte[cols * rows * elemSize];
				m.b(0, 0, data);
				dataString = new String(Base64.encode(
						data, Base64.DEFAULT));
			} else {
				// Any other type code throws instead of writing a partial object.
				throw new UnsupportedOperationException("unknown type");
			}
			json.a("data", dataString);
			j gson = new j();
			String json2 = gson.a(json);
			return json2;
		} else {
			System.out.println("Mat not continuous.");
		}
		return "{}";
	}

	public static Mat fromJson(String json) {
		aa parser = new aa();
		y obj = parser.a(json).k();

		int rows = obj.a("rows").e();
		int cols = obj.a("cols").e();
		int type = obj.a("type").e();

		Mat mat = new Mat(rows, cols, type);
		String dataString = obj.a("data").b();

		if (type == 4
				|| type == org.opencv.core.b.r
				|| type == org.opencv.core.b.s
				|| type == 3){
			mat.a(0, 0, 
					ByteConverter.bytesToInts(
							Base64.decode(dataString.getBytes(), Base64.DEFAULT)));
			
		}else if (type == 5 || type == org.opencv.core.b.v) {
			mat.a(0, 0, 
					ByteConverter.bytesToFloats(
							Base64.decode(dataString.getBytes(), Base64.DEFAULT)));
		} else if (type == 6 || type == org.opencv.core.b.z) {
			mat.a(0, 0, 
					ByteConverter.bytesToDoubles(
							Base64.decode(dataString.getBytes(), Base64.DEFAULT)));
		} else if (type == 0) {
			mat.a(0, 0, 
					Base64.decode(dataString.getBytes(), Base64.DEFAULT));
		} else {
			throw new UnsupportedOperationException("unknown type");
		}
		
		return mat;
	}
}
