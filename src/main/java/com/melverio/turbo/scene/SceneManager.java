/*
 * Switches scenes with a fade through black, keeping its state in static fields so any scene can
 * call switchScene without a reference. The constructor knows only the splash scene, so load()
 * must run before any index other than 0 exists, since until then the array has one element.
 * switchScene records the target and resets it. update then raises fadeAlpha to 1, swaps
 * currentScene and lowers it back to 0, while draw paints a black overlay at that alpha. Touches
 * reach the scene only while no fade is showing.
 */
package com.melverio.turbo.scene;

import com.melverio.ui.TextLabel;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.ActivityHolder;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SoundRes;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.sprites.PanelSprites;

import javax.microedition.khronos.opengles.GL10;

public class SceneManager {
    private static boolean transitioning;
    private static Screen currentScene;
    private static Screen targetScene;
    private static Screen[] scenes;
    private TurboResources host;
    private GameCore game;
    private MenuScreen menuScene;
    private SplashScreen splashScene;
    private IntroScene introScene;
    private LoadingScreen loadingScene;
    private MainGame raceScene;
    private StageSelectScene stageSelectScene;
    private WorldMapScene worldMapScene;
    private float fadeAlpha;
    private TextLabel overlay;

    public SceneManager(GameCore game, TurboResources host) {
        this.game = game;
        this.host = host;
        splashScene = new SplashScreen(host, this);
        fadeAlpha = 0;
        transitioning = false;
        currentScene = splashScene;
        targetScene = currentScene;
        scenes = new Screen[]{splashScene};
        this.host = host;
    }

    /**
     * The index is into the array built in load(): 0 menuScene, 1 raceScene, 2 splashScene, 3
     * loadingScene, 4 stageSelectScene, 5 worldMapScene, 6 introScene. The stage-select scene
     * shows and hides the extra view itself on each update, so index 4 leaves it alone.
     */
    public static void switchScene(int sceneIndex) {
        if (sceneIndex != 4) {
            ActivityHolder.getActivity().hideExtraView();
        }
        if (sceneIndex == 0) {
            ActivityHolder.postMessage(1, 1);
        } else {
            ActivityHolder.postMessage(0, 0);
        }
        // A request made while a fade is already running is dropped, but the view, message and
        // music steps around it still run.
        if (currentScene != scenes[sceneIndex]) {
            if (!transitioning) {
                targetScene = scenes[sceneIndex];
                // onReset runs at request time, while the old scene is still on screen during the
                // fade-out.
                targetScene.onReset();
                transitioning = true;
            }
        }
        // Indices 0, 4 and 5 share the cover music and 1 uses the race music. changeMusic runs
        // only when the track differs, and other indices leave the music as it is.
        switch (sceneIndex) {
            case 0:
            case 4:
            case 5:
                if (GameState.currentMusic != SoundRes.coverSound) {
                    GameState.currentMusic = SoundRes.coverSound;
                    GameCore.soundManager.changeMusic(GameState.currentMusic);
                }
                GameCore.soundManager.play(SoundRes.coverSound);
                break;
            case 1:
                if (GameState.currentMusic != SoundRes.gameBgSound) {
                    GameState.currentMusic = SoundRes.gameBgSound;
                    GameCore.soundManager.changeMusic(GameState.currentMusic);
                }
                break;
        }
    }

    public void resume() {
        // Calls onLeave only when no swap is pending; during a fade-out it does nothing.
        if (currentScene == targetScene) {
            currentScene.onLeave();
        }
    }

    public void draw(GL10 g) {
        currentScene.onDraw(g);
        if (fadeAlpha > 0) {
            // The overlay is tinted black at fadeAlpha, then the colour goes back to opaque white
            // so later draws are not darkened. The overlay is only assigned in load().
            g.glColor4f(0, 0, 0, fadeAlpha);
            overlay.draw(g);
            g.glColor4f(1, 1, 1, 1);
        }
    }

    public boolean onTouch(TouchInput input) {
        if (fadeAlpha == 0) {
            currentScene.onTouch(input);
        }
        return false;
    }

    public void load() {
        game.loadSounds();
        menuScene = new MenuScreen(host);
        introScene = new IntroScene(host);
        raceScene = new MainGame(host);
        loadingScene = new LoadingScreen(host);
        stageSelectScene = new StageSelectScene(host);
        worldMapScene = new WorldMapScene(host);
        scenes = new Screen[]{menuScene, raceScene, splashScene, loadingScene, stageSelectScene, worldMapScene, introScene};
        MedalPopup.load(host);
        overlay = PanelSprites.getScreen();
    }

    public void update() {
        // Fade to black, swap to the target scene, then fade back in
        if (transitioning) {
            if (currentScene != targetScene) {
                // Each leg lasts for frame deltas summing to about 150; with a delta of 15 that is
                // 10 frames to black and 10 back.
                fadeAlpha += GameCore.getFrameDelta()/150f;
                if (fadeAlpha > 1) {
                    fadeAlpha = 1;
                    currentScene = targetScene;
                }
            } else {
                fadeAlpha -= GameCore.getFrameDelta()/150f;
                if (fadeAlpha < 0) {
                    fadeAlpha = 0;
                    transitioning = false;
                }
            }
        }
        // The new scene starts updating the moment it is swapped in, during the fade back, while
        // the old one is frozen as the screen darkens.
        if (currentScene == targetScene) {
            currentScene.onUpdate();
        }
    }
}
