/*
 * Checks the hub's purchase, offer, career and shop paths from a seeded save. savedPlayer writes
 * the store before Device.start so that the game loads it, startToHub taps from the menu to the
 * hub, and the readers (overlay, tipShowing, careerCards) look at static and private game state by
 * reflection. GameInterface's paid flag is static, so each test sets what it needs and the After
 * method clears it.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverio.app.sprite.TextBlock;
import com.melverio.turbo.GameState;
import com.melverio.ui.TextLabel;

import cn.cmgame.billing.api.GameInterface;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: the hub (scene 5) between the level grid and the race. */
@RunWith(RobolectricTestRunner.class)
public class HubJobsTest {

	/** Saves a player who has unlocked level 2 of world 1, with the given coins and stars. */
	static void savedPlayer(int coins, int stars, Object... more) {
		android.content.SharedPreferences.Editor save = RuntimeEnvironment.getApplication()
				.getSharedPreferences("save", 0).edit()
				.putInt("G", 1).putInt("LS", 1).putInt("0E", 1).putInt("C", coins).putInt("D", stars);
		// more alternates key and value, so it must hold an even number of entries, each value an
		// Integer.
		for (int i = 0; i < more.length; i += 2) {
			save.putInt((String) more[i], (Integer) more[i + 1]);
		}
		save.commit();
	}

	/** From the start: menu (closing its gift offers), start, the world 1 grid, level 1's card, the hub. */
	static Device startToHub(int gifts) {
		Device d = Device.start();
		assertTrue(d.framesUntil("MenuScreen", 500));
		d.frames(30);
		// Each gift offer on the menu takes one tap at its close point, so callers pass how many
		// offers their save raises.
		for (int i = 0; i < gifts; i++) {
			d.tap(575, 365);
			d.frames(15);
		}
		d.tap(660, 60);
		assertTrue(d.framesUntil("StageSelectScene", 100));
		d.frames(20);
		d.tap(400, 240);
		d.frames(30);
		d.tap(100, 360);
		assertTrue(d.framesUntil("WorldMapScene", 100));
		d.frames(20);
		d.notice();
		return d;
	}

	static boolean overlay() {
		return (Boolean) Device.staticField("com.melverio.turbo.scene.WorldMapScene", "overlayVisible");
	}

	static boolean tipShowing() {
		// A popup counts as showing while MedalPopup's static timer is above zero.
		return (Integer) Device.staticField("com.melverio.turbo.scene.MedalPopup", "timer") > 0;
	}

	/** Closes a help or tip popup by its close box, once it takes taps. */
	static void closeTip(Device d) {
		// The 30 frames come first because the popup takes taps only a while after it opens.
		d.frames(30);
		d.tap(693, 396);
		d.frames(5);
	}

	static String text(Object label) {
		StringBuilder out = new StringBuilder();
		List<?> lines = (List<?>) Device.field(label, "lines");
		// Only the first lineCount blocks are joined, whatever the size of the list.
		for (int i = 0; i < (Integer) Device.field(label, "lineCount"); i++) {
			out.append(((TextBlock) lines.get(i)).getText());
		}
		return out.toString();
	}

	/** The status text ("progress/goal" or "Complete") of each career card listed, as type:tier=text. */
	static String careerCards(Device d) {
		Object hub = Device.staticField("com.melverio.turbo.scene.SceneManager", "currentScene");
		StringBuilder out = new StringBuilder();
		for (Object card : (List<?>) Device.field(Device.field(hub, "careerPage"), "items")) {
			out.append(' ').append(Device.field(card, "itemType")).append(':').append(Device.field(card, "level"))
					.append('=').append(text((TextLabel) Device.field(card, "statusText")));
		}
		return out.toString();
	}

	@After
	public void unpaid() {
		GameInterface.setPaidForTest(false);
	}

	@Test
	public void upgradesTopUpCareerShopAndStart() {
		savedPlayer(600, 1, "M1", 1, "M2", 1);
		Device d = startToHub(0);

		// Equipment: the hat costs 500 coins.
		d.tap(83, 210);
		d.tap(620, 45);
		// 600 coins less the 500 for the hat leaves 100.
		assertEquals(100, GameState.coins);
		assertEquals(100, d.saved("C"));
		assertEquals(1, d.saved("0B0"));
		assertTrue(d.soundsPlayed().contains("button_upgrade"));

		// Short of coins: the top-up offer; the stand-in answers unpaid, so nothing is granted.
		d.tap(620, 45);
		assertEquals(1, d.saved("0B0"));
		assertTrue(overlay());
		d.tap(300, 230);
		d.tap(300, 150);
		assertEquals(100, GameState.coins);
		assertEquals(1, GameState.stars);
		d.tap(600, 380);
		assertFalse(overlay());

		// Skills are paid in stars: the first costs 1.
		d.tap(200, 430);
		d.frames(30);
		d.tap(74, 303);
		d.tap(620, 45);
		assertEquals(1, d.saved("0B14"));
		// The skill took the one saved star and left the coins at 100.
		assertEquals(0, d.saved("D"));
		assertEquals(100, d.saved("C"));

		// The career tab: the equipment card counts the level bought.
		d.tap(330, 430);
		d.frames(30);
		// One bought level of equipment reads as 1 of the 10 needed for the first tier.
		assertTrue(careerCards(d), careerCards(d).contains(" 4:0=1/10"));

		// The shop: unpaid, nothing.
		d.tap(480, 430);
		d.frames(30);
		d.tap(145, 290);
		d.tap(395, 120);
		assertEquals(100, d.saved("C"));
		assertEquals(0, d.saved("D"));
		assertEquals(0, d.saved("N"));

		// Close starts the race.
		d.tap(740, 430);
		assertTrue(d.framesUntil("MainGame", 50));
		d.frames(20);
		assertEquals("game_bg1", d.music());
	}

	@Test
	public void paidOffersGrantTheirOwnRewards() {
		savedPlayer(0, 0, "M1", 1, "M2", 1);
		Device d = startToHub(0);
		GameInterface.setPaidForTest(true);
		d.tap(620, 45);
		assertTrue(overlay());
		d.tap(300, 230);
		assertEquals(100000, d.saved("C"));
		d.tap(300, 150);
		assertEquals(400, d.saved("D"));
		d.tap(600, 380);
		d.tap(480, 430);
		d.frames(30);
		d.tap(645, 120);
		// The shop offer lifts the stars from 400 to 1000 while the coins stay at 100000.
		assertEquals(1000, d.saved("D"));
		assertEquals(100000, d.saved("C"));
		assertEquals(1, d.saved("N"));
	}
}
