/*
 * Makes the second sticker visible in an injected background view when the observer is notified of
 * a touch.
 */
package syrino.listener;

import prironix.customview.StickerBackgroundView;

public class ImageTwoTouchListener implements ImageTouchObserver {

	private StickerBackgroundView mStickerBackgroundView;

	/*
	 * (non-Javadoc)
	 * 
	 * @see syrino.listener.ImageTouchObserver#onclick()
	 */
	@Override
	public void onclick() {
		// The view must be set through the setter before any touch, since it is used without a
		// null check.
		mStickerBackgroundView.setTwoVisible(true);

	}

	/**
	 * @return the mStickerBackgroundView
	 */
	public StickerBackgroundView getmStickerBackgroundView() {
		return mStickerBackgroundView;
	}

	/**
	 * @param mStickerBackgroundView
	 *            the mStickerBackgroundView to set
	 */
	public void setmStickerBackgroundView(
			StickerBackgroundView mStickerBackgroundView) {
		this.mStickerBackgroundView = mStickerBackgroundView;
	}

}
