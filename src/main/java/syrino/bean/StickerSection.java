/*
 * Builds the four stickers and four sticker backgrounds of a sticker page for one book, and
 * decodes their bitmaps scaled to the device screen. For the book index "snow_white" every image
 * and sound is a bundled resource; any other book reads files from a folder on external storage
 * named by the storage_folder string and the book index. The constructor fills the bean lists,
 * then measures the screen and the bundled background, then decodes the four sticker bitmaps at a
 * quarter of the screen width. Callers fetch further bitmaps by index and free the held ones with
 * release().
 */
package syrino.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import prironix.util.OptimizeBitmapSize;

import syrino.constants.Constants;

import jalvilix.princesseslearn.english.french.R;

import java.util.ArrayList;

public class StickerSection {
	/**
	 * Holds four entries once initializeStickerList has run, in sticker order; the entries of
	 * mStickerBackgrounds line up with them by index and by sticker ID.
	 */
	private ArrayList<StickerBean> mStickers;
	private ArrayList<StickerBackgroundBean> mStickerBackgrounds;
	private Bitmap mBackground;
	/**
	 * Cached bitmaps that release() recycles; initializeSticker fills mSticker1 to mSticker4,
	 * while the four background bitmaps and mBackground are set only through their setters.
	 */
	private Bitmap mStickerBackground1, mStickerBackground2, mStickerBackground3,
			mStickerBackground4;
	private Bitmap mSticker1, mSticker2, mSticker3, mSticker4;
	private Context mContext;
	/**
	 * Screen width in pixels, from getScreenDimensions; sticker bitmaps are decoded at a quarter
	 * of it.
	 */
	private int mWidth;
	private float mBackgroundBottom;
	private int mBackgroundWidth;
	/**
	 * For every book, initializeStickerList sets the sound flags to bundled resources at its end;
	 * the two String sound fields are left for callers to set.
	 */
	private boolean isSoundFromRes;
	private int mSoundResId;
	private String mSoundPathString;
	
	private int mStickerFinishSoundResId;
	private String mStickerFinishSoundString;
	private boolean isFinishSoundFromRes;
public ArrayList<StickerBean> getmStickers() {
		return mStickers;
	}

	public void setmStickers(ArrayList<StickerBean> mStickers) {
		this.mStickers = mStickers;
	}

	public ArrayList<StickerBackgroundBean> getmStickerBackgrounds() {
		return mStickerBackgrounds;
	}

	public void setmStickerBackgrounds(
			ArrayList<StickerBackgroundBean> mStickerBackgrounds) {
		this.mStickerBackgrounds = mStickerBackgrounds;
	}

/**
 * Order matters here. mContext must be set before initializeStickerList, which reads a string
 * resource to build external paths. getScreenDimensions must also run before initializeSticker,
 * because the sticker target width is mWidth / 4, which would still be 0 otherwise.
 */
public StickerSection(Context mContext,String bookIndex) {
		Log.e("XXDD","initializeStickerList");
		this.mContext = mContext;
		initializeStickerList( bookIndex);
		getScreenDimensions(mContext);
		initializeSticker();
	}

	/**
	 * Decodes the first four stickers into mSticker1 to mSticker4; the list must hold at least
	 * four entries or get throws. The first bean's flag decides resource or file for all four,
	 * which matches because initializeStickerList gives all four the same flag.
	 */
	private void initializeSticker() {
		StickerBean stickerBean0 = this.getmStickers().get(0);
		if (stickerBean0.isFromResources()) {

			this.setmSticker1(optimizeSticker(stickerBean0.getmImageResId(),
					mWidth / 4));
			StickerBean stickerBean1 = this.getmStickers().get(1);
			this.setmSticker2(optimizeSticker(stickerBean1.getmImageResId(),
					mWidth / 4));
			StickerBean stickerBean2 = this.getmStickers().get(2);
			this.setmSticker3(optimizeSticker(stickerBean2.getmImageResId(),
					mWidth / 4));
			StickerBean stickerBean3 = this.getmStickers().get(3);
			this.setmSticker4(optimizeSticker(stickerBean3.getmImageResId(),
					mWidth / 4));

		} else {
			this.setmSticker1(optimizeSticker(stickerBean0.getmImagePath(),
					mWidth / 4));
			StickerBean stickerBean1 = this.getmStickers().get(1);
			this.setmSticker2(optimizeSticker(stickerBean1.getmImagePath(),
					mWidth / 4));
			StickerBean stickerBean2 = this.getmStickers().get(2);
			this.setmSticker3(optimizeSticker(stickerBean2.getmImagePath(),
					mWidth / 4));
			StickerBean stickerBean3 = this.getmStickers().get(3);
			this.setmSticker4(optimizeSticker(stickerBean3.getmImagePath(),
					mWidth / 4));
		}

	}

