/*
 * Draws a square board with four pink rectangles and a background picture, and lets sticker images
 * be drawn permanently into that picture. Outside code turns rectangles on through the visible
 * setters and can suppress them with the disable setters, while onSizeChanged recomputes the
 * rectangles from the view size. On a draw where no background is set, the picture is taken from
 * the StickerSection, and the showSticker methods paint a section image over the whole picture and
 * repaint. release recycles the picture and clears it, so a later draw fetches a fresh one from
 * the section.
 */
package prironix.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import syrino.bean.StickerSection;

import jalvilix.princesseslearn.english.french.R;


public class StickerBackgroundView extends View {
	/**
	 * Areas in view pixels, rebuilt by resizeRects on each size change; mRectFBackground keeps
	 * left and top at 0 from construction and spans the whole view.
	 */
	private RectF mRectFOne;
	private RectF mRectFTwo;
	private RectF mRectFThree;
	private RectF mRectFFour;
	private RectF mRectFBackground;
	private Paint mPaint;
	/**
	 * A rectangle is filled only while its flag is true and its matching mDisable flag is false.
	 */
	private boolean isOneVisible;
	private boolean isTwoVisible;
	private boolean isThreeVisible;
	private boolean isFourVisible;
	/**
	 * Set from outside or loaded lazily in onDraw; changed in place by mergeStickerInBackground
	 * and recycled by release.
	 */
	private Bitmap mBackground;
	private Bitmap mSticker1Background;
	private Bitmap mSticker3Background;
	private Bitmap mSticker2Background;
	private Bitmap mSticker4Background;
	private String mBookName;
	private StickerSection mStickerSection;
	/**
	 * The disable setters do not call invalidate, so a change shows only on the next redraw, for
	 * example after a visible setter runs.
	 */
	private boolean mDisableOne;
	private boolean mDisableTwo;
	private boolean mDisableThree;
	private boolean mDisableFour;
	

	public String getmBookName() {
		return mBookName;
	}

	public void setmBookName(String mBookName) {
		this.mBookName = mBookName;
	}

	private void initialize(){
		mRectFOne = new RectF();
		mRectFTwo = new RectF();
		mRectFThree = new RectF();
		mRectFFour = new RectF();
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(getResources().getColor(R.color.pinksticker));
		mRectFBackground = new RectF();
	}

	public StickerSection getmStickerSection() {
		return mStickerSection;
	}

	public void setmStickerSection(StickerSection mStickerSection) {
		this.mStickerSection = mStickerSection;
	}

	// draws the given sticker image permanently onto the background bitmap
	private void mergeStickerInBackground(int stickerNo){
		// Requires mBackground to be a mutable bitmap that is already loaded; drawing into it
		// changes it for every later onDraw. A book without a readable background has none.
		if (mBackground == null) {
			return;
		}
		Canvas canvas = new Canvas(mBackground);
		// stickerNo is the index 0 to 3 used by the four showSticker methods; the image is
		// recycled right after drawing, so it must not be used elsewhere afterwards.
		Bitmap stickerBackgroundImage = mStickerSection.getBackgroundStickerImage(stickerNo);
		Log.v("X","created bitmap"+mRectFBackground);
		if (stickerBackgroundImage != null) {
			// This rectangle covers the whole bitmap in bitmap pixels, unlike mRectFBackground,
			// which is in view pixels.
			RectF bitmapRect = new RectF(0, 0, mBackground.getWidth(), mBackground.getHeight());
			canvas.drawBitmap(stickerBackgroundImage, null, bitmapRect, null);
			stickerBackgroundImage.recycle();
			invalidate();
		}
	}
	
	/**
	 * Each of these has no effect until mBackground exists, that is, before the first draw unless
	 * setmBackground was called.
	 */
	public void showStickerOneInBackground(){
	mergeStickerInBackground(0);
	}

	public void showStickerTwoInBackground(){
	mergeStickerInBackground(1);
	}
	
	public void showStickerThreeInBackground(){
	mergeStickerInBackground(2);
	}
	
	public void showStickerFourInBackground(){
	mergeStickerInBackground(3);
	}
	

	public StickerBackgroundView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public StickerBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public StickerBackgroundView(Context context) {
		super(context);
		initialize();
	}

	public boolean isOneVisible() {
		return isOneVisible;
	}

	/**
	 * Each visible setter stores the flag and calls invalidate so the change is painted.
	 */
	public void setOneVisible(boolean isOneVisible) {
		this.isOneVisible = isOneVisible;
		invalidate();
		Log.v("X"," draw 1called");
	}

	public boolean isTwoVisible() {
		return isTwoVisible;
	}

	public void setTwoVisible(boolean isTwoVisible) {
		this.isTwoVisible = isTwoVisible;
		invalidate();
		Log.v("X"," draw 2called");
	}

	public boolean isThreeVisible() {
		return isThreeVisible;
	}

