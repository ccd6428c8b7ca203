/*
 * Draws the race background: a sky backdrop and three scenery layers, each moving at a fraction of
 * the shared Scroller values. The far layer moves by 1/30, the middle by 1/9 and the near by 1/4.
 * The constructor starts with the season 0 sky, and selectLevel loads the sprites for the current
 * season into the backdrop and every layer.
 */
package com.melverio.turbo.effect;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.turbo.GameState;
import com.melverio.turbo.track.ObstacleTrack;
import com.melverio.turbo.sprites.PanelSprites;

import javax.microedition.khronos.opengles.GL10;

public class ParallaxScene {

	private Scroller scroller;

	private QuadFrame backdrop;

	private ObstacleTrack midTrack;
	private ObstacleTrack nearTrack;
	private ObstacleTrack farTrack;

	private int level;

	public ParallaxScene(Scroller scroller){
		this.scroller = scroller;

		backdrop = PanelSprites.getSkySprite(0);
		midTrack = new ObstacleTrack(0);
		nearTrack = new ObstacleTrack(0);

		farTrack = new ObstacleTrack(1);

	}
	
	/**
	 * GameState.season selects the sprite set for the backdrop and every layer.
	 */
	public void selectLevel() {
        level = GameState.season;

        backdrop = PanelSprites.getSkySprite(level);
        midTrack.reset(PanelSprites.getMidLayerSprites(level));
        nearTrack.reset(PanelSprites.getNearLayerSprites(level));

        farTrack.reset(PanelSprites.getCloudSprites(level));
	}

	public void draw(GL10 gl){

		gl.glPushMatrix();

		backdrop.draw(gl);

		gl.glPopMatrix();


		// layers further away move less
		gl.glPushMatrix();
		// draw and scroll read static Scroller fields, not the scroller instance stored by the
		// constructor.
		gl.glTranslatef(0, -Scroller.velocity/30, 0);
		farTrack.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(0, -Scroller.velocity/9, 0);
		midTrack.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(0, -Scroller.velocity/4, 0);
		nearTrack.draw(gl);
		gl.glPopMatrix();
	}


	public void scroll(){	

		int delta = Scroller.delta;
		// Uses the same divisors as draw, so a delta of 36 moves the layers 1.2, 4 and 9 units.
		farTrack.scroll(delta/30.0f);
		midTrack.scroll(delta/9.0f);
		nearTrack.scroll(delta/4.0f);

	}

}
