/*
 * Shows a modal overlay for choosing one of two player characters and applies the choice to the
 * shared GameState.stateSlot. setVisible(true) copies the current slot into selection. draw
 * renders a dimmed backdrop, the panel, a close icon and a highlight over the chosen character.
 * onTouch turns a press and release on the same box into a call to confirmSelection. The hit boxes
 * are built once in the constructor around the scaled point (400, 240), the same centre draw
 * translates to.
 */
package com.melverio.turbo.map;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.TextLabel;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PrefsStore;
import com.melverio.turbo.SoundRes;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.sprites.PanelSprites;

import javax.microedition.khronos.opengles.GL10;

public class CharacterSelector {
	private QuadFrame panelSprite;
	private QuadFrame centerSprite;
	private TextLabel dimLayer;
	private QuadFrame closeSprite;
	private QuadFrame highlightSprite;

	private MapScreen listener;

	private boolean shown;
	private int selection;
	/**
	 * Holds the box hit by the last ACTION_DOWN, or null. An ACTION_UP confirms only when it lands
	 * on this same target, and every ACTION_UP clears it.
	 */
	private SelectTarget selected;

	private RectF boyBounds;
	private RectF girlBounds;
	private RectF closeBounds;

	public CharacterSelector(TurboResources mainResources, MapScreen listener) {

		// Make sure the MapScreen can be informed when we change player
		// characters
		this.listener = listener;

		// Load sprites
		panelSprite = new QuadFrame(mainResources, 201,
				ScaleMode.KeepRatio);
		centerSprite = new QuadFrame(mainResources, 50,
				ScaleMode.KeepRatio);
		dimLayer = PanelSprites.getScreen();

		closeSprite = new QuadFrame(mainResources, 204,
				ScaleMode.KeepRatio);

		highlightSprite = new QuadFrame(mainResources, 308,
				ScaleMode.KeepRatio);

		// Build bounds boxes
		boyBounds = new RectF();
		boyBounds.left = ScreenScales.scaleX(400) - centerSprite.getHeight()
				/ 2f + ScreenScales.uniformScale(9);
		boyBounds.right = ScreenScales.scaleX(400) - centerSprite.getHeight()
				/ 2f + ScreenScales.uniformScale(229);
		boyBounds.top = ScreenScales.scaleY(240) - centerSprite.getWidth() / 2f
				+ ScreenScales.uniformScale(10);
		boyBounds.bottom = ScreenScales.scaleY(240)
				- centerSprite.getWidth() / 2f + ScreenScales.uniformScale(267);

		girlBounds = new RectF();
		girlBounds.left = ScreenScales.scaleX(400) - centerSprite.getHeight()
				/ 2f + ScreenScales.uniformScale(248);
		girlBounds.right = ScreenScales.scaleX(400) - centerSprite.getHeight()
				/ 2f + ScreenScales.uniformScale(468);
		girlBounds.top = ScreenScales.scaleY(240) - centerSprite.getWidth() / 2f
				+ ScreenScales.uniformScale(10);
		girlBounds.bottom = ScreenScales.scaleY(240)
				- centerSprite.getWidth() / 2f + ScreenScales.uniformScale(267);

		// Measured from the centred panel's corner, this is an 80-unit square: 585 to 665 across
		// and 315 to 395 down.
		closeBounds = new RectF();
		closeBounds.left = ScreenScales.scaleX(400) - panelSprite.getHeight()
				/ 2f + ScreenScales.uniformScale(585);
		closeBounds.right = ScreenScales.scaleX(400) - panelSprite.getHeight()
				/ 2f + ScreenScales.uniformScale(665);
		closeBounds.top = ScreenScales.scaleY(240) - panelSprite.getWidth()
				/ 2f + ScreenScales.uniformScale(315);
		closeBounds.bottom = ScreenScales.scaleY(240) - panelSprite.getWidth()
				/ 2f + ScreenScales.uniformScale(395);
	}

