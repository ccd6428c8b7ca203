/*
 * Operations for looping music tracks and pooled short effects described by SoundResource.
 */
package com.melverio.sound;

public interface SoundPlayer {

	public void loadEffects();

	public void play(SoundResource sound);

	public void pauseAll();

	public void rewind(SoundResource sound);

	public void release();

	public void pause(SoundResource sound);

	public void changeMusic(SoundResource sound);
}
