/*
 * Grants 100000 coins when a bonus purchase succeeds, and saves the new total under key "C" so it
 * persists. A failed payment leaves the coins untouched.
 */
package com.melverio.turbo.popup;

import com.melverio.billing.PayResultHandler;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PrefsStore;

class ScoreBonusListener implements PayResultHandler{

    final BonusDialog dialog;

    ScoreBonusListener(BonusDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onPayResult(String productId, boolean success) {
        if(success){
            GameState.coins += 100000;
            PrefsStore.putInt("C", GameState.coins);
        }
    }
}
