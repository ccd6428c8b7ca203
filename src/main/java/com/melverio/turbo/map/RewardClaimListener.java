/*
 * Applies a RewardDialog payment result. On success it adds each {kind, amount} row to GameState
 * and stores it, then closes the dialog into step 2 with the reward list shown. On failure it does
 * nothing.
 */
package com.melverio.turbo.map;

import com.melverio.billing.PayResultHandler;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PrefsStore;

class RewardClaimListener implements PayResultHandler {

  final RewardDialog dialog;

  RewardClaimListener(RewardDialog rewardDialog) {
    dialog = rewardDialog;
  }

  @Override
  public void onPayResult(String uuid, boolean success) {
    if (success) {

      int i = 0;
      for (int e = dialog.rewards.length; i < e; i++) {
        switch (dialog.rewards[i][0]) {
        case 1:
          GameState.coins += dialog.rewards[i][1];
          PrefsStore.putInt("C", GameState.coins);
          break;
        case 2:
          GameState.stars += dialog.rewards[i][1];
          PrefsStore.putInt("D", GameState.stars);
          break;
        case 3:
          // Kind 3 sets the score instead of adding to it, and kind 4 is a percentage, so 140
          // becomes a volume of 1.4.
          GameState.score = dialog.rewards[i][1];
          PrefsStore.putInt("UC", dialog.rewards[i][1]);
          break;
        case 4:
          GameState.volume = (dialog.rewards[i][1] / 100.0F);
          PrefsStore.putInt("BSS", dialog.rewards[i][1]);
          break;
        }

      }

      dialog.step = 2;
      dialog.rewarded = true;
      dialog.rewardList.setVisible(true);
      dialog.rewardList.fadeTimer = 1.0F;
      dialog.visible = false;
      dialog.setVisible(false);
      // Passing true tells the MenuScreen handler that the reward was claimed.
      dialog.updateProgress(true);
    }
  }
}
