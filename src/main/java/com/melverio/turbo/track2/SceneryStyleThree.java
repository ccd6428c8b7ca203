package com.melverio.turbo.track2;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.turbo.sprites.HudSprites;

import javax.microedition.khronos.opengles.GL10;

/**
 * Autumn decorations from HudSprites, whose field names do not describe the pictures: houses,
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
			place(gl, HudSprites.topButtons[index % 3], spot(0), ground);
			break;
		case 1:
			// autumn_tree1 to 3
			place(gl, HudSprites.bottomButtons[index % 3], spot(0), ground);
			break;
		case 2:
			// autumn_dietree1 and 2
			place(gl, index % 2 == 0 ? HudSprites.leftArrow : HudSprites.rightArrow, spot(0), ground);
			break;
		case 3:
			// autumn_lamp and autumn_sign
			place(gl, HudSprites.closeButton, spot(0), ground);
			place(gl, HudSprites.ribbon, spot(1), ground);
			break;
		case 4:
			// autumn_treestump1 or 2 with the autumn_squirrel
			QuadFrame stump = index % 2 == 0 ? HudSprites.footerIcon : HudSprites.footerIconAlt;
			place(gl, stump, spot(0), ground);
			moveTo(gl, spot(0), ground);
			gl.glTranslatef(0f, stump.getWidth(), 0f);
			HudSprites.bottomPanel.draw(gl);
			gl.glPopMatrix();
			break;
		}
		// A rabbit on a quarter of the segments.
		if (index < 25) {
			moveTo(gl, spot(2), ground);
			if (index % 2 == 0)
				HudSprites.leftPanel.draw(gl);
			else
				HudSprites.rightPanel.draw(gl);
			gl.glPopMatrix();
		}
	}

	@Override
	public void drawForeground(GL10 gl) {
		int ground = bounds.bottom - 5;
		switch (index % 4) {
		case 0:
			// autumn_railing
			place(gl, HudSprites.starIcon, spot(3), ground);
			break;
		case 1:
			// autumn_reed1 and 2
			place(gl, HudSprites.coinIcon, spot(3), ground);
			place(gl, HudSprites.gemIcon, spot(4), ground);
			break;
		case 2:
			// autumn_mushroom1 and 2
			place(gl, HudSprites.cancelButton, spot(3), ground);
			place(gl, HudSprites.helpButton, spot(4), ground);
			break;
		case 3:
			// autumn_leaf
			place(gl, HudSprites.okButton, spot(3), ground);
			break;
		}
	}

	@Override
	public void drawBackground(GL10 gl) {
		// autumn_slab_ornament1 or 2, hanging below the slab
		QuadFrame ornament = index % 2 == 0 ? HudSprites.banner : HudSprites.bannerShadow;
		moveTo(gl, spot(0), bounds.bottom - 20);
		gl.glTranslatef(0f, -ornament.getWidth(), 0f);
		ornament.draw(gl);
		gl.glPopMatrix();
	}
}
