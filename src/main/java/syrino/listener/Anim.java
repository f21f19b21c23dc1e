/*
 * Callback for a finished flip; SwapViews calls it at animation end.
 */
package syrino.listener;

/**
 * animation complete
 */

public interface Anim {
	
	public void onAnimComp();

}
