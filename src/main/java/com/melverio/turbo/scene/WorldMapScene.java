/*
 * Drives a hub screen with four tab pages, a play button, coin and star counters, a popup and a
 * bonus dialog. Pressing a tab sets scrollTarget to 800 and chooses nextPage. onUpdate then moves
 * scrollOffset toward it and onDraw slides the current page left, with the next one 800 units to
 * its right. On arrival both values go back to 0 and nextPage becomes current. Touches are ignored
 * while a slide runs. Static flags let other code ask for the shop page or the bonus dialog, and
 * the counters count toward the GameState values rather than jumping.
 */
package com.melverio.turbo.scene;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.Button;
import com.melverio.ui.TextLabel;
import com.melverio.ui.TouchInput;
import com.melverio.util.Alignment;
import com.melverio.turbo.ActivityHolder;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SoundRes;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.config.ConfigLoader;
import com.melverio.turbo.popup.BonusDialog;
import com.melverio.turbo.popup.ModePanel;
import com.melverio.turbo.popup.Panel;
import com.melverio.turbo.popup.ScrollPanel;
import com.melverio.turbo.popup.ShopScreen;
import com.melverio.turbo.popup.UpgradeScreen;
import com.melverio.turbo.sprites.PanelSprites;

import javax.microedition.khronos.opengles.GL10;

public class WorldMapScene extends Screen {
    /**
     * Set from outside through requestShopPage and consumed by the next onUpdate, which clears it.
     */
    private static boolean pendingShopPage = false;
    /**
     * When true the bonus dialog takes every touch and is drawn on top of everything else.
     */
    private static boolean overlayVisible = false;
    private QuadFrame backdrop;
    private QuadFrame popupBackground;
    private Button[] tabButtons;
    private TextLabel starsLabel;
    private int displayedStars;
    private TextLabel coinsLabel;
    private int displayedCoins;
    private ModePanel avatarPage;
    private UpgradeScreen skillPage;
    private ScrollPanel careerPage;
    private ShopScreen shopPage;
    private Panel[] pages;
    private QuadFrame headerImage;
    private QuadFrame titleImage;
    private Panel currentPage;
    private Panel nextPage;
    private int selectedPage;
    /**
     * scrollOffset equal to scrollTarget means no slide is running; scrollTarget is only ever set
     * to 0 or 800.
     */
    private float scrollOffset;
    private float scrollTarget;
    private float scrollY;
    private float scrollStartY;
    private boolean popupOpen = false;

    private RectF popupBounds;
    private RectF backdropBounds;
    private BonusDialog overlay;

    public WorldMapScene(TurboResources host) {
        ConfigLoader.init(host);
        backdrop = new QuadFrame(host, 385);
        popupBackground = new QuadFrame(host, 318, ScaleMode.KeepRatio);
        // Five buttons along y 410. The first four match pages by index, and the fifth, at x 715,
        // opens the race scene.
        tabButtons = new Button[] {
                new Button(host, 71, 70, ScaleMode.KeepRatio, 5, 410),
                new Button(host, 107, 106, ScaleMode.KeepRatio, 155, 410),
                new Button(host, 76, 75, ScaleMode.KeepRatio, 305, 410),
                new Button(host, 105, 104, ScaleMode.KeepRatio, 455, 410),
                new Button(host, 78, 77, ScaleMode.KeepRatio, 715, 410)
        };
        starsLabel = new TextLabel(90, 25).setTypeface("normal.ttf").setTextSize(20).setBold(true).setAlign(Alignment.CENTER);
        coinsLabel = new TextLabel(90, 25).setTypeface("normal.ttf").setTextSize(20).setBold(true).setAlign(Alignment.CENTER);
        avatarPage = new ModePanel(host);
        skillPage = new UpgradeScreen(host);
        careerPage = new ScrollPanel(host);
        shopPage = new ShopScreen(host);
        pages = new Panel[] {
                avatarPage,
                skillPage,
                careerPage,
                shopPage
        };
        headerImage = new QuadFrame(host, 543);
        titleImage = new QuadFrame(host, 119);
        popupBounds = new RectF();
        backdropBounds = new RectF();
        // A square of 65 scaled units at the popup corner with the largest x and y. The touch code
        // tests it first, so a tap there wins over the full popup area.
        popupBounds.left = ScreenScales.scaleX(400)+popupBackground.getHeight()/2-ScreenScales.uniformScale(65);
        popupBounds.right = ScreenScales.scaleX(400)+popupBackground.getHeight()/2;
        popupBounds.bottom = ScreenScales.scaleY(240)+popupBackground.getWidth()/2;
        popupBounds.top = ScreenScales.scaleY(240)+popupBackground.getWidth()/2-ScreenScales.uniformScale(65);
        // The full popup rectangle, centred on (400,240), uses half the height across and half the
        // width up, matching the offset used to draw popupBackground.
        backdropBounds.left = ScreenScales.scaleX(400)-popupBackground.getHeight()/2;
        backdropBounds.right = ScreenScales.scaleX(400)+popupBackground.getHeight()/2;
        backdropBounds.bottom = ScreenScales.scaleY(240)+popupBackground.getWidth()/2;
        backdropBounds.top = ScreenScales.scaleY(240)-popupBackground.getWidth()/2;
        overlay = new BonusDialog(host, this);
        overlayVisible = false;
    }

