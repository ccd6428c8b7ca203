/*
 * Drives the game under Robolectric as a player would, checking the menu's gift offers, the map's
 * season and level choice and the character choice through saved ints and private fields. Each
 * test first seeds the "save" preferences with preset, then reaches the menu with toMenu or the
 * stage select with toMap; several call pause and start a new Device to see what a later launch
 * reads back. The @Before zeroes MedalPopup's static timer and the @After sets billing answers
 * back to unpaid, because every test in the sandbox shares these statics.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.melverio.turbo.GameState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 3-5 of issue 8: the gift packs, the world and level select, the character select. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

	@Before
	public void noTipLeftOver() throws Exception {
		// MedalPopup's state is static and outlives an earlier test's game under Robolectric.
		java.lang.reflect.Field timer = Class.forName("com.melverio.turbo.scene.MedalPopup").getDeclaredField("timer");
		timer.setAccessible(true);
		timer.setInt(null, 0);
	}

	@After
	public void unpaid() {
		// JUnit runs this even after a failed test, so the paid answers that
		// paidPacksAndUnlockGrant asks for never reach the next test.
		GameInterface.setPaidForTest(false);
	}

	/** Saves what earlier runs of the game would have left, before the game starts. */
	private static void preset(Object... keysAndValues) {
		// Arguments alternate key and Integer value, so preset("LS", 1, "G", 1) writes LS=1 and
		// G=1; an odd count throws at i + 1. Every test here calls it before the game is started.
		android.content.SharedPreferences.Editor edit = RuntimeEnvironment.getApplication()
				.getSharedPreferences("save", 0).edit();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			edit.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
		}
		edit.commit();
	}

	/**
	 * Reads whichever scene is current at the call, so a caller must fetch it again after the
	 * scene changes.
	 */
	private static Object scene() {
		return Device.staticField("com.melverio.turbo.scene.SceneManager", "currentScene");
	}

	private static boolean shown(Object owner, String panel) {
		Object dialog = Device.field(owner, panel);
		// A panel field that was never set counts as not shown, which giftPacks needs on the first
		// launch, where panel1 is null.
		return dialog != null && (Boolean) Device.field(dialog, "visible");
	}

	private static Device toMenu() {
		Device device = Device.start();
		assertTrue(device.framesUntil("MenuScreen", 400));
		device.frames(30);
		return device;
	}

	private static Device toMap() {
		Device device = toMenu();
		// shown is checked again on each pass, so when closing panel1 opens panel2, the next pass
		// closes that one too; panels that are null or hidden get no tap.
		for (int i = 1; i <= 4; i++) {
			if (shown(scene(), "panel" + i)) {
				device.tap(589, 377); // a player closes the gift offers of later launches
			}
		}
		device.tap(660, 60);
		assertTrue(device.scene(), device.framesUntil("StageSelectScene", 60));
		device.frames(20);
		return device;
	}

	private static int world(Device device) {
		// Seasons count from 0: a save with only LS opens on 1, characterSelect's 0E=20 opens on
		// 2, and 0E=30 opens on 3.
		return (Integer) Device.field(Device.field(scene(), "stagePanel"), "selectedIndex");
	}

	/** Swipes n seasons to the right (n > 0) or to the left. */
	private static void swipe(Device device, int n) {
		// One drag per season with 20 frames after it, and n of 0 does nothing; a drag from x 600
		// to 300 raises the index, as swipe(device, 1) takes world 1 to 2.
		for (int i = 0; i < Math.abs(n); i++) {
			device.drag(n > 0 ? 600 : 300, 240, n > 0 ? 300 : 600, 240);
			device.frames(20);
		}
	}

	@Test
	public void giftPacks() {
		Device device = toMenu();
		// The first launch writes FI=1 and builds no gift panel; pause ends that launch and the
		// next toMenu starts a new one.
		assertNull("no gifts on the first launch", Device.field(scene(), "panel1"));
		assertEquals(1, device.saved("FI"));
		device.pause();

		device = toMenu();
		Object menu = scene();
		assertTrue(shown(menu, "panel1"));
		device.tap(400, 140);
		assertEquals(200, device.saved("C"));
		assertEquals(1, device.saved("D"));
		device.frames(110);
		assertEquals(1, device.saved("P_1"));
		// the paid packs follow: the stand-in answers unpaid, so nothing is granted
		assertTrue(shown(menu, "panel2"));
		device.tap(400, 140);
		// An unpaid buy leaves panel2 open; the tap at 589,377 is what closes it and brings
		// panel3.
		assertTrue(shown(menu, "panel2"));
		device.tap(589, 377);
		assertTrue(shown(menu, "panel3"));
		device.tap(400, 140);
		device.tap(589, 377);
		assertFalse(shown(menu, "panel3"));
		device.tap(90, 290);
		assertTrue(shown(menu, "panel4"));
		device.tap(400, 140);
		device.tap(589, 377);
		assertFalse(shown(menu, "panel4"));
		// The totals still equal what the free pack gave, so none of the three unpaid buys added
		// anything.
		assertEquals(200, device.saved("C"));
		assertEquals(1, device.saved("D"));
		for (String key : new String[] { "P_2", "P_3", "P_4", "BSS", "UC" }) {
			assertEquals(key, 0, device.saved(key));
		}
		device.pause();

		// the free pack is taken: the next launch offers the paid ones only
		device = toMenu();
		// With P_1 saved, the third launch builds no panel1 and opens panel2 first; the 200 coins
		// are read back from the save.
		assertNull(Device.field(scene(), "panel1"));
		assertTrue(shown(scene(), "panel2"));
		assertEquals(200, GameState.coins);
	}

	@Test
	public void paidPacksAndUnlockGrant() {
		// P_1=1 marks the free pack as taken, so panel2 is the first offer; LS and G are set as a
		// launch past the intro and the picker leaves them.
		preset("FI", 1, "P_1", 1, "LS", 1, "G", 1, "M5", 1);
		GameInterface.setPaidForTest(true);
		Device device = toMenu();
		assertTrue(shown(scene(), "panel2"));
		device.tap(400, 140);
		assertEquals(45000, device.saved("C"));
		assertEquals(100, device.saved("D"));
		assertEquals(140, device.saved("BSS"));
		assertEquals(1, device.saved("P_2"));
		device.frames(110);
		assertTrue("the next pack follows", shown(scene(), "panel3"));
		device.tap(589, 377);

		device.tap(660, 60);
		assertTrue(device.framesUntil("StageSelectScene", 60));
		device.frames(20);
		// From world 1 one swipe reaches the locked world 2; its unlock offer is opened and bought
		// with a paid answer, which writes 0E=15.
		swipe(device, 1);
		assertEquals(2, world(device));
		device.tap(400, 240);
		device.tap(400, 140);
		assertEquals(15, device.saved("0E"));
		device.tap(400, 240);
		device.frames(20);
		assertEquals(2, Device.field(Device.field(scene(), "stageList"), "stage"));
	}

	@Test
	public void worldAndLevelSelect() {
		// No G is preset, so the character select opens on this first map visit; closing it writes
		// G=1.
		preset("LS", 1);
		Device device = toMap();
		device.tap(693, 396); // closes the character select that opens on the first visit
		assertEquals(1, device.saved("G"));
		assertEquals(1, world(device));
		swipe(device, 1);
		assertEquals(2, world(device));
		// a locked season offers its unlock; unpaid, it stays locked
		device.tap(400, 240);
		assertTrue(((com.melverio.turbo.map.MapScreen) Device.field(scene(), "stagePanel")).helpPanel.isVisible());
		device.tap(400, 140);
		assertEquals(0, device.saved("0E"));
		assertFalse((Boolean) Device.field(scene(), "selecting"));
		device.tap(400, 240);
		device.tap(520, 330);
		assertFalse((Boolean) Device.field(scene(), "selecting"));

		swipe(device, -2);
		assertEquals(0, world(device));
		device.tap(400, 240);
		device.frames(20);
		device.tap(130, 245); // the race modes are locked until 15 levels are passed
		device.frames(20);
		assertEquals("StageSelectScene", device.scene());
		device.tap(100, 440);
		device.frames(20);
		device.tap(100, 430);
		assertTrue(device.framesUntil("MenuScreen", 30));
		device.frames(20);
		device.tap(660, 60);
		assertTrue(device.framesUntil("StageSelectScene", 30));
		device.frames(20);
		device.tap(400, 240);
		device.frames(20);
		device.tap(100, 360);
		// The level at 100,360 in world 0 starts MainGame directly with currentLevel 0, so levels
		// count from 0.
		assertTrue(device.framesUntil("MainGame", 30));
		assertEquals(0, GameState.currentLevel);
		assertEquals("game_bg1", device.music());
	}

	@Test
	public void raceModesAndLaterLevelsOpenTheHub() {
		preset("LS", 1, "G", 1, "0E", 30, "M6", 1);
		Device device = toMap();
		assertEquals(3, world(device));
		device.tap(400, 240); // world 3 unlocked at 30 levels
		device.frames(20);
		device.tap(700, 160); // level 44 is beyond unlockedLevel: locked
		device.frames(20);
		assertEquals("StageSelectScene", device.scene());
		// Unlike level 0 in worldAndLevelSelect, level 30 leads to WorldMapScene rather than
		// straight into MainGame, with currentStage 0.
		device.tap(100, 360); // level 30
		assertTrue(device.framesUntil("WorldMapScene", 30));
		assertEquals(30, GameState.currentLevel);
		assertEquals(0, GameState.currentStage);

		device.pause();

		device = toMap();
		assertEquals(3, world(device));
		swipe(device, -3);
		assertEquals(0, world(device));
		device.tap(400, 240);
		device.frames(30);
		device.tap(490, 245); // the third mode needs 45 levels
		device.frames(20);
		assertEquals("StageSelectScene", device.scene());
		device.tap(310, 390); // the banner at the top of the second card
		assertTrue(device.framesUntil("WorldMapScene", 30));
		assertEquals(2, GameState.currentStage);
		assertEquals(1, GameState.season);
	}

	@Test
	public void characterSelect() {
		// Keys beginning with 0 hold slot 0, the boy, and those beginning with 1 hold slot 1, the
		// girl; B3 feeds upgradeLevels[3], so slot 1 has 5 levels and upgrade 3 at 2.
		preset("LS", 1, "0E", 20, "1E", 5, "1B3", 2);
		Device device = toMap();
		assertEquals(2, world(device));
		device.tap(520, 210); // the girl
		assertEquals(1, device.saved("F"));
		// Choosing the girl writes F=1 and loads slot 1's values: unlockedLevel 5,
		// upgradeLevels[3] 2, and the map moves from world 2 to world 1.
		assertEquals(5, GameState.unlockedLevel);
		assertEquals(2, GameState.upgradeLevels[3]);
		assertEquals(1, world(device));
		device.tap(700, 430);
		device.tap(280, 210); // back to the boy, whose progress is kept
		assertEquals(0, device.saved("F"));
		assertEquals(20, GameState.unlockedLevel);
		assertEquals(0, GameState.upgradeLevels[3]);
		device.tap(700, 430);
		device.tap(520, 210);
		device.pause();

		device = toMap();
		// The relaunch restores slot 1 from F, and the picker's popup does not open again.
		assertEquals("the girl stays chosen", 1, GameState.stateSlot);
		assertEquals(5, GameState.unlockedLevel);
		assertFalse((Boolean) Device.field(Device.field(Device.field(scene(), "stagePanel"), "popup"), "shown"));
	}
}
