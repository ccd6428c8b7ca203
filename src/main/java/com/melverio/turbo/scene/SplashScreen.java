/*
 * Plays the opening logo animation and loads saved settings. onUpdate adds each frame delta to
 * frameTimer and derives from it the line slide, the logo light fade, the logo frame and the
 * fade-ins of the two names, while onDraw only renders these fields. On the first update past 3 it
 * starts loading and copies stored preferences into GameState. Once the context reports loaded, it
 * switches to scene 0. onReset, which the constructor also calls, restores the starting values.
 */
package com.melverio.turbo.scene;

import com.melverio.app.sprite.AlignedFrameSet;
import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PrefsStore;
import com.melverio.turbo.SoundRes;
import com.melverio.turbo.TurboResources;

import javax.microedition.khronos.opengles.GL10;

public class SplashScreen extends Screen{
    
    /**
     * Sum of frame deltas since onReset; every step of the animation is keyed to it.
     */
    private long frameTimer;
	
	private float scale;
	private float lightAlpha;
	private float titleY;
	private float subtitleY, lineY,buttonY;
	private float flash;
	private float sheen;
	private float fade;
	/**
	 * slideX runs from -400 up to slideEnd, which is 400. logoLightY is the light's y position.
	 */
	private float logoLightY, slideEnd, slideX, slideTarget;
	private float progress;
	/**
	 * firstFrame makes loading start only once, and introPending makes the logo sound play only
	 * once.
	 */
	private boolean firstFrame, introPending;
	
	private SceneManager owner;
	private TurboResources context;

	private QuadFrame gameName;
	private QuadFrame gameLight, makerName, makerLight, logoLight;
	private AlignedFrameSet animation;
	private QuadFrame line;
	
	public SplashScreen(TurboResources ctx, SceneManager mgr) {
		this.owner = mgr;
		this.context = ctx;

        this.gameName = new QuadFrame(ctx, 242, ScaleMode.KeepRatio);

        this.gameLight = new QuadFrame(ctx, 243, ScaleMode.KeepRatio);
        this.makerName = new QuadFrame(ctx, 240, ScaleMode.KeepRatio);
        this.makerLight = new QuadFrame(ctx, 241, ScaleMode.KeepRatio);
        this.logoLight = new QuadFrame(ctx, 250, ScaleMode.KeepRatio);
        
        animation = new AlignedFrameSet(ctx, ANIMATION_FRAMES, ScaleMode.KeepRatio);

        this.line = new QuadFrame(ctx, 244, ScaleMode.KeepRatio);

        // Calling onReset here gives every animation field its start value.
        onReset();
	}
	
	public void onLeave() {
		
	}
	
