/*
 * One stretch of track, drawn as a row of tiles plus its scenery. `initialize` must run before
 * `draw`, and tiles are added afterwards in left-to-right order. Mode 0 builds the row leftward
 * from the right edge, butting each tile against the next and drawing scenery behind and in front.
 * Any other mode steps left by a fixed `tileStep` and draws background scenery after the tiles.
 */
package com.melverio.turbo.track2;

import android.graphics.Rect;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScreenScales;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class RoadSegment {
	private int mode;
	/**
	 * Raw list that holds only QuadFrame tiles, cast at draw time.
	 */
	private ArrayList tiles;
	private int startOffset;
	private int endOffset;
	private int bottomOffset;
	private int tileStep;
	private Rect bounds;
	private Scenery animator;

	public RoadSegment(int renderMode) {
		mode = renderMode;
		tiles = new ArrayList();
	}

	private void drawRightAligned(GL10 gl) {
		animator.update();
		animator.draw(gl);
		
		gl.glPushMatrix();

		// Starts at the right edge minus the end cap offset, raised by `bottomOffset`.
		gl.glTranslatef(
				ScreenScales.uniformScale(bounds.right - endOffset),
				ScreenScales.uniformScale(bounds.bottom - bottomOffset),
				0f);

		int numTiles = tiles.size();
		
		((QuadFrame) tiles.get(numTiles - 1)).draw(gl);

		for (int i = numTiles - 2; i >= 0; i--){
			// Each earlier tile moves left by its height less one unit, so neighbours overlap
			// slightly and leave no seam.
			gl.glTranslatef(-((QuadFrame) tiles.get(i)).getHeight() + 1, 0f, 0f);
			((QuadFrame) tiles.get(i)).draw(gl);
		}
			
		gl.glPopMatrix();
		
		// Foreground scenery is drawn after the tiles so it covers them.
		animator.drawForeground(gl);
	}
	
	private void drawLeftAligned(GL10 gl) {
		animator.update();

		gl.glPushMatrix();
		gl.glTranslatef(
				ScreenScales.uniformScale(bounds.right - startOffset),
				ScreenScales.uniformScale(bounds.bottom - bottomOffset),
				0f);

		for (int i = tiles.size() - 1; i >= 0; i--){
			// The move comes before drawing, so the last tile sits one step left of the start
			// point.
			gl.glTranslatef(-ScreenScales.uniformScale(tileStep), 0f, 0f);
			((QuadFrame) tiles.get(i)).draw(gl);
		}
			
		gl.glPopMatrix();
		
		animator.drawBackground(gl);
	}
	
	public Rect getBounds(){
		return bounds;
	}

	public void setOffsets(int start, int end, int bottom, int step) {
		startOffset = start;
		endOffset = end;
		bottomOffset = bottom;
		tileStep = step;
	}
	
	public void initialize(Rect position, int decorationStyle, int frameCount){
		bounds = position;
		animator = new Scenery(decorationStyle,frameCount,position);
	}
	
	public void addTile(QuadFrame wallpaperTile) {
		tiles.add(wallpaperTile);
	}

	/**
	 * Mode 0 is used for obstacle roads and mode 1 for ground slabs.
	 */
	public void draw(GL10 gl) {
		if (mode == 0)// render right aligned
			drawRightAligned(gl);
		else
			// render left aligned
			drawLeftAligned(gl);
	}
}
