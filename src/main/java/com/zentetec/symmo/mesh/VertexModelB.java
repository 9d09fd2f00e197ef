/*
 * Keeps one mesh in static fields that every caller shares. loadVertices and loadNormals read a
 * text stream (a count line, then that many floats, one per line) into an array, then copy it into
 * a direct native-order FloatBuffer. enableAttributes rewinds both buffers and binds them to the
 * given position and normal attribute locations as packed three-float vectors, and vertexCount
 * reports how many vertices a draw call should cover. Calling vertexCount or enableAttributes
 * before the matching loader has run meets null fields, and each new load replaces the previous
 * data for all callers.
 */
package com.zentetec.symmo.mesh;

import android.opengl.GLES20;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Vertex model class
 *
 */
public class VertexModelB {
	private static float vertices[];
	private static float normals[];
	private static FloatBuffer vertexBuffer;
	private static FloatBuffer normalBuffer;
	private static VertexModelB instance = new VertexModelB();
	
	private VertexModelB(){}
	
	public static int vertexCount(){
		// Three floats make one vertex, and integer division drops any leftover: 12 floats give 4
		// vertices, 13 also give 4.
		return vertices.length / 3;
	}
	
	public static void enableAttributes(int aPosition, int aNormal){
		// glVertexAttribPointer with a Buffer reads from its current position, so the position is
		// reset to 0 first.
		vertexBuffer.position(0);
		GLES20.glVertexAttribPointer(
				aPosition, 
				3, 
				GLES20.GL_FLOAT, 
				false, 
				0, 
				vertexBuffer);
		// The attribute array stays enabled after this call, so later draws keep reading these
		// buffers until it is disabled.
		GLES20.glEnableVertexAttribArray(aPosition);
		
		normalBuffer.position(0);
		GLES20.glVertexAttribPointer(
				aNormal, 
				3, 
				GLES20.GL_FLOAT, 
				false, 
				0, 
				normalBuffer);
		GLES20.glEnableVertexAttribArray(aNormal);
	}
	
	public static void loadVertices(final InputStream inputStream){

		try (InputStream input = inputStream) {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            int verticesNum = 0;
            String line = bufferedReader.readLine();
            // With an empty stream the count stays 0 and both the array and buffer end up empty; a
            // non-integer first line throws NumberFormatException out of the method.
            if(line != null){ verticesNum = Integer.parseInt(line); }

            // Lines go to a new array, so a failed read keeps the old array and buffer together.
            float[] read = new float[verticesNum];
            for(int i = 0; i < read.length; i++){
                line = bufferedReader.readLine();
                // A short stream stops the loop early, leaving the remaining floats at 0 rather
                // than failing.
                if(line == null) break;
                read[i] = Float.parseFloat(line);
            }

            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
            vertices = read;

            // Each float needs 4 bytes, so 12 floats allocate 48 bytes.
            vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            vertexBuffer.put(vertices).position(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
	
	public static void loadNormals(final InputStream inputStream){

        try (InputStream input = inputStream) {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            int normalsNum = 0;
            String line = bufferedReader.readLine();
            // Normals use the same count-then-values format and are bound one triple per vertex,
            // index for index with the positions.
            if(line != null){ normalsNum = Integer.parseInt(line); }

            // Lines go to a new array, so a failed read keeps the old array and buffer together.
            float[] read = new float[normalsNum];
            for(int i = 0; i < read.length; i++){
                line = bufferedReader.readLine();
                if(line == null) break;
                read[i] = Float.parseFloat(line);
            }

            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
            normals = read;

            normalBuffer = ByteBuffer.allocateDirect(normals.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            normalBuffer.put(normals).position(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
}
