/*
 * Runs the stage map: five stages laid out 800 scaled units apart and scrolled sideways by swipes,
 * with drifting parallax clouds, a row of page dots and a background that crossfades to the new
 * stage. onTouch turns finger travel into dragDelta. On release it sets targetIndex and
 * targetScrollX. update eases scrollX toward that target and advances the fade and the dot scales
 * every frame, and draw renders from those same fields. Touches go first to the help panel when it
 * is shown, then to the character popup, and only then to the map. resetState, called by show,
 * picks the starting stage from GameState.unlockedLevel.
 */
package com.melverio.turbo.map;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.melverio.billing.BillingManager;
import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.Button;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.ActivityHolder;
import com.melverio.turbo.CrazyStartActivity;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PrefsStore;
import com.melverio.turbo.SoundRes;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.hud.PurchasePrompt;
import com.melverio.turbo.scene.MedalPopup;
import com.melverio.turbo.scene.SceneManager;
import com.melverio.turbo.scene.StageSelectScene;

import javax.microedition.khronos.opengles.GL10;

public class MapScreen {
  /**
   * Stage the map is moving to; it leads selectedIndex during a crossfade, picks the highlighted
   * dot and is the stage that taps and purchases act on.
   */
  int targetIndex;
  private QuadFrame selectedDot;
  /**
   * Scroll position the easing in update heads for; whenever it is set here it equals targetIndex
   * times the scaled 800-unit stage width.
   */
  private float targetScrollX;
  private Button backButton;
  public PurchasePrompt helpPanel;
  private float touchStartX;
  private QuadFrame dotSprite;
  private QuadFrame[] stageSprites;
  private CharacterSelector popup;
  private float[] dotScales;
  /**
   * Stage whose background is drawn underneath; it takes targetIndex's value only when fade
   * reaches 1.
   */
  private int selectedIndex;
  private Button characterButton;
  private float scrollSnapshot;
  /**
   * Horizontal finger travel since touch down, positive when moving right; it offsets drawing live
   * and is folded into scrollX on release.
   */
  private float dragDelta;
  private QuadFrame[] cloudSprites;
  private int idleTime;
  /**
   * Crossfade progress from 0 to 1; below 1 the target stage's background is drawn over the
   * selected one with this value as its colour and alpha.
   */
  private float fade;
  private PointF[] cloudPoints;
  private RectF stageBounds;
  private StageSelectScene stageSelector;
  private float scrollX;
  ScorePanel[] stageViews;

  public MapScreen(TurboResources res, StageSelectScene owner) {
    stageSelector = owner;
    ParticleField.loadSprites(res);
    ScorePanel.loadTextures(res);

    // Central tap area, 175–625 by 40–380 in unscaled coordinates, where a tap counts as touching
    // the stage itself.
    stageBounds = new RectF();
    stageBounds.left = ScreenScales.scaleX(175.0F);
    stageBounds.right = ScreenScales.scaleX(625.0F);
    stageBounds.top = ScreenScales.scaleY(40.0F);
    stageBounds.bottom = ScreenScales.scaleY(380.0F);

    backButton = new Button(res, 73, 72, ScaleMode.KeepRatio, 30.0F, 400.0F);
    characterButton = new Button(res, 85, 117, ScaleMode.KeepRatio, 620.0F, 400.0F);
    popup = new CharacterSelector(res, this);

    stageSprites = new QuadFrame[] { new QuadFrame(res, 490), new QuadFrame(res, 364),
      new QuadFrame(res, 431), new QuadFrame(res, 35), new QuadFrame(res, 490) };

    stageViews = new ScorePanel[] { new ScorePanel(0), new ScorePanel(1), new ScorePanel(2), new ScorePanel(3),
      new ScorePanel(4) };

    cloudSprites = new QuadFrame[] { new QuadFrame(res, 158, ScaleMode.KeepRatio),
      new QuadFrame(res, 159, ScaleMode.KeepRatio), new QuadFrame(res, 160, ScaleMode.KeepRatio),
      new QuadFrame(res, 158, ScaleMode.KeepRatio), new QuadFrame(res, 159, ScaleMode.KeepRatio) };

    cloudPoints = new PointF[] { new PointF(0.0F, 0.0F), new PointF(300.0F, 300.0F), new PointF(600.0F, 100.0F),
      new PointF(1050.0F, 300.0F), new PointF(1200.0F, 100.0F) };

    selectedDot = new QuadFrame(res, 306, ScaleMode.KeepRatio);
    dotSprite = new QuadFrame(res, 307, ScaleMode.KeepRatio);

    // All dot scales start at 0; setSelected and update raise the current one.
    dotScales = new float[5];
    helpPanel = new PurchasePrompt(res, this);
  }

  /**
   * Jumps the chosen dot straight to full size instead of waiting for update to grow it.
   */
  private void setSelected(int index) {
    dotScales[index] = 1.0F;
    selectedIndex = index;
  }

