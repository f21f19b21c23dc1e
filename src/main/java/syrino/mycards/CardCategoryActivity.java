/*
 * Lists the flash cards of the category named by the intent's "category" extra, loaded from
 * DatabaseHandler, and opens a tapped card in a holder holding two overlaid image views.
 * onItemClick decodes the card's two bitmaps and preloads its sound into SpoolSound. For the
 * "snow_white" book these come from app resources, and for other books from files under external
 * storage. Tapping the top image plays the sound and starts a 3D flip. DisplayNextView reports the
 * end of the flip through onAnimComp, which clears isAnimate and toggles which side is shown. A
 * close button is added once, after the first layout, placed from the top image's right edge; it
 * hides the holder and recycles both bitmaps.
 */
package syrino.mycards;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import prironix.soundmanager.SpoolSound;
import prironix.util.FlashManager;

import syrino.adapter.MyCardAdapter;
import syrino.bean.Flash;
import syrino.database.DatabaseHandler;
import syrino.flipamimation.DisplayNextView;
import syrino.flipamimation.Flip3dAnimation;
import syrino.listener.Anim;

import jalvilix.princesseslearn.english.french.R;

import java.util.ArrayList;

public class CardCategoryActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,Anim,ViewTreeObserver.OnGlobalLayoutListener
{

	private RelativeLayout mCardholder;
	private GridView mGridView;
	private MyCardAdapter mMyCardAdapter;
	/**
	 * A quarter of the screen width in pixels; it serves as grid column width, adapter cell size
	 * and the base for the card image size.
	 */
	private int mWidth;
	private int mHeight;
	private ImageView mBack;
	private ArrayList<Flash>mFlashs;
	private ImageView mTop;
	private ImageView mBottom;
	private ImageView mClose;
	/**
	 * Grid position of the open card, used by playSound when the top image is tapped.
	 */
	private int mFlashIndex;
	
	private Bitmap mFrontBitmap;
	private Bitmap mBackBitmap;
	/**
	 * True while a flip runs, so taps on the top image are ignored until onAnimComp clears it.
	 */
	private boolean isAnimate;
	private int mDensity;
	/**
	 * Measured once from mTop on the first flip tap; half of each dimension becomes the rotation
	 * pivot.
	 */
	private int mBitmapHeight;
	private int mBitmapWidth;
	/**
	 * True while the top image is the shown side; it picks the rotation direction and which view
	 * animates.
	 */
	private boolean imageviewVisible;
	/**
	 * Ensures the close button is created and added to the holder only once.
	 */
	private boolean mIsCloseAligned;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		setContentView(R.layout.categorycard);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		mCardholder = (RelativeLayout)findViewById(R.id.CardLayout);
		mTop = (ImageView)findViewById(R.id.flipfalse);
		mTop.setOnClickListener(this);
		
		mBottom = (ImageView)findViewById(R.id.fliptrue);
		mBack = (ImageView)findViewById(R.id.CardBack);
		mBack.setOnClickListener(this);
		getScreenDimension();
		resizeImageViewForNexus10(mTop,mBottom);
		mGridView = (GridView)findViewById(R.id.category_grid_view);
		mGridView.setOnItemClickListener(this);
		// mWidth is a quarter of the screen width, set by getScreenDimension, so it must be called
		// before this line and before the resize.
		mGridView.setColumnWidth(mWidth);
		mMyCardAdapter = new MyCardAdapter(this,getDensity(),mWidth);

		// The sound pool is set up here, before onItemClick calls loadSounds.
		SpoolSound.getInstance();
		SpoolSound.initSounds(this);
		
		Intent i = getIntent();
		if(i!=null)
		{
			String category = i.getStringExtra("category");
		
			// A missing category finishes the activity through returnToCards.
			if(category == null)
			{
				returnToCards();
			}
			DatabaseHandler db = new DatabaseHandler(this);
			mFlashs = db.getFlashCards(category);
			for(Flash flash:mFlashs)
			{
				Log.e("XXFLOAS","flash.getcard id"+flash.getCardId());
				Log.e("XXFLOAS","flash.getcategorye"+flash.getCategoryName());
				
			}
			Log.e("XXXXXX","flash card size"+mFlashs.size());
			mMyCardAdapter.setmFlashs(mFlashs);
			mGridView.setAdapter(mMyCardAdapter);
			
		}
		else
		{
			returnToCards();
		}
		
		
		
		mDensity = getDensity();
		