    public static void requestShopPage() {
        pendingShopPage = true;
    }

    public static void showOverlay() {
        overlayVisible = true;
    }

    public static void hideOverlay() {
        overlayVisible = false;
    }
    @Override
    public void onLeave() {

    }
    @Override
    public void onTouch(TouchInput input) {
        // With no dialog, input only counts when the pages are at rest, and the selected page sees
        // it before the tab logic does.
        if (overlayVisible) {
            overlay.handleTouch(input);
        } else if (scrollOffset==scrollTarget) {
            pages[selectedPage].onTouch(input);
            switch (input.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (popupOpen) {
                        // A tap on the corner only closes the popup. A tap on the rest of it also
                        // starts the page-3 switch through requestShopPage.
                        if (popupBounds.contains(input.getX(0), input.getY(0))) {
                            popupOpen = false;
                        } else if (backdropBounds.contains(input.getX(0), input.getY(0))) {
                            popupOpen = false;
                            requestShopPage();
                        }
                    } else {
                        for (int i = 0; i < 4; i++) {
                            if (tabButtons[i].hitTest(input.getX(0), input.getY(0))) {
                                // A tab that is already pressed is ignored, so tapping the page
                                // already shown starts no slide.
                                if (!tabButtons[i].isPressed()) {
                                    for (int k = 0; k < 4; k++) {
                                        tabButtons[k].release();
                                    }
                                    tabButtons[i].press();
                                    selectedPage = i;
                                    if (selectedPage==2) {
                                        careerPage.update();
                                    }
                                    if (selectedPage==3) {
                                        ActivityHolder.postMessage(7, 0);
                                    }
                                    // Setting the target starts the slide; selectedPage changes
                                    // now, but currentPage changes only when the slide ends.
                                    scrollTarget = 800;
                                    nextPage = pages[i];
                                    GameCore.soundManager.play(SoundRes.btnClickSound);
                                }
                            }
                        }
                        // The play button is tested apart from the four tabs; it is pressed here
                        // but acts only on release.
                        if (tabButtons[4].hitTest(input.getX(0), input.getY(0))) {
                            tabButtons[4].press();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The race starts only when the finger lifts over the button that took the
                    // press, and every release clears the button.
                    if (tabButtons[4].isPressed()) {
                        if (tabButtons[4].hitTest(input.getX(0), input.getY(0))) {
                            GameCore.soundManager.play(SoundRes.btnClickSound);
                            SceneManager.switchScene(1);
                        }
                    }
                    tabButtons[4].release();
                    break;
            }
        }
    }
    @Override
    public void onDraw(GL10 g) {
        backdrop.draw(g);
        g.glPushMatrix();
        // As scrollOffset climbs from 0 to 800, the current page moves off to the left and
        // nextPage, drawn 800 units further right, moves into its place.
        g.glTranslatef(-ScreenScales.scaleX(scrollOffset), +ScreenScales.scaleY(scrollY), 0);
        currentPage.draw(g);
        if (scrollTarget!=scrollOffset) {
            g.glTranslatef(ScreenScales.scaleX(800), 0, 0);
            nextPage.draw(g);
        }
        g.glPopMatrix();
        g.glPushMatrix();
        titleImage.draw(g);
        // The header sits at the top, with its getWidth subtracted from the scaled height of 480.
        g.glTranslatef(0, ScreenScales.scaleY(480)-headerImage.getWidth(), 0);
        headerImage.draw(g);
        g.glPopMatrix();
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].draw(g);
        }
        g.glPushMatrix();
        // The coins go at 610,446 and the stars 27 units lower.
        g.glTranslatef(ScreenScales.scaleX(610), ScreenScales.scaleY(446), 0);
        coinsLabel.draw(g);
        g.glTranslatef(0, -ScreenScales.scaleY(27), 0);
        starsLabel.draw(g);
        g.glPopMatrix();
        if (popupOpen) {
            TextLabel overlay = PanelSprites.getScreen();
            g.glPushMatrix();
            // The screen is dimmed to 60% black, then popupBackground is drawn centred by shifting
            // it back by half its getHeight and getWidth.
            g.glColor4f(0.0F, 0.0F, 0.0F, 0.6F);
            overlay.draw(g);
            g.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            g.glTranslatef(ScreenScales.scaleX(400f), ScreenScales.scaleY(240f), 0.0F);

            g.glPushMatrix();

            g.glPopMatrix();
            g.glPushMatrix();

            g.glTranslatef(-popupBackground.getHeight() / 2, -popupBackground.getWidth() / 2, 0.0F);

            popupBackground.draw(g);
            g.glPopMatrix();
            g.glPopMatrix();
        }
        // Drawn last so the bonus dialog covers the pages, tabs and popup.
        if (overlayVisible) {
            overlay.draw(g);
        }
    }
    @Override
    public void onReset() {
        selectedPage = 0;
        tabButtons[0].press();
        tabButtons[1].release();
        tabButtons[2].release();
        tabButtons[3].release();
        currentPage = avatarPage;
        nextPage = currentPage;
        scrollOffset = 0;
        scrollY = 0;
        scrollTarget = 0;
        scrollStartY = 0;
        pendingShopPage = false;
        popupOpen = false;
        // Each page is refreshed and the counters copy GameState directly, so entering the scene
        // shows no counting.
        for (int i = 0; i < pages.length; i++) {
            pages[i].update();
        }
        displayedStars = GameState.stars;
        displayedCoins = GameState.coins;
        starsLabel.clearLines();
        starsLabel.setText(""+displayedStars);
        coinsLabel.clearLines();
        coinsLabel.setText(""+displayedCoins);
    }
    @Override
    public void onUpdate() {
        refreshCounters();
        // Slide towards the target page, snapping once close enough
        if (scrollOffset!=scrollTarget) {
            // Each step is a quarter of the gap, raised to 50 once the gap is under 200, and the
            // slide ends when the gap is under 50. Going from 0 toward 800, the offsets run 200,
            // 350, 462.5, 546.9, 610.2, 660.2, 710.2 and 760.2, then snap.
            float speed = scrollTarget-scrollOffset;
            if (Math.abs(speed)<50) {
                // Resetting both to 0 leaves the new current page where nextPage was drawn near
                // offset 800, so it moves by less than 50 units on the last frame.
                scrollOffset = 0;
                scrollTarget = 0;
                currentPage = nextPage;
            } else {
                if (Math.abs(speed) < 200) {
                    speed = Math.abs(speed)*200/speed;
                }
                speed /= 4;
                scrollOffset += speed;
            }
        }
        currentPage.tick();
        // unlock(2) is called on every update while page 1 is the current page.
        if (currentPage==pages[1]) {
            MedalPopup.unlock(2);
        }
        // Same steps as pressing the fourth tab, but without the already-pressed check, so it runs
        // even when the shop page is showing.
        if (pendingShopPage) {
            pendingShopPage = false;
            for (int i = 0; i < 4; i++) {
                tabButtons[i].release();
            }
            tabButtons[3].press();
            selectedPage = 3;
            scrollTarget = 800;
            nextPage = pages[3];
            GameCore.soundManager.play(SoundRes.btnClickSound);
            ActivityHolder.postMessage(7, 0);
        }
    }
    public void refreshCounters() {
        if (displayedStars!=GameState.stars) {
            // The ceiling of a fifth of the gap gives at least 1 upward, but downward the ceiling
            // rounds toward zero, so one more is taken. A gap of 23 steps by 5, a gap of -23 by -5
            // and a gap of -3 by -1, and the count never passes the target.
            int delta = (int) Math.ceil((GameState.stars - displayedStars)/5f);
            if (delta > 0) {
                displayedStars += delta;
            } else {
                displayedStars += delta-1;
            }
            starsLabel.clearLines();
            starsLabel.setText(""+displayedStars);
        }
        if (displayedCoins!=GameState.coins) {
            int delta = (int) Math.ceil((GameState.coins - displayedCoins)/5f);
            if (delta > 0) {
                displayedCoins += delta;
            } else {
                displayedCoins += delta-1;
            }
            coinsLabel.clearLines();
            coinsLabel.setText(""+displayedCoins);
        }
    }
}
