/*
 * Plays whole races through Robolectric with taps and frames, checking the sounds, the music, the
 * saved records, the pause menu, leaving and returning to the app, and the offer that opens when
 * the player falls far behind. toFirstRace takes a fresh save from the menu through the intro and
 * picker into level 1, while catchUpOfferWhenFarBehind seeds the save itself first. rivals and
 * place read MainGame.instance's private rivals list, so they only work while a race exists.
 * Before the action it checks, a test calls soundsPlayed and ignores the result, the way these
 * tests clear away earlier sounds.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.melverio.app.init.Settings;
import com.melverio.turbo.GameState;
import com.melverio.turbo.feedback.Runner;
import com.melverio.turbo.hud.FadeBanner;
import com.melverio.turbo.scene.MainGame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 7 to 9 of issue 8: the race, its pause menu and the catch-up offer, driven as a player. */
@RunWith(RobolectricTestRunner.class)
public class RaceJobsTest {

	/** Menu Start, the story intro, the character picker, world 1, level 1: a fresh save races at once. */
	private static Device toFirstRace() {
		Device d = Device.start();
		d.frames(300);
		d.tap(660, 60);
		d.frames(30);
		// At most six taps pass the intro (StartAndMenuTest needs four); if the map never opens,
		// the later wait for MainGame fails instead of the loop running on.
		for (int i = 0; i < 6 && !d.scene().equals("StageSelectScene"); i++) {
			d.tap(400, 240);
			d.frames(20);
		}
		d.frames(20);
		d.tap(280, 200); // the boy, in the picker that opens on the first map visit
		d.frames(30);
		d.tap(400, 240); // world 1
		d.frames(30);
		d.tap(100, 360); // level 1
		assertTrue(d.framesUntil("MainGame", 60));
		d.frames(40);
		return d;
	}

	private static List<Runner> rivals() {
		return (List<Runner>) Device.field(MainGame.instance, "rivals");
	}

	/**
	 * Place is 1 plus the rivals strictly ahead on x, so a rival level with the player does not
	 * count: with seven rivals and three ahead, the player is 4th.
	 */
	private static int place() {
		int place = 1;
		for (Runner r : rivals()) {
			if (r.getX() > MainGame.instance.getPlayer().getX()) {
				place++;
			}
		}
		return place;
	}

	@Test
	public void raceRunsFromTheStartPanelToTheResultScreen() {
		Device d = toFirstRace();
		Runner player = MainGame.instance.getPlayer();
		assertFalse("the level-start panel holds the race", MainGame.isActive());
		d.soundsPlayed();
		d.tap(400, 135);
		assertTrue(MainGame.isActive());
		assertTrue(d.soundsPlayed().contains("start"));
		assertEquals("game_bg1", d.music());
		d.frames(150);
		d.tap(200, 240); // closes the first-level tip
		// Polls one frame at a time until getMode() gives 0, with no bound, so a mode that never
		// returns to 0 hangs the test.
		while (player.getMode() != 0) {
			d.frames(1);
		}
		// Tapping the left half hops, a second tap in the air hops again, a third does nothing.
		d.soundsPlayed();
		d.tap(200, 240);
		assertTrue(d.soundsPlayed().contains("jump"));
		d.tap(200, 240);
		assertTrue(d.soundsPlayed().contains("jump"));
		d.tap(200, 240);
		assertFalse(d.soundsPlayed().contains("jump"));

		List<String> heard = new ArrayList<String>();
		boolean rivalJumped = false;
		boolean shot = false;
		// f rises by 10 each pass while 8 frames run, so the cap is 1200 passes of 8 frames.
		for (int f = 0; f < 12000 && !MainGame.isFinished(); f += 10) {
			d.frames(8);
			// The right half is tapped once, the first time comboCounts()[0] is nonzero, and the
			// length check keeps an empty array from throwing; every other pass hops.
			if (!shot && player.getComboCounts().length > 0 && player.getComboCounts()[0] != 0) {
				d.tap(600, 240);
				shot = true;
			} else {
				d.tap(200, 240);
			}
			for (Runner r : rivals()) {
				rivalJumped |= r.getY() > 60;
			}
			// Sounds are gathered on every pass, so the finish checks see the whole race.
			heard.addAll(d.soundsPlayed());
		}
		assertTrue("the race ends", MainGame.isFinished());
		assertTrue(heard.contains("jump"));
		assertTrue("a pickup was taken", heard.contains("eat_bullets") || heard.contains("speed_up"));
		assertTrue("a pickup is held", shot);
		assertTrue("tapping the right half fires it", heard.contains("shoot") || heard.contains("shoot_trap"));
		assertTrue("computer rivals hop", rivalJumped);
		assertTrue(heard.contains("photo"));

		int place = place();
		// The finish voices follow the place: a crowd and one of two calls.
		String[] crowds = { "good", "good", "good", "normal", "normal", "bad", "bad", "bad" };
		String[] calls = { "best", "good", "good", "norm", "norm", "bad", "bad", "bad" };
		assertTrue(heard.contains("voice_finish_" + crowds[place - 1] + "_crowd"));
		assertTrue(heard.contains("voice_finish_" + calls[place - 1] + "1") || heard.contains("voice_finish_" + calls[place - 1] + "2"));
		d.frames(400);
		// Records and stars are saved: the goals of a level are 5th, 3rd and 1st place or better.
		assertEquals(place, d.saved("0I0"));
		assertTrue(d.saved("0H0") > 0);
		// Each goal met adds its bit: 1st gives 1 + 2 + 4 = 7, 3rd gives 3, 5th gives 1, and 6th
		// or worse gives 0, which must match 0A0.
		int stars = (place <= 5 ? 1 : 0) + (place <= 3 ? 2 : 0) + (place <= 1 ? 4 : 0);
		assertEquals(stars, d.saved("0A0"));
		assertTrue("the reward is paid in coins", d.saved("C") > 0);
		assertEquals(1, d.saved("0E"));

		d.tap(605, 105); // next
		assertTrue(d.framesUntil("WorldMapScene", 60));
		assertEquals(1, GameState.currentLevel);
	}

