/*
 * Draws the race progress bar: a track with a marker for each rival and a head marker with a badge
 * for the player. start(distance) sets the value range for the current stage, and updateProgress()
 * turns runner positions into fractions of that range. draw() then places the markers at those
 * fractions of trackLength. Stages 0 and 1 measure from zero to the race distance. Stage 2
 * measures within a window that advanceTo() moves forward. Stage 4 shows each rival's lead over
 * the player, and stage 3 draws only the bare track.
 */
package com.melverio.turbo.hud;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.config.UpgradeCosts;
import com.melverio.turbo.feedback.Runner;

public class ProgressTrack {
    /**
     * Player's fraction along the track, where 1 is the end of the track.
     */
    private float progress;
    /**
     * One fraction per rival, in the same order as the rivals list. It is only allocated by
     * start() for stages 0, 1 and 4.
     */
    private float[] rivalFractions;
    private float startValue;
    /**
     * Value that maps to the end of the track. startValue maps to its start.
     */
    private float maxValue;
    private QuadFrame trackBack;
    private QuadFrame doneMarker;
    private QuadFrame pendingMarker;
    private QuadFrame trackFill;
    private QuadFrame badgeOn;
    private QuadFrame badgeOff;
    private Runner playerStats;
    private ArrayList rivals;
    private float trackLength;

    public ProgressTrack(TurboResources resources, Runner playerStats, ArrayList rivals) {
        trackBack = new QuadFrame(resources, 275);
        doneMarker = new QuadFrame(resources, 276, ScaleMode.KeepRatio);
        pendingMarker = new QuadFrame(resources, 273, ScaleMode.KeepRatio);
        trackFill = new QuadFrame(resources, 274, ScaleMode.KeepRatio);
        badgeOn = new QuadFrame(resources, 193, ScaleMode.KeepRatio);
        badgeOff = new QuadFrame(resources, 194, ScaleMode.KeepRatio);
        this.playerStats = playerStats;
        this.rivals = rivals;
        // Computed once at construction, so later changes to the screen scale do not affect it.
        trackLength = ScreenScales.scaleX(560);
    }

    private void drawMarker(GL10 gl) {
        // Rival markers use the frame opposite to the one drawHead() uses for the player, so the
        // two stay distinguishable in either state slot.
        if (GameState.stateSlot == 0) {
            doneMarker.draw(gl);
        } else {
            pendingMarker.draw(gl);
        }
    }

    private void drawHead(GL10 gl) {
        if (GameState.stateSlot == 0) {
            pendingMarker.draw(gl);
        } else {
            doneMarker.draw(gl);
        }
        gl.glPushMatrix();
        // Raises the badge 70 unscaled units above the head marker and draws it at half size.
        gl.glTranslatef(0, -70, 0);
        gl.glScalef(0.5f, 0.5f, 0);
        if (GameState.stateSlot == 0) {
            badgeOn.draw(gl);
        } else {
            badgeOff.draw(gl);
        }
        gl.glPopMatrix();
    }

    public void updateProgress() {
        switch (GameState.currentStage) {
            case 0:
            case 1:
                for (int i = 0; i < rivalFractions.length; i++) {
                    // Clamped so a rival past the finish stays at the end. For example, with a
                    // distance of 2000, a rival at 2400 gives 1.2, which is clamped to 1.
                    rivalFractions[i] = ((Runner) rivals.get(i)).getX() / maxValue;
                    if (rivalFractions[i] > 1) {
                        rivalFractions[i] = 1;
                    }
                }
                // Not clamped, so the player's head can be drawn beyond the end of the track.
                progress = playerStats.getX() / maxValue;
                break;
            case 2:
                // For example, after advanceTo(5000) from a maxValue of 2000, a player at 3500
                // gives (3500 - 2000) / 3000 = 0.5.
                progress = (playerStats.getX() - startValue) / (maxValue - startValue);
                break;
            case 4:
                // The player is pinned to the start of the track, and rivals are placed by their
                // distance ahead of the player.
                progress = 0;
                for (int i = 0; i < rivalFractions.length; i++) {
                    // For example, a rival 2500 ahead of the player gives 2500 / 10000 = 0.25. A
                    // rival behind the player gives a negative value.
                    rivalFractions[i] = (((Runner) rivals.get(i)).getX() - playerStats.getX()) / maxValue;
                }
                break;
        }
    }

    /**
     * Must run before updateProgress() and draw() for stages 0, 1 and 4, since it allocates
     * rivalFractions. The rivals list must keep at least that many entries afterwards.
     */
    public void start(int distance) {
        startValue = 0;
        switch (GameState.currentStage) {
            case 0:
            case 1:
                maxValue = distance;
                rivalFractions = new float[rivals.size()];
                break;
            case 2:
                maxValue = 1000 * UpgradeCosts.cumulativeCost(1);
                break;
            case 3:
                // No case in updateProgress() or draw() handles stage 3, so only the track is
                // drawn.
                maxValue = 0;
                break;
            case 4:
                maxValue = 10000;
                rivalFractions = new float[rivals.size()];
                break;
        }
    }

    public void draw(GL10 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(ScreenScales.scaleX(115), ScreenScales.scaleY(445), 0);
        trackBack.draw(gl);
        gl.glPushMatrix();
        // Draws the fill piece at the far end of the track, 17 scaled units lower.
        gl.glTranslatef(trackLength, -ScreenScales.uniformScale(17), 0);
        trackFill.draw(gl);
        gl.glPopMatrix();
        
        gl.glTranslatef(0, ScreenScales.uniformScale(1), 0);

        switch (GameState.currentStage) {
            case 0:
            case 1:
                for (int i = 0; i < rivalFractions.length; i++) {
                    gl.glPushMatrix();
                    gl.glTranslatef(trackLength * rivalFractions[i], 0, 0);
                    drawMarker(gl);
                    gl.glPopMatrix();
                }
                gl.glPushMatrix();
                gl.glTranslatef(trackLength * progress, 0, 0);
                drawHead(gl);
                gl.glPopMatrix();
                break;
            case 2:
                gl.glPushMatrix();
                gl.glTranslatef(trackLength * progress, 0, 0);
                drawHead(gl);
                gl.glPopMatrix();
                break;
            case 4:
                // only rivals that are within the visible range
                for (int i = 0; i < rivalFractions.length; i++) {
                    // Keeps rivals who are behind the player, or 10000 or more ahead, off the bar.
                    if (rivalFractions[i] > 0 && rivalFractions[i] < 1) {
                        gl.glPushMatrix();
                        gl.glTranslatef(trackLength * rivalFractions[i], 0, 0);
                        drawMarker(gl);
                        gl.glPopMatrix();
                    }
                }
                gl.glPushMatrix();
                gl.glTranslatef(trackLength * progress, 0, 0);
                drawHead(gl);
                gl.glPopMatrix();
                break;
        }

        gl.glPopMatrix();


    }

    /**
     * Shifts the stage-2 window: the old end becomes the new start. It has no effect on stage 4,
     * where startValue is unused.
     */
    public void advanceTo(int distance) {
        startValue = maxValue;
        maxValue = distance;
    }
}
