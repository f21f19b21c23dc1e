/*
 * Draws a song board: a play button and a flower image across the top left, and eight song tiles
 * in two rows of four near the bottom. A tap on a tile plays the matching short sound, numbered 1
 * to 8, through SpoolSound. A tap on play starts the main song in a MediaPlayer, or rewinds and
 * pauses it when it is already playing. Constructors set up SpoolSound and empty rectangles,
 * setSingData loads the sounds and the player, onSizeChanged places the rectangles and decodes
 * bitmaps to fit them, and onDraw paints them. setSingData must run before play is tapped or
 * onStop is called, since both use the player without a null check.
 */
package prironix.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import prironix.soundmanager.SpoolSound;
import prironix.util.BitmapRatio;
import prironix.util.OptimizeBitmapSize;

import syrino.bean.Song;

import jalvilix.princesseslearn.english.french.R;


public class PlaySong extends View {

	public Song getSingData() {
		return mSong;
	}

	/**
	 * Picks one of two loading paths from the book index. "snow_white" loads sounds from the
	 * resource list and builds the player with MediaPlayer.create, which returns it already
	 * prepared. Any other index loads sounds from the string list and prepares the player from the
	 * main song string.
	 */
	public void setSingData(Song mSong) {
		this.mSong = mSong;
		if (mSong.getmBookIndex().equals("snow_white")) {
			SpoolSound.loadSounds(mSong.getmSongList());
			mediaPlayer = MediaPlayer.create(getContext(),
					mSong.getmMainSong());
		} else {
			SpoolSound.loadSounds(mSong.getmSongListString());
			initializeMediaPlayer();
		}
	}

