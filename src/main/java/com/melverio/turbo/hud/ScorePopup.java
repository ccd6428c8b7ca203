/*
 * Shows one score number that pops in, holds, then shrinks away. start fixes the height, the size
 * and the digits, then sets age to 0. update adds frame time to age and derives displayScale from
 * it. draw and update do nothing once age reaches 2000, and reset and the constructor set age past
 * that point.
 */
package com.melverio.turbo.hud;

import com.melverio.app.sprite.TiledStrip;
import com.melverio.scale.ScreenScales;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.effect.Scroller;

import javax.microedition.khronos.opengles.GL10;

public class ScorePopup {

    private TiledStrip digitSprite;
    private int age;
    private float displayScale;
    private float scale;
    private float y;
    final ScorePopupPair owner;

    public ScorePopup(ScorePopupPair owner, TurboResources resources) {
        this.owner = owner;
        digitSprite = new TiledStrip(resources, 305, 10);
        // inactive when age >= 2000
        age = 3000;
    }

    public void reset() {
        age = 3000;
    }

    public void start(int score, int topActive, float y) {
        // The vertical position subtracts the scroller velocity once, at start, and stays fixed
        // while the popup is shown.
        this.y = y - Scroller.velocity;
        // topActive is capped at 4, so 0 gives 0.9, 2 gives 1.2, and 4 or more gives 1.5.
        this.scale = (topActive > 4 ? 4 : topActive) * 0.15f + 0.9f;
        digitSprite.setValue(score);
        age = 0;
        displayScale = 0;
    }

    public void draw(GL10 gl) {
        if (age >= 2000) {
            return;
        }
        gl.glPushMatrix();
        gl.glTranslatef(
                ScreenScales.scaleX(ScorePopupPair.baseX - 3.0f), ScreenScales
                        .uniformScale(y), 0);
        gl.glScalef(displayScale * scale, displayScale * scale, 0);
        gl.glTranslatef(-digitSprite.getWidth() / 2, 0, 0);
        digitSprite.draw(gl);
        gl.glPopMatrix();

    }

    public void update() {
        if (age >= 2000) {
            return;
        }
        age += GameCore.getFrameDelta();
        if (age < 200) { // 0 ~ 200
            // Example: age 100 gives 0.625, and age 199 gives about 1.24.
            displayScale = age/160f; //0 ~ 1.25
        } else if (age < 280) { //200 ~ 280
            displayScale = 1.25f - (age - 200)/320f;   //1.25 ~ 1
        } else if (age < 1500) { //280 ~1500
            displayScale = 1f; 
        } else { //1500 ~ 1700
            // Past 1700 the value goes negative and is clamped to 0, so the popup is invisible
            // until age reaches 2000 and drawing stops.
            displayScale = (1700 - age)/200f; //1 ~ 0
            if (displayScale < 0) {
                displayScale = 0;
            }
        }
       
    }

}
