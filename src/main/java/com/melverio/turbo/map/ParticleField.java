/*
 * Animates a weather layer of particles in a virtual 840 by 480 area, with motion and sprite
 * chosen by an integer type: 0 and 2 are rotating flowers or leaves, 1 is rain and 3 is snow.
 * Particles live in three depth layers that move at different speeds and are drawn far to near at
 * growing scales. Sprites and motion constants are static, and reset copies the flower or leaf
 * sprite when it runs, so loadSprites must be called before instances are built. For any other
 * type the layers are empty and nothing moves or draws.
 */
package com.melverio.turbo.map;

import android.graphics.Point;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.TurboResources;

import javax.microedition.khronos.opengles.GL10;

public class ParticleField {

	private int type;

	private static QuadFrame flowerSprite;
	private static QuadFrame leafSprite;
	private static QuadFrame rainSprite;
	private static QuadFrame snowSprite;
	private QuadFrame sprite;

	/**
	 * These are static, so every instance shares them. update rewrites tilt on each call, and rain
	 * and snow read it in degrees.
	 */
	private static int tilt;
	private static int swayRange;
	private static int driftRange;
	private static int fallSpeed;

	public ParticleField(int type) {
		this.type = type;
		reset();
	}

	public static void loadSprites(TurboResources seasonRes) {
		rainSprite = new QuadFrame(seasonRes, 421,
				ScaleMode.KeepRatio);
		snowSprite = new QuadFrame(seasonRes, 491,
				ScaleMode.KeepRatio);
		flowerSprite = new QuadFrame(seasonRes, 347,
				ScaleMode.KeepRatio);
		leafSprite = new QuadFrame(seasonRes, 15,
				ScaleMode.KeepRatio);

		tilt = 30;
		swayRange = 900;
		driftRange = 200;
		fallSpeed = 300;
	}

	/**
	 * Index 0 is the nearest layer. layers, angles and spins are parallel arrays indexed
	 * [layer][particle], and reset rebuilds all of them together.
	 */
	private Point[] nearLayer;
	private Point[] midLayer;
	private Point[] farLayer;
	private Point[][] layers;

	private float[][] angles;
	private int[][] spins;

	public void reset() {
		int nearSize;
		int midSize;
		int farSize;
		// Rain and snow get 15, 25 and 40 particles per layer; flowers and leaves get 2, 3 and 5.
		switch (this.type) {
		case 0:
			nearSize = 2;
			midSize = 3;
			farSize = 5;
			break;
		case 2:
			nearSize = 2;
			midSize = 3;
			farSize = 5;
			break;
		case 1:
			nearSize = 15;
			midSize = 25;
			farSize = 40;
			break;
		case 3:
			nearSize = 15;
			midSize = 25;
			farSize = 40;
			break;
		default:
			nearSize = 0;
			midSize = 0;
			farSize = 0;
			break;
		}

		nearLayer = new Point[nearSize];
		midLayer = new Point[midSize];
		farLayer = new Point[farSize];

		angles = new float[][] { new float[nearSize], new float[midSize],
				new float[farSize] };
		spins = new int[][] { new int[nearSize], new int[midSize],
				new int[farSize] };

		layers = new Point[][] { nearLayer, midLayer, farLayer };

		for (int i = 0; i < layers.length; i++) {
			for (int j = 0; j < layers[i].length; j++) {
				int x, y, angle;
				x = GameCore.getRandom().nextInt(840);
				y = GameCore.getRandom().nextInt(480);
				// nextInt(720) - 360 gives a value from -360 to 359. It serves as both the
				// starting angle and the spin rate, so a particle that starts far from zero also
				// spins fast.
				angle = GameCore.getRandom().nextInt(720) - 360;
				layers[i][j] = new Point(x, y);
				angles[i][j] = angle;
				spins[i][j] = angle;
			}
		}

		// Only types 0 and 2 use this field. Rain and snow draw their static sprites directly, so
		// for them sprite stays null.
		if (this.type == 0) {
			sprite = flowerSprite;
		} else if (this.type == 2) {
			sprite = leafSprite;
		}
	}

