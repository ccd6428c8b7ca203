/*
 * Shows an intro screen where the logo is always drawn and each touch release reveals one of three
 * further images in order. Once all three are visible, onUpdate counts holdTimer down. It then
 * clears GameState.introPending, stores 1 under "LS" and asks SceneManager for scene index 4. A
 * fourth release takes the same exit at once.
 */
package com.melverio.turbo.scene;

import android.view.MotionEvent;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PrefsStore;
import com.melverio.turbo.TurboResources;

import javax.microedition.khronos.opengles.GL10;

public class IntroScene extends Screen {
    private QuadFrame logoImage;
    private QuadFrame line1Image;
    private QuadFrame line2Image;
    private QuadFrame line3Image;
    private boolean line1Shown = false;
    private boolean line2Shown = false;
    private boolean line3Shown = false;
    /**
     * Counted down by a fixed 0.01 per onUpdate call, not by frame time, so the hold lasts about
     * 200 updates whatever the frame rate.
     */
    private float holdTimer = 2;
    public IntroScene(TurboResources host) {
        logoImage = new QuadFrame(host, 515, ScaleMode.KeepRatio);
        line1Image = new QuadFrame(host, 516, ScaleMode.KeepRatio);
        line2Image = new QuadFrame(host, 517, ScaleMode.KeepRatio);
        line3Image = new QuadFrame(host, 518, ScaleMode.KeepRatio);
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onTouch(TouchInput input) {
        // Each release reveals the next line, and a fourth release skips
        // the hold.
        switch (input.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                if (!line1Shown) {
                    line1Shown = true;
                } else {
                    if (!line2Shown) {
                        line2Shown = true;
                    } else {
                        if (!line3Shown) {
                            line3Shown = true;
                        } else {
                            // Same exit as the end of the hold in onUpdate, so the two places must
                            // stay in step if either changes.
                            GameState.introPending = false;
                            PrefsStore.putInt("LS", 1);
                            SceneManager.switchScene(4);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDraw(GL10 g) {
        // Each image gets its own push and pop so one offset never carries into the next draw. The
        // offsets subtract an image's getHeight from 800 for x and its getWidth from 480 for y
        // before going through uniformScale.
        g.glPushMatrix();
        g.glTranslatef(0, ScreenScales.uniformScale(480-logoImage.getWidth()), 0);
        logoImage.draw(g);
        g.glPopMatrix();
        if (line1Shown) {
            g.glPushMatrix();
            g.glTranslatef(ScreenScales.uniformScale(800-line1Image.getHeight()), ScreenScales.uniformScale(480-line1Image.getWidth()), 0);
            line1Image.draw(g);
            g.glPopMatrix();
        }
        if (line2Shown) {
            g.glPushMatrix();
            g.glTranslatef(ScreenScales.uniformScale(800-line2Image.getHeight()), 0, 0);
            line2Image.draw(g);
            g.glPopMatrix();
        }
        if (line3Shown) {
            g.glPushMatrix();
            g.glTranslatef(0, 0, 0);
            line3Image.draw(g);
            g.glPopMatrix();
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onUpdate() {
        // Nothing happens until all three lines are shown, so the hold never starts while a line
        // is still hidden.
        if (!(line1Shown && line2Shown && line3Shown)) {
        } else {
            if (holdTimer>0) {
                holdTimer-=0.01F;
            } else {
                GameState.introPending = false;
                PrefsStore.putInt("LS", 1);
                SceneManager.switchScene(4);
            }
        }
    }
}
