/*
 * Simulates one racer on a generated road. Each update advances the energy beat and cooldowns,
 * turns the queued hop, tap and dash requests into movement, eases speed toward a target, then
 * applies gravity to build a proposed position. That position is corrected against the current and
 * the next road segment before it is committed, after which pickups, rival shots and falls are
 * checked. `mode` (ground, jump, air, dead) drives movement, while `state` with `bonusTimer`
 * drives speed modifiers. `init` must run before `update`, and a player runner needs `bind` first,
 * because the banner and score popup are used without a null check.
 */
package com.melverio.turbo.feedback;

import android.graphics.Rect;

import com.melverio.app.sprite.AlignedFrameSet;
import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScreenScales;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SoundRes;
import com.melverio.turbo.config.Achievements;
import com.melverio.turbo.config.ItemConfigs;
import com.melverio.turbo.config.UpgradeStats;
import com.melverio.turbo.effect.EffectManager;
import com.melverio.turbo.effect.LevelData;
import com.melverio.turbo.effect.Scroller;
import com.melverio.turbo.effect.Stats;
import com.melverio.turbo.hud.CountdownBar;
import com.melverio.turbo.hud.FadeBanner;
import com.melverio.turbo.hud.ScorePopupPair;
import com.melverio.turbo.track2.Pickup;
import com.melverio.turbo.track2.RoadSegment;
import com.melverio.turbo.sprites.RunnerSprites;
import com.melverio.turbo.scene.MainGame;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Runner {

    /**
     * Clamp for the animation rate factor speed/300 in update; at speed 600 the factor 2.0 is cut
     * to 1.5.
     */
    final float ZOOM_THRESHOLD = 0.5f;
    final float ZOOM_CEILING = 1.5f;

    /**
     * MODE_JUMP lasts only until the next update, which turns it into MODE_AIR with an upward
     * speed; MODE_DEAD waits out respawnTimer.
     */
    protected static final int MODE_GROUND = 0;
    protected static final int MODE_JUMP = 1;
    protected static final int MODE_AIR = 2;
    protected static final int MODE_DEAD = 3;

    /**
     * STATE_BONUS and STATE_BOOSTED raise the target speed through bonusScore; STATE_SLOWED and
     * STATE_FROZEN cut baseSpeed to a fifth; resetState returns to STATE_IDLE.
     */
    protected static final int STATE_IDLE = 0;
    protected static final int STATE_BONUS = 1;
    protected static final int STATE_SLOWED = 2;
    protected static final int STATE_FROZEN = 3;
    protected static final int STATE_BOOSTED = 4;

    /**
     * Units of `phase` per run-animation frame.
     */
    private static final int ANIM_FRAME_MS = 80;
    /**
     * tickBeat stops adding energy once it reaches this value.
     */
    private static final long METER_MAX = 100;
    /**
     * Once segmentIndex comes within this many segments of the list end, level.generate is called.
     */
    private static final int REST_SEGMENTS = 20;

    /**
     * Shot kinds recorded into Combo by pickups and later fired through effects.spawnItem.
     */
    protected static final int SHOT_SNOW = 1;
    protected static final int SHOT_SWAP = 2;
    protected static final int SHOT_TRAP = 3;

    protected EffectManager effects;

    /**
     * Set by a boost pickup and cleared on landing; selects hop effect 8 or 9 instead of 7.
     */
    private boolean shotArmed = false;

    protected LevelData level;
    public float positionX;
    public float positionY;
    /**
     * Proposed position for this frame; updateSegment may push it back before it is copied into
     * positionX/positionY.
     */
    protected float nextX;
    protected float nextY;
    /**
     * Fraction of baseSpeed added to the target speed, set through setSlope.
     */
    private float slope;
    private QuadFrame runSprite;
    private AlignedFrameSet runFrames;
    /**
     * Hitbox extents around the x position, looked up per character in init.
     */
    protected int leftPad;
    protected int rightPad;
    protected int height;
    /**
     * Units per second, with positive values moving up: gravity subtracts from it, and falling
     * below y -100 kills the runner.
     */
    protected int verticalSpeed;
    private int jumpSpeed;
    protected int gravity;
    /**
     * Current horizontal speed in units per second, eased toward targetSpeed every update.
     */
    protected int speed;
    /**
     * Dash bonus, cleared by resetBoost.
     */
    protected int extraSpeed;
    /**
     * Extra speed granted for the length of a stun and cleared by clearStun.
     */
    protected int boostBonus;
    protected int targetSpeed;
    protected int mode;
    protected int state;
    /**
     * Remaining time of the current state; when it reaches zero, tickTimers calls resetState.
     */
    private int bonusTimer;
    private int stunTimer;
    /**
     * Index of the road segment under the runner; only this one and the next are used for
     * collision.
     */
    protected int segmentIndex;
    /**
     * Only the pickup at this index is tested each frame, so pickups are consumed in list order.
     */
    protected int itemIndex;
    /**
     * Hops since the last landing, limited by maxHops; a dash sets it to 1.
     */
    private int hopCount;
    private int maxHops;
    protected ArrayList segments;
    protected ArrayList pickups;
    /**
     * Selects the per-character stat configs: 0 to 3 when true, 4 to 7 otherwise.
     */
    public boolean flipped;
    /**
     * True for the red team (characters 0 to 2); rivals are then built from the blue team.
     */
    public boolean altMode;
    /**
     * Turns a dash into a very long, fivefold push without cost or cooldown checks.
     */
    public boolean rushMode = false;
    protected Rect bounds;
    /**
     * Remaining dash time; a nonzero value blocks new dash requests.
     */
    private int boostTimer;
    private int dashCooldown;
    private int frameIndex;
    /**
     * Accumulated animation time, scaled by speed; frameIndex is derived from it.
     */
    private int phase;
    private boolean dashing;
    /**
     * Input flags set by requestDash and requestTap and consumed once by update.
     */
    private boolean dashPending;
    private boolean tapPending;
    private FadeBanner banner;
    /**
     * Consecutive bonus pickups caught while the bonus state was still active.
     */
    private int comboCount;
    private CountdownBar countdown;
    private ScorePopupPair scorePopup;
    private int airTime;
    /**
     * Consecutive boost pickups caught while still boosted.
     */
    private int shootStreak;
    private Combo combo;
    private RunnerEffects feedback;
    /**
     * Values from defaultSpeed down to turnCap are derived from upgrade levels in loadStats.
     */
    private int defaultSpeed;
    private int popupScore;
    private int pushSpeed;
    private int bonusBase;
    private int bonusDuration;
    private int bonusGrowth;
    private int shotBonus;
    private int turnCap;
    /**
     * 100 until the first hop during a boost, which lowers it to turnCap so the trim runs only
     * once.
     */
    private int turnPercent;
    /**
     * Enables sounds, HUD updates and statistics counters.
     */
    private boolean player;
    private boolean flag;
    private RunnerStats stats;
    private int respawnTimer;
    /**
     * Alpha of the slow/freeze overlay; it ramps up from 0 and follows the remaining bonusTimer
     * down.
     */
    private float glowScale;
    protected int bonusScore;
    public int energy;
    /**
     * Set by a stun that is not harmless and cleared when the stun ends.
     */
    private boolean crashed;
    private boolean flawless;
    long beatTimer;
    protected int baseSpeed;

    /**
     * Starts with the sprites of character 3 until init loads the chosen character; `update`
     * relies on stats and positions that only `init` sets.
     */
    public Runner(LevelData level, EffectManager effects, boolean player) {
        stats = new RunnerStats();
        this.effects = effects;
        this.level = level;
        segments = level.getSegments();
        pickups = level.getPickups();
        runSprite = RunnerSprites.getJumpSprite(3);
        runFrames = RunnerSprites.getRunFrames(3);
        bounds = new Rect();
        combo = new Combo();
        feedback = new RunnerEffects(this);
        this.player = player;
    }

    /**
     * Builds a non-player runner, which plays no sounds and updates no HUD or statistics.
     */
    public Runner(LevelData level, EffectManager effects) {
        this(level, effects, false);
    }

    /**
     * Counts milliseconds off the ground; counter 14 keeps the longest air time in tenths of a
     * second, so 2350 ms records 23.
     */
    private void tickAirTime() {
        if (mode == MODE_GROUND || mode == MODE_DEAD) {
            airTime = 0;
        } else {
            airTime += GameCore.getFrameDelta();
            if (Stats.counters[14] < airTime / 100) {
                Stats.counters[14] = airTime / 100;
            }
        }
    }

    /**
     * The glow grows by delta/200 per frame while it is below both 1 and bonusTimer/200; after
     * that it follows bonusTimer/200, so the overlay fades out over the last 200 ms, e.g. 100 ms
     * left gives 0.5.
     */
    private void tickTimers() {
        if (bonusTimer > 0) {
            if (glowScale < bonusTimer / 200f) {
                if (glowScale < 1f) {
                    glowScale += GameCore.getFrameDelta() / 200f;
                }
            } else {
                glowScale = bonusTimer / 200f;
            }
            bonusTimer -= GameCore.getFrameDelta();
            if (bonusTimer <= 0) {
                resetState();
            }
        }

        if (boostTimer > 0) {
            boostTimer -= GameCore.getFrameDelta();
            if (boostTimer <= 0) {
                resetBoost();
            }
        }

        if (stunTimer > 0) {
            stunTimer -= GameCore.getFrameDelta();
            if (stunTimer <= 0) {
                clearStun();
            }
        }
    }

    /**
     * Ends a dash; tryHop also calls it, so a hop cancels a running dash.
     */
    private void resetBoost() {
        boostTimer = 0;
        dashing = false;
        extraSpeed = 0;
    }

    /**
     * Called before any new state is set, so for the player the banner learns which effect ended;
     * a boost end also clears countdown slot 3.
     */
    private void resetState() {
        if (player) {
            if (state == STATE_BOOSTED) {
                banner.onUsed(2);
                showCountdown(3, 0);
            } else if (state == STATE_BONUS) {
                banner.onUsed(0);
            }
        }
        bonusTimer = 0;
        baseSpeed = defaultSpeed;
        bonusScore = 0;
        state = STATE_IDLE;
    }

    /**
     * Energy was already drained when the stun started; this also removes the stun speed bonus and
     * pauses the looping stun sound.
     */
    private void clearStun() {
        boostBonus = 0;
        energy = 0;
        stunTimer = 0;
        crashed = false;
        GameCore.soundManager.pause(SoundRes.turboCtnSound);
    }

    /**
     * One energy point per beat, with interval 60000/beatRate ms: beatRate 120 gives 500 ms.
     * beatRate must be nonzero. The timer resets to 0, so the time past the interval is dropped.
     */
    private void tickBeat() {
        long interval = 60000 / stats.beatRate;
        beatTimer += GameCore.getFrameDelta();
        if (beatTimer > interval) {
            beatTimer = 0;
            if (energy < METER_MAX) {
                energy++;
            }
        }
    }

    /**
     * At most one pickup is handled per frame. When it overlaps, its effect applies and the index
     * advances. When the runner's left edge is already past the pickup's right edge, it counts as
     * missed and is skipped.
     */
    private void checkItemCollisions() {
        if (itemIndex < pickups.size()) {
            Pickup candidate = (Pickup) pickups.get(itemIndex);
            if (Rect.intersects(candidate.getBounds(), bounds)) {
                if (player) Stats.counters[4]++;
                if (this == MainGame.instance.getPlayer())
                System.out.println("crazy player itemCollision type: " + candidate.getType());
                switch (candidate.getType()) {
                    // Boost pickup: it replaces any current state, launches the runner with
                    // jumpSpeed and sets speed to the target at once instead of easing.
                    case 2:
                        if (state == STATE_BOOSTED) {
                            shootStreak++;
                        } else {
                            shootStreak = 0;
                        }
                        shotArmed = true;
                        resetState();
                        resetBoost();
                        state = STATE_BOOSTED;
                        mode = MODE_AIR;
                        glowScale = 0;
                        bonusTimer = 0;
                        turnPercent = 100;
                        bonusScore = shotBonus;
                        computeTargetSpeed();
                        speed = targetSpeed;
                        verticalSpeed = jumpSpeed;
                        hopCount = 0;
                        if (player) {
                            // Counter 6 keeps the longest boost streak, counted from 1.
                            if (Stats.counters[6] < shootStreak + 1) Stats.counters[6] = shootStreak + 1;
                            banner.show(2, shootStreak + 1);
                            // The very large time keeps the countdown open until landing, where
                            // resetState clears slot 3.
                            showCountdown(3, 999999);
                            GameCore.soundManager.play(SoundRes.megaJumpSound);
                            // Extra streak sounds exist only for streaks 1 to 4.
                            switch (shootStreak) {
                                case 1:
                                    GameCore.soundManager.play(SoundRes.run1Sound);
                                    break;
                                case 2:
                                    GameCore.soundManager.play(SoundRes.run2Sound);
                                    break;
                                case 3:
                                    GameCore.soundManager.play(SoundRes.run3Sound);
                                    break;
                                case 4:
                                    GameCore.soundManager.play(SoundRes.run4Sound);
                                    break;
                            }
                            showScore(UpgradeStats.getStatValue(1, shootStreak), shootStreak, bounds.bottom);
                        }
                        break;
                    // Bonus pickup: it restarts the bonus state with a score that grows with the
                    // combo.
                    case 0:
                        if (state == STATE_BONUS) {
                            comboCount++;
                        } else {
                            comboCount = 0;
                        }
                        resetState();

                        if (player) {
                            if (Stats.counters[5] < comboCount + 1) Stats.counters[5] = comboCount + 1;
                            banner.show(0, comboCount + 1);
                        }
                        state = STATE_BONUS;
                        glowScale = 0f;
                        // With bonusBase 200, comboCount 2 and bonusGrowth 50: 200 + 200*2*50/100
                        // = 400.
                        bonusScore = bonusBase + bonusBase * comboCount * bonusGrowth / 100;
                        bonusTimer = bonusDuration;
                        if (player) {
                            showCountdown(0, bonusDuration);
                            GameCore.soundManager.play(SoundRes.speedUpSound);
                            showScore(UpgradeStats.getStatValue(2, comboCount), comboCount, bounds.bottom);
                            switch (comboCount) {
                                case 1:
                                    GameCore.soundManager.play(SoundRes.run1Sound);
                                    break;
                                case 2:
                                    GameCore.soundManager.play(SoundRes.run2Sound);
                                    break;
                                case 3:
                                    GameCore.soundManager.play(SoundRes.run3Sound);
                                    break;
                                case 4:
                                    GameCore.soundManager.play(SoundRes.run4Sound);
                                    break;
                            }
                        }
                        break;
                    // Pickup types 1, 3 and 4 only store a shot kind in the combo; the shot is
                    // fired later by a tap.
                    case 3:
                        combo.record(SHOT_TRAP);
                        if (player) {
                            GameCore.soundManager.play(SoundRes.eatBulletsSound);
                            showScore(UpgradeStats.getStatValue(1, 0), 0, bounds.bottom);
                        }
                        break;
                    case 4:
                        combo.record(SHOT_SWAP);
                        if (player) {
                            GameCore.soundManager.play(SoundRes.eatBulletsSound);
                            showScore(UpgradeStats.getStatValue(1, 0), 0, bounds.bottom);
                        }
                        break;
                    case 1:
                        combo.record(SHOT_SNOW);
                        if (player) {
                            GameCore.soundManager.play(SoundRes.eatBulletsSound);
                            showScore(UpgradeStats.getStatValue(1, 0), 0, bounds.bottom);
                        }
                        break;
                }
                itemIndex++;
            } else if (bounds.left > ((Pickup) pickups.get(itemIndex)).getBounds().right) {
                itemIndex++;
            }
        }
    }

    /**
     * With baseSpeed 300, slope 0.2, bonusScore 400 and no dash or stun bonus, the target is 300 +
     * 60 + 400 = 760.
     */
    private void computeTargetSpeed() {
        targetSpeed = baseSpeed + (int) (baseSpeed * slope) + bonusScore + extraSpeed + boostBonus;
    }

    /**
     * bounds.top holds the feet y and bounds.bottom the head y, since y grows upward here; the
     * float position is truncated to int.
     */
    private void updateBounds(float x, float y) {
        int intX = (int) (x);
        int intY = (int) (y);
        bounds.left = intX - leftPad;
        bounds.right = intX + rightPad;
        bounds.top = intY;
        bounds.bottom = intY + height;
    }

    /**
     * Runners without a bound HUD have a null countdown and are skipped.
     */
    private void showCountdown(int slot, int time) {
        if (countdown != null) {
            countdown.set(slot, time);
        }
    }

    /**
     * Reads the stat for each upgrade level, so levels needs at least 21 entries. Most derived
     * values are a percentage over a base, (v + 100) * base / 100; baseDistance 20 gives
     * defaultSpeed 360.
     */
    private void loadStats(int[] levels) {
        int offset = flipped ? 0 : 4;
        stats.startEnergy = ItemConfigs.getConfig(0 + offset).primaryValues[levels[0 + offset]];
        stats.beatRate = ItemConfigs.getConfig(0 + offset).secondaryValues[levels[0 + offset]];
        stats.popupValue = ItemConfigs.getConfig(1 + offset).primaryValues[levels[1 + offset]];
        // A positive GameState.score replaces the configured combo limit.
        if (GameState.score > 0)
            stats.comboLimit = GameState.score;
        else
            stats.comboLimit = ItemConfigs.getConfig(1 + offset).secondaryValues[levels[1 + offset]];
        stats.tapCost = ItemConfigs.getConfig(1 + offset).tertiaryValues[levels[1 + offset]];
        stats.flashTime = ItemConfigs.getConfig(2 + offset).primaryValues[levels[2 + offset]];
        stats.respawnTime = ItemConfigs.getConfig(2 + offset).secondaryValues[levels[2 + offset]];
        stats.baseDistance = ItemConfigs.getConfig(3 + offset).primaryValues[levels[3 + offset]];
        stats.bonusBase = ItemConfigs.getConfig(8).primaryValues[levels[8]];
        stats.bonusDuration = ItemConfigs.getConfig(9).primaryValues[levels[9]];
        stats.bonusGrowth = ItemConfigs.getConfig(10).primaryValues[levels[10]];
        stats.shotBase = ItemConfigs.getConfig(12).primaryValues[levels[12]];
        stats.sqrtBase = ItemConfigs.getConfig(11).primaryValues[levels[11]];
        stats.turnCap = ItemConfigs.getConfig(13).primaryValues[levels[13]];
        stats.launchCost = ItemConfigs.getConfig(14).primaryValues[levels[14]];
        stats.dashCost = ItemConfigs.getConfig(15).primaryValues[levels[15]];
        stats.dashTime = ItemConfigs.getConfig(16).primaryValues[levels[16]];
        stats.pushSpeed = ItemConfigs.getConfig(17).primaryValues[levels[17]];
        stats.ultimateCost = ItemConfigs.getConfig(18).primaryValues[levels[18]];
        stats.cooldown = ItemConfigs.getConfig(20).primaryValues[levels[20]];
        stats.comboTime = ItemConfigs.getConfig(19).primaryValues[levels[19]];

        // Overwritten in place with its derived value, which stun later uses as boostBonus: 0
        // becomes 300.
        stats.comboTime = (stats.comboTime + 100) * 300 / 100;
        maxHops = 2;
        defaultSpeed = (stats.baseDistance + 100) * 300 / 100;
        popupScore = (stats.popupValue + 100) * 800 / 100;
        pushSpeed = (stats.pushSpeed + 100) * 200 / 100;
        bonusBase = (stats.bonusBase + 100) * 200 / 100;
        bonusDuration = (stats.bonusDuration + 100) * 2500 / 100;
        bonusGrowth = stats.bonusGrowth;
        shotBonus = (stats.shotBase + 100) * 250 / 100;
        // The bonus scales jump height, which is why a square root is taken; sqrtBase 44 gives 750
        // * 1.2 = 900.
        jumpSpeed = (int) (750 * Math.sqrt(((float) (stats.sqrtBase + 100 )) / 100f));
        turnCap = stats.turnCap;
    }

    /**
     * While stunned every action is free, matching spend.
     */
    private boolean canAfford(int amount) {
        return isStunned() || energy >= amount;
    }

    /**
     * The run animation plays on the ground and while dashing; in the air only the single jump
     * sprite is shown.
     */
    private void drawRunner(GL10 gl) {
        if (mode == MODE_GROUND || dashing) {
            runFrames.setFrameIndex(frameIndex);
            runFrames.draw(gl);
        } else {
            runSprite.draw(gl);
        }
    }

    /**
     * Returns true without deducting while stunned. Otherwise it deducts only when energy covers
     * the amount, and for the player also records the spent energy.
     */
    private boolean spend(int amount) {
        if (isStunned()) {
            return true;
        }

        if (energy < amount) {
            return false;
        }

        energy -= amount;
        if (player) {
            Stats.counters[13] += amount;
            GameState.careerProgress[3] += amount;
            Achievements.unlock(3);
        }
        return true;
    }

    /**
     * Resolves the proposed hitbox against one segment. It takes the horizontal overlap of the
     * runner's right edge past the segment's left edge, and the vertical depth of the feet below
     * the segment top. The smaller overlap decides the axis: overlaps 3 and 50 mean a wall, so
     * speed drops to 0 and nextX moves back 3; overlaps 40 and 5 mean a landing, so nextY rises by
     * 5.
     */
    private void updateSegment(int segIdx) {
        updateBounds(nextX, nextY);
        int rightOverlap = bounds.right - ((RoadSegment) segments.get(segIdx)).getBounds().left;
        int bottomOverlap = ((RoadSegment) segments.get(segIdx)).getBounds().bottom - bounds.top;
        if (rightOverlap >= 0 && bottomOverlap >= 0) {
            if (rightOverlap < bottomOverlap) {
                speed = 0;
                nextX -= rightOverlap;
            } else {
                // A landing ends hops, a boost and an armed shot; the landing effect plays only
                // when coming down from the air.
                if (mode == MODE_AIR) {
                    feedback.spawn(4);
                    if (player)
                        GameCore.soundManager.play(SoundRes.landingSound);
                }
                verticalSpeed = 0;
                nextY += bottomOverlap;
                mode = MODE_GROUND;
                hopCount = 0;
                if (state == STATE_BOOSTED)
                    resetState();
                if (shotArmed)
                    shotArmed = false;
            }
        }
    }

    public boolean hasUltimate() {
        return energy >= stats.ultimateCost;
    }

    /**
     * The order matters: requests are applied and the target speed is set before movement,
     * movement before collision, and the committed position before the pickup, hit and fall
     * checks.
     */
    public void update() {
        feedback.update();
        tickBeat();
        if (dashCooldown > 0) {
            dashCooldown -= GameCore.getFrameDelta();
            if (dashCooldown < 0) {
                dashCooldown = 0;
            }
        }
        // Animation rate is speed/300 clamped to 0.5..1.5, and 1.5 while dashing; at 1.5 and a 16
        // ms frame, phase grows by 24.
        float zoomOut = speed / 300f;
        if (zoomOut < ZOOM_THRESHOLD) {
            zoomOut = ZOOM_THRESHOLD;
        } else if (zoomOut > ZOOM_CEILING) {
            zoomOut = ZOOM_CEILING;
        }

        float zoomIn = dashing ? ZOOM_CEILING : zoomOut;
        phase += zoomIn * GameCore.getFrameDelta();
        frameIndex = phase / ANIM_FRAME_MS;

        computeTargetSpeed();
        // After respawnTimer runs out, the runner drops back in 50 units into the current segment
        // and 30 above its top.
        if (mode == MODE_DEAD) {
            if (respawnTimer > 0) {
                respawnTimer -= GameCore.getFrameDelta();
            } else {
                positionY = ((RoadSegment) segments.get(segmentIndex)).getBounds().bottom + 30;
                verticalSpeed = 0;
                positionX = ((RoadSegment) segments.get(segmentIndex)).getBounds().left + 50;
                mode = MODE_AIR;
                feedback.spawn(1);
                if (player)
                MainGame.requestRecenter();
            }
        } else {
            // A plain hop uses a fixed upward 550; jumpSpeed is used only by boost pickups.
            if (mode == MODE_JUMP) {
                verticalSpeed = 550;
                mode = MODE_AIR;
                hopCount++;
                // The first hop in a boost trims bonusScore to turnCap percent: 250 with turnCap
                // 60 becomes 150, and turnCap 0 ends the boost.
                if (state == STATE_BOOSTED && turnPercent == 100) {
                    turnPercent = turnCap;
                    if (turnPercent == 0) {
                        resetState();
                    } else {
                        bonusScore = bonusScore * turnPercent / 100;
                    }
                }
                if (shotArmed) {
                    if (hopCount > 1) {
                        feedback.spawn(9);
                        if (player) Stats.counters[0]++;
                    } else {
                        feedback.spawn(8);
                    }
                } else if (hopCount > 1) {
                    feedback.spawn(7);
                    if (player) Stats.counters[0]++;
                }
                if (player)
                GameCore.soundManager.play(SoundRes.jumpSound);
            }

            // Queued fire request: take the collected pickup and shoot it
            if (tapPending) {
                // Energy is spent only when the combo yields a shot; tapPending is cleared either
                // way, so a tap without energy or shots is dropped.
                if (canAfford(stats.tapCost)) {
                    int reward = combo.takeReward();
                    if (reward != 0) {
                        spend(stats.tapCost);
                        effects.spawnItem(bounds.right,
                                (bounds.bottom + bounds.top) / 2, reward, popupScore, this);
                        feedback.spawn(2);
                        if (player)
                        switch (reward) {
                            case SHOT_SNOW:
                            case SHOT_SWAP:
                                GameCore.soundManager.play(SoundRes.shootSound);
                                break;
                            case SHOT_TRAP:
                                GameCore.soundManager.play(SoundRes.shootTrapSound);
                                break;
                        }
                    }
                }
                tapPending = false;
            }
            if (dashPending) {
                dashPending = false;
                // In rush mode the dash lasts 1,000,000 ms at five times the push speed and sets
                // the height to 550; otherwise it lasts 1000 ms.
                if (rushMode) {
                    boostTimer = 1000000;
                    extraSpeed = pushSpeed * 5;
                    positionY = 550;
                } else {
                    boostTimer = 1000;
                    extraSpeed = pushSpeed;
                }
                dashCooldown = stats.dashTime;
                // A dash ends slow and freeze early.
                switch (state) {
                    case STATE_SLOWED:
                    case STATE_FROZEN:
                        if (player) {
                            Stats.counters[16]++;
                            showCountdown(1, 0);
                            GameState.careerProgress[2]++;
                            Achievements.unlock(2);
                        }
                        resetState();
                        break;

                    default:
                        break;
                }
                computeTargetSpeed();
                speed = targetSpeed;
                dashing = true;
                // Only one more hop is allowed after a dash, and tryHop charges launchCost for it.
                hopCount = 1;
                if (player) GameCore.soundManager.play(SoundRes.rushSound);
            }

            tickTimers();
            // Speed moves toward the target by half the frame delta per frame. A drop may
            // undershoot, but the rise that follows is clamped to the target.
            if (speed > targetSpeed) {
                speed = (int) (speed - GameCore.getFrameDelta() / 2);
            }
            if (speed < targetSpeed) {
                speed = (int) (speed + GameCore.getFrameDelta() / 2);
                if (speed > targetSpeed) {
                    speed = targetSpeed;
                }
            }

            if (player) {
                // Counter 8 and career slot 0 keep the top speed divided by 10.
                if (Stats.counters[8] < speed / 10) Stats.counters[8] = speed / 10;
                if (GameState.careerProgress[0] < speed / 10) {
                    GameState.careerProgress[0] = speed / 10;
                    Achievements.unlock(0);
                }
            }

            // With gravity 1200 and a 16 ms frame, vertical speed falls by 19 per frame; a dash
            // holds it at 0 so the runner flies level.
            verticalSpeed = (int) (verticalSpeed - (gravity * GameCore.getFrameDelta()) / 1000);
            if (dashing) {
                verticalSpeed = 0;
            }
            // The added 1 means the runner advances one unit each frame even at speed 0, until
            // collision pushes it back.
            nextX = (int) (1.0F + positionX + speed * GameCore.getFrameDelta() / 1000.0F);
            nextY = (int) (positionY + verticalSpeed * GameCore.getFrameDelta() / 1000.0F);

            // Uses the previous frame's bounds. Moving onto a segment at another height, or past a
            // gap, switches to MODE_AIR so gravity takes over.
            if (bounds.left >= ((RoadSegment) segments.get(segmentIndex)).getBounds().right) {
                segmentIndex++;
                if (segmentIndex > segments.size() - REST_SEGMENTS) {
                    level.generate();
                }
                if (((RoadSegment) segments.get(segmentIndex)).getBounds().bottom != ((RoadSegment) segments.get(segmentIndex - 1)).getBounds().bottom
                        || ((RoadSegment) segments.get(segmentIndex)).getBounds().left > ((RoadSegment) segments.get(segmentIndex - 1)).getBounds().right) {
                    mode = MODE_AIR;
                }
            }
            // Checking the next segment as well lets a wall at its start stop the runner before it
            // enters.
            updateSegment(segmentIndex);
            updateSegment(segmentIndex + 1);
            if (player)
            MainGame.addElapsed((int) (nextX - positionX));
            positionX = nextX;
            positionY = nextY;
            updateBounds(positionX, positionY);
            checkItemCollisions();
            effects.checkHits(this);
            // A head below y -100 means a fall: the runner dies, any stun ends, and energy is
            // raised to at least 15.
            if (bounds.bottom < -100) {
                mode = MODE_DEAD;
                flawless = false;
                if (player)
                Stats.counters[7]++;
                respawnTimer = stats.respawnTime;
                if (isStunned())
                    clearStun();
                resetState();
                if (player) {
                    showCountdown(4, stats.respawnTime);
                    GameCore.soundManager.play(SoundRes.deathSound);
                }

                if (energy < 15) {
                    energy = 15;
                }
            }
        }
        if (player)
        tickAirTime();
    }

    /**
     * A slope of 0.2 adds 20% of baseSpeed to the target speed.
     */
    public void setSlope(float v) {
        slope = v;
    }

    public void showScore(int points, int streak, float y) {
        if (player)
        scorePopup.showScore(points, streak, y);
    }

    /**
     * Applies a rival's shot; a stunned runner ignores it. Kinds 1 and 3 cut baseSpeed to a fifth
     * (360 becomes 72) for flashTime, and tickTimers restores it through resetState. Kind 2 swaps
     * places.
     */
    public void interact(int kind, Runner other) {
        if (!isStunned()) {
            flawless = false;
            if (player) Stats.counters[2]++;
            switch (kind) {
                case 1:
                    state = STATE_SLOWED;
                    baseSpeed = defaultSpeed / 5;
                    bonusScore = 0;
                    bonusTimer = stats.flashTime;
                    if (player) {
                        showCountdown(1, stats.flashTime);
                        GameCore.soundManager.play(SoundRes.slowdownSound);
                    }
                    // The freeze-hit sound plays for the shooter when the shooter is the player.
                    if (other.player)
                    GameCore.soundManager.play(SoundRes.hitFreezeSound);
                    break;
                case 3:
                    state = STATE_FROZEN;
                    baseSpeed = defaultSpeed / 5;
                    bonusScore = 0;
                    bonusTimer = stats.flashTime;
                    if (player) {
                        showCountdown(2, stats.flashTime);
                        GameCore.soundManager.play(SoundRes.slowdownSound);
                    }
                    break;
                case 2:
                    // Swap track positions with the other runner
                    if (GameState.currentStage == 1 || GameState.currentStage == 0)
                        if (positionX > level.getLimit()) {
                            break;
                        }
                    if (other.getMode() != MODE_DEAD) {

                        // Position, segment and pickup index are exchanged together so that each
                        // runner resumes collision and pickup checks from the other's place;
                        // bounds are refreshed at once.
                        float tmp = positionX;
                        float tmpy = positionY;
                        int tmpsi = segmentIndex;
                        int tmpii = itemIndex;
                        positionX = other.getIntX();
                        positionY = other.getIntY();
                        updateBounds(positionX, positionY);
                        segmentIndex = other.segmentIndex;
                        itemIndex = other.itemIndex;
                        other.positionX = tmp;
                        other.positionY = tmpy;
                        other.updateBounds(tmp, tmpy);
                        other.segmentIndex = tmpsi;
                        other.itemIndex = tmpii;

                        feedback.spawn(1);
                        other.feedback.spawn(1);
                            if (other.player || player) {
                            MainGame.requestRecenter();
                            GameCore.soundManager.play(SoundRes.hitExchangeSound);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Also registers the banner as listener of the shared effect manager.
     */
    public void bind(CountdownBar countdown, ScorePopupPair popup, FadeBanner banner) {
        this.countdown = countdown;
        scorePopup = popup;
        this.banner = banner;
        effects.setListener(banner);
    }

    /**
     * Draws the stun popup, then the back popups, the runner centred horizontally on its x, and
     * the front popups. Slowed or frozen runners also get an overlay tinted by glowScale, after
     * which the colour is reset to white.
     */
    public void draw(GL10 gl) {
        if (Scroller.isVisible(positionX) && mode != MODE_DEAD) {
            if (isStunned())
                feedback.drawFallback(gl);
            feedback.drawBack(gl);
            gl.glPushMatrix();
            gl.glTranslatef(ScreenScales.uniformScale(positionX), ScreenScales.uniformScale(positionY), 0.0f);
            gl.glTranslatef(-(runFrames.getWidth() / 2f), 0f, 0f);
            drawRunner(gl);
            gl.glPopMatrix();
            feedback.drawFront(gl);

            if (state == STATE_SLOWED || state == STATE_FROZEN) {
                final QuadFrame slot;
                if (state == STATE_SLOWED) {
                    slot = RunnerSprites.getSlowSprite();
                } else {
                    slot = RunnerSprites.getFreezeSprite();
                }
                gl.glPushMatrix();
                gl.glTranslatef(ScreenScales.uniformScale(positionX), ScreenScales.uniformScale(positionY), 0.0f);
                gl.glColor4f(glowScale, glowScale, glowScale, glowScale);
                gl.glTranslatef(-(slot.getHeight() / 2f), 0f, 0f);
                slot.draw(gl);
                gl.glColor4f(1, 1, 1, 1);
                gl.glPopMatrix();
            }

        }
    }

    public void setFlag(boolean newValue) {
        flag = newValue;
    }

    /**
     * Characters 2 and 3 use configs 4 to 7, and characters below 3 set altMode. loadStats must
     * run first because the energy, combo limit and default speed come from it. The start point
     * lies 200 right of originX at y 130, offsets that getX and getY remove. With state already
     * idle, resetState here makes no banner call. Returns this for chaining.
     */
    public Runner init(int originX, int characterId, int[] levels) {
        flipped = characterId != 3 && characterId != 2;
        altMode = characterId < 3;
        loadStats(levels);

        feedback.reset();
        combo.setLimit(stats.comboLimit);
        mode = MODE_GROUND;
        state = STATE_IDLE;
        tapPending = false;
        dashPending = false;
        dashing = false;
        // A flyer bought in the last race ends with it.
        rushMode = false;
        boostTimer = 0;
        comboCount = 0;
        shootStreak = 0;
        glowScale = 0f;
        extraSpeed = 0;
        stunTimer = 0;
        boostBonus = 0;
        turnPercent = 100;
        energy = stats.startEnergy;
        runSprite = RunnerSprites.getJumpSprite(characterId);
        runFrames = RunnerSprites.getRunFrames(characterId);
        speed = 0;
        verticalSpeed = 0;
        hopCount = 0;
        respawnTimer = 0;
        segmentIndex = 0;
        itemIndex = 0;
        phase = 0;
        dashCooldown = 0;
        positionX = originX + 200;
        positionY = 130.0f;
        updateBounds(positionX, positionY);
        gravity = 1200;
        baseSpeed = defaultSpeed;
        leftPad = RunnerSprites.lookupOffset(characterId, 0);
        rightPad = RunnerSprites.lookupOffset(characterId, 2);
        height = RunnerSprites.lookupOffset(characterId, 1);
        resetState();
        flag = false;
        this.crashed = false;
        flawless = true;
        return this;
    }

    /**
     * Ignored while paused, already stunned or dead. spend(energy) runs before stunTimer is set,
     * so the whole energy is actually deducted and recorded. For the stun's length the runner gets
     * boostBonus speed and free actions.
     */
    public void stun(boolean harmless) {
        if (GameCore.isPaused() || stunTimer != 0 || mode == MODE_DEAD) {
            return;
        }

        spend(energy);
        if (player) {
            Stats.counters[10]++;
            GameCore.soundManager.play(SoundRes.turboSound);
            GameCore.soundManager.play(SoundRes.turboCtnSound);
        }
        stunTimer = stats.cooldown;
        boostBonus = stats.comboTime;
        if (!harmless)
            this.crashed = true;
    }

    public boolean isFlagged() {
        return flag;
    }

    public boolean isCrashed() {
        return crashed;
    }

    /**
     * True while no fall and no hit has happened since init.
     */
    public boolean isFlawless() {
        return flawless;
    }

    public boolean isRunning() {
        return mode == MODE_GROUND;
    }

    /**
     * True once the runner has passed the finish line at the track length.
     */
    public boolean isDone() {
        // getX measures from the start point, so the finish is at getTotalLength.
        return getX() > level.getTotalLength();
    }

    /**
     * Distance from the start point, which init places 200 units right of originX.
     */
    public int getX() {
        return (int) (positionX - 200);
    }

    public int getY() {
        return (int) (positionY - 130);
    }

    public int[] getComboCounts() {
        return combo.getCounts();
    }

    /**
     * -1 tells callers that the single jump sprite is shown instead of a run frame.
     */
    public int getFrameIndex() {
        return mode == MODE_GROUND || dashing ? frameIndex : -1;
    }

    public int getEnergy() {
        return energy;
    }

    public QuadFrame getRunSprite() {
        return runSprite;
    }

    public int getIntX() {
        return (int) positionX;
    }

    public int getIntY() {
        return (int) positionY;
    }

    public Rect getBounds() {
        return bounds;
    }

    public AlignedFrameSet getFrames() {
        return runFrames;
    }

    /**
     * Rises from 0 to 1000 as the cooldown runs out: dashTime 2000 with 500 ms left gives 750.
     * dashTime must be nonzero.
     */
    public int getDashProgress() {
        return 1000 - (dashCooldown * 1000 / stats.dashTime);
    }

    public int getState() {
        return state;
    }

    public int getSpeed() {
        return speed;
    }

    public int getMode() {
        return mode;
    }

    public float getBottom() {
        return bounds.bottom;
    }

    /**
     * Percentage of the stun still remaining; cooldown must be nonzero.
     */
    public int getStunPercent() {
        return (stunTimer * 100 / stats.cooldown);
    }

    public boolean isStunned() {
        return stunTimer > 0;
    }

    public boolean isDashing() {
        return dashing;
    }

    public boolean isPlayer() {
        return player;
    }

    /**
     * Allows up to maxHops hops per flight: the first is free and the second costs launchCost. The
     * hop itself happens on the next update.
     */
    public void tryHop() {
        if (GameCore.isPaused() || mode == MODE_DEAD) {
            return;
        }

        if (hopCount >= maxHops) {
            return;
        }

        if (hopCount == 1 && !spend(stats.launchCost)) {
            return;
        }

        resetBoost();
        mode = MODE_JUMP;
    }

    /**
     * Outside rush mode, the cost is paid at request time, and the request is refused while a dash
     * is pending, running or cooling down.
     */
    public void requestDash() {
        if (rushMode) dashPending = true;
        else {
            if (GameCore.isPaused() || dashPending || boostTimer != 0) {
                return;
            }

            if (mode == MODE_DEAD || dashCooldown != 0) {
                return;
            }

            if (!spend(stats.dashCost)) {
                return;
            }
            dashPending = true;
            if (player)
            Stats.counters[9]++;
        }
    }

    /**
     * Checks energy only, not the cooldown.
     */
    public boolean canDash() {
        return canAfford(stats.dashCost);
    }

    // Only queues the shot; it is fired on the next update
    public void requestTap() {
        // Taps are ignored on stage 3.
        if (GameCore.isPaused() || GameState.currentStage == 3) {
            return;
        }

        tapPending = true;
    }
}
