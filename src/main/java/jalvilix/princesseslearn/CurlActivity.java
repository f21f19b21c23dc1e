/*
 * Shows a picture book as curling pages, with a narration track that follows the page on screen
 * and a bottom bar of play, forward and backward buttons. onCreate builds a Read_princess from the
 * "bookindex" extra and fills a PageProvider from it: the "snow_white" book mixes resource images
 * with file paths, and every other book uses file paths only. CurlView draws pages through that
 * provider, and SizeChangedObserver picks one-page or two-page mode from the view's shape.
 * Portrait counts single pages and landscape counts two-page sheets, so a saved index is converted
 * by processIndex when the orientation changes. onPause and onStop stop the sound, and onResume
 * restarts it from the current page and reopens any flip card that was showing.
 */
package jalvilix.princesseslearn;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import prironix.soundmanager.ReadSound;
import prironix.soundmanager.SpoolSound;
import prironix.util.IndexHandler;

import syrino.bean.Read_princess;
import syrino.main.MyBookActivity;

import jalvilix.princesseslearn.english.french.R;

import java.io.File;

public class CurlActivity extends Activity implements View.OnClickListener {

	private CurlView mCurlView;
	private int mIndex;
	/**
	 * Flip card index open when state was saved; null means none. onResume shows it again.
	 */
	private Integer mShowFlipDialogIndex = null;
	private ReadSound mReadSound;
	private IndexHandler mIndexHandler;
	private Read_princess mRead_princess;
	private LinearLayout mLayout;
	private boolean mIsPotrait;
	/**
	 * Orientation the saved index belongs to, read back from the saved state so processIndex knows
	 * which numbering the index uses.
	 */
	private int mPreviousOrientation;

	private TextView mPageIndex;
	private ImageView mPlay;
	private ImageView mForward;
	private ImageView mBackward;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		Intent i = getIntent();
		// This default survives only when there is no intent; otherwise the extra replaces it.
		String index = "snow_white";
		PageProvider pageProvider = new PageProvider();
		if (i != null) {
			index = i.getStringExtra("bookindex");
			mRead_princess = new Read_princess(index, CurlActivity.this);
			Log.e("xx","Log index" + index);
		} else {
			Log.e("xx","Log index");
			mRead_princess = new Read_princess(CurlActivity.this);
		}
		// Only this branch sets mBitmap, so for every other book mBitmap stays null, and
		// PageProvider uses that to choose between mixed and path-only page layouts.
		if (index.equals("snow_white")) {
			mReadSound = new ReadSound(CurlActivity.this,
					mRead_princess.getParaSongResIds());
			pageProvider.setmBitmap(mRead_princess.getmReadBitmapResIds());
			pageProvider.setmBitmapPaths(mRead_princess
					.getmReadBitmapStrings());

		} else {
			Log.e("XX","mRead_princess.getmParaSongPaths()" + mRead_princess.getmParaSongPaths());
			mReadSound = new ReadSound(CurlActivity.this,
					mRead_princess.getmParaSongPaths());
			pageProvider.setmBitmapPaths(mRead_princess
					.getmReadBitmapStrings());

		}

		mIndexHandler = new IndexHandler(this);
		mPageIndex = (TextView) this.findViewById(R.id.ReadtextIndex);
		mPlay = (ImageView) this.findViewById(R.id.ReadButtonPlay);
		// The pause icon is set up front because onResume starts the music straight away.
		mReadSound.setmCurlActivity(this);
		changePlayDrawableToPause();

		// Set the page provider for the curl view

		mCurlView = (CurlView) findViewById(R.id.curl);
		mCurlView.setPageProvider(pageProvider);
		mCurlView.setmRead_princess(mRead_princess);
		mCurlView
				.setSizeChangedObserver(new SizeChangedObserver());
		mCurlView.setmReadSound(mReadSound);
		mCurlView.setmIndexHandler(mIndexHandler);
		mCurlView.setmDensity(getDensity());
		mCurlView.setBackgroundColor(0xFF202830);

		// The saved index uses the numbering of the orientation it was saved in, so it goes
		// through processIndex before it reaches the view.
		if (savedInstanceState != null) {
			mPreviousOrientation = savedInstanceState
					.getInt("previousorientation");
			mIndex = savedInstanceState.getInt("index");
			// -1 is the default when onSaveInstanceState wrote no flip card index; it is turned
			// back into null below.
			mShowFlipDialogIndex = savedInstanceState.getInt("FlipDialogIndex",
					-1);
			Log.v("X","mIndex" + mIndex);
			if (mShowFlipDialogIndex == -1) {
				mShowFlipDialogIndex = null;
			}
			Log.e("JJ","indix" + mIndex);
			mCurlView.setCurrentIndex(processIndex(mPreviousOrientation, mIndex));
		}

