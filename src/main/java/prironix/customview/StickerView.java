/*
 * Shows up to four bitmaps side by side in quarter-width slots near the bottom of the view, and
 * lets the user drag one at a time onto a target region that belongs to that image. A press picks
 * a visible rect. Each move recenters that rect on the finger and checks whether the finger is
 * inside the image's own target. Release either hides and recycles the image or snaps the rect
 * back to its saved home. mRectSelected and mImageTouchDetected carry the state of the current
 * gesture between these steps. The bitmaps must be set before the first size change, or their
 * slots stay empty.
 */
package prironix.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import syrino.listener.ImageTouchObserver;


public class StickerView extends View {
	/**
	 * These are the values of mImageTouchDetected. They record which target region the dragged
	 * rect is over at the moment. IMAGENOTOUCHED means it is over none.
	 */
	private static final int IMAGEONETOUCHED = 10;
	private static final int IMAGETWOTOUCHED = 20;
	private static final int IMAGETHREETOUCHED = 30;
	private static final int IMAGEFOURTOUCHED = 40;
	private static final int IMAGENOTOUCHED = 50;
	/**
	 * The four draggable rects. They are moved in place during a drag, and onDraw scales each
	 * bitmap into its rect.
	 */
	private RectF mRectFOne,mRectFTwo,mRectFThree,mRectFFour;
	private Bitmap mBitmapOne,mBitmapTwo,mBitmapThree,mBitmapFour;
	/**
	 * Home positions saved when each slot is laid out. resetPosOfRectF copies them back when a
	 * drag ends away from its target.
	 */
	private float mRectFOneLeft, mRectFOneRight, mRectFOneTop, mRectFOneBottom;
	private float mRectFTwoLeft, mRectFTwoRight, mRectFTwoTop, mRectFTwoBottom;
	private float mRectFThreeLeft, mRectFThreeRight, mRectFThreeTop, mRectFThreeBottom;
	private float mRectFFourLeft, mRectFFourRight, mRectFFourTop, mRectFFourBottom;
	/**
	 * The rect being dragged. It is the same object as one of the four rects, so checks with ==
	 * identify the slot. It is null when no drag is in progress.
	 */
	private RectF mRectSelected;
	private Matrix mBitmapOneMatrix,mBitmapTwoMatrix,mBitmapTreeMatrix;
	/**
	 * Fired once when the finger enters the matching image's target during a drag.
	 */
	private ImageTouchObserver mImageOneObserver;
	private ImageTouchObserver mImageTwoObserver;
	private ImageTouchObserver mImageThreeObserver;
	private ImageTouchObserver mImageFourObserver;
	/**
	 * Cleared when an image is dropped on its target. A hidden image is neither drawn nor picked
	 * again.
	 */
	private boolean  isBitmapOneVisible,isBitmapTwoVisible,isBitmapThreeVisible,isBitmapFourVisible;
	/**
	 * Fired on release when the matching image is dropped on its target, once it has been marked
	 * hidden.
	 */
	private ImageTouchObserver mImageOneDisplayObserver;
	private ImageTouchObserver mImageTwoDisplayObserver;
	private ImageTouchObserver mImageThreeDisplayObserver;
	private ImageTouchObserver mImageFourDisplayObserver;
	private int mImageTouchDetected = IMAGENOTOUCHED;
	private ImageTouchObserver mImageNoDisplayObserver;
	/**
	 * Fired once when a drag leaves a target region, as mImageTouchDetected goes back to
	 * IMAGENOTOUCHED.
	 */
	private ImageTouchObserver mImageNoObserver;
	/**
	 * The height that the detectImage regions are scaled from. It stays 0 until
	 * setBackgroundDimension is called, and with 0 every region collapses to an empty y range, so
	 * no drop is ever detected.
	 */
	private float mBackgroundBottom;
	
	public StickerView(Context context) {
		super(context);
		initializeRects();
	}

