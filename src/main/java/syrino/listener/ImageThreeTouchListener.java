/*
 * Each tap makes the third sticker visible in the held StickerBackgroundView. The view must be set
 * through the setter before onclick runs.
 */
package syrino.listener;

import prironix.customview.StickerBackgroundView;

public class ImageThreeTouchListener implements ImageTouchObserver{

	private StickerBackgroundView mStickerBackgroundView;
	

	@Override
	public void onclick() {
		
		mStickerBackgroundView.setThreeVisible(true);
		
	}


	public StickerBackgroundView getmStickerBackgroundView() {
		return mStickerBackgroundView;
	}

	public void setmStickerBackgroundView(StickerBackgroundView mStickerBackgroundView) {
		this.mStickerBackgroundView = mStickerBackgroundView;
	}

	
}
