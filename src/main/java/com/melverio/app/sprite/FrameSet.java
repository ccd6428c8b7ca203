/*
 * Holds an ordered set of sprites looked up from a scene by id, plus a current frame index that
 * wraps around. Subclasses call buildBuffers to fill one texture-coordinate buffer per frame, and
 * they also set the frame size. Until then frameWidth and frameHeight stay 0.
 */
package com.melverio.app.sprite;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public abstract class FrameSet extends Quad {

	public Sprite[] frames;

	protected int frameIndex;
	protected float frameWidth;
	protected float frameHeight;

	protected FloatBuffer[] texCoordBuffers = null;
	protected ByteBuffer[] texCoordBytes = null;

	public FrameSet(Scene scene, int[] sprites) {
		this.frames = new Sprite[sprites.length];
		for (int i = 0; i < sprites.length; i++) {
			frames[i] = scene.getSprite(sprites[i]);
		}
	}

	public float getWidth() {
		return frameWidth;
	}

	public void setFrameIndex(int index) {
		if (index < 0) {
			frameIndex = 0;
		} else {
			// Indexes wrap, e.g. 7 with 5 frames gives 2; negative indexes fall back to 0, and an
			// empty frame array throws ArithmeticException.
			frameIndex = index % this.frames.length;
		}
	}

	public float getHeight() {
		return frameHeight;
	}

	public float getFrameWidth() {
		return frameWidth;
	}

	public int getFrameCount() {
		return frames.length;
	}

	public float getFrameHeight() {
		return frameHeight;
	}

	/**
	 * One 8-float texture-coordinate buffer per frame.
	 */
	protected void buildBuffers() {
		texCoordBuffers = new FloatBuffer[frames.length];
		texCoordBytes = new ByteBuffer[frames.length];
		for (int i = 0; i < frames.length; i++) {
			Sprite s = frames[i];

			// 32 bytes hold 8 floats, one s,t pair per corner.
			texCoordBytes[i] = Buffers.allocateBytes(32);
			texCoordBuffers[i] = Buffers.asFloatBuffer(texCoordBytes[i]);

			float[] coords = s.getTexCoords();

			texCoordBuffers[i].put(coords);
			((Buffer) texCoordBuffers[i]).position(0);
		}

	}

	public void nextFrame() {
		frameIndex = (frameIndex + 1) % frames.length;

	}

}
