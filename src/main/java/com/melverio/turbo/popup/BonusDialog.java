/*
 * Shows a bonus offer over the world map: a dimmed full-screen overlay, a centered panel and
 * title, and three buttons. Touch down presses the button under the first pointer. Touch up on
 * close hides the overlay through WorldMapScene. Touch up on the coin or gem button starts a
 * BillingManager purchase, and its result goes to a listener that grants the reward.
 */
package com.melverio.turbo.popup;

import com.melverio.billing.BillingManager;
import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.Button;
import com.melverio.ui.TextLabel;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.CrazyStartActivity;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.scene.WorldMapScene;

import javax.microedition.khronos.opengles.GL10;

public class BonusDialog {

    private QuadFrame panel;
    private TextLabel overlay;
    private QuadFrame title;
    private Button coinButton;
    private Button gemButton;
    private Button closeButton;

    private WorldMapScene scene;

    public BonusDialog(TurboResources resources, WorldMapScene popupDialogsHandler) {

        panel = new QuadFrame(resources, 529);
        // Sized to the full 800x480 layout, matching the 400,240 center used in draw, so it covers
        // the whole screen.
        overlay = new TextLabel(800, 480).setBackgroundColor(0xFFFFFFFF);

        title = new QuadFrame(resources, 537);

        coinButton = new Button(resources, 532, 532, ScaleMode.KeepRatio, 260, 200);
        gemButton = new Button(resources, 533, 533, ScaleMode.KeepRatio, 260, 115);

        closeButton = new Button(resources, 530, 530, ScaleMode.KeepRatio, 580, 360);
        scene = popupDialogsHandler;
    }

    public void handleTouch(TouchInput input) {
        // Only pointer 0 is read, and any action other than down or up, such as a move, is
        // ignored.
        switch (input.getActionMasked()) {
            // touch down
            case 0:
                // Close is tested first, so where buttons overlap only one is pressed, in the
                // order close, coin, gem.
                if (closeButton.hitTest(input.getX(0), input.getY(0))) {
                    closeButton.press();
                } else if (coinButton.hitTest(input.getX(0), input.getY(0))) {
                    coinButton.press();
                } else if (gemButton.hitTest(input.getX(0), input.getY(0))) {
                    gemButton.press();
                }
                break;
            // touch up
            case 1:
                // The action follows where the finger lifts, not where it went down, so lifting
                // over a button fires it even without a matching press.
                if (closeButton.hitTest(input.getX(0), input.getY(0))) {
                    WorldMapScene.hideOverlay();
                } else if (coinButton.hitTest(input.getX(0), input.getY(0))) {
                    // Each purchase gets its own new listener, which grants the reward only when
                    // it reports success.
                    BillingManager.pay(CrazyStartActivity.instance, new ScoreBonusListener(this), "008");
                } else if (gemButton.hitTest(input.getX(0), input.getY(0))) {
                    BillingManager.pay(CrazyStartActivity.instance, new GemBonusListener(this), "009");
                }
                closeButton.release();
                break;
            default:
                break;
        }
    }


    public void draw(GL10 gl) {

        // Tints the white overlay to 60% opaque black, then resets the color to opaque white so
        // the panel and buttons are not darkened.
        gl.glColor4f(0, 0, 0, 0.6f);
        overlay.draw(gl);
        gl.glColor4f(1, 1, 1, 1);

        gl.glPushMatrix();

        // Moves the origin to the scaled screen center, (400,240) in the 800x480 layout, and the
        // panel and title are placed relative to it.
        gl.glTranslatef(ScreenScales.scaleX(400),ScreenScales.scaleY(240),0);

        gl.glPushMatrix();
        // Shifts back by half the frame's size so the panel is centered on that origin.
        gl.glTranslatef(-panel.getHeight() / 2, -panel.getWidth() / 2, 0);
        panel.draw(gl);
        gl.glPopMatrix();

        gl.glPushMatrix();
        // Same centering, plus 120 along y to set the title apart from the panel's center.
        gl.glTranslatef(-title.getHeight() / 2, -title.getWidth() / 2 + 120, 0);
        title.draw(gl);
        gl.glPopMatrix();

        gl.glPopMatrix();

        // Drawn after the pop, at the positions given in the constructor, and last so they sit
        // above the panel.
        coinButton.draw(gl);
        gemButton.draw(gl);
        closeButton.draw(gl);
    }


}
