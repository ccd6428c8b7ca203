/*
 * Shows a number as a row of digit tiles cut from one sprite split into tileCount equal columns.
 * The constructor computes each column's pixel offset, the scaled strip height and tile width, and
 * an index buffer for tileCount quads. setValue splits the number into tile indexes, which
 * setVisibleTiles turns into texture and vertex data laid left to right. draw renders only the
 * visible tiles.
 */
package com.melverio.app.sprite;

import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScale;
import com.melverio.util.DigitUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class TiledStrip extends Quad {

	private int tileCount;
	private float[] tileOffsets;

	private FileSprite sprite;

	protected ByteBuffer texCoordBytes = null;
	protected ByteBuffer vertexBytes = null;
	protected ByteBuffer tileIndexBytes = null;

	protected FloatBuffer texCoords = null;
	protected FloatBuffer vertices = null;
	protected ShortBuffer indexBuffer = null;

	private float[] tileTexCoords = new float[8];
	private float[] tileVertices = new float[12];

	private float tileWidth;
	private float stripHeight;

	private int minVisible = 0;
	private int[] visibleTiles;
	private int visibleCount;

	public TiledStrip(Scene scene, int id, int tileCount) {
		this(scene, id, tileCount, 0);
	}

	public TiledStrip(Scene scene, int id, int tileCount, int minVisible) {
		this.sprite = (FileSprite) scene.getSprite(id);
		this.tileCount = tileCount;
		this.tileOffsets = new float[tileCount];

		this.tileOffsets[0] = 0f;
		for (int i = 1; i < tileCount; i++) {
			// e.g. sprite width 200 and 10 tiles give offsets 0, 20, ..., 180.
			tileOffsets[i] = tileOffsets[i - 1] + sprite.getWidth() / tileCount;
		}

		stripHeight = ScreenScale.instance.scaleY(sprite.getHeight(),
				ScaleMode.KeepRatio);
		tileWidth = 1.0f
				* ScreenScale.instance.scaleX(sprite.getWidth() - 20,
						ScaleMode.KeepRatio) / tileCount;

		this.minVisible = minVisible;
		initBuffers();
	}

	private void setVisibleTiles(int[] tiles, int count) {
		this.visibleTiles = tiles;
		this.visibleCount = count;

		buildVertices();
	}

	private void initBuffers() {

		// Buffers are sized for tileCount quads, so visibleCount must not exceed tileCount.
		texCoordBytes = Buffers.allocateBytes(32 * this.tileCount);
		vertexBytes = Buffers.allocateBytes(48 * this.tileCount);

		tileIndexBytes = Buffers.allocateBytes(12 * this.tileCount);

		vertices = Buffers.asFloatBuffer(vertexBytes);
		texCoords = Buffers.asFloatBuffer(texCoordBytes);

		indexBuffer = Buffers.asShortBuffer(tileIndexBytes);

		// one quad of indices per tile, shifted by four vertices each
		for (int i = 0; i < this.tileCount; i++) {
			short[] tileIndices = new short[indices.length];
			for (int j = 0; j < indices.length; j++) {
				// Tile i uses vertices 4i to 4i+3, e.g. tile 2 gives 8,9,11,9,10,11.
				tileIndices[j] = (short) (indices[j] + i * 4);
			}
			indexBuffer.put(tileIndices);
		}
		((Buffer) indexBuffer).position(0);
	}

	private void buildVertices() {

		((Buffer) texCoords).position(0);
		((Buffer) vertices).position(0);
		float left = 0;
		for (int i = 0; i < visibleCount; i++) {
			int tile = visibleTiles[i];
			float tileWidth = sprite.getWidth() / this.tileCount;

			// The texture column is inset one pixel on each side, and the drawn width below drops
			// the same two pixels.
			UvMapper.fillTexCoords(tileOffsets[tile] + 1, tileOffsets[tile]
					+ tileWidth - 1, 0, sprite.getHeight(),
					sprite.getOriginalWidth(), sprite.getOriginalHeight(),
					tileTexCoords);

			texCoords.put(tileTexCoords);

			// This width, scaled with scaleY, advances left; getWidth uses the constructor's
			// separate tileWidth instead.
			float width = ScreenScale.instance.scaleY(tileWidth - 2,
					ScaleMode.KeepRatio);

			UvMapper.fillVertices(left, left + width, stripHeight, 0,
					tileVertices);

			vertices.put(tileVertices);

			left += width;
		}
		((Buffer) texCoords).position(0);
		((Buffer) vertices).position(0);
	}

	public float getHeight() {
		return stripHeight;
	}

	/**
	 * Takes effect on the next setValue.
	 */
	public void setMinVisible(int minVisible) {
		this.minVisible = minVisible;
	}

	public void draw(GL10 gl) {
		sprite.upload(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, sprite.textureId);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBytes);

		// Six indices per visible tile; before any setValue visibleCount is 0 and nothing is
		// drawn.
		gl.glDrawElements(GL10.GL_TRIANGLES, 6 * this.visibleCount,
				GL10.GL_UNSIGNED_SHORT, tileIndexBytes);
	}

	public float getWidth() {
		return this.tileWidth * this.visibleCount;
	}

	public void setValue(int value) {
		int[] valueBuffer = new int[10];

		int offset = DigitUtil.splitDigits(value, valueBuffer);

		// The code treats valueBuffer[offset] through valueBuffer[9] as the digits, so count is
		// their number.
		int count = valueBuffer.length - offset;

		// pad with leading tiles up to the minimum count
		if (this.minVisible > 0 && count < this.minVisible) {
			// e.g. minVisible 3 and one digit at index 9 move offset to 7, showing the entries at
			// 7 and 8 as leading tiles; they are zero unless splitDigits wrote them.
			offset -= this.minVisible - count;
			count = this.minVisible;
		}
		// Moves the shown entries to the front, where setVisibleTiles reads them; each entry must
		// be below tileCount, since it indexes tileOffsets.
		System.arraycopy(valueBuffer, offset, valueBuffer, 0, count);

		setVisibleTiles(valueBuffer, count);
	}
}
