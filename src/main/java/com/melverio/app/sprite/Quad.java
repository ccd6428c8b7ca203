/*
 * Shares one index buffer, six shorts for triangles 0,1,3 and 1,2,3, so subclasses draw each
 * four-vertex rectangle as two triangles.
 */
package com.melverio.app.sprite;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class Quad {

	

	protected static final short[] indices = { 0, 1, 3, 1, 2, 3 };

	protected static final ByteBuffer indexBytes;

	static {
		indexBytes = Buffers.allocateBytes(12);
		ShortBuffer buffer = Buffers.asShortBuffer(indexBytes);
		buffer.put(indices);
		((Buffer) buffer).position(0);
	}

}
