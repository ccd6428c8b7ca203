package com.melverio.app.sprite;

/**
 * Builds texture coordinate and vertex arrays for quads from fixed layout
 * codes.
 */
public class UvMapper {

	/** Vertex codes: 0=zero, 1=left X, 2=right X, 3=top Y, 4=bottom Y. */
	private static final int[] VERTEX_CODES = { 1, 3, 0, 1, 4, 0, 2, 4, 0, 2,
			3, 0 };

	/** UV coordinate codes: 1=left S, 2=right S, 3=top T, 4=bottom T. */
	private static final int[] TEX_CODES = { 1, 3, 1, 4, 2, 4, 2, 3 };

	/**
	 * Fills a pre-allocated array with normalized UV coordinates.
	 *
	 * @param sLeft
	 *            left S coordinate (pixels)
	 * @param sRight
	 *            right S coordinate (pixels)
	 * @param tTop
	 *            top T coordinate (pixels)
	 * @param tBottom
	 *            bottom T coordinate (pixels)
	 * @param texWidth
	 *            texture width (pixels)
	 * @param texHeight
	 *            texture height (pixels)
	 * @param out
	 *            output array (at least 8 elements)
	 */
	public static void fillTexCoords(float sLeft, float sRight, float tTop,
			float tBottom, float texWidth, float texHeight, float[] out) {
		// Pixels become 0..1, e.g. 30 on a 120-wide texture gives 0.25.
		float left = sLeft / texWidth;
		float right = sRight / texWidth;
		float top = tTop / texHeight;
		float bottom = tBottom / texHeight;

		// Corner order (left,top), (left,bottom), (right,bottom), (right,top), matching Quad's
		// indices.
		for (int i = 0; i < TEX_CODES.length; i++) {
			switch (TEX_CODES[i]) {
			case 1:
				out[i] = left;
				break;
			case 2:
				out[i] = right;
				break;
			case 3:
				out[i] = top;
				break;
			case 4:
				out[i] = bottom;
				break;
			}
		}
	}

	/**
	 * Fills a pre-allocated array with vertex positions.
	 *
	 * @param left
	 *            left X coordinate
	 * @param right
	 *            right X coordinate
	 * @param top
	 *            top Y coordinate
	 * @param bottom
	 *            bottom Y coordinate
	 * @param out
	 *            output array (at least 12 elements)
	 */
	public static void fillVertices(float left, float right, float top,
			float bottom, float[] out) {
		// Three floats per corner with z always 0, in the same corner order as fillTexCoords.
		for (int i = 0; i < VERTEX_CODES.length; i++) {
			switch (VERTEX_CODES[i]) {
			case 0:
				out[i] = 0;
				break;
			case 1:
				out[i] = left;
				break;
			case 2:
				out[i] = right;
				break;
			case 3:
				out[i] = top;
				break;
			case 4:
				out[i] = bottom;
				break;
			}
		}
	}

	/**
	 * Creates a vertex array with the given bounds mapped to the layout.
	 *
	 * @param left
	 *            left X coordinate
	 * @param right
	 *            right X coordinate
	 * @param top
	 *            top Y coordinate
	 * @param bottom
	 *            bottom Y coordinate
	 * @return vertex position array
	 */
	public static float[] createVertices(float left, float right, float top,
			float bottom) {
		// Always 12 floats.
		float[] vertices = new float[VERTEX_CODES.length];
		fillVertices(left, right, top, bottom, vertices);
		return vertices;
	}

	/**
	 * Creates a UV coordinate array with the given bounds mapped to the layout.
	 *
	 * @param sLeft
	 *            left S coordinate (pixels)
	 * @param sRight
	 *            right S coordinate (pixels)
	 * @param tTop
	 *            top T coordinate (pixels)
	 * @param tBottom
	 *            bottom T coordinate (pixels)
	 * @param texWidth
	 *            texture width (pixels)
	 * @param texHeight
	 *            texture height (pixels)
	 * @return normalized UV coordinate array
	 */
	public static float[] createTexCoords(float sLeft, float sRight, float tTop,
			float tBottom, float texWidth, float texHeight) {
		// Always 8 floats.
		float[] texCoords = new float[TEX_CODES.length];
		fillTexCoords(sLeft, sRight, tTop, tBottom, texWidth, texHeight,
				texCoords);
		return texCoords;
	}
}
