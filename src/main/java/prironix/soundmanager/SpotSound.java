/*
 * Holds one MediaPlayer for a spot sound tied to an index, reloading it only when the index
 * changes, and tells a HeadSpotSoundListener when playback ends. setSpotSound builds a prepared
 * player from a resource id or a file path, and playSpotSound starts it or rewinds it. isPreparing
 * and playOnPrepare hold back a play request that arrives while a load is under way and carry it
 * out once the load finishes.
 */
package prironix.soundmanager;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import syrino.listener.HeadSpotSoundListener;

public class SpotSound implements MediaPlayer.OnCompletionListener {
	private MediaPlayer mSpotSound;
	private boolean playOnPrepare;
	private boolean isPreparing;
	private boolean isPlaying;
	private Context mContext;
	private Integer mIndex;
	private HeadSpotSoundListener mHeadSpotSoundListener;

	public SpotSound(Context iContext) {
		mContext = iContext;
	}

	public void setSpotSound(int iHeadSound, int index) {
		isPreparing = true;
		Log.e("XX", "head sound loading");
		// mIndex != index unboxes, so repeating the same index keeps the current player and only
		// the deferred-play check below runs.
		if (mIndex == null || mIndex != index) {
			mIndex = index;
			Log.e("XX", "head sound prep release");
			releaseSpotSound();
			isPlaying = false;
			mSpotSound = MediaPlayer.create(mContext, iHeadSound);
			mSpotSound.setOnCompletionListener(this);
		}
		isPreparing = false;
		if (playOnPrepare) {
			playOnPrepare = false;
			playSpotSound();
		}
	}
	
	public void setSpotSound(String iHeadSound, int index) {
		isPreparing = true;
		if (mIndex == null || mIndex != index) {
			mIndex = index;
			releaseSpotSound();
			isPlaying = false;
			mSpotSound = new MediaPlayer();
			try {
				mSpotSound.setDataSource(iHeadSound);
				// Prepared before isPreparing is cleared, so playSpotSound starts a ready player.
				mSpotSound.prepare();

			} catch (Exception e) {
				e.printStackTrace();
			}
			mSpotSound.setOnCompletionListener(this);
		}
		isPreparing = false;
		if (playOnPrepare) {
			playOnPrepare = false;
			playSpotSound();
		}
	}

	public void releaseSpotSound() {
		if (mSpotSound != null) {
			if (isPlaying) {
				mSpotSound.stop();

			}
			mSpotSound.release();
			Log.e("XX", "head sound release");
			mSpotSound = null;
		}
	}
	
	public void release() {
		releaseSpotSound();
	}

	public void playSpotSound() {
		if (mSpotSound != null) {
			if (!isPreparing) {
				if (isPlaying) {
					// A sound that is already playing is restarted from its beginning rather than
					// started a second time.
					mSpotSound.seekTo(0);
				} else {
					mSpotSound.start();
					isPlaying = true;
				}
			} else {
				// The request is remembered and carried out at the end of setSpotSound, once
				// isPreparing is cleared.
				playOnPrepare = true;
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The listener must be set before any sound finishes; clearing isPlaying makes the next
		// playSpotSound call start() again.
		mHeadSpotSoundListener.cancel();
		isPlaying = false;
	}

	public HeadSpotSoundListener getmHeadSpotSoundListener() {
		return mHeadSpotSoundListener;
	}

	public void setmHeadSpotSoundListener(
			HeadSpotSoundListener mHeadSpotSoundListener) {
		this.mHeadSpotSoundListener = mHeadSpotSoundListener;
	}

}
