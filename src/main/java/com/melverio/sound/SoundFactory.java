/*
 * Returns the process-wide SoundPlayerImpl; after the first call, the context and sounds passed
 * are ignored.
 */
package com.melverio.sound;

import android.content.Context;

public class SoundFactory {
	public static SoundPlayer create(Context context, SoundResource[] sounds) {
		return SoundPlayerImpl.getInstance(context, sounds);
	}
}
