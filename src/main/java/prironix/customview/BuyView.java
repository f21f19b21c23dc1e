package prironix.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import syrino.main.PrincessActivity;

import jalvilix.princesseslearn.english.french.R;

/**
 * Draws a price badge and a buy button over a plank strip and an optional image; a touch inside
 * the buy button calls the activity with "buy" and the book string.
 */
public class BuyView extends View{

	private Bitmap mBitmapBuy,mBitmapPly,mBitmapCost;
	private RectF mRectFBuy,mRectFPly,mRectFCost;
	private Paint mPaint;
	private int mDisplayHeight = 0;
	private PrincessActivity mPrincessActivity;
	private RectF mRectFImage;
	private Bitmap mBitmapImage;
	private Activity mActivity;
	private String mCost;
	private Paint mTextPaintCost;
	private Paint mTextPaintBuy;
	private String mListIndex = "snow_white";

	public BuyView(Context context) {
		super(context);
		initialize(context);
	}
	public BuyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}
	public BuyView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		initialize(context);
	}
	public Bitmap getmBitmapCost() {
		return mBitmapCost;
	}
	public void setmBitmapCost(Bitmap mBitmapCost) {
		this.mBitmapCost = mBitmapCost;
	}

	public Bitmap getmBitmapBuy() {
		return mBitmapBuy;
	}
	public void setmBitmapBuy(Bitmap mBitmapBuy) {
		this.mBitmapBuy = mBitmapBuy;
	}

	public Bitmap getmBitmapPly() {
		return mBitmapPly;
	}
	public void setmBitmapPly(Bitmap mBitmapPly) {
		this.mBitmapPly = mBitmapPly;
	}

	public Activity getmPrincessActivity() {
		return mPrincessActivity;
	}
	public void setmPrincessActivity(PrincessActivity mPrincessActivity) {
		this.mPrincessActivity = mPrincessActivity;
	}

	public Bitmap getmBitmapImage() {
		return mBitmapImage;
	}
	public void setmBitmapImage(Bitmap mBitmapImage) {
		this.mBitmapImage = mBitmapImage;
	}

	public BuyView(Context context,int height,Bitmap mBitmapBuy,Bitmap mBitmapCost,
			Bitmap mBitmapPly, String mCost,String s) {
		this(context);
		this.mBitmapBuy = mBitmapBuy;
		this.mBitmapPly = mBitmapPly;
		this.mBitmapCost = mBitmapCost;
		this.mCost = mCost;
		// onMeasure reports mDisplayHeight / 4 as the height, so storing height * 4 makes the
		// measured height equal the height passed in, e.g. 200 gives 800 and measures back to 200.
		mDisplayHeight = height * 4 ;
		this.setTag(s);
	}

	private void initialize(Context context){
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

		@SuppressWarnings("deprecation")
		Display display = wm.getDefaultDisplay();
		mDisplayHeight = display.getHeight();
		
		mTextPaintCost = new Paint(Paint.ANTI_ALIAS_FLAG);
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "comic.ttf");
		mTextPaintCost.setTypeface(tf);
		mTextPaintCost.setFakeBoldText(true);
		mTextPaintCost.setColor(Color.WHITE);
		
		mTextPaintBuy = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaintBuy.setTypeface(tf);
		mTextPaintBuy.setFakeBoldText(true);
		mTextPaintBuy.setColor(Color.WHITE);
		
		mRectFCost = new RectF();
		mRectFBuy = new RectF();
		mRectFImage = new RectF();
		mRectFPly = new RectF();
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),
            calcHeight());
    }

    private int calcHeight() {
    	// Integer division truncates, so a 1001 pixel display gives 250.
    	return mDisplayHeight / 4 ;
    }

    private int measureWidth(int measureSpec) {

        // The mode is ignored, so under UNSPECIFIED this can report 0 width.
        return MeasureSpec.getSize(measureSpec);
    }

      /**
	 * Decodes a resource image subsampled to fit in a certain size
	 * @param resId resource id of the image
	 * @param width required width
	 * @param height required height
	 * @return decoded Bitmap
	 */
    @SuppressLint("FloatMath")
    Bitmap shrinkBitmap(int resId, int width, int height){

    	BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
    	// First pass reads only outWidth and outHeight; the returned bitmap is not used.
    	bmpFactoryOptions.inJustDecodeBounds = true;


    	Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId,
    			bmpFactoryOptions);

    	// Ratios round up, so a 1000 pixel source into 300 gives 4, and the decoded size never
    	// exceeds the target unless the decoder lowers the sample size.
    	int heightRatio = (int)Math.ceil(bmpFactoryOptions.outHeight/(float)height);
    	int widthRatio = (int)Math.ceil(bmpFactoryOptions.outWidth/(float)width);

    	// A ratio of 1 or less keeps full resolution; the larger ratio is used so both sides fit.
    	if (heightRatio > 1 || widthRatio > 1)
    	{
    		if (heightRatio > widthRatio)
    		{
    			bmpFactoryOptions.inSampleSize = heightRatio;
    		} else {
    			bmpFactoryOptions.inSampleSize = widthRatio;
    		}
    	}

    	// Must be reset, or the second decode again returns no pixels.
    	bmpFactoryOptions.inJustDecodeBounds = false;
    	bitmap = BitmapFactory.decodeResource(
    			this.getResources(), resId, bmpFactoryOptions);
    	return bitmap;
    }

    /**
	 * Crops a bitmap to a certain size and recycles the source
	 * @param file source Bitmap
	 * @param width required width
	 * @param height required height
	 * @return cropped Bitmap
	 */
    Bitmap shrinkBitmap(Bitmap file, int width, int height) {

    	// Width and height must not exceed the source size, or createBitmap throws.
    	Bitmap bitmapRead = Bitmap.createBitmap(file, 0, 0, width, height);

    	// The source is unusable after this, so callers must not keep a reference to it.
    	file.recycle();

    	return bitmapRead;
    }
    /**
	 * 
	 * @param w int current width
	 * @param h int current height
	 * @param oldw int old width
	 * @param oldh int old hight
	 * @return void
	 */
    @Override
    protected void onSizeChanged(int w,
            int h, int oldw, int oldh) {
        Log.e("XX", "SIZE CHANGED");
        calcDimensions(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }
    /**
	 * calculate dimention for shrinking
	 * @param w int current width
	 * @param h int current height
	 * @return void
	 */
    private void calcDimensions(int w, int h) {
		
		Log.v("X","mBitmapImage"+mBitmapImage);
    	// Decodes a fresh plank bitmap on every size change; the previous one is not recycled
    	// here.
    	mBitmapPly = shrinkBitmap(R.drawable.ic_wood, w, h/3);
        	// Must run after the plank decode; it also requires mBitmapCost and mBitmapBuy to be
        	// non-null, since their aspect ratios are read.
        	calcRectDim(w, h);

    }

    /**
	 * 
	 * @param bitmapRead Bitmap
	 * @return rotated Bitmp
	 */
	private Bitmap rotateClock(Bitmap bitmapRead) {

		Matrix matrix = new Matrix();
		// Rotating with the filter on makes the result larger than the source to hold the turned
		// corners.
		matrix.postRotate(-5);

		Bitmap bitmapNew =  Bitmap.createBitmap(
				bitmapRead,
				0, 
				0,
				bitmapRead.getWidth(), 
				bitmapRead.getHeight(),
				matrix, 
				true); 

		// The input is recycled, so only the returned bitmap may be drawn.
		bitmapRead.recycle();
		return bitmapNew;
	}
	/**
	 * 
	 * @param bitmapRead Bitmap
	 * @return rotated Bitmp
	 */
	private Bitmap rotateAntiClock(Bitmap bitmapRead) {

		Matrix matrix = new Matrix();
		matrix.postRotate(5);

		Bitmap bitmapNew =  Bitmap.createBitmap(
				bitmapRead,
				0, 
				0,
				bitmapRead.getWidth(), 
				bitmapRead.getHeight(),
				matrix, 
				true); 

		bitmapRead.recycle();
		return bitmapNew;
	}

	
	/**
	 * Calculate rectangle dimentions
	 * @param w int current width
	 * @param h int current height
	 * @return void
	 */
	private void calcRectDim(int w, int h) {

		
		// Comes to h * 0.47, e.g. 100 pixels high gives a top of 47.
		mRectFCost.top = h * 0.07F + h / 2 - h * 0.1F;
		mRectFCost.left = (float)(w/2)-w/24;
		mRectFCost.right =  mRectFCost.left+w/5;
		// Height follows the bitmap's aspect ratio, so the badge is not stretched.
		mRectFCost.bottom  = mRectFCost.top +  mRectFCost.width()*((float)mBitmapCost.getHeight() / (float)mBitmapCost.getWidth());
		// The text is fitted to two thirds of the badge width.
		measureText(mRectFCost.width()-mRectFCost.width()/3,mTextPaintCost,getmCost());


		//buy rect
		mRectFBuy.top = h * 0.05F + h / 2 - h * 0.1F;
		mRectFBuy.left = mRectFCost.right+w/16;
		mRectFBuy.right =  mRectFBuy.left+w/5;
		mRectFBuy.bottom  = mRectFBuy.top +  mRectFBuy.width()*((float)mBitmapBuy.getHeight() / (float)mBitmapBuy.getWidth());

		mRectFImage.top= (float)(h*0.1);
		mRectFImage.left=w*5/100;
		mRectFImage.bottom=h*95/100;
		float imageRatio = 0;
		if(mBitmapImage!=null){
			// Width over height, so the image keeps its aspect ratio.
			imageRatio=(float)mBitmapImage.getWidth()/mBitmapImage.getHeight();
		}
		Log.v("x","imageRatio"+imageRatio);
		mRectFImage.right=mRectFImage.left+(mRectFImage.bottom-mRectFImage.top)*imageRatio;
		Log.v("X","mRectFImage"+mRectFImage);
		
		mRectFPly.left = 0;
		mRectFPly.right = w;
		mRectFPly.bottom = h;
		// The plank fills the bottom third, matching the h/3 decode height.
		mRectFPly.top=h*2/3;
		
		// The button label is fitted to 40% of the button width.
		measureText(mRectFBuy.width()/2-mRectFBuy.width()/10,mTextPaintBuy,getContext().getResources().getString(R.string.Buy));
	}

	/**
	 * change text size until the text just fits a certain width
	 * @param fSize width to fit in
	 * @param textPaint text paint to adjust
	 * @param inputText text to measure and fit
	 * @return void
	 */
	private void measureText(float fSize,Paint textPaint,String inputText){
		Log.e("XX", "paint"+textPaint+"inputText"+inputText);
		float length = textPaint.measureText(inputText);
		Log.e("xx", "text size"+length+"f"+fSize);
		// Shrinks until strictly narrower than fSize, otherwise grows until strictly wider, so the
		// grow branch ends slightly wider than the target. An empty text or a target at or below
		// zero leaves the paint unchanged, since the loops could never end.
		if(inputText.length() == 0 || fSize <= 0){
			return;
		}
		if(length>fSize){
			while(length>=fSize){

				textPaint.setTextSize(textPaint.getTextSize()-1);
				length = textPaint.measureText(inputText);
				Log.e("xx", "text size"+length);
			}
		}
		else{
			while(length<=fSize){

				textPaint.setTextSize(textPaint.getTextSize()+1);
				length = textPaint.measureText(inputText);
				Log.e("xx", "text size"+length);
			}
		}
	}

	/**
	 * sets canvas params for drawing bitmaps
	 * @return void
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		if(mBitmapPly !=null && !mBitmapPly .isRecycled())
			canvas.drawBitmap(mBitmapPly , null, mRectFPly, mPaint);
		
		if(mBitmapImage !=null && !mBitmapImage.isRecycled())
			canvas.drawBitmap(mBitmapImage , null, mRectFImage, mPaint);
		
		if(mBitmapCost !=null && !mBitmapCost .isRecycled())
			canvas.drawBitmap(mBitmapCost , null, mRectFCost, mPaint);

		//	buy bitmap
		if(mBitmapBuy!=null&&!mBitmapBuy.isRecycled())
			canvas.drawBitmap(mBitmapBuy, null, mRectFBuy, mPaint);

		float xCord;
		float yCord;
		// ascent is negative, so subtracting half this sum moves the baseline down and centres the
		// glyphs vertically.
		float textHeight = mTextPaintCost.descent()+mTextPaintCost.ascent();
		// mCost must be set before the first draw, or measureText throws.
		float textWidth  = mTextPaintCost.measureText(mCost);
		yCord = mRectFCost.top + mRectFCost.height()/2 - textHeight/2;
		xCord = mRectFCost.left + mRectFCost.width()/2 - textWidth/2;
		
		canvas.drawText(mCost,
				xCord, 
				yCord,
				mTextPaintCost);

		
		float xCord1;
		float yCord1;
		 textHeight = mTextPaintBuy.descent()+mTextPaintBuy.ascent();
		 String textBuy = getResources().getString(R.string.Buy);
		 textWidth  = mTextPaintBuy.measureText(textBuy);
		yCord1 = mRectFBuy.top + mRectFBuy.height()/2 - textHeight/2;
		xCord1 = mRectFBuy.left + mRectFBuy.width()/2 - textWidth/2;
		
		canvas.drawText(textBuy,
				xCord1, 
				yCord1,
				mTextPaintBuy);
		
		super.onDraw(canvas); 
	}

	/**
	 * touch listener
	 * @param MotionEvent event to detect
	 * @return boolean has touched successfully 
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean returnValue;
        // Only ACTION_DOWN is used; returning true there keeps the rest of the gesture coming to
        // this view.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	detectTouch(event);
            returnValue = true;

            break;
        default : 
            returnValue = super.onTouchEvent(event);
        }
       return returnValue;
	}
	
	/**
	 * starts the purchase when the buy button is touched
	 * @param MotionEvent event to detect
	 * @return void
	 */
	private void detectTouch(MotionEvent event) {
		float x= event.getX();
		float y = event.getY();
		
			// Only the buy rectangle is checked; touches on the price badge or image do nothing.
			if(mRectFBuy.contains(x, y))
			{
				callBuy();
			}
		
	}
	
	private void callBuy() {
		// Nothing happens until setmPrincessActivity has been called.
		if(mPrincessActivity!=null)
			mPrincessActivity.call("buy",mListIndex);
	}
	
	/**
	 * setter for the book passed along with a purchase
	 * @param bookString name of the book
	 * @return void
	 */
	public void setBookString(String bookString){
		mListIndex = bookString;
	}

	public Activity getmActivity() {
		return mActivity;
	}
	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}
	public String getmCost() {
		return mCost;
	}
	public void setmCost(String mCost) {
		this.mCost = mCost;
	}


}
