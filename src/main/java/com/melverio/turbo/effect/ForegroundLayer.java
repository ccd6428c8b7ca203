/*
 * Wraps one ObstacleTrack: refresh reloads the track with the sprites for GameState.season, and
 * scroll and draw pass each frame's velocity and drawing on to the track.
 */
package com.melverio.turbo.effect;

import com.melverio.turbo.GameState;
import com.melverio.turbo.track.ObstacleTrack;
import com.melverio.turbo.sprites.PanelSprites;

import javax.microedition.khronos.opengles.GL10;

/**
 * A single foreground track that scrolls slightly faster than the velocity it is given.
 */
public class ForegroundLayer {
	
	private ObstacleTrack track;
	private int level;
	
	public ForegroundLayer(){
		track = new ObstacleTrack(3);
		
	}
	
	public void refresh(){
		level = GameState.season;
		track.reset(PanelSprites.getForegroundSprites(level));
	}
	
	
	
	public void scroll(float velocity){
		// With the 1.1 factor, velocity 10 scrolls the track by 11.
		track.scroll(velocity * 1.1f);	
	}
	
	
	
			
	public void draw(GL10 gl){		
		track.draw(gl);
		
		
	}

	
}
