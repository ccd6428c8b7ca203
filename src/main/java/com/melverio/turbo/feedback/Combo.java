/*
 * Fixed-size queue of shot kinds: setLimit allocates the slots, record appends, takeReward pops
 * the front and getCounts exposes the live array.
 */
package com.melverio.turbo.feedback;

/**
 * The runner's ammo queue: collected shot kinds in pickup order, one per slot. 0 marks an empty
 * slot, and the first slot holds the next shot.
 */
class Combo {

    /**
     * Starts with zero slots, so record drops every pickup and takeReward returns 0 until setLimit
     * runs.
     */
    private int[] slots = new int[0];

    /**
     * Starts an empty queue with limit slots.
     */
    void setLimit(int limit) {
        // Replaces the array, so any queued shots are discarded.
        slots = new int[limit];
    }

    /**
     * Queues the kind in the first empty slot. A pickup made with every slot full is lost.
     */
    void record(int reward) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == 0) {
                slots[i] = reward;
                return;
            }
        }
    }

    /**
     * Removes and returns the oldest kind, moving the rest up one slot; 0 when the queue is empty.
     */
    int takeReward() {
        if (slots.length == 0) {
            return 0;
        }
        int reward = slots[0];
        for (int i = 1; i < slots.length; i++) {
            slots[i - 1] = slots[i];
        }
        slots[slots.length - 1] = 0;
        return reward;
    }

    int[] getCounts() {
        // Returns the array itself, not a copy, so callers see later changes.
        return slots;
    }
}
