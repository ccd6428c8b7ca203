/*
 * Keeps a string together with its own copy of a Paint and a width, height and line value from the
 * caller. update replaces all of them.
 */
package com.melverio.app.sprite;

import android.graphics.Paint;

public class TextBlock {
    private Paint paint = new Paint();
    private String text = "";
    public float width;
    public float height;
    public float line;

    public TextBlock(Paint paint, String text, float width, float height, int line) {
        update(paint, text, width, height, line);
    }

    public Paint getPaint() {
        return paint;
    }

    public void update(Paint paint, String text, float width, float height, int line) {
        // set copies the caller's paint settings, so later changes to that Paint don't reach this
        // block.
        this.paint.set(paint);
        this.text = text;

        this.width = width;
        this.height = height;
        // The int line index is stored as a float.
        this.line = line;
    }

    public String getText() {
        return text;
    }

}
