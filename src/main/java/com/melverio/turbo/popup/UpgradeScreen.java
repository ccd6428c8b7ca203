/*
 * Presents the upgrade tree: thirteen UpgradeButtons in four unlock chains, plus an info panel for
 * the selected button. Levels come from GameState.upgradeLevels by each button's type.
 * updateButtonStates then sets each lock from the level of the button before it. A touch-down
 * highlights the tile under the pointer and a touch-up shows it in the info panel. When the panel
 * reports a handled touch, needsRefresh is set and the next tick reloads levels and locks.
 */
package com.melverio.turbo.popup;

import android.view.MotionEvent;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TurboResources;

import javax.microedition.khronos.opengles.GL10;

import static com.melverio.scale.ScreenScales.scaleX;
import static com.melverio.scale.ScreenScales.scaleY;

public class UpgradeScreen extends Panel {
  private QuadFrame titleSprite;
  private QuadFrame backgroundSprite;

  private UpgradePanel infoPanel;
  private UpgradeButton[] levelButtons;

  /**
   * This indexes into levelButtons and is kept between the down and up events. It is not reset
   * when a down hits no button.
   */
  private int selectedIndex = 0;
  /**
   * Set by onTouch when the info panel handles a touch, and consumed by the next tick.
   */
  private boolean needsRefresh;

  public UpgradeScreen(TurboResources game) {
    super(game);

    titleSprite = new QuadFrame(game, 388);
    backgroundSprite = new QuadFrame(game, 389);

    infoPanel = new UpgradePanel(game);

    // Array order matters, because updateButtonStates addresses buttons by index. The chains are
    // 0→1→2→3, 0→4→5→6, 7→8→9 and 10→11→12. Buttons 0, 7 and 10 start unlocked and no rule changes
    // them.
    levelButtons = new UpgradeButton[] {
        new UpgradeButton(14, 74f, 303f),
        new UpgradeButton(15, 194f, 348).setLocked(true),
        new UpgradeButton(17, 314f, 348f).setLocked(true),
        new UpgradeButton(16, 434f, 348f).setLocked(true),
        new UpgradeButton(18, 194f, 258f).setLocked(true),
        new UpgradeButton(19, 314f, 258f).setLocked(true),
        new UpgradeButton(20, 434f, 258f).setLocked(true),
        new UpgradeButton(8, 74f, 158f),
        new UpgradeButton(9, 254f, 158f).setLocked(true),
        new UpgradeButton(10, 434f, 158f).setLocked(true),
        new UpgradeButton(12, 74f, 63f),
        new UpgradeButton(11, 254f, 63f).setLocked(true),
        new UpgradeButton(13, 434f, 63f).setLocked(true)
    };
  }

  private void refreshLevels() {
    for (int i = 0; i < levelButtons.length; i++) {
      // Levels are indexed by typeId, which goes up to 20, so upgradeLevels needs at least 21 entries.
      levelButtons[i].setLevel(GameState.upgradeLevels[levelButtons[i].getTypeId()]);
    }

    // This runs only after every level is loaded, because each lock depends on another button's
    // new level.
    updateButtonStates();
  }

  private void refreshIfDirty() {
    if (needsRefresh) {
      // The flag is cleared before refreshing, so one dirty mark causes exactly one reload.
      needsRefresh = false;
      refreshLevels();
    }
  }

  // Each button stays locked until the one before it in its chain has a level
  private void updateButtonStates() {
    // Index 0 gates two chains at once, 1 and 4.
    if (levelButtons[0].getLevel() > 0) {
      levelButtons[4].setLocked(false);
      levelButtons[1].setLocked(false);
    } else {
      levelButtons[4].setLocked(true);
      levelButtons[1].setLocked(true);
    }

    if (levelButtons[4].getLevel() > 0) {
      levelButtons[5].setLocked(false);
    } else {
      levelButtons[5].setLocked(true);
    }

    if (levelButtons[5].getLevel() > 0) {
      levelButtons[6].setLocked(false);
    } else {
      levelButtons[6].setLocked(true);
    }

    if (levelButtons[1].getLevel() > 0) {
      levelButtons[2].setLocked(false);
    } else {
      levelButtons[2].setLocked(true);
    }

    if (levelButtons[2].getLevel() > 0) {
      levelButtons[3].setLocked(false);
    } else {
      levelButtons[3].setLocked(true);
    }

    if (levelButtons[7].getLevel() > 0) {
      levelButtons[8].setLocked(false);
    } else {
      levelButtons[8].setLocked(true);
    }

    if (levelButtons[8].getLevel() > 0) {
      levelButtons[9].setLocked(false);
    } else {
      levelButtons[9].setLocked(true);
    }

    if (levelButtons[10].getLevel() > 0) {
      levelButtons[11].setLocked(false);
    } else {
      levelButtons[11].setLocked(true);
    }

    if (levelButtons[11].getLevel() > 0) {
      levelButtons[12].setLocked(false);
    } else {
      levelButtons[12].setLocked(true);
    }
  }

  @Override
  public void update() {
    for (int i = 0; i < levelButtons.length; i++) {
      levelButtons[i].unhighlight();
    }

    // Any pending mark is cleared because the reload happens right here, so the tick call below
    // finds nothing dirty.
    needsRefresh = false;
    refreshLevels();

    selectedIndex = 0;
    infoPanel.setIndex(
        levelButtons[selectedIndex].getTypeId(), levelButtons[selectedIndex].isLocked());

    tick();
  }

  @Override
  public void draw(GL10 gl) {
    super.draw(gl);

    backgroundSprite.draw(gl);

    // draw the title
    gl.glPushMatrix();
    gl.glTranslatef(scaleX(524), scaleY(205), 0);
    gl.glTranslatef(-titleSprite.getHeight() / 2f, -titleSprite.getWidth() / 2f, 0);
    titleSprite.draw(gl);
    gl.glPopMatrix();

    // draw the upgrade buttons
    for (int i = 0; i < levelButtons.length; i++) {
      levelButtons[i].draw(gl);
    }

    // draw the info panel
    infoPanel.draw(gl);
  }

  @Override
  public boolean onTouch(TouchInput event) {
    boolean res = false;
    // The panel sees every event first, whatever the action. A true result only schedules a reload
    // for the next tick.
    if (infoPanel.onTouch(event)) {
      needsRefresh = true;
    }

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // There is no break here: every hit button is highlighted, and the last one hit becomes
        // selected.
        for (int i = 0; i < levelButtons.length; i++) {
          if (levelButtons[i].contains(event.getX(0), event.getY(0))) {
            levelButtons[i].highlight();
            selectedIndex = i;
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        // This unhighlights the button chosen on the last down, even if the pointer has since
        // moved off it.
        levelButtons[selectedIndex].unhighlight();

        for (int i = 0; i < levelButtons.length; i++) {
          // The panel updates only when the up lands on some button, and it shows the button
          // selected on down. For example, pressing tile 0 and releasing over tile 7 shows tile 0.
          if (levelButtons[i].contains(event.getX(0), event.getY(0))) {
            // Update info panel for the selected item
            infoPanel.setIndex(
                levelButtons[selectedIndex].getTypeId(), levelButtons[selectedIndex].isLocked());
          }
        }
        break;
      default:
        // Other actions return false, while down and up return true.
        return res;
    }
    return true;
  }

  @Override
  public void tick() {
    // The panel update runs first, then any reload that onTouch scheduled.
    infoPanel.update();
    refreshIfDirty();
  }
}
