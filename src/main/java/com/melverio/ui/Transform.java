/*
 * Base type carrying scale, translation, pivot, rotation, size and alpha values; nothing here
 * applies them.
 */
package com.melverio.ui;

public abstract class Transform {
	
	public float scaleX = 1.0f;
	public float translateX = 0.0f;
	protected float translateY = 0.0f;
	protected float pivotX = 0.0f;
	protected float pivotY = 0.0f;
	public float scaleY = 1.0f;
	protected float rotation = 0.0f;
	public float width = 250.0f;
	public float height = 250.0f;
	public float alpha = 0.0f;
}
