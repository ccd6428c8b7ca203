/*
 * Paints text, or an encoded image, into an ARGB bitmap with Canvas, uploads it as a GL texture
 * and draws it as a quad. setText measures each character with the Paint and word-wraps the text
 * into TextBlock entries tagged by line number. draw repaints and uploads only after the label is
 * marked stale by invalidate, clearLines, resetStyle or refreshAll. Bitmaps come from a static
 * pool keyed by size, so labels of the same power-of-two size share one bitmap. draw paints and
 * uploads in a single step, which copies the pixels before another label reuses that bitmap. Style
 * setters return this so calls can be chained.
 */
package com.melverio.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import com.melverio.app.init.Environment;
import com.melverio.app.sprite.Buffers;
import com.melverio.app.sprite.Quad;
import com.melverio.app.sprite.TextBlock;
import com.melverio.app.sprite.UvMapper;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScale;
import com.melverio.scale.ScreenScales;
import com.melverio.util.Alignment;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class TextLabel extends Quad {

	/**
	 * resetStyle in the constructor clears the typeface, so the constructor applies this default
	 * afterwards, and only labels built after setDefaultFont get it.
	 */
	private static Typeface defaultTypeface = null;
	/**
	 * Bitmaps shared by size across all labels; obtainBitmap and recycleBitmaps guard it with the
	 * class lock.
	 */
	private static ArrayList bitmapPool = new ArrayList();
	/**
	 * Every label constructed, kept so refreshAll can mark them all for repaint.
	 */
	private static ArrayList labels = new ArrayList();
	/**
	 * Running counter that gives each label a distinct texture number.
	 */
	private static int labelCount = 0;
	private int width;
	private int height;
	private int texWidth;
	private int texHeight;
	private int textureId;
	private int lineHeight;
	/**
	 * Index of the line setText is filling. It carries across calls until clearLines, so text from
	 * a second setText continues after the first.
	 */
	private int lineIndex;
	/**
	 * Number of valid entries at the front of lines; entries past it are kept so addLine can reuse
	 * them.
	 */
	private int lineCount;
	private int lineSpacing;
	/**
	 * Zero means no limit; otherwise drawText paints at most this many lines.
	 */
	private int lineLimit;
	private boolean uploaded;
	/**
	 * In setText this is the width already used on the current line by earlier text; in drawText
	 * it is the x position of the next block.
	 */
	private float cursorX;
	private float cursorY;
	private Paint paint;
	private ArrayList lines;
	private Bitmap decodedBitmap;
	private byte[] textBytes;
	private boolean isImage;
	/**
	 * Pixels reserved for the shadow; right alignment shifts the text left by this amount.
	 */
	private int shadowSize;
	private int backgroundColor;
	private Alignment align;
	private RectF bounds;
	private float x;
	private float y;
	private ScaleMode scaleMode;
	private Bitmap bitmap;
	protected ByteBuffer texCoordBytes;
	protected ByteBuffer vertexBytes;
	protected ByteBuffer indexBytes;
	protected ByteBuffer colorBytes;
	protected FloatBuffer texCoords;
	protected FloatBuffer vertices;
	protected FloatBuffer colors;
	protected FloatBuffer indices;

	public TextLabel(int width, int height) {
		this(width, height, 0, 0);
	}
	/**
	 * Position and bounds are given in design units and scaled to screen pixels; the two-argument
	 * form places the label at 0,0.
	 */
	public TextLabel(int width, int height, int x, int y) {
		this(width, height, ScaleMode.FitScreen);
		this.x = ScreenScales.scaleX(x);
		this.y = ScreenScales.scaleY(y);
		this.bounds.left = this.x;
		this.bounds.right = this.x + ScreenScales.scaleX(width);
		this.bounds.top = this.y;
		this.bounds.bottom = this.y + ScreenScales.scaleY(height);
	}

	public TextLabel(int width, int height, ScaleMode scaleMode) {
		this.bounds = new RectF();
		this.width = 0;
		this.height = 0;
		this.texWidth = 0;
		this.texHeight = 0;
		this.lineHeight = 0;
		this.lineIndex = 0;
		this.lineSpacing = 0;
		this.lineLimit = 0;
		this.lines = new ArrayList();
		this.paint = new Paint();
		this.x = 0.0F;
		this.y = 0.0F;
		this.texCoordBytes = null;
		this.vertexBytes = null;
		this.indexBytes = null;
		this.colorBytes = null;
		this.texCoords = null;
		this.vertices = null;
		this.colors = null;
		this.indices = null;
		this.isImage = false;
		this.width = width;
		this.height = height;
		this.scaleMode = scaleMode;
		// Starting from 2, each texture side doubles until it reaches the requested size, so a
		// width of 100 gives 128 and a width of 2 or less stays 2.
		this.texWidth = 2;
		this.texHeight = 2;
		this.shadowSize = 0;

		// texture sizes are powers of two
		while (this.texWidth < width) {
			this.texWidth *= 2;
		}

		while (this.texHeight < height) {
			this.texHeight *= 2;
		}

		// Labels of the same texture size receive the same pooled bitmap rather than a private
		// one.
		this.bitmap = obtainBitmap(this.texWidth, this.texHeight);
		// draw and uploadTexture both add the same fixed offset to this number before binding it.
		this.textureId = labelCount++;
		// resetStyle also clears the lines and marks the label for upload.
		this.resetStyle();
		this.initBuffers();
		labels.add(this);
		if (defaultTypeface != null) {
			this.paint.setTypeface(defaultTypeface);
		}
	}

    /**
     * Returns the first pooled bitmap of exactly w by h. If none matches, it creates a new
     * ARGB_8888 bitmap and adds it to the pool. One bitmap can be handed to any number of labels.
     */
    private static Bitmap obtainBitmap(int w, int h) {
		synchronized(TextLabel.class) {
			for(int i = 0; i < bitmapPool.size(); ++i) {
				Bitmap bmp = (Bitmap)bitmapPool.get(i);
				if(bmp.getWidth() == w && bmp.getHeight() == h) {
					return bmp;
				}
			}

			Bitmap bmp1 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmapPool.add(bmp1);
			return bmp1;
		}
	}

	public static void refreshAll() {
		for(int i = 0; i < labels.size(); ++i) {
			((TextLabel)labels.get(i)).invalidate();
		}

	}

	/**
	 * The font is loaded from the app assets, and only labels constructed afterwards pick it up.
	 */
	public static void setDefaultFont(String path) {
		defaultTypeface = Typeface.createFromAsset(Environment.getAssets(), path);
	}

	/**
	 * Reuses the TextBlock at slot lineCount if an earlier layout left one there, else appends a
	 * new one. Several blocks can share the same line number.
	 */
	private void addLine(String text, float textWidth, float textHeight, int line) {
		if(this.lines.size() > this.lineCount) {
			((TextBlock)this.lines.get(this.lineCount)).update(this.paint, text, textWidth, textHeight, line);
		} else {
			this.lines.add(new TextBlock(this.paint, text, textWidth, textHeight, line));
		}

		++this.lineCount;
	}

	/**
	 * Existing labels keep their bitmap fields, which then point at recycled bitmaps; only labels
	 * constructed afterwards get fresh ones from the pool.
	 */
	public static void recycleBitmaps() {
		synchronized(TextLabel.class) {
			Iterator iterator = bitmapPool.iterator();

			while(true) {
				if(!iterator.hasNext()) {
					bitmapPool.clear();
					break;
				}

				Bitmap bitmap = (Bitmap)iterator.next();
				bitmap.recycle();
			}
		}
	}

	/**
	 * Binds the label's texture name, sets linear filtering and copies the whole bitmap to mip
	 * level 0. uploaded stays true until invalidate or clearLines.
	 */
	private void uploadTexture(final GL10 gl) {

		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId + 10000);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, this.bitmap, 0);
		this.uploaded = true;
	}

	/**
	 * The decoded bitmap is recycled immediately, because only the pixels copied into the shared
	 * bitmap are needed.
	 */
	private void drawImage() {

		this.bitmap.eraseColor(Color.TRANSPARENT);
		Canvas canvas = new Canvas(this.bitmap);
		this.decodedBitmap = BitmapFactory.decodeByteArray(this.textBytes, 0,
				this.textBytes.length);
		canvas.drawBitmap(this.decodedBitmap, 0.0F, 0.0F, null);
		this.decodedBitmap.recycle();
	}

	/**
	 * Lays out lines from the top down. For each line number it sums the block widths and takes
	 * the tallest block, moves the baseline down by that height, then draws the blocks left to
	 * right from the aligned start.
	 */
	private void drawText() {

		if (this.isImage) {
			this.drawImage();
		} else {

			this.bitmap.eraseColor(backgroundColor);

			Canvas canvas = new Canvas(this.bitmap);

			this.cursorY = 0.0F;

			int line = lineIndex;
			if (lineLimit > 0 && lineLimit < line + 1) {
				line = lineLimit - 1;
			}

			for (int i = 0; i <= line; ++i) {

				float lineWidth = 0.0F;

				float maxHeight = 0.0F;

				for (int j = 0; j < lineCount; ++j) {

					// Blocks are stored in line order, so the scan can stop at the first block of
					// a later line.
					if(((TextBlock) lines.get(j)).line == i) {

						if(((TextBlock)lines.get(j)).height > maxHeight) {
							maxHeight = ((TextBlock)lines.get(j)).height;
						}

						lineWidth += ((TextBlock)lines.get(j)).width;
					}

					if (((TextBlock) lines.get(j)).line > i) {
						break;
					}
				}

				// Blank lines from consecutive newlines still hold an empty block with lineHeight.
				// Only a line with no block at all, such as the one after a trailing newline,
				// stops drawing here.
				if (maxHeight == 0.0F) {
					return;
				}

				// With width 200 and a 120-pixel line the offset is 40, so CENTER starts at 40 and
				// Right at 80 minus shadowSize.
				float offset = (width - lineWidth) / 2.0F;

				if (align == Alignment.CENTER) {
					cursorX = offset;
				} else if (align == Alignment.Right) {
					cursorX = offset * 2.0F - shadowSize;
				} else {
					cursorX = 0.0F;
				}

				// Canvas draws text on its baseline, so each baseline sits a full line height
				// below the previous one.
				cursorY += maxHeight;

				for (int j = 0; j < this.lineCount; ++j) {

					if (((TextBlock) lines.get(j)).line == i) {
						canvas.drawText(((TextBlock) this.lines.get(j)).getText(), cursorX, cursorY,
								 ((TextBlock) this.lines.get(j)).getPaint());
						cursorX += ((TextBlock) this.lines.get(j)).width;
					}

					if (((TextBlock) lines.get(j)).line > i) {
						break;
					}
				}
			}
		}
	}

	/**
	 * 32 bytes hold four 2-float texture coordinates and 48 bytes hold four 3-float vertices. The
	 * UVs cover only the width by height corner of the power-of-two texture.
	 */
	private void initBuffers() {
		this.texCoordBytes = Buffers.allocateBytes(32);
		this.vertexBytes = Buffers.allocateBytes(48);
		this.vertices = Buffers.asFloatBuffer(this.vertexBytes);
		this.texCoords = Buffers.asFloatBuffer(this.texCoordBytes);
		// This is a different singleton from the FixedRatioScale behind ScreenScales, so its
		// setDesignSize must also have run before labels are built. The quad size is fixed at
		// construction.
		ScreenScale scale = ScreenScale.instance;
		float[] uvs = UvMapper.createTexCoords(0.0F, this.width, 0.0F, this.height,texWidth, texHeight);
		this.texCoords.put(uvs);
		this.texCoords.position(0);
		float[] vs = UvMapper.createVertices(0.0F, scale.scaleX(width, scaleMode),
				scale.scaleY(height, scaleMode), 0.0F);
		this.vertices.put(vs);
		this.vertices.position(0);
	}

	/**
	 * shadowSize keeps the radius cast to int, so a radius of 2.5 reserves 2 pixels.
	 */
	public TextLabel setShadow(float radius, float dx, float dy, int shadowColor) {
		this.paint.setShadowLayer(radius, dx, dy, shadowColor);
		this.shadowSize = (int) radius;
		return this;
	}

	/**
	 * Style changes reach the texture only at the next repaint, after invalidate or clearLines.
	 */
	public TextLabel setBackgroundColor(int color) {
		this.backgroundColor = color;
		return this;
	}

	public TextLabel setAlign(Alignment align) {
		this.align = align;
		return this;
	}

	public TextLabel setBold(boolean fakeBold) {
		this.paint.setFakeBoldText(fakeBold);
		return this;
	}

	/**
	 * Repaints and uploads only when the label is marked stale; otherwise it just binds the
	 * existing texture. The shared Quad index buffer supplies the six indices of the quad's two
	 * triangles.
	 */
	public void draw(GL10 gl) {
		if (!this.uploaded) {
			this.drawText();
			this.uploadTexture(gl);
		}

		gl.glPushMatrix();
		gl.glTranslatef(this.x, this.y, 0.0F);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId + 10000);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBytes);
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, Quad.indexBytes);
		gl.glPopMatrix();
	}

	public TextLabel setTextColor(int color) {
		this.paint.setColor(color);
		return this;
	}

	/**
	 * Appends wrapped text without clearing earlier lines or marking the label stale, so call
	 * clearLines first to replace text. A line that would exceed width, counting cursorX, breaks
	 * at its last space; with no space, it breaks before the current character.
	 */
	public TextLabel setText(String text) {
		Paint.FontMetrics metrics = this.paint.getFontMetrics();
		// For example, ascent -18.5 and descent 4.9 give ceil(23.4) = 24, plus lineSpacing.
		int lineHeight = (int) (Math.ceil(metrics.descent - metrics.ascent) + this.lineSpacing);
		this.lineHeight = lineHeight;
		int lineTextWidth = 0;
		int lineStartIndex = 0;
		int lastWordWidth = 0;
		int lastWordSpaceIndex = 0;
		int len = text.length();

		for (int pos = 0; pos < len; ++pos) {

			char c = text.charAt(pos);

			float[] charWidth = new float[1];

			this.paint.getTextWidths(String.valueOf(c), charWidth);

			// A newline ends the line with the text before it, and the newline itself is never
			// drawn.
			if (c == '\n'){

				this.addLine(text.substring(lineStartIndex, pos), lineTextWidth, lineHeight, this.lineIndex);

				++this.lineIndex;

				this.cursorX = 0.0F;

				lastWordSpaceIndex = 0;

				lineStartIndex = pos + 1;

				lineTextWidth = 0;
			} else {

				// The last space and the width before it mark the candidate break, so a break
				// drops that space from the line's width.
				if (c == ' ') {
					lastWordSpaceIndex = pos;
					lastWordWidth = lineTextWidth;
				}

				lineTextWidth += (int) Math.ceil(charWidth[0]);

				if (lineTextWidth + this.cursorX > this.width) {
					// wrap at the last space, or before the current character if there is none
					if (lastWordSpaceIndex != 0) {
						this.addLine(text.substring(lineStartIndex, lastWordSpaceIndex), lastWordWidth,
										lineHeight, this.lineIndex);
						pos = lastWordSpaceIndex + 1;
					} else {
						this.addLine(text.substring(lineStartIndex, pos), lineTextWidth - (float) Math.ceil(charWidth[0]),
								lineHeight, this.lineIndex);
						lastWordSpaceIndex = pos - 1;
					}

					++lineIndex;
					this.cursorX = 0.0F;
					// Both branches leave pos one before the new line start, so the loop's
					// increment resumes there. A space at 5 resumes at 6; with no space, an
					// overflow at 10 resumes at 10. A space at index 0 counts as no space.
					lineStartIndex = pos;
					pos = lastWordSpaceIndex;
					lineTextWidth = 0;
					lastWordSpaceIndex = 0;
				} else if (pos == len - 1) {
					this.addLine(text.substring(lineStartIndex, len), lineTextWidth, lineHeight, this.lineIndex);
					this.cursorX += lineTextWidth;
					lineTextWidth = 0;
				}
			}
		}

		return this;
	}

	/**
	 * The preset reserves 3 pixels, one more than its blur radius; disabling sets a zero-radius
	 * layer and reserves none.
	 */
	public TextLabel enableShadow(boolean enable) {

		if (enable) {
			this.paint.setShadowLayer(2.0F, 1.0F, 2.0F, Color.BLACK);
			this.shadowSize = 3;
		} else {
			this.paint.setShadowLayer(0.0F, 0.0F, 0.0F, Color.BLACK);
			this.shadowSize = 0;
		}

		return this;
	}

	/**
	 * Screen-pixel height uses the per-axis factor under FitScreen and the uniform factor
	 * otherwise, both from ScreenScales rather than the ScreenScale that sized the quad.
	 */
	public float getHeight() {

		return scaleMode == ScaleMode.FitScreen ? ScreenScales.scaleY(height) : ScreenScales.uniformScale(height);
	}

	public TextLabel setTextSize(int size) {
		this.paint.setTextSize(size);
		return this;
	}

	/**
	 * null selects Typeface.DEFAULT; any other value is an asset path, loaded again on every call.
	 */
	public TextLabel setTypeface(String typeface) {
		Typeface tf = typeface == null ? Typeface.DEFAULT : Typeface.createFromAsset(Environment.getAssets(), typeface);
		this.paint.setTypeface(tf);
		return this;
	}

	public float getWidth() {

		return scaleMode == ScaleMode.FitScreen ? ScreenScales.scaleX(width) : ScreenScales.uniformScale(width);
	}

	public TextLabel setLineSpacing(int spacing) {

		this.lineSpacing = spacing;
		return this;
	}

	/**
	 * Restores the default text style and left alignment, removes the line limit and clears all
	 * text. The font from setDefaultFont is not reapplied.
	 */
	public void resetStyle() {

		this.backgroundColor = Color.TRANSPARENT;
		this.paint.setTextSize(20.0F);
		this.paint.setColor(Color.WHITE);
		this.paint.setFakeBoldText(false);
		this.paint.setAntiAlias(true);
		this.paint.setAlpha(255);
		this.paint.setTypeface(null);
		this.paint.setShadowLayer(0.0F, 0.0F, 0.0F, Color.BLACK);
		this.paint.setTextSkewX(0.0F);
		this.align = Alignment.Left;
		this.lineLimit = 0;
		this.clearLines();
	}

	/**
	 * Keeps the text but forces the next draw to repaint and upload.
	 */
	public void invalidate() {
		this.uploaded = false;
	}

	/**
	 * Keeps the TextBlock objects for reuse but resets the count, cursors and line index, so the
	 * next setText starts at the top.
	 */
	public void clearLines() {
		this.lineCount = 0;
		this.uploaded = false;
		this.cursorY = 0.0F;
		this.cursorX = 0.0F;
		this.lineHeight = 0;
		this.lineIndex = 0;
	}
}
