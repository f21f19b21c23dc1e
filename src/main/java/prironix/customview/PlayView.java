/*
 * Draws a menu of three image buttons, with memory above bingo above sticker, each starting at the
 * horizontal center. Each button carries a white bold label in a font loaded from the comic.ttf
 * asset. The constructors build the three paints. onSizeChanged then places the rectangles, scales
 * each label's text size to fit a share of its button, and decodes the button images, which onDraw
 * stretches into the rectangles. A press inside a button calls the observer set for it, if any.
 * onDraw expects the bitmaps from onSizeChanged to be in place.
 */
package prironix.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import prironix.util.BitmapRatio;

import syrino.listener.ImageTouchObserver;

import jalvilix.princesseslearn.english.french.R;


public class PlayView extends View {

	public ImageTouchObserver getmTouchMemory() {
		return mTouchMemory;
	}

	public void setmTouchMemory(ImageTouchObserver mTouchMemory) {
		this.mTouchMemory = mTouchMemory;
	}

	public ImageTouchObserver getmTouchBingo() {
		return mTouchBingo;
	}

	public void setmTouchBingo(ImageTouchObserver mTouchBingo) {
		this.mTouchBingo = mTouchBingo;
	}

	public ImageTouchObserver getmTouchSticker() {
		return mTouchSticker;
	}

	public void setmTouchSticker(ImageTouchObserver mTouchSticker) {
		this.mTouchSticker = mTouchSticker;
	}

	public PlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	/**
	 * All three paints share one typeface created here, so text size is the only thing
	 * measureRects changes per paint.
	 */
	private void initialize() {
		mMemory = new RectF();
		mBingo = new RectF();
		mSticker = new RectF();

		Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
				"comic.ttf");
		mPaintTextBingo = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintTextBingo.setTypeface(tf);
		mPaintTextBingo.setFakeBoldText(true);
		mPaintTextBingo.setColor(0xFFFFFFFF);

		mPaintTextMemory = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintTextMemory.setTypeface(tf);
		mPaintTextMemory.setFakeBoldText(true);
		mPaintTextMemory.setColor(0xFFFFFFFF);

