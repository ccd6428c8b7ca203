/*
 * Describes a screen resolution as a long and a short side, with fixed presets and a static
 * current size. registerResolution replaces current. updateSize changes the sides and makes
 * ScreenScale and FixedRatioScale recompute when either side differs. equals compares sizes
 * regardless of which side is which.
 */
package com.melverio.app.view;

import com.melverio.scale.FixedRatioScale;
import com.melverio.scale.ScreenScale;

public class ScreenSize {

	public static ScreenSize current;

	public static final ScreenSize SIZE_320X480 = new ScreenSize(320, 480);

	public static final ScreenSize SIZE_240X320 = new ScreenSize(240, 320);
	
	public static final ScreenSize SIZE_240X400 = new ScreenSize(240, 400);

	public static final ScreenSize SIZE_240X432 = new ScreenSize(240, 432);

	public static final ScreenSize SIZE_600X1024 = new ScreenSize(600, 1024);

	public static final ScreenSize SIZE_480X800 = new ScreenSize(480, 800);

	public static final ScreenSize SIZE_480X854 = new ScreenSize(480, 854);

	public static final ScreenSize SIZE_800X1200 = new ScreenSize(800, 1200);

	public final static ScreenSize[] EMPTY = new ScreenSize[] {};

	private int longSide;

	private int shortSide;

	private ScreenSize(int x, int y) {
		this(x, y, false);
	}

	private ScreenSize(int x, int y, boolean landscape) {
		// With landscape the larger value becomes longSide; otherwise longSide takes the smaller,
		// e.g. 800 by 480 without landscape gives longSide 480 and shortSide 800. The presets all
		// use the second form.
		if (landscape) {
			longSide = Math.max(x, y);
			shortSide = Math.min(x, y);
		} else {
			longSide = Math.min(x, y);
			shortSide = Math.max(x, y);
		}
	}

	public static boolean registerResolution(int x, int y, boolean landscape) {

		// current is replaced on every call, before the comparison.
		current = new ScreenSize(x, y, landscape);

		for (ScreenSize s : EMPTY) {
			if (s.equals(current))
				return false;
		}

		return true;
	}

	public int getShortSide() {
		return shortSide;
	}

	public boolean updateSize(int longSide, int shortSide) {
		boolean changed = false;

		if (this.longSide != longSide) {
			changed = true;
			this.longSide = longSide;
		}

		if (this.shortSide != shortSide) {
			changed = true;
			this.shortSide = shortSide;
		}

		if (changed) {
			ScreenScale.instance.updateScale();
			FixedRatioScale.instance.updateScale();
		}

		return changed;
	}

	public int getLongSide() {
		return longSide;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof ScreenSize))
			return false;
		ScreenSize o = (ScreenSize) other;

		// Comparing min and max makes 480 by 800 equal 800 by 480 whatever the landscape flag was.
		return Math.min(this.longSide, this.shortSide) == Math
				.min(o.longSide, o.shortSide)
				&& Math.max(this.longSide, this.shortSide) == Math.max(
						o.longSide, o.shortSide);
	}
}
