/*
 * Draws the race status panel: icons that depend on the stage, labels, score, points, remaining
 * time and a bonus number. It also holds the score and points totals. addPoints and setScore
 * update their digit strips and write totals to Stats.counters, and addPoints also adds to
 * GameState career counters. Each frame, update reads the remaining time from MainGame, runs the
 * zoom and flash effects, and moves the shown bonus toward its target with a random extra 0 or 1.
 * reset sets every value back to zero and the zoom back to 1.
 */
package com.melverio.turbo.hud;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.app.sprite.TiledStrip;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.TimeDisplay;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.config.Achievements;
import com.melverio.turbo.effect.Stats;
import com.melverio.turbo.scene.MainGame;

import javax.microedition.khronos.opengles.GL10;

public class StatusPanel {

    private TimeDisplay timeDisplay;

    private QuadFrame scoreSprite;
    private QuadFrame pointsSprite;

    private QuadFrame iconSprite;

    private QuadFrame iconSpriteAlt;

    private QuadFrame barSprite;

    private QuadFrame bonusSprite;

    private QuadFrame timerSprite;

    private QuadFrame labelSprite;

    private TiledStrip scoreDigits;

    private TiledStrip bonusDigits;

    private TiledStrip labelDigits;

    private TiledStrip pointsDigits;

    /**
     * The remaining time seen on the previous update; it is 0 after reset.
     */
    private long lastTime;
    private boolean flashing;
    private float pulse;

    /**
     * Scale factor for the time display: 1 at rest, set to 1.5 when the remaining time goes up,
     * then shrinks back.
     */
    private float zoom;

    /**
     * shownValue steps toward targetValue a little each update, so the bonus number counts up or
     * down instead of jumping.
     */
    private int shownValue;
    private int targetValue;

    /**
     * A random 0 or 1 added to a nonzero shown bonus, drawn again after more than 500 of frame
     * time has built up.
     */
    private int bonusRoll;
    private int tickTimer;
    private int score;
    private int points;

    public StatusPanel(TurboResources resources) {
        labelSprite = new QuadFrame(resources, 269
                , ScaleMode.KeepRatio);
        scoreSprite = new QuadFrame(resources, 264,
                ScaleMode.KeepRatio);
        pointsSprite = new QuadFrame(resources, 268,
                ScaleMode.KeepRatio);
        iconSprite = new QuadFrame(resources, 262,
                ScaleMode.KeepRatio);
        iconSpriteAlt = new QuadFrame(resources,
                263, ScaleMode.KeepRatio);
        timerSprite = new QuadFrame(resources,
                265, ScaleMode.KeepRatio);
        barSprite = new QuadFrame(resources, 267,
                ScaleMode.KeepRatio);
        bonusSprite = new QuadFrame(resources,
                266, ScaleMode.KeepRatio);

        scoreDigits = new TiledStrip(resources, 272, 10);
        timeDisplay = new TimeDisplay(resources, 305,
        		443, 442);
        timeDisplay.setDecimalDigits(1);
        bonusDigits = new TiledStrip(resources, 305, 10);
        labelDigits = new TiledStrip(resources, 305, 10);
        bonusDigits.setMinVisible(1);
        labelDigits.setMinVisible(1);
        pointsDigits = new TiledStrip(resources, 305, 10);

    }

    private void refreshBonus() {
        // A zero bonus shows 0 with no roll; otherwise a shown value of 40 shows as 40 or 41.
        if (shownValue == 0) {
            bonusDigits.setValue(0);
        } else {
            bonusDigits.setValue(shownValue + bonusRoll);
        }
    }

    public int getScore() {
        return score;
    }

    public void addPoints(int value) {
        points += value;
        pointsDigits.setValue(points);

        // The counters slot gets the running total, while the career counters get only the
        // increment before each is checked.
        Stats.counters[18] = points;
        GameState.careerProgress[9]+=value;
        GameState.careerProgress[11]+=value;
        Achievements.checkCounter(9);
        Achievements.checkCounter(11);

    }

