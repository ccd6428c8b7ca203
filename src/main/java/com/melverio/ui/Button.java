/*
 * Draws a two-state sprite button with OpenGL and tests touches against a fixed screen rectangle.
 * The constructors scale the design position into screen pixels and build the bounds once. Under
 * Alignment.Left, x and y are a corner of the button; under any other alignment they are its
 * centre. press and release swap the sprite that draw renders, and a disabled button draws
 * nothing, never hits and ignores press and release.
 */
package com.melverio.ui;

import android.graphics.RectF;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.util.Alignment;
import com.melverio.turbo.TurboResources;

import javax.microedition.khronos.opengles.GL10;

public class Button {
	
	private boolean pressed = false;
	private boolean enabled = true;
	
	private RectF bounds = new RectF();
	
	private Alignment align;
	private QuadFrame normalSprite;
	private QuadFrame pressedSprite;
	/**
	 * Always one of the two sprites above; draw renders whichever sprite this points to.
	 */
	private QuadFrame currentSprite;
	
	private float x, y;
	private float width, height;
	/**
	 * Set to 1 by the constructor; draw applies it about the sprite's centre.
	 */
	private float scale;

    /**
     * 按钮构造函数
     * @param resources 资源
     * @param normalResId 正常状态帧资源ID
     * @param pressedResId 按下状态帧资源ID
     * @param scaleMode 缩放模式
     * @param x 屏幕坐标X
     * @param y 屏幕坐标Y
     */
	public Button(final TurboResources resources, final int normalResId, 
            final int pressedResId, ScaleMode scaleMode, final float x, final float y) {
		this(resources, normalResId, pressedResId, scaleMode, Alignment.Left, x, y);
	}

    /**
     * 按钮构造函数
     * @param resources 资源
     * @param normalResId 正常状态帧资源ID
     * @param pressedResId 按下状态帧资源ID
     * @param scaleMode 缩放模式
     * @param align 对齐方式
     * @param x 屏幕坐标X
     * @param y 屏幕坐标Y
     */
	public Button(final TurboResources resources, final int normalResId,
            final int pressedResId, ScaleMode scaleMode,
			final Alignment align, final float x, final float y) {
		this.align = align;
		this.normalSprite = new QuadFrame(resources, normalResId, scaleMode);
		this.pressedSprite = new QuadFrame(resources, pressedResId, scaleMode);
		this.currentSprite = this.normalSprite;
		// The position arrives in design units and is stored in screen pixels using the shared
		// FixedRatioScale factors, while the sprite size is taken from the QuadFrame unchanged.
		this.x = ScreenScales.scaleX(x);
		this.y = ScreenScales.scaleY(y);
		this.width = this.normalSprite.getHeight();
		this.height = this.normalSprite.getWidth();
		this.scale = 1.0f;
		// Bounds are computed only here, and nothing else in the class changes x, y or size
		// afterwards.
		updateBounds();
	}

    /**
     * 按钮构造函数（正常与按下状态使用同一帧）
     * @param resources 资源
     * @param resId 帧资源ID
     * @param scaleMode 缩放模式
     * @param x 屏幕坐标X
     * @param y 屏幕坐标Y
     */
	public Button(final TurboResources resources, final int resId,
            ScaleMode scaleMode, final float x, final float y) {
		this(resources, resId, resId, scaleMode, x, y);
	}

	/**
	 * Centred example: x 100, y 50, width 40 and height 20 give left 80, right 120, top 40 and
	 * bottom 60.
	 */
	private void updateBounds() {
		if (this.align == Alignment.Left) {
			this.bounds.left = this.x;
			this.bounds.right = this.x + this.width;
			this.bounds.top = this.y;
			this.bounds.bottom = this.y + this.height;
		} else {
			this.bounds.left = this.x - this.width / 2.0f;
			this.bounds.right = this.x + this.width / 2.0f;
			this.bounds.top = this.y - this.height / 2.0f;
			this.bounds.bottom = this.y + this.height / 2.0f;
		}
	}

	/**
	 * Moves to the sprite centre, scales about that point, then shifts back by half the sprite
	 * size so the QuadFrame, drawn from its own origin, lands centred. Push and pop leave the
	 * caller's matrix unchanged.
	 */
	public void draw(final GL10 gl) {
		if (this.enabled) {
			gl.glPushMatrix();
			if (this.align == Alignment.Left) {
				gl.glTranslatef(this.x + this.currentSprite.getHeight() / 2.0f,
						this.y + this.currentSprite.getWidth() / 2.0f, 0.0f);
			} else {
				gl.glTranslatef(this.x, this.y, 0.0f);
			}
			gl.glScalef(this.scale, this.scale, 1.0f);
			gl.glTranslatef(-this.currentSprite.getHeight() / 2.0f,
					-this.currentSprite.getWidth() / 2.0f, 0.0f);
			this.currentSprite.draw(gl);
			gl.glPopMatrix();
		}
	}

	public boolean isPressed() {
		return this.pressed;
	}

    /**
     * hit测试
     * @param x 屏幕机坐标
     * @param y 屏幕机坐标
     * @return 如果在按钮可响应区域内，则返回true，否则 false
     */
    public boolean hitTest(final float x, final float y) {
		// Uses the bounds fixed at construction. RectF.contains includes the left and top edges
		// but not the right and bottom, so x 120 in the example above misses.
		if (!this.enabled) {
			return false;
		} else {
			return this.bounds.contains(x, y);
		}
	}
	
	public void press() {
		if (this.enabled) {
			this.pressed = true;
			this.currentSprite = this.pressedSprite;
		}
	}

	public void release() {
		if (this.enabled) {
			this.pressed = false;
			this.currentSprite = this.normalSprite;
		}
	}
}
