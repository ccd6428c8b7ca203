/*
 * Frame animation that moves to the next frame once every frameDelay draw calls and counts frames
 * to know when one pass is done.
 */
package com.melverio.turbo;

import com.melverio.app.sprite.AlignedFrameSet;
import com.melverio.app.sprite.Scene;
import com.melverio.scale.ScaleMode;

import javax.microedition.khronos.opengles.GL10;

public class LoopSprite extends AlignedFrameSet{
	
	private boolean finished = false;
	
	public int frameDelay = 4;
	
	public int frameCountdown = frameDelay;
	
	public int framesPlayed = 0;

	public boolean looping = true;
	
	
	public LoopSprite(Scene renderer, int[] ids) {
		super(renderer, ids,ScaleMode.KeepRatio);
		
	}
	
	@Override
	public void draw(GL10 gl) {
		
		// Once the animation is finished and not looping, neither the countdown nor super.draw
		// runs, so the sprite is no longer drawn at all.
		if (!finished || looping) {
			frameCountdown--;
		
			if (frameCountdown <= 0) {
				nextFrame();
				frameCountdown = frameDelay;
				framesPlayed++;
				
				// For example, with 5 frames and a delay of 4, the 16th draw brings framesPlayed
				// to 4 and sets finished. While looping, framesPlayed keeps rising past that
				// value.
				if (framesPlayed == getFrameCount() - 1) {
					finished = true;
				}
			}
			
			super.draw(gl);
		}
	}
	
	public void setLooping(boolean loop) {
		looping  = loop;
	}
	
	public void setFrameDelay(int delay) {
		this.frameDelay = delay;
		frameCountdown = this.frameDelay;
	}
	
	/**
	 * Passing false rewinds to frame 0 and clears framesPlayed, so the finish check can fire
	 * again.
	 */
	public void setFinished(boolean finished) {
		this.finished = finished;
		if (!finished) {
			framesPlayed = 0;
			setFrameIndex(0);
		}
	}
	
}
