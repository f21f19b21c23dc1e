/*
 * Single onclick callback implemented by the sticker display and visibility listeners.
 */
package syrino.listener;

public interface ImageTouchObserver {
	
	public void onclick();

}