		mLayout = (LinearLayout) this.findViewById(R.id.ReadBottom);
		// Keeps the bottom button bar drawn above the curl view.
		mLayout.bringToFront();

		mBackward = (ImageView) this.findViewById(R.id.ReadButtonLeft);
		mForward = (ImageView) this.findViewById(R.id.ReadButtonRight);

		mPlay.setOnClickListener(this);
		mForward.setOnClickListener(this);
		mBackward.setOnClickListener(this);

	}

	/**
	 * Screen density in dpi, passed to CurlView and to showFlipCard.
	 */
	private int getDensity() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.densityDpi;
	}

	// Converts a page index saved in the previous orientation to the current one; an index saved
	// in the current orientation is kept.
	private int processIndex(int previousOrientation, int index) {
		int val = index;
		Log.e("JJ","Ort" + (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT));
		Log.e("JJ","port" + (previousOrientation != Configuration.ORIENTATION_PORTRAIT));
		// Landscape sheet s becomes portrait page 2s-1 for s from 2 to 10; for example, sheet 3
		// becomes page 5. Sheets 0 and 1 keep their numbers, 11 and 12 clamp to 19, and any other
		// value falls back to 0.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
				&& previousOrientation != Configuration.ORIENTATION_PORTRAIT) {
			Log.e("JJ","Ort" + (previousOrientation != Configuration.ORIENTATION_PORTRAIT));
			switch (index) {
			case 0:
				val = 0;
				break;
			case 1:
				val = 1;
				break;

			case 2:
				val = 3;
				break;

			case 3:
				val = 5;
				break;

			case 4:
				val = 7;
				break;

			case 5:
				val = 9;
				break;

			case 6:
				val = 11;
				break;

			case 7:
				val = 13;
				break;

			case 8:
				val = 15;
				break;

			case 9:
				val = 17;
				break;

			case 10:
				val = 19;
				break;

			case 11:
			case 12:
				val = 19;
				break;

			default:
				val = 0;
				break;
			}
			Log.e("JJ","INDEX" + index + "TeMP CALCULATE to potrait" + val);
		} else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				&& previousOrientation != Configuration.ORIENTATION_LANDSCAPE){

			// Portrait page p becomes sheet (p+1)/2; for example, pages 5 and 6 both become sheet
			// 3. Pages 19 to 21 all become 10, and values outside 0 to 21 fall back to 0.
			switch (index) {
			case 0:
				val = 0;
				break;
			case 1:
			case 2:
				val = 1;
				break;

			case 3:
			case 4:
				val = 2;
				break;

			case 5:
			case 6:
				val = 3;
				break;

			case 7:
			case 8:
				val = 4;
				break;

			case 9:
			case 10:
				val = 5;
				break;

			case 11:
			case 12:
				val = 6;
				break;

			case 13:
			case 14:
				val = 7;
				break;

			case 15:
			case 16:
				val = 8;
				break;

			case 17:
			case 18:
				val = 9;
				break;

			case 19:
			case 20:
			case 21:
				val = 10;
				break;

			default:
				val = 0;
				break;
			}
			Log.e("JJ","to landcsaope index" + index + "convert val" + val);
		
		}
		// When the orientation is unchanged, neither branch runs and the index comes back as
		// given.
		return val;

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the current orientation so the next onCreate can tell whether the index needs
		// converting.
		outState.putInt("previousorientation", getResources()
				.getConfiguration().orientation);
		outState.putInt("index", mCurlView.getCurrentIndex());
		// The key is written only when a card is open, so on restore its absence reads as -1.
		mShowFlipDialogIndex = mCurlView.getmFlipCardIndex();
		if (mShowFlipDialogIndex != null) {
			outState.putInt("FlipDialogIndex", mShowFlipDialogIndex);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {

		mReadSound.stop();
		mCurlView.onStop();
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.v("x","on pause");
		mCurlView.onPause();
		// Narration stops whenever the activity leaves the foreground; onResume starts it again.
		mReadSound.stop();

	}

	@Override
	public void onResume() {
		super.onResume();
		SpoolSound.getInstance();
		// The sound pool is set up again on every resume, and the music restarts from the page
		// shown. In portrait, page p reads track (p + 1) / 2, as CurlView.playSong counts.
		SpoolSound.initSounds(this);
		mCurlView.onResume();
		mIndex = mCurlView.getCurrentIndex();
		// In landscape the track number is the sheet index itself.
		mReadSound.startMusic(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
				? (mIndex + 1) / 2 : mIndex, true);
		if (mShowFlipDialogIndex != null) {
			mCurlView.showFlipCard(mShowFlipDialogIndex, getDensity());
		}

	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		// Back opens MyBookActivity and finishes this activity before the default back handling
		// runs.
		startMyBookScreen();
		super.onBackPressed();
	}

	private void startMyBookScreen() {
		Intent intent = new Intent(this, MyBookActivity.class);
		startActivity(intent);
		this.finish();

	}

	/**
	 * In mixed mode, even page indexes come from mBitmap[index/2] and odd ones from
	 * mBitmapPaths[(index+1)/2], so path entry 0 is never read and there are mBitmap.length +
	 * mBitmapPaths.length - 1 pages.
	 */
	private class PageProvider implements CurlView.PageProvider {

		// Bitmap resource id's

		private int[] mBitmap;

		/**
		 * Must be set whenever mBitmap is, because the mixed-mode counts read its length without a
		 * null check.
		 */
		private String[] mBitmapPaths;

		@Override
		public int getPageCount() {

			// Portrait has one page per image; landscape has two per sheet, rounded up. For
			// example, 7 paths give 7 pages in portrait and 4 sheets in landscape, while 6
			// resource ids plus 6 paths give 11 pages in portrait and 12/2 = 6 sheets in
			// landscape.
			boolean isPortrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

			int iNumber = 0;
			if (isPortrait) {
				if (mBitmap != null) {
					Log.e("JJ","mBitmap.length" +(mBitmap.length + mBitmapPaths.length));
					iNumber = mBitmap.length + mBitmapPaths.length - 1;
				} else if (mBitmapPaths != null) {
					Log.e("JJ","mBitmapPaths.length" + mBitmapPaths.length);
					iNumber = mBitmapPaths.length;
				}
			} else {
				int count = 0;
				if (mBitmap != null) {
					count = mBitmap.length + mBitmapPaths.length;
				} else if (mBitmapPaths != null) {
					count = mBitmapPaths.length;
				}
				iNumber = count / 2;
				if (count % 2 != 0) {

					iNumber++;
				}
			}

			return iNumber;
		}

		/**
		 * Returns a white width-by-height page with the image scaled to fit, centred, and framed
		 * by a 2 px white border inside a 1 px margin.
		 */
		private Bitmap loadBitmap(int width, int height, int index) {
			Bitmap b = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			b.eraseColor(0xFFFFFFFF);

			Canvas c = new Canvas(b);
			Drawable d = null;

			// check if the bitmap resource id mBitmap or bitmap path array

			if (mBitmap != null) {

				// Mixed-mode example: index 4 reads mBitmap[2], and index 5 reads path 3.
				if (index % 2 == 0) {
					// loading the drawable from resource

					int resIndex = 0;
					if (index > 0) {
						resIndex = index / 2;
					}
					d = getResources().getDrawable(mBitmap[resIndex]);

				} else {
					int pathIndex = (index + 1) / 2;
					File file = new File(mBitmapPaths[pathIndex]);
					d = BitmapDrawable.createFromPath(file.getAbsolutePath());

				}

			} else {
				Log.e("XX","mBitmapPaths" + mBitmapPaths[index]);
				File file = new File(mBitmapPaths[index]);
				// A path with no file leaves d null, so the page comes out blank.
				if (file.exists()) {
					d = BitmapDrawable.createFromPath(file.getAbsolutePath());

					Log.v("XX","drawable"+d); 
				} 
				Log.v("XX","drawable "+mBitmapPaths[index]+"index "+index);
			}

			// A page whose image is missing or cannot be decoded stays blank.
			if (d == null) {
				return b;
			}

			int margin = 1;
			int border = 2;
			Rect r = new Rect(margin, margin, width - margin, height - margin);
			Log.v("a","margin width"+r.width());
			// Fits the image to the width first, then clamps to the height. For example, a 502x802
			// page gives r of 500x800; a 1000x2000 image first gets 496x992, which is too tall for
			// 796, so it becomes 398x796.
			int imageWidth = r.width() - (border * 2);
			int imageHeight = imageWidth * d.getIntrinsicHeight()
					/ d.getIntrinsicWidth();
			if (imageHeight > r.height() - (border * 2)) {
				imageHeight = r.height() - (border * 2);
				imageWidth = imageHeight * d.getIntrinsicWidth()
						/ d.getIntrinsicHeight();
			}
			// Centres the image and grows the rectangle by the border. Continuing the example,
			// left = 1 + (500-398)/2 - 2 = 50 and right = 50 + 398 + 4 = 452.
			r.left += ((r.width() - imageWidth) / 2) - border;
			r.right = r.left + imageWidth + border + border;
			r.top += ((r.height() - imageHeight) / 2) - border;
			r.bottom = r.top + imageHeight + border + border;

			Paint p = new Paint();
			p.setColor(0xFFFFFFFF);
			c.drawRect(r, p);
			// Shrinks the rectangle back to the image area, so the white rectangle drawn above
			// shows as a frame around it.
			r.left += border;
			r.right -= border;
			r.top += border;
			r.bottom -= border;

			// Records the image's left edge for this page index in the map returned by
			// Read_princess.getmIndexLeft().
			Read_princess.getmIndexLeft().put(index, r.left);

			d.setBounds(r);
			d.draw(c);

			return b;
		}

		/**
		 * Mirrors the image horizontally; back-side images go through this before
		 * setTexture(SIDE_BACK). The input bitmap is recycled, so callers must use only the
		 * returned one.
		 */
		private Bitmap rotateBitmap(Bitmap iBitmap) {
			Matrix m = new Matrix();
			m.postScale(-1, 1); // mirror the image
			Bitmap mirrored = Bitmap.createBitmap(iBitmap, 0, 0, iBitmap.getWidth(),
					iBitmap.getHeight(), m, true);
			iBitmap.recycle();
			return mirrored;
		}

		@Override
		public void updatePage(CurlPage page, int width, int height, int index) {
			Bitmap front, back;
			Log.v("X","main index" + index);
			// load bitmap according to the device orientation

			boolean isPortrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

			// In portrait the same image covers both sides and the back is tinted translucent
			// white.
			if (isPortrait) {
				// one page program
				front = loadBitmap(width, height, index);
				page.setTexture(front, CurlPage.SIDE_BOTH);
				page.setColor(Color.argb(127, 255, 255, 255),
						CurlPage.SIDE_BACK);
			} else {

				// Landscape sheet i carries page 2i on the front and page 2i+1 on the back; for
				// example, sheet 3 holds pages 6 and 7.
				if (index == 0) {
					// first face front cover and 2nd page as back
					front = loadBitmap(width, height, 0);
					page.setTexture(front, CurlPage.SIDE_FRONT);
					back = rotateBitmap(loadBitmap(width, height, 1));
					page.setTexture(back, CurlPage.SIDE_BACK);

				} else if (index * 2 + 1 < (mBitmap != null ? mBitmap.length + mBitmapPaths.length - 1
						: mBitmapPaths.length)) {

					// remaining normal page
					Log.v("X","index" + index);
					// The condition above makes sure page index*2+1 exists in the page count
					// before it is loaded as the back.
					back = rotateBitmap(loadBitmap(width, height, index * 2 + 1));
					
					front = loadBitmap(width, height, index * 2);
					page.setTexture(front, CurlPage.SIDE_FRONT);
					page.setTexture(back, CurlPage.SIDE_BACK);

				} else {

					// With an odd page count, the last sheet shows only the final page, on both
					// sides, and its back is tinted translucent white. Mixed sources hold
					// mBitmap.length + mBitmapPaths.length - 1 pages, as path 0 is unused.
					if (mBitmap != null) {

						front = loadBitmap(width, height, mBitmap.length
								+ mBitmapPaths.length - 2);
					} else {

						front = loadBitmap(width, height, mBitmapPaths.length - 1);
					}
					page.setTexture(front, CurlPage.SIDE_BOTH);

					page.setColor(Color.argb(127, 255, 255, 255), CurlPage.SIDE_BACK);

				}

			}

		}

		public int[] getmBitmap() {
			return mBitmap;
		}

		public void setmBitmap(int[] mBitmap) {
			this.mBitmap = mBitmap;
		}

		public String[] getmBitmapPaths() {
			return mBitmapPaths;
		}

		public void setmBitmapPaths(String[] mBitmapPaths) {
			this.mBitmapPaths = mBitmapPaths;
		}

	}

	/**
	 * CurlView size changed observer.
	 */
	private class SizeChangedObserver implements CurlView.SizeChangedObserver {
		@Override
		public void onSizeChanged(int w, int h) {
			Log.e("JJ","SIZE CHANGE OBSERVCWER");
			// A view wider than it is tall shows two pages; a square or tall view shows one.
			if (w > h) {
				mCurlView.setViewMode(CurlView.SHOW_TWO_PAGES);
			} else {
				mCurlView.setViewMode(CurlView.SHOW_ONE_PAGE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The play button only calls mReadSound.pause(); the icon changes through the public
		// changePlayDrawable methods.
		if (v == mPlay) {
			mReadSound.pause();
		} else if (v == mForward) {
			mCurlView.automateCurlRight();
		} else if (v == mBackward) {
			mCurlView.automateCurlLeft();
		}
	}

	public void changePlayDrawableToPause() {
		mPlay.setImageResource(R.drawable.ic_pause_l);
	}

	public void changePlayDrawableToPlay() {
		mPlay.setImageResource(R.drawable.ic_btn_play_l);
	}

	/**
	 * Shows the page label, making it visible the first time; nothing happens if the layout has no
	 * such view.
	 */
	public void changeIndex(String index) {
		if (mPageIndex != null) {
			mPageIndex.setVisibility(View.VISIBLE);
			mPageIndex.setText(index);
		}
	}
}
