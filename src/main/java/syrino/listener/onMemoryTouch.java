package syrino.listener;

import android.app.Activity;
import android.content.Intent;

import prironix.customview.PlayView;
import prironix.util.MemoryClean;

import syrino.main.MemoryActivity;

/**
 * Touch observer that leaves the current screen for the memory game, passing the book name along.
 */
public class onMemoryTouch implements ImageTouchObserver {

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
		// The play view is closed before navigation, and only when one has been set.
		if (mPlayView != null)
			mPlayView.onClose();
		if (mActivity != null) {
			Intent intent = new Intent(mActivity, MemoryActivity.class);
			intent.putExtra("bookindex", mBookName);
			mActivity.startActivity(intent);
			MemoryClean.freeMemory();
			// Finishes after memory has been freed, in the same order as the bingo launcher.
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
