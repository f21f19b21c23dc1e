/*
 * Clears the curl view's flip-card index when FlipDialog reports a cancel.
 */
package syrino.listener;

import jalvilix.princesseslearn.CurlView;

public class ChildFlipDialogCloseListener implements FlipDialogCloseListener{
	
	private CurlView mCurlView;
	
	


	public ChildFlipDialogCloseListener(CurlView curlView) {
		super();
		mCurlView = curlView;
	}



	@Override
	public void onCancel() {
		
		mCurlView.setmFlipCardIndex(null);
		
	}

}
