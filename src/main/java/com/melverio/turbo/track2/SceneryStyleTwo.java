/*
 * Draws the decorations of one track segment in three layers, each picked from the segment's
 * index: draw places the back pieces at bottom minus 10, drawForeground the front pieces at bottom
 * minus 5, and drawBackground a pipe at bottom minus 20. The choices are plain arithmetic on
 * index, so a segment always shows the same set. For index 10: 10 % 6 = 4 gives the umbrella with
 * the chair, 10 % 7 is not 0 so there is no lamp, 10 < 25 and even gives shopAnimation, 10 % 4 = 2
 * gives both boxes, and even gives the pipe.
 */
package com.melverio.turbo.track2;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.turbo.sprites.SummerSprites;

import javax.microedition.khronos.opengles.GL10;

/**
 * Summer decorations from SummerSprites, whose field names do not describe the pictures: houses,
 * trees, umbrella and chair, shelves and lamp behind the road, the octopuses, starfish, boxes
 * and signs in front, and pipes under the slabs.
 */
public class SceneryStyleTwo extends SceneryItem {

	@Override
	public void draw(GL10 gl) {
		int ground = bounds.bottom - 10;
		// Six back layouts cycle with the index, so index 5 picks the shelves and index 6 comes
		// round to the first house again.
		switch (index % 6) {
		case 0:
			// summer_house1
			place(gl, SummerSprites.priceTag, spot(0), ground);
			break;
		case 1:
			// summer_house2
			place(gl, SummerSprites.unlockIcon, spot(0), ground);
			break;
		case 2:
			// summer_house3
			place(gl, SummerSprites.lockIcon, spot(0), ground);
			break;
		case 3:
			// summer_tree1 to 3
			QuadFrame tree;
			if (index % 3 == 0)
				tree = SummerSprites.closeButton;
			else if (index % 3 == 1)
				tree = SummerSprites.backButton;
			else
				tree = SummerSprites.confirmButton;
			place(gl, tree, spot(0), ground);
			break;
		case 4:
			// summer_umbrella and summer_chair
			place(gl, SummerSprites.badgeIcon, spot(0), ground);
			// The chair sits a fixed 60 units right of the umbrella rather than at a spot of its
			// own.
			place(gl, SummerSprites.ticketBox, spot(0) + 60, ground);
			break;
		case 5:
			// summer_clothshelf and summer_fishshelf
			place(gl, SummerSprites.coinBox, spot(0), ground);
			place(gl, SummerSprites.tabLeft, spot(1), ground);
			break;
		}
		// The lamp is drawn on top of whichever layout the switch chose, on indexes 0, 7, 14 and
		// so on.
		if (index % 7 == 0) {
			// summer_lamb (the lamp)
			place(gl, SummerSprites.upgradeButton, spot(2), ground);
		}
		// An octopus on a quarter of the segments.
		if (index < 25) {
			// moveTo is paired with the glPopMatrix below, so the animation drawn between them
			// sits at spot 5; keep the pair together when changing this block.
			moveTo(gl, spot(5), ground);
			if (index % 2 == 0)
				SummerSprites.shopAnimation.draw(gl);
			else
				SummerSprites.iconAnimation.draw(gl);
			gl.glPopMatrix();
		}
	}

	@Override
	public void drawForeground(GL10 gl) {
		int ground = bounds.bottom - 5;
		// Front pieces cycle every four segments, apart from the six-way back cycle, so index 8
		// pairs the first starfish in front with the third house behind.
		switch (index % 4) {
		case 0:
			// summer_starfish1
			place(gl, SummerSprites.cancelButton, spot(3), ground);
			break;
		case 1:
			// summer_starfish2
			place(gl, SummerSprites.starIcon, spot(3), ground);
			break;
		case 2:
			// summer_paperbox1 and 2
			place(gl, SummerSprites.buyButton, spot(3), ground);
			place(gl, SummerSprites.sellButton, spot(4), ground);
			break;
		case 3:
			// summer_sign1 to 3 beside summer_woodbox
			QuadFrame sign;
			if (index % 3 == 0)
				sign = SummerSprites.tabRight;
			else if (index % 3 == 1)
				sign = SummerSprites.tabCenter;
			else
				sign = SummerSprites.hintBox;
			place(gl, sign, spot(3), ground);
			place(gl, SummerSprites.mainBadge, spot(4), ground);
			break;
		}
	}

	@Override
	public void drawBackground(GL10 gl) {
		if (index % 2 == 0) {
			// summer_pipe, hanging below the slab
			moveTo(gl, spot(0), bounds.bottom - 20);
			// Shifting down by the sprite's width hangs it below the anchor point rather than
			// standing it on top.
			gl.glTranslatef(0f, -SummerSprites.slotA.getWidth(), 0f);
			SummerSprites.slotA.draw(gl);
			gl.glPopMatrix();
		}
	}
}
