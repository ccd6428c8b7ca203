/*
 * Describes one sound by its resource id, whether it is a short effect, and its volume. It also
 * holds the id a player assigns once the sound is loaded.
 */
package com.melverio.sound;

public class SoundResource {

	private int resId;
	private int soundId;
	private boolean loaded;
	private boolean effect;
	private float volume;

	private int groupIndex;
	private int flags;

	public SoundResource(final int resId, final boolean effect,
			final float volume) {
		this(resId, effect, volume, 0, 0);
	}

	public SoundResource(final int resId, final boolean effect,
			final float volume, final int groupIndex, final int flags) {
		this.resId = resId;
		this.effect = effect;
		this.volume = volume;
		this.groupIndex = groupIndex;
		this.flags = flags;
	}

	public int getResId() {
		return resId;
	}

	/**
	 * Assigning an id is the only thing that marks the resource loaded, and nothing here clears
	 * that mark.
	 */
	public void setSoundId(int soundId) {
		this.soundId = soundId;
		this.loaded = true;
	}

	public int getSoundId() {
		return this.soundId;
	}

	public boolean isEffect() {
		return effect;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public float getVolume() {
		return this.volume;
	}
}
