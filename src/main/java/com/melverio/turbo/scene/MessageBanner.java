/*
 * Shows queued achievement banners one at a time. enqueue adds items; when the timer reaches zero,
 * update takes the next item, looks up its icon and title in AchievementInfo and runs a 2500 ms
 * fade-and-slide; draw renders the banner while the timer is positive. label, background and icon
 * are static, so building a new banner replaces them for every instance.
 */
package com.melverio.turbo.scene;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.TextLabel;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.config.AchievementInfo;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class MessageBanner {
	private ArrayList queue;
	private float alpha;
	private int timer;
	private MessageItem current;
	private static TextLabel label;
	private static QuadFrame background;
	private static QuadFrame icon;
	private int currentLevel;

	public MessageBanner(TurboResources res) {
		background = new QuadFrame(res, 125,
				ScaleMode.KeepRatio);
		label = new TextLabel(275, 25, ScaleMode.KeepRatio)
				.setTypeface("spopa.ttf").setTextSize(20).setBold(true)
				.setLineSpacing(-3);
		queue = new ArrayList();
		timer = 0;
	}

	public void update() {
		if (timer > 0) {
			timer = (int) (timer - GameCore.getFrameDelta());
			// The timer runs down from 2500. In the first 200 ms it fades in (2400 gives alpha
			// 0.5), it then holds at 1, and in the last 200 ms it fades out (100 gives alpha 0.5).
			if (timer <= 2500 - 200) {
				if (timer < 200) {
					alpha = timer / 200f;
				} else {
					alpha = 1f;
				}
			} else {
				alpha = (2500 - timer) / 200f;
			}
		} else if (queue.size() > 0) {
			current = (MessageItem) queue.get(0);
			queue.remove(0);
			icon = AchievementInfo.getIcon(current.imageId, current.index);
			label.clearLines();
			label.setText(AchievementInfo.getTitle(current.imageId, current.index));
			currentLevel = current.level;
			timer = 2500;
		}
	}

	public void enqueue(int imageId, int index, int level) {
		queue.add(new MessageItem(this, imageId, index, level));
	}

	public void draw(GL10 gl) {
		if (timer > 0) {
			gl.glPushMatrix();

			gl.glTranslatef(
					-background.getHeight() * 0.1f * (1f - alpha),
					ScreenScales.uniformScale(360),
					0.0f);

			gl.glColor4f(alpha, alpha, alpha, alpha);
			background.draw(gl);

			gl.glPushMatrix();
			gl.glTranslatef(ScreenScales.uniformScale(20.0f),
					ScreenScales.uniformScale(22.0f), 0.0f);
			gl.glScalef(0.6f, 0.6f, 0.0f);
			gl.glTranslatef(-icon.getHeight() / 2f, -icon.getWidth() / 2f, 0.0f);
			icon.draw(gl);
			gl.glPopMatrix();
			gl.glTranslatef(ScreenScales.uniformScale(40.0f),
					ScreenScales.uniformScale(10.0f), 0.0f);
			label.draw(gl);
			
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPopMatrix();
		}
	}

}
