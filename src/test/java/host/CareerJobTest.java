/*
 * Runs one player from a seeded save through the hub's tips and career tab and into a race, and
 * watches the banners raised as the distance goal is passed. It then starts a fresh game on the
 * same saves to check that nothing is granted or shown twice. The tips, the career and the race
 * all read and write the shared GameState and save store, so each step depends on the ones before
 * it.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverio.turbo.GameState;
import com.melverio.turbo.config.Achievements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the career (goals, rewards, the banner) and the help and tip popups. */
@RunWith(RobolectricTestRunner.class)
public class CareerJobTest {

	/** Runs n frames and lists each banner shown meanwhile as "type:tier". */
	static List<String> bannersDuring(Device d, int n) {
		List<String> shown = new ArrayList<String>();
		// A banner change is seen by reference: each new current object counts as one showing,
		// recorded as its imageId and index.
		Object banner = Device.staticField("com.melverio.turbo.GameCore", "banner");
		Object last = Device.field(banner, "current");
		for (int i = 0; i < n; i++) {
			d.frames(1);
			Object now = Device.field(banner, "current");
			if (now != last) {
				shown.add(Device.field(now, "imageId") + ":" + Device.field(now, "index"));
				last = now;
			}
		}
		return shown;
	}

	@Test
	public void raceGoalRaisesBannerOnceGrantsRewardAndSurvivesRestart() {
		// Distance progress of 4999 is one short of the 5000 goal the card shows, so the race
		// passes the first tier early.
		HubJobsTest.savedPlayer(0, 0, "0L8", 4999);
		Device d = HubJobsTest.startToHub(0);

		// The equipment tip shows the first time only, and a tap off its close box leaves it up.
		d.tap(83, 210);
		assertTrue(HubJobsTest.tipShowing());
		assertEquals(1, d.saved("M1"));
		d.frames(30);
		d.tap(400, 240);
		assertTrue(HubJobsTest.tipShowing());
		HubJobsTest.closeTip(d);
		assertFalse(HubJobsTest.tipShowing());
		d.tap(185, 210);
		assertFalse(HubJobsTest.tipShowing());
		// The skills tip.
		d.tap(200, 430);
		d.frames(30);
		assertTrue(HubJobsTest.tipShowing());
		assertEquals(1, d.saved("M2"));
		HubJobsTest.closeTip(d);

		d.tap(330, 430);
		d.frames(30);
		assertTrue(HubJobsTest.careerCards(d).contains(" 8:0=4999/5000"));

		// The race: the help picture shows after the start panel, and goes on a tap after 2.5 s.
		d.tap(740, 430);
		assertTrue(d.framesUntil("MainGame", 50));
		d.frames(40);
		d.tap(380, 140);
		d.frames(20);
		assertTrue(HubJobsTest.tipShowing());
		assertEquals(1, d.saved("M0"));
		d.frames(130);
		d.tap(400, 240);
		assertFalse(HubJobsTest.tipShowing());

		// Past 5000 m: one banner for the tier, its reward once, all saved.
		List<String> shown = bannersDuring(d, 400);
		assertEquals(shown.toString(), 1, Collections.frequency(shown, "8:0"));
		int rewards = 0;
		for (String s : shown) {
			String[] tt = s.split(":");
			// Every banner seen, not only 8:0, adds its reward, since other goals may be passed in
			// the same race.
			rewards += Achievements.getReward(Integer.parseInt(tt[0]), Integer.parseInt(tt[1]));
		}
		assertEquals(rewards, GameState.stars);
		assertEquals(rewards, d.saved("D"));
		assertTrue(d.saved("0L8") >= 5000);

		// Restart: a fresh process loads the saves; nothing is granted or shown again.
		int stars = GameState.stars;
		// Clearing these in memory makes the checks below depend only on what the new start loads
		// from the saves.
		GameState.stars = 0;
		GameState.careerProgress = new int[12];
		Arrays.fill(GameState.medalsUnlocked, 0);
		// This start closes three gift offers on the menu.
		d = HubJobsTest.startToHub(3);
		assertEquals(stars, GameState.stars);
		assertEquals(1, GameState.careerTiers[8]);
		d.tap(83, 210);
		d.tap(200, 430);
		d.frames(30);
		assertFalse(HubJobsTest.tipShowing());
		d.tap(330, 430);
		assertTrue(bannersDuring(d, 30).isEmpty());
		String cards = HubJobsTest.careerCards(d);
		assertTrue(cards, cards.contains(" 8:0=Complete") && cards.contains(" 8:1=" + d.saved("0L8") + "/20000"));
		assertEquals(stars, GameState.stars);
	}
}
