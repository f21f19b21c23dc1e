/*
 * Declares one no-argument completion callback, onComp, for observers.
 */
package syrino.listener;

public interface CompObserver {

	public void onComp();
}
