/*
 * Callbacks for a download identified by id: progress, result, and cancellation.
 */
package syrino.listener;

public interface DownloadListener {
	
	public void onProgress(int progress,String id);
	public void onDownload(boolean succeeded,String id);
	public void onCancelled(String id);
	

}
