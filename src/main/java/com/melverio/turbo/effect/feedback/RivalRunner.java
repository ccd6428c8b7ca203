/*
 * Extends Runner with automatic input. build draws a random reaction time and character, and each
 * update runs steer, aim and useSkills to request hops, taps and dashes before Runner.update runs.
 * The decisions read this runner's mode, state, bounds and speed, plus the player's position from
 * MainGame. aimTime carries over between frames and restarts whenever the queue is empty or a shot
 * is fired.
 */
package com.melverio.turbo.effect.feedback;

import com.melverio.turbo.GameCore;
import com.melverio.turbo.effect.EffectManager;
import com.melverio.turbo.effect.LevelData;
import com.melverio.turbo.feedback.Runner;
import com.melverio.turbo.scene.MainGame;
import com.melverio.turbo.track2.RoadSegment;

/**
 * A computer-driven rival. Each update first takes the decisions a player would tap for: hop
 * before walls and gaps, fire the queued shot when the player is in its path, cure a slow or
 * freeze with a rush, and use turbo and rush when they are ready.
 */
public class RivalRunner extends Runner {

    /**
     * Held shots are fired anyway after this long, so the queue keeps moving.
     */
    private static final int MAX_AIM_TIME = 5000;

    /**
     * Rushes other than cures wait until the meter (0 to 100) holds this much, so energy is
     * saved up for turbo first.
     */
    private static final int RUSH_ENERGY = 80;

    /**
     * Reaction time in ms: how much earlier than needed, at the current speed, a hop is taken.
     */
    private int reaction;
    /**
     * Milliseconds the front shot has been held, summed from frame deltas.
     */
    private int aimTime;

    public RivalRunner(LevelData level, EffectManager effects) {
        super(level, effects);
    }

    /**
     * team 1 picks one of the red characters (0 to 2), team 2 one of the blue ones (3 to 5).
     */
    public Runner build(int originX, int team, int[] levels) {
        // nextInt(60) gives 0 to 59, so reaction is 20 to 79 ms.
        reaction = 20 + GameCore.getRandom().nextInt(60);
        aimTime = 0;
        // Team 1 gives index 0 to 2 and team 2 gives 3 to 5; other team values lead to other
        // indices.
        return init(originX, (team - 1) * 3 + GameCore.getRandom().nextInt(3), levels);
    }

    @Override
    public void update() {
        // A dead runner takes no decisions, but super.update still runs every frame.
        if (mode != MODE_DEAD) {
            steer();
            // Once done, the runner still steers but no longer shoots or uses skills.
            if (!isDone()) {
                aim();
                useSkills();
            }
        }
        super.update();
    }

    /**
     * On the ground, hops at the edge before a gap, or short of a higher segment (a wall). In the
     * air, hops again as soon as the fall would end below the top of the segment ahead.
     */
    private void steer() {
        RoadSegment here = (RoadSegment) segments.get(segmentIndex);
        // The segment after the current one must exist, or get(segmentIndex + 1) fails.
        RoadSegment next = (RoadSegment) segments.get(segmentIndex + 1);
        if (mode == MODE_GROUND) {
            // Distance covered during the reaction time, in integer maths: speed 600 with reaction
            // 50 gives 600 * 50 / 1000 = 30.
            int lead = speed * reaction / 1000;
            boolean gap = next.getBounds().left > here.getBounds().right;
            boolean wall = next.getBounds().bottom > bounds.top;
            if (gap) {
                // The runner falls once the back of its box leaves the edge. A dash holds its
                // height, so it crosses a gap to a segment no higher without a hop.
                if (here.getBounds().right - bounds.left <= lead + 5 && (wall || !isDashing())) {
                    tryHop();
                }
            } else if (wall) {
                // Climbing 50 takes about a tenth of a second of the hop.
                if (next.getBounds().left - bounds.right <= lead + speed / 10 + 10) {
                    tryHop();
                }
            }
        } else if (mode == MODE_AIR && verticalSpeed < 0 && bounds.right < here.getBounds().left) {
            // t is the time to reach that edge at the current speed; Math.max keeps a speed of 0
            // from dividing by zero.
            float t = (here.getBounds().left - bounds.right) / (float) Math.max(speed, 1);
            // Projects the top of the box at time t under constant gravity; if it would end below
            // the segment's bottom value, a hop is requested.
            if (bounds.top + verticalSpeed * t - gravity * t * t / 2 < here.getBounds().bottom) {
                tryHop();
            }
        }
    }

    /**
     * Moving shots go when the player is up to 700 ahead, the standing trap when the player is
     * up to 400 behind.
     */
    private void aim() {
        int[] shots = getComboCounts();
        // An empty queue or empty front slot clears the timer, so holding time restarts with the
        // next pickup.
        if (shots.length == 0 || shots[0] == 0) {
            aimTime = 0;
            return;
        }
        aimTime += GameCore.getFrameDelta();
        int dx = MainGame.instance.getPlayer().getIntX() - getIntX();
        boolean inPath;
        if (shots[0] == SHOT_TRAP) {
            // dx is the player's x minus this runner's x, so the trap needs the player 1 to 399
            // behind and other shots need them 1 to 699 ahead.
            inPath = dx < 0 && dx > -400;
        } else {
            inPath = dx > 0 && dx < 700;
        }
        // After MAX_AIM_TIME the shot is fired even without a target, and the timer restarts for
        // the next shot.
        if (inPath || aimTime > MAX_AIM_TIME) {
            requestTap();
            aimTime = 0;
        }
    }

    /**
     * A rush cures a slow or freeze at once. Otherwise turbo goes first when affordable, and a
     * rush only spends energy the nearly full meter would waste.
     */
    private void useSkills() {
        if (state == STATE_SLOWED || state == STATE_FROZEN) {
            if (canDash()) {
                requestDash();
            }
        } else if (hasUltimate()) {
            stun(true);
        } else if (mode == MODE_GROUND && energy >= RUSH_ENERGY && canDash()) {
            requestDash();
        }
    }
}
