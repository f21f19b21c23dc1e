/*
 * Draws a strip of four labelled bitmap buttons (read, colour, play, sing) beside a picture over a
 * bottom background band, and on touch opens the matching activity for the current book.
 * initialize fixes the display height and the label paints, onMeasure sizes the view to a quarter
 * of that height, and each size change runs calcRectDim, which lays out every rectangle from the
 * bitmaps' aspect ratios and fits each label's text size. onDraw paints the bitmaps and centred
 * labels into those rectangles, and onTouchEvent hit-tests them on ACTION_DOWN. The read, play,
 * colour and sing bitmaps must be set before the view is first sized, since the layout divides by
 * their dimensions.
 */
package prironix.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import syrino.main.Colour;
import syrino.main.PlayActivity;
import syrino.main.PrincessActivity;
import syrino.main.SongActivity;

import jalvilix.princesseslearn.CurlActivity;
import jalvilix.princesseslearn.english.french.R;

@SuppressLint("FloatMath")
public class BookList extends View {
	/**
	 * Holds the screen height, or four times the height given to the two-argument constructor; the
	 * view's measured height is always a quarter of this value.
	 */
	private int mDisplayHeight=0;
	private RectF mRectFView;
	/**
	 * Supplied through the setters; Image may be null (its rectangle then gets zero width), while
	 * Ply is drawn across the bottom third of the view.
	 */
	private Bitmap mBitmapRead,mBitmapColor,mBitmapPlay,mBitmapPly,mBitmapImage,mBitmapSing;
	private Bitmap mFinalBitmap;
	private Paint mPaint; 			//paint object
	private RectF mRectFColor;
	private RectF mRectFPlay;
	private RectF mRectFRead;
	private RectF mRectFSing;
	private RectF mRectFPly;
	private RectF mRectFImage;
	/**
	 * All four label paints share one typeface, fake bold and white colour, but each keeps its own
	 * size, fitted to its own button in calcRectDim.
	 */
	private Paint mTextPaintPlay,mTextPaintRead,mTextPaintSing,mTextPaintColor;
	/**
	 * Book key sent as the "bookindex" extra or passed to PrincessActivity.call; stays
	 * "snow_white" until setBookString is called.
	 */
	private String mListIndex="snow_white";
	
	/**
	 * Used to start the next activity and finish itself whenever no PrincessActivity is set, so it
	 * must be set in that case.
	 */
	private Activity mActivity;
	
	//PrincessActivity may be passed as parent Activity for Princess List
	private PrincessActivity mPrincessActivity;
	
	public Bitmap getmBitmapRead() {
		return mBitmapRead;
	}

	public void setmBitmapRead(Bitmap mBitmapRead) {
		this.mBitmapRead = mBitmapRead;
	}

	public Bitmap getmBitmapColor() {
		return mBitmapColor;
	}

	public void setmBitmapColor(Bitmap mBitmapColor) {
		this.mBitmapColor = mBitmapColor;
	}

	public Bitmap getmBitmapPlay() {
		return mBitmapPlay;
	}

	public void setmBitmapPlay(Bitmap mBitmapPlay) {
		this.mBitmapPlay = mBitmapPlay;
	}

	public Bitmap getmBitmapSing() {
		return mBitmapSing;
	}

	public void setmBitmapSing(Bitmap mBitmapSing) {
		this.mBitmapSing = mBitmapSing;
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

	public BookList(Context context) {
		super(context);
		initialize(context);
	}

	public BookList(Context context,AttributeSet attrs) {
		super(context,attrs);
		initialize(context);
	}

	public BookList(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * this(context) has already stored the screen height, so this overwrites it; multiplying by
	 * four cancels calcHeight's division, e.g. 200 becomes 800 and the view measures 200 pixels
	 * high.
	 */
	public BookList(Context context, int height) {
		this(context);
		mDisplayHeight =height*4;
	}

	/**
	 * Loads comic.ttf from assets once and shares the Typeface among all four label paints.
	 */
	private void initialize(Context context) {
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		mDisplayHeight = wm.getDefaultDisplay().getHeight();
		mRectFColor= new RectF();
		mRectFPlay=new RectF();		
		mRectFRead=new RectF();	
		mRectFSing=new RectF();
		mRectFImage=new RectF();
		mRectFPly=new RectF();
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG); 	
		mRectFView=new RectF();		
		mTextPaintPlay = new Paint( Paint.ANTI_ALIAS_FLAG );
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(),"comic.ttf");
		mTextPaintPlay.setTypeface(tf);
		mTextPaintPlay.setFakeBoldText(true);
		mTextPaintPlay.setColor( 0xFFFFFFFF );
	
		mTextPaintSing = new Paint( Paint.ANTI_ALIAS_FLAG );
		mTextPaintSing.setTypeface(tf);
		mTextPaintSing.setFakeBoldText(true);
		mTextPaintSing.setColor( 0xFFFFFFFF );
		
		mTextPaintRead = new Paint( Paint.ANTI_ALIAS_FLAG );
		mTextPaintRead.setTypeface(tf);
		mTextPaintRead.setFakeBoldText(true);
		mTextPaintRead.setColor( 0xFFFFFFFF );
		
		mTextPaintColor = new Paint( Paint.ANTI_ALIAS_FLAG );
		mTextPaintColor.setTypeface(tf);
		mTextPaintColor.setFakeBoldText(true);
		mTextPaintColor.setColor( 0xFFFFFFFF );
	}

