/*
 * Handles a tap on the first sticker. It shows that sticker in the background view and disables it
 * there. When a StickerSection is set, it also builds a PlaySound from the section's first
 * background entry. The background view must be set before onclick runs, and the complete listener
 * must be set whenever a section is.
 */
package syrino.listener;

import android.content.Context;
import android.util.Log;

import prironix.customview.StickerBackgroundView;
import prironix.soundmanager.PlaySound;

import syrino.bean.StickerSection;

public class ImageOneDisplay implements ImageTouchObserver{

	private StickerBackgroundView mStickerBackgroundView;
	private Context mContext;
	private SoundCompleteListener mCompleteListener;
	private StickerSection mStickerSection;
	
	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public void onclick() {
		
		mStickerBackgroundView.showStickerOneInBackground();
		mStickerBackgroundView.setmDisableOne(true);
		
		Log.v("X", "mStickerSection"+mStickerSection );
		

		if(mStickerSection!=null){
			
			// Index 0 is the first background. The branch picks either a resource id or a file
			// path as the sound source, and only the resource-id branch calls start().
			if(!mStickerSection.getmStickerBackgrounds().get(0).isSoundFromFile()){
				
				Log.v("X", "mStickerSection"+mStickerSection.getmStickerBackgrounds().get(0).getmSoundId() );
				
				
				PlaySound ps=new PlaySound(getmContext(), mStickerSection.getmStickerBackgrounds().get(0).getmSoundId());
				// The listener is attached before start() so the completion callback cannot be
				// missed.
				ps.setmCompleteListener(mCompleteListener);
				// The placement is counted before the sound begins, and the returned count is
				// ignored. A null mCompleteListener throws here.
				mCompleteListener.incrementStickerPlaced();
				ps.start();
			}else{
				PlaySound ps=new PlaySound(getmContext(), mStickerSection.getmStickerBackgrounds().get(0).getmSoundPath());
				// Logs the file path used for the sound at error level.
				Log.e("XXCC", mStickerSection.getmStickerBackgrounds().get(0).getmSoundPath());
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

	public SoundCompleteListener getmCompleteListener() {
		return mCompleteListener;
	}

	public void setmCompleteListener(SoundCompleteListener mCompleteListener) {
		this.mCompleteListener = mCompleteListener;
	}

	
}
