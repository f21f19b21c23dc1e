/*
 * Callbacks for a finished sound and for counting placed stickers.
 */
package syrino.listener;

public interface SoundCompleteListener {
	void onComplete();
	int incrementStickerPlaced();
}
