/*
 * Keeps one MediaPlayer that plays a single sound from a raw resource id or a file path, and tells
 * a SoundCompleteListener when playback ends. The id constructor gets a player that is already
 * prepared and waits for start(). The path constructor and playRawSound prepare asynchronously and
 * begin playing from onPrepared. Both onStop and onCompletion release the player and set the field
 * to null, so start() then does nothing until playRawSound builds a new player.
 */
package prironix.soundmanager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import syrino.listener.SoundCompleteListener;

public class PlaySound implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

	private Context mContext;
	private MediaPlayer mMediaPlayer;
	private SoundCompleteListener mCompleteListener;

	/**
	 * MediaPlayer.create returns a prepared player, but nothing plays until start() is called.
	 */
	public PlaySound(Context iContext, int id) {
		mContext = iContext;
		mMediaPlayer = MediaPlayer.create(mContext, id);
		mMediaPlayer.setOnCompletionListener(this);
		Log.e("X", "music const");
	}
	public PlaySound(Context iContext, String path) {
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

	public PlaySound() {
	}

	public void playRawSound(Context iContext, int id) {
		mContext = iContext;
		mMediaPlayer = new MediaPlayer();
		try {
			AssetFileDescriptor descriptor = iContext.getResources()
					.openRawResourceFd(id);
			// The offset and declared length select the sound inside the package file that the
			// descriptor spans; the descriptor is closed once setDataSource returns.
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
	 * Toggles playback: a playing player is paused and any other player is started, which is why
	 * onPrepared can call this to begin playback.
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
