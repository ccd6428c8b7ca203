/*
 * Draws one autumn scenery segment in three layers from AutumnSprites: draw places a back
 * decoration chosen by index % 5 plus a rabbit on low indexes, drawForeground picks by index % 4,
 * and drawBackground always hangs one ornament. Every method reads AutumnSprites fields, so those
 * must be loaded before any drawing.
 */
package com.melverio.turbo.track2;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.turbo.sprites.AutumnSprites;

import javax.microedition.khronos.opengles.GL10;

/**
 * Autumn decorations from AutumnSprites, whose field names do not describe the pictures: houses,
 * trees, dead trees, lamp and sign, stumps and the squirrel behind the road, the rabbits,
 * railing, reeds, mushrooms and leaves in front, and ornaments under the slabs.
 */
public class SceneryStyleThree extends SceneryItem {

	@Override
	public void draw(GL10 gl) {
		int ground = bounds.bottom - 10;
		switch (index % 5) {
		case 0:
			// autumn_house1 to 3
			place(gl, AutumnSprites.topButtons[index % 3], spot(0), ground);
			break;
		case 1:
			// autumn_tree1 to 3
			place(gl, AutumnSprites.bottomButtons[index % 3], spot(0), ground);
			break;
		case 2:
			// autumn_dietree1 and 2
			place(gl, index % 2 == 0 ? AutumnSprites.leftArrow : AutumnSprites.rightArrow, spot(0), ground);
			break;
		case 3:
			// autumn_lamp and autumn_sign
			place(gl, AutumnSprites.closeButton, spot(0), ground);
			place(gl, AutumnSprites.ribbon, spot(1), ground);
			break;
		case 4:
			// autumn_treestump1 or 2 with the autumn_squirrel
			QuadFrame stump = index % 2 == 0 ? AutumnSprites.footerIcon : AutumnSprites.footerIconAlt;
			place(gl, stump, spot(0), ground);
			moveTo(gl, spot(0), ground);
			// The squirrel is drawn at the stump's spot, offset along y by stump.getWidth(), so
			// its position follows whichever stump was picked.
			gl.glTranslatef(0f, stump.getWidth(), 0f);
			AutumnSprites.bottomPanel.draw(gl);
			gl.glPopMatrix();
			break;
		}
		// A rabbit on a quarter of the segments.
		if (index < 25) {
			moveTo(gl, spot(2), ground);
			if (index % 2 == 0)
				AutumnSprites.leftPanel.draw(gl);
			else
				AutumnSprites.rightPanel.draw(gl);
			gl.glPopMatrix();
		}
	}

	@Override
	public void drawForeground(GL10 gl) {
		int ground = bounds.bottom - 5;
		switch (index % 4) {
		case 0:
			// autumn_railing
			place(gl, AutumnSprites.starIcon, spot(3), ground);
			break;
		case 1:
			// autumn_reed1 and 2
			place(gl, AutumnSprites.coinIcon, spot(3), ground);
			place(gl, AutumnSprites.gemIcon, spot(4), ground);
			break;
		case 2:
			// autumn_mushroom1 and 2
			place(gl, AutumnSprites.cancelButton, spot(3), ground);
			place(gl, AutumnSprites.helpButton, spot(4), ground);
			break;
		case 3:
			// autumn_leaf
			place(gl, AutumnSprites.okButton, spot(3), ground);
			break;
		}
	}

	@Override
	public void drawBackground(GL10 gl) {
		// autumn_slab_ornament1 or 2, hanging below the slab
		QuadFrame ornament = index % 2 == 0 ? AutumnSprites.banner : AutumnSprites.bannerShadow;
		moveTo(gl, spot(0), bounds.bottom - 20);
		// The ornament is shifted along y by its own negative getWidth() from a point 20 less than
		// bounds.bottom, so its placement changes with the size of the frame picked.
		gl.glTranslatef(0f, -ornament.getWidth(), 0f);
		ornament.draw(gl);
		gl.glPopMatrix();
	}
}