	/**
	 * bookIndex must not be null, because equals is called on it directly; unlike Song there is no
	 * default book.
	 */
	private void initializeStickerList( String bookIndex) {
		this.mStickers = new ArrayList<StickerBean>();
		this.mStickerBackgrounds = new ArrayList<StickerBackgroundBean>();

		// The bundled book: four sticker drawables and four backgrounds, each background with its
		// own raw sound; isSoundFromFile stays false for these backgrounds.
		if (bookIndex.equals("snow_white")) {
			StickerBean sticker1 = new StickerBean();
			sticker1.setmStickerId(1);
			sticker1.setFromResources(true);
			sticker1.setmImageResId(R.drawable.sticker1);
			this.mStickers.add(sticker1);
			StickerBean sticker2 = new StickerBean();
			sticker2.setmStickerId(2);
			sticker2.setFromResources(true);
			sticker2.setmImageResId(R.drawable.sticker2);
			this.mStickers.add(sticker2);
			StickerBean sticker3 = new StickerBean();
			sticker3.setmStickerId(3);
			sticker3.setFromResources(true);
			sticker3.setmImageResId(R.drawable.sticker3);

			this.mStickers.add(sticker3);

			StickerBean sticker4 = new StickerBean();
			sticker4.setmStickerId(4);
			sticker4.setFromResources(true);
			sticker4.setmImageResId(R.drawable.sticker4);
			this.mStickers.add(sticker4);
			Log.e("XXCC", "is from resurces");

			StickerBackgroundBean stickerBackground1 = new StickerBackgroundBean();
			stickerBackground1.setFromResources(true);
			stickerBackground1.setmImageResId(R.drawable.stickerback1);
			stickerBackground1.setmStickerId(1);
			stickerBackground1.setmSoundId(R.raw.stickersound1);
			this.mStickerBackgrounds.add(stickerBackground1);

			StickerBackgroundBean stickerBackground2 = new StickerBackgroundBean();
			stickerBackground2.setFromResources(true);
			stickerBackground2.setmImageResId(R.drawable.stickerback2);
			stickerBackground2.setmStickerId(2);
			stickerBackground2.setmSoundId(R.raw.stickersound2);
			this.mStickerBackgrounds.add(stickerBackground2);

			StickerBackgroundBean stickerBackground3 = new StickerBackgroundBean();
			stickerBackground3.setFromResources(true);
			stickerBackground3.setmImageResId(R.drawable.stickerback3);
			stickerBackground3.setmStickerId(3);
			stickerBackground3.setmSoundId(R.raw.stickersound3);
			this.mStickerBackgrounds.add(stickerBackground3);

			StickerBackgroundBean stickerBackground4 = new StickerBackgroundBean();
			stickerBackground4.setFromResources(true);
			stickerBackground4.setmImageResId(R.drawable.stickerback4);
			stickerBackground4.setmStickerId(4);
			stickerBackground4.setmSoundId(R.raw.stickersound4);
			this.mStickerBackgrounds.add(stickerBackground4);
			
			this.isbackgroundFromRes=true;

		} else {
			// Builds paths for each sticker number i from 1 to 4 in the book's Play/Sticker folder
			// on external storage. For i=2 the sticker is sticker2_iPad.png and the sound is
			// Sound2.mp3, and the background name comes from Constants.stickerStickerBg with #
			// replaced by 2.
			for (int i = 1; i <= 4; i++) {
				String stickerpath = Environment.getExternalStorageDirectory()+"/"+ mContext.getResources().getString(R.string.storage_folder)+"/"+bookIndex+"/Play/Sticker/"
						+ "sticker#_iPad.png".replace("#", String.valueOf(i));
				StickerBean sticker = new StickerBean();
				sticker.setmStickerId(i);
				sticker.setFromResources(false);
				sticker.setmImagePath(stickerpath);

				this.mStickers.add(sticker);
			
				String bgpath =Environment.getExternalStorageDirectory()+"/"+ mContext.getResources().getString(R.string.storage_folder)+"/"+bookIndex+"/Play/Sticker/"+Constants.stickerStickerBg.replace("#",	String.valueOf(i));
				String stickerSoundpath =Environment.getExternalStorageDirectory()+"/"+ mContext.getResources().getString(R.string.storage_folder)+"/"+bookIndex+"/Play/Sticker/"+"Sound#.mp3".replace("#",	String.valueOf(i));
				Log.e("XXX","bgpath"+bgpath);
				StickerBackgroundBean stickerBackground = new StickerBackgroundBean();
				stickerBackground.setSoundFromFile(true);// I know that sound
															// from storage
				stickerBackground.setFromResources(false);

				stickerBackground.setmImagePath(bgpath);
				stickerBackground.setmStickerId(i);
				stickerBackground.setmSoundPath(stickerSoundpath);
				this.mStickerBackgrounds.add(stickerBackground);

			}
			// getBackgroundImage reads the whole-page background for external books from this
			// file.
			this.backgroundImageString=Environment.getExternalStorageDirectory()+"/"+ mContext.getResources().getString(R.string.storage_folder)+"/"+bookIndex+"/Play/Sticker/StickerBg_iPad.png";
			this.isbackgroundFromRes=false;

		}

		// sound default

		this.setSoundFromRes(true);
		// Both kinds of book share the same bundled raw sounds, so the flags are set to resources
		// after the branch.
		this.setmSoundResId(R.raw.stickernuic);
		this.setFinishSoundFromRes(true);
		this.setmStickerFinishSoundResId(R.raw.sticker_finish);
		
		
	}

