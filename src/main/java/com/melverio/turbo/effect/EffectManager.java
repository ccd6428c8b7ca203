/*
 * Pools pickup items and trail particles and scores pickups against runners. checkHits consumes
 * each live item lying inside another runner's bounds, updates Stats and a timed combo for
 * player-owned items, then passes the kind to that runner. update expires the combo, moves
 * everything and emits trail particles. setListener must be called before a player kind-1 pickup
 * or a combo expiry, as both call the listener.
 */
package com.melverio.turbo.effect;

import com.melverio.turbo.config.Achievements;
import com.melverio.turbo.config.UpgradeStats;
import com.melverio.turbo.feedback.Runner;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SoundRes;
import com.melverio.turbo.hud.FadeBanner;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class EffectManager {

	private int combo;
	/**
	 * Combo window: set to 2000 on each combo hit and counted down by frame delta in update.
	 */
	private int cooldown;
	private ArrayList particles;
	private ArrayList items;
	private int spawnTimer;

	/**
	 * Runner struck by the latest combo hit; while it is set, that runner earns no stats from
	 * player items.
	 */
	private Runner lastHit;

	private FadeBanner listener;

	public EffectManager() {
		particles = new ArrayList();
		items = new ArrayList();
		for (int i = 0; i < 10; i++)
			items.add(new FloatingItem());
		for (int i = 0; i < 50; i++)
			particles.add(new Particle());
	}

	/**
	 * Reuses the first dead particle or else grows the pool, so the pool never shrinks.
	 */
	private void spawnParticle(int x, int y, int kind) {
		for (int i = 0; i < particles.size(); i++) {
			if (((Particle) particles.get(i)).isDead()) {
				((Particle) particles.get(i)).init(x, y, kind);
				return;
			}
		}
		particles.add(new Particle().init(x, y, kind));
	}

	public void reset() {
		combo = 0;
		cooldown = 0;
		for (int i = 0; i < items.size(); i++)
			((FloatingItem) items.get(i)).takeKind();
	}

	public void spawnItem(int x, int y, int kind, int speed, Runner r) {
		for (int i = 0; i < items.size(); i++) {
			if (((FloatingItem) items.get(i)).isFree()) {
				((FloatingItem) items.get(i)).init(x, y, kind, speed, r);
				return;
			}
		}
		items.add(new FloatingItem().init(x, y, kind, speed, r));
	}

	public void setListener(FadeBanner fadeBanner) {
		listener = fadeBanner;
	}

	public void checkHits(Runner r) {
		for (int i = 0; i < items.size(); i++) {
			FloatingItem item = ((FloatingItem) items.get(i));
			if (!item.isFree() && item.getTarget() != r
					&& r.getBounds().contains(item.getPosition().x, item.getPosition().y)) {
				int newKind = item.takeKind();
				Runner owner = item.getTarget();
				if (owner.isPlayer() && r != lastHit) {
					if (newKind == 1) {
						Stats.counters[1]++;
						GameState.careerProgress[1]++;
						Achievements.record(1);
						// remember the highest combo reached
						if (Stats.counters[3] < combo + 1)
							Stats.counters[3] = combo + 1;
						listener.show(1, combo + 1);
						// Sound plays only when at least 500 has passed since the previous combo
						// hit: a second hit 700 later finds cooldown 1300 and combo 1, so
						// shoot1Sound plays; combo 0 or above 4 plays nothing.
						if (cooldown < 1500) {
							switch (combo) {
							case 1:
								GameCore.soundManager.play(SoundRes.shoot1Sound);
								break;
							case 2:
								GameCore.soundManager.play(SoundRes.shoot2Sound);
								break;
							case 3:
								GameCore.soundManager.play(SoundRes.shoot3Sound);
								break;
							case 4:
								GameCore.soundManager.play(SoundRes.shoot4Sound);
								break;
							}
						}
						cooldown = 2000;
						owner.showScore(UpgradeStats.getStatValue(0, combo), combo, owner.getBottom());
						combo++;
						lastHit = r;
					} else {
						if (newKind == 3)
							Stats.counters[20]++;
						else if (newKind == 2)
							Stats.counters[19]++;
						owner.showScore(UpgradeStats.getStatValue(0, 0), 0, owner.getBottom());
					}
				}
				// Every consumed item reaches the runner, whoever owns it and whether or not it
				// scored.
				r.interact(newKind, owner);
			}
		}
	}

	public void draw(GL10 gl) {
		for (int i = 0; i < particles.size(); i++)
			((Particle) particles.get(i)).draw(gl);
		for (int j = 0; j < items.size(); j++)
			((FloatingItem) items.get(j)).draw(gl);
	}

	public void update() {
		if (cooldown > 0) {
			cooldown -= GameCore.getFrameDelta();
			if (cooldown <= 0) {
				cooldown = 0;
				listener.onUsed(1);
				combo = 0;
				lastHit = null;
			}
		}
		spawnTimer -= GameCore.getFrameDelta();
		for (int j = 0; j < items.size(); j++) {
			FloatingItem item = ((FloatingItem) items.get(j));
			item.update();
			// Once spawnTimer drops below zero, every live item leaves one particle this frame;
			// the timer then restarts at 50, so trails appear about every 50 frame-delta units.
			if (spawnTimer < 0 && item.getKind() != 0)
				spawnParticle(item.getPosition().x, item.getPosition().y, item.getKind());
		}
		for (int i = 0; i < particles.size(); i++)
			((Particle) particles.get(i)).update();
		if (spawnTimer < 0)
			spawnTimer = 50;
	}
}