	@Test
	public void pauseMenuAndLeavingTheApp() {
		Device d = toFirstRace();
		d.tap(400, 135);
		d.frames(200);
		d.tap(200, 240); // closes the first-level tip
		d.frames(50);

		// A combo banner stays five seconds of steady 20 ms frames, then fades out.
		FadeBanner banner = (FadeBanner) Device.field(Device.field(MainGame.instance, "hud"), "fadeBanner");
		banner.show(0, 3);
		// Five seconds of 20 ms frames is 250 frames, so 270 frames leave 20 for the fade to bring
		// alpha to 0.
		d.frames(270);
		assertFalse((Boolean) Device.field(banner, "showing"));
		assertTrue((Float) Device.field(banner, "alpha") <= 0);

		d.tap(740, 440); // pause
		assertTrue(MainGame.isPaused());
		int x = MainGame.instance.getPlayer().getX();
		d.frames(50);
		assertEquals("the race stands still", x, MainGame.instance.getPlayer().getX());

		d.tap(580, 375); // music off
		assertFalse(Settings.musicEnabled);
		assertEquals("", d.music());
		d.tap(580, 375);
		assertEquals("game_bg1", d.music());
		d.tap(645, 375); // sound off
		assertFalse(Settings.fxEnabled);
		d.tap(595, 110); // resume
		assertTrue(MainGame.isActive());
		d.soundsPlayed();
		d.tap(200, 240);
		d.frames(5);
		assertTrue("no sound effects while sound is off", d.soundsPlayed().isEmpty());

		// Leaving the app pauses the race, saves the stage data and stops the music; coming back
		// brings the music back with the window focus.
		d.saves().edit().clear().commit();
		d.pause();
		assertTrue(MainGame.isPaused());
		assertTrue(d.saves().contains("0L0"));
		assertEquals("", d.music());
		d.resume();
		d.frames(20);
		assertEquals("MainGame", d.scene());
		// Coming back keeps the race paused and the scene on MainGame; only the music returns.
		assertTrue(MainGame.isPaused());
		assertEquals("game_bg1", d.music());

		d.tap(410, 110); // retry
		d.frames(5);
		assertFalse(MainGame.isPaused());
		// Retry puts the player back behind the x taken at the pause.
		assertTrue(MainGame.instance.getPlayer().getX() < x);
		d.frames(40);
		d.tap(400, 135);
		d.tap(740, 440);
		d.tap(220, 110); // menu
		assertTrue(d.framesUntil("StageSelectScene", 60));
	}

	@Test
	public void catchUpOfferWhenFarBehind() {
		// A previous run has unlocked up to level 5 and seen the intro and the picker.
		SharedPreferences.Editor saves = RuntimeEnvironment.getApplication().getSharedPreferences("save", 0).edit();
		saves.putInt("LS", 1).putInt("G", 1).putInt("0E", 4).putInt("0B15", 1).putInt("0B18", 1).commit();
		Device d = Device.start();
		d.frames(300);
		d.tap(660, 60);
		assertTrue(d.framesUntil("StageSelectScene", 60));
		d.frames(20);
		d.tap(400, 240);
		d.frames(30);
		// Level 5 leads to WorldMapScene first; the tap at 740,430 from there enters the race.
		d.tap(550, 360); // level 5: seven rivals
		assertTrue(d.framesUntil("WorldMapScene", 60));
		d.frames(20);
		d.tap(740, 430);
		assertTrue(d.framesUntil("MainGame", 60));
		d.frames(40);
		d.tap(400, 135);
		MainGame game = MainGame.instance;
		Runner player = game.getPlayer();
		d.frames(80);
		d.tap(693, 396); // closes the rush tip
		d.frames(5);
		d.soundsPlayed();
		d.tap(600, 45); // rush
		assertTrue(d.soundsPlayed().contains("rush"));
		assertTrue(player.isDashing());
		// The player stands by: never hops, so every rival gets ahead.
		for (int f = 0; f < 15000 && !game.menu.isVisible(); f += 50) {
			d.frames(50);
		}
		assertTrue("the offer opens", game.menu.isVisible());
		// Sixth or worse of eight runners, the player and seven rivals.
		assertTrue(place() >= 6);
		assertTrue(MainGame.isPaused());
		d.tap(420, 140); // buy: the billing stand-in answers unpaid
		assertFalse(game.menu.isVisible());
		assertTrue("the race goes on", MainGame.isActive());
		assertFalse(game.getPlayer().rushMode);
		// Turbo once the meter is full enough, and the player is not waiting to respawn.
		for (int f = 0; f < 4000 && !(player.hasUltimate() && player.getMode() != 3); f += 10) {
			d.frames(10);
		}
		d.soundsPlayed();
		d.tap(400, 30);
		assertTrue(d.soundsPlayed().contains("turbo"));
		assertTrue(player.isStunned());
		d.frames(100);
		assertFalse("offered once a race", game.menu.isVisible());
	}
}
