/*
 * Plays one sound through a single MediaPlayer, taken from a raw resource id or a file path, and
 * calls a SoundCompleteListener once playback finishes. Creating it from an id yields a prepared
 * player that waits for start(). Creating it from a path, or calling playRawSound after the empty
 * constructor, prepares in the background and starts in onPrepared. After onStop or onCompletion
 * the player field is null, so start() is a no-op until playRawSound runs again.
 */
package prironix.soundmanager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import syrino.listener.SoundCompleteListener;

public class PlaySoundMemory implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

	private Context mContext;
	private MediaPlayer mMediaPlayer;
	private SoundCompleteListener mCompleteListener;

	public PlaySoundMemory(Context iContext, int id) {
		mContext = iContext;
		// create prepares synchronously, so the sound can start at once but does not start by
		// itself.
		mMediaPlayer = MediaPlayer.create(mContext, id);
		mMediaPlayer.setOnCompletionListener(this);
		Log.e("X", "music const");
	}
	public PlaySoundMemory(Context iContext, String path) {
		mContext = iContext;
		mMediaPlayer = new MediaPlayer();
		try {

			mMediaPlayer.setDataSource(path);
			mMediaPlayer.prepareAsync();
			mMediaPlayer.setOnPreparedListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mMediaPlayer.setOnCompletionListener(this);
		Log.e("X", "music const");
	}

	public PlaySoundMemory() {
	}

	public void playRawSound(Context iContext, int id) {
		mContext = iContext;
		mMediaPlayer = new MediaPlayer();
		try {
			AssetFileDescriptor descriptor = iContext.getResources()
					.openRawResourceFd(id);
			// The start offset and declared length cut the raw sound out of the packaged file that
			// the descriptor points into; closing the descriptor afterwards leaves the player its
			// own reference.
			mMediaPlayer.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getDeclaredLength());
			descriptor.close();
			mMediaPlayer.prepareAsync();
			mMediaPlayer.setOnPreparedListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mMediaPlayer.setOnCompletionListener(this);
		Log.e("X", "music const");
	}

	/**
	 * Pauses a player that is playing and starts any other, so the same call serves both for the
	 * first start from onPrepared and for a play or pause toggle.
	 */
	public void start() {
		Log.e("X", "music start" + mMediaPlayer);
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
			} else {
				mMediaPlayer.start();
			}
		}
	}

	public void onStop() {
		Log.e("X", "music Stop" + mMediaPlayer);
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.e("X", "music comp" + mMediaPlayer);
		if (mp != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
			Log.e("X", "music comp" + mMediaPlayer);

		}
		if (mCompleteListener != null) {
			mCompleteListener.onComplete();
		}
	}

	public SoundCompleteListener getmCompleteListener() {
		return mCompleteListener;
	}

	public void setmCompleteListener(SoundCompleteListener mCompleteListener) {
		this.mCompleteListener = mCompleteListener;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		start();
	}
}
