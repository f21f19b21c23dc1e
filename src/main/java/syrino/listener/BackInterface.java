/*
 * Declares one no-argument callback, onBack, for implementers to handle.
 */
package syrino.listener;

public interface BackInterface {
	public void onBack();
}
