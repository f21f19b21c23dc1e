/*
 * Handles a tap on the fourth sticker. It shows that sticker in the background view and disables
 * it there. When a StickerSection is set, it also builds a PlaySound from the section's fourth
 * background entry. The background view must be set before onclick runs, and the complete listener
 * must be set whenever a section is.
 */
package syrino.listener;

import android.content.Context;

import prironix.customview.StickerBackgroundView;
import prironix.soundmanager.PlaySound;

import syrino.bean.StickerSection;

public class ImageFourDisplay implements ImageTouchObserver{

	private StickerBackgroundView mStickerBackgroundView;
	private Context mContext;
	private StickerSection mStickerSection;
	private SoundCompleteListener mCompleteListener;
	
	public SoundCompleteListener getmCompleteListener() {
		return mCompleteListener;
	}

	public void setmCompleteListener(SoundCompleteListener mCompleteListener) {
		this.mCompleteListener = mCompleteListener;
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public void onclick() {
		
		mStickerBackgroundView.showStickerFourInBackground();
		mStickerBackgroundView.setmDisableFour(true);
		
		if(mStickerSection!=null){
			
			// Index 3 is the fourth background. The branch picks either a resource id or a file
			// path as the sound source, and only the resource-id branch calls start().
			if(!mStickerSection.getmStickerBackgrounds().get(3).isSoundFromFile()){
				
				PlaySound ps=new PlaySound(getmContext(), mStickerSection.getmStickerBackgrounds().get(3).getmSoundId());
				// The listener is attached before start() so the completion callback cannot be
				// missed.
				ps.setmCompleteListener(mCompleteListener);
				// The placement is counted before the sound begins, and the returned count is
				// ignored. A null mCompleteListener throws here.
				mCompleteListener.incrementStickerPlaced();
				ps.start();
			}else{
				PlaySound ps=new PlaySound(getmContext(), mStickerSection.getmStickerBackgrounds().get(3).getmSoundPath());
				ps.setmCompleteListener(mCompleteListener);
				mCompleteListener.incrementStickerPlaced();
				
				
			}
			
		}
		
		
	}

	public StickerSection getmStickerSection() {
		return mStickerSection;
	}

	public void setmStickerSection(StickerSection mStickerSection) {
		this.mStickerSection = mStickerSection;
	}

	public StickerBackgroundView getmBackgroundView() {
		return mStickerBackgroundView;
	}

	public void setmBackgroundView(StickerBackgroundView mBackgroundView) {
		this.mStickerBackgroundView = mBackgroundView;
	}

}