	private void loadSettings(){
		// Flags P_1 to P_4 are stored as 1 when off, so any other stored value turns the flag on.
		int ready = PrefsStore.getInt("P_1");
		if (ready == 1) {
			GameState.vibrateOn = false;
		}else{
			GameState.vibrateOn = true;
		}
		ready = PrefsStore.getInt("P_2");
		if (ready == 1) {
			GameState.bgmOn = false;
		}else{
			GameState.bgmOn = true;
		}
		ready = PrefsStore.getInt("P_3");
		if (ready == 1) {
			GameState.hasStarted = false;
		}else{
			GameState.hasStarted = true;
		}
		ready = PrefsStore.getInt("P_4");
		if (ready == 1) {
			GameState.gameOver = false;
		}else{
			GameState.gameOver = true;
		}
		
		// owner.load() runs between reading the flags and reading the tables.
		owner.load();
		
		GameState.savedLevelStars = new int[60];
		GameState.altLevelStars = new int[60];
		for (int i = 0; i < GameState.savedLevelStars.length; i++) {
			// Each key joins a slot prefix (0 for the saved slot, 1 for the alternate), a table
			// letter and an index, so level 5's stars use "0A5" and "1A5".
			GameState.savedLevelStars[i] = PrefsStore.getInt("0A" + i);
			GameState.altLevelStars[i] = PrefsStore.getInt("1A" + i);
		}
		
		GameState.savedLevelTimes = new int[60];
		GameState.altLevelTimes = new int[60];
		for (int i = 0; i < GameState.savedLevelTimes.length; i++) {
			GameState.savedLevelTimes[i] = PrefsStore.getInt("0H" + i);
			GameState.altLevelTimes[i] = PrefsStore.getInt("1H" + i);
		}
		
		GameState.savedPositions = new int[60];
		GameState.altPositions = new int[60];
		for (int i = 0; i < GameState.savedPositions.length; i++) {
			GameState.savedPositions[i] = PrefsStore.getInt("0I" + i);
			GameState.altPositions[i] = PrefsStore.getInt("1I" + i);
		}
		
		GameState.savedModeRecords = new int[5];
		GameState.altModeRecords = new int[5];
		GameState.savedGoalProgress = new int[5];
		GameState.altGoalProgress = new int[5];
		// Records and goal progress are read from index 1, so entry 0 keeps the 0 it was allocated
		// with.
		for (int i = 1; i < GameState.savedModeRecords.length; i++) {
			GameState.savedModeRecords[i] = PrefsStore.getInt("0J" + i);
			GameState.altModeRecords[i] = PrefsStore.getInt("1J" + i);
			GameState.savedGoalProgress[i] = PrefsStore.getInt("0K" + i);
			GameState.altGoalProgress[i] = PrefsStore.getInt("1K" + i);
		}
		for (int i = 0; i < 20; i++) {
			// medalsUnlocked is not allocated here and must already hold at least 20 entries.
			GameState.medalsUnlocked[i] = PrefsStore.getInt("M" + i);
		}
		
		GameState.savedUnlockedLevel = PrefsStore.getInt("0E");
		GameState.altUnlockedLevel = PrefsStore.getInt("1E");
		
		GameState.savedUpgradeLevels = new int[21];
		GameState.altUpgradeLevels = new int[21];
		for (int i = 0; i < GameState.savedUpgradeLevels.length; i++) {
			GameState.savedUpgradeLevels[i] = PrefsStore.getInt("0B" + i);
			GameState.altUpgradeLevels[i] = PrefsStore.getInt("1B" + i);
		}
		
		GameState.savedCareerProgress = new int[12];
		GameState.altCareerProgress = new int[12];
		for (int i = 0; i < GameState.savedCareerProgress.length; i++) {
			GameState.savedCareerProgress[i] = PrefsStore.getInt("0L" + i);
			GameState.altCareerProgress[i] = PrefsStore.getInt("1L" + i);
		}
		
		GameState.coins = PrefsStore.getInt("C");
		GameState.stars = PrefsStore.getInt("D");
		// Sound is on when "G" holds 0.
		GameState.soundOn = PrefsStore.getInt("G")==0;
		GameState.stateSlot = PrefsStore.getInt("F");
		// GameCore.loadSlot runs only after stateSlot and every table have been read.
		GameCore.loadSlot();
		
		// The story intro plays on Start until IntroScene has stored "LS".
		GameState.introPending = PrefsStore.getInt("LS") == 0;
		// "BSS" holds a percentage, so 75 gives a volume of 0.75. A value of 0 or less keeps the
		// current volume, and the same rule applies to "UC" and score.
		int temp = PrefsStore.getInt("BSS");
		if(temp>0)
			GameState.volume = temp / 100.0f;
		
		temp = PrefsStore.getInt("UC");
		if(temp>0)
			GameState.score = temp;
	}
	
	/**
	 * Touches are ignored, so the splash ends only through the timer and the loading check in
	 * onUpdate.
	 */
	public void onTouch(TouchInput input) {
	}
	
	public void onDraw(GL10 gl){
		// The line sweeps in from the left with slideX; the logo, its light and the two names
		// show once the sweep ends. Tints are premultiplied, so each alpha goes in all four.
		drawAt(gl, line, slideX - slideEnd, lineY, 1.0f);
		// progress becomes 1 only once the slide ends, so until then only the line draws.
		if (progress > 0) {
			// The light bursts as the logo lands and fades out with fade.
			drawAt(gl, logoLight, 400 - logoLight.getHeight() / 2, logoLightY - logoLight.getWidth() / 2, fade);
			gl.glPushMatrix();
			// Subtracting half the frame height from 400 centers the animation on x = 400, as with
			// the other sprites.
			gl.glTranslatef(ScreenScales.uniformScale(400 - animation.getFrameHeight() / 2), ScreenScales.uniformScale(titleY - animation.getFrameWidth()), 0);
			animation.draw(gl);
			gl.glPopMatrix();
			// The names fade in with sheen and flash; their lights pulse with lightAlpha.
			drawAt(gl, makerName, 400 - makerName.getHeight() / 2, subtitleY, sheen);
			drawAt(gl, makerLight, 400 - makerLight.getHeight() / 2, subtitleY + (makerName.getWidth() - makerLight.getWidth()) / 2, lightAlpha);
			drawAt(gl, gameName, 400 - gameName.getHeight() / 2, lineY, flash);
			drawAt(gl, gameLight, 400 - gameLight.getHeight() / 2, lineY + (gameName.getWidth() - gameLight.getWidth()) / 2, lightAlpha);
		}
	}

