/*
 * Draws a single sprite as one rectangle. The constructor looks the sprite up by id, then fills a
 * texture-coordinate buffer from the sprite and a vertex buffer from its bounds at the origin
 * under the chosen scale mode, and stores the scaled size. draw uploads the sprite, binds its
 * texture and renders both buffers with Quad's indices.
 */
package com.melverio.app.sprite;

import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScale;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class QuadFrame extends Quad {

	protected float width;
	protected float height;

	protected Sprite sprite;
	protected ScaleMode scaleMode;

	protected ByteBuffer texCoordBytes = null;
	protected ByteBuffer vertexBytes = null;
	protected ByteBuffer colorBytes = null;
	protected ByteBuffer normalBytes = null;

	protected FloatBuffer texCoords = null;
	protected FloatBuffer vertices = null;
	protected FloatBuffer normals = null;
	protected FloatBuffer colors = null;

	public QuadFrame(Scene scene, int id) {
		this(scene, id, ScaleMode.FitScreen);
	}

	public QuadFrame(Scene scene, int id, ScaleMode scaleMode) {
		this.sprite = scene.getSprite(id);
		this.scaleMode = scaleMode;

		initBuffers();
	}

	private void initBuffers() {
		// 8 floats of texture coordinates and 12 floats of vertex positions, four corners each.
		texCoordBytes = Buffers.allocateBytes(32);
		vertexBytes = Buffers.allocateBytes(48);

		vertices = Buffers.asFloatBuffer(vertexBytes);
		texCoords = Buffers.asFloatBuffer(texCoordBytes);

		ScreenScale scale = ScreenScale.instance;
		float[] coords = sprite.getTexCoords();
		texCoords.put(coords);
		((Buffer) texCoords).position(0);

		// The sprite's width scaled with scaleX is stored as height, and its height scaled with
		// scaleY as width.
		height = scale.scaleX(sprite.getWidth(), scaleMode);
		width = scale.scaleY(sprite.getHeight(), scaleMode);

		float[] vs = sprite.computeBounds(scaleMode);
		vertices.put(vs);
		((Buffer) vertices).position(0);
	}
	

	
	public float getWidth() {
		return width;
	}

	public void draw(GL10 gl) {
		sprite.upload(gl);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, sprite.getTextureId());

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBytes);

		gl.glDrawElements(GL10.GL_TRIANGLES, 6,
				GL10.GL_UNSIGNED_SHORT, indexBytes);

	}

	public float getHeight() {
		return height;
	}

	

}