  public void show() {
    resetState(false);
    helpPanel.hide();
  }

  public void onTouch(TouchInput input) {
    if (helpPanel.isVisible()) {
      if (helpPanel.onTouch(input)) {
        return;
      }
    }

    if (popup.onTouch(input))
      return;

    switch (input.getActionMasked()) {
    case MotionEvent.ACTION_DOWN: {
        if (backButton.hitTest(input.getX(0), input.getY(0))) {
          backButton.press();
        } else if (characterButton.hitTest(input.getX(0), input.getY(0))) {
          popup.setVisible(true);
        } else {
          // Only a touch outside both buttons starts a drag measurement.
          touchStartX = input.getX(0);
        }
        break;
      }
    case MotionEvent.ACTION_MOVE: {
        // While the back button is held, finger movement is not treated as a drag.
        if (!backButton.isPressed()) {
          dragDelta = (input.getX(0) - touchStartX);
        }
        break;
      }
    case MotionEvent.ACTION_UP: {
        if (backButton.isPressed()) {
          if (backButton.hitTest(input.getX(0), input.getY(0))) {
            SceneManager.switchScene(0);
            GameCore.soundManager.play(SoundRes.btnClickSound);
          }
          backButton.release();
          return;
        }

        // Travel under 10 counts as a tap. Inside stageBounds, a stage whose isUnlocked() is false
        // goes to selectStage and one reporting true opens the help panel; outside the bounds only
        // the second case does anything.
        if (Math.abs(dragDelta) < 10.0F) {
          if (stageBounds.contains(input.getX(0), input.getY(0))) {
            if (!stageViews[targetIndex].isUnlocked()) {
              stageSelector.selectStage(targetIndex);
            } else {
              if (stageViews[targetIndex].isUnlocked())
                showHelp();
            }
          } else if ((stageViews[targetIndex].isUnlocked())) {
            showHelp();
          }

        } else if (Math.abs(dragDelta) > 100.0F) {
          // a long swipe moves to the neighbouring stage
          if ((dragDelta > 0.0F) && (selectedIndex > 0))
            targetIndex = (selectedIndex - 1);
          else if ((dragDelta < 0.0F) && (selectedIndex < 4)) {
            targetIndex = (selectedIndex + 1);
          }
          // The neighbour is taken from selectedIndex, not targetIndex, and at either end
          // targetIndex keeps its value while the fade still restarts. Example: selectedIndex 2
          // and dragDelta −150 give targetIndex 3 and targetScrollX 3 × scaleX(800).
          targetScrollX = (targetIndex * ScreenScales.scaleX(800.0F));
          fade = 0.0F;
        }
        // Drags between 10 and 100 set no new target. Drawing uses scrollX − dragDelta, so folding
        // dragDelta in keeps the view where the finger left it, and update eases back from there.
        // Zeroing dragDelta is what lets that easing run.
        scrollX -= dragDelta;
        dragDelta = 0.0F;
      }
    default:
      break;
    }
  }

  public void draw(GL10 gl) {
    gl.glPushMatrix();

    stageSprites[selectedIndex].draw(gl);
    if (fade < 1.0F) {
      gl.glColor4f(fade, fade, fade, fade);
      stageSprites[targetIndex].draw(gl);
      gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }
    for (int i = 0; i < cloudPoints.length; i++) {
      gl.glPushMatrix();
      // Clouds move by a tenth of the stage scroll, giving a parallax effect.
      gl.glTranslatef(ScreenScales.scaleX(cloudPoints[i].x) - (scrollX - dragDelta) / 10.0F,
        ScreenScales.scaleY(cloudPoints[i].y), 0.0F);
      cloudSprites[i].draw(gl);
      gl.glPopMatrix();
    }
    // Stage i sits at screen centre plus i × 800 minus the scroll, so it is centred when scrollX
    // equals i times the scaled 800.
    gl.glTranslatef(ScreenScales.scaleX(400.0F) - scrollX + dragDelta, ScreenScales.scaleY(240.0F), 0.0F);

    for (int i = 0; i <= 4; i++) {
      stageViews[i].draw(gl);
      gl.glTranslatef(ScreenScales.scaleX(800.0F), 0.0F, 0.0F);
    }
    gl.glPopMatrix();

    gl.glPushMatrix();
    // Dots start at x 300 and are spaced 50 apart on a row at y 430.
    gl.glTranslatef(ScreenScales.scaleX(300.0F), ScreenScales.scaleY(430.0F), 0.0F);
    for (int i = 0; i < dotScales.length; i++) {
      gl.glPushMatrix();
      gl.glPushMatrix();
      gl.glTranslatef(-dotSprite.getHeight() / 2.0F, -dotSprite.getWidth() / 2.0F, 0.0F);

      dotSprite.draw(gl);
      gl.glPopMatrix();
      // The highlight overlay is scaled by its dotScales entry, so a scale of 0 hides it and the
      // target dot grows to 1.1.
      gl.glScalef(dotScales[i], dotScales[i], 0.0F);

      gl.glTranslatef(-selectedDot.getHeight() / 2.0F, -selectedDot.getWidth() / 2.0F, 0.0F);

      selectedDot.draw(gl);
      gl.glPopMatrix();
      gl.glTranslatef(ScreenScales.scaleX(50.0F), 0.0F, 0.0F);
    }
    gl.glPopMatrix();

    backButton.draw(gl);
    characterButton.draw(gl);

    popup.draw(gl);

    if (helpPanel.isVisible()) {
      helpPanel.draw(gl);
    }
  }

