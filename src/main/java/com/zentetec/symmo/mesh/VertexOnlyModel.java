/*
 * Holds one mesh in static fields filled only by loadVertices, which reads a float count line
 * followed by one float per line. The floats go into an array and into two separate direct
 * native-order FloatBuffers with the same contents, and enableAttributes binds one as the position
 * attribute and the other as the normal attribute. Each vertex's normal attribute therefore
 * carries the same x, y, z as its position. loadVertices must run before vertexCount or
 * enableAttributes, since the fields start out null.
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
public class VertexOnlyModel {
	private static float vertices[];
	private static FloatBuffer vertexBuffer;
	private static FloatBuffer normalBuffer;
	private static VertexOnlyModel instance = new VertexOnlyModel();
	
	private VertexOnlyModel(){}
	
	public static int vertexCount(){
		// Integer division by three floats per vertex: 9 floats give 3 vertices.
		return vertices.length / 3;
	}
	
	public static void enableAttributes(int aPosition, int aNormal){
		vertexBuffer.position(0);
		GLES20.glVertexAttribPointer(
				aPosition, 
				3, 
				GLES20.GL_FLOAT, 
				false, 
				0, 
				vertexBuffer);
		GLES20.glEnableVertexAttribArray(aPosition);
		
		// normalBuffer is filled only by loadVertices, so one load prepares both attributes.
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
            // An empty stream leaves the count at 0, so both buffers end up empty.
            if(line != null){ verticesNum = Integer.parseInt(line); }

            // Lines go to a new array, so a failed read keeps the old array and buffer together.
            float[] read = new float[verticesNum];
            for(int i = 0; i < read.length; i++){
                line = bufferedReader.readLine();
                // If the stream runs out early, the rest of the array stays at 0.
                if(line == null) break;
                read[i] = Float.parseFloat(line);
            }

            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
            vertices = read;

            // 4 bytes per float, direct and in native order so GL can read it.
            vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            vertexBuffer.put(vertices).position(0);

            // The vertex data also serves as the normal data
            normalBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            // A second buffer holding a copy of the same floats, so each buffer keeps its own
            // position.
            normalBuffer.put(vertices).position(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
}