	public void setThreeVisible(boolean isThreeVisible) {
		this.isThreeVisible = isThreeVisible;
		invalidate();
		Log.v("X"," draw 3called");
	}

	public boolean isFourVisible() {
		return isFourVisible;
	}

	public void setFourVisible(boolean isFourVisible) {
		this.isFourVisible = isFourVisible;
		invalidate();
				Log.v("X"," draw 4called");
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		resizeRects(w, h);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Example with w = h = 600: one spans (0,0)-(300,300), two (300,0)-(600,400), three
	 * (0,300)-(300,600) and four (300,337.5)-(600,600). w/2 is integer division, so w = 601 still
	 * splits at 300, while h is a float and halves exactly.
	 */
	private void resizeRects(int w,float h){
		mRectFOne.left = 0;
		mRectFOne.top = 0;
		mRectFOne.right = w/2;
		mRectFOne.bottom = h/2;
		mRectFTwo.left = w/2;
		mRectFTwo.top = 0;
		mRectFTwo.right = w;
		mRectFTwo.bottom = h/2f+h/6f;

		mRectFThree.left = 0;
		mRectFThree.top = h/2f;
		mRectFThree.right = w/2;
		mRectFThree.bottom = h;

		mRectFFour.left = w/2;
		mRectFFour.top = h/2f+h/16f;
		mRectFFour.right = w;
		mRectFFour.bottom = h;
		mRectFBackground.right = w;
		mRectFBackground.bottom = h;
	}

	public Bitmap getmBackground() {
		return mBackground;
	}

	public void setmBackground(Bitmap mBackground) {
		this.mBackground = mBackground;
	}

	public Bitmap getmSticker1Background() {
		return mSticker1Background;
	}

	public void setmSticker1Background(Bitmap mSticker1Background) {
		this.mSticker1Background = mSticker1Background;
	}

	public Bitmap getmSticker3Background() {
		return mSticker3Background;
	}

	public void setmSticker3Background(Bitmap mSticker3Background) {
		this.mSticker3Background = mSticker3Background;
	}

	public Bitmap getmSticker2Background() {
		return mSticker2Background;
	}

	public void setmSticker2Background(Bitmap mSticker2Background) {
		this.mSticker2Background = mSticker2Background;
	}

	public Bitmap getmSticker4Background() {
		return mSticker4Background;
	}

	public void setmSticker4Background(Bitmap mSticker4Background) {
		this.mSticker4Background = mSticker4Background;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// square view: height follows the width
		setMeasuredDimension(getViewWidth(widthMeasureSpec), getViewWidth(widthMeasureSpec));
	}

	private int getViewWidth(int spec){
		return MeasureSpec.getSize(spec);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Log.v("X","the call is made"+isOneVisible);
		// Rectangles are painted before the background bitmap, so they show only where that bitmap
		// is transparent.
		if (isOneVisible&&!mDisableOne) {
			canvas.drawRect(mRectFOne, mPaint);
		}
		if (isTwoVisible&&!mDisableTwo) {
			canvas.drawRect(mRectFTwo, mPaint);
		}
		if (isThreeVisible&&!mDisableThree) {
			canvas.drawRect(mRectFThree, mPaint);
		}
		if (isFourVisible&&!mDisableFour) {
			canvas.drawRect(mRectFFour, mPaint);
		}
		// Needs mStickerSection to be set before the first draw whenever no background was
		// supplied; a null result from the section leaves only the rectangles drawn and is asked
		// for again on the next draw.
		if (mBackground==null) {
			mBackground = mStickerSection.getBackgroundImage();
		}
		if (mBackground!=null) {
			canvas.drawBitmap(mBackground, null, mRectFBackground, null);
		}
		super.onDraw(canvas);
	}
	private void recycleBitmap(Bitmap bitmapToBeRecycled){
		bitmapToBeRecycled.recycle();
		mBackground = null;
	}

	public boolean ismDisableOne() {
		return mDisableOne;
	}

	public void setmDisableOne(boolean mDisableOne) {
		this.mDisableOne = mDisableOne;
	}

	public boolean ismDisableTwo() {
		return mDisableTwo;
	}

	public void setmDisableTwo(boolean mDisableTwo) {
		this.mDisableTwo = mDisableTwo;
	}

	public boolean ismDisableThree() {
		return mDisableThree;
	}

	public void setmDisableThree(boolean mDisableThree) {
		this.mDisableThree = mDisableThree;
	}

	public boolean ismDisableFour() {
		return mDisableFour;
	}

	public void setmDisableFour(boolean mDisableFour) {
		this.mDisableFour = mDisableFour;
	}
	public void release(){
		// The isRecycled check lets release run more than once; clearing the field makes onDraw
		// reload the picture from the section.
		if (mBackground!=null&&!mBackground.isRecycled()) {
			mBackground.recycle();
				mBackground = null;
		}
	}
}
