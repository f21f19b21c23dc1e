/*
 * Shows two images in a translucent full-screen dialog and flips between them with a two-stage 3D
 * turn when the first image is tapped. Each constructor inflates the layout first, then decodes or
 * takes the two bitmaps, uses the first bitmap's centre as the pivot, and puts both bitmaps in the
 * image views, with the second view hidden. A tag on the first view blocks taps while a flip runs,
 * and isFirstImage records which face is up. Cancelling recycles both bitmaps and then calls the
 * optional close listener.
 */
package syrino.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import prironix.customview.PosView;

import syrino.flipamimation.DisplayNextView;
import syrino.flipamimation.Flip3dAnimation;
import syrino.listener.FlipDialogCloseListener;

import jalvilix.princesseslearn.english.french.R;


public class FlipDialog extends Dialog implements View.OnClickListener,ViewTreeObserver.OnGlobalLayoutListener,DialogInterface.OnCancelListener{

	private ImageView mImageViewFirst;
	private ImageView mImageViewSecond;
	private RelativeLayout mLayout;
	/**
	 * Optional; onCancel checks it for null before calling it.
	 */
	private FlipDialogCloseListener mCloseListener;
	
	/**
	 * Created on the first onGlobalLayout and null until then; onClick's identity test still works
	 * while it is null.
	 */
	private ImageView mClose;
	private Context mContext;
	
	/**
	 * onGlobalLayout runs on every layout pass, so this flag makes sure the close button is added
	 * only once.
	 */
	private boolean isCloseLaid;
	
	private Bitmap mImageFirst;
	private Bitmap mImageSecond;
	
	/**
	 * True while the first image is the face showing. applyRotation reads it before onClick
	 * toggles it.
	 */
	private boolean isFirstImage=true;
	
	/**
	 * Pivot for the first half of a flip: half the first bitmap's pixel size.
	 */
	private float mBitmapCentreX;
	private float mBitmapCentreY;
	
	private int mDensity;

	public FlipDialog(Context context,int imgresFirst, int imgresSecond,int density) {
		super(context,android.R.style.Theme_Translucent_NoTitleBar);
		mContext=context;
		initializeWidgets();
		setImageInBitmap(context, imgresFirst, imgresSecond);
		mDensity=density;
	}	

	/**
	 * These bitmaps are recycled when the dialog is cancelled, so the caller must not use them
	 * afterwards.
	 */
	public FlipDialog(Context context,Bitmap one,Bitmap two,int density) {
		super(context,android.R.style.Theme_Translucent_NoTitleBar);
		initializeWidgets();
		setImageInBitmap(one,two);
		mDensity=density;
	}
	
	public FlipDialog(Context context,String one,String two, int density) {
		super(context,android.R.style.Theme_Translucent_NoTitleBar);
		initializeWidgets();
		// the density is needed while decoding the files
		mDensity=density;
		setImageInBitmap(one,two);
	}
	
	private void calculateImageCentre(Bitmap image){
		
		// An image that could not be decoded leaves the centre unset.
		if (image == null) {
			return;
		}
		// For example, a 200x150 bitmap gives a centre of (100, 75).
		mBitmapCentreX = image.getWidth() / 2.0f;
		mBitmapCentreY = image.getHeight() / 2.0f;
		
	}

	
	/*
	 * Get the image in Bitmap 
	 * set the image in bitmap to the ImageView
	 */
	
	private void setImageInBitmap(Context cont,int one, int two){
		
		mImageFirst= BitmapFactory.decodeResource(cont.getResources(),one);
		mImageSecond=BitmapFactory.decodeResource(cont.getResources(),two);
		
		calculateImageCentre(mImageFirst);
		
		setImageInImageView(mImageFirst,mImageSecond);
	}
	
	private void setImageInImageView(Bitmap one,Bitmap two){
		
		if(mImageViewFirst!=null&&mImageViewSecond!=null){
			mImageViewFirst.setImageBitmap(one);
			mImageViewSecond.setImageBitmap(two);
			
		}
	}

	private void setImageInBitmap(Bitmap one,Bitmap two){
		
		mImageFirst=one;
		mImageSecond=two;
		
		calculateImageCentre(mImageFirst);
		
		setImageInImageView(mImageFirst,mImageSecond);
	}
	