	public void update() {
		// Converts asin of GameCore.tilt_x from radians to whole degrees. Cases 0 and 2 then
		// overwrite it with 30.
		tilt = (int) (180 * Math.asin(GameCore.tilt_x) / Math.PI);
		switch (this.type) {
		case 0:
		case 2: {
			tilt = 30;
			for (int i = 0; i < layers.length; i++) {
				// Each layer moves at a different speed
				int modifier = 1200;
				if (i == 1) {
					modifier = 1500;
				} else if (i == 2) {
					modifier = 2000;
				}

				// Add individual movement
				for (int j = 0; j < layers[i].length; j++) {
					layers[i][j].y -= (fallSpeed * GameCore.getFrameDelta())
							/ modifier;
					// Math.PI * angle / 360 is half the angle in radians, so the sideways drift
					// changes direction as the particle spins.
					layers[i][j].x -= (fallSpeed * Math.sin(Math.PI * angles[i][j] / 360))
							* GameCore.getFrameDelta() / modifier;
					// A particle that passes y 0 respawns at 475 with a random x. One that leaves
					// either side re-enters at the opposite edge at a random height.
					if (layers[i][j].y < 0) {
						layers[i][j].y = 475;
						layers[i][j].x = GameCore.getRandom().nextInt(840);
					}
					if (layers[i][j].x < 0) {
						layers[i][j].x = 840;
						layers[i][j].y = GameCore.getRandom().nextInt(480);
					}
					if (layers[i][j].x > 840) {
						layers[i][j].x = 0;
						layers[i][j].y = GameCore.getRandom().nextInt(480);
					}
					angles[i][j] += spins[i][j] * GameCore.getFrameDelta() / 1000f;
					// Java % keeps the sign, so angles stay strictly between -360 and 360.
					angles[i][j] = angles[i][j] % 360;
				}
			}
		}
			break;
		case 1: {
			for (int i = 0; i < layers.length; i++) {
				int modifier = 800;
				if (i == 1) {
					modifier = 1000;
				} else if (i == 2) {
					modifier = 1500;
				}
				for (int j = 0; j < layers[i].length; j++) {
					// Rain moves along the tilt. At tilt 0 the sine is 0, so the near layer moves
					// straight toward y 0 by 900*16/800 = 18 units for a delta of 16.
					layers[i][j].x += (Math.sin(Math.PI * tilt / 180)
							* swayRange * GameCore.getFrameDelta())
							/ modifier;
					layers[i][j].y -= (Math.cos(Math.PI * tilt / 180)
							* swayRange * GameCore.getFrameDelta())
							/ modifier;

					if (layers[i][j].y < 0) {
						layers[i][j].y = 475;
						layers[i][j].x = GameCore.getRandom().nextInt(840);
					}
					if (layers[i][j].x < 0) {
						layers[i][j].x = 840;
						layers[i][j].y = GameCore.getRandom().nextInt(480);
					}
					if (layers[i][j].x > 840) {
						layers[i][j].x = 0;
						layers[i][j].y = GameCore.getRandom().nextInt(480);
					}
				}
			}
		}
			break;
		case 3:
			for (int i = 0; i < layers.length; i++) {
				int modifier = 1500;
				if (i == 1) {
					modifier = 2000;
				} else if (i == 2) {
					modifier = 3000;
				}

				for (int j = 0; j < layers[i].length; j++) {
					// abs makes every snowflake's phase advance forward, whatever the sign of its
					// spin.
					angles[i][j] += Math.abs(spins[i][j]) * GameCore.getFrameDelta()
							/ 1000f;
					angles[i][j] = angles[i][j] % 360;
					// Maps the phase to a sway angle between -30 and 30. For example, phase 0
					// gives (180-90)/3 = 30, phase 90 gives 0 and phase 180 gives -30.
					float addAngle = (Math.abs(Math.abs(angles[i][j]) - 180) - 90) / 3;
					layers[i][j].y -= (Math.cos(Math.PI * tilt / 180)
							* driftRange * GameCore.getFrameDelta())
							/ modifier;
					layers[i][j].x += (Math.sin(Math.PI
							* (addAngle + tilt)
							/ 180)
							* driftRange * GameCore.getFrameDelta())
							/ modifier;

					if (layers[i][j].y < 0) {
						layers[i][j].y = 475;
						layers[i][j].x = GameCore.getRandom().nextInt(840);
					}
					if (layers[i][j].x < 0) {
						layers[i][j].x = 840;
						layers[i][j].y = GameCore.getRandom().nextInt(480);
					}
					if (layers[i][j].x > 840) {
						layers[i][j].x = 0;
						layers[i][j].y = GameCore.getRandom().nextInt(480);
					}
				}
			}
			break;
		}
	}

