/*
 * Builds track ahead of the player into the shared segment and pickup lists. `reset` sets
 * parameters and builds the first stretch; each `generate` call moves the horizon on and adds
 * segments until `cursorX` passes horizon + 5000. Raised roads (obstacles) and ground slabs
 * alternate by chance, with random gaps between them. Height drifts in 50-unit steps, clamped to
 * 75–325.
 */
package com.melverio.turbo.track2;

import android.graphics.Rect;

import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.sprites.RoadSprites;

import java.util.ArrayList;

public class TrackGenerator {
	
	private int minGap;
	private int maxGap;
	private int cursorX;
	private int baseY;

	private ArrayList segments;
	private ArrayList pickups;

	private int pattern;
	private int horizon;
	
	private int[] weights;
	private int coinChance;
	private int drift;
	private boolean lastWasObstacle;
	private boolean skipNext; 

	public TrackGenerator(ArrayList segments, ArrayList pickups) {
		this.segments = segments;
		this.pickups = pickups;
	}

	/**
	 * Width starts at the two cap offsets and adds one mid-tile step until it reaches
	 * `minimumTarget`. For example, caps of 40 + 40, a step of 60 and a target of 150 go 80 → 140
	 * → 200, giving 2 mid tiles and width 200. The width is returned so the caller can advance
	 * `cursorX`.
	 */
	private int addObstacleSegment(int minimumTarget) {
		RoadSegment obstacle = new RoadSegment(0);

		int segmentWidth = RoadSprites.getRoadOffset(pattern, 0)
				+ RoadSprites.getRoadOffset(pattern, 2);
		Rect position = new Rect();
		int tileCount = 0;

		while (minimumTarget > segmentWidth) {
			segmentWidth += RoadSprites.getRoadOffset(pattern, 3);
			tileCount++;
		}

		// Offset indices are 0 = start cap, 2 = end cap, 1 = bottom and 3 = step.
		obstacle.setOffsets(RoadSprites.getRoadOffset(pattern, 0),
				RoadSprites.getRoadOffset(pattern, 2),
				RoadSprites.getRoadOffset(pattern, 1),
				RoadSprites.getRoadOffset(pattern, 3));

		position.left = cursorX;
		position.right = cursorX + segmentWidth;
		position.bottom = baseY;
		position.top = 0;
		obstacle.initialize(position, pattern, tileCount);
		obstacle.addTile(RoadSprites.getRoadLeft(pattern));

		for (int i = 0; i < tileCount; i++)
			obstacle.addTile(RoadSprites.pickRoadMid(pattern));
		obstacle.addTile(RoadSprites.getRoadRight(pattern));

		segments.add(obstacle);
		
		// Long roads (target 1000 or more, used at the start and near the horizon) get no pickup.
		if(minimumTarget < 1000){
			maybeSpawnPickup(segmentWidth);
		}

		return segmentWidth;
	}

	private void maybeSpawnPickup(int segmentWidth) {
		
		// A width of at least 130 keeps the `nextInt` bound below at 10 or more.
		if (segmentWidth < 130 || cursorX < 100) {
			return;
		}

		if ((GameCore.getRandom().nextInt(100) < coinChance)) {
			Rect location = new Rect();
			// The pickup's left edge falls between `cursorX` + 40 and `cursorX` + width − 81.
			location.left = cursorX + 40	+ GameCore.getRandom().nextInt(segmentWidth - 120);
			location.top = baseY;

			// weighted roll over the pickup types
			int which = GameCore.getRandom().nextInt(100);
			// The weights must add up to at least 100. With weights {50, 30, …}, a roll of 60
			// becomes 10 then −20, giving i = 2 and type 1; a roll of 49 gives type 0.
			int i = 0;
			while (which >= 0) {
				which -= weights[i];
				i++;
			}
			Pickup coin = new Pickup(i - 1);
			coin.place(location);
			pickups.add(coin);
		}
	}

