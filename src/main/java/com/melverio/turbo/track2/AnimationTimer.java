/*
 * A shared looping clock for four-frame animations. `tick`, which is static, advances one 1000 ms
 * cycle by the frame delta and picks frame 0–3 (one per 250 ms), and every instance draws that
 * same frame.
 */
package com.melverio.turbo.track2;

import com.melverio.app.sprite.AlignedFrameSet;
import com.melverio.turbo.GameCore;

import javax.microedition.khronos.opengles.GL10;

public class AnimationTimer {
	private static int elapsed;
	private static int frame;
	
	private AlignedFrameSet animation;

	public AnimationTimer(AlignedFrameSet animationSprite) {
		animation = animationSprite;
	}
	
	public static void tick(){
		elapsed += GameCore.getFrameDelta();
		elapsed %= 1000;
		frame = elapsed / 250;
	}

	public void draw(GL10 gl) {
		animation.setFrameIndex(frame);
		animation.draw(gl);
	}
}
