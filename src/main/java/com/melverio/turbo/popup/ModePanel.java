/*
 * Shows one of two sets of four upgrade buttons, chosen by GameState.stateSlot (0 gives type ids
 * 0–3, any other value gives 4–7), with a looping animation and an icon for that set, and an
 * UpgradePanel as the detail layer. update() copies levels into the buttons and reselects the set,
 * which queues the detail panel for the set's first button. Touches highlight unlocked buttons on
 * down and, on up, queue the detail panel for the touched button. A queued layer only becomes
 * active in tick(), which then updates it and reloads button levels after a purchase. update()
 * must run before draw() or onTouch(), and tick() before draw(), as currentSet, buttons and
 * activeLayer start null.
 */
package com.melverio.turbo.popup;

import android.view.MotionEvent;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.GameState;
import com.melverio.turbo.LoopSprite;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.sprites.WordSprites;
import com.melverio.turbo.scene.MedalPopup;

import javax.microedition.khronos.opengles.GL10;

public class ModePanel extends Panel {

	/**
	 * Layer drawn each frame and updated each tick; it changes only through applyPending().
	 */
	private Widget activeLayer;
	private Widget pendingLayer;
	private LoopSprite currentSet;
	private LoopSprite normalSet;
	private LoopSprite hardSet;
	private QuadFrame normalIcon;
	private QuadFrame hardIcon;
	
	private UpgradeButton[] buttons;
	private UpgradeButton[] normalButtons;
	private UpgradeButton[] hardButtons;
	
	private UpgradePanel detailPanel;
	
	/**
	 * Set when the detail panel reports a purchase; tick() then reloads button levels once and
	 * clears it.
	 */
	private boolean needRefresh;
	private boolean pendingChange;
	
	/**
	 * Position in buttons of the highlighted button; reset to 0 whenever the set is chosen.
	 */
	private int selectedIndex;
	
	public ModePanel(TurboResources game){
		super(game);

		// Replaces the default background frame set by Panel's constructor.
		sprite = new QuadFrame(game, 384);
		
		detailPanel = new UpgradePanel(game);
		
		normalSet = new LoopSprite(game, new int[] 
				{557,558,559,560,561,562});

		
		hardSet = new LoopSprite(game, new int[] 
			     {563,564,565,566,567,568});
		
		normalIcon = WordSprites.pairSprites[0];
		hardIcon = WordSprites.pairSprites[1];

		normalButtons = new UpgradeButton[]{
				new UpgradeButton(0,83, 210, true),
				new UpgradeButton(1,185, 210, true),		
				new UpgradeButton(2,83, 100, true),				
				new UpgradeButton(3,185, 100, true)
		
		};
		
		// Same coordinates as the normal set, with type ids 4–7, so switching sets swaps the
		// buttons in place.
		hardButtons = new UpgradeButton[]{
				new UpgradeButton(4,83, 210, true),
				new UpgradeButton(5,185, 210, true),		
				new UpgradeButton(6,83, 100, true),				
				new UpgradeButton(7,185, 100, true)
	  	};
		
	}
	
	/**
	 * Defers a layer switch so that it takes effect at the start of the next tick().
	 */
	private void setPending(Widget widget) {
		pendingLayer = widget;
		pendingChange = true;
	}
	
	private void applyPending() {
		if(pendingChange){
			pendingChange = false;
			activeLayer = pendingLayer;
		}
	}
	
	/**
	 * Fills both sets, so the hidden set stays current too; hardButtons must be at least as long
	 * as normalButtons.
	 */
	private void refreshButtons() {
		for(int i = 0; i < normalButtons.length; i++){
			int type = normalButtons[i].getTypeId();
			// upgradeLevels is indexed by type id, so it needs at least 8 entries here.
			normalButtons[i].setLevel(GameState.upgradeLevels[type]);
			type = hardButtons[i].getTypeId();
			hardButtons[i].setLevel(GameState.upgradeLevels[type]);
		}
	}
	