	public StickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeRects();
	}
	public StickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeRects();
	}
	/**
	 * Each detectImage check reads this value anew, so a later call moves the targets from the
	 * next move event on.
	 */
	public void setBackgroundDimension(float dimen){
		mBackgroundBottom = dimen;
	}
	/**
	 * Makes the rects empty rather than null, so detectRect can call contains before any slot is
	 * laid out. An empty rect contains no point.
	 */
	private void initializeRects(){
		  mRectFOne = new RectF();
		  mRectFTwo = new RectF();
		  mRectFThree = new RectF();
		  mRectFFour = new RectF();
		  isBitmapOneVisible = true;
		  isBitmapTwoVisible = true;
		  isBitmapThreeVisible = true;
		  isBitmapFourVisible = true;
		 
	}
	public Bitmap getmBitmapOne() {
		return mBitmapOne;
	}

	/**
	 * Only stores the bitmap. Its slot is laid out only in onSizeChanged, so a bitmap set after
	 * that keeps an empty rect until the next size change.
	 */
	public void setmBitmapOne(Bitmap mBitmapOne) {
		this.mBitmapOne = mBitmapOne;
	}

	public Bitmap getmBitmapTwo() {
		return mBitmapTwo;
	}

	public void setmBitmapTwo(Bitmap mBitmapTwo) {
		this.mBitmapTwo = mBitmapTwo;
	}

	public Bitmap getmBitmapThree() {
		return mBitmapThree;
	}

	public void setmBitmapThree(Bitmap mBitmapThree) {
		this.mBitmapThree = mBitmapThree;
	}

	public Bitmap getmBitmapFour() {
		return mBitmapFour;
	}

	public void setmBitmapFour(Bitmap mBitmapFour) {
		this.mBitmapFour = mBitmapFour;
	}
	/**
	 * Uses the size from each spec whatever its mode, so the view takes the exact or at-most size
	 * its parent offers.
	 */
	@Override
	  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	   // Take the full size offered by the parent
	   setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
	     MeasureSpec.getSize(heightMeasureSpec));
	  
	}
	/**
	 * Lays out every slot from the measured size. A slot whose bitmap is still null is skipped and
	 * keeps an empty rect.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		//Create the initial one fourth rect values; they move according to
		//the touch movement
		initializeRectOne(getMeasuredWidth(),getMeasuredHeight());
		initializeRectTwo(getMeasuredWidth(),getMeasuredHeight());
		initializeRectThree(getMeasuredWidth(),getMeasuredHeight());
		initializeRectFour(getMeasuredWidth(),getMeasuredHeight());
		super.onSizeChanged(w, h, oldw, oldh);
	}
	/**
	 * Fills the first quarter of the width, with left staying at the 0 of the empty RectF. The
	 * bottom sits one fifteenth of the height above the view's bottom, and the rect's height
	 * follows the bitmap's aspect. With an 800 by 1500 view and a 100 by 200 bitmap: right is 200,
	 * bottom is 1400, the ratio is 2, so top is 1400 - 2*200 = 1000. The edges are then copied as
	 * the home position.
	 */
	private void initializeRectOne(int width,int height) {
		if(mBitmapOne!=null&&mRectFOne!=null){
			  mRectFOne.right = getMeasuredWidth() / 4;
			  mRectFOne.bottom = (getMeasuredHeight() - (getMeasuredHeight() / 15));
			  mRectFOne.top = mRectFOne.bottom - (getRatio(mBitmapOne) * ((mRectFOne.right - mRectFOne.left)));
			  mRectFOneLeft = mRectFOne.left;
			  mRectFOneRight = mRectFOne.right;
			  mRectFOneTop = mRectFOne.top;
			  mRectFOneBottom = mRectFOne.bottom;
		}
		
	}
	/**
	 * Height over width, so the result keeps the bitmap's aspect ratio in the slot. It divides by
	 * zero if the bitmap width is 0.
	 */
	private float getRatio(Bitmap bitmap){
		return	 (float)bitmap.getHeight()/(float)bitmap.getWidth();
	}
	/**
	 * Same layout in the second quarter, from width/4 to width*2/4 with integer division. A width
	 * of 800 gives 200 to 400.
	 */
	private void initializeRectTwo(int width,int height) {
		if(mBitmapTwo!=null&&mRectFTwo!=null){
			mRectFTwo.left = getMeasuredWidth() / 4;
			  mRectFTwo.right = getMeasuredWidth() *2 / 4;
			  mRectFTwo.bottom = (getMeasuredHeight() - (getMeasuredHeight() / 15));
			  mRectFTwo.top = mRectFTwo.bottom - (getRatio(mBitmapTwo) * ((mRectFTwo.right - mRectFTwo.left)));
			  mRectFTwoLeft = mRectFTwo.left;
			  mRectFTwoRight =  mRectFTwo.right;
			  mRectFTwoTop = mRectFTwo.top;
			  mRectFTwoBottom = mRectFTwo.bottom;
		}
		 
	}
	/**
	 * Third quarter, from width*2/4 to width*3/4. A width of 800 gives 400 to 600.
	 */
	private void initializeRectThree(int width,int height) {
		if(mBitmapThree!=null&&mRectFThree!=null){
			 mRectFThree.left = getMeasuredWidth() *2 / 4;
			 mRectFThree.right = getMeasuredWidth() *3 / 4;
			  mRectFThree.bottom = (getMeasuredHeight() - (getMeasuredHeight() / 15));
			  mRectFThree.top = mRectFThree.bottom - (getRatio(mBitmapThree) * ((mRectFThree.right - mRectFThree.left)));
			  mRectFThreeLeft = mRectFThree.left;
			  mRectFThreeRight =  mRectFThree.right;
			  mRectFThreeTop = mRectFThree.top;
			  mRectFThreeBottom = mRectFThree.bottom;
		}
		
	}
	/**
	 * The last slot runs to the full width, so it absorbs any remainder from the integer division.
	 * A width of 802 gives 601 to 802.
	 */
	private void initializeRectFour(int width,int height) {
		if(mBitmapFour!=null&&mRectFFour!=null){
			  mRectFFour.left = getMeasuredWidth() * 3 / 4;
			  mRectFFour.right = getMeasuredWidth();
			  mRectFFour.bottom = (getMeasuredHeight() - (getMeasuredHeight() / 15));
			  mRectFFour.top = mRectFFour.bottom - (getRatio(mBitmapFour) * ((mRectFFour.right - mRectFFour.left)));
			  mRectFFourLeft = mRectFFour.left;
			  mRectFFourRight =  mRectFFour.right;
			  mRectFFourTop = mRectFFour.top;
			  mRectFFourBottom = mRectFFour.bottom;
		}
		
	}
	/**
	 * Returns true for every event, even a press outside all rects, so the view keeps receiving
	 * the move and up events of each gesture it got the down for.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			// check if we are within one of the rect
			detectRect(event);

			break;

		case MotionEvent.ACTION_MOVE:
			updateRectMove(event);
			break;
		case MotionEvent.ACTION_UP:
			//hide the dropped image or move the selected rect back
			//to its original position
		    updateScreen(event);
			break;

		default:
			break;
		}
		return true;
	}
	/**
	 * Runs on release. If the drag ended over the matching target, the image is hidden, its
	 * display observer is notified and its bitmap is recycled. Otherwise the rect goes back to its
	 * home position. mImageTouchDetected is reset with the selection, so the next gesture starts
	 * with no target hit.
	 */
	private void updateScreen(MotionEvent event) {
		// A release with no drag in progress changes nothing and does not redraw.
		if (mRectSelected != null){
			switch (mImageTouchDetected) {
			case IMAGEONETOUCHED :
				isBitmapOneVisible = false;
				if(mImageOneDisplayObserver!=null)
					mImageOneDisplayObserver.onclick();
				recycleBitmap(mBitmapOne);
				break;
			case IMAGETWOTOUCHED :
				isBitmapTwoVisible = false;
				if(mImageTwoDisplayObserver!=null)
					mImageTwoDisplayObserver.onclick();
				recycleBitmap(mBitmapTwo);
				break;
			case IMAGETHREETOUCHED :
				isBitmapThreeVisible = false;
				recycleBitmap(mBitmapThree);
				if(mImageThreeDisplayObserver!=null)
					mImageThreeDisplayObserver.onclick();
				break;
			case IMAGEFOURTOUCHED :
				recycleBitmap(mBitmapFour);
				isBitmapFourVisible = false;
				if(mImageFourDisplayObserver!=null)
					mImageFourDisplayObserver.onclick();
				break;
			// The rect returns home only when the finger is off its own target at release.
			case IMAGENOTOUCHED :
				resetPosOfRectF(mRectSelected);
				break;
			}
			
			mRectSelected = null;
			mImageTouchDetected = IMAGENOTOUCHED;
			invalidate();
		}
	}
	/**
	 * Recycling frees the pixel memory, but the field still points at the recycled bitmap.
	 * onDraw's isRecycled check is what keeps it from being drawn.
	 */
	private void recycleBitmap(Bitmap bitmap) {
		if(bitmap!=null)
			bitmap.recycle();
	}
	/**
	 * Matches by identity against the four rects. Any other rect is left as it is.
	 */
	private void resetPosOfRectF(RectF rect) {
		if (rect == mRectFOne){
			//reset rectF to its original values
			  mRectFOne.left = mRectFOneLeft;
			  mRectFOne.right =  mRectFOneRight;
			  mRectFOne.top = mRectFOneTop;
			  mRectFOne.bottom = mRectFOneBottom;
			
		} else if (rect == mRectFTwo){
		  
		  mRectFTwo.left = mRectFTwoLeft;
		  mRectFTwo.right =  mRectFTwoRight;
		  mRectFTwo.top = mRectFTwoTop;
		  mRectFTwo.bottom = mRectFTwoBottom;
		  
		} else if (rect == mRectFThree){
		  
		  mRectFThree.left = mRectFThreeLeft;
		  mRectFThree.right =  mRectFThreeRight;
		  mRectFThree.top = mRectFThreeTop;
		  mRectFThree.bottom = mRectFThreeBottom;
		  
		}else if (rect == mRectFFour){
		  
		  mRectFFour.left = mRectFFourLeft;
		  mRectFFour.right =  mRectFFourRight;
		  mRectFFour.top = mRectFFourTop;
		  mRectFFour.bottom = mRectFFourBottom;
		  
		}
	}
	/**
	 * Does nothing unless the press picked a rect.
	 */
	private void updateRectMove(MotionEvent event) {
		if (mRectSelected != null) {
		  // Centers the rect on the finger. A rect 200 wide and 400 high under a finger at (500,
		  // 900) moves to left 400, top 700.
		  mRectSelected.offsetTo(event.getX() - mRectSelected.width() / 2, event.getY() - mRectSelected.height() / 2);
		invalidate();
		// A target counts only for its own rect, and the test uses the finger position, not the
		// rect's. Each observer fires only when the state changes, so it runs once on entry rather
		// than on every move.
		if (detectImageOne(event) && mRectSelected == mRectFOne) {
			Log.v("X", "oin one");
			if (!(mImageTouchDetected == IMAGEONETOUCHED)){
				mImageTouchDetected = IMAGEONETOUCHED;
				if(mImageOneObserver!=null)
					mImageOneObserver.onclick();
			}
		}else if( detectImageTwo(event) && mRectSelected == mRectFTwo) {
			if (!(mImageTouchDetected == IMAGETWOTOUCHED)){
				mImageTouchDetected = IMAGETWOTOUCHED;
				if(mImageTwoObserver!=null)
					mImageTwoObserver.onclick();
			}
		}else if( detectImageThree(event) && mRectSelected == mRectFThree) {
			if (!(mImageTouchDetected == IMAGETHREETOUCHED)){
				mImageTouchDetected = IMAGETHREETOUCHED;
				if(mImageThreeObserver!=null)
					mImageThreeObserver.onclick();
			}
		}else if(detectImageFour(event) && mRectSelected == mRectFFour){
			if (!(mImageTouchDetected == IMAGEFOURTOUCHED)){
				mImageTouchDetected = IMAGEFOURTOUCHED;
				if(mImageFourObserver!=null)
					mImageFourObserver.onclick();
			}
		}else{
			// Reached both when the finger is off every target and when it is over the target of a
			// different image.
			if (!(mImageTouchDetected == IMAGENOTOUCHED)){
				mImageTouchDetected = IMAGENOTOUCHED;
				if(mImageNoObserver!=null)
					mImageNoObserver.onclick();
			}
			
		}
		
		}
	}
	/**
	 * Bounds are strict, so a point exactly on an edge does not match. With a background height of
	 * 1600 and a width of 800: y lies between 1100 and 1550, and x between 425 and 750. The x
	 * bounds use integer division of the width.
	 */
	private boolean detectImageFour(MotionEvent event) {
		float xfloat =event.getX();
		float yfloat = event.getY();
		float deadRegionBottom = 3*mBackgroundBottom/4-mBackgroundBottom/16;
		float deadRegionTop = mBackgroundBottom-mBackgroundBottom/32;
		int deadRegionRight = getMeasuredWidth()-getMeasuredWidth()/16;
		int deadRegionLeft= getMeasuredWidth()/2+getMeasuredWidth()/32;
		if(xfloat>deadRegionLeft&&xfloat<deadRegionRight&&yfloat>deadRegionBottom&&yfloat<deadRegionTop)
			return true;
		return false;
	}
	
	/**
	 * Same y band as image four. With a height of 1600 and a width of 800, y lies between 1100 and
	 * 1550 and x between 175 and 400.
	 */
	private boolean detectImageThree(MotionEvent event) {
		float xfloat =event.getX();
		float yfloat = event.getY();
		float deadRegionBottom = 3*mBackgroundBottom/4-mBackgroundBottom/16;
		float deadRegionTop = mBackgroundBottom-mBackgroundBottom/32;
		int deadRegionRight = getMeasuredWidth()/2;
		int deadRegionLeft= getMeasuredWidth()/4-getMeasuredWidth()/32;
		if(xfloat>deadRegionLeft&&xfloat<deadRegionRight&&yfloat>deadRegionBottom&&yfloat<deadRegionTop)
			return true;
		return false;
	}
	/**
	 * With a height of 1600 and a width of 800: y lies between 300 and 900, and x between 550 and
	 * 750.
	 */
	private boolean detectImageTwo(MotionEvent event) {
		float xfloat =event.getX();
		float yfloat = event.getY();
		float deadRegionBottom = mBackgroundBottom/4-mBackgroundBottom/16;
		float deadRegionTop = mBackgroundBottom/2+mBackgroundBottom/16;
		int deadRegionRight = getMeasuredWidth()-getMeasuredWidth()/16;
		int deadRegionLeft= 3*getMeasuredWidth()/4-getMeasuredWidth()/16;
		if(xfloat>deadRegionLeft&&xfloat<deadRegionRight&&yfloat>deadRegionBottom&&yfloat<deadRegionTop)
			return true;
		return false;
	}
	/**
	 * With a height of 1600 and a width of 800: y lies between 400 and 800, and x between 40 and
	 * 250.
	 */
	private boolean detectImageOne(MotionEvent event) {
		float xfloat =event.getX();
		float yfloat = event.getY();
		float deadRegionBottom = mBackgroundBottom/4;
		float deadRegionTop = mBackgroundBottom/2;
		int deadRegionRight = getMeasuredWidth()/4+getMeasuredWidth()/16;
		int deadRegionLeft= getMeasuredWidth()/20;
		if(xfloat>deadRegionLeft&&xfloat<deadRegionRight&&yfloat>deadRegionBottom&&yfloat<deadRegionTop)
			return true;
		return false;
	}

	/**
	 * When rects overlap, the first one in the order one to four wins. A press outside all of them
	 * keeps whatever selection is already there. An image already dropped and hidden is not picked.
	 */
	private void detectRect(MotionEvent event) {
		if(   isBitmapOneVisible && mRectFOne.contains(event.getX(),event.getY())) {
			mRectSelected = mRectFOne;
			Log.v("X", "One touched");
		} else if (isBitmapTwoVisible && mRectFTwo.contains(event.getX(),event.getY())) {
			mRectSelected = mRectFTwo;
		} else if (isBitmapThreeVisible && mRectFThree.contains(event.getX(),event.getY())) {
			mRectSelected = mRectFThree;
		} else if (isBitmapFourVisible && mRectFFour.contains(event.getX(),event.getY())) {
			mRectSelected = mRectFFour;
		}
	}
	/**
	 * Draws in the order one to four, so a later slot paints over an earlier one where they
	 * overlap, even while one is being dragged. The isRecycled checks skip a bitmap already
	 * recycled by a drop. A null source rect scales the whole bitmap into the slot.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmapOne != null && isBitmapOneVisible&&!mBitmapOne.isRecycled()) {
			canvas.drawBitmap(mBitmapOne, null, mRectFOne, null);
		}
		if (mBitmapTwo != null && isBitmapTwoVisible&&!mBitmapTwo.isRecycled()) {
			canvas.drawBitmap(mBitmapTwo, null, mRectFTwo, null);
		}if (mBitmapThree != null && isBitmapThreeVisible&&!mBitmapThree.isRecycled()) {
			canvas.drawBitmap(mBitmapThree, null, mRectFThree, null);
		}if (mBitmapFour != null && isBitmapFourVisible&&!mBitmapFour.isRecycled()) {
			canvas.drawBitmap(mBitmapFour, null, mRectFFour, null);
		}
		super.onDraw(canvas);
	}
	public ImageTouchObserver getmImageOneObserver() {
		return mImageOneObserver;
	}
	public void setmImageOneObserver(ImageTouchObserver mImageOneObserver) {
		this.mImageOneObserver = mImageOneObserver;
	}
	public ImageTouchObserver getmImageTwoObserver() {
		return mImageTwoObserver;
	}
	public void setmImageTwoObserver(ImageTouchObserver mImageTwoObserver) {
		this.mImageTwoObserver = mImageTwoObserver;
	}
	public ImageTouchObserver getmImageThreeObserver() {
		return mImageThreeObserver;
	}
	public void setmImageThreeObserver(ImageTouchObserver mImageThreeObserver) {
		this.mImageThreeObserver = mImageThreeObserver;
	}
	public ImageTouchObserver getmImageFourObserver() {
		return mImageFourObserver;
	}
	public void setmImageFourObserver(ImageTouchObserver mImageFourObserver) {
		this.mImageFourObserver = mImageFourObserver;
	}
	public ImageTouchObserver getmImageNoObserver() {
		return mImageNoObserver;
	}
	public void setmImageNoObserver(ImageTouchObserver mImageNoObserver) {
		this.mImageNoObserver = mImageNoObserver;
	}
	public ImageTouchObserver getmImageOneDisplayObserver() {
		return mImageOneDisplayObserver;
	}
	public void setmImageOneDisplayObserver(
			ImageTouchObserver mImageOneDisplayObserver) {
		this.mImageOneDisplayObserver = mImageOneDisplayObserver;
	}
	public ImageTouchObserver getmImageTwoDisplayObserver() {
		return mImageTwoDisplayObserver;
	}
	public void setmImageTwoDisplayObserver(
			ImageTouchObserver mImageTwoDisplayObserver) {
		this.mImageTwoDisplayObserver = mImageTwoDisplayObserver;
	}
	public ImageTouchObserver getmImageThreeDisplayObserver() {
		return mImageThreeDisplayObserver;
	}
	public void setmImageThreeDisplayObserver(
			ImageTouchObserver mImageThreeDisplayObserver) {
		this.mImageThreeDisplayObserver = mImageThreeDisplayObserver;
	}
	public ImageTouchObserver getmImageFourDisplayObserver() {
		return mImageFourDisplayObserver;
	}
	public void setmImageFourDisplayObserver(
			ImageTouchObserver mImageFourDisplayObserver) {
		this.mImageFourDisplayObserver = mImageFourDisplayObserver;
	}
	public ImageTouchObserver getmImageNoDisplayObserver() {
		return mImageNoDisplayObserver;
	}
	public void setmImageNoDisplayObserver(
			ImageTouchObserver mImageNoDisplayObserver) {
		this.mImageNoDisplayObserver = mImageNoDisplayObserver;
	}
	/**
	 * Recycles each bitmap that is not already recycled and clears its field, so onDraw and later
	 * layout skip that slot. A bitmap recycled earlier by a drop keeps its field.
	 */
	public void release() {
		if(mBitmapOne!=null&&!mBitmapOne.isRecycled()){
			mBitmapOne.recycle();
			mBitmapOne = null;
		}
		if(mBitmapTwo!=null&&!mBitmapTwo.isRecycled()){
			mBitmapTwo.recycle();
			mBitmapTwo = null;
		}
		if(mBitmapThree!=null&&!mBitmapThree.isRecycled()){
			mBitmapThree.recycle();
			mBitmapThree = null;
		}
		if(mBitmapFour!=null&&!mBitmapFour.isRecycled()){
			mBitmapFour.recycle();
			mBitmapFour = null;
		}
	}

}
