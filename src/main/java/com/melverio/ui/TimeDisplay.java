/*
 * Shows a time as minutes, seconds and a fractional part, using one shared digit strip and two
 * separator quads. setTime splits milliseconds into the three fields and trims the fraction to
 * decimalDigits places. draw places the parts rightward or leftward from the current origin inside
 * a push/pop, so the caller's matrix is left unchanged.
 */
package com.melverio.ui;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.app.sprite.Scene;
import com.melverio.app.sprite.TiledStrip;
import com.melverio.scale.ScaleMode;
import com.melverio.util.Alignment;

import javax.microedition.khronos.opengles.GL10;

public class TimeDisplay{

	private TiledStrip digits;
	private QuadFrame secondsSeparator;
	private QuadFrame minutesSeparator;
	
	private int decimalDigits;
	
	private Alignment alignment;
	
	private int millis;
	private int seconds;
	private int minutes;

	
	public TimeDisplay(Scene scene, int digitsSprite, int secondsSeparatorSprite,int minutesSeparatorSprite){
		digits = new TiledStrip(scene,digitsSprite, 10,3);
				
		secondsSeparator = new QuadFrame(scene,secondsSeparatorSprite,ScaleMode.KeepRatio);
		minutesSeparator = new QuadFrame(scene,minutesSeparatorSprite,ScaleMode.KeepRatio);
		
		// By default the display shows three fractional digits and is right-aligned.
		decimalDigits=3;
		alignment = Alignment.Right;	
	}
	
	public float getWidth(){
		return digits.getHeight();
	}

	public void setDecimalDigits(int decimalDigits){
		this.decimalDigits = decimalDigits;
	}
	
	/**
	 * For example, 125,678 ms gives 2 minutes, 5 seconds and millis 678. With decimalDigits 2 the
	 * loop divides once, giving 67, and with 1 it divides twice, giving 6; at 3 or more it does
	 * not run.
	 */
	public void setTime(long time){
		this.millis=(int) (time%1000);
		this.seconds=(int) (time/1000%60);
		this.minutes=(int) (time/60000); 
				
		for (int i=3-decimalDigits;i>0;i--){
			millis/=10;
		}
	}
	
	public void setAlignment(Alignment alignment){
		this.alignment=alignment;
	}
	

	public void draw(GL10 gl) {
		
		gl.glPushMatrix();
		// Minutes appear only when above 0, with at least one digit. Seconds always show at least
		// two digits, and the fraction is skipped when decimalDigits is 0.
		if (alignment == Alignment.Left){
		
			if (minutes>0){
				digits.setMinVisible(1);
				digits.setValue(minutes);
				digits.draw(gl);
				
				gl.glTranslatef(digits.getWidth(), 0, 0);
				
				minutesSeparator.draw(gl);
				
				gl.glTranslatef(minutesSeparator.getHeight(), 0, 0);
			}
			
			digits.setMinVisible(2);
			digits.setValue(seconds);
			digits.draw(gl);
			
			
			gl.glTranslatef(digits.getWidth(), 0, 0);
			
			secondsSeparator.draw(gl);
			
			gl.glTranslatef(secondsSeparator.getHeight(), 0, 0);
			
			if (decimalDigits>0){
				digits.setMinVisible(decimalDigits);
				digits.setValue(millis);
				digits.draw(gl);
			}
		
		}
		else{
			
			// Every alignment except Left, including CENTER, Top and Bottom, takes this path: it
			// steps left by each part's width before drawing it, so parts are placed right to
			// left, starting with the fraction.
			if (decimalDigits>0){
				digits.setMinVisible(decimalDigits);
				digits.setValue(millis);
	
				gl.glTranslatef(-digits.getWidth(), 0, 0);
				
				digits.draw(gl);
				
			}
					
			gl.glTranslatef(-secondsSeparator.getHeight(), 0, 0);
			
			secondsSeparator.draw(gl);
								
			digits.setMinVisible(2);
			digits.setValue(seconds);
			gl.glTranslatef(-digits.getWidth(), 0, 0);
			digits.draw(gl);
												
			if (minutes>0){
				
				gl.glTranslatef(-minutesSeparator.getHeight(), 0, 0);		
				minutesSeparator.draw(gl);
								
				digits.setMinVisible(1);
				digits.setValue(minutes);
				gl.glTranslatef(-digits.getWidth(), 0, 0);
				digits.draw(gl);
			}
		
		}
		gl.glPopMatrix();
		}

	
}