	/**
	 * storeSlot gets the old slot before stateSlot is overwritten. The new slot is stored and the
	 * map refreshed only when it differs. The overlay closes either way.
	 */
	private void confirmSelection() {
		// Switch to chosen character if it's actually different
		if (selection != GameState.stateSlot) {
			GameCore.storeSlot(GameState.stateSlot);
			GameState.stateSlot = selection;
			// Called only after stateSlot holds the new value, because loadSlot takes no slot
			// argument.
			GameCore.loadSlot();
			PrefsStore.putInt("F", GameState.stateSlot);

			// Inform the map screen that the player character has changed
			listener.show();
		}
		setVisible(false);
	}

	public void draw(GL10 gl) {
		if (!shown) {
			return;
		}
		// Dim the background
		gl.glColor4f(0f, 0f, 0f, 0.6f);
		// The dim layer is drawn at 60% black, then the colour goes back to opaque white so the
		// later sprites are not tinted.
		dimLayer.draw(gl);
		gl.glColor4f(1f, 1f, 1f, 1f);

		gl.glPushMatrix();
		gl.glTranslatef(ScreenScales.scaleX(400), ScreenScales.scaleY(240), 0f);

		// Panel, center and close icons
		gl.glPushMatrix();
		gl.glTranslatef(-panelSprite.getHeight() / 2f, -panelSprite.getWidth()
				/ 2f, 0f);
		panelSprite.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(-centerSprite.getHeight() / 2f,
				-centerSprite.getWidth() / 2f, 0f);
		centerSprite.draw(gl);
		gl.glPopMatrix();

		// No push of its own here, so this offset stacks on the centre translation and the next
		// pop undoes both. The close icon ends up centred 296 across and 166 down from the screen
		// centre.
		gl.glTranslatef(
				ScreenScales.uniformScale(296) - closeSprite.getHeight() / 2f,
				ScreenScales.uniformScale(166) - closeSprite.getWidth() / 2f,
				0f);
		closeSprite.draw(gl);
		gl.glPopMatrix();

		// Highlight the currently selected character
		gl.glPushMatrix();
		// Uses the absolute box corners, so it sits outside the centred matrix. Any selection
		// other than 0 highlights the girl box.
		if (selection == 0) {
			gl.glTranslatef(boyBounds.left, boyBounds.top, 0f);
		} else {
			gl.glTranslatef(girlBounds.left, girlBounds.top, 0f);
		}
		highlightSprite.draw(gl);
		gl.glPopMatrix();
	}

	public void setVisible(boolean visible) {
		shown = visible;
		if (shown) {
			// Opening the overlay always starts from the slot in use, which drops any highlight
			// left by an unconfirmed press.
			selection = GameState.stateSlot;
		}
	}

	/**
	 * Returns true for every event while shown, so touches never fall through, and false when
	 * hidden. Only pointer 0 is tested.
	 */
	public boolean onTouch(TouchInput input) {
		if (!shown) {
			return false;
		}
		// A press moves the highlight at once. If the finger is released off that box, the
		// highlight stays changed but is not applied, and a later Close tap applies it through
		// confirmSelection.
		if (input.getActionMasked() == MotionEvent.ACTION_DOWN) {
			selected = null;
			if (boyBounds.contains(input.getX(0), input.getY(0))) {
				selection = 0;
				selected = SelectTarget.Boy;
			} else if (girlBounds.contains(input.getX(0), input.getY(0))) {
				selection = 1;
				selected = SelectTarget.Girl;
			} else if (closeBounds.contains(input.getX(0), input.getY(0))) {
				selected = SelectTarget.Close;
			}

			if (selected != null) {
				GameCore.soundManager.play(SoundRes.btnClickSound);
			}
		} else if (input.getActionMasked() == MotionEvent.ACTION_UP) {
			// Example: a press on the boy box with a release on the girl box leaves selected as
			// Boy, so the girl check fails and nothing is confirmed.
			if (closeBounds.contains(input.getX(0), input.getY(0))) {
				if (selected == SelectTarget.Close) {
					confirmSelection();
				}
			} else if (boyBounds.contains(input.getX(0), input.getY(0))) {
				if (selected == SelectTarget.Boy) {
					confirmSelection();
				}
			} else if (girlBounds.contains(input.getX(0), input.getY(0))) {
				if (selected == SelectTarget.Girl) {
					confirmSelection();
				}
			}
			selected = null;
		}
		return true;
	}
}
