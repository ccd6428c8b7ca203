/*
 * Shows several sprites as animation frames inside a shared box the size of the largest frame,
 * placing each smaller frame left, right or centered across and top, bottom or centered up. The
 * constructor stores the scale mode and alignment and then builds two buffers per frame: texture
 * coordinates from FrameSet and vertices offset by that alignment. draw picks both buffers by the
 * current frame index and renders the quad with Quad's shared indices.
 */
package com.melverio.app.sprite;

import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScale;
import com.melverio.util.Alignment;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class AlignedFrameSet extends FrameSet {

	private ScaleMode scaleMode;
	private Alignment horizontalAlign;
	private Alignment verticalAlign;

	protected FloatBuffer[] alignedBuffers;
	protected ByteBuffer[] alignedBytes;

	public AlignedFrameSet(Scene scene, int[] sprites, ScaleMode scaleMode) {
		this(scene, sprites, scaleMode, Alignment.CENTER, Alignment.CENTER);
	}

	public AlignedFrameSet(Scene scene, int[] sprites, ScaleMode scaleMode,
			Alignment horizontal, Alignment vertical) {
		super(scene, sprites);
		this.scaleMode = scaleMode;
		this.horizontalAlign = horizontal;
		this.verticalAlign = vertical;
		// Must run after the fields above are set, since buildBuffers reads the scale mode and
		// both alignments.
		buildBuffers();
	}

	@Override
	public float getWidth() {

		// Reports the current frame's height, scaled with scaleY, as the width.
		return ScreenScale.instance.scaleY(frames[frameIndex].getHeight(), scaleMode);
	}

	public void draw(GL10 gl) {

		// Reads frameIndex once so the upload, the texture and both buffers belong to the same
		// frame.
		int index = frameIndex;
		frames[index].upload(gl);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, frames[index].getTextureId());

		// Texture coordinates come from texCoordBytes, positions from alignedBytes.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBytes[index]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.alignedBytes[index]);

		gl.glDrawElements(GL10.GL_TRIANGLES, 6,
				GL10.GL_UNSIGNED_SHORT, indexBytes);
	}

	@Override
	public float getHeight() {
		return ScreenScale.instance.scaleX(frames[frameIndex].getWidth(), scaleMode);
	}

	

	@Override
	protected void buildBuffers() {
		super.buildBuffers();

		int len = frames.length;

		// largest frame size over all frames
		for (int i = 0; i < len; i++) {
			Sprite s = frames[i];
			// frameWidth collects the largest raw sprite height and frameHeight the largest raw
			// width; both become scaled values only after the loop below.
			if (this.frameWidth < s.getHeight()) {
				this.frameWidth = s.getHeight();
			}
			if (this.frameHeight < s.getWidth()) {
				this.frameHeight = s.getWidth();
			}
		}

		alignedBuffers = new FloatBuffer[len];
		alignedBytes = new ByteBuffer[len];

		ScreenScale scale = ScreenScale.instance;

		for (int i = 0; i < frames.length; i++) {

			// 48 bytes hold 12 floats, four xyz vertices.
			alignedBytes[i] = Buffers.allocateBytes(48);

			alignedBuffers[i] = Buffers.asFloatBuffer(alignedBytes[i]);

			Sprite s = frames[i];

			float x, y;

			// Offsets use raw sprite sizes scaled with scaleX across and scaleY up, e.g. box 100,
			// frame 60, centered gives scaleX(20).
			switch (horizontalAlign) {
			case Left:
				x = 0;
				break;
			case Right:
				x = scale.scaleX(frameHeight - s.getWidth(), scaleMode);
				break;
			default:
				x = scale.scaleX((frameHeight - s.getWidth()) / 2, scaleMode);
				break;
			}

			switch (verticalAlign) {
			// Top lifts the frame by the spare height, so y grows upward and Bottom sits at 0.
			case Top:
				y = scale.scaleY(frameWidth - s.getHeight(), scaleMode);
				break;
			case Bottom:
				y = 0;
				break;
			default:
				y = scale.scaleY((frameWidth - s.getHeight()) / 2, scaleMode);
				break;
			}

			float[] coords = s.computeVertices(x, y, scaleMode);

			alignedBuffers[i].put(coords);
			((Buffer) alignedBuffers[i]).position(0);
		}
		frameHeight = scale.scaleX(frameHeight, scaleMode);
		frameWidth = scale.scaleY(frameWidth, scaleMode);
	}
}
