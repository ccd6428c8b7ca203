/*
 * Converts design-space sizes to screen pixels through one shared instance. setDesignSize stores
 * the design width and height, then derives one factor per axis from the long and short sides of
 * ScreenSize.current. A uniform factor is the smaller of the two. The scale methods only multiply
 * by these cached factors, so updateScale must run again whenever the screen size changes.
 */
package com.melverio.scale;

import com.melverio.app.view.ScreenSize;

public class FixedRatioScale {
	
	public static FixedRatioScale instance = new FixedRatioScale();

    private float designWidth;
    private float designHeight;

    private float widthScale;
    private float heightScale;
    private float uniformScale;
    private boolean ready;

    public void updateScale() {

        if(ready){
            widthScale = ScreenSize.current.getLongSide() / designWidth;
            heightScale = ScreenSize.current.getShortSide() / designHeight;
            uniformScale = Math.min(widthScale,heightScale);
        }
    }

    public void setDesignSize(final float designWidth, final float designHeight) {

        this.designWidth = designWidth;
        this.designHeight = designHeight;

        ready = true;

        updateScale();
    }
    public float scaleX(final float v) {

        return widthScale * v;
    }

    public float uniformScale(final float v) {

        return uniformScale *v;
    }

    public float scaleY(final float v) {

        return heightScale * v;
    }
}
