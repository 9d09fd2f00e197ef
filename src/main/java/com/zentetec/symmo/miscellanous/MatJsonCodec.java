/*
 * Serialises an OpenCV Mat to a JSON object holding its rows, cols, type and a Base64 string of
 * its element data, and rebuilds a Mat from such JSON. Both directions choose the Java array type
 * from the Mat type: int for CV_32S, CV_32SC2, CV_32SC3 and CV_16S, float and double for the one-
 * and two-channel 32F and 64F types, and bytes for CV_8U. Any other type throws
 * UnsupportedOperationException. Values are packed big-endian through ByteConverter, so decoding
 * depends on the same type mapping.
 */
package com.zentetec.symmo.miscellanous;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * MatJsonCodec is a utility class to convert a {@link org.opencv.core.Mat}
 * into a Json string and reverse. 
 *
 */
public class MatJsonCodec {
	public static String toJson(Mat m) {
		JsonObject json = new JsonObject();
		// Mat.get into a Java array from (0, 0) copies one block of elements, so only continuous
		// Mats are encoded; others print a message and return the empty object "{}".
		if (m.isContinuous()) {
			int cols = m.cols();
			int rows = m.rows();
			int elemSize = (int) m.elemSize();
			int type = m.type();
			json.addProperty("rows", rows);
			json.addProperty("cols", cols);
			json.addProperty("type", type);

			String dataString;
			if (type == CvType.CV_32S
					|| type == CvType.CV_32SC2
					|| type == CvType.CV_32SC3
					|| type == CvType.CV_16S) {
				// Element count is cols × rows × m.elemSize(): 2 rows, 3 cols and 4 give 24 ints, 96
				// bytes before Base64.
				int[] data = new int[cols * rows * elemSize];
				// int[] reads need 32-bit data, so 16-bit values are widened first.
				Mat ints = m;
				if (type == CvType.CV_16S) {
					ints = new Mat();
					m.convertTo(ints, CvType.CV_32S);
				}
				// Copies the elements row-major, starting at the first element.
				ints.get(0, 0, data);
				// Android's Base64.DEFAULT wraps long output into lines, and Gson escapes those
				// newlines inside the JSON string.
				dataString = new String(Base64.encode(
						ByteConverter.intsToBytes(data), Base64.DEFAULT));
			} else if (type == CvType.CV_32F || type == CvType.CV_32FC2) {
				float[] data = new float[cols * rows * elemSize];
				m.get(0, 0, data);
				dataString = new String(Base64.encode(
						ByteConverter.floatsToBytes(data), Base64.DEFAULT));
			} else if (type == CvType.CV_64F || type == CvType.CV_64FC2) {
				double[] data = new double[cols * rows * elemSize];
				m.get(0, 0, data);
				dataString = new String(Base64.encode(
						ByteConverter.doublesToBytes(data), Base64.DEFAULT));
			} else if (type == CvType.CV_8U) {
				byte[] data = new byte[cols * rows * elemSize];
				m.get(0, 0, data);
				dataString = new String(Base64.encode(
						data, Base64.DEFAULT));
			} else {
				throw new UnsupportedOperationException("unknown type");
			}
			json.addProperty("data", dataString);
			Gson gson = new Gson();
			return gson.toJson(json);
		} else {
			System.out.println("Mat not continuous.");
		}
		return "{}";
	}

	public static Mat fromJson(String json) {
		// Expects the four keys toJson writes; the "{}" returned for a non-continuous Mat has none
		// of them, so obj.get returns null and the read throws.
		JsonObject obj = JsonParser.parseString(json).getAsJsonObject();

		int rows = obj.get("rows").getAsInt();
		int cols = obj.get("cols").getAsInt();
		int type = obj.get("type").getAsInt();

		// The target Mat is allocated from the stored shape and type before any data is decoded.
		Mat mat = new Mat(rows, cols, type);
		String dataString = obj.get("data").getAsString();

		if (type == CvType.CV_32S
				|| type == CvType.CV_32SC2
				|| type == CvType.CV_32SC3
				|| type == CvType.CV_16S){
			// int[] writes need 32-bit data, so 16-bit values are narrowed back afterwards.
			Mat ints = type == CvType.CV_16S ? new Mat(rows, cols, CvType.CV_32S) : mat;
			// bytesToInts turns each four decoded bytes back into one int, and put writes them
			// row-major from (0, 0).
			ints.put(0, 0, 
					ByteConverter.bytesToInts(
							Base64.decode(dataString.getBytes(), Base64.DEFAULT)));
			if (ints != mat) {
				// convertTo into CV_16S saturates to the 16-bit range; values that came from a
				// CV_16S Mat fit, so the round trip is exact.
				ints.convertTo(mat, type);
			}
			
		}else if (type == CvType.CV_32F || type == CvType.CV_32FC2) {
			mat.put(0, 0, 
					ByteConverter.bytesToFloats(
							Base64.decode(dataString.getBytes(), Base64.DEFAULT)));
		} else if (type == CvType.CV_64F || type == CvType.CV_64FC2) {
			mat.put(0, 0, 
					ByteConverter.bytesToDoubles(
							Base64.decode(dataString.getBytes(), Base64.DEFAULT)));
		} else if (type == CvType.CV_8U) {
			mat.put(0, 0, 
					Base64.decode(dataString.getBytes(), Base64.DEFAULT));
		} else {
			throw new UnsupportedOperationException("unknown type");
		}
		
		return mat;
	}
}
