/*
 * Runs the panel that opens each race: show() resets it and sets the title from the current stage,
 * update() drives the timing, draw() renders it and onTouch() handles the close button. After at
 * least 500 ms of game time, update() fades alpha in towards 0.8. It then shrinks the title from
 * ten times its size down to normal, which sets ready so the goal list and icon row appear.
 * Releasing the close button ends the panel and lets the race start. update() then fades the panel
 * out and grants medals once alpha reaches zero.
 */
package com.melverio.turbo.hud;

import android.graphics.Color;
import android.view.MotionEvent;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.Button;
import com.melverio.ui.TextLabel;
import com.melverio.ui.TouchInput;
import com.melverio.util.Alignment;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.LoopSprite;
import com.melverio.turbo.SoundRes;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.scene.MainGame;
import com.melverio.turbo.scene.MedalPopup;

import javax.microedition.khronos.opengles.GL10;

public class LevelStartPanel {
    private QuadFrame background;
    private GoalList goalList;
    private Button closeButton;
    private TextLabel titleText;
    private LoopSprite iconRow;
    /**
     * Set only when the title shrink reaches 1. draw() shows the icon row only while this is true.
     */
    private boolean ready = false;

    private boolean active;
    /**
     * Fade level. It rises to 0.8 while active and falls to zero after the panel is closed, and
     * draw() renders nothing at zero.
     */
    private float alpha;
    /**
     * Scale factor for the title. show() sets it to 10 and update() lowers it to 1 or below, and
     * the goal list is drawn only from then on.
     */
    private float titleScale;

    public LevelStartPanel(TurboResources resources, GoalList goalList) {
        this.goalList = goalList;
        // Registers this panel as the goal list's listener, so the list is owned alongside the
        // panel.
        this.goalList.setListener(this);
        background = new QuadFrame(resources, 253);
        closeButton = new Button(resources, 80, 79,
                ScaleMode.FitScreen, 322, 110);
        titleText = new TextLabel(210, 45, ScaleMode.KeepRatio).setTypeface("spopa.ttf")
                .setTextSize(32).setTextColor(Color.BLACK).setLineSpacing(-4).setAlign(Alignment.CENTER);
        titleScale = 10;
        iconRow = new LoopSprite(resources, new int[]{674, 675, 676, 677, 678, 679});
        // Plays the six frames once per show. show() and restartIconRow() clear the finished flag
        // to replay them.
        iconRow.setLooping(false);
        iconRow.setFrameDelay(5);
    }

    public void restartIconRow() {
        iconRow.setFinished(false);
    }

    public void draw(GL10 gl) {
        if (alpha > 0) {
            // Uses alpha for all four channels, so the panel darkens as it fades as well as
            // becoming transparent.
            gl.glColor4f(alpha, alpha, alpha, alpha);
            gl.glPushMatrix();
            gl.glTranslatef(ScreenScales.scaleX(400) - background.getHeight() / 2,
                    ScreenScales.scaleY(240) - background.getWidth() / 2, 0);
            background.draw(gl);

            gl.glPushMatrix();
            // Subtracts half the scaled width so the title stays centred on scaleX(240) while it
            // shrinks.
            gl.glTranslatef(ScreenScales.scaleX(240) - titleText.getWidth() * titleScale / 2,
                    ScreenScales.uniformScale(233), 0);
            gl.glScalef(titleScale, titleScale, 0);
            titleText.draw(gl);
            gl.glPopMatrix();

            gl.glTranslatef(ScreenScales.uniformScale(50), ScreenScales.uniformScale(110), 0);

            // Keeps the goal list hidden until the title animation has finished.
            if (titleScale <= 1) {
                goalList.draw(gl);
            }
            gl.glPopMatrix();

            closeButton.draw(gl);

            // Resets the colour to opaque white so the icon row is not faded with the rest of the
            // panel.
            gl.glColor4f(1, 1, 1, 1);
            gl.glPushMatrix();
            gl.glTranslatef(ScreenScales.scaleX(400) - iconRow.getFrameWidth() / 2,
                    ScreenScales.scaleY(240) - iconRow.getFrameHeight() / 2, 0);
            if (ready) {
                iconRow.draw(gl);
            }
            gl.glPopMatrix();
        }
    }

    /**
     * Returns true for every event while the panel is active, so touches never reach the game
     * underneath. Returns false once it is closed.
     */
    public boolean onTouch(TouchInput event) {
        boolean hit = false;
        if (active) {
            // While the panel is still fading in, touches are consumed but the button does not
            // react.
            if (alpha < 0.8f) {
                hit = true;
            } else {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (closeButton.hitTest(event.getX(0), event.getY(0))) {
                            closeButton.press();
                            GameCore.soundManager.play(SoundRes.startSound);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A close needs both a press inside the button and a release inside it.
                        // Lifting outside the button only releases it.
                        if (closeButton.hitTest(event.getX(0), event.getY(0))
                                && closeButton.isPressed()) {
                            active = false;
                            MainGame.setReady();
                            GameCore.soundManager.play(SoundRes.gameBgSound);
                        }
                        closeButton.release();
                        break;
                }
                hit = true;
            }
        }
        return hit;
    }

    /**
     * Must be called before each race. It restarts the fade, the title scale and the icon row. A
     * stage outside 0 to 4 leaves the title empty.
     */
    public void show() {
        active = true;
        alpha = 0;
        titleScale = 10;
        titleText.clearLines();
        ready = false;
        iconRow.setFinished(false);
        switch (GameState.currentStage) {
            case 0:
                titleText.setText("关卡." + (GameState.currentLevel + 1));
                break;
            case 1:
                titleText.setText("常规赛");
                break;
            case 2:
                titleText.setText("接力赛");
                break;
            case 3:
                titleText.setText("计时赛");
                break;
            case 4:
                titleText.setText("追逐赛");
                break;
        }

    }

    public void update() {
        // Nothing animates until GameCore reports at least 500 ms elapsed.
        if(GameCore.getElapsedTime() >= 500){
            if (active) {
                if (alpha < 0.8f) {
                    // Alpha grows by frame delta / 500, so reaching 0.8 takes about 400 ms of
                    // frames. The early return stops the title shrinking until the fade-in is
                    // done.
                    alpha += GameCore.getFrameDelta() / 500f;
                    return;
                }
            } else {
                if (alpha > 0) {
                    // Fades out at frame delta / 200, so going from 0.8 to zero takes about 160
                    // ms. The medal checks run only on the frame that crosses zero.
                    alpha -= GameCore.getFrameDelta() / 200f;
                    if (alpha <= 0) {
                        if(GameState.currentLevel == 0 && GameState.currentStage == 0){
                            MedalPopup.unlock(0);
                        }
                        // unlock(3) is only tried when upgradeLevels[15] is positive. Medal 4 is
                        // granted when upgradeLevels[18] is positive and either upgradeLevels[15] is not
                        // positive or unlock(3) returned false.
                        if ((GameState.upgradeLevels[15] <= 0 || !MedalPopup.unlock(3))
                                && GameState.upgradeLevels[18] > 0) {
                            MedalPopup.unlock(4);
                            return;
                        }
                    }

                }
            }
            // Drops by 0.2 per update: starting at 10, it takes about 45 updates to reach 1, at
            // which point ready becomes true.
            if (titleScale > 1) {
                titleScale -= 0.2f;
                if (titleScale <= 1) {
                    ready = true;
                }
            }
        }

    }
}