	/**
	 * Decodes only when external storage is mounted; otherwise both bitmaps stay null, and
	 * cancelling recycles neither.
	 */
	private void setImageInBitmap(String one,String two){
		
		
		try{
		
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				BitmapFactory.Options opts=new BitmapFactory.Options();
				opts.inScaled=true;
				// For example, 320 is passed on as inDensity, while 0 and 480 both give inDensity
				// 0.
				if(mDensity!=0&&mDensity!=480)
					opts.inDensity=mDensity;
				else
					opts.inDensity=0;
				mImageFirst=BitmapFactory.decodeFile(one,opts);
				mImageSecond=BitmapFactory.decodeFile(two,opts);
				
				Log.v("XX", "mImageFirst"+mImageFirst );
				Log.v("XX", "mImageSec"+mImageSecond );
				
				
				// The pivot comes only from the first bitmap, so a second bitmap of another size
				// still turns about this point in the first half.
				calculateImageCentre(mImageFirst);
				
				setImageInImageView(mImageFirst,mImageSecond);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	
		
	}

	
	
	/*
	 * Initialize widgets
	 * get the widget and set listener
	 */
	
	private void initializeWidgets(){
		
		
		setContentView(R.layout.flip_layout);
		mImageViewFirst=(ImageView)findViewById(R.id.FlipImageView01);
		// This tag string is the lock that onClick tests, and SwapViews.onAnimationEnd puts the
		// same value back.
		mImageViewFirst.setTag("animationNotGoing");
		mImageViewSecond=(ImageView)findViewById(R.id.FlipImageView02);
		mImageViewSecond.setVisibility(View.GONE);
		
		mImageViewFirst.setOnClickListener(this);
		
		ViewTreeObserver observer=mImageViewFirst.getViewTreeObserver();
		// The listener is never removed, which is why onGlobalLayout needs the isCloseLaid flag.
		observer.addOnGlobalLayoutListener(this);
		
		mLayout=(RelativeLayout)findViewById(R.id.FlipLayoutLayout);
	
		// Every cancel, whether from the close button or the back key, is routed to onCancel
		// below.
		setOnCancelListener(this);
		
		
	}
	
	@Override
	public void onClick(View view) { 
		
		if(view==mClose){
			cancel();
		}else if(view==mImageViewFirst&&mImageViewFirst.getTag()!=null&&((String)mImageViewFirst.getTag()).equals("animationNotGoing")){
			
			Log.v("X", "view not"+view );
			

			// The tag is set before the turn starts, so any tap during the 500 ms turn is ignored.
			// The first face turns to 90 degrees and the second to -90.
			if( isFirstImage){
				 
				mImageViewFirst.setTag("animationGoing");
				applyRotation(0,90);
				// The toggle comes after applyRotation, which must see the face that is leaving.
				isFirstImage = !isFirstImage;
			} else {
				mImageViewFirst.setTag("animationGoing");
				applyRotation(0,-90);
				isFirstImage = !isFirstImage;
			
			}
			
		}
		
		
	}
	
	
	private void clearMemory(){
		
		// Animations are cleared and the views hidden before recycling, so neither view draws a
		// recycled bitmap.
		mImageViewFirst.clearAnimation();
		mImageViewSecond.clearAnimation();
		mImageViewFirst.setVisibility(View.GONE);
		mImageViewSecond.setVisibility(View.GONE);
		if (mImageFirst != null) {
			mImageFirst.recycle();
		}
		if (mImageSecond != null) {
			mImageSecond.recycle();
		}
		
		// With the fields nulled, a second cancel skips recycling.
		mImageFirst=null;
		mImageSecond=null;
		
		
	}
	
	/**
	 * apply the flip animation 
	 * @param start starting angle 
	 * @param end ending angle
	 */
	private void applyRotation( float start, float end) {
		
		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		
		final Flip3dAnimation rotation=new Flip3dAnimation(start, end, mBitmapCentreX, mBitmapCentreY);
		rotation.setDuration(500);
		// Fill-after holds the view edge-on at the end angle until the swap hides it.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		// The listener gets the face flag from before the toggle, the two views, and no Anim
		// callback.
		rotation.setAnimationListener(new DisplayNextView(isFirstImage,mImageViewFirst,mImageViewSecond, null));
		
		if (isFirstImage)
			mImageViewFirst.startAnimation(rotation);
		else
			mImageViewSecond.startAnimation(rotation);
	}
	
	@Override
	public void onGlobalLayout() {
		
		if(!isCloseLaid){
			
			mClose=new ImageView(getContext());
			mClose.setImageResource(R.drawable.ic_btn_cross);
			
			// The 20x20 size from the constructor is overwritten, giving a 10x10 pixel button.
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(20, 20);
			params.height=10;
			params.width=10;
			
			mClose.setLayoutParams(params);
			
			mClose.setOnClickListener(this);
			
			// The button is placed at the first image's right and top edges as laid out on this
			// pass.
			PosView posView=new PosView(getContext(), mImageViewFirst.getRight(), mImageViewFirst.getTop());
			posView.addView(mClose);
			
			mLayout.addView(posView);
			mClose.bringToFront();
			isCloseLaid=true;
			
		}
		
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// The bitmaps are freed before the listener runs, so the listener must not use them.
		clearMemory();
		if(getmCloseListener()!=null)
			getmCloseListener().onCancel();
	}

	public FlipDialogCloseListener getmCloseListener() {
		return mCloseListener;
	}

	public void setmCloseListener(FlipDialogCloseListener mCloseListener) {
		this.mCloseListener = mCloseListener;
	}

}
