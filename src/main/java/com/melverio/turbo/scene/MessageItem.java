/*
 * Holds one queued banner: the achievement image id, index and level, plus the MessageBanner that
 * created it.
 */
package com.melverio.turbo.scene;

public class MessageItem {
	public int imageId;
	public int index;
	public int level;
	final MessageBanner owner;

	public MessageItem(MessageBanner banner, int imageId, int index, int level) {
		this.owner = banner;
		this.imageId = imageId;
		this.index = index;
		this.level = level;
	}
}