	private void refreshIfNeeded() {
		if(needRefresh){
			refreshButtons();
			needRefresh = false;
		}
	}

	/**
	 * For example, stateSlot 1 selects hardButtons and sets the detail panel to type 4, the first
	 * button's id.
	 */
	private void selectMode( ) {
		
		if(GameState.stateSlot == 0){
			currentSet = normalSet;
			buttons = normalButtons;
		} else {
			currentSet = hardSet;
			buttons = hardButtons;
		}
		
		for(int i = 0; i < buttons.length; i++){
			buttons[i].unhighlight();
		}
		selectedIndex = 0;
		detailPanel.setIndex(buttons[selectedIndex].getTypeId(), 
				buttons[selectedIndex].isLocked());
        setPending(detailPanel);
		
	}

	@Override
	public void update() {
		refreshButtons();
		
		// Drops any switch queued before this call, so only the one queued by selectMode() below
		// survives; the refresh flag is cleared because levels were just read.
		pendingChange = false;
		needRefresh = false;
		
		selectMode();		
		
	}
	
	@Override
	public void draw(GL10 gl){
		super.draw(gl);
		
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScales.scaleX(380), ScreenScales.scaleY(232), 0);
		gl.glTranslatef(-currentSet.getHeight() / 2F, -currentSet.getWidth() / 2F, 0);
		currentSet.draw(gl);
		
		gl.glPopMatrix();
		
		
		
		// Buttons draw before the active layer, so the layer can overlay them.
		for(int i = 0; i < buttons.length; i++){
			buttons[i].draw(gl);
		}
		
		activeLayer.draw(gl);
		
			
		gl.glPushMatrix();
		
		gl.glTranslatef( ScreenScales.scaleX(130) - normalIcon.getHeight() / 2F,
				ScreenScales.scaleY(330) - normalIcon.getWidth() / 2F, 0);

		if(GameState.stateSlot == 0){

			normalIcon.draw(gl);
			
		} else {
			hardIcon.draw(gl);
		}
		
		gl.glPopMatrix();
		

		
	}



	@Override
	public boolean onTouch(TouchInput event) {
		
		boolean handled = false;
		
		// The detail panel only sees touches while it is active; it returns true only after a paid
		// upgrade.
		if(activeLayer == detailPanel){
			if(detailPanel.onTouch(event)){
				needRefresh = true;
			}
		}
		
		System.out.println("crazy CustomMotionEvent:"+event.getActionMasked());
		
		// Only ACTION_DOWN sets handled, whether or not a button was hit.
		switch (event.getActionMasked()) {
	        case MotionEvent.ACTION_DOWN:	
	        	//hit test for buttons
	        	
	        	for(int i = 0; i < buttons.length; i++){
	        		if(buttons[i].contains(event.getX(0), event.getY(0))){
	        			// Only unlocked buttons can be highlighted and selected, and only the
	        			// first pointer is tested.
	        			if(!buttons[i].isLocked()){
	        				buttons[i].highlight();
	        				selectedIndex = i;
	        			}		        			
	        		}
	        	}
	        	handled = true;
	        	break;
	        case MotionEvent.ACTION_UP:	
	        	//selected?
	        	buttons[selectedIndex].unhighlight();
	        	for(int i = 0; i < buttons.length; i++){
	        		if(buttons[i].contains(event.getX(0), event.getY(0))){
	        			if(!buttons[i].isLocked()){	        				
	        				detailPanel.setIndex(buttons[i].getTypeId(), buttons[i].isLocked());
	            			setPending(detailPanel);
	            			// Called on every up over an unlocked button, not only when the
	            			// selection changes.
	            			MedalPopup.unlock(1);
	        			}
	        		}
	        	}
	            break;
	      }
		
		return handled;
	} 
	
	@Override
	public void tick(){
		
		// Applying the queued layer first means a newly chosen detail panel rebuilds its data in
		// this same tick; button levels reload afterwards if a purchase was flagged.
		applyPending();
		activeLayer.update();
		refreshIfNeeded();
		
	}

}
