/*
 * Draws a whole standalone image file as one texture that belongs to this sprite. The asset path
 * is the scene's path for the sprite's slot and page, followed by the file name. upload decodes it
 * into the texture id given by setTextureId, and the public loaded flag stops repeat uploads until
 * invalidate or unload clears it. Geometry spans the scaled width and height from the given
 * position.
 */
package com.melverio.app.sprite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.melverio.app.init.Environment;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScale;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class FileSprite extends BaseFrame {
    private final String fileName;

    private final int width;
    private final int height;
    private final int originalWidth;
    private final int originalHeight;

    public int textureId;
    private boolean linear = true;

    public boolean loaded = false;

    public FileSprite(int slot, int page, String fileName, int width, int height,
            int originalWidth, int originalHeight) {
        super(slot,page);
        this.fileName = fileName;
        this.width = width;
        this.height = height;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
    }

    @Override
    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    @Override
    public void unload(GL10 gl) {
        // Deletes the texture whether or not it was loaded, then marks the sprite unloaded.
        gl.glDeleteTextures(1, new int[] {
            textureId
        }, 0);
        loaded = false;
    }

    @Override
    public float[] computeVertices(float posX, float posY, ScaleMode scaledMode) {
        ScreenScale scale = ScreenScale.instance;
        // The arguments are left x, right x, then the upper y and the lower y. Unlike AtlasSprite,
        // no offset is added.
        return UvMapper.createVertices(posX, scale.scaleX(width, scaledMode) + posX, scale.scaleY(height, scaledMode) + posY, posY);
    }

    @Override
    public void upload(GL10 gl) {
        int slot = this.index;
        try {
            // A negative index skips the upload entirely.
            if (slot >= 0) {
                if (!loaded) {

                    InputStream is = Environment.getAssets().open(
                            scene.buildPath(slot, page) + fileName);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    // A failed decode returns with loaded still false, so the next upload call
                    // tries the same file again. AtlasSprite throws at this point instead.
                    if (bitmap == null) {
                        return;
                    }

                    // An exception here is fatal, as in AtlasSprite.
                    try {
                        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
                        if (!linear) {
                            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
                                    GL10.GL_NEAREST);
                            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
                                    GL10.GL_NEAREST);
                        } else {
                            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
                                    GL10.GL_LINEAR);
                            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
                                    GL10.GL_LINEAR);

                        }

                        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

                        gl.glGetError();

                        // The bitmap is recycled only after texImage2D has copied its pixels into
                        // GL.
                        bitmap.recycle();
                        loaded = true;

                    } catch (Exception e) {
                        throw new Error(e);
                    }
                }
            }
        } catch (IOException e) {
            // A file that can't be read is fatal too.
            throw new Error(e);
        }

    }

    @Override
    public float[] getTexCoords() {
        // Samples the width by height rectangle from the corner, with originalWidth and
        // originalHeight passed as the full image size.
        return UvMapper.createTexCoords(0, width, 0, height, originalWidth, originalHeight);
    }

    @Override
    public int getTextureId() {
        return textureId;
    }

    /**
     * Returns the drawn size, whereas AtlasSprite returns its original size.
     */
    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void invalidate() {
        loaded = false;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

}
