/*
 * Streams obstacles across the screen from a pool of six slots. scroll() moves every slot left,
 * lowers the spawn cursor scrollX by the same amount, and calls spawn() until the cursor is past
 * the right edge again. spawn() fills the first free slot with a random tile at the cursor and
 * advances the cursor by the tile width plus a gap that depends on mode. Mode 0 lays tiles edge to
 * edge with one unit of overlap. Mode 1 sets them 200 to 399 units up with a gap of 100 to 499.
 * Modes 2 and 3 leave gaps of 400 plus up to 1999 or 2999. reset() must be called with a non-empty
 * tile array before scrolling.
 */
package com.melverio.turbo.track;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScreenScales;
import com.melverio.turbo.GameCore;

import javax.microedition.khronos.opengles.GL10;

public class ObstacleTrack {

	private ObstacleSlot[] slots;
	private QuadFrame[] tiles;
	private float scrollX;
	private int mode;

	public ObstacleTrack(int type) {
		mode = type;
		slots = new ObstacleSlot[6];
		for (int i = 0; i < slots.length; i++)
			slots[i] = new ObstacleSlot();
	}

	private void spawn() { // arrange the next obstacle
		for (int i = 0; i < slots.length; i++) {
			if (slots[i].isActive())
				continue;
			int idx = GameCore.getRandom().nextInt(tiles.length);
			QuadFrame t = tiles[idx];
			switch (mode) {
			case 0:
				slots[i].place(t, scrollX, 0);
				scrollX += t.getHeight() / ScreenScales.uniformScale(1.0f) - 1;
				break;
			case 1:
				slots[i].place(t, scrollX, GameCore.getRandom().nextInt(200)
						+ 200);

				scrollX += t.getHeight() + 100 + GameCore.getRandom().nextInt(
						400);
				break;
			case 2:
				slots[i].place(t, scrollX, 0);
				scrollX += t.getHeight() + 400
						+ GameCore.getRandom().nextInt(2000);
				break;
			case 3:
				slots[i].place(t, scrollX, 0);
				scrollX += t.getHeight() + 400
						+ GameCore.getRandom().nextInt(3000);
				break;
			}
			return;
		}
		// every slot is busy: push the next spawn just past the right edge
		scrollX = (800 * (ScreenScales.scaleX(1f) / ScreenScales
				.uniformScale(1.0f)))
				+ 1;
	}

	public void scroll(float by) { // feed every slot, then check if the next
		// should appear
		if (mode == 1)
			by = GameCore.getFrameDelta() / 100f;
		for (int i = 0; i < slots.length; i++)
			slots[i].move(by);
		scrollX -= by;
		// The loop ends because each spawn either advances the cursor or, when every slot is busy,
		// sets it one unit past this bound.
		while (scrollX < (800 * (ScreenScales
				.scaleX(1f) / ScreenScales.uniformScale(1.0f)))) {
			spawn();
		}
	}

	public void draw(GL10 gl) {
		for (int i = 0; i < slots.length; i++)
			slots[i].draw(gl);
	}

	public void reset(QuadFrame[] tiles) {
		this.tiles = tiles;
		// Frees every slot and restarts the cursor at 0, so the next scroll fills the screen
		// starting from the left edge.
		scrollX = 0;
		for (int i = 0; i < slots.length; i++)
			slots[i].deactivate();
	}
}
