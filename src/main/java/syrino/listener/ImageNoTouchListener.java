/*
 * Each tap hides all four stickers in the held StickerBackgroundView by clearing their visibility
 * flags one to four. The view must be set before onclick runs, and the log line prints it first.
 */
package syrino.listener;

import android.util.Log;

import prironix.customview.StickerBackgroundView;

public class ImageNoTouchListener implements ImageTouchObserver{

	private StickerBackgroundView mStickerBackgroundView;

	@Override
	public void onclick() {
		Log.v("x", "mStickerBackgroundView"+mStickerBackgroundView );
		
		mStickerBackgroundView.setOneVisible(false);
		mStickerBackgroundView.setTwoVisible(false);
		mStickerBackgroundView.setThreeVisible(false);
		mStickerBackgroundView.setFourVisible(false);
	}


	public StickerBackgroundView getmStickerBackgroundView() {
		return mStickerBackgroundView;
	}

	public void setmStickerBackgroundView(StickerBackgroundView mStickerBackgroundView) {
		this.mStickerBackgroundView = mStickerBackgroundView;
	}

	
}
