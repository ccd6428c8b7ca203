/*
 * Contract for a drawable image: load resolves its data, upload sends pixels to GL, invalidate
 * forces another upload, unload deletes the texture, and geometry comes back as float arrays.
 */
package com.melverio.app.sprite;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.scale.ScaleMode;

public interface Sprite {

    public int getPage();

    public void setTextureId(int id);
    
    public void load(Scene resources);

    public void unload(GL10 gl);

    public float[] computeVertices(float x, float y, ScaleMode scaleMode);
    
    public float[] computeBounds(ScaleMode scaleMode);

    public void upload(GL10 gl);

    public float[] getTexCoords();

    public int getTextureId();

    public int getHeight();

    public void invalidate();

    public int getWidth();

}
