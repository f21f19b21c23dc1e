/*
 * Callback that FlipDialog invokes from its onCancel, after freeing its bitmaps.
 */
package syrino.listener;

public interface FlipDialogCloseListener {

	public void onCancel();
}
