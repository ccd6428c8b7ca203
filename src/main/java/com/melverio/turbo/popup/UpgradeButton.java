/*
 * Draws one upgrade tile and keeps its lock, level and highlight state. The constructor picks the
 * icon by type and the frame sprites by the small flag. It also fixes a hit box from the frame
 * size around the scaled centre. draw renders the frame, then the icon scaled about the centre and
 * tinted black when locked, then a level badge. highlight enlarges both the frame and the icon by
 * 1.2. UpgradeScreen and UpgradeCard set the level and lock, and call highlight, unhighlight and
 * contains.
 */
package com.melverio.turbo.popup;

import android.graphics.RectF;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.ui.TextLabel;
import com.melverio.util.Alignment;
import com.melverio.turbo.GameState;
import com.melverio.turbo.config.AchievementInfo;
import com.melverio.turbo.sprites.TileSprites;

import javax.microedition.khronos.opengles.GL10;

import static com.melverio.scale.ScreenScales.scaleX;
import static com.melverio.scale.ScreenScales.scaleY;
import static com.melverio.scale.ScreenScales.uniformScale;

public class UpgradeButton {
  private QuadFrame mainIcon;
  private QuadFrame altIcon;
  private QuadFrame lockedFrame;
  private QuadFrame frame;
  private QuadFrame badge;
  private QuadFrame smallFrame;
  private TextLabel levelText;

  private RectF bounds;
  private int level;
  private int typeId;
  private float centerX;
  private float centerY;
  private boolean locked;
  private boolean highlighted;
  /**
   * The icon scale is 0.6 for ordinary buttons and 0.9 for special ones, and highlighting
   * multiplies it by 1.2.
   */
  private float scale;
  private boolean special;
  private boolean small;

  public UpgradeButton(int type, float x, float y) {
    this(type, x, y, false);
  }

  /**
   * Delegates with level 0 and with special set to false.
   */
  public UpgradeButton(int type, float x, float y, boolean small) {
    this(type, 0, x, y, small, false);
  }

  public UpgradeButton(int type, int level, float x, float y, boolean small, boolean special) {
    this.special = special;
    this.small = small;
    if (this.small) {
      scale = .6f;
    } else {
      scale = .6f;
    }

    if (this.special) {
      scale = 0.9f;
    }

    this.centerX = x;
    this.centerY = y;
    this.typeId = type;

    if (special) {
      // mainIcon = special icon.
      mainIcon = AchievementInfo.getIcon(type, level);
    } else {
      this.mainIcon = TileSprites.tileSprites[type];
      // Types 14 to 20 also get an alternate icon seven slots further on: type 14 uses
      // tileSprites[21] and type 20 uses tileSprites[27]. draw shows the alternate only while
      // GameState.stateSlot is 1.
      switch (this.typeId) {
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
          this.altIcon = TileSprites.tileSprites[this.typeId + 7];
          break;
        default:
          this.altIcon = null;
      }
    }

    // lockedFrame is drawn while locked and frame otherwise.
    if (this.small) {
      this.frame = TileSprites.dialogClose;
      lockedFrame = TileSprites.dialogSprite;
      smallFrame = TileSprites.dialogOk;
    } else {
      this.frame = TileSprites.crossSprite;
      lockedFrame = TileSprites.tickSprite;
      smallFrame = TileSprites.starSprite;
    }

    badge = TileSprites.infoSprite;
    bounds = new RectF();
    // The box is computed once, here, and centred on the scaled position.
    bounds.left = scaleX(centerX) - frame.getHeight() / 2f;
    bounds.right = scaleX(centerX) + frame.getHeight() / 2f;
    bounds.top = scaleY(centerY) - frame.getWidth() / 2f;
    bounds.bottom = scaleY(centerY) + frame.getWidth() / 2f;

    levelText =
        new TextLabel(30, 25, ScaleMode.KeepRatio).setTypeface(null).setTextSize(18).setAlign(Alignment.CENTER);

    // Starts unlocked. Callers set the locking state through setLocked.
    locked = false;
  }

  public int getLevel() {
    return level;
  }

  /**
   * The badge shows this value only when it is above 0 and the button is not locked.
   */
  public UpgradeButton setLevel(int level) {
    this.level = level;
    levelText.clearLines();
    levelText.setText(level + "");
    return this;
  }

  public UpgradeButton setLocked(boolean locked) {
    this.locked = locked;
    return this;
  }

  public void draw(GL10 gl) {
    // Draw the button frame with highlight effect
    gl.glPushMatrix();
    if (highlighted) {
      // This shifts back by a tenth of the frame extent so the 1.2 scale grows evenly. An edge
      // starting at left - 0.1h and spanning 1.2h ends at left + 1.1h, which centres the enlarged
      // frame on the normal one.
      gl.glTranslatef(
          bounds.left - frame.getHeight() * 0.1f,
          bounds.top - frame.getWidth() * 0.1f,
          0);
      gl.glScalef(1.2f, 1.2f, 0);
    } else {
      gl.glTranslatef(bounds.left, bounds.top, 0);
      gl.glScalef(1, 1, 0);
    }

    if (locked) {
      lockedFrame.draw(gl);
    } else {
      frame.draw(gl);
    }

    if (highlighted) {
      gl.glPushMatrix();
      gl.glTranslatef(4, 4, 0);
      gl.glScalef(scale * 1.2f, scale * 1.2f, 0);
      gl.glPopMatrix();
    }
    gl.glPopMatrix();

    // Draw the icon
    gl.glPushMatrix();
    // The steps are translate to the centre, scale, then offset by half the icon size. Because the
    // offset comes after the scale, it shrinks with the icon, so the icon stays centred at any
    // scale.
    gl.glTranslatef(scaleX(centerX), scaleY(centerY), 0);
    if (!highlighted) {
      gl.glScalef(scale, scale, 0);
    } else {
      gl.glScalef(scale * 1.2f, scale * 1.2f, 0);
    }
    gl.glTranslatef(-mainIcon.getHeight() / 2f, -mainIcon.getWidth() / 2f, 0);

    if (locked) {
      // Locked buttons draw their icon tinted black. The colour is reset to white afterwards so
      // later draws are unaffected.
      gl.glColor4f(0f, 0f, 0f, 1f);
    }

    if (this.altIcon != null && GameState.stateSlot == 1) {
      altIcon.draw(gl);
    } else {
      mainIcon.draw(gl);
    }

    gl.glColor4f(1f, 1f, 1f, 1f);

    gl.glPopMatrix();

    // Draw level indicator badge
    if (level > 0 && !locked) {
      gl.glPushMatrix();
      // The badge sits 35 design units right of and below the centre, drawn at 0.9 scale. The
      // level text is then moved left by its width divided by 1.8, and down 7 units.
      gl.glTranslatef(scaleX(centerX + 35), scaleY(centerY - 35), 0);
      gl.glPushMatrix();
      gl.glScalef(.9f, .9f, 0);
      gl.glTranslatef(-badge.getHeight() / 2f, -badge.getWidth() / 2f, 0);
      badge.draw(gl);
      gl.glPopMatrix();
      gl.glTranslatef(-levelText.getWidth() / 1.8f, -uniformScale(7), 0);
      levelText.draw(gl);
      gl.glPopMatrix();
    }
  }

  public boolean contains(float x, float y) {
    return bounds.contains(x, y);
  }

  public int getTypeId() {
    return typeId;
  }

  public boolean isLocked() {
    return locked;
  }

  public void highlight() {
    highlighted = true;
  }

  public void unhighlight() {
    highlighted = false;
  }
}