	/**
	 * Builds a player for the string-based main song. It is prepared before this returns, so a tap
	 * on play can start it at once; any exception is only printed, which leaves the player
	 * unprepared.
	 */
	private void initializeMediaPlayer() {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(this.mSong.getmMainSongString());
			mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public PlaySong(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	/**
	 * Every constructor calls this. It sets up SpoolSound with this view's context before any
	 * sound is loaded or played. It also allocates the ten rectangles once, so onSizeChanged can
	 * fill them in place and onTouchEvent never meets a null rectangle.
	 */
	private void initialize() {
		SpoolSound.getInstance();
		SpoolSound.initSounds(getContext());
		mRectFlower = new RectF();
		mRectPlay = new RectF();
		mRectSong1 = new RectF();
		mRectSong2 = new RectF();
		mRectSong3 = new RectF();
		mRectSong4 = new RectF();
		mRectSong5 = new RectF();
		mRectSong6 = new RectF();
		mRectSong7 = new RectF();
		mRectSong8 = new RectF();
	}

	public PlaySong(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public PlaySong(Context context) {
		super(context);
		initialize();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The width is taken as offered, while the height is cut to 40% of the offered size,
		// whatever the spec mode.
		setMeasuredDimension(getmeasuredWidth(widthMeasureSpec),
				getMeasuredHeight(heightMeasureSpec));

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The layout and the bitmaps depend on the final size, so they are rebuilt here on each
		// size change.
		calculateRectDimen(w, h);

		super.onSizeChanged(w, h, oldw, oldh);
	}

	@SuppressLint("FloatMath")
	private void calculateRectDimen(int w, int h) {

		// Lays the tiles out as two rows of four, mirrored around the horizontal center, with
		// every size taken from the height by integer division. Example with w=800, h=400:
		// frameSong = 100-12 = 88, and the bottom row spans y 287..375 (a bottom margin of h/16 =
		// 25). Tile 6 spans x 300..388 and tile 7 spans 412..500, leaving a gap of 2*h/32 = 24 at
		// the center. Tiles 5 (187..275) and 8 (525..613) sit a further 25 out.
		int frameSong = h / 4 - h / 32;

		mRectSong6.right = w / 2 - h / 32;
		mRectSong6.left = mRectSong6.right - frameSong;
		mRectSong6.bottom = h - h / 16;
		mRectSong6.top = mRectSong6.bottom - frameSong;
		// Song7
		mRectSong7.left = w / 2 + h / 32;
		mRectSong7.right = mRectSong7.left + frameSong;
		mRectSong7.bottom = h - h / 16;
		mRectSong7.top = mRectSong6.bottom - frameSong;
		// Song5
		mRectSong5.right = mRectSong6.left - h / 16;
		mRectSong5.left = mRectSong5.right - frameSong;
		mRectSong5.bottom = h - h / 16;
		mRectSong5.top = mRectSong6.bottom - frameSong;

		// Song 8
		mRectSong8.left = mRectSong7.right + h / 16;
		mRectSong8.right = mRectSong8.left + frameSong;
		mRectSong8.bottom = h - h / 16;
		mRectSong8.top = mRectSong6.bottom - frameSong;

		// -----------------Row 1st
		mRectSong2.right = w / 2 - h / 32;
		mRectSong2.left = mRectSong2.right - frameSong;
		mRectSong2.bottom = h - h / 16 - mRectSong6.height();
		mRectSong2.top = mRectSong2.bottom - frameSong;
		// Song3
		mRectSong3.left = w / 2 + h / 32;
		mRectSong3.right = mRectSong3.left + frameSong;
		mRectSong3.bottom = h - h / 16 - mRectSong6.height();
		mRectSong3.top = mRectSong3.bottom - frameSong;
		// Song1
		mRectSong1.right = mRectSong2.left - h / 16;
		mRectSong1.left = mRectSong1.right - frameSong;
		mRectSong1.bottom = h - h / 16 - mRectSong6.height();
		mRectSong1.top = mRectSong1.bottom - frameSong;

		// Song4
		mRectSong4.left = mRectSong3.right + h / 16;
		mRectSong4.right = mRectSong4.left + frameSong;
		mRectSong4.bottom = h - h / 16 - mRectSong6.height();
		mRectSong4.top = mRectSong4.bottom - frameSong;

		// The play button starts w/26 from the left and top (30 in the example) and ends two
		// thirds of the way down to the top row, 4*199/6 ≈ 132.7, so it never reaches the tiles.
		mRectPlay.left = w / 26;
		mRectPlay.top = w / 26;

		mRectPlay.bottom = 4 * mRectSong1.top / 6.0f;
		// The width follows the drawable's ratio at the chosen height, and the bitmap is requested
		// at that width and height.
		float ratioPlay = BitmapRatio.getRatio(getContext(), R.drawable.song_play);
		float widthPlay = ratioPlay * mRectPlay.height();
		mPlaySong = OptimizeBitmapSize.decodeSampledBitmapFromResource(
				getResources(), R.drawable.song_play, (int) widthPlay,
				(int) mRectPlay.height());
		mRectPlay.right = mRectPlay.left + widthPlay;

		// The flower shares the play button's top and bottom and starts where the button ends; its
		// own ratio sets its width.
		mRectFlower.left = mRectPlay.right;
		mRectFlower.top = mRectPlay.top;
		mRectFlower.bottom = mRectPlay.bottom;
		float ratioFlower = BitmapRatio.getRatio(getContext(),
				R.drawable.song_flower);
		float widthFlower = ratioFlower * mRectFlower.height();
		mFlower = OptimizeBitmapSize.decodeSampledBitmapFromResource(
				getResources(), R.drawable.song_flower, (int) widthFlower,
				(int) mRectFlower.height());
		mRectFlower.right = mRectFlower.left + widthFlower;

		// Each tile bitmap is requested at its rectangle's size, rounded up to whole pixels.
		mSong1 = OptimizeBitmapSize.decodeSampledBitmapFromResource(
				getResources(), R.drawable.song1,
				(int) Math.ceil(mRectSong1.width()),
				(int) Math.ceil(mRectSong1.height()));
		mSong2 = OptimizeBitmapSize.decodeSampledBitmapFromResource(
				getResources(), R.drawable.song2,
				(int) Math.ceil(mRectSong2.width()),
				(int) Math.ceil(mRectSong2.height()));
		mSong3 = OptimizeBitmapSize.decodeSampledBitmapFromResource(
				getResources(), R.drawable.song3,
				(int) Math.ceil(mRectSong3.width()),
				(int) Math.ceil(mRectSong3.height()));
		mSong4 = OptimizeBitmapSize.decodeSampledBitmapFromResource(
				getResources(), R.drawable.song4,
				(int) Math.ceil(mRectSong4.width()),
				(int) Math.ceil(mRectSong4.height()));
		mSong5 = OptimizeBitmapSize.decodeSampledBitmapFromResource(
				getResources(), R.drawable.song5,
				(int) Math.ceil(mRectSong5.width()),
				(int) Math.ceil(mRectSong5.height()));
		mSong6 = OptimizeBitmapSize.decodeSampledBitmapFromResource(
				getResources(), R.drawable.song6,
				(int) Math.ceil(mRectSong6.width()),
				(int) Math.ceil(mRectSong6.height()));
		mSong7 = OptimizeBitmapSize.decodeSampledBitmapFromResource(
				getResources(), R.drawable.song7,
				(int) Math.ceil(mRectSong7.width()),
				(int) Math.ceil(mRectSong7.height()));
		mSong8 = OptimizeBitmapSize.decodeSampledBitmapFromResource(
				getResources(), R.drawable.song8,
				(int) Math.ceil(mRectSong8.width()),
				(int) Math.ceil(mRectSong8.height()));

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is handled and consumed; every other action returns false. The first
		// rectangle that contains the point wins, and a press outside all of them is still
		// consumed.
		boolean publish = true;
		float x = event.getX();
		float y = event.getY();
		Log.e("Song 8", "->Clicked");
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (mRectSong1.contains(x, y)) {
				SpoolSound.playSound(1, 1.f);
			} else if (mRectSong2.contains(x, y)) {
				SpoolSound.playSound(2, 1.f);
			} else if (mRectSong3.contains(x, y)) {
				SpoolSound.playSound(3, 1.f);
			} else if (mRectSong4.contains(x, y)) {
				SpoolSound.playSound(4, 1.f);
			} else if (mRectSong5.contains(x, y)) {
				SpoolSound.playSound(5, 1.f);
			} else if (mRectSong6.contains(x, y)) {
				SpoolSound.playSound(6, 1.f);
			} else if (mRectSong7.contains(x, y)) {
				SpoolSound.playSound(7, 1.f);
			} else if (mRectSong8.contains(x, y)) {
				SpoolSound.playSound(8, 1.f);
			} else if (mRectPlay.contains(x, y)) {
				// When the song is already playing, it is rewound before pausing, so the next tap
				// plays it from the beginning instead of resuming.
				if (!mediaPlayer.isPlaying()) {
					mediaPlayer.start();
				} else {
					mediaPlayer.seekTo(0);
					mediaPlayer.pause();
				}
			}
		} else {
			publish = false;
		}
		return publish;

	}

	/**
	 * Ends the view's media use: the player is released and must not be used again, and the sounds
	 * are freed. The bitmaps are recycled and nulled, so onDraw then skips them.
	 */
	public void onStop() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		mediaPlayer.release();
		SpoolSound.cleanup();
		release();
	}

	/**
	 * Pauses without rewinding, so a later tap on play resumes from the same point. Unlike onStop,
	 * it accepts a player that was never set.
	 */
	public void onPause() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
	}

