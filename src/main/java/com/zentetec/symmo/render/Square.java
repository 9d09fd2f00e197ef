package com.zentetec.symmo.render;

import android.graphics.Bitmap;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Square {
	//Buffers to be passed to gl*Pointer() functions
	//must be direct, i.e., they must be placed on the native heap where the garbage
	//collector cannot work on them.
	private FloatBuffer vertexBuffer;   
	private FloatBuffer texCoordBuffer;

	//Vertices according to the order in which we'll draw them.
	//In this case, the 4 corners of the Square
	private float vertices[] = {
			-1.0f, -1.0f,  0.0f,	//Bottom Left
			-1.0f,  1.0f,  0.0f,	//Top Left
			1.0f, -1.0f,  0.0f,	//Bottom Right
			1.0f,  1.0f,  0.0f,	//Top Right
	};

	/** The texture coordinates (u, v) */
	private float texCoords[] = {
			0.0f, 1.0f,
			0.0f, 0.0f,
			1.0f, 1.0f,
			1.0f, 0.0f
	};

	/**
	 * Holds 0 until the first upload, so draw binds no texture before then.
	 */
	private int[] textureId = new int[1];

	private Bitmap bitmap = null;
	/**
	 * Set when a texture must be uploaded and consumed inside draw, where the GL context is
	 * current.
	 */
	private boolean textureDirty = false;

	public Square() {
		//Allocate a buffer for vertices
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuffer.asFloatBuffer();
		vertexBuffer.put(vertices);
		((Buffer) vertexBuffer).position(0);

		//Allocate a buffer for the texture coordinates
		byteBuffer = ByteBuffer.allocateDirect(texCoords.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());		
		texCoordBuffer = byteBuffer.asFloatBuffer();
		texCoordBuffer.put(texCoords);
		((Buffer) texCoordBuffer).position(0);		
	}
	
	public void markTextureDirty() {
		textureDirty = true;		
	}
	
	public void setBitmap(Bitmap bitmap) {
		if (this.bitmap != null) {
			Log.e("Square", "Replacing bitmap");
		}
		this.bitmap = bitmap;
		textureDirty = true;		
	}
	
	public void draw(GL10 gl) {
		// The flag clears even with no bitmap, so a later setBitmap or reloadTexture is needed to
		// upload.
		if (textureDirty) {
			if (bitmap != null) {
				uploadTexture(gl, bitmap);
			}
			textureDirty = false;
		}
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId[0]);

		//Enable the vertex and texture state
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		//Point to our buffers
		gl.glFrontFace(GL10.GL_CW);		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);

		//Draw the vertices as triangle strip
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);

		//Disable the client state before leaving
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	public void uploadTexture(GL10 gl, Bitmap bitmap) {
		//Release the earlier texture (a name of 0 is ignored), then generate the new one.
		gl.glDeleteTextures(1, textureId, 0);
		gl.glGenTextures(1, textureId, 0);		

		// ...and bind it to our array
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId[0]);

		//Create Nearest Filtered Texture
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
	}
}
