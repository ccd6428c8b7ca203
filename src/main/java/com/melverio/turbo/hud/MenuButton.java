/*
 * Draws a round HUD button with a progress ring, a pulsing overlay when the progress is full, and
 * a ripple with a sound when the progress first reaches 1000. setState feeds progress to the ring
 * and starts the ripple. update advances the brightness pulse and the ripple ring sizes from
 * GameCore timing. draw renders everything around the scaled center. reset must run before the
 * first draw, because only reset assigns currentImage. hitTest checks a point against bounds,
 * which the constructor computes once from the scaled center and the press image size.
 */
package com.melverio.turbo.hud;

import android.graphics.RectF;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.RadialSprite;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SoundRes;
import com.melverio.turbo.TurboResources;

import javax.microedition.khronos.opengles.GL10;

public class MenuButton {
    private QuadFrame normalImage;
    private QuadFrame disabledImage;
    private QuadFrame activeImage;
    private QuadFrame pressImage;

    private QuadFrame currentImage;
    private RadialSprite ringSprite;

    private boolean enabled;
    private float centerX;
    private float centerY;
    /**
     * Bounds are in scaled screen coordinates and are fixed at construction, so hitTest expects
     * points on the same scale.
     */
    private RectF bounds;
    /**
     * The value last passed to setState; draw shows the press overlay only when it equals exactly
     * 1000.
     */
    private int progress;
    /**
     * A triangle wave from 1 down to 0 and back, shared by the press overlay and the disabled
     * overlay.
     */
    private float brightness;
    private long rippleTimer;
    /**
     * One growth fraction between 0 and 1 for each of the four ripple rings.
     */
    private float[] rippleScales;
    /**
     * Set while progress is below 1000, so the next full value fires the ripple once.
     */
    private boolean armed;

    public MenuButton(TurboResources resources, float centerX, float centerY) {
        normalImage = new QuadFrame(resources,
                300, ScaleMode.KeepRatio);
        activeImage = new QuadFrame(resources,
                301, ScaleMode.KeepRatio);
        ringSprite = new RadialSprite(resources,
                302, 360);
        pressImage = new QuadFrame(resources,
                304, ScaleMode.KeepRatio);
        disabledImage = new QuadFrame(resources,
                303, ScaleMode.KeepRatio);
        ringSprite.setProgress(0);
        this.centerX = centerX;
        this.centerY = centerY;

        rippleScales = new float[4];
        bounds = new RectF(ScreenScales.scaleX(centerX)
                - pressImage.getHeight() / 2, ScreenScales.scaleY(centerY)
                - pressImage.getWidth() / 2, ScreenScales.scaleX(centerX)
                + pressImage.getHeight() / 2, ScreenScales.scaleY(centerY)
                + pressImage.getWidth() / 2);
    }

    public void reset() {
        armed = false;
        // 1000 is the ripple's finished value; draw and update only animate the ripple while
        // rippleTimer is below it.
        rippleTimer = 1000;
        // Only reset chooses currentImage, so the image stays fixed between resets: slot 0 gets
        // normalImage and any other slot gets activeImage.
        if (GameState.stateSlot == 0) {
            currentImage = normalImage;
        } else {
            currentImage = activeImage;
        }
    }

    /**
     * Only a rise from below 1000 to 1000 or more restarts the ripple and plays the sound.
     * Clearing armed stops repeated full values from replaying it.
     */
    public void setState(int progress) {
        this.progress = progress;
        if (progress < 1000) {
            armed = true;
        } else if (armed) {
            armed = false;
            rippleTimer = 0;
            GameCore.soundManager.play(SoundRes.rushReadySound);
        }
        ringSprite.setProgress(progress);
    }

    public void draw(GL10 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(ScreenScales.scaleX(centerX),
                ScreenScales.scaleY(centerY), 0);
        // A disabled button greys its base image; the colour is set back to white before the ring
        // so the ring is not tinted.
        if (!enabled) {
            gl.glColor4f(0.5f, 0.5f, 0.5f, 1f);
        }
        gl.glPushMatrix();
        gl.glTranslatef(-currentImage.getHeight() / 2,
                -currentImage.getWidth() / 2, 0);
        currentImage.draw(gl);
        gl.glPopMatrix();
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1f);
        gl.glPushMatrix();
        ringSprite.draw(gl);
        gl.glPopMatrix();
        // A progress above 1000 still fires the ripple in setState, but it draws no press overlay
        // here.
        if (progress == 1000) {
            gl.glPushMatrix();
            // The 0.9 scale matches each ripple ring's starting scale of 0.9 + 0.3 × 0, so the
            // rings grow out from the overlay's edge.
            gl.glScalef(0.9f, 0.9f, 0);
            gl.glTranslatef(-pressImage.getHeight() / 2,
                    -pressImage.getWidth() / 2, 0);
            gl.glColor4f(brightness, brightness, brightness, brightness);
            pressImage.draw(gl);
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1f);
            gl.glPopMatrix();
        }
        if (!enabled) {
            gl.glPushMatrix();
            gl.glTranslatef(-disabledImage.getHeight() / 2,
                    -disabledImage.getWidth() / 2, 0);
            // Red stays at 1 while green and blue follow brightness, so the disabled overlay
            // pulses between white and red.
            gl.glColor4f(1f, brightness, brightness, 1f);
            disabledImage.draw(gl);
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1f);
            gl.glPopMatrix();
        }
        if (rippleTimer < 1000) {
            for (int i = 0; i < rippleScales.length; i++) {
                gl.glPushMatrix();
                // Each ring grows from scale 0.9 to 1.2 while its colour and alpha fall from 1 to
                // 0; at scale 0.5 the ring is drawn at 1.05 and half strength.
                gl.glScalef(0.9f + 0.3f * rippleScales[i], 0.9f + 0.3f
                        * rippleScales[i], 0);
                gl.glTranslatef(-pressImage.getHeight() / 2,
                        -pressImage.getWidth() / 2, 0);
                gl.glColor4f(1 - rippleScales[i], 1 - rippleScales[i],
                        1 - rippleScales[i], 1 - rippleScales[i]);
                pressImage.draw(gl);
                gl.glColor4f(1.0f, 1.0f, 1.0f, 1f);
                gl.glPopMatrix();
            }
        }
        // Each inner push has its own pop, so this pop restores the matrix pushed at the start of
        // draw.
        gl.glPopMatrix();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean hitTest(float x, float y) {
        return bounds.contains(x, y);
    }

    public void update() {

        // Example: an elapsed time of 0 gives 1, 250 gives 0.5, 500 gives 0 and 750 gives 0.5
        // again.
        brightness = Math.abs(GameCore.getElapsedTime() % 1000 - 500) / 500f;
        if (rippleTimer < 1000) {
            // The timer can pass 1000 by part of a frame. After that, the scales stay at their
            // last values until setState resets the timer to 0.
            rippleTimer += GameCore.getFrameDelta();
            for (int i = 0; i < rippleScales.length; i++) {
                // Each ring starts 160 later and takes 500 to grow. At rippleTimer 400 the scales
                // are 0.8, 0.48, 0.16 and 0. The last ring reaches 1 at 980, before the timer
                // stops at 1000.
                rippleScales[i] = (rippleTimer - i * 160) / 500f;
                if (rippleScales[i] < 0) {
                    rippleScales[i] = 0;
                } else if (rippleScales[i] > 1) {
                    rippleScales[i] = 1;
                }
            }
        }
    }
}
