/*
 * Draws one named frame cut out of a shared sheet texture. load looks the frame up in
 * PlistParser.instance, so that sheet's plist must already be parsed, and takes the frame's
 * SheetInfo, which every frame of the sheet shares. The texture id, page and loaded flag therefore
 * belong to the sheet, not to the sprite. Geometry and texture coordinates come from the frame's
 * rectangle inside the sheet.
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

public class AtlasSprite extends BaseFrame {

    private SheetInfo sheetInfo;
    private PlistFrame frame;
    private boolean linear = true;
    private String fileName;

    public AtlasSprite(String fileName) {
        super(-1,-1);
        this.fileName = fileName;
    }

    /**
     * frame and sheetInfo stay null until load runs, so this method and every getter below need
     * load first.
     */
    @Override
    public int getPage() {
        return sheetInfo.pageIndex;
    }

    /**
     * Only the first id given to a sheet is kept, so every sprite of that sheet binds the same
     * texture.
     */
    @Override
    public void setTextureId(int textureId) {
        if (sheetInfo.textureId == 0) {
            sheetInfo.textureId = textureId;
        }
    }

    @Override
    public void load(Scene resources) {
        super.load(resources);
        frame = PlistParser.instance.getFrame(fileName);
        if (frame == null) {
            throw new Error("get " + fileName + " is null");
        }
        sheetInfo = frame.sheet;
    }

    @Override
    public void unload(GL10 gl) {
        // The loaded flag is shared, so the first sprite of a sheet to unload deletes the texture
        // and the others then skip the delete.
        if (sheetInfo.loaded) {
            gl.glDeleteTextures(1, new int[] {
                sheetInfo.textureId
            }, 0);
            sheetInfo.loaded = false;
        }
    }

    @Override
    public float[] computeVertices(float posX, float posY, ScaleMode scaledMode) {
        ScreenScale scale = ScreenScale.instance;

        float w = scale.scaleX(frame.width, scaledMode);
        float h = scale.scaleY(frame.height, scaledMode);

        // Centres the trimmed frame in its original box, then shifts it by the offset. For
        // originalWidth 100, width 60 and offsetX 4 this gives 4 + 50 - 30 = 24 pixels before
        // scaling.
        float xo = frame.offsetX + frame.originalWidth / 2.0f - frame.width / 2.0f;
        float yo = frame.offsetY + frame.originalHeight / 2.0f - frame.height / 2.0f;

        xo = scale.scaleX(xo, scaledMode);
        yo = scale.scaleY(yo, scaledMode);

        // The arguments are left x, right x, then the larger y and the smaller y, all in scaled
        // units.
        return UvMapper.createVertices(posX + xo, w + posX + xo, h + posY + yo, yo + posY);
    }

    @Override
    public void upload(GL10 gl) {
        // A negative slot skips the upload. Otherwise the image is decoded and sent only while the
        // sheet is not marked loaded.
        if (sheetInfo.textureSlot >= 0) {
            try {
                if (!sheetInfo.loaded) {
                    InputStream is = Environment.getAssets().open(sheetInfo.file);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    if (bitmap == null) {
                        throw new Error("Bitmap decode failed " + sheetInfo.file);
                    }

                    try {
                        gl.glBindTexture(GL10.GL_TEXTURE_2D, sheetInfo.textureId);
                        if (linear) {
                            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
                                    GL10.GL_LINEAR);
                            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
                                    GL10.GL_LINEAR);
                        } else {
                            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
                                    GL10.GL_NEAREST);
                            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
                                    GL10.GL_NEAREST);
                        }
                        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

                        gl.glGetError();

                        bitmap.recycle();
                        sheetInfo.loaded = true;
                    } catch (Exception e) {
                        throw new Error(e);
                    }

                }
            } catch (IOException e) {
                // A sheet that can't be read is as fatal as one that can't be decoded.
                throw new Error(e);
            }
        }

    }

    @Override
    public float[] getTexCoords() {
        return UvMapper.createTexCoords(frame.x, frame.x + frame.width, frame.y, frame.y + frame.height,
                sheetInfo.width, sheetInfo.height);
    }

    @Override
    public int getTextureId() {
        return sheetInfo.textureId;
    }

    /**
     * Reports the untrimmed size, so layout sees the full original box even when the frame is
     * trimmed.
     */
    @Override
    public int getHeight() {
        return frame.originalHeight;
    }

    /**
     * Clears the shared flag, so the next upload by any sprite of this sheet decodes and sends the
     * image again.
     */
    @Override
    public void invalidate() {
        sheetInfo.loaded = false;
    }

    @Override
    public int getWidth() {
        return frame.originalWidth;
    }

}
