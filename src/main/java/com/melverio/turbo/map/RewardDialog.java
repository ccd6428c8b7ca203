/*
 * Shows one of four reward offers: a dimmed overlay, a panel that slides up from the bottom, a
 * claim button and an OK button. The constructor builds the {kind, amount} reward table and the
 * textures from the type. Claiming credits type 1 at once and sends the other types through
 * BillingManager, where RewardClaimListener credits them on success. Either path sets step 2 and
 * shows the GiftPopup list. While the dialog is visible it consumes every touch, after first
 * offering it to the reward list.
 */
package com.melverio.turbo.map;

import com.melverio.billing.BillingManager;
import com.melverio.billing.PayResultHandler;
import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.Button;
import com.melverio.ui.TextLabel;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.CrazyStartActivity;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PrefsStore;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.scene.MenuScreen;

import javax.microedition.khronos.opengles.GL10;

public class RewardDialog implements PayResultHandler {
  /**
   * Gates drawing and touch handling of the panel.
   */
  boolean visible;
  /**
   * Once true, the reward list is drawn and gets touches even after the panel hides.
   */
  boolean rewarded;
  GiftPopup rewardList;
  private TextLabel overlay;
  private QuadFrame background;
  private QuadFrame panelFrame;
  private Button claimButton;
  private Button okButton;
  private boolean finished;
  private float panelY;
  private int rewardType;
  /**
   * 1 slides the panel in, 2 slides it out.
   */
  int step;
  /**
   * Rows of {kind, amount}: kind 1 adds coins, 2 adds stars, 3 sets the score, 4 sets volume as a
   * percentage.
   */
  int[][] rewards;
  private MenuScreen progress;

  public RewardDialog(TurboResources res, MenuScreen progress, int rewardIndex) {
    visible = false;
    rewarded = false;
    step = 1;
    this.progress = progress;
    background = new QuadFrame(res, 529, ScaleMode.KeepRatio);
    overlay = new TextLabel(800, 480).setBackgroundColor(-1);
    okButton = new Button(res, 530, 530, ScaleMode.KeepRatio, 562.0F, 350.0F);

    rewardType = rewardIndex;
    // Panel centre starts at 480, the bottom edge, and slides up to 240, the screen centre.
    panelY = 480.0F;
    finished = false;

    int panelTexture = 0;
    int buttonTexture = 0;

    // each reward row is {kind, amount}
    switch (rewardType) {
    // Only types 1 to 4 fill the reward table and pick textures.
    case 1: {
        rewards = new int[2][2];
        rewards[0][0] = 1;
        rewards[0][1] = 200;
        rewards[1][0] = 2;
        rewards[1][1] = 1;
        buttonTexture = 540;
        panelTexture = 522;
        break;
      }
    case 2: {
        rewards = new int[3][2];
        rewards[0][0] = 1;
        rewards[0][1] = 45000;
        rewards[1][0] = 2;
        rewards[1][1] = 100;
        rewards[2][0] = 4;
        rewards[2][1] = 140;
        buttonTexture = 535;
        panelTexture = 521;
        break;
      }
    case 4: {
        rewards = new int[2][2];
        rewards[0][0] = 1;
        rewards[0][1] = 666;
        rewards[1][0] = 2;
        rewards[1][1] = 3;
        buttonTexture = 549;
        panelTexture = 548;
        break;
      }
    case 3: {
        rewards = new int[3][2];
        rewards[0][0] = 1;
        rewards[0][1] = 25000;
        rewards[1][0] = 2;
        rewards[1][1] = 100;
        rewards[2][0] = 3;
        rewards[2][1] = 4;
        buttonTexture = 534;
        panelTexture = 523;
      }
    }

    panelFrame = new QuadFrame(res, panelTexture, ScaleMode.KeepRatio);
    rewardList = new GiftPopup(res, this, rewards, rewardType);
    claimButton = new Button(res, buttonTexture, buttonTexture, ScaleMode.KeepRatio, 322.0F, 120.0F);
  }

