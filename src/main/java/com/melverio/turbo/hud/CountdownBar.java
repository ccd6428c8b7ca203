/*
 * Draws a timed item bar. set() picks an icon for the item and starts a millisecond countdown,
 * tick() subtracts each frame's delta and rewrites the seconds label, and draw() renders the
 * frame, the icon, a fill scaled to the fraction left and, except for kind 3, the label. Once the
 * count reaches zero, tick and draw both do nothing, so reset() hides the bar at once.
 */
package com.melverio.turbo.hud;

import android.graphics.Color;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.TextLabel;
import com.melverio.util.Alignment;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.sprites.ItemSprites;

import javax.microedition.khronos.opengles.GL10;

public class CountdownBar {

    private TextLabel label;
    private QuadFrame icon;
    private QuadFrame frame;
    private QuadFrame fill;
    private int total;
    /**
     * Counts down from total and can end below zero on the last tick, which draw and tick treat
     * the same as zero.
     */
    private int remaining;
    private float x, y;
    private QuadFrame iconA;
    private QuadFrame iconB;
    private int kind;

    public CountdownBar(TurboResources resources) {
        frame = new QuadFrame(resources, 440, ScaleMode.KeepRatio);
        fill = new QuadFrame(resources, 441, ScaleMode.KeepRatio);
        x = ScreenScales.scaleX(400);
        y = ScreenScales.scaleY(100);
        label = new TextLabel(220, 16, ScaleMode.KeepRatio);
        label.setAlign(Alignment.CENTER).setTextSize(12).setTextColor(Color.BLACK);
        iconA = new QuadFrame(resources, 193, ScaleMode.KeepRatio);
        iconB = new QuadFrame(resources, 194, ScaleMode.KeepRatio);
    }

    public void reset() {
        remaining = 0;
    }

    public void draw(GL10 gl) {
        // This guard also covers a first draw before set(): icon is still null then and remaining
        // is 0. Because total only equals zero when remaining does, the division below never runs
        // with a zero total.
        if (remaining <= 0)
            return;
        gl.glPushMatrix();
        gl.glTranslatef(x, y, 0);
        gl.glTranslatef(-frame.getHeight() / 2f, -frame.getWidth() / 2f, 0);
        frame.draw(gl);
        gl.glPushMatrix();
        gl.glTranslatef(ScreenScales.uniformScale(32), ScreenScales
                .uniformScale(30), 0);
        gl.glTranslatef(-icon.getHeight() / 2f, -icon.getWidth() / 2f, 0);
        icon.draw(gl);
        gl.glPopMatrix();
        gl.glTranslatef(ScreenScales.uniformScale(65), ScreenScales
                .uniformScale(24), 0);
        gl.glPushMatrix();
        // For example, with total 3000 and remaining 1500 the fill is stretched 55 times
        // horizontally; a fresh countdown starts at 110.
        gl.glScalef(110 * (remaining / (total * 1.0f)), 1, 0);
        fill.draw(gl); // draw 110 * (remaining/total)
        gl.glPopMatrix();
        if (kind != 3)
            label.draw(gl);
        gl.glPopMatrix();
    }

    public void set(int itemId, int countMs) {
        this.kind = itemId;
        // Item ids 2 and 3 map to sprites 3 and 2. An id outside 0 to 4 keeps whatever icon was
        // set before.
        switch (itemId) {
            case 0:
                icon = ItemSprites.getItemSprite(0);
                break;
            case 1:
                icon = ItemSprites.getItemSprite(1);
                break;
            case 2:
                icon = ItemSprites.getItemSprite(3);
                break;
            case 3:
                icon = ItemSprites.getItemSprite(2);
                break;
            case 4:
                // Picks between the two icons using GameState.stateSlot.
                icon = (GameState.stateSlot == 0) ? iconA : iconB;
                break;
        }
        total = countMs;
        remaining = countMs;
    }

    public void tick() {
        if (remaining <= 0)
            return;
        remaining -= GameCore.getFrameDelta();
        label.clearLines();
        // Integer math gives whole seconds and tenths: 2350 ms shows "2.3", and 950 ms shows
        // "0.9".
        label.setText((remaining / 1000) + "." + (remaining % 1000) / 100);
    }
}