	/**
	 * The height spec is ignored and the width is taken straight from the spec size, whatever its
	 * mode.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = measureWidth(widthMeasureSpec);
		int measuredHeight = calcHeight(); 
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	private int calcHeight() {
		return mDisplayHeight/4;
	}

	private int measureWidth(int widthMeasureSpec) {
		return MeasureSpec.getSize(widthMeasureSpec);
	}

	/**
	 * Two-pass decode: the first pass reads only the bounds, then inSampleSize is set to the
	 * larger ratio, rounded up. For a 1200x800 resource into 300x300, heightRatio is 3 and
	 * widthRatio is 4, so 4 is used; when neither ratio exceeds 1, the resource is decoded at full
	 * size.
	 */
	@SuppressLint("FloatMath")
	Bitmap shrinkBitmap(int resId, int width, int height){
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		bmpFactoryOptions.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				resId, bmpFactoryOptions);
		int heightRatio = (int)Math.ceil(bmpFactoryOptions.outHeight/(float)height);
		int widthRatio = (int)Math.ceil(bmpFactoryOptions.outWidth/(float)width);

		if (heightRatio > 1 || widthRatio > 1)
		{
			if (heightRatio > widthRatio)
			{
				bmpFactoryOptions.inSampleSize = heightRatio;
			} else {
				bmpFactoryOptions.inSampleSize = widthRatio;
			} 
		}

