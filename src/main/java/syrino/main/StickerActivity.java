/*
 * Shows the sticker screen for one book index, which comes from saved state, else from the
 * launching intent's "bookindex" extra, else defaults to "snow_white". A single StickerSection
 * built from that index is shared by the background view, the sticker view (its four sticker
 * bitmaps and background bottom), the four display observers and a StickerSoundsComplete listener.
 * The touch listeners get the background view, while the display observers get the completion
 * listener, background view, context and section. Every listener is then registered on the sticker
 * view, which drives them. Leaving through the back image or close() reopens PlayActivity with the
 * same index, and finish releases both custom views.
 */
package syrino.main;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;

import prironix.customview.StickerBackgroundView;
import prironix.customview.StickerView;
import prironix.soundmanager.PlaySound;

import syrino.bean.StickerSection;
import syrino.listener.ImageFourDisplay;
import syrino.listener.ImageFourTouchListener;
import syrino.listener.ImageNoTouchListener;
import syrino.listener.ImageOneDisplay;
import syrino.listener.ImageOneTouchListener;
import syrino.listener.ImageThreeDisplay;
import syrino.listener.ImageThreeTouchListener;
import syrino.listener.ImageTwoDisplay;
import syrino.listener.ImageTwoTouchListener;
import syrino.listener.StickerSoundsComplete;

import jalvilix.princesseslearn.english.french.R;

public class StickerActivity extends Activity implements View.OnClickListener{
	private StickerBackgroundView mBackgroundView;
	private StickerView mStickerView;
	
	private ImageTwoTouchListener mImageTwoTouchListener;
	private ImageOneTouchListener mImageOneTouchListener;
	private ImageThreeTouchListener mImageThreeTouchListener;
	private ImageFourTouchListener mImageFourTouchListener;
	private ImageNoTouchListener mImageNoTouchListener;
	
	private ImageOneDisplay mImageOneDisplay;
	private ImageTwoDisplay mImageTwoDisplay;
	private ImageThreeDisplay mImageThreeDisplay;
	private ImageFourDisplay mImageFourDisplay;
	
	private ImageView mUp;
	
	/**
	 * Stays null unless the section reports its sound comes from a resource, so each lifecycle
	 * method checks it before use.
	 */
	private PlaySound mPlaySound;
	/**
	 * Saved under "bookindex" so a recreated activity rebuilds the same section, and passed on
	 * under the same key to PlayActivity.
	 */
	private String mIndex;
	
