/*
 * Runs the pause menu, which is drawn and touchable only while MainGame reports a pause.
 * updateLabels() sets the stage title and puts the music and sound toggles into the state held in
 * Settings. onTouch() flips those settings as soon as a finger goes down on a toggle. The other
 * three buttons act only when released inside the button after being pressed. Two of those actions
 * save career progress before leaving the screen or resetting the race.
 */
package com.melverio.turbo.hud;

import android.view.MotionEvent;

import com.melverio.app.init.Settings;
import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.Button;
import com.melverio.ui.TextLabel;
import com.melverio.ui.TouchInput;
import com.melverio.util.Alignment;
import com.melverio.turbo.ActivityHolder;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PrefsStore;
import com.melverio.turbo.StatsReporter;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.scene.MainGame;
import com.melverio.turbo.scene.SceneManager;
import com.melverio.turbo.sprites.PanelSprites;

import javax.microedition.khronos.opengles.GL10;

public class RaceMenuPanel {
    private QuadFrame backdrop;
    private QuadFrame logo;
    private GoalList goalList;
    private TextLabel dimLayer;

    private Button musicToggle;
    private Button sfxToggle;
    private Button backButton;
    private Button startButton;
    private Button rankButton;

    private TextLabel levelText;
    /**
     * The order of this array sets the action index in onTouch(): 0 is backButton, 1 is
     * startButton and 2 is rankButton. Reordering it changes which action each button triggers.
     */
    private Button[] buttons;

    public RaceMenuPanel(TurboResources resources, GoalList goalList) {
        this.goalList = goalList;
        backdrop = new QuadFrame(resources, 270, ScaleMode.KeepRatio);
        logo = new QuadFrame(resources, 271, ScaleMode.KeepRatio);
        // A full-screen label that draw() tints black at 70 percent to dim the game behind the
        // menu.
        dimLayer = PanelSprites.getScreen();

        musicToggle = new Button(resources, 91, 92,
                ScaleMode.KeepRatio, Alignment.CENTER, 580, 375);
        sfxToggle = new Button(resources, 93, 94,
                ScaleMode.KeepRatio, Alignment.CENTER, 645, 375);

        backButton = new Button(resources, 82, 81,
                ScaleMode.KeepRatio, Alignment.CENTER, 220, 110);
        startButton = new Button(resources, 99, 98,
                ScaleMode.KeepRatio, Alignment.CENTER, 595, 110);
        rankButton = new Button(resources, 101, 100,
                ScaleMode.KeepRatio, Alignment.CENTER, 410, 110);
        levelText = new TextLabel(250, 50, ScaleMode.KeepRatio).setTypeface("spopa.ttf")
                .setTextSize(35).setTextColor(0xff393000).setLineSpacing(-4).setAlign(Alignment.CENTER);
        buttons = new Button[]{backButton, startButton, rankButton};

    }

    /**
     * A pressed button shows its setting as enabled. Only the music toggle also affects audio:
     * enabling it plays GameState.currentMusic and disabling it pauses all sounds. The
     * sound-effects toggle changes only its own look here.
     */
    private void toggleButton(boolean isNormal, Button button) {
        if (isNormal) {
            button.press();
            if (button == musicToggle) {
                GameCore.soundManager.play(GameState.currentMusic);
            }
        } else {
            button.release();
            if (button == musicToggle) {
                GameCore.soundManager.pauseAll();
            }
        }
    }

    /**
     * Call this before showing the menu so the title and toggles match the current stage and
     * settings.
     */
    public void updateLabels() {
        levelText.clearLines();
        switch (GameState.currentStage) {
            case 0:
                levelText.setText("关卡." + (GameState.currentLevel + 1));
                break;
            case 1:
                levelText.setText("常规赛");
                break;
            case 2:
                levelText.setText("接力赛");
                break;
            case 3:
                levelText.setText("计时赛");
                break;
            case 4:
                levelText.setText("追逐赛");
                break;
        }
        // Also starts or pauses the music to match the setting, not just the toggle's look.
        toggleButton(Settings.musicEnabled, musicToggle);
        toggleButton(Settings.fxEnabled, sfxToggle);
    }

