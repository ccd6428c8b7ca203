/*
 * Switches between a stage panel and a stage list with a zoom and cross-fade. selectStage moves to
 * the list and close moves back, and selecting says which side is active. onUpdate walks
 * transitionProgress toward 1 or 0 by the frame delta over 200 per call. The extra view is shown
 * only while the panel side is active. selectedStage is static, so the last choice outlives this
 * instance and onReset can reopen it.
 */
package com.melverio.turbo.scene;

import com.melverio.scale.ScreenScales;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.ActivityHolder;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.map.LevelSelectView;
import com.melverio.turbo.map.MapScreen;

import javax.microedition.khronos.opengles.GL10;

public class StageSelectScene extends Screen {
    private static int selectedStage = 1; //Stage selected in the grid
    private float transitionProgress;  //1 means the grid is visible, 0 means the panel is visible
    private boolean selecting = false;   //States whether a stage was selected and transitionning to the grid
    private MapScreen stagePanel;
    private LevelSelectView stageList;

    public StageSelectScene(TurboResources host) {
        stagePanel = new MapScreen(host, this);
        stageList = new LevelSelectView(host, this);
    }

    @Override
    public void onLeave() {
    }

    public void selectStage(int stageNumber) {
        // The list gets the stage number at once, and the zoom then runs over the following
        // updates.
        stageList.enter(stageNumber);
        selecting = true;
        selectedStage = stageNumber;
    }

    @Override
    public void onTouch(TouchInput input) {
        if (transitionProgress <= 0 || transitionProgress >= 1) {
            //Only accept touches at the edges of the animation
            if (selecting) {
                stageList.onTouch(input);
            } else {
                stagePanel.onTouch(input);
            }
        }
    }

    @Override
    public void onDraw(GL10 g) {
        // The panel scales from 1 to 2 about the screen centre (400,240) as progress goes from 0
        // to 1, while its colour and alpha fall from 1 to 0. At 0.5 it is drawn at 1.5 times its
        // size and half alpha.
        if (transitionProgress < 1) {
            g.glPushMatrix();
            g.glTranslatef(ScreenScales.scaleX(400f), ScreenScales.scaleY(240f), 0);
            g.glScalef(transitionProgress + 1, transitionProgress + 1, 0);
            g.glTranslatef(-ScreenScales.scaleX(400f), -ScreenScales.scaleY(240f), 0);

            g.glColor4f(1 - transitionProgress, 1 - transitionProgress, 1 - transitionProgress, 1 - transitionProgress);
            stagePanel.draw(g);
            g.glColor4f(1, 1, 1, 1);
            g.glPopMatrix();
        }

        // The list grows from 0.5 to 1 and fades in. At 0.5 it is drawn at 0.75 size and half
        // alpha, so both views show in mid-transition.
        if (transitionProgress > 0) {
            g.glPushMatrix();
            g.glTranslatef(ScreenScales.scaleX(400f), ScreenScales.scaleY(240f), 0);
            g.glScalef(transitionProgress / 2 + .5f, transitionProgress / 2 + .5f, 0);
            g.glTranslatef(-ScreenScales.scaleX(400f), -ScreenScales.scaleY(240f), 0);

            g.glColor4f(transitionProgress, transitionProgress, transitionProgress, transitionProgress);
            stageList.draw(g);
            g.glColor4f(1, 1, 1, 1);
            g.glPopMatrix();
        }
    }


    @Override
    public void onReset() {
        System.out.println("crazy StageSelect reset");
        // When unlockedLevel is a positive multiple of 15 and the matching medalsUnlocked entry is 0, the
        // panel is reset and the normal restore below is skipped. The entry is unlockedLevel/15 + 4,
        // so 30 gives index 6.
        if ((GameState.unlockedLevel % 15 == 0) && (GameState.unlockedLevel > 0)) {
            if (GameState.medalsUnlocked[GameState.unlockedLevel / 15 + 4] == 0) {
                stagePanel.resetState(true);
                transitionProgress = 0;
                selecting = false;
                return;
            }
        }
        // Outside that case the active side is restored with progress set to its end value, so
        // entering again shows no zoom.
        if (selecting) {
            stageList.enter(selectedStage);
            transitionProgress = 1;
        } else {
            stagePanel.show();
            transitionProgress = 0;
        }
    }

    @Override
    public void onUpdate() {
        // Both views update on every call, including the one that is hidden.
        stagePanel.update();
        stageList.update();
        if (selecting) {
            transitionProgress += GameCore.getFrameDelta() / 200f;
            if (transitionProgress > 1) {
                transitionProgress = 1;
            }
        } else {
            transitionProgress -= GameCore.getFrameDelta() / 200f;
            if (transitionProgress < 0) {
                transitionProgress = 0;
            }
        }

        if (selecting) {
            ActivityHolder.getActivity().hideExtraView();
        } else {
            ActivityHolder.getActivity().showExtraView();
        }
    }

    public void close() {
        // Clearing selecting lets onUpdate run progress back to 0, which zooms the panel back in.
        selecting = false;
        stagePanel.refreshStages();
    }
}
