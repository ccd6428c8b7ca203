package com.melverio.turbo.track2;

import com.melverio.turbo.sprites.SpringSprites;

import javax.microedition.khronos.opengles.GL10;

/**
 * Spring decorations from SpringSprites, whose field names do not describe the pictures: houses,
 * doghouse and dog, trees, lamp and guidepost behind the road, the cat, railings and flowers in
 * front, and road flowers on the slabs.
 */
public class SceneryStyleOne extends SceneryItem {

	@Override
	public void draw(GL10 gl) {
		int ground = bounds.bottom - 10;
		switch (index % 5) {
		case 0:
			// spring_house1
			place(gl, SpringSprites.scoreBox, spot(0), ground);
			break;
		case 1:
			// spring_house2
			place(gl, SpringSprites.comboBox, spot(0), ground);
			break;
		case 2:
			// spring_doghouse and spring_dog
			place(gl, SpringSprites.levelBadge, spot(0), ground);
			place(gl, SpringSprites.expBar, spot(0) + 90, ground);
			break;
		case 3:
			// spring_tree1 to 3
			place(gl, SpringSprites.arrowSet[index % 3], spot(0), ground);
			break;
		case 4:
			// spring_lamp and spring_guidepost
			place(gl, SpringSprites.bombIcon, spot(0), ground);
			place(gl, SpringSprites.helpButton, spot(1), ground);
			break;
		}
		// The walking cat on a quarter of the segments, a sitting one on a few more.
		if (index < 25) {
			moveTo(gl, spot(2), ground);
			SpringSprites.animationSet.draw(gl);
			gl.glPopMatrix();
		} else if (index < 35) {
			place(gl, index % 2 == 0 ? SpringSprites.healthBar : SpringSprites.manaBar, spot(2), ground);
		}
	}

	@Override
	public void drawForeground(GL10 gl) {
		int ground = bounds.bottom - 5;
		switch (index % 4) {
		case 0:
			// spring_railing_left, one spring_railing_mid per road tile, spring_railing_right
			moveTo(gl, bounds.left + 20, ground);
			SpringSprites.goldIcon.draw(gl);
			gl.glTranslatef(SpringSprites.goldIcon.getHeight(), 0f, 0f);
			for (int i = 0; i < count; i++) {
				SpringSprites.timerIcon.draw(gl);
				gl.glTranslatef(SpringSprites.timerIcon.getHeight(), 0f, 0f);
			}
			SpringSprites.menuButton.draw(gl);
			gl.glPopMatrix();
			break;
		case 1:
			// spring_railing_01
			place(gl, SpringSprites.lifeIcon, spot(3), ground);
			break;
		case 2:
			// spring_railing_02
			place(gl, SpringSprites.shieldIcon, spot(3), ground);
			break;
		case 3:
			// spring_flower
			place(gl, SpringSprites.soundButton, spot(3), ground);
			place(gl, SpringSprites.soundButton, spot(4), ground);
			break;
		}
	}

	@Override
	public void drawBackground(GL10 gl) {
		if (index % 2 == 0) {
			// spring_road_flower
			place(gl, SpringSprites.boostIcon, spot(0), bounds.bottom - 5);
		}
	}
}