		super.onCreate(savedInstanceState);
	}
	
	

	private void resizeImageViewForNexus10(ImageView top, ImageView bottom) {
		// Integer math gives 4/3 of mWidth plus 4/10 of it. For example, a 1200 px screen gives
		// mWidth 300, so 400 + 120 = 520 px square for both images.
		int width = (mWidth*4)/3 + (mWidth*4)/10;
		top.getLayoutParams().width=width;
		top.getLayoutParams().height=width;
		bottom.getLayoutParams().width=width;
		bottom.getLayoutParams().height=width;
		top.setScaleType(ImageView.ScaleType.FIT_XY);
		bottom.setScaleType(ImageView.ScaleType.FIT_XY);
		
	}

	private void getScreenDimension() {
		
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		// Integer division, so a 1080 px wide screen gives 270.
		mWidth =d.getWidth()/4;
		mHeight = d.getHeight();
	}

	private void returnToCards()
	{
		finish();
	}
	@Override
	public void onBackPressed() {
	
		finish();
	}

	@Override
	protected void onDestroy() {
		// Null check covers an activity destroyed before the adapter was created.
		if(mMyCardAdapter!=null)
			mMyCardAdapter.clear();
		super.onDestroy();
	}
	
	private int getDensity() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Used as BitmapFactory inDensity, which marks decoded card bitmaps as already at screen
		// density so decodeResource does not rescale them by the drawable folder's density.
		return metrics.densityDpi;
	}

	@Override
	public void onClick(View v) {
		
		if(v==mBack)
		{
			finish();
		}
		else if(v==mTop)
		{
			if(!isAnimate)
			{
				// Measurement runs only while either stored dimension is still 0. By the first tap
				// the image has been laid out, so later taps reuse the values.
				if(mBitmapHeight==0|mBitmapWidth==0)
				{
				determineBitmapDimen(mTop);
				}
				playSound(mFlashs,mFlashIndex);
			mTop.setAnimation(null);
			mBottom.setAnimation(null);
			
			Log.e("XXTRUE", "imageviewVisible"+ imageviewVisible);
			isAnimate = true;
			// The top side rotates 0 to 90 degrees and the bottom side 0 to -90, so each flip
			// turns the opposite way from the last.
			if(imageviewVisible)
			{
				applyRotation(0, 90,imageviewVisible,mTop,mBottom);
			}
			else
			{
				applyRotation(0, -90,imageviewVisible,mTop,mBottom);
			}
			}	
		}
		else if(v==mClose)
		{
			mCardholder.setVisibility(View.INVISIBLE);
			recycle();
			
		}
	}
	private void recycle()
	{
		// The views drop their bitmaps first, so neither can draw a recycled bitmap.
		mTop.setImageBitmap(null);
		mBottom.setImageBitmap(null);
		if(mFrontBitmap!=null&&!mFrontBitmap.isRecycled())
		{
			mFrontBitmap.recycle();
		}
		if(mBackBitmap!=null&&!mBackBitmap.isRecycled())
		{
			mBackBitmap.recycle();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		
		// Each opening resets the flip state, so a card always starts showing the top image, which
		// holds the back bitmap.
		isAnimate = false;
		// Frees the previous card's bitmaps before new ones are decoded into the same fields.
		recycle();
		mCardholder.setVisibility(View.VISIBLE);
		imageviewVisible = true;
		mTop.setAnimation(null);
		mBottom.setAnimation(null);
		mTop.setVisibility(View.VISIBLE);
		mBottom.setVisibility(View.INVISIBLE);
		
		Flash flash = mFlashs.get(position);
		
		int frontimageId =-1;
		int backImageId =-1;
		String soundpath=null;
		String frontImagePath = null;
		String backImagePath =null;
		
		BitmapFactory.Options options= new BitmapFactory.Options();
		
		
		mFlashIndex = position;
		if(flash.getBook().equals("snow_white"))
		{
			
			// Resolves the raw resource "sound" plus the card id, for example card 7 gives
			// "sound7". A result of 0 means no such resource exists, and nothing is loaded.
			int soundId = getSoundRes(flash.getCardId());
			if(soundId!=0)
			{
			SpoolSound.loadSounds(soundId);
			}
			frontimageId=FlashManager.getFrontLargeImage(flash.getCardId(),this);
			backImageId=FlashManager.getBackLargeImage(flash.getCardId(),this);
			
			options.inDensity=mDensity;
			mFrontBitmap = BitmapFactory.decodeResource(getResources(), frontimageId,options);
			mBackBitmap = BitmapFactory.decodeResource(getResources(), backImageId,options);
			mTop.setImageBitmap(mBackBitmap);
			mBottom.setImageBitmap(mFrontBitmap);
			
		}
		else
		{
			// Path is external storage / storage_folder string / book / FlashCards / FlashCard
			// plus id / sound.mp3, so card 3 uses folder FlashCard3. The image paths below follow
			// the same layout.
			soundpath=Environment.getExternalStorageDirectory()+"/" +getResources().getString(R.string.storage_folder)+ "/"+ flash.getBook() +"/FlashCards/"+
					"FlashCard#".replace("#", String.valueOf(flash.getCardId()))+"/sound.mp3";

			
			SpoolSound.loadSounds(soundpath);
			
			frontImagePath = Environment.getExternalStorageDirectory()+"/" +getResources().getString(R.string.storage_folder)+ "/"+ flash.getBook() +"/FlashCards/"+
		"FlashCard#".replace("#",String.valueOf(flash.getCardId()))+"/ipad_front.png";
			
			backImagePath  =Environment.getExternalStorageDirectory()+"/" +getResources().getString(R.string.storage_folder)+ "/"+ flash.getBook() +"/FlashCards/"+
		"FlashCard#".replace("#", String.valueOf(flash.getCardId()))+"/ipad_back.png";
			
			
			options.inDensity=mDensity;
			
			mFrontBitmap = BitmapFactory.decodeFile(frontImagePath,options);
			mBackBitmap = BitmapFactory.decodeFile(backImagePath,options);
			mTop.setImageBitmap(mBackBitmap);
			mBottom.setImageBitmap(mFrontBitmap);
		}
		// The layout listener is added until the close button exists; after that the flag makes
		// later layout callbacks return without work.
		if(!mIsCloseAligned)
		{
			ViewTreeObserver vto  = mTop.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(this);
			
		}
		
	}


	private void applyRotation(int start, int end,boolean visibleImageView,ImageView imageViewTop,ImageView imageViewBottom) {
		// Find the center of image

		final float centerX = mBitmapWidth / 2;
		// Integer division happens before the float conversion, so a measured width of 521 gives a
		// pivot of 260.
		final float centerY = mBitmapHeight / 2;	
		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX, centerY);
		// Lasts 250 ms, and fillAfter keeps the final rotated frame until DisplayNextView takes
		// over.
		rotation.setDuration(250);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new LinearInterpolator());
		rotation.setAnimationListener(new DisplayNextView(visibleImageView,mTop,mBottom,this));

		
		if(visibleImageView)
		{
			 Log.e("XX","Top");
		// The side not being rotated is hidden first, so only the animating image is visible
		// during the flip.
		imageViewBottom.setVisibility(View.GONE);
		imageViewTop.startAnimation(rotation);

		}
		else
		{
		imageViewTop.setVisibility(View.GONE);
		imageViewBottom.startAnimation(rotation);
		}

		
	}
	private void playSound(ArrayList<Flash> flashes,int index) 
	{
		if(flashes!=null)
		{
			Flash flash = flashes.get(index);
			Log.e("XXSONG","Flashes"+flash);
			Log.e("XXSONG","FlashesBook"+flash.getBook());
			if(flash!=null&&flash.getBook()!=null)
			{
			// Both branches call playSound_Delayed with the same arguments. The resource branch
			// plays only when a raw sound exists for the card, matching the check done at load
			// time.
			if(flash.getBook().equals("snow_white"))
			{
				int soundId = getSoundRes(flash.getCardId());
				if(soundId!=0)
				{
				SpoolSound.playSound_Delayed(1,1);
				Log.e("XXSONG","sound played");
				}
			}
			else
			{
				String soundpath  =Environment.getExternalStorageDirectory()+"/" +getResources().getString(R.string.storage_folder)+ "/"+ flash.getBook() +"/FlashCards/"+
						"FlashCard#".replace("#", String.valueOf(flash.getCardId()))+"/sound.mp3";

				SpoolSound.playSound_Delayed(1,1);
				Log.e("XXSONG","sound played");
				
			}
			}
		}
	
	}

	private int getSoundRes(int index)
	{
		int resId;
		String fileName;
		switch (index) {

		default:
			fileName = "sound"+Integer.toString(index);
			// getIdentifier returns 0 when no raw resource has that name, which is the value
			// callers test.
			resId = getResources().getIdentifier(fileName, "raw", getPackageName());
			break;
		}
		return resId;
	}



	private void determineBitmapDimen(View view) 
	{
		mBitmapHeight = mTop.getMeasuredHeight();
		mBitmapWidth = mTop.getMeasuredWidth();
		Log.e("XX", "mBitmapHeight"+mBitmapHeight);
		Log.e("XX", "mBitmapWeight"+mBitmapWidth);
	}
	
	@Override
	public void onAnimComp() {
		isAnimate = false;
		// Toggling here, after the animation, is what makes the next tap rotate the other image
		// the other way.
		imageviewVisible =!imageviewVisible;
		
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {

		if(!mIsCloseAligned)
		{
			mIsCloseAligned=true;
			mClose = new ImageView(this);
			mClose.setImageResource(R.drawable.ic_btn_cross);
			int right = mTop.getRight();
			int measuredWidth = mClose.getMeasuredWidth();
			// The left margin is the top image's right edge minus the close image's measured
			// width, putting the button at that edge of the holder.
			int left = right-measuredWidth;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(left, 0, 0, 0);
			params.height=(int) getResources().getDimension(R.dimen.help_image_height_width);
			params.width=(int) getResources().getDimension(R.dimen.help_image_height_width);
			mClose.setLayoutParams(params);
			mClose.setOnClickListener(this);
			mCardholder.addView(mClose);
		}
		
	}
	
	
	
}
