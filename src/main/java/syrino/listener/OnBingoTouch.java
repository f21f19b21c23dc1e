package syrino.listener;

import android.app.Activity;
import android.content.Intent;

import prironix.customview.PlayView;
import prironix.util.MemoryClean;

import syrino.main.BingoGame;

/**
 * Touch observer that leaves the current screen for the bingo game, passing the book name along.
 */
public class OnBingoTouch implements ImageTouchObserver {

	private Activity mActivity;
	private String mBookName;
	private PlayView mPlayView;

	/*
	 * (non-Javadoc)
	 * 
	 * @see syrino.listener.ImageTouchObserver#onclick()
	 */
	@Override
	public void onclick() {
		// The play view is closed before the new activity starts, and only when one has been set.
		if (mPlayView != null)
			mPlayView.onClose();
		if (mActivity != null) {
			Intent intent = new Intent(mActivity, BingoGame.class);
			// The book name goes under the "bookindex" key, which the other game launchers in this
			// package also use.
			intent.putExtra("bookindex", mBookName);
			mActivity.startActivity(intent);
			MemoryClean.freeMemory();
			// The current activity finishes after the new one is launched and memory has been
			// freed.
			mActivity.finish();
		}
	}

	/**
	 * @return the mActivity
	 */
	public Activity getmActivity() {
		return mActivity;
	}

	/**
	 * @param mActivity
	 *            the mActivity to set
	 */
	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	/**
	 * @return the mPlayView
	 */
	public PlayView getmPlayView() {
		return mPlayView;
	}

	/**
	 * @param mPlayView
	 *            the mPlayView to set
	 */
	public void setmPlayView(PlayView mPlayView) {
		this.mPlayView = mPlayView;
	}

	/**
	 * @return the mBookName
	 */
	public String getmBookName() {
		return mBookName;
	}

	/**
	 * @param mBookName
	 *            the mBookName to set
	 */
	public void setmBookName(String mBookName) {
		this.mBookName = mBookName;
	}

}
