/*
 * Plays one audio file at a time from a book folder under the external storage directory, reusing
 * a single MediaPlayer. load and initialize must come before start, which needs both the name list
 * and the player. start resolves the file, prepares asynchronously and marks preparing, and
 * onPrepared begins playback. onCompletion stops and resets the player so that the next start can
 * set a new data source.
 */
package prironix.soundmanager;

import android.media.MediaPlayer;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class SoundManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

	private MediaPlayer mMediaPlayer;
	private String[] mList;
	private boolean mIsPlaying;
	private boolean mIsPreparing;
	private final String mDirpath = "Princess";
	private String mBookDir;

	public SoundManager() {

	}

	public void load(String[] iList) {
		mList = iList;
	}

	public void initialize() {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
		}
	}

	public void start(String iBookDir, int iIndex) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			mBookDir = iBookDir;
			// A player that plays or is still preparing is reset so that a new data source can be
			// set; otherwise only the listeners are attached.
			if (mIsPlaying || mIsPreparing) {
				mMediaPlayer.reset();
			} else {
				mMediaPlayer.setOnCompletionListener(this);
				mMediaPlayer.setOnPreparedListener(this);
			}
			try {
				String iPath = getPath(iIndex);
				if (iPath != null) {
					mMediaPlayer.setDataSource(iPath);
					mMediaPlayer.prepareAsync();
					mIsPreparing = true;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Resolves external storage, then Princess, then the book folder, then the list entry; for
	 * example, book "b1" and mList {"a.mp3"} at index 0 give .../Princess/b1/a.mp3. A missing
	 * folder or file yields null, and start then plays nothing.
	 */
	private String getPath(int i) {
		File iDirFile = getDir();
		if (iDirFile != null) {
			File iBookDirFile = new File(getDir(), mBookDir);
			if (iBookDirFile.exists() && iBookDirFile.isDirectory()) {
				File iMusicFile = new File(iBookDirFile, mList[i]);
				if (iMusicFile.exists()) {
					return iMusicFile.getAbsolutePath();
				}
			}
		}

		return null;
	}

	private File getDir() {
		File iEnvironment = Environment.getExternalStorageDirectory();
		File iDir = new File(iEnvironment, mDirpath);
		if (!(iDir.exists() && iDir.isDirectory())) {
			iDir = null;
		}
		return iDir;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mIsPreparing = false;
		mMediaPlayer.start();
		mIsPlaying = true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mIsPlaying = false;
		stop();
	}

	/**
	 * Only onCompletion calls this, after clearing mIsPlaying, so stop runs each time before reset
	 * returns the player to idle.
	 */
	private void stop() {
		if (!mIsPlaying) {
			mMediaPlayer.stop();
		}
		mMediaPlayer.reset();
	}

}