    public void draw(GL10 gl) {
        if (MainGame.isPaused()) {
            // Draws the dim layer first so every menu element is drawn over it.
            gl.glColor4f(0, 0, 0, 0.7f);
            dimLayer.draw(gl);
            // Restores opaque white so the menu sprites are not tinted by the dim colour.
            gl.glColor4f(1, 1, 1, 1);

            // Three pushes here are matched by the pops after goalList, logo and levelText; keep them
            // balanced when moving elements.
            gl.glPushMatrix();
            gl.glTranslatef(ScreenScales.scaleX(400) - backdrop.getHeight() / 2,
                    ScreenScales.scaleY(200) - backdrop.getWidth() / 2, 0);
            gl.glPushMatrix();
            backdrop.draw(gl);

            gl.glPushMatrix();
            gl.glTranslatef(ScreenScales.uniformScale(60), ScreenScales.uniformScale(110), 0);
            goalList.draw(gl);
            gl.glPopMatrix();

            // Applied after the goalList matrix is popped, so the logo offset is relative to the
            // backdrop origin, not the goalList.
            gl.glTranslatef(0, ScreenScales.uniformScale(300), 0);
            logo.draw(gl);
            gl.glPopMatrix();

            // Offset from the backdrop origin, because the logo's matrix was popped on the line
            // above.
            gl.glTranslatef(ScreenScales.uniformScale(155), ScreenScales.uniformScale(205), 0);
            levelText.draw(gl);
            gl.glPopMatrix();

            // The toggles and buttons are drawn after the last pop, in screen coordinates, to
            // match the positions hitTest() checks.
            musicToggle.draw(gl);
            sfxToggle.draw(gl);

            startButton.draw(gl);
            rankButton.draw(gl);
            backButton.draw(gl);
        }
    }

    /**
     * Returns false when the game is not paused, so touches pass through. While paused it returns
     * true for every event.
     */
    public boolean onTouch(TouchInput event) {
        boolean hit = true;
        if (!MainGame.isPaused()) {
            hit = false;
        } else {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A toggle flips its setting on touch-down, and a hit on a toggle skips the
                    // check of the three action buttons.
                    if (musicToggle.hitTest(event.getX(0), event.getY(0))) {
                        Settings.musicEnabled = !Settings.musicEnabled;
                        toggleButton(Settings.musicEnabled, musicToggle);
                    } else if (sfxToggle.hitTest(event.getX(0), event.getY(0))) {
                        Settings.fxEnabled = !Settings.fxEnabled;
                        toggleButton(Settings.fxEnabled, sfxToggle);
                    } else {
                        // Presses every button hit, though only a released press inside the same
                        // button triggers its action.
                        for (int i = 0; i < buttons.length; i++) {
                            if (buttons[i].hitTest(event.getX(0), event.getY(0))) {
                                buttons[i].press();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    for (int i = 0; i < buttons.length; i++) {
                        // A button acts only if it was pressed and the finger lifts inside it, so
                        // dragging off a button cancels it.
                        if (buttons[i].isPressed()
                                && buttons[i].hitTest(event.getX(0), event.getY(0))) {
                            buttons[i].release();
                            switch (i) {
                                case 0:
                                    PrefsStore.saveCareerProgress();
                                    // Saves progress before switching to scene 4 so the career
                                    // state is stored when leaving.
                                    SceneManager.switchScene(4);
                                    break;
                                case 1:
                                    MainGame.setReady();
                                    // Resumes the race and posts message 0 with argument 0 to the
                                    // activity.
                                    ActivityHolder.postMessage(0, 0);
                                    break;
                                case 2:
                                    PrefsStore.saveCareerProgress();
                                    if (GameState.currentStage == 0) {
                                        StatsReporter.reportStage(GameState.currentLevel, 0);
                                    }
                                    // Saves progress and, in stage 0 only, reports the current
                                    // level before asking MainGame to reset.
                                    MainGame.requestReset();
                                    break;
                            }
                        }
                        // Every button is released on each finger lift, including buttons that
                        // were not hit.
                        buttons[i].release();
                    }
                    break;
            }
        }
        return hit;
    }
}
