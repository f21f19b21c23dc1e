/*
 * Counts placed stickers and reacts to sound completion. When a sound finishes while exactly four
 * stickers are counted, it plays the section's finish sound from a resource. When that finish
 * sound ends, it closes the sticker activity. Touch handlers raise the count through
 * incrementStickerPlaced before their sounds play.
 */
package syrino.listener;

import android.content.Context;

import prironix.soundmanager.PlaySound;

import syrino.bean.StickerSection;
import syrino.main.StickerActivity;

public class StickerSoundsComplete implements SoundCompleteListener {
	/**
	 * Starts at 0 and is only raised, never reset, within this class.
	 */
	private int mStickerPlaced;
	private StickerSection mStickerSection;
	private StickerActivity mActivity;
	private Context mContext;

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

	@Override
	public void onComplete() {
		synchronized (mStickerSection) {
			// Only an exact count of 4 triggers the finish; after a fifth increment the count is 5
			// and later completions do nothing.
			if (mStickerPlaced == 4) {
				if (mStickerSection != null) {
					// If the finish sound is not a resource, nothing plays and the activity stays
					// open.
					if (mStickerSection.isFinishSoundFromRes()) {
						PlaySound playSound = new PlaySound(getmContext(),
								mStickerSection.getmStickerFinishSoundResId());
						// This inner listener only closes the activity; its increment returns 0
						// and leaves the shared count untouched.
						playSound
								.setmCompleteListener(new SoundCompleteListener() {
									@Override
									public void onComplete() {
										if (mActivity != null)
											mActivity.close();
									}

									@Override
									public int incrementStickerPlaced() {
										return 0;
									}
								});
						playSound.start();
					}
				}
			}
		}
	}

	@Override
	public int incrementStickerPlaced() {
		// Pre-increment returns the new value, for example 3 becomes 4 and 4 is returned.
		return ++mStickerPlaced;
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
	 * @return the mActivity
	 */
	public StickerActivity getmActivity() {
		return mActivity;
	}

	/**
	 * @param mActivity
	 *            the mActivity to set
	 */
	public void setmActivity(StickerActivity mActivity) {
		this.mActivity = mActivity;
	}

}
