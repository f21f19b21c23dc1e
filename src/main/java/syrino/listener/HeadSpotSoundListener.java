/*
 * One-method cancel callback; ChildHeadSpotSoundListener pauses its ReadSound there.
 */
package syrino.listener;

public interface HeadSpotSoundListener {
	
	public void cancel();

}
