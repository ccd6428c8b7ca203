/*
 * Draws one level button on the map. setLevel copies the level's time, rank and star mask from
 * GameState and decides whether the card is locked, refreshLabel switches the value text between
 * time and rank, and draw lays out the background or pressed ring, three stars with the filled
 * ones rotated by angle, the labels and the level number. press, release and contains handle
 * touches against a hit box fixed in the constructor.
 */
package com.melverio.turbo.map;

import android.graphics.Color;
import android.graphics.RectF;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.app.sprite.TiledStrip;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TurboResources;
import com.melverio.ui.TextLabel;
import com.melverio.util.Alignment;

import javax.microedition.khronos.opengles.GL10;

/**
 * Level card showing a lock image or the level number, three stars and a time or rank value.
 * Images and both labels are static, so loadTextures must run before any card is built, and all
 * cards share them.
 */
public class LevelCard {

	/**
	 * Number of set bits in the level's star mask; draw fills up to three stars from it.
	 */
	private int starCount;
	/**
	 * Shared by all cards and null until loadTextures runs.
	 */
	private static QuadFrame bgImage, ringLit, emptyStar, fullStar, lockedImage;
	private static TextLabel levelLabel, timeLabel;
	/**
	 * Shared digit strip; draw sets its value just before drawing it, so each card still shows its
	 * own number.
	 */
	private static TiledStrip numberDisplay;

	public static void loadTextures(TurboResources resources) {

		bgImage = new QuadFrame(resources, 370,
				ScaleMode.KeepRatio);
		ringLit = new QuadFrame(resources, 368,
				ScaleMode.KeepRatio);
		lockedImage = new QuadFrame(resources, 369,
				ScaleMode.KeepRatio);

		fullStar = new QuadFrame(resources, 383,
				ScaleMode.KeepRatio);
		emptyStar = new QuadFrame(resources, 382,
				ScaleMode.KeepRatio);

		levelLabel = new TextLabel(60, 22, ScaleMode.KeepRatio);
		levelLabel.setTypeface(null).setTextSize(15).setLineSpacing(-1)
				.setText("关卡.");
		timeLabel = new TextLabel(60, 22, ScaleMode.KeepRatio);
		timeLabel.setTypeface(null).setTextSize(15).setLineSpacing(-1)
				.setText("时间");
		numberDisplay = new TiledStrip(resources, 252, 10);
	}

	/**
	 * Card centre in screen units after ScreenScales, plus the star rotation in degrees passed to
	 * glRotatef.
	 */
	private float centerX, centerY, angle;
	private float scale;

	/**
	 * A rank of 0 sets noRank, which hides the time line and value.
	 */
	private int rank, timeValue, level;
	private int timeTens, timeOnes;

	private boolean locked, noRank, timeMode;
	private boolean pressed;
	private RectF bounds;
	private TextLabel valueText;

