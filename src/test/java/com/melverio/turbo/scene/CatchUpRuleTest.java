/*
 * Sets seven rivals at known distances and gives the player the smallest. It then checks that
 * placeRacers(true) swaps the player with the third-furthest rival while the two ahead stay put,
 * and that rush mode and the active game are on.
 */
package com.melverio.turbo.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melverio.turbo.GameState;
import com.melverio.turbo.feedback.Runner;

import host.Device;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The paid catch-up puts the player in the third rival's place, never the leader's or the second's. */
@RunWith(RobolectricTestRunner.class)
public class CatchUpRuleTest {

	@Test
	public void paidCatchUpTakesTheThirdPlace() throws Exception {
		Device d = Device.start();
		d.frames(300);
		MainGame game = MainGame.instance;
		GameState.currentStage = 0;
		GameState.currentLevel = 4;
		game.onReset();
		Field f = MainGame.class.getDeclaredField("rivals");
		f.setAccessible(true);
		List<Runner> rivals = (List<Runner>) f.get(game);
		assertEquals(7, rivals.size());
		// Leader first in the list, so a pass that lets the leader through would pick it.
		float[] xs = { 9000, 3000, 8000, 2000, 7000, 1000, 4000 };
		for (int i = 0; i < xs.length; i++) {
			rivals.get(i).positionX = xs[i];
		}
		Runner player = game.getPlayer();
		player.positionX = 500;

		game.placeRacers(true);
		assertEquals(7000, player.positionX, 0);
		assertEquals(500, rivals.get(4).positionX, 0);
		assertEquals(9000, rivals.get(0).positionX, 0);
		assertEquals(8000, rivals.get(2).positionX, 0);
		assertTrue(player.rushMode);
		assertTrue(MainGame.isActive());
	}
}
