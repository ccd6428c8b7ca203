/*
 * Draws one winter scenery segment in three layers, each chosen from the segment's index: draw
 * picks a back decoration by index % 6 and may add a snowman, drawForeground picks by index % 3,
 * and drawBackground always places one slab piece. Every picture comes from a WinterSprites field,
 * so WinterSprites.loadSprites must have run before any of these methods.
 */
package com.melverio.turbo.track2;

import com.melverio.turbo.sprites.WinterSprites;

import javax.microedition.khronos.opengles.GL10;

/**
 * Winter decorations from WinterSprites, whose field names do not describe the pictures: houses,
 * the windmill, trees, dead trees, lamp, boards and casks behind the road, the snowmen, railings
 * and flowers in front, and snow on the slabs.
 */
public class SceneryStyleFour extends SceneryItem {

	@Override
	public void draw(GL10 gl) {
		int ground = bounds.bottom - 10;
		// Example: index 10 gives 10 % 6 = 4, so the lamp is placed, along with ropeA because 10
		// is even.
		switch (index % 6) {
		case 0:
			// winter_house1 to 3
			if (index % 3 == 0)
				place(gl, WinterSprites.tileC, spot(0), ground);
			else if (index % 3 == 1)
				place(gl, WinterSprites.ropeC, spot(0), ground);
			else
				place(gl, WinterSprites.lightA, spot(0), ground);
			break;
		case 1:
			// winter_tree1 to 4
			place(gl, WinterSprites.doorSprites[index % 4], spot(0), ground);
			break;
		case 2:
			// winter_dietree_1 to 3
			place(gl, WinterSprites.wallSprites[index % 3], spot(0), ground);
			break;
		case 3:
			// winter_windmill_house with its turning leaf
			moveTo(gl, spot(0), ground);
			// Each moveTo in this class is closed by glPopMatrix once the animated object is
			// drawn, so keep the two together when editing.
			WinterSprites.wheelAnimation.draw(gl);
			gl.glPopMatrix();
			break;
		case 4:
			// winter_lamp and winter_board1 or 2
			place(gl, WinterSprites.frameA, spot(0), ground);
			place(gl, index % 2 == 0 ? WinterSprites.ropeA : WinterSprites.ropeB, spot(1), ground);
			break;
		case 5:
			// winter_cask1 to 3
			place(gl, WinterSprites.panelTop, spot(0), ground);
			place(gl, WinterSprites.panelMid, spot(0) + 50, ground);
			place(gl, WinterSprites.panelBottom, spot(1), ground);
			break;
		}
		// A waving snowman on a quarter of the segments, a still one on a few more.
		if (index < 25) {
			moveTo(gl, spot(2), ground);
			// index % 3 stays within the three timers of flagAnimations, and index 7 draws
			// flagAnimations[1].
			WinterSprites.flagAnimations[index % 3].draw(gl);
			gl.glPopMatrix();
		} else if (index < 35) {
			// winter_snowman
			place(gl, WinterSprites.pillarA, spot(2), ground);
		}
	}

	@Override
	public void drawForeground(GL10 gl) {
		int ground = bounds.bottom - 5;
		// index % 3 == 2 matches no case, so those segments draw no foreground.
		switch (index % 3) {
		case 0:
			// winter_railing1 and 2
			place(gl, WinterSprites.frameB, spot(3), ground);
			place(gl, WinterSprites.frameC, spot(4), ground);
			break;
		case 1:
			// winter_flower1 and 2
			place(gl, WinterSprites.tileA, spot(3), ground);
			place(gl, WinterSprites.tileB, spot(4), ground);
			break;
		}
	}

	@Override
	public void drawBackground(GL10 gl) {
		// winter_road_snow lying on the slab
		place(gl, WinterSprites.flagA, spot(0), bounds.bottom - 5);
	}
}
