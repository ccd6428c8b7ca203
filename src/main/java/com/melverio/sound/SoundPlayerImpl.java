/*
 * Plays a fixed set of SoundResources. Effect entries are loaded into one SoundPool and played by
 * pool id. Every other entry gets its own looping MediaPlayer, and the resource's sound id holds
 * that player's array index. The singleton is built from the first context and array it receives.
 * loadEffects must run before effects can play, because play skips resources not yet marked
 * loaded. Playback also waits for window focus and checks the Settings flags for effects and
 * music.
 */
package com.melverio.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.melverio.app.init.Settings;
import com.melverio.turbo.CrazyStartActivity;
import com.melverio.turbo.SoundRes;

public class SoundPlayerImpl implements SoundPlayer {

	private static SoundPlayerImpl instance = null;

	private SoundResource[] sounds;

	private MediaPlayer[] players;
	protected SoundPool soundPool;

	private Context context;

	public SoundPlayerImpl(final Context context, SoundResource[] sounds) {

		this.sounds = sounds;
		this.context = context.getApplicationContext();

		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

		// Counting the non-effect entries first sizes the players array to exactly one slot per
		// music track.
		int length = 0;
		for (int i = 0; i < sounds.length; i++) {
			if (!sounds[i].isEffect()) {
				length++;
			}
		}

		// Loading the logo sound here marks it loaded before loadEffects runs.
		SoundRes.logoSound.setSoundId(soundPool.load(context, SoundRes.logoSound.getResId(), 1));
		
		players = new MediaPlayer[length];
		int j = 0;
		for (int i = 0; i < sounds.length; i++) {
			SoundResource sound = sounds[i];
			if (!sound.isEffect()) {

				// MediaPlayer.create returns null when it fails; the slot then stays null, and the
				// start, pause and rewind helpers all skip null players.
				MediaPlayer mp = players[j++] = MediaPlayer.create(
						context.getApplicationContext(), sound.getResId());
				if (mp != null) {
					mp.setLooping(true);
					mp.setVolume(sound.getVolume(), sound.getVolume());
					mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
				}

				players[j - 1] = mp;
				// For music the sound id is a player index, not a pool id; for example, sounds
				// [effect, music, music] give the two tracks ids 0 and 1.
				sound.setSoundId(j - 1);
			}
		}
	}

	public static SoundPlayerImpl getInstance(final Context context,
			SoundResource[] sounds) {
		if (instance == null) {
			instance = new SoundPlayerImpl(context, sounds);
		}

		return instance;
	}

	/**
	 * An IllegalStateException from a player in the wrong state is printed and swallowed, as in
	 * the rewind and pause helpers.
	 */
	private void startPlayer(final MediaPlayer player) {
		try {
			if (player != null && player.isPlaying() == false) {
				player.start();
			}
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}
	}

	private void rewindPlayer(final MediaPlayer player) {
		try {
			if (player != null) {
				player.seekTo(0);
			}
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}
	}

	private void pausePlayer(final MediaPlayer player) {
		try {
			if (player != null && player.isPlaying()) {
				player.pause();
			}
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}
	}

	private void playEffect(final SoundResource sound) {
		// Plays once with the resource volume on both channels, at priority 0, with no loop and at
		// normal rate.
		soundPool.play(sound.getSoundId(), sound.getVolume(), sound.getVolume(),
				0, 0, 1f);
	}

	public void loadEffects() {
		for (int i = 0; i < sounds.length; i++) {
			SoundResource sound = sounds[i];
			if (sound.isEffect()) {
				// Resources already loaded, such as the logo sound, are skipped, so calling this
				// again loads nothing twice.
				if (!sound.isLoaded()) {
					sound.setSoundId(soundPool.load(context, sound.getResId(), 1));
				}
			}
		}
	}

	public void play(final SoundResource sound) {
		// Does nothing for null or unloaded resources, or while the activity window lacks focus.
		if (sound != null && sound.isLoaded() && CrazyStartActivity.hasWindowFocus) {
			if (sound.isEffect()) {
				if (Settings.fxEnabled) {
					playEffect(sound);
				}
			} else {
				if (Settings.musicEnabled) {
					startPlayer(players[sound.getSoundId()]);
				}
			}
		}
	}

	public void pauseAll() {
		try {
			for (int i = players.length - 1; i >= 0; --i) {
				try {
					pausePlayer(players[i]);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception ex) { /* do nothing */
		}
	}

	public void rewind(SoundResource sound) {
		if (!sound.isEffect() && sound.isLoaded()) {
			rewindPlayer(players[sound.getSoundId()]);
		}
	}

	@Override
	public void release() {
	}

	@Override
	public void pause(SoundResource sound) {
		if (!sound.isEffect() && sound.isLoaded()) {
			pausePlayer(players[sound.getSoundId()]);
		}

	}

	/**
	 * Pausing every track before rewinding and starting the new one leaves only that track
	 * playing, from its start.
	 */
	@Override
	public void changeMusic(SoundResource sound) {
		pauseAll();
		rewind(sound);
		play(sound);
	}

}
