/*
 * Immutable record of the slot, page, image name and plist name, the same values that
 * PlistParser.load takes.
 */
package com.melverio.app.sprite;

public class ResourceKey {
    public final int slot;
    public final int page;
    public final String png;
    public final String plist;
    public ResourceKey(int slot, int page, String png, String plist) {
        this.slot = slot;
        this.page = page;
        this.png = png;
        this.plist = plist;
    }
}
