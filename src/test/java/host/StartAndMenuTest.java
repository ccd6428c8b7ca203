/*
 * Checks launching and the menu: what the splash plays, draws and loads from the "save"
 * preferences, the menu's dialogs and toggles, the intro's first-run gate, tilt reaching the map,
 * the back key's exit dialog, and that progress survives a second Device start. Tests that need
 * saved progress write it before Device.start. The @Before turns the music and effect switches
 * back on, since a static changed in one test is still set in the next. Dialog titles are read
 * through Robolectric's shadow.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.melverio.app.sprite.FileSprite;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TurboResources;

import com.melverio.app.init.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1, 2 and 11 of issue 8: the splash, the main menu, restart, the back key and tilt. */
@RunWith(RobolectricTestRunner.class)
public class StartAndMenuTest {

	/** Statics outlive a test in one sandbox; a new process starts with music and effects on. */
	@Before
	public void freshSwitches() {
		Settings.musicEnabled = true;
		Settings.fxEnabled = true;
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE.
	 */
	private static SharedPreferences saves() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("save", 0);
	}

	private static String title(AlertDialog dialog) {
		// String.valueOf turns a missing title into "null" rather than throwing, so the equality
		// check fails with a message.
		return String.valueOf(shadowOf(dialog).getTitle());
	}

	/** Job 1, and the rules of SplashScreen.loadSettings: slot, gift flags, speed and freeze slots. */
	@Test
	public void splashPlaysLogoDrawsItLoadsProgressThenShowsMenu() {
		saves().edit().putInt("F", 1).putInt("0E", 3).putInt("1E", 15).putInt("1B2", 4).putInt("C", 500)
				.putInt("D", 7).putInt("P_2", 1).putInt("BSS", 140).putInt("UC", 4).putInt("LS", 1).commit();
		Device device = Device.start();
		device.frames(20);
		assertEquals("SplashScreen", device.scene());
		assertTrue(device.soundsPlayed().contains("melverio_logo_sound"));
		assertTrue(device.framesUntil("MenuScreen", 300));
		assertEquals("cover", device.music());

		// The splash drew (and so uploaded) the logo's last frame and both lights.
		TurboResources res = (TurboResources) Device.staticField("com.melverio.turbo.CrazyStartActivity", "gameModel");
		for (int id : new int[] { 241, 243, 249, 250 }) {
			assertTrue("sprite " + id, ((FileSprite) res.getSprite(id)).loaded);
		}

		// Slot 1 ("F") is the one restored; only a stored 1 clears a gift flag.
		assertEquals(1, GameState.stateSlot);
		// Slot 1's keys fill the live values, 1E=15 into unlockedLevel and 1B2=4 into
		// upgradeLevels[2], while slot 0's 0E=3 goes to savedUnlockedLevel.
		assertEquals(15, GameState.unlockedLevel);
		assertEquals(4, GameState.upgradeLevels[2]);
		assertEquals(3, GameState.savedUnlockedLevel);
		assertEquals(500, GameState.coins);
		assertEquals(7, GameState.stars);
		assertFalse(GameState.bgmOn);
		assertTrue(GameState.vibrateOn);
		// BSS=140 reads as volume 1.4, that is 140 / 100, and UC=4 as score 4.
		assertEquals(1.4f, GameState.volume, 1e-6f);
		assertEquals(4, GameState.score);
		assertFalse(GameState.introPending);
	}

	/** Job 2: help and about dialogs, the music and sound toggles, and Start on first play. */
	@Test
	public void menuDialogsTogglesAndFirstStartToIntro() {
		Device device = Device.start();
		assertTrue(device.framesUntil("MenuScreen", 300));
		device.frames(20);
		device.soundsPlayed();

		device.tap(450, 50);
		// The titles are compared as exact strings, so any change to the dialog text fails here.
		assertEquals("\u5e2e\u52a9", title(device.dialog()));
		device.press(AlertDialog.BUTTON_POSITIVE);
		assertNull(device.dialog());
		device.tap(250, 45);
		assertEquals("\u5173\u4e8e", title(device.dialog()));
		device.press(AlertDialog.BUTTON_POSITIVE);

		device.tap(60, 45);
		assertEquals("", device.music());
		device.tap(60, 45);
		assertEquals("cover", device.music());
		device.soundsPlayed();
		// With sound off, Start plays nothing; on a fresh save it goes to the intro, and LS stays
		// 0 until the intro is passed.
		device.tap(120, 45);
		device.tap(660, 60);
		assertTrue(device.soundsPlayed().isEmpty());
		assertTrue(device.framesUntil("IntroScene", 30));
		assertEquals(0, device.saved("LS"));
	}

	/** Job 11: the intro once, tilt on the map, back asks to exit, and progress after a restart. */
	@Test
	public void tiltBackAndRestartKeepProgress() throws Exception {
		Device device = Device.start();
		assertTrue(device.framesUntil("MenuScreen", 300));
		device.frames(20);
		device.tap(660, 60);
		assertTrue(device.framesUntil("IntroScene", 30));
		device.frames(15);
		// Four taps pass the intro, after which LS is saved as 1.
		for (int i = 0; i < 4; i++) {
			device.tap(400, 240);
		}
		assertTrue(device.framesUntil("StageSelectScene", 30));
		assertEquals(1, device.saved("LS"));

		java.lang.reflect.Field tilt = Class.forName("com.melverio.turbo.map.ParticleField").getDeclaredField("tilt");
		tilt.setAccessible(true);
		device.frames(5);
		assertEquals(0, tilt.getInt(null));
		// The legacy listener hands the reading over with the old API's sign, so only a change is asserted.
		device.tilt(5, 0);
		// With a delta of 0.1, this fails if tilt_x lies within 0.1 of 0; the int check only needs
		// the map's field to have moved from 0.
		assertNotEquals(0, GameCore.tilt_x, 0.1f);
		assertNotEquals(0, tilt.getInt(null));

		device.back();
		AlertDialog exit = device.dialog();
		assertNotNull(exit);
		device.press(AlertDialog.BUTTON_NEGATIVE);
		assertNull(device.dialog());
		// Cancel closes the dialog without finishing the activity, and the map keeps running.
		assertFalse(device.activity.isFinishing());
		device.frames(5);
		assertEquals("StageSelectScene", device.scene());

		// A new process starts with fresh statics; the saved "LS" alone must skip the intro.
		GameState.introPending = true;
		Device again = Device.start();
		// A different activity shows that this is a new launch, not the old one resumed.
		assertNotEquals(device.activity, again.activity);
		assertTrue(again.framesUntil("MenuScreen", 300));
		again.frames(20);
		// From the second launch the three gift offers open one after another; each is closed.
		for (int i = 0; i < 3; i++) {
			again.tap(575, 365);
			again.frames(15);
		}
		again.tap(660, 60);
		assertTrue(again.framesUntil("StageSelectScene", 30));
	}
}
