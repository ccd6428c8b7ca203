/*
 * Holds one level's track and keeps a small window of it near the player. The road segments and
 * pickups live in two lists that the TrackGenerator is built over, and reset clears them and hands
 * the new settings to the generator. onScroll follows the player's x to move a road index and a
 * pickup index. draw renders only the objects around those indices, then the end markers for the
 * current stage. reset must run before a level starts, because it sets totalLength and zeroes both
 * indices.
 */
package com.melverio.turbo.effect;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.config.UpgradeCosts;
import com.melverio.turbo.config.WaveConfig;
import com.melverio.turbo.track2.AnimationTimer;
import com.melverio.turbo.track2.Pickup;
import com.melverio.turbo.track2.RoadSegment;
import com.melverio.turbo.track2.SpinningWheel;
import com.melverio.turbo.track2.TrackGenerator;
import com.melverio.turbo.scene.MainGame;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class LevelData {
	/**
	 * The same list object goes to the TrackGenerator in the constructor, so it is cleared in
	 * place and never replaced; a new list would no longer be the one the generator holds.
	 */
	private ArrayList segments = new ArrayList();

	private ArrayList pickups = new ArrayList();

	private TrackGenerator generator;
	
	private int totalLength;
	
	private int playerX;
	
	/**
	 * Index of the segment the player is on; draw centres its window here.
	 */
	private int roadIndex;
	
	private int pickupIndex;
	
	private QuadFrame finishLine;
	private QuadFrame finishWord;
	private QuadFrame checkpointWord;
	
	public LevelData(TurboResources sprites){
		generator = new TrackGenerator(segments, pickups);
		
		finishLine = new QuadFrame(sprites, 195, ScaleMode.KeepRatio);
		finishWord = new QuadFrame(sprites, 508, ScaleMode.KeepRatio);
		checkpointWord = new QuadFrame(sprites, 506, ScaleMode.KeepRatio);
		
		
	}
	
	public void generate(){
		
		generator.generate(1);
		
		
	}
	

	public void onScroll(int x) {
		AnimationTimer.tick();
		SpinningWheel.advance();
		playerX = x;
		if(roadIndex < segments.size()){
			// Each index moves at most one step per call, so a large jump in x catches up over
			// several frames. A segment is passed once x is more than 50 past its right edge: with
			// a right edge of 1000, x 1051 advances and 1050 does not. Stepping back needs x left
			// of the previous segment's right edge and an index above 1, so this never steps below
			// 1.
			if (playerX > ((RoadSegment) segments.get(roadIndex)).getBounds().right + 50) {
				roadIndex++;
			} else if (roadIndex > 1) {
				if (playerX < ((RoadSegment) segments.get(roadIndex - 1)).getBounds().right) {
					roadIndex--;
				}
			}
			
			// Pickups follow the same forward and back rule; past the last one the index stays.
			if (pickupIndex < pickups.size()
					&& playerX > ((Pickup) pickups.get(pickupIndex)).getBounds().right + 50) {
				pickupIndex++;
			} else if (pickupIndex > 1) {
				if (playerX < ((Pickup) pickups.get(pickupIndex - 1)).getBounds().right) {
					pickupIndex--;
				}
			}
		}
		
		
	}

	public void draw(GL10 gl){
		gl.glPushMatrix();
		
		// Draws from four segments ahead down to two behind, highest index first. The i >= 0 check
		// stops at the track start and the size check skips indices past the end.
		for (int i = roadIndex + 4; i > roadIndex - 3 && i >= 0; i--) {
            if(i < segments.size()) {
            	((RoadSegment) segments.get(i)).draw(gl);
            }
        }
		// Pickups cover the current one and up to four ahead, five at most, also highest index
		// first.
		for (int i = pickupIndex + 4; i > pickupIndex - 1; i--) {
			if (i < pickups.size()) {
				((Pickup) pickups.get(i)).draw(gl);
			}
		}
		gl.glPopMatrix();
		
		
		
		switch (GameState.currentStage) {

		case 0:
		case 1:
			gl.glPushMatrix();
			// The finish line sits at totalLength in track units, converted by uniformScale and
			// stretched ten times vertically into a tall bar.
			gl.glTranslatef(ScreenScales.uniformScale(totalLength), 0, 0);
			gl.glScalef(1.0f, 10.0f, 1.0f);
			
			finishLine.draw(gl);
			gl.glPopMatrix();
			
			gl.glPushMatrix();
            // The label is drawn 20 units past the line and 360 units up.
            gl.glTranslatef(ScreenScales.uniformScale(totalLength+20), ScreenScales.uniformScale(360.0f), 0);
            finishWord.draw(gl);
            
            gl.glPopMatrix();
			
			break;
		case 2:
			// markers at the current and the next level's end
			int jump = MainGame.getLevel();
			int distance;
			if (jump > 0) {
				// The cumulative value times 1000 gives a track distance. At level 0 there is no
				// earlier boundary, so only the next marker is drawn.
				distance = UpgradeCosts.cumulativeCost(jump) * 1000;
				
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScales.uniformScale(distance), 0, 0);
				gl.glScalef(1.0f, 10.0f, 1.0f);
				
				finishLine.draw(gl);
				gl.glPopMatrix();
				
				gl.glPushMatrix();
	            gl.glTranslatef(ScreenScales.uniformScale(distance+20), ScreenScales.uniformScale(360.0f), 0);
	            checkpointWord.draw(gl);
	            
	            gl.glPopMatrix();
			}
			
			jump +=1;
			
			distance = UpgradeCosts.cumulativeCost(jump) * 1000;
			
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScales.uniformScale(distance), 0, 0);
			gl.glScalef(1.0f, 10.0f, 1.0f);
			
			finishLine.draw(gl);
			gl.glPopMatrix();
			
			gl.glPushMatrix();
            gl.glTranslatef(ScreenScales.uniformScale(distance+20), ScreenScales.uniformScale(360.0f), 0);
            checkpointWord.draw(gl);
            
            gl.glPopMatrix();
            
			break;
		// Other stages draw no end markers.
		default:
			
			break;
		
		}
		
		
		
		
		
	}

	public ArrayList getPickups(){
		return pickups;
	}

	public int getTotalLength() {
		return totalLength;
	}

	/**
	 * Start of the home stretch: the generator lays the pickup-free finish platform from 700
	 * before the track length.
	 */
	public int getLimit() {
		return totalLength - 700;
	}
	
	public ArrayList getSegments(){
		return segments;
	}

	/**
	 * Rebuilds the level. Stage 0 takes settings by currentLevel; other stages take settings by stage
	 * number. Both indices restart at the start of the track.
	 */
	public void reset(){
		segments.clear();
		pickups.clear();
		System.out.println("crazy Road reset stage:" + GameState.currentLevel);
		
		int[] settings;
		if (GameState.currentStage == 0){
			settings = WaveConfig.getLevelSettings(GameState.currentLevel);
			
		}else{		
			settings  = WaveConfig.getBonusSettings(GameState.currentStage);
		}
				
		// settings[0] is the length in thousands: 5 gives 5000, and getLimit then returns 4300.
		totalLength = settings[0]*1000;

		System.out.println("crazy Road reset _totalLength:" + totalLength);
		// The lists were emptied just above, so the generator starts from empty lists.
		generator.reset(totalLength, GameState.season, settings);
		playerX = 0;
		// Both indices restart at zero so the draw window begins at the new track's start instead
		// of a position left over from the last level.
		roadIndex = 0;
		pickupIndex = 0;
	}
	




}