	/**
	 * Returns half of the offered height minus 10% of it; for example, 1000 gives 500 - 100 = 400.
	 */
	private int getMeasuredHeight(int heightMeasureSpec) {
		// Get the hieight
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Calculate the height
		int h = (height / 2) - (height * 10) / 100;
		Log.v("a", "height" + h);
		return h;
	}

	private int getmeasuredWidth(int widthMeasureSpec) {
		// get the width
		int width = MeasureSpec.getSize(widthMeasureSpec);
		Log.v("a", "MeasureSpec.getSize widthMeasureSpec" + width);
		return MeasureSpec.getSize(widthMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		/*
		 * Skip bitmaps that are missing or already recycled
		 */
		if (mFlower != null && !mFlower.isRecycled()) {
			canvas.drawBitmap(mFlower, null, mRectFlower, null);
		}

		if (mPlaySong != null && !mPlaySong.isRecycled()) {
			canvas.drawBitmap(mPlaySong, null, mRectPlay, null);
		}

		if (mSong1 != null && !mSong1.isRecycled()) {
			canvas.drawBitmap(mSong1, null, mRectSong1, null);
		}
		if (mSong2 != null && !mSong2.isRecycled()) {
			canvas.drawBitmap(mSong2, null, mRectSong2, null);
		}
		if (mSong3 != null && !mSong3.isRecycled()) {
			canvas.drawBitmap(mSong3, null, mRectSong3, null);
		}
		if (mSong4 != null && !mSong4.isRecycled()) {
			canvas.drawBitmap(mSong4, null, mRectSong4, null);
		}
		if (mSong5 != null && !mSong5.isRecycled()) {
			canvas.drawBitmap(mSong5, null, mRectSong5, null);
		}
		if (mSong6 != null && !mSong6.isRecycled()) {
			canvas.drawBitmap(mSong6, null, mRectSong6, null);
		}
		if (mSong7 != null && !mSong7.isRecycled()) {
			canvas.drawBitmap(mSong7, null, mRectSong7, null);
		}
		if (mSong8 != null && !mSong8.isRecycled()) {
			canvas.drawBitmap(mSong8, null, mRectSong8, null);
		}
		super.onDraw(canvas);
	}

	/**
	 * Each bitmap is recycled and set to null, so a second call does nothing and onDraw skips
	 * them.
	 */
	private void release() {
		if (mFlower != null) {
			mFlower.recycle();
			mFlower = null;
		}
		if (mPlaySong != null) {
			mPlaySong.recycle();
			mPlaySong = null;
		}

		if (mSong1 != null) {
			mSong1.recycle();
			mSong1 = null;
		}
		if (mSong2 != null) {
			mSong2.recycle();
			mSong2 = null;
		}
		if (mSong3 != null) {
			mSong3.recycle();
			mSong3 = null;
		}
		if (mSong4 != null) {
			mSong4.recycle();
			mSong4 = null;
		}
		if (mSong5 != null) {
			mSong5.recycle();
			mSong5 = null;
		}
		if (mSong6 != null) {
			mSong6.recycle();
			mSong6 = null;
		}
		if (mSong7 != null) {
			mSong7.recycle();
			mSong7 = null;
		}
		if (mSong8 != null) {
			mSong8.recycle();
			mSong8 = null;
		}

	}

	// rect Play Song
	private RectF mRectPlay;
	// rect flower
	private RectF mRectFlower;
	// rect Song Drawable
	private RectF mRectSong1, mRectSong2, mRectSong3, mRectSong4, mRectSong5,
			mRectSong6, mRectSong7, mRectSong8;
	// Bitmap
	private Bitmap mPlaySong;
	private Bitmap mFlower;
	private Bitmap mSong1, mSong2, mSong3, mSong4, mSong5, mSong6, mSong7,
			mSong8;
	// Song
	private Song mSong;
	/**
	 * Null until setSingData runs; each call of it sets a new player.
	 */
	private MediaPlayer mediaPlayer;

}
