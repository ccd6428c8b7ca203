/*
 * Shows six purchasable tiles and starts a payment when one is tapped. A touch-down presses the
 * first tile under the pointer. On touch-up, a pressed tile still under the pointer stores its
 * index in the static selectedIndex, is mapped to a product id, and triggers BillingManager.pay
 * with a PurchaseCallback, which later credits that tile's reward. update clears every bonus, and
 * draw draws the panel and then each tile.
 */
package com.melverio.turbo.popup;

import com.melverio.billing.BillingManager;
import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.CrazyStartActivity;
import com.melverio.turbo.TurboResources;

import javax.microedition.khronos.opengles.GL10;

public class ShopScreen extends Panel {

    private static final int[] upgradeLimits = {2, 10, 20, 2, 5, 15};
    private static final int[] prices = {6000, 25000, 150000, 20, 100, 600};

    private static final String[] windItemNames = {"旋风1", "旋风2", "旋风3", "旋风4", "旋风5", "旋风6"};
    private static final String[] newWindItemNames = {"新旋风", "新旋风2", "新旋风3", "新旋风4", "新旋风5", "新旋风6"};

    static QuadFrame titleBar;
    static QuadFrame[] itemSprites;
    static QuadFrame panelBar;
    static QuadFrame footerBar;
    public static int selectedIndex = 0;

    ItemButton[] itemButtons;

    private String[] currentNames;

    public ShopScreen(TurboResources res) {
        super(res);
        // These assignments must come before the itemButtons array below, because ItemButton's
        // constructor reads titleBar, footerBar and itemSprites.
        titleBar = new QuadFrame(res, 316, ScaleMode.KeepRatio);
        footerBar = new QuadFrame(res, 322, ScaleMode.KeepRatio);
        panelBar = new QuadFrame(res, 317, ScaleMode.KeepRatio);
        itemSprites = new QuadFrame[]{
            new QuadFrame(res, 313, ScaleMode.KeepRatio),
            new QuadFrame(res, 314, ScaleMode.KeepRatio),
            new QuadFrame(res, 315, ScaleMode.KeepRatio),
            new QuadFrame(res, 319, ScaleMode.KeepRatio), new QuadFrame(res, 320, ScaleMode.KeepRatio),
            new QuadFrame(res, 321, ScaleMode.KeepRatio)
        };

        // The top row (y 290, indices 0-2) has reward type 1, which adds to GameState.coins.
        // The bottom row (y 120, indices 3-5) has type 2, which adds to stars. Each index also
        // picks the tile's sprite and background.
        itemButtons = new ItemButton[]{
            new ItemButton(this, 0, 145, 290)
            .setPrice("4")
            .setReward(6000)
            .setRewardType(1),
            new ItemButton(this, 1, 395, 290)
            .setPrice("10")
            .setReward(25000)
            .setRewardType(1),
            new ItemButton(this, 2, 645, 290)
            .setPrice("30")
            .setReward(150000)
            .setRewardType(1),
            new ItemButton(this, 3, 145, 120)
            .setPrice("4")
            .setReward(20)
            .setRewardType(2),
            new ItemButton(this, 4, 395, 120)
            .setPrice("10")
            .setReward(100)
            .setRewardType(2),
            new ItemButton(this, 5, 645, 120)
            .setPrice("30")
            .setReward(600)
            .setRewardType(2)
        };
    }

    @Override
    public void update() {
        currentNames = windItemNames;
        for (int i = 0; i < itemButtons.length; i++) {
            itemButtons[i].setBonus(0);
        }
    }

    @Override
    public void draw(GL10 gl) {
        super.draw(gl);
        for (int i = 0; i < itemButtons.length; i++) {
            itemButtons[i].draw(gl);
        }
    }

    @Override
    public boolean onTouch(TouchInput touchStates) {
        switch (touchStates.getActionMasked()) {
            // Action 0 is MotionEvent.ACTION_DOWN. The break stops at the first tile hit, so two
            // overlapping tiles cannot both be pressed.
            case 0:
                for (int i = 0; i < itemButtons.length; i++) {
                    if (itemButtons[i].contains(touchStates.getX(0), touchStates.getY(0))) {
                        itemButtons[i].press();
                        break;
                    }

                }

                break;
            // Action 1 is ACTION_UP. A purchase starts only if the tile was pressed on down and
            // the pointer is still inside it on up, so sliding off the tile cancels the tap.
            case 1:

                for (int i = 0; i < itemButtons.length; i++) {
                    if (itemButtons[i].isPressed()
                            && (itemButtons[i].contains(touchStates.getX(0), touchStates.getY(0)))) {

                        // This is set before pay because PurchaseCallback reads this static field
                        // to find which tile's reward to credit.
                        selectedIndex = i;

                        String productId = "000";
                        switch (i) {
                            case 0:
                                productId = "002";
                                break;
                            case 1:
                               productId = "003";
                                break;
                            case 2:
                                productId = "004";
                                break;
                            case 3:
                                productId = "005";
                                break;
                            case 4:
                                productId = "006";
                                break;
                            case 5:
                               productId = "007";
                                break;
                            default:
                                break;
                        }
                        BillingManager.pay(CrazyStartActivity.instance, new PurchaseCallback(this), productId);
                    }
                    // Every tile is released on each up, hit or not, so no press carries over into
                    // the next gesture.
                    itemButtons[i].release();
                }
                break;
            default:
                break;
        }
        // Returns false whether the action was handled or ignored.
        return false;
    }

    @Override
    public void tick() {
    }

}
