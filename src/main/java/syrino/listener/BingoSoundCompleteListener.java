/*
 * Opens PlayActivity when a sound completes. It passes mIndex as the "bookindex" extra and then
 * finishes the stored activity. If no activity is set, it does nothing.
 */
package syrino.listener;

import android.app.Activity;
import android.content.Intent;

import syrino.main.PlayActivity;

public class BingoSoundCompleteListener implements SoundCompleteListener{

	private Activity mActivity;
	private String mIndex;
	
	
	public String getmIndex() {
		return mIndex;
	}

	public void setmIndex(String mIndex) {
		this.mIndex = mIndex;
	}


	@Override
	public void onComplete() {
		
			if(mActivity!=null){
				
				synchronized (this) {
					
					try {
						
						Intent i=new Intent(mActivity,PlayActivity.class);
						i.putExtra("bookindex", mIndex);
						mActivity.startActivity(i);
						mActivity.finish();
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				
			}
	}

	@Override
	public int incrementStickerPlaced() {
		// Returns 0 without counting anything.
		return 0;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void setActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}
	

}
