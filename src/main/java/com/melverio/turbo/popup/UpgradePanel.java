/*
 * Shows the details of one upgrade, chosen by setIndex(): its icon or looping animation, its
 * description, its current level and, while it can still be bought, an upgrade button with its
 * coin or gem price. setIndex() only marks the data dirty. update() calls refresh(), which
 * rebuilds everything tied to the index once per change, so draw() and onTouch() assume update()
 * ran after the last setIndex(). A tap that presses and releases on the upgrade button pays the
 * price, reports and increments GameState.upgradeLevels, saves the level and marks the panel dirty
 * for the next update. A failed payment opens the world map overlay instead.
 */
package com.melverio.turbo.popup;

import android.view.MotionEvent;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.Button;
import com.melverio.ui.TextLabel;
import com.melverio.ui.TouchInput;
import com.melverio.util.Alignment;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.LoopSprite;
import com.melverio.turbo.PrefsStore;
import com.melverio.turbo.SoundRes;
import com.melverio.turbo.StatsReporter;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.config.Achievements;
import com.melverio.turbo.config.ItemConfigs;
import com.melverio.turbo.config.UpgradeDescriptions;
import com.melverio.turbo.sprites.WordSprites;
import com.melverio.turbo.sprites.TileSprites;
import com.melverio.turbo.scene.WorldMapScene;

import javax.microedition.khronos.opengles.GL10;

public class UpgradePanel extends Widget {
	
	private Button upgradeButton;	

	private QuadFrame levelBadge;
	private QuadFrame gemSprite;
	private QuadFrame coinSprite;

	private TurboResources game;		
	
	private QuadFrame extraIcon;
	private QuadFrame levelIcon;
	private QuadFrame bigIcon;
	
	/**
	 * Level read at the last refresh; the badge shows it.
	 */
	private int currentValue;
	/**
	 * Cost of the next level, taken from the config's points at the current level.
	 */
	private int price;
	/**
	 * Also indexes GameState.upgradeLevels, ItemConfigs, WordSprites.upgradeWords and
	 * TileSprites.tileSprites.
	 */
	private int index;
	private QuadFrame frame;
	private QuadFrame background;
	
	/**
	 * True when the config's count is 1; this chooses coins over stars and the coin icon over the
	 * gem icon.
	 */
	private boolean costsCoins;
	private TextLabel valueText;
	private TextLabel priceText;
	private TextLabel infoText;
	/**
	 * When set, the icon draws black and the level badge, price and upgrade button are hidden and
	 * ignore touches.
	 */
	private boolean disabled;
	private boolean hasAnimation = false;
	private LoopSprite animation;
	
	/**
	 * Set by setIndex() and by a purchase; refresh() does nothing while it is false.
	 */
	private boolean dirty;
	
	public UpgradePanel(TurboResources game){
		levelBadge = TileSprites.infoSprite;
		background = TileSprites.titleSprite;

		valueText = new TextLabel(25, 30, ScaleMode.KeepRatio).setTypeface(null).setTextSize(20).setAlign(Alignment.CENTER);
		priceText = new TextLabel(90, 30, ScaleMode.KeepRatio).setTypeface(null).setTextSize(21).setLineSpacing(-4);
		infoText = new TextLabel(250, 190).setTypeface(null).setTextSize(18).enableShadow(true);
		
		upgradeButton = new Button(game, 116, 115, ScaleMode.KeepRatio, 570, 15);
		frame = new QuadFrame(game, 163);
		coinSprite = new QuadFrame(game, 547, ScaleMode.KeepRatio);
    	gemSprite = new QuadFrame(game, 383, ScaleMode.KeepRatio);

		
		this.game = game;
	}
	
	/**
	 * Coin upgrades pay from GameState.coins, saved under "C"; others pay from stars,
	 * saved under "D". A balance equal to the price is enough. When the balance is short, nothing
	 * is deducted and false is returned.
	 */
	private boolean payCost(){
		
		boolean success = true;
		if(costsCoins && GameState.coins >= price){
			GameState.coins -= price;
			PrefsStore.putInt("C", GameState.coins);			
	    }else if(!costsCoins && GameState.stars >= price){    	
	    	GameState.stars -= price;
			PrefsStore.putInt("D", GameState.stars);
	    }
	    else
	    {
	    	success = false;
	    }
		return success;
	}
	
	/**
	 * Reads the live level, so it sees a purchase before refresh() runs.
	 */
	private boolean isMaxed(){
		return GameState.upgradeLevels[index] >= ItemConfigs.getConfig(index).maxLevel;
	}
	