	/**
	 * Set to this in onCreate and cleared before each navigating finish, so close() starts
	 * PlayActivity at most once.
	 */
	private Activity mActivity;
	private StickerSection mStickerSection;
	private StickerSoundsComplete mSoundsComplete;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sticker);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		mActivity=this;
		mUp=(ImageView)findViewById(R.id.Card_Back);
		mUp.setOnClickListener(this);
		mBackgroundView=(StickerBackgroundView)findViewById(R.id.StickerBackground);
		
		// Saved state takes priority over the intent, because a recreated activity may still hold
		// its original intent.
		if(savedInstanceState==null)
		{
			Intent i=getIntent();
			if(i!=null)
			{
				mIndex=i.getStringExtra("bookindex");
				if(mIndex==null)
					mIndex="snow_white";
			}
			else
			{
			mIndex="snow_white";
			}
		}
		else
			mIndex=savedInstanceState.getString("bookindex");
		// Built only after mIndex is settled on every branch, since the section and every view
		// below depend on it.
		mStickerSection=new StickerSection(this,mIndex);
		mStickerView=(StickerView)findViewById(R.id.stickerStickerView);
		
		// Both custom views read their content from this one section instance rather than from
		// separate copies.
		mBackgroundView.setmStickerSection(mStickerSection);
		mBackgroundView.setmBookName(mIndex);
		mStickerView.setmBitmapOne(mStickerSection.getmSticker1());
		mStickerView.setmBitmapTwo(mStickerSection.getmSticker2());
		mStickerView.setmBitmapThree(mStickerSection.getmSticker3());
		mStickerView.setmBitmapFour(mStickerSection.getmSticker4());
		mStickerView.setBackgroundDimension(mStickerSection.getBackgroundBottom());
		
		mSoundsComplete=new StickerSoundsComplete();
		mSoundsComplete.setmContext(this);
		mSoundsComplete.setmStickerSection(mStickerSection);
		mSoundsComplete.setmActivity(this);
		
		mImageOneTouchListener=new ImageOneTouchListener();
		mImageTwoTouchListener=new ImageTwoTouchListener();
		mImageThreeTouchListener=new ImageThreeTouchListener();
		mImageFourTouchListener=new ImageFourTouchListener();
		mImageNoTouchListener=new ImageNoTouchListener();
		
		mImageOneDisplay=new ImageOneDisplay();
		mImageTwoDisplay=new ImageTwoDisplay();
		mImageThreeDisplay=new ImageThreeDisplay();
		mImageFourDisplay=new ImageFourDisplay();
		
		mImageOneTouchListener.setmStickerBackgroundView(mBackgroundView);
		mImageTwoTouchListener.setmStickerBackgroundView(mBackgroundView);
		mImageThreeTouchListener.setmStickerBackgroundView(mBackgroundView);
		mImageFourTouchListener.setmStickerBackgroundView(mBackgroundView);
		mImageNoTouchListener.setmStickerBackgroundView(mBackgroundView);
		
		// The four display observers share one completion listener, so sound completion is handled
		// in a single place whichever sticker triggers it.
		mImageOneDisplay.setmCompleteListener(mSoundsComplete);
		mImageTwoDisplay.setmCompleteListener(mSoundsComplete);
		mImageThreeDisplay.setmCompleteListener(mSoundsComplete);
		mImageFourDisplay.setmCompleteListener(mSoundsComplete);
		
		mImageOneDisplay.setmBackgroundView(mBackgroundView);
		mImageTwoDisplay.setmBackgroundView(mBackgroundView);
		mImageThreeDisplay.setmBackgroundView(mBackgroundView);
		mImageFourDisplay.setmBackgroundView(mBackgroundView);
		
		mImageOneDisplay.setmContext(this);
		mImageTwoDisplay.setmContext(this);
		mImageThreeDisplay.setmContext(this);
		mImageFourDisplay.setmContext(this);
		
		mImageOneDisplay.setmStickerSection(mStickerSection);
		mImageTwoDisplay.setmStickerSection(mStickerSection);
		mImageThreeDisplay.setmStickerSection(mStickerSection);
		mImageFourDisplay.setmStickerSection(mStickerSection);
		
		
		mStickerView.setmImageNoObserver(mImageNoTouchListener);
		mStickerView.setmImageOneObserver(mImageOneTouchListener);
		mStickerView.setmImageTwoObserver(mImageTwoTouchListener);
		mStickerView.setmImageThreeObserver(mImageThreeTouchListener);
		mStickerView.setmImageFourObserver(mImageFourTouchListener);
		
		mStickerView.setmImageOneDisplayObserver(mImageOneDisplay);
		mStickerView.setmImageTwoDisplayObserver(mImageTwoDisplay);
		mStickerView.setmImageThreeDisplayObserver(mImageThreeDisplay);
		mStickerView.setmImageFourDisplayObserver(mImageFourDisplay);
		
		// Runs last, after the section is fully set up, because it reads the section's sound
		// source and resource id.
		playSong();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		// Same key that onCreate reads back, so a missing entry cannot occur after a normal save.
		outState.putString("bookindex", mIndex);
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onPause() {
		if(mPlaySound!=null)
			mPlaySound.start();
		super.onPause();
	}
	@Override
	protected void onResume() {
		if(mPlaySound!=null)
			mPlaySound.start();
		super.onResume();
		
	}

	private void playSong()
	
	{
		if(mStickerSection.isSoundFromRes())	
		{
			mPlaySound=new PlaySound(this,mStickerSection.getmSoundResId());
			
		}
	}
	
	@Override
	protected void onStop() {
		if(mPlaySound!=null)
			mPlaySound.onStop();
	
		
		super.onStop();
	}
	@Override
	public void finish() {
		
		// The views are released before super.finish on every path that ends the activity through
		// finish.
		if(mStickerView!=null)
		{
			mStickerView.release();
		}
		if(mBackgroundView!=null)
		{
			mBackgroundView.release();
		}
		super.finish();
	}
	@Override
	public void onBackPressed() {
		// Starts MyBookActivity and then kills this app's own process.
		Intent i = new Intent(this,MyBookActivity.class);
		startActivity(i);
		Process.killProcess(Process.myPid());
		mActivity=null;
		finish();
		super.onBackPressed();
	}
	@Override
	public void onClick(View v) {

		// Only the back image is registered with this listener in the shown code.
		if(v==mUp)
		{
			Intent in=new Intent(this,PlayActivity.class);
			in.putExtra("bookindex",mIndex);
			startActivity(in);
			mActivity=null;
			finish();
			
		}
		
	}
	public void close()
	{
		// After onClick or an earlier close() has cleared mActivity, this call does nothing.
		if(mActivity!=null)
		{
			Intent in=new Intent(this,PlayActivity.class);
			in.putExtra("bookindex",mIndex);
			startActivity(in);
			mActivity=null;
			finish();
		}
	}
}