	// scaled height of the sticker book background on screen
	public float getBackgroundBottom() {
		return mBackgroundBottom;
	}


	/**
	 * Reads only the bounds of the bundled stickerbackground drawable, even for external books,
	 * and scales its height to the screen width. Example: a 1024x768 drawable on an 800-pixel-wide
	 * screen gives ratio 0.75 and mBackgroundBottom 600.
	 */
	private void getScreenDimensions(Context mContext) {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		mWidth = d.getWidth();
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(this.mContext.getResources(),
				R.drawable.stickerbackground, bmOptions);
		int imageHeightOfBackground = bmOptions.outHeight;
		int imageWidthOfBackground = bmOptions.outWidth;
		float imageRatioOfBackGround = (float) (imageHeightOfBackground)
				/ imageWidthOfBackground;
		int imageHeightOFBackgroundForScreen = (int) (imageRatioOfBackGround * mWidth);
		bmOptions.inJustDecodeBounds = false;

		this.mBackgroundBottom = imageHeightOFBackgroundForScreen;
		// Sticker backgrounds are later decoded with the drawable's unscaled width as their target
		// width.
		this.mBackgroundWidth = imageWidthOfBackground;
	}

	/**
	 * Decodes sticker sectionId again at a quarter of the screen width on each call, without
	 * touching mSticker1 to mSticker4. Returns null when the list is null or sectionId is at or
	 * past its size; a negative index makes ArrayList.get throw.
	 */
	public Bitmap getStickerImage(int sectionId) {
		Bitmap sticker = null;
		StickerBean stickerBean = null;
		if (mStickers == null)
			return sticker;
		else if (sectionId < this.mStickers.size()) {
			stickerBean = mStickers.get(sectionId);
			if (stickerBean.isFromResources()) {
				sticker = optimizeSticker(stickerBean.getmImageResId(),
						mWidth / 4);
			} else {
				sticker = optimizeSticker(stickerBean.getmImagePath(),
						mWidth / 4);
			}

		}
		return sticker;
	}

