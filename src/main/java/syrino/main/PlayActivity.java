/*
 * Opens the play menu for one book, whose index comes from the intent or from saved state and
 * falls back to the built-in book. It builds three touch handlers, for memory, bingo and sticker,
 * each given this activity, the book index and the PlayView, and hands them to the PlayView, which
 * calls them on taps.
 */
package syrino.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import prironix.customview.PlayView;

import syrino.listener.OnBingoTouch;
import syrino.listener.OnStickerTouch;
import syrino.listener.onMemoryTouch;

import jalvilix.princesseslearn.english.french.R;

/**
 * Play menu of one book: memory, bingo and sticker, each started by a tap on its PlayView button.
 */
public class PlayActivity extends Activity implements View.OnClickListener {

	private String mIndex;
	private PlayView mPlayView;
	private ImageView mUp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play);
		// Only a fresh start reads the intent; a recreated screen takes the index saved in
		// onSaveInstanceState.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			if (intent != null) {
				mIndex = intent.getStringExtra("bookindex");
			}
			if (mIndex == null) {
				mIndex = "snow_white";
			}
		} else {
			mIndex = savedInstanceState.getString("bookindex");
		}
		mPlayView = (PlayView) findViewById(R.id.playView);
		mUp = (ImageView) findViewById(R.id.PlayBack);
		mUp.setOnClickListener(this);

		// Each handler needs the activity to start its game, the book to choose its content and
		// the view it is attached to.
		onMemoryTouch memoryTouch = new onMemoryTouch();
		memoryTouch.setmActivity(this);
		memoryTouch.setmBookName(mIndex);
		memoryTouch.setmPlayView(mPlayView);
		mPlayView.setmTouchMemory(memoryTouch);

		OnBingoTouch bingoTouch = new OnBingoTouch();
		bingoTouch.setmActivity(this);
		bingoTouch.setmBookName(mIndex);
		bingoTouch.setmPlayView(mPlayView);
		mPlayView.setmTouchBingo(bingoTouch);

		OnStickerTouch stickerTouch = new OnStickerTouch();
		stickerTouch.setmActivity(this);
		stickerTouch.setmBookName(mIndex);
		stickerTouch.setmPlayView(mPlayView);
		mPlayView.setmTouchSticker(stickerTouch);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("bookindex", mIndex);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		startMyBookScreen();
		super.onBackPressed();
	}

	/**
	 * Opens the book list and finishes this screen, so back does not return here.
	 */
	private void startMyBookScreen() {
		Intent bookIntent = new Intent(this, MyBookActivity.class);
		startActivity(bookIntent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is handled here; the game buttons are handled through the PlayView.
		if (v == mUp) {
			startMyBookScreen();
		}
	}
}
