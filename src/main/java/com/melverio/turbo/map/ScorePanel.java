/*
 * Draws a level summary panel: a level icon or unlock marker, a particle badge, a score box and a
 * title icon. loadTextures fills static textures and four shared ParticleField badges, and it must
 * run before any panel draws. refresh turns GameState into the score text and the canUnlock flag.
 * draw reads that flag to choose between the pass icon and the star icon. updateBadge advances the
 * badge animation for this panel's level. Level 0 is a totals panel and levels 1 to 4 each cover
 * 15 stages.
 */
package com.melverio.turbo.map;

import android.graphics.Color;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TurboResources;
import com.melverio.ui.TextLabel;

public  class ScorePanel {
		private TextLabel scoreLabel;
	    private static QuadFrame panelBackground;
	    private static QuadFrame totalPanel;
	    private int level;
	    /**
	     * Like passIcons and titleIcons, this array has five entries indexed by level, so level
	     * must be 0 to 4.
	     */
	    private static QuadFrame[] starIcons;
	    /**
	     * The badges are static, so all panels with the same level share one badge instance.
	     */
	    public  static ParticleField badgeLevel1;
	    public static ParticleField badgeLevel2;
	    public static ParticleField badgeLevel3;
	    public static ParticleField badgeLevel4;
	    private static QuadFrame[] passIcons;
	    private static QuadFrame scoreBar;
	    private static QuadFrame[] titleIcons;
	    /**
	     * This is recomputed by every refresh and read by draw and isUnlocked.
	     */
	    public boolean canUnlock;
	    
	    public ScorePanel(int _level){
	       scoreLabel = new TextLabel(100, 40).setTextSize(28).setTextColor(Color.rgb(0x33, 0x00, 0x00));
	       level = _level;
	       canUnlock = false;
	    }
	    
	    //counts the set bits of the stored value at index n
	    private int countSetBits(int n) 
	    { 
	    	// The parameter is a stage index, and it is replaced by that stage's stored star
	    	// bitmask. For example, 5 (binary 101) gives 2. The loop runs only while n > 0, so 0
	    	// or a negative mask counts as 0.
	    	n = GameState.levelStars[n];
	        int count = 0; 
	        while (n > 0) 
	        { 
	            if(n % 2 == 1)              
	                count ++; 
	            n /= 2;
	        } 
	        return count; 
	    }
	    
	    public static void loadTextures(TurboResources res)
	    {
	    	panelBackground = new QuadFrame(res, 53, ScaleMode.KeepRatio);
	    	scoreBar = new QuadFrame(res, 54, ScaleMode.KeepRatio);
	    	totalPanel = new QuadFrame(res, 374, ScaleMode.KeepRatio);
	    	starIcons = new QuadFrame[]{
	    			new QuadFrame(res, 164, ScaleMode.KeepRatio),//level0
	    			new QuadFrame(res, 168, ScaleMode.KeepRatio),//level1
	    			new QuadFrame(res, 169, ScaleMode.KeepRatio),//level2	    			
	    			new QuadFrame(res, 166, ScaleMode.KeepRatio),//level3
	    			new QuadFrame(res, 171, ScaleMode.KeepRatio)//level4
	    	};
	    	passIcons = new QuadFrame[]{
	    			new QuadFrame(res, 170, ScaleMode.KeepRatio),//level0
	    			new QuadFrame(res, 170, ScaleMode.KeepRatio),//level1
	    			new QuadFrame(res, 170, ScaleMode.KeepRatio),//level2	    			
	    			new QuadFrame(res, 167, ScaleMode.KeepRatio),//level3
	    			new QuadFrame(res, 172, ScaleMode.KeepRatio)//level4
	    	};
	    	titleIcons = new QuadFrame[]{
	    			new QuadFrame(res, 447, ScaleMode.KeepRatio),
		    		new QuadFrame(res, 445, ScaleMode.KeepRatio),
			        new QuadFrame(res, 446, ScaleMode.KeepRatio),
		    		new QuadFrame(res, 444, ScaleMode.KeepRatio),
		    		new QuadFrame(res, 448, ScaleMode.KeepRatio)
	    	};
	    	
	    	// Each badge gets an index from 0 to 3 and is reset before its first update or draw.
	    	badgeLevel2 = new ParticleField(1);
	    	badgeLevel4 = new ParticleField(3);
	    	badgeLevel3 = new ParticleField(2);
	    	badgeLevel1 = new ParticleField(0);
	    	
	    	badgeLevel2.reset();
	    	badgeLevel4.reset();
	    	badgeLevel3.reset();
	    	badgeLevel1.reset();
	    }
	    
