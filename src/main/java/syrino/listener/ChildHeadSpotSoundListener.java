/*
 * Answers a cancel by pausing the held ReadSound, but only when its ismIsPause() returns true;
 * mReadSound must be set first.
 */
package syrino.listener;

import prironix.soundmanager.ReadSound;

public class ChildHeadSpotSoundListener implements HeadSpotSoundListener{
	
	private ReadSound  mReadSound;

	public ReadSound getmReadSound() {
		return mReadSound;
	}



	public void setmReadSound(ReadSound mReadSound) {
		this.mReadSound = mReadSound;
	}



	@Override
	public void cancel() {
		
		if(mReadSound.ismIsPause())
			mReadSound.pause();
		
	}

}
