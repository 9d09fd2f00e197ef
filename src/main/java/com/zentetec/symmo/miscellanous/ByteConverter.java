/*
 * Converts between Java primitives and big-endian byte arrays, most significant byte first. The
 * single-value methods shift each byte into place, and the array methods copy fixed-size slices (4
 * bytes for int and float, 8 for long and double) into or out of one result array. Float and
 * double values travel as their IEEE 754 bit patterns through the int and long methods.
 */
package com.zentetec.symmo.miscellanous;

/**
 * Conversions between primitive values and big-endian byte arrays.
 *
 */
public class ByteConverter {
	public static int bytesToInt(byte[] b) {
		// A null array or one whose length is not 4 yields 0. Masking with 0xff stops a negative
		// byte from sign-extending: {0x00, 0x00, 0x01, 0x02} gives 258 and {0xFF, 0xFF, 0xFF,
		// 0xFF} gives -1.
		if(b == null || b.length != 4) return 0;
		return (0xff & b[0]) << 24 | (0xff & b[1]) << 16 | (0xff & b[2]) << 8
				| ( 0xff & b[3]) << 0;
	}

	public static byte[] doubleToBytes(double v) {
		// doubleToLongBits folds every NaN into one canonical pattern, while floatToBytes uses the
		// raw bits and keeps NaN payloads.
		return longToBytes(Double.doubleToLongBits(v));
	}

	public static byte[] floatToBytes(float v) {
		return intToBytes(Float.floatToRawIntBits(v));
	}

	public static byte[] intToBytes(int v) {
        // Each shift picks one byte from the top down: 258 becomes {0, 0, 1, 2}.
        return new byte[] {
                (byte) ((v >> 24) & 0xff),
                (byte) ((v >> 16) & 0xff),
                (byte) ((v >> 8) & 0xff),
                (byte) ((v >> 0) & 0xff) };
	}

	public static byte[] longToBytes(long l) {
		return new byte[] {
				(byte) ((l >> 56) & 0xff),
				(byte) ((l >> 48) & 0xff),
				(byte) ((l >> 40) & 0xff),
				(byte) ((l >> 32) & 0xff),
				(byte) ((l >> 24) & 0xff),
				(byte) ((l >> 16) & 0xff),
				(byte) ((l >> 8) & 0xff),
				(byte) ((l >> 0) & 0xff) };
	}
	
	public static byte[] doublesToBytes(double[] dbls){
		byte[] res = new byte[dbls.length * 8];
		for(int i = 0; i < dbls.length; i++){
			// Value i fills bytes i*8 to i*8+7, so element 2 starts at offset 16.
			System.arraycopy(doubleToBytes(dbls[i]), 0, res, i * 8, 8);
		}
		return res;
	}
	
	public static byte[] floatsToBytes(float[] floats){
		byte[] res = new byte[floats.length * 4];
		for(int i = 0; i < floats.length; i++){
			System.arraycopy(floatToBytes(floats[i]), 0, res, i * 4, 4);
		}
		return res;
	}
	
	public static byte[] intsToBytes(int[] ints){
		byte[] res = new byte[ints.length * 4];
		for(int i = 0; i < ints.length; i++){
			System.arraycopy(intToBytes(ints[i]), 0, res, i * 4, 4);
		}
		return res;
	}
	
	public static long bytesToLong(byte[] b) {
		// Returns 0 for null or any length other than 8.
		if(b == null || b.length != 8) return 0;
		// Each byte is widened to long before shifting, because an int shift uses only the low
		// five bits of its count, so a shift by 56 would move the byte by 24.
		return (0xff & (long)b[0]) << 56 | (0xff & (long)b[1]) << 48
				| (0xff & (long)b[2]) << 40 | (0xff & (long)b[3]) << 32
				| (0xff & (long)b[4]) << 24 | (0xff & (long)b[5]) << 16
				| (0xff & (long)b[6]) << 8 | (0xff & (long)b[7]) << 0;
	}
	
	public static int[] bytesToInts(byte[] bytes){
		// Trailing bytes that do not fill a whole int are ignored: 10 bytes give 2 ints. One
		// scratch array is reused for every slice.
		int[] ints = new int[(bytes.length / 4)];
		byte[] intAsByte = new byte[4];
		for(int i = 0; i < ints.length; i++){
			System.arraycopy(bytes, i * 4, intAsByte, 0, 4);
			ints[i] = bytesToInt(intAsByte);
		}
		return ints;
	}
	
	public static float bytesToFloat(byte[] b) {
		return Float.intBitsToFloat(bytesToInt(b));
	}
	
	public static float[] bytesToFloats(byte[] bytes){
		// As with ints, 4 bytes per float with any remainder dropped: 9 bytes give 2 floats.
		float[] floats = new float[bytes.length / 4];
		byte[] floatAsByte = new byte[4];
		for(int i = 0; i < floats.length; i++){
			System.arraycopy(bytes, i * 4, floatAsByte, 0, 4);
			floats[i] = bytesToFloat(floatAsByte);
		}
		return floats;
	}
	
	public static double bytesToDouble(byte[] b){
		return Double.longBitsToDouble(bytesToLong(b));
	}
	
	public static double[] bytesToDoubles(byte[] bytes){
		// 8 bytes per double, so 20 bytes give 2 doubles and the last 4 are ignored.
		double[] doubles = new double[bytes.length / 8];
		byte[] doubleAsByte = new byte[8];
		for(int i = 0; i < doubles.length; i++){
			System.arraycopy(bytes, i * 8, doubleAsByte, 0, 8);
			doubles[i] = bytesToDouble(doubleAsByte);
		}
		return doubles;
	}

}
