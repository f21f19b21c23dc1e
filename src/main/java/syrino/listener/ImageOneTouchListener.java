/*
 * Each tap makes the first sticker visible in the held StickerBackgroundView. The view must be set
 * through the setter before onclick runs.
 */
package syrino.listener;

import prironix.customview.StickerBackgroundView;

public class ImageOneTouchListener implements ImageTouchObserver{

	private StickerBackgroundView mStickerBackgroundView;
	

	@Override
	public void onclick() {
		
		mStickerBackgroundView.setOneVisible(true);
		
	}


	public StickerBackgroundView getmStickerBackgroundView() {
		return mStickerBackgroundView;
	}

	public void setmStickerBackgroundView(StickerBackgroundView mStickerBackgroundView) {
		this.mStickerBackgroundView = mStickerBackgroundView;
	}

	
}
