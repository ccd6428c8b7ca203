package com.melverio.app.init;

/**
 * Global switches kept as static fields; game start and vibration start off, music, effects and hints
 * start on.
 */
public class Settings {
	public static boolean gameStartEnabled = false;
	public static boolean vibrateEnabled = false;
	public static boolean musicEnabled = true;
	public static boolean fxEnabled = true;
	public static boolean hintEnabled = true;

}
