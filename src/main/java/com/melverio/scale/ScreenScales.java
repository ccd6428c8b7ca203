/*
 * Static shortcuts to the shared FixedRatioScale instance. Its setDesignSize must run first; until
 * then every value scales to zero.
 */
package com.melverio.scale;

public class ScreenScales {

    private static FixedRatioScale scaler = FixedRatioScale.instance;

    public static float uniformScale(float v) {
        return scaler.uniformScale(v);
    }

    public static float scaleX(float v) {
        return scaler.scaleX(v);
    }

    public static float scaleY(float v) {
        return scaler.scaleY(v);
    }
}
