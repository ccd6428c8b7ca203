/*
 * Main menu screen with four main buttons, two sound toggles and up to four RewardDialog panels,
 * three of which have side buttons. The constructor uses the "FI" pref to tell the first launch
 * from later ones and builds only the panels whose GameState flags are set. onTouch gives each
 * panel the first chance to consume a touch; otherwise it handles the toggles, side buttons and
 * main buttons. The handle*Present methods record each outcome in GameState and prefs, hide that
 * side button and may open the next panel.
 */
package com.melverio.turbo.scene;

import android.view.MotionEvent;

import com.melverio.app.init.Settings;
import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.ui.Button;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.ActivityHolder;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PrefsStore;
import com.melverio.turbo.SoundRes;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.map.RewardDialog;

import javax.microedition.khronos.opengles.GL10;

public class MenuScreen extends Screen {

	/**
	 * Index into menuButtons of the last button pressed; the ACTION_UP block acts on it and
	 * releases it. It starts at 0.
	 */
	private int selectedIndex;
	private QuadFrame background;
	/**
	 * Cleared when panel2 or panel3 is opened from its side button, which stops handleFirstPresent
	 * and handleSecondPresent from opening a further panel; nothing here sets it back to true.
	 */
	public boolean inputEnabled;

	private Button playButton;
	private Button optionsButton;
	private Button moreButton;
	private Button musicToggle;
	private Button sfxToggle;
	private Button shareButton;
	private Button[] menuButtons;
	private RewardDialog panel1;
	private RewardDialog panel3;
	private RewardDialog panel2;
	/**
	 * Makes onReset open a panel automatically only on the first reset.
	 */
	private boolean firstEnter = true;

	private IntroScene extras;
	/**
	 * Each shown flag controls whether its side button is drawn and hit-tested; a handle*Present
	 * call with present true clears it.
	 */
	private boolean shown4;
	private boolean shown3;
	private boolean shown2;
	
	private Button button2;
	private Button button3;
	private Button button4;
	private RewardDialog panel4;

	public MenuScreen(TurboResources res) {
		inputEnabled = true;
		shown2 = false;
		shown3 = false;
		shown4 = false;
		background = new QuadFrame(res, 165);
		playButton = new Button(res, 109,
				108, ScaleMode.KeepRatio, 600, 30);

		optionsButton = new Button(res, 89,
				88, ScaleMode.KeepRatio, 400, 30);

		moreButton = new Button(res, 84,
				83, ScaleMode.KeepRatio, 200, 26);

		musicToggle = new Button(res, 91,
				92, ScaleMode.KeepRatio, 40, 26);
		sfxToggle = new Button(res, 93,
				94, ScaleMode.KeepRatio, 100, 26);
		shareButton = new Button(res, 103,
				102, ScaleMode.KeepRatio, 450, 26);

		menuButtons = new Button[] { playButton, optionsButton, moreButton,
				shareButton };
		this.extras = new IntroScene(res);
		panel1 = panel2 = panel3 = null;
		
		// "FI" is stored after the first launch; reward dialogs only appear on later launches
		if(PrefsStore.getInt("FI")==0){
			GameState.maxScore = 1;
			PrefsStore.putInt("FI", 1);
		}else{
			GameState.maxScore = 0;
		}
		
		if(GameState.maxScore == 0 && GameState.vibrateOn){
			panel1 = new RewardDialog(res, this, 1);
		}
		
		
		int availableY = 260;
		if(GameState.maxScore == 0 && GameState.gameOver){
			panel4 = new RewardDialog(res, this, 4);
			// Side buttons sit at x 40 and y 260, 180 and 100 for panels 4, 2 and 3, and use the
			// same image for the normal and pressed states.
			button4 = new Button(res, 550, 550, ScaleMode.KeepRatio, 40, 260);
			availableY= availableY - 80;
			shown4 = true;
		}
		
		if ( GameState.maxScore == 0 && GameState.bgmOn) {
			panel2 = new RewardDialog(res, this, 2);
			button2 = new Button(res, 538, 538, ScaleMode.KeepRatio, 40, 260-80);
			availableY= availableY - 80;
			shown2 = true;
		}

		if(GameState.maxScore == 0 && GameState.hasStarted){
			panel3 = new RewardDialog(res, this, 3);
			button3 = new Button(res, 539, 539, ScaleMode.KeepRatio, 40, 260-160);
			shown3 = true;
		}
		
		
		
	}

	/**
	 * Syncs a toggle's pressed look with its setting. Only musicToggle also starts or stops the
	 * current music.
	 */
	private void updateToggle(boolean on, Button button) {
		if (on) {
			button.press();
			if (button == musicToggle) {
				GameCore.soundManager.play(GameState.currentMusic);
			}
		} else {
			button.release();
			if (button == musicToggle) {
				GameCore.soundManager.pauseAll();
			}
		}
	}

	@Override
	public void onLeave() {
	}