	private void refresh(){
		if(!dirty) return;
		
		costsCoins = ItemConfigs.getConfig(index).count == 1;
		bigIcon = WordSprites.upgradeWords[index];
		infoText.clearLines();
		UpgradeDescriptions.describeUpgrade(index, infoText);

		
		// Indices 0–20 each get a fresh LoopSprite with a frame delay of 8; any other index falls
		// back to the static tile icon.
		switch(index){
			case 0:
				hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
				                {580,581,582,583,584,585});
				animation.setFrameDelay(8);
				break;
			case 1:
				hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
				            {574,575,576,577,578,579});
				animation.setFrameDelay(8);
				break;
			case 2:
				hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
				           {569,570,571,572,573});
				animation.setFrameDelay(8);
				break;
			case 3:
				hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
				 	       {586,587,588,589,590});
				animation.setFrameDelay(8);
				break;
			case 4:
				hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
				             {602,603,604,605,606,607});
				animation.setFrameDelay(8);
				break;
			case 5:
				hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
					   {596,597,598,599,600,601});
				animation.setFrameDelay(8);
				break;
			case 6:
				hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
				     {591,592,593,594,595});
				animation.setFrameDelay(8);
				break;
			case 7:
				hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
				     {608,609,610,611,612});
				animation.setFrameDelay(8);
				break;
			case 8:
				hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
				     {692,693,694,695,696});
				animation.setFrameDelay(8);
				break;
			case 9:
				hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
				    {637,638,639,640});
				animation.setFrameDelay(8);
			    break;
			case 10:
				hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
				    {641,642,643,644});
				animation.setFrameDelay(8);
			    break;
			case 11:
				hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
				    {645,646,647,648,649});
				animation.setFrameDelay(8);
			    break;
			case 12:
				hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
				     {687,688,689,690,691});
				animation.setFrameDelay(8);
				break;
			case 13:
				hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
				     {650,651,652,653,654});
				animation.setFrameDelay(8);
			   break;
			case 14:
				hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
				     {680,681,682,683,684,685,686});
				animation.setFrameDelay(8);
			   break;
			case 15:
				hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
				      {613,614,615,616});
				animation.setFrameDelay(8);
				break;
			case 16:
				hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
				      {621,622,623,624});
                 animation.setFrameDelay(8);
                 break;
 		    case 17:
 		    	hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
				      {617,618,619,620});
                 animation.setFrameDelay(8);
                 break;
 		    case 18:
 		    	hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
				      {625,626,627,628});
                 animation.setFrameDelay(8);
                 break;
 		    case 19:
 		    	hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
				      {629,630,631,632});
 		    	animation.setFrameDelay(8);
 		    	break;
 		    case 20:
 		    	hasAnimation = true;
				animation = new LoopSprite(game, new int[] 
				      {633,634,635,636});
 		    	animation.setFrameDelay(8);
 		    	break;
		    default:
		    	hasAnimation = false;
		    	break;
		}
		
		levelIcon = TileSprites.tileSprites[index];
		switch(index){
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
			// Indices 14–20 also take the tile seven places on: 14 gives 21 and 20 gives 27. Other
			// indices clear it.
			extraIcon = TileSprites.tileSprites[index + 7];
			break;
		default:
			extraIcon = null;
			break;
		}
		
		
		currentValue = GameState.upgradeLevels[index];
		valueText.clearLines();
		valueText.setText(currentValue + "");
		
		// Cleared before the price step, so a maxed level still counts as refreshed.
		dirty = false;
		
		// At max level the price and its text keep their last values; they are neither drawn nor
		// charged because isMaxed() gates both.
		if(currentValue < ItemConfigs.getConfig(index).maxLevel){
			// For example, level 2 charges points[2], the cost of reaching level 3.
			price = ItemConfigs.getConfig(index).points[currentValue];
			priceText.clearLines();
			priceText.setText(price + "");
		}
	}
	
	@Override
	public void update() {
		refresh();
	}
	
	public void setIndex(int index, boolean disabled){
		this.index = index;
		this.disabled = disabled;
		dirty = true;
	}
	
	@Override
	public void draw(GL10 gl) {

		// Only indices above 7 show the big word icon; this needs refresh() to have set bigIcon.
		if(index > 7){
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScales.scaleX(660)- bigIcon.getHeight() / 2F ,  ScreenScales.scaleY(365) - bigIcon.getWidth() / 2F, 0);
			bigIcon.draw(gl);
			gl.glPopMatrix();
		}

		
		gl.glPushMatrix();
		// Background, then icon or animation, centred on scaled (660, 280).
		gl.glTranslatef(ScreenScales.scaleX(660), ScreenScales.scaleY(280), 0);
		///draw background
		
		
			
		gl.glPushMatrix();		
		gl.glTranslatef(-background.getHeight() / 2F, -background.getWidth() / 2F, 0);		
		background.draw(gl);	
		gl.glPopMatrix();
		
		
		if(hasAnimation){			
			gl.glTranslatef(-animation.getHeight() / 2F, -animation.getWidth() / 2F, 0);
		}else{
			gl.glTranslatef(-levelIcon.getHeight() / 2F, -levelIcon.getWidth() / 2F, 0);
		}
		
		// Locked upgrades draw in black; the color is reset to white right after so later draws
		// are untinted.
		if(disabled){
			gl.glColor4f(0, 0, 0, 1);
		}
		
		if(hasAnimation){
			animation.draw(gl);
		}else{
			levelIcon.draw(gl);
		}
		
		gl.glColor4f(1, 1, 1, 1);
	
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		// Offset by half the text's width and its full height from scaled (660, 220).
		gl.glTranslatef(ScreenScales.scaleX(660) - infoText.getWidth() / 2F, ScreenScales.scaleY(220) - infoText.getHeight(), 0);
		infoText.draw(gl);
		gl.glPopMatrix();
		
		
		
		

		// The badge appears only for unlocked upgrades with at least one level.
		if(!disabled && currentValue > 0){
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScales.scaleX(720), ScreenScales.scaleY(330), 0);
			gl.glPushMatrix();
			gl.glTranslatef(-levelBadge.getHeight() / 2F, -levelBadge.getWidth() / 2F, 0);
			levelBadge.draw(gl);	
			gl.glPopMatrix();
		
		
			gl.glTranslatef(-valueText.getWidth() / 1.8F, -valueText.getHeight() / 2.5F, 0);
			valueText.draw(gl);
			gl.glPopMatrix();
		}
		
		// Same condition that gates onTouch(), so the button only shows when it can act.
		if(!isMaxed() && !disabled){

			upgradeButton.draw(gl);
			
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScales.scaleX(595), ScreenScales.scaleY(90), 0);
			frame.draw(gl);
			
			QuadFrame icon;
			
			if(costsCoins){
				gl.glTranslatef(ScreenScales.scaleX(2),  ScreenScales.scaleY(1), 0);
				icon = coinSprite;
			}else{
				gl.glTranslatef(ScreenScales.scaleX(2),  -ScreenScales.scaleY(1), 0);
				icon = gemSprite;
			}
			icon.draw(gl);
				
			// The price text is offset by the gem sprite's height for either currency.
			gl.glTranslatef(gemSprite.getHeight(), ScreenScales.scaleY(0), 0);
			priceText.draw(gl);
			gl.glPopMatrix();
		}	
						
	}

	/**
	 * Returns true only for an up event over the pressed button whose payment went through; maxed
	 * or locked upgrades ignore every touch.
	 */
	public boolean onTouch(TouchInput event) {
		boolean used = true;
		boolean handled = false;
		if(!isMaxed() && !disabled) {
			switch (event.getActionMasked()) {

		        case MotionEvent.ACTION_DOWN:	
	
		        	if(upgradeButton.hitTest(event.getX(0), event.getY(0))){
		        		upgradeButton.press();
		        	}        	
		            break;

		        case MotionEvent.ACTION_UP:	
		        	// Requires the press to have started on the button, so sliding onto it and
		        	// lifting does nothing.
		        	if(upgradeButton.hitTest(event.getX(0), event.getY(0)) && upgradeButton.isPressed()){
		        		used = payCost();
				    	if(used){

				    		// Ids 0–7 report as equipment and the rest as boosters, each with the
				    		// level about to be reached.
				    		switch(index)
				    		{
				    			case 0:
				    			case 1:
				    			case 2:
				    			case 3:
				    			case 4:
				    			case 5:
				    			case 6:
				    			case 7:
				    				StatsReporter.reportEquipment(index, GameState.upgradeLevels[index] + 1);
				    				break;
				    		
				    			default:	
				    				StatsReporter.reportBooster(index, GameState.upgradeLevels[index] + 1);
				    				break;
				    		}

				    		// Incremented after the report, so the reported level + 1 matches the
				    		// new value.
				    		GameState.upgradeLevels[index] += 1;
				    		Achievements.checkUpgrade();
				    		//persist the new level
				    		
				    		PrefsStore.putInt(GameState.stateSlot + "B" + index, GameState.upgradeLevels[index]);
							
				    		// Makes the next update() reload the level and the next price.
				    		dirty = true;

					    	GameCore.soundManager.play(SoundRes.buttonUpgradeSound);
					    }
					    else
					    {
					    	// Payment failed and nothing was deducted; handled stays false.
					    	WorldMapScene.showOverlay();
					    }
		        	} else {
		        		// Lifting off the button, or lifting without a press, counts as not
		        		// handled.
		        		used = false;
		        	}
		        	// Always released on up, so a later up cannot buy without a fresh press.
		        	upgradeButton.release();
		        	handled = used;
		            break;
		      }
		}
		return handled;
	}
	
	

}