  private void applyRewards() {
    String itemCode = "000";
    // Type 1 is credited on the spot with no payment: 200 coins and 1 star.
    if (rewardType == 1) {
      int i = 0;
      for (int e = rewards.length; i < e; i++) {
        switch (rewards[i][0]) {
        case 1:
          GameState.coins += rewards[i][1];
          PrefsStore.putInt("C", GameState.coins);
          break;
        case 2:
          GameState.stars += rewards[i][1];
          PrefsStore.putInt("D", GameState.stars);
          break;
        case 3:
          GameState.score = rewards[i][1];
          PrefsStore.putInt("UC", rewards[i][1]);
          break;
        case 4:
          GameState.volume = (rewards[i][1] / 100.0F);
          PrefsStore.putInt("BSS", rewards[i][1]);
          break;
        }

      }

      // This matches RewardClaimListener's end state: step 2, the list shown with its fadeTimer at
      // 1, and the panel hidden.
      step = 2;
      rewarded = true;
      rewardList.setVisible(true);
      rewardList.fadeTimer = 1.0F;
      visible = false;
    } else {

      // Each paid type maps to its own item code. The result goes to a new RewardClaimListener,
      // not to this class's onPayResult.
      switch (rewardType) {
      case 1:
        itemCode = "23432429";
        break;
      case 2:
        itemCode = "011";
        break;
      case 3:
        itemCode = "010";
        break;
      case 4:
        itemCode = "001";
      }

      BillingManager.pay(CrazyStartActivity.instance, new RewardClaimListener(this), itemCode);
    }
  }

  @Override
  public void onPayResult(String uuid, boolean success) {
  }

  public void draw(GL10 gl) {
    if (visible) {
      // A 60% black overlay dims everything behind the panel.
      gl.glColor4f(0.0F, 0.0F, 0.0F, 0.6F);
      overlay.draw(gl);
      gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

      gl.glPushMatrix();
      // The slide only animates while the MenuScreen accepts input; otherwise the panel stays
      // centred at 240.
      if (progress.inputEnabled)
      {
        // slide the panel in on step 1 and out on step 2
        if (step == 1) {
          // At 20 per frame, the move between 480 and 240 takes 12 frames; finished is set on
          // arrival.
          if (panelY > 240.0F) {
            panelY -= 20.0F;
            if (panelY <= 240.0F) {
              panelY = 240.0F;
              finished = true;
            }
          }
        } else { 
          // On step 2 the panel hides itself once it reaches the bottom.
          if (step == 2) {
            if (panelY <= 480.0F) {
              panelY += 20.0F;
              if (panelY >= 480.0F) {
                panelY = 480.0F;
                setVisible(false);
              }
            }
          }
        } } else { panelY = 240.0F; }

      gl.glTranslatef(ScreenScales.scaleX(400.0F), ScreenScales.scaleY(panelY), 0.0F);
      gl.glPushMatrix();
      gl.glTranslatef(-background.getHeight() / 2.0F, -background.getWidth() / 2.0F, 0.0F);
      background.draw(gl);
      gl.glPopMatrix();

      gl.glPushMatrix();
      gl.glTranslatef(-panelFrame.getHeight() / 2.0F, -panelFrame.getWidth() / 2.0F, 0.0F);
      panelFrame.draw(gl);
      gl.glPopMatrix();
      gl.glPopMatrix();

      gl.glPushMatrix();
      // Buttons are placed for a centred panel, so they are offset by panelY − 240 to move with
      // it.
      gl.glTranslatef(0.0F, panelY - 240.0F, 0.0F);
      claimButton.draw(gl);
      okButton.draw(gl);
      gl.glPopMatrix();
    }

    if (rewarded)
      rewardList.draw(gl);
  }

  public void setVisible(boolean setVisible)
  {
    visible = setVisible;
  }

  public boolean onTouch(TouchInput input) {
    if ((rewarded) && (rewardList.onTouch(input)))
      return true;
    // A hidden dialog lets touches through, while a visible one consumes all of them, even outside
    // its buttons.
    if (!visible) {
      return false;
    }
    switch (input.getActionMasked()) {
    case 0: { // touch down
        if (claimButton.hitTest(input.getX(0), input.getY(0))) {
          claimButton.press();
        } else {
          if (okButton.hitTest(input.getX(0), input.getY(0)))
            okButton.press();
        }
        break;
      }
    case 1: { // touch up
        // Claim fires on release over the button whether or not the touch began there. OK closes
        // without claiming and reports false.
        if (claimButton.hitTest(input.getX(0), input.getY(0)))
          applyRewards();
        else if (okButton.hitTest(input.getX(0), input.getY(0))) {
          setVisible(false);
          updateProgress(false);
        }
        claimButton.release();
        okButton.release();
      }
    default:
      break;
    }
    return true;
  }

  /**
   * Routes to the MenuScreen handler for this type: true after a successful claim, false when
   * closed with OK.
   */
  public void updateProgress(boolean params) {
    switch (rewardType) {
    case 1:
      progress.handleFirstPresent(params);
      break;
    case 2:
      progress.handleSecondPresent(params);
      break;
    case 3:
      progress.handleThirdPresent(params);
      break;
    case 4:
      progress.handleFourthPresent(params);
    }
  }
}
