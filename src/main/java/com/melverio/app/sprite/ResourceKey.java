package com.melverio.app.sprite;

/**
 * Immutable record. Every field is final and set only in the constructor.
 */
public class ResourceKey {
    public final int index;
    public final int count;
    public final String key;
    public final String path;
    public ResourceKey(int index, int count, String key, String path) {
        this.index = index;
        this.count = count;
        this.key = key;
        this.path = path;
    }
}
