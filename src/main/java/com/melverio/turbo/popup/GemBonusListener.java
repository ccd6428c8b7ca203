/*
 * Grants 400 stars when a purchase started from the bonus dialog succeeds, and saves the new total
 * under key "D" so it persists. A failed payment changes nothing.
 */
package com.melverio.turbo.popup;

import com.melverio.billing.PayResultHandler;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PrefsStore;

class GemBonusListener implements PayResultHandler{

    final BonusDialog dialog;

    GemBonusListener(BonusDialog bonusDialog) {
        dialog = bonusDialog;
    }

    @Override
    public void onPayResult(String productId, boolean success) {
        if(success){
            GameState.stars += 400;
            PrefsStore.putInt("D", GameState.stars);
        }
    }
}