	    public void refresh()
	    {
	    	this.scoreLabel.clearLines();
	    	// canUnlock is cleared first, so a true value from an earlier refresh cannot carry
	    	// over, including on the level 0 path.
	    	this.canUnlock = false;
	    	
	    	if(this.level == 0)
	    	{
	        	// Level 0 totals the halved goal progress of modes 1 to 4, matching the counts
	        	// that RankCard shows.
	        	int val = 0;
	        	for(int i = 1; i < 5; i++)
	        	{
	        		val += GameState.goalProgress[i] / 2;
	        	}
	        	this.scoreLabel.setText(""+val);
	        	return;
	        }
	        
	    	int val = 0;
	    	// Level n sums stages (n-1)*15 through n*15-1. For example, level 2 covers stages 15
	    	// to 29.
	    	for(int i = (level - 1) * 15; i < level * 15; i++)
	    	{
	    		val+=countSetBits(i);
	    	}
	    	
	    	this.scoreLabel.setText(""+val+" / 45");
	    	
	    	switch(this.level)
	    	{
	    		case 2:
	    		case 3:
	    		case 4:
	    			// Only levels 2 to 4 can unlock: with unlockedLevel 20, 20/15 is 1, so levels 3
	    			// and 4 set canUnlock and level 2 does not.
	    			if(GameState.unlockedLevel / 15 < this.level - 1)
	    				this.canUnlock = true;	    			
	    			break;
	    	}	    	
	    }
	    
	    public void draw(GL10 gl)
	    {
	    	gl.glPushMatrix();
	    	gl.glTranslatef(-ScreenScales.uniformScale(210), -ScreenScales.uniformScale(120), 0);
	    	//draw level icon
	    	gl.glPushMatrix();	    	
	    		// The total panel's offset of (210, 120) cancels the outer translate, so it is
	    		// centered on the original origin.
	    		if(this.canUnlock)
	    		{
	    			this.passIcons[level].draw(gl);
	    			gl.glPushMatrix();
	    			gl.glTranslatef(ScreenScales.uniformScale(210) - totalPanel.getWidth() / 2, ScreenScales.uniformScale(120) - totalPanel.getHeight() / 2, 0);
	    			totalPanel.draw(gl);
	    			gl.glPopMatrix();
	    		}
	    		else
	    		{
	    			// This half scale also applies to the badge drawn after it. The enclosing
	    			// push/pop restores the scale.
	    			gl.glScalef(0.5f, 0.5f, 0);
	    			starIcons[level].draw(gl);
	    			
	    			switch(level)
	    			{
	    				case 1:
	    					this.badgeLevel1.draw(gl);
	    					break;
	    				case 2:
	    					this.badgeLevel2.draw(gl);
	    					break;
	    				case 3:
	    					this.badgeLevel3.draw(gl);
	    					break;
	    				case 4:
	    					this.badgeLevel4.draw(gl);
	    					break;
	    			}
	    		}
	    	gl.glPopMatrix();
	    	// From here the translates add up without their own push/pop, and the outer push/pop
	    	// restores them. Each later offset is relative to the previous piece.
	    	gl.glTranslatef(-ScreenScales.uniformScale(30), -ScreenScales.uniformScale(75), 0);
	    	panelBackground.draw(gl);
	    	gl.glPushMatrix();
	    	gl.glTranslatef(ScreenScales.uniformScale(82), ScreenScales.uniformScale(48), 0);
	    	scoreLabel.draw(gl);
	    	gl.glPopMatrix();
	    	gl.glTranslatef(ScreenScales.uniformScale(32), ScreenScales.uniformScale(43), 0);
	    	this.scoreBar.draw(gl);
	    	gl.glTranslatef(ScreenScales.uniformScale(420), ScreenScales.uniformScale(22), 0);
	    	// Places the title icon's right edge 50 units left of the current point and centers it
	    	// vertically on that point.
	    	gl.glTranslatef(- titleIcons[this.level].getWidth() - 50, -titleIcons[this.level].getHeight() / 2, 0);
	    	titleIcons[this.level].draw(gl);
	    	gl.glPopMatrix();
	    }

		public boolean isUnlocked() {
			return this.canUnlock;
		}

		public void updateBadge() {
			// Level 0 has no badge, so updateBadge does nothing there.
			switch(level)
			{
				case 1:
					this.badgeLevel1.update();
				 	break;
				case 2:				
					this.badgeLevel2.update();
					break;
				case 3:					
					this.badgeLevel3.update();
					break;
				case 4:					
					this.badgeLevel4.update();
				   	break;
			}
		}
	    
 }
