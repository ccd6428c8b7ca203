package com.melverio.turbo.track2;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.turbo.sprites.ShopSprites;

import javax.microedition.khronos.opengles.GL10;

/**
 * Summer decorations from ShopSprites, whose field names do not describe the pictures: houses,
 * trees, umbrella and chair, shelves and lamp behind the road, the octopuses, starfish, boxes
 * and signs in front, and pipes under the slabs.
 */
public class SceneryStyleTwo extends SceneryItem {

	@Override
	public void draw(GL10 gl) {
		int ground = bounds.bottom - 10;
		switch (index % 6) {
		case 0:
			// summer_house1
			place(gl, ShopSprites.priceTag, spot(0), ground);
			break;
		case 1:
			// summer_house2
			place(gl, ShopSprites.unlockIcon, spot(0), ground);
			break;
		case 2:
			// summer_house3
			place(gl, ShopSprites.lockIcon, spot(0), ground);
			break;
		case 3:
			// summer_tree1 to 3
			QuadFrame tree;
			if (index % 3 == 0)
				tree = ShopSprites.closeButton;
			else if (index % 3 == 1)
				tree = ShopSprites.backButton;
			else
				tree = ShopSprites.confirmButton;
			place(gl, tree, spot(0), ground);
			break;
		case 4:
			// summer_umbrella and summer_chair
			place(gl, ShopSprites.badgeIcon, spot(0), ground);
			place(gl, ShopSprites.ticketBox, spot(0) + 60, ground);
			break;
		case 5:
			// summer_clothshelf and summer_fishshelf
			place(gl, ShopSprites.coinBox, spot(0), ground);
			place(gl, ShopSprites.tabLeft, spot(1), ground);
			break;
		}
		if (index % 7 == 0) {
			// summer_lamb (the lamp)
			place(gl, ShopSprites.upgradeButton, spot(2), ground);
		}
		// An octopus on a quarter of the segments.
		if (index < 25) {
			moveTo(gl, spot(5), ground);
			if (index % 2 == 0)
				ShopSprites.shopAnimation.draw(gl);
			else
				ShopSprites.iconAnimation.draw(gl);
			gl.glPopMatrix();
		}
	}

	@Override
	public void drawForeground(GL10 gl) {
		int ground = bounds.bottom - 5;
		switch (index % 4) {
		case 0:
			// summer_starfish1
			place(gl, ShopSprites.cancelButton, spot(3), ground);
			break;
		case 1:
			// summer_starfish2
			place(gl, ShopSprites.starIcon, spot(3), ground);
			break;
		case 2:
			// summer_paperbox1 and 2
			place(gl, ShopSprites.buyButton, spot(3), ground);
			place(gl, ShopSprites.sellButton, spot(4), ground);
			break;
		case 3:
			// summer_sign1 to 3 beside summer_woodbox
			QuadFrame sign;
			if (index % 3 == 0)
				sign = ShopSprites.tabRight;
			else if (index % 3 == 1)
				sign = ShopSprites.tabCenter;
			else
				sign = ShopSprites.hintBox;
			place(gl, sign, spot(3), ground);
			place(gl, ShopSprites.mainBadge, spot(4), ground);
			break;
		}
	}

	@Override
	public void drawBackground(GL10 gl) {
		if (index % 2 == 0) {
			// summer_pipe, hanging below the slab
			moveTo(gl, spot(0), bounds.bottom - 20);
			gl.glTranslatef(0f, -ShopSprites.slotA.getWidth(), 0f);
			ShopSprites.slotA.draw(gl);
			gl.glPopMatrix();
		}
	}
}