	public void draw(GL10 gl) {
		switch (this.type) {
		case 0: {
			// Loops from the far layer (index 2) to the near one so nearer particles overlap
			// farther ones. The scales are 0.8, 1.0 and 1.2.
			for (int i = layers.length - 1; i >= 0; i--) {
				float scale = 0.8f;
				if (i == 1) {
					scale = 1.0f;
				} else if (i == 0) {
					scale = 1.2f;
				}
				for (int j = 0; j < layers[i].length; j++) {

					gl.glPushMatrix();
					gl.glTranslatef(
							ScreenScales.uniformScale(layers[i][j].x),
							ScreenScales.uniformScale(layers[i][j].y), 0f);
					gl.glRotatef(angles[i][j], 0f, 0f, 1f);
					gl.glScalef(scale, scale, 1f);
					gl.glTranslatef(-sprite.getHeight() / 2f,
							-sprite.getWidth() / 2f, 0f);
					sprite.draw(gl);
					gl.glPopMatrix();
				}
			}

		}
			break;
		case 1: {
			for (int i = layers.length - 1; i >= 0; i--) {
				float scale = 0.8f;
				if (i == 1) {
					scale = 1.0f;
				} else if (i == 0) {
					scale = 1.2f;
				}
				for (int j = 0; j < layers[i].length; j++) {

					gl.glPushMatrix();
					gl.glTranslatef(
							ScreenScales.uniformScale(layers[i][j].x),
							ScreenScales.uniformScale(layers[i][j].y), 0f);
					// Every raindrop is rotated by the shared tilt, not by a per-particle angle.
					gl.glRotatef(tilt, 0f, 0f, 1f);
					gl.glScalef(scale, scale, 1f);
					gl.glTranslatef(-rainSprite.getHeight() / 2f,
							-rainSprite.getWidth() / 2f, 0f);
					rainSprite.draw(gl);
					gl.glPopMatrix();
				}
			}
		}
			break;
		case 2: {
			for (int i = layers.length - 1; i >= 0; i--) {
				float scale = 0.8f;
				if (i == 1) {
					scale = 1.0f;
				} else if (i == 0) {
					scale = 1.2f;
				}
				for (int j = 0; j < layers[i].length; j++) {

					gl.glPushMatrix();
					gl.glTranslatef(
							ScreenScales.uniformScale(layers[i][j].x),
							ScreenScales.uniformScale(layers[i][j].y), 0f);
					gl.glRotatef(angles[i][j], 0f, 0f, 1f);
					gl.glScalef(scale, scale, 1f);
					gl.glTranslatef(-sprite.getHeight() / 2f,
							-sprite.getWidth() / 2f, 0f);
					sprite.draw(gl);
					gl.glPopMatrix();
				}
			}

		}
			break;
		case 3: {
			for (int i = layers.length - 1; i >= 0; i--) {
				float scale = 0.66f;
				if (i == 1) {
					scale = 1.0f;
				} else if (i == 0) {
					scale = 1.5f;
				}
				// Colour and alpha are set to 1/scale, so the near layer at scale 1.5 is drawn at
				// about 0.67, and the far layer's values exceed 1.
				gl.glColor4f(1f / scale, 1f / scale, 1f / scale, 1f / scale);
				for (int j = 0; j < layers[i].length; j++) {
					gl.glPushMatrix();
					gl.glTranslatef(
							ScreenScales.uniformScale(layers[i][j].x),
							ScreenScales.uniformScale(layers[i][j].y), 0f);
					gl.glScalef(scale, scale, 0f);
					gl.glTranslatef(-snowSprite.getHeight() / 2f,
							-snowSprite.getWidth() / 2f, 0f);
					snowSprite.draw(gl);
					gl.glPopMatrix();
				}
			}
			// Restores opaque white so drawing after the snow is not tinted.
			gl.glColor4f(1f, 1f, 1f, 1f);
		}
			break;
		}
	}
}
