/*
 * Draws one of four rank cards on the map and tracks whether it is pressed or locked. loadTextures
 * fills static textures that all cards share, and it must run before any card is built, because
 * the constructor reads cardFrame's size. The constructor sets a fixed center, hit bounds and
 * placeholder label texts for its rank. refresh later replaces the value and count texts with
 * records read from GameState. draw scales the card about its center by the value from setScale
 * and shows either the score labels or a locked caption. hitTest, press and release handle the
 * touch state.
 */
package com.melverio.turbo.map;

import android.graphics.Color;
import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TurboResources;
import com.melverio.ui.TextLabel;
import com.melverio.util.Alignment;

	public class RankCard {

	    /**
	     * These static fields are assigned only in loadTextures and shared by every card.
	     */
	    private static QuadFrame bannerOne;
	    private static QuadFrame bannerTwo;
	    private static QuadFrame bannerZero;
	    private static QuadFrame bannerThree;
	    private static QuadFrame medalOne;
	    private static QuadFrame medalTwo;
	    private static QuadFrame medalThree;
	    private static QuadFrame starIcon;
	    private static QuadFrame medalZero;
	    private static QuadFrame lockOverlay;
	    /**
	     * Both arrays are indexed by rank and hold four entries, so rank must be 0 to 3.
	     */
	    private static QuadFrame[] medalSet;
	    private static QuadFrame[] bannerSet;
	    private static TextLabel rewardLabel;
	    private static QuadFrame cardFrame;

	    private boolean locked;
	    private TextLabel countLabel;
	    
	    private boolean pressed;
	    private int rank;
	    
	    /**
	     * This defaults to 0, and glScalef with 0 collapses the card, so setScale must be called
	     * before the card becomes visible.
	     */
	    private float scale;
	    private RectF bounds;
	    
	    private float centerX;
	    private float centerY;
	    private TextLabel nameLabel;
	    
	    private TextLabel valueLabel;
		private TextLabel titleLabel;
	    
	    public RankCard(int rank, int cx, int cy)
	    {
	        this.centerX = ScreenScales.scaleX(cx);
	        this.centerY = ScreenScales.scaleY(cy);
	        
	        // The bounds are computed once from the unscaled card size, so hitTest does not follow
	        // setScale. Height sets the half-extent on x and width sets it on y, matching the
	        // centering in draw.
	        this.bounds = new RectF(centerX - this.cardFrame.getHeight() / 2, centerY - this.cardFrame.getWidth() / 2,
	        centerX + this.cardFrame.getHeight() / 2, centerY + this.cardFrame.getWidth() / 2);
	        this.rank = rank;
	        
	        //init score rating text
	        this.titleLabel = new TextLabel(130, 25, ScaleMode.KeepRatio).setTypeface(null).setTextColor(0xFF555555).setTextSize(20);
	        this.valueLabel = new TextLabel(130, 25, ScaleMode.KeepRatio).setTypeface(null).setTextColor(Color.rgb(0x32, 0x00, 0x00)).setTextSize(24).setBold(true).setLineSpacing(-4);
	        this.countLabel = new TextLabel(130, 30, ScaleMode.KeepRatio).setTypeface(null).setTextColor(Color.rgb(0x32, 0x00, 0x00)).setTextSize(24).setLineSpacing(-4);
	        this.nameLabel = new TextLabel(130, 100, ScaleMode.KeepRatio).setTypeface(null).setTextColor(Color.rgb(0x32, 0x00, 0x00)).setAlign(Alignment.CENTER);
	        this.nameLabel.setBold(true).setTextSize(22).setText("完成\n");
	        
	        //set star rank text
	        this.nameLabel.setTextSize(28);
	        // Rank picks the name's colors, its shadow and the placeholder texts. Any rank outside
	        // 0 to 3 keeps the defaults set above.
	        switch(this.rank)
	        {
	        	case 0:
	        		this.nameLabel.setShadow(3f, 0f, 0f, Color.BLACK).setTextColor(Color.GREEN).setText("\"高老庄\"\n");
	        		this.titleLabel.setText("最高名次:");
	        		this.valueLabel.setText("2nd");
	        		this.countLabel.setText("8");
	        		break;
	        	case 1:
	        		this.nameLabel.setShadow(3f, 0f, 0f, Color.WHITE).setTextColor(Color.rgb(0xFE, 0x54, 0x57)).setText("\"花果山\"\n");
	        		this.titleLabel.setText("最佳点:");
	        		this.valueLabel.setText("5 Check");
	        		this.countLabel.setText("3");
	        		break;
	        	case 2:
	        		this.nameLabel.setShadow(3f, 0f, 0f, Color.rgb(0x57, 0x29, 0x05)).setTextColor(Color.rgb(0xFA, 0xC6, 0x00)).setText("\"流沙河\"\n");
	        		this.titleLabel.setText("最远距离:");
	        		this.valueLabel.setText("1253m");
	        		this.countLabel.setText("15");
	        		break;
	        	case 3:
	        		this.nameLabel.setShadow(3f, 0f, 0f, Color.WHITE).setTextColor(Color.rgb(0x32, 0xA0, 0xD9)).setText("\"女儿国\"\n");
	        		this.titleLabel.setText("最快时间:");
	        		this.valueLabel.setText("142.6s");
	        		this.countLabel.setText("27");
	        		break;
	        }
	        
	        // This final chain restyles nameLabel as the plain unlock caption. draw shows it in
	        // place of the scores when the card is locked.
	        this.nameLabel.setBold(false).setTextSize(20).setTextColor(Color.rgb(0x32, 0x00, 0x00)).enableShadow(false).setLineSpacing(2).setText("解锁");
	    }

	    public static void loadTextures(TurboResources turboResources)
	    {
	        cardFrame = new QuadFrame(turboResources, 375, ScaleMode.KeepRatio);
	        bannerTwo = new QuadFrame(turboResources, 380, ScaleMode.KeepRatio);

	        medalTwo = new QuadFrame(turboResources, 381, ScaleMode.KeepRatio);
	        bannerOne = new QuadFrame(turboResources, 378, ScaleMode.KeepRatio);
	        medalOne = new QuadFrame(turboResources, 379, ScaleMode.KeepRatio);
	        
	        bannerThree = new QuadFrame(turboResources, 372, ScaleMode.KeepRatio);
	        medalThree = new QuadFrame(turboResources, 373, ScaleMode.KeepRatio);
	        
	        bannerZero = new QuadFrame(turboResources, 376, ScaleMode.KeepRatio);
	        medalZero = new QuadFrame(turboResources, 377, ScaleMode.KeepRatio);
	        
	        lockOverlay = new QuadFrame(turboResources, 374,  ScaleMode.KeepRatio);

	        // The array order puts each banner at the index equal to its rank. medalSet below
	        // follows the same rule.
	        bannerSet = new QuadFrame[]{
	            bannerZero, bannerOne, bannerTwo, bannerThree
	        };
	        
	        medalSet = new QuadFrame[]{
	            medalZero, medalOne, medalTwo, medalThree
	        };
	        
	        rewardLabel = (new TextLabel(130, 25, ScaleMode.KeepRatio)).setTypeface("normal.ttf").setTextColor(0xFF555555).setTextSize(20).setText("Get:");
	        starIcon = new QuadFrame(turboResources, 383);
	    }

	    public void setScale(float scale)
	    {
	        this.scale = scale;
	    }

	    public void draw(GL10 gl)
	    {
	    	gl.glPushMatrix();
	        gl.glTranslatef(this.centerX, this.centerY, 0);
	        // Translating to the center, scaling, then shifting back by half the card size makes
	        // the card scale about (centerX, centerY).
	        gl.glScalef(this.scale, this.scale, 0);
	        gl.glTranslatef(-this.cardFrame.getHeight() / 2, -this.cardFrame.getWidth() / 2, 0);
	        
	        //draw border
	        if(this.pressed)
	        	gl.glColor4f(1, 1, 1, 0.5f);
	        this.cardFrame.draw(gl);
	        gl.glColor4f(1, 1, 1, 1);
	        
	        //draw banner
	        gl.glPushMatrix();
	        gl.glTranslatef(ScreenScales.uniformScale(85) - this.bannerSet[this.rank].getHeight() / 2, ScreenScales.uniformScale(260) - this.bannerSet[this.rank].getWidth() / 2, 0);
	        // A locked banner is drawn greyed and half transparent, then lockOverlay is drawn over
	        // it at full color.
	        if(locked)
	        {
	        	gl.glColor4f(0.5f, 0.5f, 0.5f, 0.5f);
	        	this.bannerSet[this.rank].draw(gl);
	        	gl.glColor4f(1, 1, 1, 1);
	        	lockOverlay.draw(gl);
	        }
	        else
	        	this.bannerSet[this.rank].draw(gl);
	        
	        gl.glPopMatrix();
	        
	        //draw medal
	        gl.glPushMatrix();
	        gl.glTranslatef(ScreenScales.uniformScale(85) - this.medalSet[this.rank].getHeight() / 2, ScreenScales.uniformScale(175) - this.medalSet[this.rank].getWidth() / 2, 0);
	        this.medalSet[this.rank].draw(gl);
	        gl.glPopMatrix();
	        
	        //draw scores
	        if(locked)
	        {
	        	gl.glPushMatrix();
	            gl.glTranslatef(ScreenScales.uniformScale(85) - this.nameLabel.getWidth() / 2, ScreenScales.uniformScale(70) - this.nameLabel.getHeight() / 2, 0);
	            this.nameLabel.draw(gl);
	            gl.glPopMatrix();
	        }
	        else
	        {
	            gl.glPushMatrix();
	            gl.glTranslatef(ScreenScales.uniformScale(85) - this.titleLabel.getWidth() / 2, ScreenScales.uniformScale(70) - this.titleLabel.getHeight() / 2, 0);
	            this.titleLabel.draw(gl);
	            gl.glPopMatrix();
	            
	            gl.glPushMatrix();
	            gl.glTranslatef(ScreenScales.uniformScale(86) - this.valueLabel.getWidth() / 2, ScreenScales.uniformScale(40) - this.valueLabel.getHeight() / 2, 0);
	            this.valueLabel.draw(gl);
	            gl.glPopMatrix();
	            
	            gl.glPushMatrix();
	            gl.glTranslatef(ScreenScales.uniformScale(20), ScreenScales.uniformScale(80), 0);
	        	starIcon.draw(gl);
	        	gl.glPopMatrix();
	            
	            gl.glPushMatrix();
	            gl.glTranslatef(ScreenScales.uniformScale(70), ScreenScales.uniformScale(83), 0);
	        	countLabel.draw(gl);
	        	gl.glPopMatrix();
	        }
	        
	        gl.glPopMatrix();
	    }

		public void setLocked(boolean locked) {
			this.locked = locked;			
		}
		
		public boolean isPressed()
		{
			return this.pressed;
		}
	    
		public boolean hitTest(float x, float y)
		{
			return this.bounds.contains(x, y);	        
		}

		/**
		 * press has no effect on a locked card. release always clears the pressed flag.
		 */
		public void press() {
			if(!locked)
				this.pressed = true;
		}

		public void release() {
			this.pressed = false;			
		}

		public void refresh() {
			// The old lines are cleared before setText, so the new record replaces the text
			// instead of adding to it.
			this.valueLabel.clearLines();
			this.countLabel.clearLines();
			
			// Rank r reads modeRecords[r + 1] and goalProgress[r + 1]; counts are halved with
			// integer division, e.g. 7 gives 3.
			switch(this.rank)
			{
				case 0:
					
					String rankval = "None";
					// Records 1, 2 and 3 map to fixed ordinals, and higher values add "th" (for
					// example, 4 gives "4th"). A value of 0 gives "None".
					switch(GameState.modeRecords[1])
					{
						case 0:
							rankval = "None";
							break;
						case 1:
							rankval = "1st";
							break;					
						case 2:
							rankval = "2nd";
							break;
						case 3:
							rankval = "3rd";
							break;
						default:
							rankval = (GameState.modeRecords[1])+"th";				
					}
					
					this.valueLabel.setText(rankval);
					this.countLabel.setText(""+(GameState.goalProgress[1] / 2));
					break;
				case 1:
					this.valueLabel.setText( GameState.modeRecords[2] + " Check");
					this.countLabel.setText(""+(GameState.goalProgress[2] / 2));
					break;
				case 2:
					this.valueLabel.setText(GameState.modeRecords[3] + "m");
					this.countLabel.setText(""+(GameState.goalProgress[3] / 2));
					break;
				case 3:
					int val = GameState.modeRecords[4];
					// The record is stored in tenths of a second. For example, 1426 becomes
					// "142.6s".
					this.valueLabel.setText((val/10)+"."+(val%10)+"s");
					this.countLabel.setText(""+(GameState.goalProgress[4] / 2));
					break;
			}			
		}
	}
