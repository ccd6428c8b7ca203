/*
 * Shows one achievement as a card with an icon, a title, a description, a reward and a progress
 * bar. loadTextures must run before any card is built, because the constructor creates the
 * progress bar from the stored resources. The frame, coin, lock and level textures are shared
 * static fields. The constructor fixes the text and the goal from the type and level. refresh
 * reads career progress and sets the lock state and status text, and it must run before draw
 * because it assigns coinIcon. draw places the card in a two-column grid by slot.
 */
package com.melverio.turbo.popup;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.app.sprite.ScaledSprite;
import com.melverio.scale.ScaleMode;
import com.melverio.ui.TextLabel;
import com.melverio.util.Alignment;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.config.AchievementInfo;
import com.melverio.turbo.config.Achievements;

import javax.microedition.khronos.opengles.GL10;

import static com.melverio.scale.ScreenScales.scaleX;
import static com.melverio.scale.ScreenScales.scaleY;
import static com.melverio.scale.ScreenScales.uniformScale;

public class UpgradeCard {
  private static QuadFrame cardFrame;

  private static TurboResources gameContext;
  private static QuadFrame coinSprite;
  private static QuadFrame levelIcon;
  private ScaledSprite progressBar;
  private int slot;
  private int itemType;
  private int maxLevel;
  private UpgradeButton levelButton;
  private TextLabel valueText;
  private TextLabel statusText;

  private int currentLevel;

  private TextLabel costText;
  private TextLabel titleText;
  private static QuadFrame lockIcon;
  private int level;
  private QuadFrame coinIcon;

  public UpgradeCard(int type, int level) {
    slot = 0;
    itemType = type;

    this.level = level;

    progressBar = new ScaledSprite(gameContext, 121, ScaleMode.KeepRatio);

    // This is built as a special button at (0, 0), so it gets the achievement icon at scale 0.9,
    // and draw positions it by translation.
    levelButton = new UpgradeButton(type, level, 0, 0, false, true);

    titleText =
        new TextLabel(280, 31, ScaleMode.KeepRatio).setTypeface(null).setTextSize(22).setLineSpacing(-3);

    valueText =
        new TextLabel(300, 25, ScaleMode.KeepRatio).setTypeface(null).setTextSize(18).setLineSpacing(-2);

    costText =
        new TextLabel(60, 25, ScaleMode.KeepRatio).setTypeface(null).setTextSize(18).setAlign(Alignment.CENTER).setLineSpacing(-4);
    statusText =
        new TextLabel(155, 23, ScaleMode.KeepRatio).setTypeface(null).setTextSize(14).setAlign(Alignment.CENTER);

    titleText.clearLines();
    titleText.setText(AchievementInfo.getTitle(type, level));

    valueText.clearLines();
    valueText.setText(AchievementInfo.getDescription(type, level));

    costText.clearLines();
    costText.setText(Achievements.getReward(type, level) + "");

    // The goal is the denominator of the progress bar in refresh and the completion threshold in
    // isMaxed.
    maxLevel = Achievements.getGoal(type, level);
  }

  public static void loadTextures(TurboResources game) {
    gameContext = game;

    cardFrame = new QuadFrame(game, 118, ScaleMode.KeepRatio);
    coinSprite = new QuadFrame(game, 383, ScaleMode.KeepRatio);
    lockIcon = new QuadFrame(game, 161, ScaleMode.KeepRatio);
    levelIcon = new QuadFrame(game, 122, ScaleMode.KeepRatio);
  }

  /**
   * Progress is read from GameState.careerProgress[itemType] and clamped to maxLevel, so the bar never
   * exceeds full. For example, 3 stars with goal 5 shows "3/5" at scale 0.6.
   */
  public UpgradeCard refresh(int slot) {
    this.slot = slot;
    currentLevel = GameState.careerProgress[itemType];

    if (currentLevel >= maxLevel) {
      levelButton.setLocked(false);
      statusText.clearLines();
      statusText.setText("Complete");
      currentLevel = maxLevel;
    } else {
      levelButton.setLocked(true);
      statusText.clearLines();
      statusText.setText(currentLevel + "/" + maxLevel);
    }

    // Applied after the maxed check, so slots 0 and 1 always end up unlocked.
    if (slot < 2) {
      levelButton.setLocked(false);
    }

    coinIcon = coinSprite;

    progressBar.setScale((1f * currentLevel) / maxLevel);
    return this;
  }

  /**
   * This uses currentLevel from the last refresh, which is 0 until refresh has been called.
   */
  public boolean isMaxed() {
    return (currentLevel >= maxLevel);
  }

  public void draw(GL10 gl) {
    gl.glPushMatrix();
    // The slot picks the grid cell: the column is slot % 2 with columns 375 units apart, and the
    // row is slot / 2 with rows stepping 95 units down from -95. For example, slot 3 lands at
    // (375, -190).
    gl.glTranslatef(scaleX((slot % 2) * 375), -scaleY((((slot / 2) + 1) * 95)), 0);

    gl.glPushMatrix();
    gl.glTranslatef(uniformScale(39), uniformScale(39), 0);
    levelButton.draw(gl);
    gl.glPopMatrix();

    gl.glPushMatrix();
    gl.glTranslatef(uniformScale(85), uniformScale(53), 0);

    titleText.draw(gl);

    gl.glTranslatef(0, -uniformScale(23), 0);
    valueText.draw(gl);

    // The cost row sits 30 units below the description. The coin is drawn left of the frame's
    // origin, and the cost text follows it.
    gl.glTranslatef(uniformScale(2), -uniformScale(30), 0);
    cardFrame.draw(gl);
    gl.glTranslatef(-coinSprite.getHeight() / 3f, -uniformScale(3), 0);
    coinIcon.draw(gl);
    gl.glTranslatef(coinSprite.getHeight() / 1.1f, uniformScale(3), 0);
    costText.draw(gl);
    gl.glPopMatrix();

    gl.glPushMatrix();
    // The progress column sits 190 units right of the card origin: the level icon, then the bar
    // scaled in refresh, then the status text.
    gl.glTranslatef(uniformScale(190), 0, 0);
    levelIcon.draw(gl);
    progressBar.draw(gl);

    statusText.draw(gl);
    gl.glPopMatrix();

    gl.glPopMatrix();
  }
}
