/*
 * Chooses between per-axis stretching (FitScreen) and one shared factor (KeepRatio) in
 * ScreenScale.
 */
package com.melverio.scale;

public enum ScaleMode {
    KeepRatio,
    FitScreen
}
