/*
 * Scrolls a vertical list of upgrade cards by drag and fling, with a scroll bar that fades in
 * while the list moves. The card array is built once: two single cards for ids 10 and 11, then
 * three tiers for each id from 0 to 9. update() rebuilds the visible list and the scroll limit.
 * onTouch() turns a drag into a clamped live delta that is committed on release. tick() applies
 * momentum and friction, clamps the offset and moves the thumb and fade.
 */
package com.melverio.turbo.popup;

import android.view.MotionEvent;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.TurboResources;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class ScrollPanel extends Panel {

	private ArrayList items;
	private UpgradeCard[] cards;
	
	/**
	 * Committed scroll distance, kept in 0..maxScroll.
	 */
	private float scrollOffset;
    /**
     * Live, already clamped offset of the current drag, added to scrollOffset when drawing.
     */
    private float scrollDelta;
    private boolean holding;
    
    /**
     * Fling speed in units per second; capped at 1000 either way while dragging.
     */
    private float velocity;
	
	private float dragStart;
    private float lastY;
    /**
     * lastDragTime and lastFrameTime bracket the latest move and give the time base for velocity.
     */
    private long lastDragTime;
    private long lastFrameTime;	
    private float maxScroll;
    
    private QuadFrame scrollBar;
    private QuadFrame scrollThumb;
    private QuadFrame listBackground;
    
    /**
     * Scroll position as a fraction of maxScroll, driving the thumb.
     */
    private float progress;
    /**
     * Travel length of the thumb along the bar.
     */
    private float shiftLength;
    private float fade;
    
	public ScrollPanel(TurboResources game) {
		super(game);
		UpgradeCard.loadTextures(game);
        
        items = new ArrayList();
        listBackground = new QuadFrame(game, 388, ScaleMode.KeepRatio);
        scrollBar = new QuadFrame(game, 123, ScaleMode.KeepRatio);
        scrollThumb = new QuadFrame(game, 124, ScaleMode.KeepRatio);
        
        // 2 + 10 × 3 = 32 cards, filling the array exactly.
        cards = new UpgradeCard[32];        
        
        cards[0] = new UpgradeCard(10, 0);
        cards[1] = new UpgradeCard(11, 0);
        
        int count = 2;
        
        for(int i = 0; i < 10; i++){
        	cards[count++] = new UpgradeCard(i, 0);
        	cards[count++] = new UpgradeCard(i, 1);
        	cards[count++] = new UpgradeCard(i, 2);
        }

        
        shiftLength = scrollBar.getWidth() - scrollThumb.getWidth();
	}
	
	@Override
	public void update() {
		
		items.clear();
		
        // The refresh argument is the card's position in the list.
        items.add(cards[0].refresh(0));
        items.add(cards[1].refresh(1));
        int count = 2;
        // Show each tier up to and including the first one that is not maxed.
        for(int i = 0; i < 10; i++){
        	for(int j = 0; j < 3; j++){
    			// Card index is j + 2 + i * 3: for example, id 1, tier 0 is index 5.
    			cards[j + 2 + i * 3].refresh(count);
    			items.add(cards[j + 2 + i * 3]);
    			count += 1;
    			if(!cards[j + 2 + i * 3].isMaxed()){    				
    				break;    				 
    			}
        	}

        }        
        
        fade = 0;
        
    	// The limit is (count - 7) / 2, integer-divided, times 95 scaled units: with 12 cards
    	// shown, 5 / 2 = 2, giving 190.
    	count -= 7;
    	maxScroll = ScreenScales.scaleY((count / 2) * 95);
	}

	
	@Override
	public void draw(GL10 gl) {		
		super.draw(gl);
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScales.scaleX(378), ScreenScales.scaleY(205), 0);
		gl.glTranslatef(-listBackground.getHeight() / 2F, -listBackground.getWidth() / 2F, 0); 
		listBackground.draw(gl);		
		gl.glPopMatrix();

		gl.glPushMatrix();
		
		//draw list
		gl.glTranslatef(ScreenScales.scaleX(15), ScreenScales.scaleY(400) + scrollOffset + scrollDelta, 0);
		for(int i = 0; i < items.size(); i++){
			((UpgradeCard)items.get(i)).draw(gl);
		}
		
		gl.glPopMatrix();		
		
		//draw fade
		gl.glPushMatrix();			
		// fade drives all four color channels to fade the bar in and out. Color is reset to white
		// below, so later draws are untinted.
		gl.glColor4f(fade, fade, fade,fade);

		gl.glTranslatef(ScreenScales.scaleX(770) - scrollBar.getHeight() / 2F, ScreenScales.scaleY(383)- scrollBar.getWidth(), 0);
		scrollBar.draw(gl);
		// The thumb sits shiftLength along the bar at progress 0 and at the bar's start at
		// progress 1.
		gl.glTranslatef(scrollBar.getHeight() / 2F - scrollThumb.getHeight() / 2F,  shiftLength * (1 - progress), 0);
		scrollThumb.draw(gl);
		gl.glColor4f(1, 1, 1,1);
		gl.glPopMatrix();
	}


	@Override
	public boolean onTouch(TouchInput event) {

		switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
        	// Drags start only when the first pointer's y is below scaled 405.
        	if(event.getY(0) < ScreenScales.scaleY(405)){  
	        	holding = true;	        	
	        	dragStart = event.getY(0);
	
	        	lastDragTime = System.currentTimeMillis();	        
	        	lastY = dragStart;
	        	lastFrameTime = lastDragTime;	        	
	        		        	
	        	velocity = 0;
        	}
        	break;
        case MotionEvent.ACTION_MOVE:	
        	if(holding){
	        	lastDragTime = System.currentTimeMillis();
	        	// Measured from the touch-down point, not from the previous move.
	        	float dy = event.getY(0) - dragStart;
	        	//Clamp the offset to the scroll range.
	        	if (scrollOffset + dy < 0) {
	        		scrollDelta = -scrollOffset;
	        	} else if (scrollOffset + dy > maxScroll) {
	        		scrollDelta =   maxScroll - scrollOffset;
	        	} else {
	        		scrollDelta = dy;
	        	}
	        	
	        	// Speed since the previous move in units per second: 12 units over 20 ms gives
	        	// 600.
	        	velocity = (event.getY(0) - lastY)*1000 / (lastDragTime - lastFrameTime);
	        	// Keeps the sign and caps the size: -1500 becomes -1000.
	        	if(Math.abs(velocity) > 1000){
	        		velocity = velocity*1000/Math.abs(velocity);
	        	}
	        	lastY = event.getY(0);
	        	lastFrameTime = lastDragTime;
	        	
        	}
        	break;
        case MotionEvent.ACTION_UP:	
        case MotionEvent.ACTION_CANCEL:	
        	if(holding){
	        	// The clamped drag delta is committed on release or cancel, which keeps
	        	// scrollOffset in range.
	        	scrollOffset += scrollDelta;
	        	scrollDelta = 0;
        	}

        	holding = false;
        	break;
      }
		
		// Always false, so callers never see this touch as consumed.
		return false;
	}

	@Override
	public void tick(){
		
		// Includes the live drag, so the thumb follows the finger before release.
		progress = (scrollOffset + scrollDelta) / maxScroll;
		
		if(velocity != 0 || holding){
			// The fade takes 300 ms to go fully in or fully out.
			fade += GameCore.getFrameDelta() / 300F;
			if(fade >= 1){
				fade = 1;
			}
		}else{
			fade -= GameCore.getFrameDelta() / 300F;
			if(fade <= 0){
				fade = 0;
			}
		}
			
		if (!holding) {
            if (Math.abs(velocity) > 30) {
                // Friction removes one unit per second for each elapsed millisecond: 600 with a 16
                // ms frame becomes 584. Below 30 the fling stops.
                velocity -= velocity * GameCore.getFrameDelta() / Math.abs(velocity);            	
            }else
            {
            	velocity = 0;
            }

            // Moves by velocity times elapsed seconds, then clamps to the range and stops the
            // fling at either end.
            scrollOffset += velocity * GameCore.getFrameDelta()/ 1000;
 
            if(scrollOffset < 0){
            	scrollOffset = 0;
            	velocity = 0;
            }else if(scrollOffset > maxScroll){
            	 scrollOffset = maxScroll;
            	 velocity = 0;
            }
 
        }
	}
}
