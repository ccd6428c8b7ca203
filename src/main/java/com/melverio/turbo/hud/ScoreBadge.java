/*
 * An energy gauge for a runner that flips to a badge when an ultimate is ready. update() reads the
 * runner's energy, or its stun percent while it is stunned and not done, and steps the shown
 * number toward that value. It also moves scale toward 1 while hasUltimate() holds and toward -1
 * otherwise. draw() uses the sign of scale. A negative scale draws the gauge: background, a
 * counter sprite scaled to shown/100 and the number label, squashed vertically to -scale. A zero
 * or positive scale draws the badge at that vertical scale, so the two faces swap as if flipping
 * through zero. hitTest() checks a touch against the badge rectangle fixed at construction.
 */
package com.melverio.turbo.hud;

import android.graphics.Color;
import android.graphics.RectF;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.app.sprite.ScaledSprite;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.TextLabel;
import com.melverio.util.Alignment;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.feedback.Runner;

import javax.microedition.khronos.opengles.GL10;

public class ScoreBadge {

    private QuadFrame badge;
    private RectF bounds;
    private int target;
    private int shown;
    private float x, y;
    private float scale;
    private ScaledSprite counter;
    private TextLabel label;
    private Runner runner;
    private boolean rising;
    private QuadFrame background;
    private float alpha;
    private float pulse;

    public ScoreBadge(TurboResources resources, Runner runner, int designX, int designY) {
        x = ScreenScales.scaleX(designX);
        y = ScreenScales.scaleY(designY);
        this.runner = runner;
        background = new QuadFrame(resources, 191, ScaleMode.KeepRatio);
        badge = new QuadFrame(resources, 74, ScaleMode.KeepRatio);
        counter = new ScaledSprite(resources, 192, ScaleMode.KeepRatio);
        label = new TextLabel(100, 30, ScaleMode.KeepRatio).setTypeface(
                "spopa.ttf").setTextSize(16).setAlign(Alignment.CENTER)
                .setShadow(1f, 0, 0, Color.BLACK);
        // Built once from the badge size around the scaled position. It uses getHeight for the x
        // extent and getWidth for y, like the centering in draw.
        bounds = new RectF(x - badge.getHeight() / 2f, y - badge.getWidth() / 2f,
                x + badge.getHeight() / 2f, y + badge.getWidth() / 2f);
    }

    private void setTarget(int targetCount) {
        target = targetCount;
    }

    private void setRising(boolean stateRising) {
        rising = stateRising;
    }

    public void reset() {
        shown = 0;
        rising = false;
        // -1 starts with the gauge face fully shown.
        scale = -1;
    }

    public void draw(GL10 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(x, y, 0);
        if (scale < 0) {
            gl.glScalef(1, -scale, 0);
            gl.glTranslatef(-background.getHeight() / 2f,
                    -background.getWidth() / 2f, 0);
            // While stunned the gauge blinks through alpha. Below 10 energy the green and blue
            // channels pulse, so the gauge flashes red.
            if (runner.isStunned())
                gl.glColor4f(1, 1, 1, alpha);
            else if (runner.getEnergy() < 10)
                gl.glColor4f(1, pulse, pulse, 1);
            gl.glPushMatrix();
            background.draw(gl);
            gl.glTranslatef(ScreenScales.uniformScale(48), ScreenScales
                    .uniformScale(6), 0);
            counter.draw(gl);
            gl.glPopMatrix();
            gl.glTranslatef(
                    ScreenScales.scaleX(145) - label.getWidth() / 2f, -ScreenScales.uniformScale(1), 0);
            // Resets the colour so the label and later draws are not tinted.
            gl.glColor4f(1, 1, 1, 1);
            label.draw(gl);
        } else {
            gl.glScalef(1, scale, 0);
            gl.glTranslatef(-badge.getHeight() / 2f, -badge.getWidth() / 2f, 0);
            gl.glColor4f(1, 1, 1, alpha);
            badge.draw(gl);
            gl.glColor4f(1, 1, 1, 1);
        }
        gl.glPopMatrix();
    }

    public boolean hitTest(float touchX, float touchY) {
        return bounds.contains(touchX, touchY);
    }

    public void snapToFull() {
        // Sets only the displayed value, and counter and label refresh on the next update. That
        // update steps the value back toward the runner's target unless the target is also 100.
        shown = 100;
    }

    public void update() {
        // A triangle wave over each second: alpha is 1.0 at 0 ms, 0.5 at 500 ms and back to 1.0 at
        // 1000 ms. pulse maps this onto 0 to 1.
        alpha = 0.5f
                + (Math
                .abs((GameCore.getElapsedTime() % 1000) - 500) / 1000f);
        pulse = 2 * (alpha - 0.5f);
        setTarget(runner.getEnergy());
        setRising(runner.hasUltimate());
        if (runner.isStunned() && !runner.isDone())
            target = runner.getStunPercent();

        if (shown != target) {
            int diff = target - shown;
            // Moves by a tenth of the gap plus one, in the direction of the gap. From 0 toward 75
            // the first step is 8 and the next is 7, and small gaps close by 1 per update. The
            // step is never larger than the gap, and this only runs when the gap is non-zero.
            shown += (Math.abs(diff) / 10+ 1) * diff / Math.abs(diff);
            counter.setScale(shown / 100f);
            label.clearLines();
            label.setText(String.valueOf(shown));
        }
        if (rising) {
            // A full flip from -1 to 1 takes 200 ms of frame delta, and the clamps hold the ends.
            scale += GameCore.getFrameDelta() / 100f;
            if (scale > 1)
                scale = 1;
        } else {
            scale -= GameCore.getFrameDelta() / 100f;
            if (scale < -1)
                scale = -1;
        }
    }
}