	@Override
	public void onTouch(TouchInput touch) {
		// Short-circuit evaluation means the first panel that returns true consumes the touch, and
		// the later panels never see it.
		if ((panel1 != null && panel1.onTouch(touch) ) || (panel2 != null && panel2.onTouch(touch))
				|| (panel3 != null && panel3.onTouch(touch))
				|| (panel4 != null && panel4.onTouch(touch))) {
			return;
		}

		switch (touch.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Only the first button whose area contains the point is pressed.
			for( int i = 0; i < menuButtons.length; i ++ ){
				Button button = menuButtons[i];
				if (button.hitTest(touch.getX(0), touch.getY(0))) {
					button.press();

					selectedIndex = i;
					break;
				}
			}
			// musicToggle drives Settings.musicEnabled and sfxToggle drives Settings.fxEnabled.
			// Returning here skips the release below.
			if (musicToggle.hitTest(touch.getX(0), touch.getY(0))) {
				Settings.musicEnabled = !Settings.musicEnabled;
				updateToggle(Settings.musicEnabled, musicToggle);
				return;
			} else if (sfxToggle.hitTest(touch.getX(0), touch.getY(0))) {
				Settings.fxEnabled = !Settings.fxEnabled;
				updateToggle(Settings.fxEnabled, sfxToggle);
				return;
			}
			// Opening panel2 or panel3 clears inputEnabled; opening panel4 does not.
			if (shown2 && button2 != null
					&& button2.hitTest(touch.getX(0), touch.getY(0))) {
				panel2.setVisible(true);
				inputEnabled = false;
				return;
			}
			if (shown3 && button3 != null
					&& button3.hitTest(touch.getX(0), touch.getY(0))) {
				panel3.setVisible(true);
				inputEnabled = false;
				return;
			}
			if (shown4 && button4 != null
					&& button4.hitTest(touch.getX(0), touch.getY(0))) {
				panel4.setVisible(true);
				return;
			}
		//fall through
		case MotionEvent.ACTION_UP:
			if (menuButtons[selectedIndex].isPressed()
					&& menuButtons[selectedIndex].hitTest(touch.getX(0),
							touch.getY(0))) {
				GameCore.soundManager.play(SoundRes.btnClickSound);

				// Index 0 switches to scene 6 while introPending is set and to scene 4 otherwise;
				// indexes 1 to 3 post messages 4, 2 and 3. Index 3 is the share button, which is
				// still hit-tested although onDraw skips it.
				switch (selectedIndex) {
				case 0:
					if (GameState.introPending) {
						SceneManager.switchScene(6);
					} else {
						SceneManager.switchScene(4);
					}
					break;
				case 1:
					ActivityHolder.postMessage(4, 0);
					break;
				case 2:
					ActivityHolder.postMessage(2, 0);
					break;
				case 3:
					ActivityHolder.postMessage(3, 0);
					break;
				}
			}
			
			// Always releases the selected button, even when this touch hit none.
			menuButtons[selectedIndex].release();
			break;
		}
	}

	@Override
	public void onDraw(GL10 gl) {
		background.draw(gl);
		// the share button is not drawn
		for( int i = 0; i< this.menuButtons.length-1;i++ ){
			this.menuButtons[i].draw(gl);
		}
		musicToggle.draw(gl);
		sfxToggle.draw(gl);
		if (button2 != null && shown2) {
			button2.draw(gl);
		}
		if (button3 != null && shown3) {
			button3.draw(gl);
		}
		if (button4 != null && shown4) {
			button4.draw(gl);
		}
		// Panels are drawn after the buttons so that they cover them.
		if( panel1 != null){
			panel1.draw(gl);
		}
		if (panel2 != null) {
			panel2.draw(gl);
		}
		if (panel3 != null) {
			panel3.draw(gl);
		}
		if (panel4 != null) {
			panel4.draw(gl);
		}
	}

	public void handleFirstPresent(boolean present) {
		System.out.println("crazy handlePresent_1" + present);
		// On present, sets vibrateOn and saves "P_1"; if input is still enabled it then opens
		// panel2 when bgmOn is set, or else panel3 when hasStarted is set.
		if (present) {
			GameState.vibrateOn = true;
			PrefsStore.putInt("P_1", 1);
		}
		if (inputEnabled) {
			if (GameState.bgmOn) {
				panel2.setVisible(true);
			} else if (GameState.hasStarted) {
				panel3.setVisible(true);
			}
		}
	}

	@Override
	public void onReset() {
		// Syncing the toggles also starts or pauses music, through updateToggle.
		updateToggle(Settings.musicEnabled, musicToggle);
		updateToggle(Settings.fxEnabled, sfxToggle);
		// Only on the first reset, opens the first panel whose flag is set, checked in the order
		// 1, 2, 3; panel4 is never opened here.
		if (GameState.maxScore == 0 && firstEnter && GameState.vibrateOn) {
			panel1.setVisible(true);
		} else if (GameState.maxScore == 0 && firstEnter
				&& GameState.bgmOn) {
			panel2.setVisible(true);
		} else if (GameState.maxScore == 0 && firstEnter
				&& GameState.hasStarted) {
			panel3.setVisible(true);
		}
		firstEnter = false;
	}

	public void handleSecondPresent(boolean present) {
		System.out.println("crazy handlePresent_2");
		
		// On present, sets bgmOn, saves "P_2" and hides side button 2; then panel3 opens if input
		// is still enabled and hasStarted is set.
		if (present) {
			GameState.bgmOn = true;
			PrefsStore.putInt("P_2", 1);
			this.shown2= false;
		}
		if (inputEnabled && GameState.hasStarted) {
			panel3.setVisible(true);
		}
	}

	public void handleThirdPresent(boolean present) {
		System.out.println("crazy handlePresent_3");
		// On present, sets hasStarted, saves "P_3" and hides side button 3.
		if (present) {
			GameState.hasStarted = true;
			PrefsStore.putInt("P_3", 1);
			this.shown3 = false;
		}
	}

	@Override
	public void onUpdate() {

	}
	
	public void handleFourthPresent(boolean present) {
		System.out.println("crazy handlePresent_4");
		// On present, clears gameOver, saves "P_4" and hides side button 4.
		if (present) {
			GameState.gameOver = false;
			PrefsStore.putInt("P_4", 1);
			this.shown4 = false;
		}
	}
}
