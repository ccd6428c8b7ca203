/*
 * Keeps a pool of Popup effects for one runner. spawn reuses the first popup whose kind is 0, or
 * grows the pool when none is free. update adds trail effects on a timer, kind 5 while dashing and
 * kind 3 in bonus or boosted state, then updates every popup. Kinds 3 and 5 are drawn behind the
 * runner and the rest in front; a separate kind 6 popup is drawn only through drawFallback.
 */
package com.melverio.turbo.feedback;

import com.melverio.turbo.GameCore;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class RunnerEffects {

    private Runner runner;
    private ArrayList popups;
    private int spawnTimer = 0;
    private Popup idlePopup;

    public RunnerEffects(Runner runner) {
        this.runner = runner;
        popups = new ArrayList();
        for (int i = 0; i < 10; i++) {
            popups.add(new Popup(runner));
        }
        idlePopup = new Popup(runner).configure(6);
    }

    /**
     * Frees every popup by setting its kind to 0; the pool does not shrink.
     */
    public void reset() {
        for (int i = 0; i < popups.size(); i++) {
            ((Popup)popups.get(i)).configure(0);
        }
    }

    public void spawn(int kind) {
        for (int i = 0; i < popups.size(); i++) {
            if(((Popup)popups.get(i)).getKind() == 0) {
                ((Popup)popups.get(i)).configure(kind);
                return;                
            }
            
        }
        popups.add(new Popup(runner).configure(kind));    
    }

    public void drawFront(GL10 gl) {
        for (int i = 0; i < popups.size(); i++) {
            if (((Popup)popups.get(i)).getKind() != 3 && ((Popup)popups.get(i)).getKind() != 5)
            ((Popup)popups.get(i)).draw(gl);
        }
    }

    public void update() {
        spawnTimer -= GameCore.getFrameDelta();
        // Adding to the timer rather than resetting it keeps an even cadence of 80 ms for the
        // player and 120 ms for rivals.
        if (spawnTimer < 0) {
            if (runner.isPlayer())
                spawnTimer += 80;
            else
                spawnTimer += 120;

            if (runner.isDashing()) {
                spawn(5);
            } else if (runner.getState() == 1 || runner.getState() == 4){
                spawn(3);
            }
        }

        for (int i = 0; i < popups.size(); i++) {
            ((Popup)popups.get(i)).update();
        }

        idlePopup.update();
    }

    public void drawBack(GL10 gl) {
        for (int i = 0; i < popups.size(); i++) {
            if (((Popup)popups.get(i)).getKind() == 3 || ((Popup)popups.get(i)).getKind() == 5)
            ((Popup)popups.get(i)).draw(gl);
        }
    }

    public void drawFallback(GL10 gl) {
        idlePopup.draw(gl);
    }
}
