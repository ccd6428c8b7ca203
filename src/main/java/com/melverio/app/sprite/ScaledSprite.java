/*
 * Draws a frame whose buffers are rebuilt with some entries multiplied by a scale factor. The
 * rebuild happens lazily, on the next draw after setScale changes the factor.
 */
package com.melverio.app.sprite;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.scale.ScaleMode;

public class ScaledSprite extends QuadFrame {
    private float scale = 1;
    private boolean dirty = false;
    private int flags = 0;

    public ScaledSprite(Scene resources, int resourceId, ScaleMode scaleMode) {
        super(resources, resourceId, scaleMode);
    }

    private void initBuffers() {
        // dirty starts false, so nothing is rebuilt until setScale is given a value other than 1.
        if (dirty) {
            float[] uvs = sprite.getTexCoords();
            uvs[4] *= scale;
            uvs[6] *= scale;
             
            // put advances the buffer position, so the position is reset to 0 for drawing to read
            // from the start.
            texCoords.put(uvs);
            ((Buffer) texCoords).position(0);
            
            float[] vs = sprite.computeBounds(scaleMode);
            vs[6] *= scale;
            vs[9] *= scale;

            vertices.put(vs);
            ((Buffer) vertices).position(0);

            dirty = false;
        }
    }

    public void setScale(float scale) {
        if (this.scale != scale) {
            this.scale = scale;
            dirty = true;
        }
    }
    @Override
    public void draw(GL10 gl) {
        initBuffers();
        super.draw(gl);
    }

}
