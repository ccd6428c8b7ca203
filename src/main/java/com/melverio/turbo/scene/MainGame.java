/*
 * Runs one race scene. The constructor loads sprite sheets and config tables, then builds the
 * camera, the layers, the track, the player, a rival list, the HUD and the option panel, and
 * stores itself in instance. onReset sets the stage's timer, rebuilds the rivals from wave data
 * and starts the music. Each frame, onUpdate checks the stage's finish rule, refreshes the HUD and
 * scrolls the layers. Only while the state is ready does it advance the timer and the runners, and
 * then the camera follows the player. Race state lives in static fields, so other classes read it
 * through the static accessors.
 */
package com.melverio.turbo.scene;

import com.melverio.sound.SoundResource;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.ActivityHolder;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PrefsStore;
import com.melverio.turbo.SoundRes;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.sprites.ShotSprites;
import com.melverio.turbo.sprites.WordSprites;
import com.melverio.turbo.sprites.WinterSprites;
import com.melverio.turbo.sprites.ItemSprites;
import com.melverio.turbo.sprites.AutumnSprites;
import com.melverio.turbo.sprites.SpringSprites;
import com.melverio.turbo.sprites.RunnerSprites;
import com.melverio.turbo.sprites.PanelSprites;
import com.melverio.turbo.sprites.RoadSprites;
import com.melverio.turbo.sprites.SummerSprites;
import com.melverio.turbo.sprites.TileSprites;
import com.melverio.turbo.config.Achievements;
import com.melverio.turbo.config.ItemConfigs;
import com.melverio.turbo.config.UpgradeCosts;
import com.melverio.turbo.config.UpgradeStats;
import com.melverio.turbo.config.UpgradeTables;
import com.melverio.turbo.config.WaveConfig;
import com.melverio.turbo.effect.EffectManager;
import com.melverio.turbo.effect.ForegroundLayer;
import com.melverio.turbo.effect.LevelData;
import com.melverio.turbo.effect.ParallaxScene;
import com.melverio.turbo.effect.RaceHud;
import com.melverio.turbo.effect.Scroller;
import com.melverio.turbo.effect.Stats;
import com.melverio.turbo.feedback.Runner;
import com.melverio.turbo.effect.feedback.RivalRunner;
import com.melverio.turbo.hud.OptionPanel;
import com.melverio.turbo.track2.Scenery;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class MainGame extends Screen {

    /**
     * Set at the end of the constructor, so it refers to the most recently built game scene.
     */
    public static MainGame instance;

    /**
     * onDraw reads the scroll offsets through Scroller's static position and velocity fields, not
     * through this reference.
     */
    private Scroller camera;
    private EffectManager backdrop;
    private ParallaxScene particles;
    private ForegroundLayer ground;
    private LevelData track;

    private Runner player;
    /**
     * Holds Runner objects, cast at each use. onReset clears and refills this list in place rather
     * than reassigning the field.
     */
    private ArrayList rivals;

    private RaceHud hud;
    public OptionPanel menu;

    /** 3=finished; 2=paused; 1=ready; 0=idle. */
    private static int gameState;
    /**
     * Counts down in stages 2 and 3 and up in the others, by GameCore.getFrameDelta() per ready
     * frame. In the countdown stages it is clamped at 0.
     */
    private static long remainingTime;
    /**
     * Forty ticks make one second, since both getElapsedSeconds and addElapsed divide by 40.
     */
    private static int elapsedTicks;
    private static int level;
    /**
     * The last whole second already credited to the career counters, so each second is added only
     * once.
     */
    private static int lastSecond;

    /**
     * Consumed by onUpdate, which then switches the camera to snapping.
     */
    private static boolean recenterPending;
    /**
     * Set by onReset so that onUpdate plays the start crowd and one random start voice on the next
     * frame only.
     */
    private static boolean startPending;
    /**
     * Set by requestReset and handled at the top of the next onUpdate, which calls onReset.
     */
    private static boolean resetRequested;

    /**
     * Limits the mid-race menu opened from onUpdate to once per race; onReset clears it.
     */
    private boolean bonusTriggered;

    /** Adds elapsed ticks; every full 40 ticks raises counters 8 and 10. */
    public static void addElapsed(int ticks) {
        elapsedTicks += ticks;
        int totalSecs = elapsedTicks / 40;
        // Whole seconds are credited as a difference, so a large tick step still counts every
        // second. With lastSecond at 2, going from 119 to 205 ticks makes totalSecs 5, and both
        // counters gain 3.
        if (lastSecond < totalSecs) {
            GameState.careerProgress[8] += totalSecs - lastSecond;
            GameState.careerProgress[10] += totalSecs - lastSecond;
            Achievements.refresh(8);
            Achievements.refresh(10);
            lastSecond = totalSecs;
        }
        // Counter 22 mirrors the whole seconds on every call, even when no new second was reached.
        Stats.counters[22] = MainGame.getElapsedSeconds();
    }

    public MainGame(TurboResources ctx) {
        // Sprite sheets, scenery strategies and config tables are loaded before any scene object
        // is built.
        loadAssets(ctx);

        camera = new Scroller();
        backdrop = new EffectManager();
        particles = new ParallaxScene(camera);
        ground = new ForegroundLayer();
        track = new LevelData(ctx);
        // The player shares the track and effect manager that every rival also receives in
        // onReset.
        player = new Runner(track, backdrop, true);
        rivals = new ArrayList();
        // The HUD gets this list and the scene itself. onReset later refills the same list object.
        hud = new RaceHud(ctx, player, rivals, camera, this);
        menu = new OptionPanel(ctx, this);

        instance = this;
    }

    private void loadAssets(TurboResources ctx) {
        PanelSprites.loadSprites(ctx);
        RoadSprites.loadSprites(ctx);
        RunnerSprites.loadSprites(ctx);
        SpringSprites.loadSprites(ctx);
        SummerSprites.loadSprites(ctx);
        AutumnSprites.loadSprites(ctx);
        WinterSprites.loadSprites(ctx);
        ItemSprites.loadSprites(ctx);
        ShotSprites.loadSprites(ctx);

        Scenery.initStrategies();
        TileSprites.loadSprites(ctx);
        WordSprites.loadSprites(ctx);
        ItemConfigs.initConfigs();
        UpgradeStats.initStats();
        UpgradeTables.loadTables();
    }

    /* === Public accessors === */

    public static int getLevel() {
        return level;
    }

    public static int getElapsedSeconds() {
        return elapsedTicks / 40;
    }

    public static long getRemainingTime() {
        return remainingTime;
    }

    public static boolean isFinished() {
        return gameState == 3;
    }

    public static boolean isPaused() {
        return gameState == 2;
    }

    public static boolean isActive() {
        return gameState == 1;
    }

    public static void setPaused() {
        gameState = 2;
    }

    public static void setReady() {
        gameState = 1;
    }

    public static void requestReset() {
        resetRequested = true;
        ActivityHolder.postMessage(0, 0);
    }

    public static void requestRecenter() {
        recenterPending = true;
    }

    /**
     * Ends the race. It records the flawless flag and the energy in counters 11 and 12, plays the
     * photo sound, picks the finish voices, opens the result HUD and sets state 3, which stops
     * onUpdate from calling it again.
     */
    private void endRace() {
        SoundResource sfx = null;

        if (player.isFlawless()) {
            Stats.counters[11] = 1;
        }
        Stats.counters[12] = player.getEnergy();

        GameCore.soundManager.play(SoundRes.photoSound);
        GameCore.soundManager.pause(SoundRes.turboCtnSound);

        // A value of 0 or 1 chooses between the two recordings of each finish line.
        int voiceVariant = GameCore.getRandom().nextInt(2);
        SoundResource vocal = null;
        switch (GameState.currentStage) {
        case 0:
        case 1:
            // In stages 0 and 1, place 1 gets the best line, places 2–3 the good line, 4–5 the
            // normal line and 6–8 the bad line. Any other place leaves both sounds null.
            switch (getPlace()) {
            default:
                break;
            case 1:
                vocal = SoundRes.voiceFinishGoodCrowdSound;
                if (voiceVariant == 0) {
                    sfx = SoundRes.voiceFinishBest2Sound;
                } else {
                    sfx = SoundRes.voiceFinishBest1Sound;
                }
                break;
            case 2:
            case 3:
                vocal = SoundRes.voiceFinishGoodCrowdSound;
                if (voiceVariant == 0) {
                    sfx = SoundRes.voiceFinishGood2Sound;
                } else {
                    sfx = SoundRes.voiceFinishGood1Sound;
                }
                break;
            case 4:
            case 5:
                vocal = SoundRes.voiceFinishNormalCrowdSound;
                if (voiceVariant == 0) {
                    sfx = SoundRes.voiceFinishNorm2Sound;
                } else {
                    sfx = SoundRes.voiceFinishNorm1Sound;
                }
                break;
            case 6:
            case 7:
            case 8:
                vocal = SoundRes.voiceFinishBadCrowdSound;
                if (voiceVariant == 0) {
                    sfx = SoundRes.voiceFinishBad2Sound;
                } else {
                    sfx = SoundRes.voiceFinishBad1Sound;
                }
                break;
            }
            break;
        // Stages 2 to 4 always use the normal lines, whatever the place.
        case 2:
        case 3:
        case 4:
            vocal = SoundRes.voiceFinishNormalCrowdSound;
            if (voiceVariant == 0) {
                sfx = SoundRes.voiceFinishNorm2Sound;
            } else {
                sfx = SoundRes.voiceFinishNorm1Sound;
            }
            break;
        }

        // Both stay null for stages outside 0–4 and for places above 8, and then no voice plays.
        if (sfx != null && vocal != null) {

            GameCore.soundManager.play(vocal);
            GameCore.soundManager.play(sfx);
        }
        hud.beginResult();
        gameState = 3;
    }

    /** Returns the player's current race position (1-based). */
    private int getPlace() {
        // Rivals level with the player do not count as ahead. With rivals at 300, 250 and 100 and
        // the player at 250, the place is 2.
        float myPos = player.getX();
        int place = 1;
        for (int i = 0; i < rivals.size(); i++) {
            if (((Runner) rivals.get(i)).getX() > myPos) {
                place++;
            }
        }
        return place;
    }

    /**
     * Raises the level at most once per call, when the player's X reaches the next cumulative cost
     * times 1000. It then adds that level's cost to remainingTime and points the HUD progress at
     * the following threshold. For example, if cumulativeCost(1) were 3, level 0 would end at X
     * 3000.
     */
    private void checkLevelUp() {

        int levelThreshold = UpgradeCosts.cumulativeCost(MainGame.level + 1) * 1000;
        if (player.getX() >= levelThreshold) {
            long levelBonus = UpgradeCosts.upgradeCost(MainGame.level + 1);
            remainingTime += levelBonus;
            MainGame.level++;
            hud.setScore(MainGame.level);
            hud.advanceProgress(UpgradeCosts
                    .cumulativeCost(MainGame.level + 1) * 1000);

            GameCore.soundManager.play(SoundRes.timeAddSound);
        }
        // Counter 21 is written on every call, whether or not the level changed.
        Stats.counters[21] = MainGame.level;
    }

    @Override
    public void onLeave() {
        // Only an active race is paused and its career progress saved. Idle, paused or finished
        // races are left as they are.
        if (gameState == 1) {
            MainGame.setPaused();
            PrefsStore.saveCareerProgress();
        }
    }

    @Override
    public void onTouch(TouchInput touch) {
        // A visible menu gets the touch first; if it consumes the touch, the HUD never sees it.
        if (menu.isVisible() && menu.onTouch(touch)) {
            return;
        }

        hud.onTouch(touch);
    }

    @Override
    public void onDraw(GL10 gl) {

        // The parallax layer draws unshifted. The next block shifts horizontally by the scroller
        // position and vertically by Scroller.velocity.
        particles.draw(gl);

        gl.glPushMatrix();
        gl.glTranslatef(
                ScreenScales.uniformScale(-Scroller.position),
                ScreenScales.uniformScale(-Scroller.velocity), 0);

        track.draw(gl);

        // Rivals draw before the player so the player lies on top, and the effect manager then
        // draws over both.
        for (int i = 0; i < rivals.size(); i++) {
            ((Runner) rivals.get(i)).draw(gl);
        }
        player.draw(gl);

        backdrop.draw(gl);

        gl.glPopMatrix();

        gl.glPushMatrix();
        // The foreground follows only the vertical shift.
        gl.glTranslatef(0,
                ScreenScales.uniformScale(-Scroller.velocity), 0);

        ground.draw(gl);

        gl.glPopMatrix();

        // The HUD and then any visible menu draw last, outside any translation, so they stay fixed
        // on screen.
        hud.draw(gl);

        if (menu.isVisible()) {
            menu.draw(gl);
        }
    }

    /** If requested, sets the rival with the third-longest distance against the player; then starts the race. */
    public void placeRacers(boolean posA) {

        // Each pass picks the highest X not already chosen. The strict comparison keeps the first
        // index among equal X values. The search expects at least three rivals.
        int winIdx = 0, secIdx = 0;

        if (posA) {
            System.out
                    .println("crazy MainGame place>6");
            Runner best = null;
            for (int k = 0; k < rivals.size(); k++) {
                Runner candidate = (Runner) rivals.get(k);
                if (best == null || best.getX() < candidate.getX()) {
                    best = candidate;
                    winIdx = k;
                }
            }
            Runner runnerUp = null;
            for (int k = 0; k < rivals.size(); k++) {
                Runner candidate = (Runner) rivals.get(k);
                if ((runnerUp == null
                        || runnerUp.getX() < candidate.getX())
                        && k != winIdx) {
                    runnerUp = candidate;
                    secIdx = k;
                }
            }
            Runner third = null;
            for (int k = 0; k < rivals.size(); k++) {
                Runner candidate = (Runner) rivals.get(k);
                if ((third == null
                        || third.getX() < candidate.getX())
                        && k != secIdx && k != winIdx) {
                    third = candidate;
                }
            }
            // Once the chosen rival is set against the player, the player enters rush mode and
            // requests a dash.
            third.interact(2, player);

            player.rushMode = true;
            player.requestDash();
        }
        // The race becomes ready whether posA is set or not.
        MainGame.setReady();
    }

    @Override
    public void onReset() {
        GameCore.reset();
        Stats.clear();

        menu.hide();

        // Clearing resetRequested stops onUpdate from resetting again on the next frame, and
        // startPending queues the start sounds.
        resetRequested = false;
        startPending = true;
        recenterPending = false;

        gameState = 0;

        bonusTriggered = false;
        System.out.println("crazy MainGame reset gameMode:"
                + GameState.currentStage);
        // Stages 0, 1 and 4 time upward from 0. Stage 2 starts with upgradeCost(0) and gains time
        // at each level, and stage 3 starts at 90000. Any other stage keeps the old value.
        switch (GameState.currentStage) {
        case 0:
        case 1:
        case 4:
            remainingTime = 0L;
            break;
        case 2:
            remainingTime = UpgradeCosts.upgradeCost(0);
            break;
        case 3:
            remainingTime = 90000L;
            break;
        }

        elapsedTicks = 0;
        lastSecond = 0;
        level = 0;

        particles.selectLevel();
        ground.refresh();

        track.reset();
        backdrop.reset();

        int charType = 0;
        // Sets the player's character type: slot 0 uses 4, slot 1 uses 2, and any other slot uses
        // 0.
        switch (GameState.stateSlot) {
        case 0:
            charType = 4;
            break;
        case 1:
            charType = 2;
            break;
        default:
            charType = 0;
            break;
        }

        player.init(0, charType, GameState.upgradeLevels);
        player.setSlope(GameState.volume);

        camera.reset();

        rivals.clear();
        int[][] spawnData = null;
        // Stage 0 takes its rival layout from the current level, and other stages take a pattern
        // per stage. Each row of spawnData builds one rival.
        if (GameState.currentStage == 0) {
            spawnData = WaveConfig.getRowLayout(GameState.currentLevel);
        } else {
            spawnData = WaveConfig.getSpawnPattern(GameState.currentStage);
        }
        for (int k = 0; k < spawnData.length; k++) {
            switch (GameState.stateSlot) {
            case 0:
                charType = GameCore.getRandom().nextInt(3);
                break;
            case 1:
                charType = GameCore.getRandom().nextInt(3) + 3;
                break;
            }
            // The first seven rivals start 70 apart, from 70 to 490. Later ones start 500 apart
            // from 1000, so k = 7 gives 1000 and k = 8 gives 1500. The second build argument is 2
            // when the player is in altMode and 1 otherwise.
            if (k < 7) {
                if (player.altMode) {
                    rivals.add(new RivalRunner(track, backdrop)
                            .build((k + 1) * 70, 2, spawnData[k]));
                } else {
                    rivals.add(new RivalRunner(track, backdrop)
                            .build((k + 1) * 70, 1, spawnData[k]));
                }
            } else {
                if (player.altMode) {
                    rivals.add(new RivalRunner(track, backdrop)
                            .build((k - 6) * 500 + 500, 2, spawnData[k]));
                } else {
                    rivals.add(new RivalRunner(track, backdrop)
                            .build((k - 6) * 500 + 500, 1, spawnData[k]));
                }
            }
        }

        hud.startLevel(track.getTotalLength());
        // All sounds are paused before the stage music starts, so nothing from the last race
        // carries over.
        GameCore.soundManager.pauseAll();

        GameCore.soundManager.play(GameState.currentMusic);
        // Sets counter 21 for level 0 and, if the player already stands at the first threshold,
        // raises the level once.
        checkLevelUp();
    }

    @Override
    public void onUpdate() {
        // A reset requested from elsewhere runs before any of this frame's logic.
        if (resetRequested) {
            onReset();
        }
        if (startPending) {
            startPending = false;
            GameCore.soundManager.play(SoundRes.startCrowdSound);
            switch (GameCore.getRandom().nextInt(3)) {
            case 0:
                GameCore.soundManager.play(SoundRes.startVoice1Sound);
                break;
            case 1:
                GameCore.soundManager.play(SoundRes.startVoice2Sound);
                break;
            case 2:
                GameCore.soundManager.play(SoundRes.startVoice3Sound);
                break;
            }
        }

        // The finish rule depends on the stage. Stages 0 and 1 end when the player passes the
        // track length, stages 2 and 3 when the time runs out, and stage 4 on reaching first
        // place. The isFinished check makes endRace run only once.
        if (!MainGame.isFinished()) {
            switch (GameState.currentStage) {
            case 0:
            case 1:
                if (player.getX() > track.getTotalLength()) {
                    endRace();
                }
                break;
            case 2:
            case 3:
                if (remainingTime <= 0) {
                    endRace();
                }
                break;
            case 4:
                if (getPlace() == 1) {
                    endRace();
                }
                break;
            }
        }

        // While paused the HUD is frozen. Stages 0, 1 and 4 show the place, stage 3 shows the
        // elapsed seconds, and stage 2 shows neither.
        if (gameState != 2) {
            switch (GameState.currentStage) {
            case 0:
            case 1:
            case 4: {
                int currentPlace = getPlace();
                hud.setScore(currentPlace);
            }
                break;
            case 3: {
                int currentElapsed = elapsedTicks / 40;
                hud.setBonus(currentElapsed);
            }
            }
            hud.update();
        }

        // The layers and the track scroll every frame, even while paused or finished.
        particles.scroll();

        ground.scroll(Scroller.delta);
        track.onScroll(player.getX());

        if (gameState == 1) {
            switch (GameState.currentStage) {
            // Stage 2 falls through into stage 3, so it checks for a level-up and then counts
            // down. All other stages count up.
            case 2:
                checkLevelUp();
            case 3:
                remainingTime -= GameCore.getFrameDelta();
                if (remainingTime < 0) {
                    remainingTime = 0L;
                }
                break;
            default:
                remainingTime += GameCore.getFrameDelta();
                break;
            }

            player.update();

            backdrop.update();

            // leader ends as the rival with the highest X; on ties the earlier rival stays.
            Runner leader = null;
            for (int k = 0; k < rivals.size(); k++) {
                ((Runner) rivals.get(k)).update();
                if (leader == null || !(((Runner) rivals.get(k)).getX() <= leader
                        .getX())) {
                    leader = (Runner) rivals.get(k);
                }
            }

            // Opens the menu once per race when the player is sixth or worse and the leading rival
            // has passed nine tenths of the track, for example 9000 on a track of length 10000. At
            // least one rival is needed for leader to be set.
            if (!player.isFlagged() && !bonusTriggered && getPlace() >= 6
                    && leader.getX() > track.getTotalLength() / 10 * 9) {
                bonusTriggered = true;
                player.setFlag(true);
                openMenu();
            }
        }

        // The camera follows the player every frame, paused or not. A pending recenter switches on
        // snapping first.
        if (recenterPending) {
            recenterPending = false;
            camera.setSnapping(true);
        }

        camera.setTarget(player.getX(), player.getY());
        camera.update();
    }

    public Runner getPlayer() {
        return player;
    }

    public void openMenu() {
        // Showing the menu and pausing together means onTouch routes input to the menu while
        // onUpdate stops the runners and the timer.
        menu.setVisible(true);
        MainGame.setPaused();
    }

}
