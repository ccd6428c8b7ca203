/*
 * Plays level 1's result three times, with better and worse finishes, and checks what the result
 * screen saves each time: the place, the time, the goals value, the unlock and the stars. Each
 * finish is compared against the saves of the earlier ones, so the three steps must run in this
 * order.
 */
package com.melverio.turbo.hud;

import static org.junit.Assert.assertEquals;

import com.melverio.turbo.GameState;
import com.melverio.turbo.effect.RaceHud;
import com.melverio.turbo.scene.MainGame;

import host.Device;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The result screen's rules: finishing places give a level's stars once, and records keep the best. */
@RunWith(RobolectricTestRunner.class)
public class ResultRulesTest {

	private static Object field(Class<?> type, Object owner, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Finishes level 1 in the given place after the given race time (ms) and lets the result screen save. */
	private static void finish(Device d, RaceHud hud, ResultView result, int place, long time) throws Exception {
		Field remaining = MainGame.class.getDeclaredField("remainingTime");
		remaining.setAccessible(true);
		// The race time is read from the static remainingTime; the saved time is it divided by
		// 100, so 150000 is stored as 1500.
		remaining.setLong(null, time);
		hud.setScore(place);
		hud.beginResult();
		// The hundred updates let the result screen run far enough to write its saves before the
		// checks read them.
		for (int i = 0; i < 100; i++) {
			result.update();
		}
	}

	@Test
	public void placesGiveStarsOnceAndRecordsKeepTheBest() throws Exception {
		Device d = Device.start();
		d.frames(300);
		RaceHud hud = (RaceHud) field(MainGame.class, MainGame.instance, "hud");
		ResultView result = (ResultView) field(RaceHud.class, hud, "resultView");
		GameState.currentStage = 0;
		GameState.currentLevel = 0;
		int stars = GameState.stars;

		// 4th: the first goal (5th or better) only, which unlocks level 2.
		finish(d, hud, result, 4, 150000);
		assertEquals(4, d.saved("0I0"));
		assertEquals(1500, d.saved("0H0"));
		assertEquals(1, d.saved("0A0"));
		assertEquals(1, d.saved("0E"));
		assertEquals(stars + 1, d.saved("D"));
		int coins = d.saved("C");
		assertEquals(GameState.coins, coins);

		// 2nd and faster: the second goal is new, the first is not paid again.
		finish(d, hud, result, 2, 120000);
		assertEquals(2, d.saved("0I0"));
		assertEquals(1200, d.saved("0H0"));
		// The goals value goes from 1 to 3 as the second goal joins the first, while the stars
		// rise by only one.
		assertEquals(3, d.saved("0A0"));
		assertEquals(1, d.saved("0E"));
		assertEquals(stars + 2, d.saved("D"));

		// 6th and slower: no goal, the records stay, the race still pays coins.
		finish(d, hud, result, 6, 200000);
		assertEquals(2, d.saved("0I0"));
		assertEquals(1200, d.saved("0H0"));
		assertEquals(3, d.saved("0A0"));
		assertEquals(stars + 2, d.saved("D"));
		assertEquals(true, d.saved("C") > coins);
	}
}
