/*
 * Drives Achievements directly against a started game and checks the effects through the save
 * store and the count of banners queued. The steps share GameState, so their order matters: the
 * tiers and stars built up earlier are what the slot swap and the later checks compare against.
 */
package com.melverio.turbo.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;

import host.Device;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The career tiers: each goal pays its reward once, per character, saved and announced. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

	private static int announced() throws Exception {
		// Reads GameCore's static banner object, then its private queue list, by reflection; the
		// size is the number of banners queued so far, cumulative over the whole test.
		Field scene = GameCore.class.getDeclaredField("banner");
		scene.setAccessible(true);
		Object banner = scene.get(null);
		Field queue = banner.getClass().getDeclaredField("queue");
		queue.setAccessible(true);
		return ((List<?>) queue.get(banner)).size();
	}

	@Test
	public void tiersPayOncePerCharacterAndFeedersCount() throws Exception {
		Device d = Device.start();
		assertTrue(d.framesUntil("MenuScreen", 500));
		GameState.stars = 0;

		// Below the goal: nothing; at the goal: the reward, the saves and one banner.
		GameState.careerProgress[1] = Achievements.getGoal(1, 0) - 1;
		Achievements.record(1);
		assertEquals(0, GameState.stars);
		GameState.careerProgress[1]++;
		Achievements.record(1);
		// Recording twice at the goal must still pay the first reward only once, which the stars
		// check below proves.
		Achievements.record(1);
		int first = Achievements.getReward(1, 0);
		assertEquals(first, GameState.stars);
		assertEquals(first, d.saved("D"));
		assertEquals(Achievements.getGoal(1, 0), d.saved("0L1"));
		assertEquals(1, announced());

		// Past the last goal at once: both remaining tiers, then no more.
		GameState.careerProgress[1] = Achievements.getGoal(1, 2) + 1;
		Achievements.checkCounter(1);
		Achievements.checkCounter(1);
		// The three tier rewards of type 1, summed; the later slot checks add only the first
		// reward to this.
		int all = first + Achievements.getReward(1, 1) + Achievements.getReward(1, 2);
		assertEquals(all, d.saved("D"));
		assertEquals(3, announced());

		// The other character has its own career; swapping back grants nothing again.
		GameCore.storeSlot(0);
		GameState.stateSlot = 1;
		GameCore.loadSlot();
		assertEquals(0, GameState.careerTiers[1]);
		GameState.careerProgress[1] = Achievements.getGoal(1, 0);
		Achievements.unlock(1);
		assertEquals(all + first, d.saved("D"));
		assertEquals(Achievements.getGoal(1, 0), d.saved("1L1"));
		GameCore.storeSlot(1);
		GameState.stateSlot = 0;
		GameCore.loadSlot();
		assertEquals(3, GameState.careerTiers[1]);
		assertEquals(all + first, GameState.stars);
		assertEquals(4, announced());

		// Type 4 counts the equipment levels bought (not the skills); 5-7 the level results.
		GameState.upgradeLevels[0] = 4;
		// With levels 4, 3 and 5 at indexes 0, 7 and 14, the expected 7 is 4 + 3, so index 14 is
		// left out of the count.
		GameState.upgradeLevels[7] = 3;
		GameState.upgradeLevels[14] = 5;
		Achievements.checkUpgrade();
		assertEquals(7, d.saved("0L4"));
		GameState.currentPositions[0] = 1;
		GameState.currentPositions[1] = 3;
		GameState.levelStars[0] = 7;
		GameState.levelStars[1] = 2;
		GameState.levelTimes[0] = 900;
		GameState.levelTimes[1] = 950;
		Achievements.evaluate();
		assertEquals(1, d.saved("0L5"));
		assertEquals(4, d.saved("0L6"));
		assertEquals(2, d.saved("0L7"));
	}
}
