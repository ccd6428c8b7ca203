/*
 * Creates direct NIO buffers in native byte order, the form OpenGL ES pointer calls read, and
 * typed float or short views over them.
 */
package com.melverio.app.sprite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Buffers {

	public static ByteBuffer allocateBytes(int size) {
		ByteBuffer buffer = ByteBuffer.allocateDirect(size);
		buffer.order(ByteOrder.nativeOrder());
		return buffer;
	}

	public static FloatBuffer asFloatBuffer(ByteBuffer byteBuffer) {

		// The order is set on the byte buffer first because a view takes the byte order in force
		// when it is created.
		byteBuffer.order(ByteOrder.nativeOrder());
		return byteBuffer.asFloatBuffer();
	}

	public static FloatBuffer allocateFloats(int count) {
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(count * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		return byteBuffer.asFloatBuffer();
	}

	public static ShortBuffer asShortBuffer(ByteBuffer byteBuffer) {

		byteBuffer.order(ByteOrder.nativeOrder());
		return byteBuffer.asShortBuffer();
	}
}
