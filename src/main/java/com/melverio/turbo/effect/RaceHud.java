/*
 * Owns the race-screen overlay. The constructor builds every HUD widget and binds the countdown,
 * score popup and fade banner to the Runner. It shares goalList among the menu, start panel and
 * result view, and shares statusPanel with the result view. startLevel resets all widgets for a
 * new level, update advances them each frame, draw paints them in layer order, and onTouch turns
 * screen taps into runner actions.
 */
package com.melverio.turbo.effect;

import android.view.MotionEvent;

import com.melverio.scale.ScaleMode;
import com.melverio.ui.Button;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.feedback.Runner;
import com.melverio.turbo.hud.CountdownBar;
import com.melverio.turbo.hud.FadeBanner;
import com.melverio.turbo.hud.IconRow;
import com.melverio.turbo.hud.LevelStartPanel;
import com.melverio.turbo.hud.GoalList;
import com.melverio.turbo.hud.MenuButton;
import com.melverio.turbo.hud.ProgressTrack;
import com.melverio.turbo.hud.RaceMenuPanel;
import com.melverio.turbo.hud.ResultView;
import com.melverio.turbo.hud.ScoreBadge;
import com.melverio.turbo.hud.ScorePopupPair;
import com.melverio.turbo.hud.StatusPanel;
import com.melverio.turbo.scene.MainGame;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class RaceHud {

	private Runner runner;

	private GoalList goalList;
	private ProgressTrack progressTrack;
	private ScorePopupPair scorePopup;
	private IconRow iconRow;
	private Button pauseButton;
	private CountdownBar countdown;
	private MenuButton menuButton;

	private ScoreBadge scoreBadge;
	private StatusPanel statusPanel;
	private FadeBanner fadeBanner;

	private RaceMenuPanel raceMenu;
	private LevelStartPanel levelStart;
	private ResultView resultView;

	private MainGame game;

	public RaceHud(TurboResources sprites, Runner runner, ArrayList rivals, Scroller scroller,MainGame game){
		this.runner = runner;
		goalList = new GoalList(sprites);
		progressTrack = new ProgressTrack(sprites, runner, rivals);
		scorePopup = new ScorePopupPair(sprites, scroller, this);
		
		iconRow = new IconRow(sprites, runner);
		countdown = new CountdownBar(sprites);
		pauseButton = new Button(sprites, 90, ScaleMode.KeepRatio, 720, 420);

		scoreBadge = new ScoreBadge(sprites, runner, 400, 30);
		statusPanel = new StatusPanel(sprites);
		fadeBanner = new FadeBanner(sprites);
		menuButton = new MenuButton(sprites, 600, 45);

		raceMenu = new RaceMenuPanel(sprites, goalList);
		levelStart = new LevelStartPanel(sprites,goalList);
		resultView = new ResultView(sprites, goalList, statusPanel);


		this.game = game;

		// Runs last, once all three widgets it passes have been created.
		runner.bind(countdown, scorePopup, fadeBanner);
	}
	
	

	public void beginResult(){
		resultView.begin();
	}

	public void addPoints(int points) {
		statusPanel.addPoints(points);
	}


	public void draw( GL10 gl){

		// Paint order sets the layering: later widgets draw over earlier ones, so the start panel,
		// result view and race menu end up above the gameplay HUD.
		scorePopup.draw(gl);
		progressTrack.draw(gl);
		pauseButton.draw(gl);
		iconRow.draw(gl);
		countdown.draw(gl);

		scoreBadge.draw(gl);
		statusPanel.draw(gl);
		// The menu button appears only once upgradeLevels[15] is positive. The touch handler checks
		// the same condition before triggering.
		if(GameState.upgradeLevels[15] > 0){
			menuButton.draw(gl);
		}
		
		fadeBanner.draw(gl);

		levelStart.draw(gl);
		resultView.draw(gl);
		// The race menu is drawn only while game.menu is not visible.
		if(!game.menu.isVisible()){
			raceMenu.draw(gl);
		}
		
	}


	public boolean onTouch(TouchInput event){

		// Once the race is finished, only the result view sees touches.
		if(MainGame.isFinished()){
			return  resultView.onTouch(event);
		}else{
			// The race menu gets first claim; because of the short-circuit, levelStart is asked
			// only if raceMenu declines.
			if(raceMenu.onTouch(event) || levelStart.onTouch(event)){
				return true;
			}else{
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:

					// Reads the pointer that triggered the event, so a second finger is handled
					// correctly while the first is still held.
					float touchX = event.getX(event.getActionIndex());
					float touchY = event.getY(event.getActionIndex());
					if(pauseButton.hitTest(touchX, touchY)){

						goalList.layout();
						MainGame.setPaused();
					}else if(menuButton.hitTest(touchX, touchY) && GameState.upgradeLevels[15] > 0){
						// Clears the bought flyer before triggering the rush skill.
						runner.rushMode = false;
						runner.requestDash();					
					}
					else if(scoreBadge.hitTest(touchX, touchY)){
						
						// A badge tap acts only when the runner's ultimate is ready; it then stuns
						// and fills the badge.
						if(runner.hasUltimate()){
							runner.stun(true);	
							scoreBadge.snapToFull();
						}
					}else{
						// left or right half of the screen
						if (event.getX(event.getActionIndex()) < 400.0f){
							// Taps with x below 400 hop, all others request a tap action.
							runner.tryHop();
						}else{
							runner.requestTap();
						}
					}

				}
				// Gameplay taps also return false, so callers see these events as not consumed.
				return false;
			}
		}

	}


	public void update() {
		scorePopup.update();
		progressTrack.updateProgress();


		countdown.tick();

		resultView.update();

		scoreBadge.update();
		// The panel target is the runner's speed divided by 10, so a speed of 253 gives 25.
		statusPanel.setTarget(runner.getSpeed()/10);
		statusPanel.update();
		levelStart.update();

		// The menu button's progress and enabled state are refreshed from the runner every frame.
		menuButton.setState(runner.getDashProgress());
		menuButton.setEnabled(runner.canDash());
		menuButton.update();

		fadeBanner.update();
	}

	public void startLevel(int levelClass) {
		// Resets every widget for a new level and shows the start panel near the end, after the
		// other widgets are reset.
		goalList.reset();

		progressTrack.start( levelClass);


		resultView.deactivate();

		countdown.reset();
		scoreBadge.reset();
		statusPanel.reset();

		scorePopup.reset();
		levelStart.show();		
		raceMenu.updateLabels();
		
		fadeBanner.hide();
		menuButton.reset();
	}

	public void setBonus(int bonus){
		statusPanel.setBonus(bonus);
	}

	public void setScore(int score) {
		statusPanel.setScore(score);
	}

	public void advanceProgress(int pos) {
		progressTrack.advanceTo(pos);
	}

}
