/*
 * Renders one purchasable shop tile and tracks whether it is pressed. The tile takes its
 * background and icon from ShopScreen's static sprite fields, chosen by its index, so ShopScreen
 * must assign those fields before the constructor runs. The setters fill the reward, price and
 * bonus labels. draw lays the background, icon, labels and an optional tilted bonus badge inside
 * one matrix push. ShopScreen calls press, contains and release during touch handling, and
 * PurchaseCallback reads getReward and getRewardType after a payment.
 */
package com.melverio.turbo.popup;

import android.graphics.Color;
import android.graphics.RectF;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.ui.TextLabel;
import com.melverio.util.Alignment;

import javax.microedition.khronos.opengles.GL10;

import static com.melverio.scale.ScreenScales.scaleX;
import static com.melverio.scale.ScreenScales.scaleY;
import static com.melverio.scale.ScreenScales.uniformScale;

public class ItemButton {
  private int index;
  private int gridX;
  private int gridY;
  private int reward;
  private QuadFrame background;
  private QuadFrame itemIcon;
  private TextLabel rewardText;
  private TextLabel priceText;
  private TextLabel bonusText;

  private RectF bounds;

  private boolean pressed;
  private int rewardType;
  private TextLabel bonusSymbol;

  final ShopScreen owner;
  private float priceValue;
  private int bonusPercent;

  public ItemButton(ShopScreen shop, int num, int x, int y) {
    this.owner = shop;
    this.rewardText =
        new TextLabel(110, 50, ScaleMode.KeepRatio)
            .setTypeface(null)
            .setTextSize(25)
            .setTextColor(0xFF1A3F5A)
            .setLineSpacing(-3);
    this.bonusText =
        new TextLabel(110, 50, ScaleMode.KeepRatio)
            .setTypeface(null)
            .setTextSize(20)
            .setTextColor(Color.rgb(160, 0, 0))
            .setLineSpacing(-2);
    this.bonusSymbol = new TextLabel(57, 38, ScaleMode.KeepRatio).setTypeface(null);
    this.priceText =
        new TextLabel(85, 25, ScaleMode.KeepRatio)
            .setTypeface(null)
            .setTextSize(20)
            .setAlign(Alignment.Right);
    this.index = num;
    // Indices 0 to 2 get titleBar as their background and higher indices get footerBar. The index
    // also selects the entry in itemSprites, so it must be below that array's length.
    this.background = this.index < 3 ? ShopScreen.titleBar : ShopScreen.footerBar;
    this.itemIcon = ShopScreen.itemSprites[this.index];
    this.gridX = x;
    this.gridY = y;

    this.bounds =
        new RectF(
            scaleX(x) - ShopScreen.titleBar.getHeight() / 2f,
            scaleY(y) - ShopScreen.titleBar.getWidth() / 2f,
            scaleX(x) + ShopScreen.titleBar.getHeight() / 2f,
            scaleY(y) + ShopScreen.titleBar.getWidth() / 2f);
  }

  public ItemButton setPrice(String price) {
    priceValue = Float.parseFloat(price);
    priceText.clearLines();
    priceText.setText(price + "元");
    return this;
  }

  public void setBonus(int bonus) {
    bonusPercent = bonus;
    if (bonus > 0) {
      bonusText.clearLines();
      // This uses integer arithmetic on the current reward, so setReward must be called first. For
      // example, reward 6000 with bonus 10 gives 6000*10/100 = 600, shown as "+ 600". The multiply
      // comes before the divide, so small percentages are not truncated to zero.
      bonusText.setText("+ " + (reward * bonus / 100));
      bonusSymbol.clearLines();
      bonusSymbol.setTextColor(Color.rgb(160, 0, 0)).setTextSize(19)
          .setLineSpacing(-3)
          .setAlign(Alignment.CENTER)
          .setBold(true)
          .setText(String.valueOf(bonus) + "%\n");
      // Both setText calls follow a single clearLines, with the text size changed between them, so
      // the percentage line is set at size 19 and the following line at size 14.
      bonusSymbol.setTextSize(14).setText("额外");
    }
  }

  public void draw(GL10 gl) {
    gl.glPushMatrix();
    gl.glTranslatef(
        scaleX(gridX) - ShopScreen.titleBar.getHeight() / 2f,
        scaleY(gridY) - ShopScreen.titleBar.getWidth() / 2f,
        0);
    // Half alpha while pressed dims the background and the icon. The colour is reset to opaque
    // before the labels, so the text is never dimmed.
    if (pressed) {
      gl.glColor4f(1, 1, 1, 0.5f);
    }
    background.draw(gl);

    gl.glPushMatrix();
    gl.glTranslatef(uniformScale(61) - itemIcon.getHeight() / 2f, uniformScale(63) - itemIcon.getWidth() / 2f, 0);
    itemIcon.draw(gl);
    gl.glPopMatrix();

    gl.glColor4f(1, 1, 1, 1);
    gl.glPushMatrix();
    gl.glTranslatef(uniformScale(115), uniformScale(63), 0);
    rewardText.draw(gl);
    gl.glPopMatrix();

    gl.glPushMatrix();
    gl.glTranslatef(uniformScale(115 + 10), uniformScale(63 - 21), 0);
    priceText.draw(gl);
    gl.glPopMatrix();

    // The badge appears only for a positive bonus. ShopScreen.update sets every bonus to 0, so
    // after an update the badge stays hidden.
    if (bonusPercent > 0) {
      gl.glPushMatrix();
      gl.glTranslatef(uniformScale(115), uniformScale(63 - 23), 0);
      bonusText.draw(gl);
      gl.glPopMatrix();

      gl.glPushMatrix();

      // This anchors the badge 10 units in from the tile's left edge and 10 units down from its
      // top, then rotates 10 degrees about that point. The panel and the label therefore tilt
      // together.
      gl.glTranslatef(uniformScale(10), background.getWidth() - uniformScale(10), 0);
      // 弄個角度...
      gl.glRotatef(10, 0, 0, 1);
      gl.glPushMatrix();
      gl.glTranslatef(
          -ShopScreen.panelBar.getHeight() / 2f, -ShopScreen.panelBar.getWidth() / 2f, 0);
      ShopScreen.panelBar.draw(gl);
      gl.glPopMatrix();

      gl.glTranslatef(-bonusSymbol.getWidth() / 2f, -bonusSymbol.getHeight() / 2f, 0);
      bonusSymbol.draw(gl);

      gl.glPopMatrix();
    }
    gl.glPopMatrix();
  }

  public boolean isPressed() {
    return pressed;
  }

  public boolean contains(float x, float y) {
    return this.bounds.contains(x, y);
  }

  public ItemButton setReward(int reward) {
    this.reward = reward;
    rewardText.clearLines();
    rewardText.setText(reward + "");
    return this;
  }

  public void press() {
    this.pressed = true;
  }

  public ItemButton setRewardType(int type) {
    this.rewardType = type;
    return this;
  }

  public void release() {
    this.pressed = false;
  }

  public int getReward() {
    return reward;
  }

  public int getRewardType() {
    return rewardType;
  }
}
