/*
 * Applies a stage-unlock payment result to the map. Success sets unlockedLevel from the target
 * stage, stores it under the state-slot key and clears that stage's canUnlock. Either outcome
 * hides the help panel.
 */
package com.melverio.turbo.map;

import com.melverio.billing.PayResultHandler;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PrefsStore;

class StageUnlockListener implements PayResultHandler {

  final MapScreen screen;

  StageUnlockListener(MapScreen mapScreen) {
    screen = mapScreen;
  }

  @Override
  public void onPayResult(String uuid, boolean success) {
    if (success) {
      screen.helpPanel.setVisible(false);
      // Example: targetIndex 3 gives 30, which resetState maps back to stage 30 / 15 + 1 = 3.
      GameState.unlockedLevel = ((screen.targetIndex - 1) * 15);
      PrefsStore.putInt(GameState.stateSlot + "E", GameState.unlockedLevel);
      screen.stageViews[screen.targetIndex].canUnlock = false;
    } else {
      screen.helpPanel.setVisible(false);
    }
  }
}