	// GL clamps a tint above 1; a sprite with no alpha yet is skipped.
	private void drawAt(GL10 gl, QuadFrame quad, float x, float y, float alpha) {
		if (alpha <= 0) {
			return;
		}
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScales.uniformScale(x), ScreenScales.uniformScale(y), 0);
		gl.glColor4f(alpha, alpha, alpha, alpha);
		quad.draw(gl);
		// Restores opaque white so later draws are not tinted.
		gl.glColor4f(1, 1, 1, 1);
		gl.glPopMatrix();
	}
	    
    /**
     * Five logo frame ids; their count caps the frame index in onUpdate.
     */
    private static final int ANIMATION_FRAMES[] = new int[] {
        245,
        246,
        247,
        248,
        249
    };
	
	public void onReset(){
		firstFrame = true;
		introPending = true;
		
		frameTimer = 0;

		// The line has 800 units to travel before the logo appears.
		slideX = -400.0f;
		slideTarget = 288.0f;
		slideEnd = 400.0f;		
		// With a target of 288, logoLightY is 298.
		logoLightY = 10.0f + slideTarget;
		
		titleY = 400.0f;
		subtitleY = 150.0f;
		buttonY = 400.0f;
		lineY = 96.0f;

		scale = 1.0f;
		lightAlpha = 0.0f;
        fade = 1.0f;
        flash = 0.0f;
        sheen = 0.0f;
        
        progress = 0.0f;
	}
	
	public void onUpdate() {
	    frameTimer += GameCore.getFrameDelta();
	    // The update is skipped while frameTimer is still 0.
	    if (frameTimer > 0) {

            // The slide speed is 800 per 300 delta units, so moving from -400 to 400 takes 300
            // units.
            slideX += (800L * GameCore.getFrameDelta()) / 300L;
            if (slideX > slideEnd) {
                slideX = slideEnd;
                // After the slide, fade drops by 1 every 300 units, and progress is set to 1 so
                // onDraw shows the logo.
                fade -= (GameCore.getFrameDelta() / 300.0f);
                progress = 1.0f;
                
                
                // The logo advances one frame every 50 units after 300. At 400 the frame is 2, and
                // from 500 on it stays on the last of the five.
                int frame = (int)((frameTimer - 300)/50);
                if (frame >= animation.getFrameCount()) {
                    frame = animation.getFrameCount() - 1;
                }
                this.animation.setFrameIndex(frame);
            }
            // The logo sound plays once, on the first update past 200.
            if (introPending && frameTimer > 200) {
                GameCore.soundManager.play(SoundRes.logoSound);
                introPending = false;
            }
            
            // The maker's name fades in from 1300 and the game name from 1800, each over 500
            // units. The lights rise from 2300 to 2800 and then fall.
            if (frameTimer > 1300) {
                sheen += GameCore.getFrameDelta() / 500.0f;
            }
            
            if (frameTimer > 1800) {
                flash += GameCore.getFrameDelta() / 500.0f;
            }
            
            if (frameTimer > 2300 && frameTimer < 2800) {
                lightAlpha += GameCore.getFrameDelta() / 500.0f;
            }
            
            if (frameTimer > 2800) {
                lightAlpha -= GameCore.getFrameDelta() / 500.0f;
            }
            
            // Loading starts and settings are read once, on the first update past 3.
            if (frameTimer > 3 && firstFrame) {
                context.startLoading(2);
                loadSettings();
                
                firstFrame = false;
            }
            
            // The switch waits only for loading, not for the animation to finish.
            if(frameTimer > 4 && context.isLoaded())
                SceneManager.switchScene(0);
        }
	}
}