	// 统计该关卡成绩值中二进制1的个数
	private int countSetBits() {
		// Counts the 1 bits of this level's value. For example, 5 (binary 101) gives 2. A value of
		// 0 or below leaves the loop after one pass and gives 0.
		int tempValue = GameState.levelStars[level];
		int remainder;
		int bitCount = 0;
		do {
			remainder = tempValue % 2;
			tempValue /= 2;

			if (remainder == 1) {
				bitCount++;
			}

		} while (tempValue > 0);

		return bitCount;
	}
	/**
	 * x and y are layout coordinates before scaling; loadTextures must already have run because
	 * bgImage sizes the hit box.
	 */
	public LevelCard(int x, int y) {
		valueText = new TextLabel(55, 20, ScaleMode.KeepRatio);
		valueText.setTextSize(16).setTextColor(Color.rgb(22, 50, 1))
				.setAlign(Alignment.Right).setLineSpacing(-1);

		centerX = ScreenScales.scaleX(x);
		centerY = ScreenScales.scaleY(y);
		scale = 1;
		// The hit box is fixed here from the unscaled image and does not follow setScale.
		bounds = new RectF(centerX - bgImage.getHeight() / 2, centerY - bgImage.getWidth()
				/ 2, centerX + bgImage.getHeight() / 2, centerY + bgImage.getWidth() / 2);
	}
	public int getLevel() {
		return level;
	}
	/**
	 * 设置旋转角度
	 */
	public void setAngle(float angle) {
		this.angle = angle;
	}
	public void setLevel(int level) {
		this.level = level;

		// The values are copied here, so later GameState changes only show after setLevel is
		// called again.
		timeValue = GameState.levelTimes[this.level];
		rank = GameState.currentPositions[this.level];
		starCount = countSetBits();
		// The value is split into tens and ones, so 123 is shown as "12.3s".
		timeTens = timeValue / 10;
		timeOnes = timeValue % 10;

		// A card is locked when its level index is above unlockedLevel, and press does nothing while
		// locked.
		locked = (GameState.unlockedLevel < this.level);
		pressed = false;

		// Every setLevel puts the card back in time mode.
		refreshLabel(true);
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(centerX, centerY, 0);
		gl.glScalef(scale, scale, 0);

		// This inner push is popped exactly once in each branch below; both branches must keep
		// that balance.
		gl.glPushMatrix();
		// Moves to the image's corner so the background is drawn centred on the card.
		gl.glTranslatef(-bgImage.getHeight() / 2, -bgImage.getWidth() / 2, 0);

		if (!locked) {

			if (pressed) {
				ringLit.draw(gl);
			} else {
				bgImage.draw(gl);
			}

			// Moves to the first star's centre, 18 and 63 units into the card plus half a star.
			gl.glTranslatef(ScreenScales.uniformScale(18) + fullStar.getHeight() / 2,
					ScreenScales.uniformScale(63) + fullStar.getWidth() / 2, 0);
			// draw stars
			for (int i = 3, count = starCount; i > 0; i--) {
				if (count > 0) {
					count--;// 去掉后1的位数
					gl.glPushMatrix();
					gl.glRotatef(angle, 0, 0, 1);// 转
					gl.glTranslatef(-fullStar.getHeight() / 2, -fullStar.getWidth() / 2, 0);
					fullStar.draw(gl);
					gl.glPopMatrix();

				} else {
					gl.glPushMatrix();
					gl.glTranslatef(-fullStar.getHeight() / 2, -fullStar.getWidth() / 2, 0);
					emptyStar.draw(gl);
					gl.glPopMatrix();
				}

				// Each pass steps one star size to the right.
				gl.glTranslatef(fullStar.getHeight(), 0, 0);
			}
			// Pops the inner push here, so the labels and number are placed from the scaled card
			// centre.
			gl.glPopMatrix();

			// Without a rank, the time label and value are not drawn, and the level label and
			// number shift.
			if (noRank) {
				gl.glPushMatrix();
				gl.glTranslatef(-ScreenScales.uniformScale(50), -ScreenScales.uniformScale(14), 0);
				levelLabel.draw(gl);
				gl.glPopMatrix();

				gl.glPushMatrix();
				gl.glTranslatef(ScreenScales.uniformScale(28), -ScreenScales.uniformScale(3), 0);
				// The number shown is level + 1, so level 0 shows 1.
				numberDisplay.setValue(level + 1);
				gl.glTranslatef(-numberDisplay.getHeight() / 2,
						-numberDisplay.getWidth() / 2, 0);
				numberDisplay.draw(gl);
				gl.glPopMatrix();

			} else {

				gl.glPushMatrix();
				gl.glTranslatef(-ScreenScales.uniformScale(50), -ScreenScales.uniformScale(3), 0);
				levelLabel.draw(gl);
				// The time label sits 25 units below the level label.
				gl.glTranslatef(0, -ScreenScales.uniformScale(25), 0);
				timeLabel.draw(gl);
				gl.glPopMatrix();

				gl.glPushMatrix();
				gl.glTranslatef(ScreenScales.uniformScale(28), ScreenScales.uniformScale(8), 0);
				numberDisplay.setValue(level + 1);
				gl.glTranslatef(-numberDisplay.getHeight() / 2,
						-numberDisplay.getWidth() / 2, 0);
				numberDisplay.draw(gl);
				gl.glPopMatrix();

				gl.glPushMatrix();
				gl.glTranslatef(-ScreenScales.uniformScale(5), -ScreenScales.uniformScale(27), 0);
				valueText.draw(gl);
				gl.glPopMatrix();
			}


		} else {
			// A locked card draws only the lock image and pops the inner push in this branch.
			lockedImage.draw(gl);
			gl.glPopMatrix();
		}


		gl.glPopMatrix();

	}

	/**
	 * true shows the time right-aligned, false shows the rank centred.
	 */
	public void refreshLabel(boolean timeMode) {
		this.timeMode = timeMode;
		String label;

		if (timeMode) {
			label = "时间";
			valueText.clearLines();
			valueText.setAlign(Alignment.Right).setText(
					timeTens + "." + timeOnes + "s");
		} else {
			label = "名次";
			valueText.clearLines();
			valueText.setAlign(Alignment.CENTER).setText(String.valueOf(rank));
		}

		// noRank depends only on rank, in either mode.
		if (rank == 0) {
			noRank = true;
		} else {
			noRank = false;
		}
		// timeLabel is static, so this text applies to every card, and the last card refreshed
		// sets it.
		timeLabel.clearLines();
		timeLabel.setText(label);
	}
	public boolean contains(float x, float y) {
		return bounds.contains(x, y);
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public boolean isPressed() {
		return pressed;
	}

	public void press() {
		// A locked card never becomes pressed, so isPressed stays false for it.
		if (!locked) {
			pressed = true;
		}
	}

	public void release() {
		pressed = false;
	}
}