	/**
	 * Ground has no caps, only whole slabs. A target of 250 with a step of 100 gives 3 slabs and
	 * width 300, and a target of 0 or less gives none.
	 */
	private int addGroundSegment(int minimumTarget) {

		RoadSegment segment = new RoadSegment(1);
		Rect position = new Rect();
		int gap = 0;
		int tileCount = 0;
		
		while (minimumTarget > gap) {
			gap += RoadSprites.getSlabOffset(pattern, 3);
			tileCount++;
		}
		segment.setOffsets(RoadSprites.getSlabOffset(pattern, 0),
				RoadSprites.getSlabOffset(pattern, 2),
				RoadSprites.getSlabOffset(pattern, 1),
				RoadSprites.getSlabOffset(pattern, 3));
		
		position.left = cursorX;
		position.right = cursorX + gap;
		position.bottom = baseY;
		position.top = 0;
		segment.initialize(position, pattern, tileCount);
	
			
		for (int i = 0; i < tileCount; i++)
			segment.addTile(RoadSprites.pickSlab(pattern));

		segments.add(segment);
		
		maybeSpawnPickup(gap);

		return gap;
	}

	public void generate(int difficulty) {
		// Each call starts with a 25% gap chance.
		int gapChance = 25;
		// The horizon moves 1000 units per difficulty level.
		horizon += (difficulty) * 1000;
		while (cursorX < horizon + 5 * 1000) {
			
			// The very first segment is a road of at least 1000.
			if (cursorX == 0) {
				cursorX += addObstacleSegment(1000);
				lastWasObstacle = true;
			} else if ((cursorX > horizon - 700) && (cursorX < horizon + 100) && (GameState.currentStage != 4) && (GameState.currentStage != 2)) {
				cursorX += addObstacleSegment(1000 * 2);
			} else {
				// A roll above `gapChance` gives a road 74% of the time at first but 59% right
				// after ground. `skipNext` forces ground.
				if (GameCore.getRandom().nextInt(100) > gapChance && !skipNext) {
					cursorX += addObstacleSegment(GameCore.getRandom().nextInt(550) + 150);
					lastWasObstacle = true;
					gapChance = 25;
				} else {
					// Ground length runs from `minGap` to 399, so `minGap` must be below 400.
					int groundLength = minGap + GameCore.getRandom().nextInt(400 - minGap);
					cursorX += addGroundSegment(groundLength);
					gapChance = 40;
					lastWasObstacle = false;	
					skipNext = false;
				}
				// Drift is −50, 0 or +50.
				drift = (GameCore.getRandom().nextInt(3) - 1) * 50;
				baseY += drift;
				
				if (baseY > 325)
					baseY = 325;

				if (baseY < 75)
					baseY = 75;
			}
			int gap = GameCore.getRandom().nextInt(100);
			// With 80% odds, or whenever height just dropped, a gap of 80 to `maxGap` + 79
			// follows; `maxGap` must be positive. When there is no gap after a road, the next
			// segment is forced to be ground.
			if (gap > 20 || drift < 0) {
				cursorX += GameCore.getRandom().nextInt(maxGap) + 80;
			}else if(lastWasObstacle){
				skipNext = true;
			}
		}
	}

	/**
	 * `probabilities` must have at least 9 entries: 1 = max gap, 2 = min gap, 3–7 = pickup weights
	 * and 8 = pickup percentage.
	 */
	public void reset(int length, int pattern, int[] probabilities) {
		this.horizon = length;
		this.pattern = pattern;
		cursorX = 0;
	
		baseY = 125;
		
		// Entries 7 and 6 are swapped, so pickup type 3 uses `probabilities[7]`.
		weights = new int[] {probabilities[3], probabilities[4],
				probabilities[5], probabilities[7], probabilities[6] };
		coinChance = probabilities[8];
		maxGap = probabilities[1];
		minGap = probabilities[2];
		drift = 0;
		skipNext = false;
		lastWasObstacle = false;
		
			
		// Builds from 0 up to `length` + 5000.
		generate(0);
	}
}