	/**
	 * Same lookup as getStickerImage but over the backgrounds, and the target width is
	 * mBackgroundWidth rather than a share of the screen width.
	 */
	public Bitmap getBackgroundStickerImage(int sectionId) {
		Bitmap background = null;
		StickerBackgroundBean stickerBean = null;
		Log.v("X", "mStickerBackgrounds"+mStickerBackgrounds.get(sectionId).isFromResources());
		if (mStickerBackgrounds == null)
			return background;
		else if (sectionId < this.mStickerBackgrounds.size()) {
			stickerBean = mStickerBackgrounds.get(sectionId);
			if (stickerBean.isFromResources()) {
				background = optimizeSticker(stickerBean.getmImageResId(),
						mBackgroundWidth);
			} else {
				background = optimizeSticker(stickerBean.getmImagePath(),
						mBackgroundWidth);
			}

		}
		return background;
	}
	/**
	 * Set in initializeStickerList: true only for "snow_white", where backgroundImageString stays
	 * null.
	 */
	private boolean isbackgroundFromRes;
	private String backgroundImageString;
	/**
	 * Decodes the page background at screen width by mBackgroundBottom, from the resource or from
	 * backgroundImageString. It then copies the result into a new ARGB_8888 bitmap and recycles
	 * the decoded one, so the caller receives only the copy and owns it.
	 */
	public Bitmap getBackgroundImage() {
		Bitmap background = null;	
		if(isbackgroundFromRes)
		background = OptimizeBitmapSize.decodeSampledBitmapFromResource(
				this.mContext.getResources(), R.drawable.stickerbackground,
				mWidth, (int) mBackgroundBottom);
		else
		{
			
		background =OptimizeBitmapSize.decodeSampledBitmapFromResource(backgroundImageString, mWidth, (int) mBackgroundBottom);
		Log.e("XXXXXXSS", "Bitmap"+background+" backgroundImageString"+backgroundImageString);
		}
		// A missing or unreadable file gives no background.
		if (background == null) {
			return null;
		}
		// Drawing through a BitmapDrawable gives an ARGB_8888 bitmap whatever config the decoder
		// returned.
		Bitmap output = Bitmap.createBitmap(background.getWidth(),
				background.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(output);
		BitmapDrawable bd = new BitmapDrawable(background);
		bd.setBounds(0, 0, background.getWidth(), background.getHeight());
		bd.draw(c);
		// Once drawn, the source is no longer needed, and output does not share its pixels.
		background.recycle();
		return output;
	}

	/**
	 * Picks a decode size for a resource image. It reads the bounds and divides the longer side by
	 * the shorter side, giving a ratio of at least 1, then requests the target width and a height
	 * of ratio times the target width. Example: a 200x300 sticker with target width 200 gives
	 * ratio 1.5 and a 200x300 request; a 300x200 sticker gives the same request, because the ratio
	 * ignores orientation.
	 */
	private Bitmap optimizeSticker(int stickerId, int imageWidthOfBackground) {
		Bitmap sticker = null;
		BitmapFactory.Options dimensionOptions = new BitmapFactory.Options();
		dimensionOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(this.mContext.getResources(), stickerId,
				dimensionOptions);
		int imageHeightOfSticker = dimensionOptions.outHeight;
		int imageWidthOfSticker = dimensionOptions.outWidth;
		float imageRatio = 1;

		if (imageHeightOfSticker > imageWidthOfSticker) {
			imageRatio = (float) (imageHeightOfSticker) / imageWidthOfSticker;
		} else {
			imageRatio = (float) (imageWidthOfSticker) / imageHeightOfSticker;
		}
		int stickerImageReduceHeight = (int) (imageRatio * imageWidthOfBackground);

		sticker = OptimizeBitmapSize.decodeSampledBitmapFromResource(
				this.mContext.getResources(), stickerId, imageWidthOfBackground,
				stickerImageReduceHeight);
		return sticker;
	}

	/**
	 * Same size computation as the resource overload, with the bounds read from the file at
	 * stickerPath.
	 */
	private Bitmap optimizeSticker(String stickerPath, int imageWidthOfBackground) {
		Bitmap sticker = null;
		BitmapFactory.Options dimensionOptions = new BitmapFactory.Options();
		dimensionOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(stickerPath, dimensionOptions);
		int imageHeightOfSticker = dimensionOptions.outHeight;
		int imageWidthOfSticker = dimensionOptions.outWidth;
		float imageRatio = 1;

		if (imageHeightOfSticker > imageWidthOfSticker) {
			imageRatio = (float) (imageHeightOfSticker) / imageWidthOfSticker;
		} else {
			imageRatio = (float) (imageWidthOfSticker) / imageHeightOfSticker;
		}
		int stickerImageReduceHeight = (int) (imageRatio * imageWidthOfBackground);

		sticker = OptimizeBitmapSize.decodeSampledBitmapFromResource(
				stickerPath, imageWidthOfBackground,
				stickerImageReduceHeight);
		return sticker;
	}

	public Bitmap getmBackground() {
		return mBackground;
	}

	public void setmBackground(Bitmap mBackground) {
		this.mBackground = mBackground;
	}

	public Bitmap getmStickerBackground1() {
		return mStickerBackground1;
	}

	public void setmStickerBackground1(Bitmap mStickerBackground1) {
		this.mStickerBackground1 = mStickerBackground1;
	}

	public Bitmap getmStickerBackground2() {
		return mStickerBackground2;
	}

	public void setmStickerBackground2(Bitmap mStickerBackground2) {
		this.mStickerBackground2 = mStickerBackground2;
	}

	public Bitmap getmStickerBackground3() {
		return mStickerBackground3;
	}

	public void setmStickerBackground3(Bitmap mStickerBackground3) {
		this.mStickerBackground3 = mStickerBackground3;
	}

	public Bitmap getmStickerBackground4() {
		return mStickerBackground4;
	}

	public void setmStickerBackground4(Bitmap mStickerBackground4) {
		this.mStickerBackground4 = mStickerBackground4;
	}

	public Bitmap getmSticker1() {
		return mSticker1;
	}

	public void setmSticker1(Bitmap mSticker1) {
		this.mSticker1 = mSticker1;
	}

	public Bitmap getmSticker2() {
		return mSticker2;
	}

	public void setmSticker2(Bitmap mSticker2) {
		this.mSticker2 = mSticker2;
	}

	public Bitmap getmSticker3() {
		return mSticker3;
	}

	public void setmSticker3(Bitmap mSticker3) {
		this.mSticker3 = mSticker3;
	}

	public Bitmap getmSticker4() {
		return mSticker4;
	}

	public void setmSticker4(Bitmap mSticker4) {
		this.mSticker4 = mSticker4;
	}
	
	/**
	 * Recycles each cached bitmap that is set and nulls its field, so a second call does nothing
	 * and the getters then return null. The bean lists and any bitmaps already returned by
	 * getStickerImage, getBackgroundStickerImage or getBackgroundImage are not touched.
	 */
	public void release() {
		
		if (mBackground!=null) {
			mBackground.recycle();
			mBackground = null;
		}
		
		if (mSticker1!=null) {
			mSticker1.recycle();
			mSticker1 = null;
		}
		if (mSticker2!=null) {
			mSticker2.recycle();
			mSticker2 = null;
		}
		
		if (mSticker3!=null) {
			mSticker3.recycle();
			mSticker3 = null;
		}
		
		if (mSticker4!=null) {
			mSticker4.recycle();
			mSticker4 = null;
		}

		if (mStickerBackground1!=null) {
			mStickerBackground1.recycle();
			mStickerBackground1 = null;
		}
		if (mStickerBackground2!=null) {
			mStickerBackground2.recycle();
			mStickerBackground2 = null;
		}
		if (mStickerBackground3!=null) {
			mStickerBackground3.recycle();
			mStickerBackground3 = null;
		}
		if (mStickerBackground4!=null) {
			mStickerBackground4.recycle();
			mStickerBackground4 = null;
		}
		

	}

	/**
	 * @return the isSoundFromRes
	 */
	public boolean isSoundFromRes() {
		return isSoundFromRes;
	}

	/**
	 * @param isSoundFromRes the isSoundFromRes to set
	 */
	private void setSoundFromRes(boolean isSoundFromRes) {
		// Private, and called only from initializeStickerList.
		this.isSoundFromRes = isSoundFromRes;
	}

	/**
	 * @return the mSoundResId
	 */
	public int getmSoundResId() {
		return mSoundResId;
	}

	/**
	 * @param mSoundResId the mSoundResId to set
	 */
	private void setmSoundResId(int mSoundResId) {
		this.mSoundResId = mSoundResId;
	}

	/**
	 * @return the mSoundPathString
	 */
	public String getmSoundPathString() {
		return mSoundPathString;
	}

	/**
	 * @param mSoundPathString the mSoundPathString to set
	 */
	public void setmSoundPathString(String mSoundPathString) {
		this.mSoundPathString = mSoundPathString;
	}

	/**
	 * @return the mStickerFinishSoundResId
	 */
	public int getmStickerFinishSoundResId() {
		return mStickerFinishSoundResId;
	}

	/**
	 * @param mStickerFinishSoundResId the mStickerFinishSoundResId to set
	 */
	public void setmStickerFinishSoundResId(int mStickerFinishSoundResId) {
		this.mStickerFinishSoundResId = mStickerFinishSoundResId;
	}

	/**
	 * @return the mStickerFinishSoundString
	 */
	public String getmStickerFinishSoundString() {
		return mStickerFinishSoundString;
	}

	/**
	 * @param mStickerFinishSoundString the mStickerFinishSoundString to set
	 */
	public void setmStickerFinishSoundString(String mStickerFinishSoundString) {
		this.mStickerFinishSoundString = mStickerFinishSoundString;
	}

	/**
	 * @return the isFinishSoundFromRes
	 */
	public boolean isFinishSoundFromRes() {
		// initializeStickerList sets this true for every book, so callers read
		// mStickerFinishSoundResId unless a caller changes the flag.
		return isFinishSoundFromRes;
	}

	/**
	 * @param isFinishSoundFromRes the isFinishSoundFromRes to set
	 */
	public void setFinishSoundFromRes(boolean isFinishSoundFromRes) {
		this.isFinishSoundFromRes = isFinishSoundFromRes;
	}
}