    public void draw(GL10 gl) {
        // icon
        switch (GameState.currentStage) {
        case 0:
        case 1:
        case 4:
            gl.glPushMatrix();
            gl.glTranslatef(
                    ScreenScales.scaleX(53) - bonusSprite.getHeight() / 2,
                    ScreenScales.scaleY(455) - bonusSprite.getWidth() / 2, 0);
            bonusSprite.draw(gl);
            gl.glPopMatrix();
            break;
        case 2:
            gl.glPushMatrix();
            gl.glTranslatef(
                    ScreenScales.scaleX(53) - iconSprite.getHeight() / 2,
                    ScreenScales.scaleY(455) - iconSprite.getWidth() / 2, 0);
            iconSprite.draw(gl);
            gl.glPopMatrix();
            break;
        default:
            break;
        }
        // Stage 3 swaps the score label for the alternate icon and the value given to setBonus;
        // the later switch also skips the score digits in stage 3.
        if (GameState.currentStage == 3) {
            // icon
            gl.glPushMatrix();
            gl.glTranslatef(
                    ScreenScales.scaleX(135),
                    ScreenScales.scaleY(433)
                            - iconSpriteAlt.getWidth() / 2, 0);
            iconSpriteAlt.draw(gl);
            gl.glPopMatrix();

            gl.glPushMatrix();
            gl.glTranslatef(ScreenScales.scaleX(135),
                    ScreenScales.scaleY(410), 0);
            gl.glScalef(0.8f, 0.8f, 0);
            gl.glTranslatef(0, -labelDigits.getHeight() / 2, 0);
            labelDigits.draw(gl);
            gl.glPopMatrix();
        } else {

            gl.glPushMatrix();
            gl.glTranslatef(
                    ScreenScales.scaleX(70),
                    ScreenScales.scaleY(403) - scoreSprite.getWidth() / 2, 0);
            scoreSprite.draw(gl);
            gl.glPopMatrix();
        }

        gl.glPushMatrix();
        gl.glTranslatef(
                ScreenScales.scaleX(53) - labelSprite.getHeight() / 2,
                ScreenScales.scaleY(363) - labelSprite.getWidth() / 2, 0);
        labelSprite.draw(gl);
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatef(ScreenScales.scaleX(53)
                - pointsSprite.getHeight() / 2,
                ScreenScales.scaleY(333) - pointsSprite.getWidth() / 2, 0);
        pointsSprite.draw(gl);
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatef(
                ScreenScales.scaleX(53) - barSprite.getHeight() / 2,
                ScreenScales.scaleY(303) - barSprite.getWidth() / 2, 0);
        barSprite.draw(gl);
        gl.glPopMatrix();

        // points value
        gl.glPushMatrix();
        gl.glTranslatef(ScreenScales.scaleX(170), ScreenScales.scaleY(303), 0);
        gl.glScalef(0.8f, 0.8f, 0);
        // Moving left by the full width right-aligns the points at x 170.
        gl.glTranslatef(-pointsDigits.getWidth(),
                -pointsDigits.getHeight() / 2, 0);
        pointsDigits.draw(gl);
        gl.glPopMatrix();

        // time
        gl.glPushMatrix();
        gl.glTranslatef(ScreenScales.scaleX(170), ScreenScales.scaleY(363), 0);
        // At the peak zoom of 1.5 the time is drawn at scale 1.2.
        gl.glScalef(zoom * 0.8f, zoom * 0.8f, 0);
        gl.glTranslatef(0, -timeDisplay.getWidth() / 2, 0);

        if (flashing) {
            // While flashing, red stays at 1 and green and blue follow the pulse, so the time
            // pulses between white and red.
            gl.glColor4f(1f, pulse, pulse, 1f);
        }
        timeDisplay.draw(gl);
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1f);

        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatef(ScreenScales.scaleX(170), ScreenScales.scaleY(333), 0);
        gl.glScalef(0.8f, 0.8f, 0);
        gl.glTranslatef(-timerSprite.getHeight(),
                -timerSprite.getWidth() / 2, 0);
        timerSprite.draw(gl);
        {
            // These moves undo the sprite's half-height offset, then right-align the bonus digits
            // so they end at the timer sprite's left edge, centred on its row.
            gl.glTranslatef(0, timerSprite.getWidth() / 2, 0);
            gl.glTranslatef(-bonusDigits.getWidth(), -bonusDigits.getHeight() / 2, 0);
            bonusDigits.draw(gl);
        }
        gl.glPopMatrix();
        // Stage 3 draws no score value; every other listed stage draws it centred near the top
        // left.
        switch (GameState.currentStage) {
        case 0:
        case 1:
        case 2:
        case 4:
            // score value
            gl.glPushMatrix();
            gl.glTranslatef(ScreenScales.scaleX(50), ScreenScales.scaleY(410),
                    0);
            gl.glScalef(0.8f, 0.8f, 0);
            gl.glTranslatef(-scoreDigits.getWidth() / 2,
                    -scoreDigits.getHeight() / 2, 0);
            scoreDigits.draw(gl);
            gl.glPopMatrix();
            break;
        default:
            break;
        }
    }

    public int getPoints() {
        return points;
    }

    public void setBonus(int value) {
        labelDigits.setValue(value);
    }

    public void reset() {
        scoreDigits.setValue(0);
        pointsDigits.setValue(0);
        bonusDigits.setValue(0);
        labelDigits.setValue(0);
        shownValue = 0;
        targetValue = 0;
        setTarget(0);
        tickTimer = 0;
        bonusRoll = 0;
        points = 0;
        score = 0;

        // With lastTime at 0, the first update after a reset cannot set the zoom, because that
        // check needs a positive previous value.
        lastTime = 0;
        flashing = false;

        zoom = 1;
    }

    public void setScore(int score) {
        this.score = score;
        scoreDigits.setValue(score);

        Stats.counters[15] = score;

    }

    public void update() {
        pulse = Math.abs(GameCore.getElapsedTime() % 1000 - 500) / 500f; //(0~1)

        if (zoom > 1) {
            // From 1.5 the zoom falls by 1 for every 500 of frame time, so it returns to 1 after
            // 250.
            zoom -= GameCore.getFrameDelta() / 500f;
            if (zoom < 1) {
                zoom = 1;
            }
        }
        if (shownValue != targetValue) {
            // The step is (|diff| / 10 + 1) with the sign of diff, and it never overshoots.
            // Example: from 0 toward 45 the steps are 5, 5 and 4, giving 5, 10 and 14. The
            // inequality check prevents division by zero.
            shownValue += (Math.abs(targetValue - shownValue) / 10 + 1)
                    * (targetValue - shownValue) / (Math
                    .abs(targetValue - shownValue));
            refreshBonus();
        }
        tickTimer += GameCore.getFrameDelta();

        // Resetting to 0 instead of subtracting 500 drops any extra time, so each roll waits a
        // full interval.
        if (tickTimer > 500) {
            tickTimer = 0;
            bonusRoll = GameCore.getRandom().nextInt(2);
            refreshBonus();
        }

        // In stages 2 and 3, a remaining time that rises between frames, such as added time, makes
        // the time display zoom to 1.5.
        if (GameState.currentStage == 2
                || GameState.currentStage == 3) {
            if (lastTime > 0
                    && lastTime < MainGame.getRemainingTime()) {
                zoom = 1.5f;
            }
        }

        lastTime = MainGame.getRemainingTime();
        timeDisplay.setTime(lastTime);

        // In stages 2 and 3, the time flashes while less than 10000 remains.
        if ((GameState.currentStage == 2 || GameState.currentStage == 3)
                && lastTime < 10000) {
            flashing = true;
        } else {
            flashing = false;
        }

        // The counter holds the remaining time divided by 100, with the remainder dropped.
        Stats.counters[17] = (int)(MainGame.getRemainingTime()/100L);
    }

    /**
     * Only the target changes here; update then moves shownValue toward it over several frames.
     */
    public void setTarget(int value) {
        if (targetValue != value) {
            targetValue = value;
        }
    }
}