		mPaintTextSticker = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintTextSticker.setTypeface(tf);
		mPaintTextSticker.setFakeBoldText(true);
		mPaintTextSticker.setColor(0xFFFFFFFF);

	}

	public PlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public PlayView(Context context) {
		super(context);
		initialize();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the full offered size in both directions, whatever the spec mode.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		measureRects(w, h);

		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Adjusts the paint's text size until the text width reaches the given
	 * width.
	 * 
	 * @param width
	 *            : the target text width
	 * @param paint
	 *            : paint
	 * @param text
	 *            : the text to fit
	 */
	private void measureText(float width, Paint paint, String text) {
		float size = paint.measureText(text);
		Log.e("xx", "text size" + size + "f" + width);
		// The text size is stepped by 1 until the width crosses the target. When shrinking, it
		// stops just below the width. When growing, it stops at the first size above the width.
		// An empty text or a target at or below zero leaves the paint unchanged, since the loops
		// could never end.
		if (text.length() == 0 || width <= 0) {
			return;
		}
		if (size > width) {
			while (size >= width) {
				paint.setTextSize(paint.getTextSize() - 1);
				size = paint.measureText(text);
				Log.e("xx", "text size" + size);
			}
		} else {
			while (size <= width) {
				paint.setTextSize(paint.getTextSize() + 1);
				size = paint.measureText(text);
				Log.e("xx", "text size" + size);
			}
		}
	}

	/**
	 * Each button is h/7 tall with h/20 gaps, and its width comes from its drawable's ratio.
	 * Example with w=1000, h=700: bingo spans y 350..450, memory 215..315 and sticker 485..585,
	 * all starting at x 500.
	 */
	private void measureRects(int w, int h) {
		// bingo
		mBingo.top = h / 2;
		mBingo.left = w / 2;

		mBingo.bottom = mBingo.top + h / 7;
		mBingo.right = mBingo.left + BitmapRatio.getRatio(getContext(),R.drawable.ic_bingo) * mBingo.height();

		// memory
		mMemory.bottom = mBingo.top - h / 20;
		mMemory.top = mMemory.bottom - h / 7;
		mMemory.left = w / 2;
		mMemory.right = mMemory.left + BitmapRatio.getRatio(getContext(),R.drawable.ic_memory) * mMemory.height();

		// Sticker
		mSticker.top = mBingo.bottom + h / 20;
		mSticker.bottom = mSticker.top + h / 7;
		mSticker.left = w / 2;
		mSticker.right = mSticker.left + BitmapRatio.getRatio(getContext(),R.drawable.ic_sticker) * mSticker.height();

		// Bingo's label is fitted to 2/5 of its button width (1/2 - 1/10), while memory and
		// sticker get half. Each paint steps from its current text size, so a later size change
		// starts from the size left by the previous one.
		measureText(
				(mBingo.width() / 2) - mBingo.width() / 10,
				mPaintTextBingo,
				getContext().getResources().getString(R.string.Bingo));
		measureText(
				(mMemory.width() / 2) ,
				mPaintTextMemory,
				getContext().getResources().getString(R.string.Memory));		
		measureText((mSticker.width() / 2),
				mPaintTextSticker, getContext().getResources().getString(R.string.Sticker));

		// The images are decoded at full resolution and scaled to the rectangles when drawn, and
		// each size change decodes them again.
		mBitmapBingo = BitmapFactory.decodeResource(getResources(),R.drawable.ic_bingo);
		mBitmapSticker = BitmapFactory.decodeResource(getResources(),R.drawable.ic_sticker);
		mBitmapMemory = BitmapFactory.decodeResource(getResources(),R.drawable.ic_memory);
	}

	public void recycle() {
		if (mBitmapBingo != null) {
			mBitmapBingo.recycle();
		}
		if (mBitmapSticker != null) {
			mBitmapSticker.recycle();
		}
		if (mBitmapMemory != null) {
			mBitmapMemory.recycle();
		}

		mBitmapBingo = null;
		mBitmapMemory = null;
		mBitmapSticker = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(mBitmapBingo, null, mBingo, null);
		canvas.drawBitmap(mBitmapMemory, null, mMemory, null);
		canvas.drawBitmap(mBitmapSticker, null, mSticker, null);

		// bingo
		String textBingo = getContext().getResources().getString(R.string.Bingo);
		// Ascent is negative, so ascent + descent is minus twice the distance from the text's
		// center down to its baseline. Subtracting half of it centers the text vertically. For
		// example, ascent -30 and descent 8 give -22, which puts the baseline 11 below the
		// button's middle.
		float textHeightBingo = mPaintTextBingo.descent()
				+ mPaintTextBingo.ascent();
		float textWidthBingo = mPaintTextBingo.measureText(textBingo);
		float yPosBingo = mBingo.top + mBingo.height() / 2 - textHeightBingo / 2;
		// The bingo label is centered at 2/3 of the button width (1/6 + 1/2), not at its middle.
		float xPosBingo = mBingo.left + mBingo.width() / 6 + mBingo.width()
				/ 2 - textWidthBingo / 2;
		canvas.drawText(textBingo, xPosBingo, yPosBingo, mPaintTextBingo);

		// memory
		String textMemory = getContext().getResources().getString(R.string.Memory);
		float textHeightMemory = mPaintTextMemory.descent()
				+ mPaintTextMemory.ascent();
		float textWidthMemory = mPaintTextMemory.measureText(textMemory);
		float yPosMemory = mMemory.top + mMemory.height() / 2 - textHeightMemory
				/ 2;
		// The memory label is centered at 5/8 of its width (1/8 + 1/2); the sticker label uses the
		// same offset.
		float xPosMemory = mMemory.left + mMemory.width() / 8 + mMemory.width()
				/ 2 - textWidthMemory / 2;
		canvas.drawText(textMemory, xPosMemory, yPosMemory, mPaintTextMemory);

		// sticker
		String textSticker = getContext().getResources().getString(R.string.Sticker);

		float textHeightSticker = mPaintTextSticker.descent()
				+ mPaintTextSticker.ascent();
		float textWidthSticker = mPaintTextSticker.measureText(textSticker);
		float yPosSticker = mSticker.top + mSticker.height() / 2
				- textHeightSticker / 2;
		float xPosSticker = mSticker.left + mSticker.width() / 8
				+ mSticker.width() / 2 - textWidthSticker / 2;
		canvas.drawText(textSticker, xPosSticker, yPosSticker,
				mPaintTextSticker);

		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a press triggers a callback, and bingo is tested before sticker and memory. True is
		// returned for every event, so the view keeps receiving the whole gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float xPos = event.getX();
			float yPos = event.getY();
			if (mBingo.contains(xPos, yPos)) {
				onBingoClick();
			} else if (mSticker.contains(xPos, yPos)) {
				onStickerClick();
			} else if (mMemory.contains(xPos, yPos)) {
				onMemoryClick();
			}
		}
		return true;
	}

	/**
	 * Each click helper does nothing while its observer is unset.
	 */
	private void onMemoryClick() {
		if (mTouchMemory != null) {
			mTouchMemory.onclick();
		}

	}

	private void onStickerClick() {
		if (mTouchSticker != null) {
			mTouchSticker.onclick();
		}
	}

	private void onBingoClick() {
		if (mTouchBingo != null) {
			mTouchBingo.onclick();
		}
	}

	/**
	 * The bitmaps are recycled and nulled here, just as in recycle().
	 */
	public void onClose() {
		if (mBitmapBingo != null) {
			mBitmapBingo.recycle();
			mBitmapBingo = null;
		}
		if (mBitmapMemory != null) {
			mBitmapMemory.recycle();
			mBitmapMemory = null;
		}
		if (mBitmapSticker != null) {
			mBitmapSticker.recycle();
			mBitmapSticker = null;
		}
	}

	/**
	 * The observers are optional and can be set or replaced at any time through the setters.
	 */
	private ImageTouchObserver mTouchMemory;
	private ImageTouchObserver mTouchBingo;
	private ImageTouchObserver mTouchSticker;

	// Rect
	private RectF mMemory, mBingo, mSticker;
	// Paint
	private Paint mPaintTextMemory, mPaintTextBingo, mPaintTextSticker;
	// Bitmap
	private Bitmap mBitmapMemory, mBitmapBingo, mBitmapSticker;

}
