/*
 * Draws a texture as a triangle fan around its centre that fills in proportion to a progress
 * value. The constructor builds the fan's vertices and matching texture coordinates once, scaling
 * the coordinates to the texture's original size. setProgress sets how many segments are shown,
 * and draw binds the texture and draws visibleSegments + 2 fan vertices.
 */
package com.melverio.ui;

import android.util.FloatMath;

import com.melverio.app.sprite.Buffers;
import com.melverio.app.sprite.FileSprite;
import com.melverio.app.sprite.Scene;
import com.melverio.app.sprite.Sprite;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScale;
import com.melverio.scale.ScreenScales;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class RadialSprite extends Transform  {
	public int segmentCount = 0;
	
	private FileSprite texture;
	
	/**
	 * Stays 0 until setProgress runs; afterwards it ranges from 0 to segmentCount.
	 */
	public int visibleSegments = 0;
	
	private FloatBuffer vertexBuffer = null;
	private FloatBuffer texCoordBuffer;

	private float scaledWidth;
	private float scaledHeight;
	
	public RadialSprite(Scene scene, int id, int segmentCount){
		this(scene,id,segmentCount,1);
	}	
		
	public RadialSprite(Scene scene, int id, int segmentCount, int circle) {
		Sprite sprite;
		sprite = scene.getSprite(id);
		this.segmentCount=segmentCount;
		
		texture = (FileSprite)sprite;
		float centerX = sprite.getWidth() / 2 ;
		float centerY = sprite.getHeight() / 2 ;
        float radius = sprite.getWidth() / 2 ;
        float texScaleX = (float)sprite.getWidth()/texture.getOriginalWidth();
        float texScaleY = (float)sprite.getHeight()/texture.getOriginalHeight();
        
		// Each vertex takes three floats (x, y, z) and z stays 0. Slot 0 is the centre at the
		// origin, then come segmentCount rim points, then one closing point, so 4 segments give 18
		// floats, or 6 vertices.
		float[] vertices = new float[segmentCount * 3 + 6];
		int index = 3;
		
		// Rim point i sits at 90° plus i times deltaAngle, so the fan starts at the top. With 4
		// segments and circle == 0 the points run top, left, bottom, right, and the negated x
		// makes them run top, right, bottom, left.
		double deltaAngle = Math.PI * 2 / segmentCount;
		
		for (int i=0; i<segmentCount; i++) {
			
			// circle == 0 runs the fan the other way round
			if (circle == 0) {
				vertices[index] = FloatMath.cos((float)( (Math.PI / 2 ) + (i * deltaAngle))) * radius;
				vertices[index + 1] = FloatMath.sin((float)( (Math.PI / 2) + (i * deltaAngle))) * radius;
			}
			else {
				vertices[index] = -(FloatMath.cos((float)( (Math.PI / 2 ) + (i * deltaAngle))) * radius);
				vertices[index + 1] = FloatMath.sin((float)( (Math.PI / 2 ) + (i * deltaAngle))) * radius;
				
			}
			index += 3;
		}

		// The closing point repeats the first rim point at the top, so drawing every segment
		// closes the circle.
		vertices[index] = 0;
		vertices[index + 1] = radius;
		
		vertexBuffer = Buffers.allocateFloats(vertices.length);
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);

		// Make the texture coordinates correct for the vertices
        double sizeFactorX = 1.0f / sprite.getWidth();
        double sizeFactorY = 1.0f / sprite.getHeight();
          
        float height = sprite.getHeight();
        
        
        // Generate the texture vertices based on the model vertices
        int texturePointCount = (vertices.length / 3) * 2;
        float[] textureArray = new float[texturePointCount];
        int textureIndex = 0;
        
        int vertexIndex = 0;
        for (int i = 0; i < texturePointCount; i+=2) {
            float cx = vertices[vertexIndex] + centerX;
            float cy = vertices[vertexIndex + 1] + centerY;
            
            textureArray[i] = (float) (textureIndex
                    + (sizeFactorX * cx) * texScaleX);
            textureArray[i + 1] = (float) ((height - cy) * sizeFactorY * texScaleY);
            
            vertexIndex += 3;
        }		
		
		//Buffer the texture information
        texCoordBuffer = Buffers.allocateFloats(textureArray.length);
        // textureIndex is 0 here, so the whole array is copied before the buffer is rewound for
        // GL.
        texCoordBuffer.put(textureArray, textureIndex, textureArray.length);
        texCoordBuffer.position(0);			
		
        
		visibleSegments = 0;

		ScreenScale scale = ScreenScale.instance;
		
		scaledWidth = scale.scaleX(sprite.getWidth(), ScaleMode.KeepRatio);
		scaledHeight = scale.scaleY(sprite.getHeight(), ScaleMode.KeepRatio);
        
	}

	/**
	 * Progress is in thousandths and is clamped to 0..1000; for example, 36 segments at 500 give
	 * 36 * 500 / 1000 = 18 visible segments. segmentCount * 1000 must fit in an int.
	 */
	public void setProgress(int value) {
		if (value > 1000) {
			value = 1000;
		}
		else if (value < 0) {
			value = 0;
		}
		
		visibleSegments = segmentCount * value / 1000;
	}

	public void draw(GL10 gl) {
	    // The count is read once, so the check and the draw call use the same value.
	    int thisSegments = visibleSegments;
		
		// Don't draw with fewer than 3 vertices
		if (thisSegments + 2 < 3) {
			return;
		}
		
		texture.upload(gl);
		
		// Scales the current matrix without a push or pop, so the caller's matrix stays scaled
		// after draw returns. The zero z factor flattens the fan.
		gl.glScalef(ScreenScales.uniformScale(1),ScreenScales.uniformScale(1),0);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
        // GL only reads these pointers if the caller has already enabled the vertex and
        // texture-coordinate client arrays.
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0,thisSegments + 2);
	}
}