		bmpFactoryOptions.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeResource(getResources(),
				resId, bmpFactoryOptions);
		return bitmap;
	}

	/**
	 * Crops the top-left width by height region and recycles the source, so the caller must not
	 * touch file afterwards.
	 */
	Bitmap shrinkBitmap(Bitmap file, int width, int height){
		Bitmap bitmap = Bitmap.createBitmap(file,0,0,width, height);
		file.recycle();
		return bitmap;
	}


	/**
	 * The layout is recomputed on every size change, before the superclass is told.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		calcDimensions(w,h);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	private void calcDimensions(int w, int h) {
		Log.v("X","mBitmapImage"+mBitmapImage );
		calcRectDim(w,h);
	}


	/**
	 * Rotates by -5 degrees; with filtering on, the result's bounds grow to hold the tilted image,
	 * and the input is recycled.
	 */
	private Bitmap rotateClock(Bitmap b) {
		Matrix mtx = new Matrix();
		mtx.postRotate(-5);
        Bitmap rotated=Bitmap.createBitmap(b, 0, 0, b.getWidth(),
        		b.getHeight(), mtx, true);
        b.recycle();
  
        return rotated;
	}
	
	/**
	 * Same as rotateClock but by +5 degrees; the input is recycled.
	 */
	private Bitmap rotateAntiClock(Bitmap b) {
		Matrix mtx = new Matrix();
		mtx.postRotate(5);
        Bitmap rotated=Bitmap.createBitmap(b, 0, 0, b.getWidth(),
        		b.getHeight(), mtx, true);
        b.recycle();
  
        return rotated;
	}
	
	/**
	 * Resizes textPaint one pixel at a time until the text width crosses fitWidth. When shrinking,
	 * it stops at the first size narrower than fitWidth. When growing, it stops at the first size
	 * wider than fitWidth, so the result can be slightly over fitWidth.
	 */
	private void measureText(float fitWidth, Paint textPaint, String text){
		float width = textPaint.measureText(text);
		// Empty text or a non-positive target leaves the text size unchanged.
		if(text.length() > 0 && fitWidth > 0) {
			Log.e("xx", "text size"+width+"fitWidth:"+fitWidth);
			if(width > fitWidth) {
				while(width >= fitWidth) {
					textPaint.setTextSize(textPaint.getTextSize() - 1);
					width = textPaint.measureText(text);
					Log.e("xx", "text size"+width);
				}
			} else {
				while(width <= fitWidth) {
					textPaint.setTextSize(textPaint.getTextSize() + 1);
					width = textPaint.measureText(text);
					Log.e("xx", "text size"+width);
				}
			}
		}
	}
	
	/**
	 * Read sits left of centre with its bottom at 45% of the height and width w/4, and the others
	 * are placed around it. Example, w=960 and h=400: Read spans 440 to 680 with bottom 180; a
	 * square bitmap gives top -60, so difference is 80, left moves to 520 and the top becomes 20,
	 * exactly 5% of the height.
	 */
	private void calcRectDim(int w, int h) {
		mRectFRead.bottom= h*0.05f+(h/2)-(h*(0.1f));
		mRectFRead.left=w/2-(w/24);
		mRectFRead.right=mRectFRead.left+w/4;
		mRectFRead.top=mRectFRead.bottom-mRectFRead.width()*mBitmapRead.getHeight()/mBitmapRead.getWidth();
		// A positive difference means the top would rise above 5% of the height; the width is then
		// narrowed from the left by difference times the aspect ratio, keeping the bottom fixed.
		final float difference= h*0.05f-mRectFRead.top;
		Log.e("JJ","difference read"+ difference+"desired"+ h*0.05f+"height"+h+"top"+getTop());
		
		Log.e("XX","RectF READ width:"+mRectFRead.width()+"height"+mRectFRead.height()+"left"+mRectFRead.left+"top"+mRectFRead.top+"right"+mRectFRead.right+"bottom"+mRectFRead.bottom+"bitmap ratio"+(float)mBitmapRead.getHeight()/mBitmapRead.getWidth());
		Log.e("XX","sub"+mRectFRead.width()*mBitmapRead.getHeight()/mBitmapRead.getWidth() );
		float n=0;
		if(difference>0){
			n=difference*((float)mBitmapRead.getWidth()/mBitmapRead.getHeight());			
			Log.e("JJ","widthDifference"+n);
			mRectFRead.left= mRectFRead.left + n;
			mRectFRead.top=mRectFRead.bottom-mRectFRead.width()*mBitmapRead.getHeight()/mBitmapRead.getWidth();	
			Log.e("XX","RectF READ width:"+mRectFRead.width()+"height"+mRectFRead.height()+"left"+mRectFRead.left+"top"+mRectFRead.top);
		}

		// Play hangs below Read with the same edges; if its bottom passes h, the right edge is
		// pulled in until the aspect ratio keeps it within the view.
		mRectFPlay.top=mRectFRead.bottom;
		mRectFPlay.left=mRectFRead.left;
		mRectFPlay.right=mRectFRead.right;
		mRectFPlay.bottom=mRectFPlay.top+mRectFPlay.width()*((float)mBitmapPlay.getHeight()/mBitmapPlay.getWidth());
		final float differencePlay= mRectFPlay.bottom-(h-(h/2)*0);
		if(differencePlay>0){
			n=differencePlay*((float)mBitmapPlay.getWidth()/mBitmapPlay.getHeight());
			mRectFPlay.right= mRectFPlay.right - n;
			mRectFPlay.bottom=mRectFPlay.top+mRectFPlay.width()*((float)mBitmapPlay.getHeight()/mBitmapPlay.getWidth());
		}

		// Colour sits right of Read on the same baseline, w/4 wide, and narrows from the right
		// when its top would rise above 5% of the height.
		mRectFColor.bottom=mRectFRead.bottom;
		mRectFColor.left = mRectFRead.right;
		mRectFColor.right=mRectFColor.left+w/4;
		mRectFColor.top=mRectFColor.bottom - mRectFColor.width() * mBitmapColor.getHeight() / mBitmapColor.getWidth();
		
		
		final float differenceColor= h*0.05f - mRectFColor.top;
		if(differenceColor>0){
			n=differenceColor*((float)mBitmapColor.getWidth()/mBitmapColor.getHeight());
			mRectFColor.right= mRectFColor.right - n;
			mRectFColor.top=mRectFColor.bottom - mRectFColor.width() * mBitmapColor.getHeight() / mBitmapColor.getWidth();
		}
		
		// Sing spans from Play's right to Colour's right, so a Play trimmed above widens Sing
		// leftwards; it is trimmed to the view's bottom like Play.
		mRectFSing.top=mRectFRead.bottom;
		mRectFSing.left = mRectFPlay.right;
		mRectFSing.right=mRectFColor.right;
		mRectFSing.bottom=mRectFSing.top+mRectFSing.width()*((float)mBitmapSing.getHeight()/mBitmapSing.getWidth());
		final float differenceSing=mRectFSing.bottom-(h-(h/2)*0);
		if(differenceSing>0){
			n=differenceSing*((float)mBitmapSing.getWidth()/mBitmapSing.getHeight());
			mRectFSing.right= mRectFSing.right - n;
			mRectFSing.bottom=mRectFSing.top+mRectFSing.width()*((float)mBitmapSing.getHeight()/mBitmapSing.getWidth());
		}
		
		// The picture runs from 10% to 95% of the height at 5% of the width, and its width follows
		// its aspect ratio.
		mRectFImage.top=(float) (h*0.10);
		mRectFImage.left=w*5/100;
		mRectFImage.bottom=h*95/100;
		final float imageRatio = mBitmapImage!=null?((float)mBitmapImage.getWidth()/mBitmapImage.getHeight()):0;
		Log.v("x","imageRatio"+imageRatio);
		mRectFImage.right=mRectFImage.left+(mRectFImage.bottom - mRectFImage.top)*imageRatio;
		Log.v("X","mRectFImage"+mRectFImage );
		// The background band covers the full width and the bottom third.
		mRectFPly.left=0;
		mRectFPly.right=w;
		mRectFPly.bottom=h;
		mRectFPly.top=(2*h)/3;
		
		// Play's label is fitted to 40% of its button (half minus a tenth) and the rest to half;
		// each fit starts from the paint's current size, so sizes carry over between layouts.
		measureText((mRectFPlay.width()/2)- (mRectFPlay.width()/10), mTextPaintPlay, getContext().getResources().getString(R.string.play));
		measureText(mRectFRead.width()/2, mTextPaintRead, getContext().getResources().getString(R.string.Read));
		measureText(mRectFSing.width()/2, mTextPaintSing, getContext().getResources().getString(R.string.Sing));
		measureText(mRectFColor.width()/2, mTextPaintColor, getContext().getResources().getString(R.string.Color));
		
	}

	/**
	 * Drawing order sets overlap: the band first, then colour, picture, play, read and sing on
	 * top; null or recycled bitmaps are skipped.
	 */
	@Override
	protected void onDraw(Canvas c) {
		if(mBitmapPly!=null&&!mBitmapPly.isRecycled()){
			c.drawBitmap(mBitmapPly,null,mRectFPly,mPaint);
		}
		
		if(mBitmapColor!=null&&!mBitmapColor.isRecycled()){
			c.drawBitmap(mBitmapColor,null, mRectFColor,mPaint);
		}
		
		if(mBitmapImage!=null&&!mBitmapImage.isRecycled()){
			c.drawBitmap(mBitmapImage,null, mRectFImage,mPaint);		
		}
		
		if(mBitmapPlay!=null&&!mBitmapPlay.isRecycled()){
			c.drawBitmap(mBitmapPlay, null,mRectFPlay,mPaint);
		}
		
		if(mBitmapRead!=null&&!mBitmapRead.isRecycled()){
			c.drawBitmap(mBitmapRead, null,mRectFRead,mPaint);
		}
		
		if(mBitmapSing!=null&&!mBitmapSing.isRecycled()){
			c.drawBitmap(mBitmapSing, null,mRectFSing,mPaint);
		}
		
		String textPlay = getContext().getResources().getString(R.string.play);
		// ascent is negative, so this sum is usually negative; subtracting half of it drops the
		// baseline to centre the glyphs, e.g. ascent -30 and descent 8 give -22, so the baseline
		// sits 11 below the centre.
		float text_HeightPlay = mTextPaintPlay.descent()+mTextPaintPlay.ascent();
		float text_WidthPlay = mTextPaintPlay.measureText(textPlay);

		Float yPlay = mRectFPlay.top + mRectFPlay.height() / 2 - text_HeightPlay / 2;
		// The label is centred, then shifted right by a sixth of the button width; the other
		// labels shift by an eighth.
		Float xPlay = mRectFPlay.left + (mRectFPlay.width() / 6) + (mRectFPlay.width() / 2) - (text_WidthPlay / 2);//extra padding for text
		c.drawText(textPlay,xPlay, yPlay, mTextPaintPlay);	
		
		// The Read label is padded with a space on each side, which widens the measured text and
		// moves its x left.
		String textRead = " "+ getContext().getResources().getString(R.string.Read)+" ";
		float text_HeightRead = mTextPaintRead.descent()+mTextPaintRead.ascent();
		float text_WidthRead = mTextPaintRead.measureText(textRead);
		Float yRead = mRectFRead.top + mRectFRead.height() / 2 - text_HeightRead / 2;
		Float xRead = mRectFRead.left + (mRectFRead.width() / 8) + (mRectFRead.width() / 2) - (text_WidthRead / 2);//extra padding for text
		c.drawText(textRead,xRead, yRead, mTextPaintRead);		
		
		String textSing = getContext().getResources().getString(R.string.Sing);
		float text_HeightSing = mTextPaintSing.descent()+mTextPaintSing.ascent();
		float text_WidthSing = mTextPaintSing.measureText(textSing);
		Float ySing = mRectFSing.top + mRectFSing.height() / 2 - text_HeightSing / 2;
		Float xSing = mRectFSing.left + (mRectFSing.width() / 8) + (mRectFSing.width() / 2) - (text_WidthSing / 2);//extra padding for text
		c.drawText(textSing,xSing, ySing, mTextPaintSing);
		
		String textColor = getContext().getResources().getString(R.string.Color);
		float text_HeightColor = mTextPaintColor.descent()+mTextPaintColor.ascent();
		float text_WidthColor = mTextPaintColor.measureText(textColor);
		Float yColor= mRectFColor.top + mRectFColor.height() / 2 - text_HeightColor / 2;
		Float xColor = mRectFColor.left + (mRectFColor.width() / 8) + (mRectFColor.width() / 2) - (text_WidthColor / 2);//extra padding for text
		c.drawText(textColor,xColor, yColor, mTextPaintColor);
		super.onDraw(c);
	}

	/**
	 * Only ACTION_DOWN is consumed and triggers navigation; returning true there keeps the rest of
	 * the gesture coming to this view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isTouched=false;
		switch (event.getAction()){
		case MotionEvent.ACTION_DOWN:
			detectTouch(event);
			isTouched=true; 			
			break;
		default:
			isTouched=super.onTouchEvent(event);
			break;
		}
		return isTouched;
	}

	/**
	 * The first rectangle containing the point wins, checked in the order read, sing, play,
	 * colour; RectF.contains includes the left and top edges but not the right and bottom, so
	 * shared edges go to one button only.
	 */
	private void detectTouch(MotionEvent event) {
		float x=event.getX();
		float y=event.getY();
		if(mRectFRead.contains(x, y)){
			callRead();
		}else if(mRectFSing.contains(x, y)){
			callSing();
		}else if(mRectFPlay.contains(x, y)){
			callPlay();
		}else if(mRectFColor.contains(x,y)){
			callColor();
		}
	}

	/**
	 * A set PrincessActivity takes priority and receives the action name plus the book key;
	 * otherwise Colour is started with the key and mActivity is finished.
	 */
	private void callColor() {
		if(mPrincessActivity!=null){
    		mPrincessActivity.call("color",mListIndex);
    	}else{
    		Intent intent=new Intent(getContext(), Colour.class); 
    		intent.putExtra("bookindex",mListIndex);
			mActivity.startActivity(intent);
			mActivity.finish();
    	}
	}

	/**
	 * Same routing as callColor, with "play" and PlayActivity.
	 */
	private void callPlay() {
		if(mPrincessActivity!=null){
    		mPrincessActivity.call("play",mListIndex);
    	}else{
    		Intent intent=new Intent(getContext(), PlayActivity.class); 
    		intent.putExtra("bookindex",mListIndex);
			mActivity.startActivity(intent);
			mActivity.finish();
    	}
	}

	/**
	 * Same routing as callColor, with "sing" and SongActivity.
	 */
	private void callSing() {
		if(mPrincessActivity!=null){
    		mPrincessActivity.call("sing",mListIndex);
    	}else{
    		Intent intent=new Intent(getContext(), SongActivity.class); 
    		intent.putExtra("bookindex",mListIndex);
			mActivity.startActivity(intent);
			mActivity.finish();
    	}
	}

	/**
	 * Same routing as callColor, with "read" and CurlActivity.
	 */
	private void callRead() {
		if(mPrincessActivity!=null){
    		mPrincessActivity.call("read",mListIndex);
    	}else{
    		Intent intent=new Intent(getContext(), CurlActivity.class); 
    		intent.putExtra("bookindex",mListIndex);
			mActivity.startActivity(intent);
			mActivity.finish();
    	}
	}
	
	/**
	 * Takes effect on the next tap; nothing is redrawn or laid out again.
	 */
	public void setBookString(String s){
		mListIndex=s;
	}

	public Activity getmActivity() {
		return mActivity;
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	} 

}
