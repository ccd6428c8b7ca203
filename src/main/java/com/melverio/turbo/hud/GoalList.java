/*
 * Draws a level's goals with done or open icons. reset loads the done flags from GameState and
 * restarts the reveal, layout rewrites the label text and adds status lines to open goals, and
 * draw renders the revealed rows, animating the next one in on stage 0. Stage 0 reads three goals
 * from UpgradeTables.getBonusEntries with flags from the bits of levelStars; other stages read one
 * goal from getLevelEntry, picked and flagged by goalProgress. The panel given to setListener is
 * told whenever a goal finishes appearing.
 */
package com.melverio.turbo.hud;

import android.graphics.Color;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.TextLabel;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.config.Placer;
import com.melverio.turbo.config.UpgradeTables;

import javax.microedition.khronos.opengles.GL10;

/**
 * Goal list with a status icon per line; stage 0 shows three goals, other stages show one.
 */
public class GoalList {
    private QuadFrame openIcon;
    private QuadFrame doneIcon;
    private TextLabel[] labels;
    private boolean[] done;
    private float startX = 200;
    /**
     * Scale of the label being revealed, counting down from 10 to 1.
     */
    private float scale = 10;
    /**
     * Rows fully revealed on stage 0, from 0 to 3; draw shows only the rows below this index.
     */
    private int shownCount = 0;
    public LevelStartPanel listener = null;
    /**
     * Starts at 0, so on the first draw it drops to -0.6 and the first label starts animating on
     * the second draw.
     */
    public float delay = 0;

    /**
     * Always three labels and flags, enough for stage 0; other stages use only index 0.
     */
    public GoalList(TurboResources resources) {
        openIcon = new QuadFrame(resources, 542);
        doneIcon = new QuadFrame(resources, 383);
        labels = new TextLabel[3];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = new TextLabel(435, 30, ScaleMode.KeepRatio).setTypeface("spopa.ttf")
                    .setTextSize(20).setTextColor(Color.BLACK).setLineSpacing(-3);
        }
        done = new boolean[3];
    }

    /**
     * Rebuilds the labels from the tables, adding a progress line only to goals not yet done.
     */
    public void layout() {
        // Each label is cleared before writing, so repeated layout calls do not stack text.
        if (GameState.currentStage == 0) {
            for (int i = 0; i < 3; i++) {
                int x = UpgradeTables.getBonusEntries(GameState.currentLevel)[i][0];
                int y = UpgradeTables.getBonusEntries(GameState.currentLevel)[i][1];
                labels[i].clearLines();
                Placer.writeHint(x, y, labels[i]);
                if (!done[i]) {
                    Placer.writeStatus(x, y, labels[i]);
                }
            }
        } else {
            int x = UpgradeTables.getLevelEntry(GameState.currentStage, GameState.goalProgress[GameState.currentStage] / 2)[0];
            int y = UpgradeTables.getLevelEntry(GameState.currentStage, GameState.goalProgress[GameState.currentStage] / 2)[1];
            labels[0].clearLines();
            Placer.writeHint(x, y, labels[0]);
            if (!done[0]) {
                Placer.writeStatus(x, y, labels[0]);
            }
        }
    }

    public void setListener(LevelStartPanel listener) {
        this.listener = listener;
    }

    public void draw(GL10 gl) {
        // The outer push and pop wrap both stage branches, so none of their translations reach the
        // caller.
        gl.glPushMatrix();
        if (GameState.currentStage == 0) {
            // Rows already revealed are drawn at full size every frame.
            for (int i = 0; i < shownCount; i++) {
                gl.glPushMatrix();
                // Rows step down 35 units each, at offsets 70, 35 and 0.
                gl.glTranslatef(0, ScreenScales.uniformScale(70 - 35 * i), 0);
                if (done[i]) {
                    doneIcon.draw(gl);
                } else {
                    openIcon.draw(gl);
                }

                // The label sits 40 units to the right of its icon.
                gl.glTranslatef(ScreenScales.uniformScale(40), 0, 0);
                labels[i].draw(gl);
                gl.glPopMatrix();
            }
            // Reveals one goal at a time: the label shrinks from scale 10 to 1 by 0.6 per draw
            // (about 15 frames). Then a delay of 10 drained by 0.6 per draw (17 frames) passes
            // before the next label starts.
            if (shownCount < 3) {
                if (delay >= 0) {
                    delay -= 0.6f;
                } else {
                    // The label being revealed is drawn at the list origin, with no row offset and
                    // no icon, scaled by the current scale.
                    gl.glPushMatrix();
                    gl.glScalef(scale, scale, 0);
                    labels[shownCount].draw(gl);
                    gl.glPopMatrix();
                    scale -= 0.6f;
                    if (scale <= 1) {
                        scale = 10;
                        delay = 10;
                        // Once shownCount reaches 3 the block is skipped, so no more delay runs
                        // and the listener is not called again.
                        shownCount++;
                        // Lets the panel replay its icon animation each time a goal finishes
                        // appearing.
                        if (listener != null) {
                            listener.restartIconRow();
                        }
                    }
                }
            }
        } else {
            // The single row sits at offset 35, the middle of stage 0's three rows.
            gl.glTranslatef(0, ScreenScales.uniformScale(35), 0);
            if (done[0]) {
                doneIcon.draw(gl);
            } else {
                openIcon.draw(gl);
            }

            gl.glTranslatef(ScreenScales.uniformScale(40), 0, 0);
            labels[0].draw(gl);
        }
        gl.glPopMatrix();

    }

    /**
     * Restarts the reveal animation and reloads done flags; run it before layout() and draw().
     */
    public void reset() {
        // delay is left as it is, so after a full reveal the value 10 carries over and the next
        // reveal waits about 17 draws.
        startX = 200;
        shownCount = 0;
        scale = 10;
        // Only hint lines are written here; layout adds the status lines afterwards.
        if (GameState.currentStage == 0) {
            // one bit per goal, lowest bit first
            int flags = GameState.levelStars[GameState.currentLevel];
            for (int i = 0; i < 3; i++) {
                // Example: flags 5 (binary 101) marks goals 0 and 2 as done and goal 1 as open;
                // only the lowest three bits are read.
                done[i] = (flags % 2 == 1);
                flags /= 2;
                int x = UpgradeTables.getBonusEntries(GameState.currentLevel)[i][0];
                int y = UpgradeTables.getBonusEntries(GameState.currentLevel)[i][1];
                labels[i].clearLines();
                Placer.writeHint(x, y, labels[i]);
            }
        } else {
            // The low bit of goalProgress is this stage's done flag.
            done[0] = (GameState.goalProgress[GameState.currentStage] % 2 == 1);
            int x = UpgradeTables.getLevelEntry(GameState.currentStage, GameState.goalProgress[GameState.currentStage] / 2)[0];
            int y = UpgradeTables.getLevelEntry(GameState.currentStage, GameState.goalProgress[GameState.currentStage] / 2)[1];
            labels[0].clearLines();
            Placer.writeHint(x, y, labels[0]);
            if (done[0]) {
                // The low bit of the score is the done flag and score / 2 picks the level entry,
                // so score 7 reads entry 3 as done and becomes 8, moving the next layout() to
                // entry 4. A second reset sees an even score and does not advance again.
                GameState.goalProgress[GameState.currentStage]++;
            }
        }
    }
}