  public void resetState(boolean freshStart) {
    scrollX = 0.0F;
    touchStartX = 0.0F;
    scrollSnapshot = 0.0F;
    dragDelta = 0.0F;
    idleTime = 0;
    // The stage index is unlockedLevel / 15 + 1, e.g. 20 gives 2 and 0 gives 1. A value of 60
    // would give 5, past the five stages, so it and a fresh start use stage 0.
    if ((freshStart) || (GameState.unlockedLevel == 60))
      setSelected(0);
    else {
      setSelected(GameState.unlockedLevel / 15 + 1);
    }
    // fade at 1 means no crossfade, and equal scroll and target positions mean update has nothing
    // to animate.
    fade = 1.0F;

    targetIndex = selectedIndex;
    scrollX = (selectedIndex * ScreenScales.scaleX(800.0F));
    targetScrollX = scrollX;

    refreshStages();

    popup.setVisible(false);

    // soundOn works here as a one-shot flag: it is cleared, 1 is stored under "G" and the
    // character popup opens.
    if (GameState.soundOn) {
      GameState.soundOn = false;
      PrefsStore.putInt("G", 1);
      popup.setVisible(true);
    }
  }

  public void refreshStages() {
    for (int i = 0; i <= 4; i++) {
      stageViews[i].refresh();
    }

    ActivityHolder.postMessage(0, 0);
  }

  public void update() {
    // The character button shows pressed whenever stateSlot is non-zero.
    if (GameState.stateSlot == 0)
      characterButton.release();
    else {
      characterButton.press();
    }

    // Frame deltas accumulate, truncated to int, from the last resetState.
    idleTime = (int)(idleTime + GameCore.getFrameDelta());
    // When unlockedLevel is a positive multiple of 15, medal idx + 5 unlocks once idleTime passes
    // 200; e.g. level 30 gives idx 1 and medal 6.
    if ((GameState.unlockedLevel % 15 == 0) && (GameState.unlockedLevel > 0)) {
      int idx = GameState.unlockedLevel / 15 - 1;
      if (idleTime > 200) {
        MedalPopup.unlock(idx + 5);
      }
    }

    for (int i = 0; i <= 4; i++) {
      stageViews[i].updateBadge();
    }

    for (int i = 0; i < cloudPoints.length; i++) {
      // Clouds drift left, and one that passes −480 wraps around to 1200.
      cloudPoints[i].x -= GameCore.getFrameDelta() / 100.0F;
      if (cloudPoints[i].x < -480.0F) {
        cloudPoints[i].x = 1200.0F;
      }
    }

    // ease the scroll position towards the target stage
    if ((targetScrollX != scrollX) && (dragDelta == 0.0F)) {
      // Each step covers a fifth of the remaining distance but at least 5, and a gap under 5 snaps
      // shut, so motion slows near the target. Example: from 0 toward 800 the steps are 160, 128,
      // 102.4 and so on.
      float dt = Math.abs(targetScrollX - scrollX) / 5.0F;
      if (dt < 5.0F)
        dt = 5.0F;
      scrollX += (targetScrollX < scrollX ? -dt : dt);
      if ((int) Math.abs(targetScrollX - scrollX) < 5) {
        scrollX = targetScrollX;
      }
    }

    if (fade < 1.0F) {
      // Fade reaches 1 once the frame deltas add up to 300, and only then does selectedIndex catch
      // up.
      fade += GameCore.getFrameDelta() / 300.0F;
      if (fade >= 1.0F) {
        selectedIndex = targetIndex;
      }
    }

    for (int j = 0; j < dotScales.length; j++) {
      if (j == targetIndex) {
        // The target dot grows by delta/200 up to 1.1 while the others shrink to 0, so the
        // highlight moves across during a swipe.
        dotScales[j] += GameCore.getFrameDelta() / 200.0F;
        if (dotScales[j] > 1.1F)
          dotScales[j] = 1.1F;
      } else {
        dotScales[j] -= GameCore.getFrameDelta() / 200.0F;
        if (dotScales[j] < 0.0F)
          dotScales[j] = 0.0F;
      }
    }
  }

  public void showHelp() {
    helpPanel.setVisible(true);
  }

  public void requestUnlock() {
    // Starts a purchase with item code "012"; StageUnlockListener applies the result to this
    // screen.
    BillingManager.pay(CrazyStartActivity.instance, new StageUnlockListener(this), "012");
  }
}
