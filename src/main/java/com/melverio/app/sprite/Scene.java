/*
 * Owns the sprite table and spreads texture uploads over frames. loadTextures generates one
 * texture id per sprite and invalidates each sprite. startLoading then names a page, and each
 * loadStep call first unloads sprites of other pages, then uploads sprites of page 0 and that page
 * for about 8 ms, until the table is done. progress blends each step's share into the previous
 * value.
 */
package com.melverio.app.sprite;

import android.content.res.Resources;

import com.melverio.scale.ScreenScale;
import com.melverio.turbo.StageCategories;

import javax.microedition.khronos.opengles.GL10;

public abstract class Scene {

	private String[] folders = { "imgs_480_800/", "imgs_480_800/",
			"imgs_480_800/", "imgs_480_800/", "imgs_480_800/",
			"imgs_480_800/", "imgs_480_800/", "imgs_480_800/" };
	private String[] suffixes = StageCategories.stageNames;

	protected Sprite[] sprites;

	protected int[] textureIds = null;

	/**
	 * Starts true, so loadStep does nothing until startLoading is called.
	 */
	private boolean loaded = true;
	private boolean unloadPending;
	private int loadedCount = 0;
	private int pageIndex;

	private float progress = 0f;

	public Sprite getSprite(int id) {
		return sprites[id];
	}

	public String buildPath(int folder, int category) {
		// e.g. folder 0 and category c give imgs_480_800/ plus stageNames[c] plus a slash.
		return folders[folder] + suffixes[category] + "/";
	}

	public void loadTextures(Resources resources, GL10 gl) {
		loaded = true;
		unloadPending = false;
		loadedCount = 0;
		pageIndex = 0;

		textureIds = new int[sprites.length];

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glGenTextures(sprites.length, textureIds, 0);

		for (int i = 0; i < sprites.length; i++) {
			Sprite s = sprites[i];
			s.setTextureId(textureIds[i]);
			s.invalidate();
		}
	}
	

	public void loadStep(GL10 gl) {
		if (loaded)
			return;
		if (unloadPending) {
			unloadPending = false;
			unloadOtherPages(gl);
		}
		long startTime = System.currentTimeMillis();

		int i = loadedCount;

		// upload sprites of page 0 and the current page, stopping after about 8 ms
		for (; i < sprites.length; i++) {
			Sprite s = sprites[i];
			// A page index of -1 uploads every sprite.
			if ((pageIndex == -1)
					|| (s.getPage() == 0 || s.getPage() == pageIndex)) {
				s.upload(gl);
			}
			if (System.currentTimeMillis() > startTime + 8) {
				break;
			}
		}

		// Breaking on the last sprite also counts as done, since that sprite was uploaded before
		// the time check.
		if (i >= sprites.length - 1) {
			loaded = true;
			loadedCount = sprites.length - 1;
		} else {
			loadedCount = i + 1;
		}
		// Averages the new fraction with the old progress, e.g. 4 of 10 sprites after progress 0
		// gives 4/9/2, about 0.22.
		progress = (loadedCount / (sprites.length - 1.0f)) / 2f + progress / 2f;
	}

	public void bindRegions(ResourceKey[] keys) {
		for (ResourceKey k : keys) {
			PlistParser.instance.load(this, k.slot, k.page, k.png, k.plist);
		}
	}

	protected void setSprites(Sprite[] sprites, ResourceKey[] keys) {
		this.sprites = sprites;
		

		bindRegions(keys);

		for (int i = 0; i < this.sprites.length; i++) {
			this.sprites[i].load(this);
		}
		ScreenScale.instance.setDesignSize(800, 480);
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void startLoading(int pageId) {
		// load if something not loaded
		this.unloadPending = true;
		this.loadedCount = 0;
		this.pageIndex = pageId;
		this.loaded = false;
	}

	public void unloadOtherPages(GL10 gl) {
		for (int i = 0; i < sprites.length; i++) {
			if (sprites[i].getPage() != 0 && sprites[i].getPage() != pageIndex) {
				sprites[i].unload(gl);
			}
		}
	}

}
