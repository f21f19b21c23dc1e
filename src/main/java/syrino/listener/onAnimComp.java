/*
 * Callback for a finished animation, passing two untyped objects.
 */
package syrino.listener;

public interface onAnimComp {
	void animComp(Object ob1, Object ob2);
}
