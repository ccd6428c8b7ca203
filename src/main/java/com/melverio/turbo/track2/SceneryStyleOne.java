/*
 * Draws one spring scenery segment in three layers from SpringSprites: draw picks a back
 * decoration by index % 5 and adds a cat on low indexes, drawForeground picks railings or flowers
 * by index % 4, and drawBackground adds a road flower on even indexes. The fields read here are
 * null until SpringSprites.loadSprites runs.
 */
package com.melverio.turbo.track2;

import com.melverio.turbo.sprites.SpringSprites;

import javax.microedition.khronos.opengles.GL10;

/**
 * Spring decorations from SpringSprites: houses, doghouse and dog, trees, lamp and guidepost
 * behind the road, the cat, railings and flowers in front, and road flowers on the slabs.
 */
public class SceneryStyleOne extends SceneryItem {

	@Override
	public void draw(GL10 gl) {
		int ground = bounds.bottom - 10;
		switch (index % 5) {
		case 0:
			// spring_house1
			place(gl, SpringSprites.house1, spot(0), ground);
			break;
		case 1:
			// spring_house2
			place(gl, SpringSprites.house2, spot(0), ground);
			break;
		case 2:
			// spring_doghouse and spring_dog
			place(gl, SpringSprites.doghouse, spot(0), ground);
			place(gl, SpringSprites.dog, spot(0) + 90, ground);
			break;
		case 3:
			// spring_tree1 to 3
			place(gl, SpringSprites.trees[index % 3], spot(0), ground);
			break;
		case 4:
			// spring_lamp and spring_guidepost
			place(gl, SpringSprites.lamp, spot(0), ground);
			place(gl, SpringSprites.guidepost, spot(1), ground);
			break;
		}
		// The walking cat on a quarter of the segments, a sitting one on a few more.
		if (index < 25) {
			moveTo(gl, spot(2), ground);
			SpringSprites.walkingCat.draw(gl);
			gl.glPopMatrix();
		} else if (index < 35) {
			// Indexes 25 to 34 alternate the still cats: 26 gets cat1 and 27 gets cat2.
			place(gl, index % 2 == 0 ? SpringSprites.cat1 : SpringSprites.cat2, spot(2), ground);
		}
	}

	@Override
	public void drawForeground(GL10 gl) {
		int ground = bounds.bottom - 5;
		switch (index % 4) {
		case 0:
			// spring_railing_left, one spring_railing_mid per road tile, spring_railing_right
			moveTo(gl, bounds.left + 20, ground);
			SpringSprites.railingLeft.draw(gl);
			gl.glTranslatef(SpringSprites.railingLeft.getHeight(), 0f, 0f);
			for (int i = 0; i < count; i++) {
				SpringSprites.railingMid.draw(gl);
				gl.glTranslatef(SpringSprites.railingMid.getHeight(), 0f, 0f);
			}
			SpringSprites.railingRight.draw(gl);
			gl.glPopMatrix();
			break;
		case 1:
			// spring_railing_01
			place(gl, SpringSprites.railing1, spot(3), ground);
			break;
		case 2:
			// spring_railing_02
			place(gl, SpringSprites.railing2, spot(3), ground);
			break;
		case 3:
			// spring_flower
			place(gl, SpringSprites.flower, spot(3), ground);
			place(gl, SpringSprites.flower, spot(4), ground);
			break;
		}
	}

	@Override
	public void drawBackground(GL10 gl) {
		if (index % 2 == 0) {
			// spring_road_flower
			place(gl, SpringSprites.roadFlower, spot(0), bounds.bottom - 5);
		}
	}
}
