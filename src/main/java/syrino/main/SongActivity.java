/*
 * Plays the song for one book. The book index comes from saved state or from the launching intent,
 * and the Song built from it feeds the PlaySong view and chooses the background. The player is
 * paused and stopped along with the activity. Both the back key and the SoundBack image open
 * MyBookActivity and finish this screen.
 */
package syrino.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import prironix.customview.PlaySong;

import syrino.bean.Song;

import jalvilix.princesseslearn.english.french.R;

public class SongActivity extends Activity implements View.OnClickListener{

	/**
	 * Book index passed to Song; onSaveInstanceState keeps it under "bookindex" when the activity
	 * is recreated.
	 */
	private String mIndex;
	private PlaySong mPlaySong;
	private ImageView mUp;
	private RelativeLayout mBackground;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sound);
		mBackground = (RelativeLayout)findViewById(R.id.SongBackground);
		mPlaySong = (PlaySong) findViewById(R.id.playSong1);
		mUp = (ImageView) findViewById(R.id.SoundBack);
		mUp.setOnClickListener(this);
		// Saved state takes priority over the intent, so a recreated screen keeps its book; on a
		// first launch, a missing intent or a missing extra falls back to "snow_white".
		if(savedInstanceState == null) {
			Intent intent = getIntent();
			if(intent != null) {
				mIndex = intent.getStringExtra("bookindex");
				if(mIndex == null) {
					mIndex = "snow_white";
				}
			} else {
				mIndex = "snow_white";
			}
		} else {
			mIndex = savedInstanceState.getString("bookindex");
		}
		Song songData = new Song(mIndex,this);
		mPlaySong.setSingData(songData);
		setbackground(songData);
	}
	
	/**
	 * The "snow_white" book supplies a drawable resource id, while every other book's background
	 * is decoded from the path string that Song returns.
	 */
	private void setbackground(Song songData){
		if(songData.getmBookIndex().equals("snow_white")) {
			mBackground.setBackgroundResource(songData.getmBackground());
		} else {
			Drawable image = new BitmapDrawable(songData.getmBackgroundString());
			Log.e("XXXX","drawable"+image+mBackground);
			mBackground.setBackgroundDrawable(image);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("bookindex", mIndex);
		super.onSaveInstanceState(outState);
	}

	
	/**
	 * Passes the stop and pause events on to the player so playback halts when the screen is
	 * hidden.
	 */
	protected void onStop() {
		mPlaySong.onStop();
		super.onStop();
	}

	
	protected void onPause() {
		mPlaySong.onPause();
		super.onPause();
	}
	
	
	public void onBackPressed() {
		startMyBookScreen();
		super.onBackPressed();
	}

	private void startMyBookScreen(){
		Intent bookIntent = new Intent(this,MyBookActivity.class);
		startActivity(bookIntent);
		finish();
	}

	@Override
	public void onClick(View v) {
		if(v == mUp){
			startMyBookScreen();
		}
	}
}
