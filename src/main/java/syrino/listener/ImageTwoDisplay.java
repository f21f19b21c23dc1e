/*
 * Handles a touch on the second sticker. It shows that sticker in the background view, marks it
 * disabled, and sets up the sound of the background entry at index 1 of the sticker section. Each
 * sound it sets up is counted through the completion listener. The view, context, section and
 * listener are all injected through setters and should be set before onclick runs.
 */
package syrino.listener;

import android.content.Context;

import prironix.customview.StickerBackgroundView;
import prironix.soundmanager.PlaySound;

import syrino.bean.StickerSection;

public class ImageTwoDisplay implements ImageTouchObserver {
	private StickerBackgroundView mStickerBackgroundView;
	private Context mContext;
	private StickerSection mStickerSection;
	private SoundCompleteListener mCompleteListener;

	/**
	 * @return the mCompleteListener
	 */
	public SoundCompleteListener getmCompleteListener() {
		return mCompleteListener;
	}

	/**
	 * @param mCompleteListener
	 *            the mCompleteListener to set
	 */
	public void setmCompleteListener(SoundCompleteListener mCompleteListener) {
		this.mCompleteListener = mCompleteListener;
	}

	/**
	 * @return the mContext
	 */
	public Context getmContext() {
		return mContext;
	}

	/**
	 * @param mContext
	 *            the mContext to set
	 */
	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see syrino.listener.ImageTouchObserver#onclick()
	 */
	@Override
	public void onclick() {
		// The view is used without a null check, so it must be set first; these two view updates
		// happen even when no section is set.
		mStickerBackgroundView.showStickerTwoInBackground();
		mStickerBackgroundView.setmDisableTwo(true);
		PlaySound playSound = null;
		// With no section, only the view changes: no sound is prepared and no placement is
		// counted.
		if (mStickerSection != null) {
			// Index 1 is the second background entry, which pairs with the second sticker; the
			// flag chooses a resource id here or a file path in the else branch.
			if (!mStickerSection.getmStickerBackgrounds().get(1)
					.isSoundFromFile()) {
				playSound = new PlaySound(getmContext(), mStickerSection
						.getmStickerBackgrounds().get(1).getmSoundId());
				playSound.setmCompleteListener(mCompleteListener);
				// The completion listener must be non-null on this path because it is called
				// directly; the count rises before playback begins.
				mCompleteListener.incrementStickerPlaced();
				playSound.start();
			} else {
				playSound = new PlaySound(getmContext(), mStickerSection
						.getmStickerBackgrounds().get(1).getmSoundPath());
				playSound.setmCompleteListener(mCompleteListener);
				mCompleteListener.incrementStickerPlaced();
			}

		}

	}

	/**
	 * @return the mStickerSection
	 */
	public StickerSection getmStickerSection() {
		return mStickerSection;
	}

	/**
	 * @param mStickerSection
	 *            the mStickerSection to set
	 */
	public void setmStickerSection(StickerSection mStickerSection) {
		this.mStickerSection = mStickerSection;
	}

	/**
	 * @return the mStickerBackgroundView
	 */
	public StickerBackgroundView getmBackgroundView() {
		return mStickerBackgroundView;
	}

	/**
	 * @param mBackgroundView
	 *            the mStickerBackgroundView to set
	 */
	public void setmBackgroundView(StickerBackgroundView mBackgroundView) {
		this.mStickerBackgroundView = mBackgroundView;
	}

}
