/*
 * Credits a finished shop purchase to the player's saved totals. On success it stores "N" as 1. It
 * then adds the reward of the tile at ShopScreen.selectedIndex to coins for reward type 1, or to
 * stars for type 2, and saves the new total. A failed payment changes nothing.
 */
package com.melverio.turbo.popup;

import com.melverio.billing.PayResultHandler;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PrefsStore;

class PurchaseCallback implements PayResultHandler {

  final ShopScreen shop;

  PurchaseCallback(ShopScreen shop) {
    this.shop = shop;
  }

  @Override
  public void onPayResult(String productId, boolean success) {
    if (success) {
      PrefsStore.putInt("N", 1);
      if (shop.itemButtons[ShopScreen.selectedIndex].getRewardType() == 1) {
        GameState.coins += shop.itemButtons[ShopScreen.selectedIndex].getReward();
        PrefsStore.putInt("C", GameState.coins);
      } else if (shop.itemButtons[ShopScreen.selectedIndex].getRewardType() == 2) {
        GameState.stars += shop.itemButtons[ShopScreen.selectedIndex].getReward();
        PrefsStore.putInt("D", GameState.stars);
      }
    }

  }
}
