/*
 * Builds a fresh MediaPlayer for each clip chosen by index and mirrors play or pause on the
 * CurlActivity's button. startMusic decides whether an index needs playing, play releases the
 * previous player and builds the next one, and pause toggles the current one. mIsPlaying gates
 * pause(), and both flags are reset in play and stop.
 */
package prironix.soundmanager;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import jalvilix.princesseslearn.CurlActivity;

import java.io.IOException;

/**
 * Plays one entry at a time from either a resource id list or a path list. The id list wins when
 * both exist; setmCurlActivity must be called before any play or pause, since the drawable helpers
 * dereference mCurlActivity.
 */
public class ReadSound implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

	private Context mContext;
	private MediaPlayer mediaPlayer;
	private Integer mPreviousIndex;
	private boolean mIsPlaying;
	private boolean mIsPause;
	private int[] mSounds;
	private String[] mSoundPath;
	private CurlActivity mCurlActivity;

	public ReadSound(Context iContext, int[] iSound) {
		mContext = iContext;
		mSounds = iSound;
	}

	public ReadSound(Context iContext, String[] iSound) {
		mContext = iContext;
		mSoundPath = iSound;
		Log.e("XX", "readParaPath" + mSoundPath);
	}

	/**
	 * Plays on the first call, when replay is set, or when the index differs from the last one;
	 * for example, startMusic(2, false) twice plays once, while startMusic(2, true) restarts clip
	 * 2. Comparing the Integer with the int unboxes it, so values are compared.
	 */
	public void startMusic(int index, boolean replay) {
		if (mPreviousIndex == null) {
			mPreviousIndex = Integer.valueOf(index);
			play(index);
		} else if (replay || mPreviousIndex != index) {
			mPreviousIndex = Integer.valueOf(index);
			play(index);
		}

	}

	private void play(int iIndex) {
		changePlayDrawableToPause();
		// The old player is released whether it plays or still prepares; after onCompletion it is
		// already released, and releasing it again does nothing.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mIsPause = false;
			mIsPlaying = false;
		}
		// A negative or out-of-range index still releases the old player but starts nothing,
		// leaving mIsPlaying false.
		if (iIndex >= 0) {
			if (mSounds != null) {
				if (iIndex < mSounds.length) {
					Log.e("XXXMUSIC", "SOUND LIST" + iIndex);
					// create prepares synchronously, so start can follow at once; path entries
					// instead begin in onPrepared after prepareAsync.
					mediaPlayer = MediaPlayer.create(mContext,
							mSounds[iIndex]);
					mediaPlayer.setOnCompletionListener(this);
					mediaPlayer.start();
					mIsPlaying = true;
				}
			} else {
				if (iIndex < mSoundPath.length) {
					mediaPlayer = new MediaPlayer();
					try {
						mediaPlayer.setDataSource(mSoundPath[iIndex]);
						mediaPlayer.prepareAsync();
						mediaPlayer.setOnPreparedListener(this);
						mediaPlayer.setOnCompletionListener(this);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}
		}
	}

	private void changePlayDrawableToPlay() {
		mCurlActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mCurlActivity.changePlayDrawableToPlay();
			}
		});
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		mIsPlaying = true;
	}

	public void stop() {
		if (mediaPlayer != null) {
			if (mIsPlaying) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
			mIsPlaying = false;
			mIsPause = false;

		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mIsPlaying = false;
		mediaPlayer.release();
	}

	/**
	 * Acts only while mIsPlaying is set, so a path clip that is still preparing, or a clip that
	 * has completed, ignores it. Otherwise it flips between paused and playing and swaps the
	 * button drawable to match.
	 */
	public void pause() {
		if (mIsPlaying) {
			if (mIsPause) {
				mediaPlayer.start();
				mIsPause = false;
				changePlayDrawableToPause();
			} else {
				mediaPlayer.pause();
				mIsPause = true;
				changePlayDrawableToPlay();
			}
		}
	}

	private void changePlayDrawableToPause() {
		mCurlActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mCurlActivity.changePlayDrawableToPause();
			}
		});
	}

	public boolean ismIsPause() {
		return mIsPause;
	}

	public CurlActivity getmCurlActivity() {
		return mCurlActivity;
	}

	public void setmCurlActivity(CurlActivity mCurlActivity) {
		this.mCurlActivity = mCurlActivity;
	}

}
