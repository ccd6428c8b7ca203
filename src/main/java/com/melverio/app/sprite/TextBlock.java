package com.melverio.app.sprite;

import android.graphics.Paint;

public class TextBlock {
    private Paint paint = new Paint();
    private String text = "";
    public float posX;
    public float posY;
    public float align;

    public TextBlock(Paint paint, String text, float posX, float posY, int align) {
        update(paint, text, posX, posY, align);
    }

    public Paint getPaint() {
        return paint;
    }

    /**
     * Copies the given paint's settings into this block's own Paint, so later edits to the
     * caller's Paint don't change this block.
     */
    public void update(Paint paint, String text, float posX, float posY, int align) {
        this.paint.set(paint);
        this.text = text;

        this.posX = posX;
        this.posY = posY;
        // The int alignment is stored as a float.
        this.align = align;
    }

    public String getText() {
        return text;
    }

}
