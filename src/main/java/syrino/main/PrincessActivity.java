/*
 * Shows the princess book library as a vertical list of rows and drives the buying and downloading
 * of books. onCreate loads the book records from the database, decodes shared icon bitmaps and
 * adds one row per book: a buy row when the book is not purchased, a download row when it is
 * purchased but not on disk, and a book row with read, play, sing and color actions otherwise. A
 * purchase goes through either the IabHelper billing flow or the Amazon PurchasingService, chosen
 * at start-up, and success swaps the buy row for a download row. Downloads run one at a time from
 * a queue of book names; finishing or cancelling one starts the next, or runs an action that was
 * held back until the cancel completed. Decoded bitmaps are collected in a list and recycled when
 * the activity is destroyed.
 */
package syrino.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.amazon.device.iap.PurchasingService;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Purchase;

import prironix.customview.BookDownload;
import prironix.customview.BookList;
import prironix.customview.BuyView;
import prironix.util.BookUtil;
import prironix.util.DownloadBookFiles;
import prironix.util.ExcepTionHandler;
import prironix.util.FolderPath;
import prironix.util.HelpDialog;
import prironix.util.MemoryClean;

import syrino.amzoninapp.InAppUtility;
import syrino.amzoninapp.SamplePurchasingListener;
import syrino.bean.BookDetail;
import syrino.constants.Constants;
import syrino.database.DatabaseHandler;
import syrino.dialog.QuitDialog;
import syrino.listener.DownloadListener;

import jalvilix.princesseslearn.CurlActivity;
import jalvilix.princesseslearn.english.french.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public class PrincessActivity extends Activity implements View.OnClickListener,
		DownloadListener {

	private static final int DIALOG_SUBSCRIPTIONS_NOT_SUPPORTED_ID = 0;

	protected static final String TAG = "xx";

		/**
		 * Queue of book names still to download, including the one now running; requests are added
		 * only once, and the head is the next one started after a download finishes or is
		 * cancelled.
		 */
		private ArrayList<String> mDownloadList;
		private Dialog mDialog;
		/**
		 * Set by calculateSize to one quarter of the screen height, so each row is sized to a
		 * quarter of the screen.
		 */
		private int mWidth;
		private int mHeight;
		private ScrollView mBackground;
		private ArrayList<BookDetail> mBooks;
		private Bitmap mBitmapRead;
		private Bitmap mBitmapPlay;
		private Bitmap mBitmapColor;
		private Bitmap mBitmapSing;
		private Bitmap mBitmapWall;
		private ImageView mHelpImage;
		private LinearLayout mLinearLayout;
		private Bitmap mBitmapBuy;
		private boolean mGotoMyBooks;
		private boolean mIsDiscount;
		private Bitmap mBitmapCost;
		private ProgressDialog pDialog;
		private RelativeLayout mBackgroundLayout;
		private ImageView mMyCard;
		/**
		 * An action and book name held back while a download is being cancelled; onCancelled runs
		 * them once the running download reports its cancel.
		 */
		private String mFutureCallType;
		private String mFutureCallbookName;
		/**
		 * Bitmaps decoded by this screen, recycled in onDestroy; callers check contains before
		 * adding so one bitmap is not listed twice, and several methods re-create the list if it
		 * is null.
		 */
		private ArrayList<Bitmap> mToRecycle;
		private DownloadBookFiles mDownloadBookFiles;
		/**
		 * True while a DownloadBookFiles task is running for mDownloadString; a second request
		 * only joins the queue.
		 */
		private boolean mDownloading;
		private String mDownloadString;
		private ImageView mTitle;
		/**
		 * Set by cancelDownload and cleared in onCancelled, so repeated taps during one cancel
		 * show only one toast and send only one cancel.
		 */
		private boolean mCancelDownloadRequested;
		private boolean isBuyGoing;
    private String mSKu;
    private String mCost;

	private static final int RC_REQUEST = 10002; // arbitrary but must be
													// same in all calls.

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.princess);
		

		// Log App Crash
		Thread.setDefaultUncaughtExceptionHandler(new ExcepTionHandler(this));

		// iapService must be decided before initializeIAP, which picks the billing setup from it.
		iapService = InAppUtility.decideAmazonIAPOrGoogle(this);
		initializeIAP();
		mHelpImage = (ImageView) findViewById(R.id.PrincessHelp);
		mHelpImage.setOnClickListener(this);
		mToRecycle = new ArrayList<Bitmap>();
		getBookdetails();
		getDescountStatus();
		mBackgroundLayout = (RelativeLayout) findViewById(R.id.princessRelative);
		mLinearLayout = (LinearLayout) findViewById(R.id.PrincessLayout);
		mTitle = (ImageView) findViewById(R.id.PrincessTitle);
		mMyCard = (ImageView) findViewById(R.id.Princess_MyCards);
		mMyCard.setOnClickListener(this);
		mBackground = (ScrollView) findViewById(R.id.Princess_scrollView);
		mMyBook = (ImageView) findViewById(R.id.Princess_Books);
		mMyBook.setOnClickListener(this);
		
			mTitle.setImageResource(R.drawable.princess_lib_title);
			mBackground.setBackgroundResource(R.drawable.princess_castle_new);
		
		mDownloadList = new ArrayList<String>();

		// calculateSize must run before retrieveBackground, because the wood bitmap is shrunk to
		// mWidth by mHeight / 3; the first row below also needs mHeight and the icon bitmaps.
		calculateSize();
		retrieveBackground();

		// This first row uses the bundled ic_sw cover and is given no book string.
		BookList bookList = new BookList(this, mHeight);
		bookList.setmPrincessActivity(this);
		bookList.setmBitmapColor(mBitmapColor);
		bookList.setmBitmapPlay(mBitmapPlay);
		bookList.setmBitmapPly(mBitmapWall);
		bookList.setmBitmapRead(mBitmapRead);
		bookList.setmBitmapSing(mBitmapSing);
		Bitmap bookCover = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_sw);
		if (mToRecycle == null) {
			mToRecycle = new ArrayList<Bitmap>();
		}
		if (!mToRecycle.contains(bookCover)) {
			mToRecycle.add(bookCover);
		}
		bookList.setmBitmapImage(bookCover);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		bookList.setLayoutParams(layoutParams);

		mLinearLayout.addView(bookList);
		// Rows are added from the last book down to index 2, then books 0 and 1. With five books
		// the order is 4, 3, 2, 0, 1; with two it is 0, 1; with one, limit drops to 1 so only book
		// 0 is shown.
		if (mBooks != null && mBooks.size() > 0) {
			int limit = 2;
			if (mBooks.size() > 2) {
				// add rest of the book inverse order

				for (int i = mBooks.size() - 1; i > 1; i--) {

					displayBooks(mBooks.get(i), layoutParams);
				}
			}

			if (mBooks.size() < 2) {
				limit = 1;
			}

			for (int i = 0; i < limit; i++) {

				displayBooks(mBooks.get(i), layoutParams);

			}
		}

	}

	/**
	 * Picks the row type from the stored book state and appends it. The cover is decoded from the
	 * book cover folder using the record's path and stays null when the file does not exist.
	 */
	private void displayBooks(BookDetail bookDetail,
			LinearLayout.LayoutParams layoutParams) {
		Log.v("X", "bokds" + mBooks + " bookDetail.isDownloaded()"
				+ bookDetail.isDownloaded());
		File dir = FolderPath.getDir(this);
		File bookcover = new File(dir, Constants.bookcoverfolder);
		File bookimage = new File(bookcover, bookDetail.getmPath());
		Bitmap bookCoverbitmap = null;
		if (bookimage.exists()) {
			bookCoverbitmap = BitmapFactory.decodeFile(bookimage
					.getAbsolutePath());
			if (mToRecycle == null) {
				mToRecycle = new ArrayList<Bitmap>();
			}
			if (!mToRecycle.contains(bookCoverbitmap)) {
				mToRecycle.add(bookCoverbitmap);
			}
		}

		if (!bookDetail.isPurechased()) {
			// add buy view
			String cost = null;
			// The discounted price is shown when BookUtil.isDesc is true; when the record has no
			// price stored, the matching string resource is used instead.
			if (BookUtil.isDesc(this)) {
				

				cost = bookDetail.getmDiscCost();
				if(cost==null)
					cost=getResources().getString(R.string.cost_disc);
			} else {
				

				cost = bookDetail.getmCost();
				if(cost==null)
					cost=getResources().getString(R.string.cost);
			}
			BuyView buyView = new BuyView(this, mHeight,
					mBitmapBuy, mBitmapCost, mBitmapWall, cost,
					bookDetail.getmName());
			// The buy and price-tag bitmaps are decoded once and shared by every buy row.
			buyView.setmBitmapCost(getCostBitmap());
			buyView.setmBitmapBuy(getBuyBitmap());
			buyView.setmBitmapImage(bookCoverbitmap);
			buyView.setmPrincessActivity(this);
			buyView.setBookString(bookDetail.getmName());
			mLinearLayout.addView(buyView);
		} else {

			if (bookDetail.isDownloaded()) {
				BookList bookList = new BookList(this, mHeight);
				bookList.setmPrincessActivity(this);
				bookList.setmBitmapImage(bookCoverbitmap);
				bookList.setLayoutParams(layoutParams);
				bookList.setBookString(bookDetail.getmName());
				bookList.setmBitmapColor(mBitmapColor);
				bookList.setmBitmapPlay(mBitmapPlay);
				bookList.setmBitmapPly(mBitmapWall);
				bookList.setmBitmapRead(mBitmapRead);
				bookList.setmBitmapSing(mBitmapSing);
				mLinearLayout.addView(bookList);
			} else {
				Log.v("X", "bokds" + bookDetail);
				// add download view
				BookDownload bookDownload = new BookDownload(this,mWidth,
						mHeight, bookDetail.getmName(), this, bookCoverbitmap);
				bookDownload.setmPlyBitmap(mBitmapWall);
				mLinearLayout.addView(bookDownload);
			}
		}
	}

	/**
	 * Decodes the buy frame on first use and reuses it afterwards, listing it for recycling only
	 * when it is first decoded.
	 */
	private Bitmap getBuyBitmap() {
		if (mToRecycle == null) {
			mToRecycle = new ArrayList<Bitmap>();
		}
		if (mBitmapBuy == null) {
			mBitmapBuy = BitmapFactory.decodeResource(getResources(),
					R.drawable.framebuy);
			mToRecycle.add(mBitmapBuy);
		}
		return mBitmapBuy;
	}

	/**
	 * Listener for the purchase flow
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			// 7: item already owned
			if (result.getResponse() == 7
					|| result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_OK) {
				purchased();
			} else

			{
				Toast.makeText(PrincessActivity.this,
						"Sorry Purchase could not be made", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

    private IabHelper mHelper;
	/**
	 * Checked by buy before starting any purchase; for the IabHelper path it is set from the setup
	 * result in initializeIAP. It is public, so code outside this class can set it too.
	 */
	public boolean isBillingSucessful;

	/**
	 * Same lazy decode-once pattern as getBuyBitmap, for the price tag.
	 */
	private Bitmap getCostBitmap() {

		if (mBitmapCost == null) {
			mBitmapCost = BitmapFactory.decodeResource(getResources(),
					R.drawable.pricetag);
			mToRecycle.add(mBitmapCost);
		}
		return mBitmapCost;
	}

	/**
	 * With iapService 111 the Amazon listener is registered; with 222 an IabHelper is created and
	 * set up asynchronously. Until that setup callback runs, isBillingSucessful stays false and
	 * buy only shows the error toast.
	 */
	private void initializeIAP() {

			if (iapService == 111) {
				setupIAPOnCreate();
			} else if (iapService == 222) {
				String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
				mHelper = new IabHelper(this, base64EncodedPublicKey);

				// enable debug logging (for a production application, you
				// should set this to false).
				mHelper.enableDebugLogging(true);

				// Start setup. This is asynchronous and the specified listener
				// will be called once setup completes.
				Log.d(TAG, "Starting setup.");
				mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					public void onIabSetupFinished(IabResult result) {
						Log.d(TAG, "Setup finished.");
						isBillingSucessful = result.isSuccess();
					}
				});
			}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Product data is requested once per start, for every SKU the list could offer.
		if (iapService == 111) {
			// fetching all product data at the start of the app instead of
			// fetching data every time a purchase is initiated
			SharedPreferences myPrefs = this.getSharedPreferences(
					"Princess", MODE_PRIVATE);
			myPrefs.getString("InProductUpdate", null);
			if (mBooks != null && mBooks.size() > 0) {
				// create skus
				Set<String> skus = getSkus();
				PurchasingService.getProductData(skus);
			}
		}

	}

	/**
	 * Builds two SKUs per book, the plain one and the discounted one. With source "a", dest "b"
	 * and book "X" they are "a.b.X" and "a.b.X." followed by Constants.DESCOUNT, so three books
	 * give six entries; the set drops duplicates.
	 */
	private Set<String> getSkus() {
		Set<String> skus = new HashSet<String>();

		for (BookDetail book : mBooks) {
			String bname = getResources().getString(R.string.source_language)
					+ "."
					+ getResources().getString(R.string.dest_language)
					+ "."
					+ book.getmName();
			skus.add(bname);

			String dbname = getResources().getString(R.string.source_language)
					+ "."
					+ getResources().getString(R.string.dest_language)
					+ "."
					+ book.getmName()
					+ "." + Constants.DESCOUNT;
			skus.add(dbname);

		}
		return skus;
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	private void getDescountStatus() {
		// Defaults to true when the preference was never written.
		mIsDiscount = this.getPreferences(MODE_PRIVATE).getBoolean(
				"desc", true);

	}

	private void getBookdetails() {
		DatabaseHandler db = new DatabaseHandler(this);
		mBooks = db.getBookList();
	}

	private void calculateSize() {
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

		// Get dimensions of the screen
		mHeight = wm.getDefaultDisplay().getHeight();
		mWidth = wm.getDefaultDisplay().getWidth();

		// With a 1280-pixel-tall screen this leaves 320, so each row takes a quarter of the
		// screen.
		mHeight = mHeight / 4;
	}

	private void retrieveBackground() {

		mBitmapRead = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_read);
		if (mToRecycle == null) {
			mToRecycle = new ArrayList<Bitmap>();
		}
		mToRecycle.add(mBitmapRead);
		mBitmapColor = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_color);
		mToRecycle.add(mBitmapColor);
		mBitmapPlay = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_play);
		mToRecycle.add(mBitmapPlay);
		mBitmapSing = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_sing);
		mToRecycle.add(mBitmapSing);
		// The wood strip is decoded at reduced size to save memory; its target height is a third
		// of a row.
		mBitmapWall = shrinkBitmap(R.drawable.ic_wood, mWidth, mHeight / 3);
		mToRecycle.add(mBitmapWall);
	}

	@Override
	public void onClick(View v) {
		if (v == mMyBook) {
			// Leaving for My Books is postponed until the download reports its cancel; onCancelled
			// then sees mGotoMyBooks and navigates.
			if (mDownloading) {
				mGotoMyBooks = true;
				cancelDownload();
			} else {
				gotoMyBooks();
			}
		} else if (v == mMyCard) {

			// A running download ends with this screen.
			cancelDownloading();
			gotoMyCards();
		} else if (v == mHelpImage) {
			// The dialog is built only while mDialog is null; mHeight * 4 gives back roughly the
			// full screen height that calculateSize divided.
			if (mDialog == null) {
				mDialog = HelpDialog.getDialog(mWidth, mHeight * 4,
						mHelpImage.getMeasuredHeight(),
						mHelpImage.getMeasuredWidth(), this,
						mHelpImage.getBottom(),mWidth-mHelpImage.getRight());
			}
			mDialog.show();
		}
	}

	private void gotoMyCards() {
		Intent intent = new Intent(this, MyCards.class);
		startActivity(intent);
		finish();

	}

	/**
	 * Reads only the image bounds first, then decodes with a sample size equal to the larger of
	 * the two ceil ratios. For a 1200 by 300 image and a target of 800 by 60, heightRatio is 5 and
	 * widthRatio is 2, so inSampleSize is 5; if neither ratio exceeds 1 the image is decoded at
	 * full size.
	 */
	private Bitmap shrinkBitmap(int resId, int width, int height) {

		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		bmpFactoryOptions.inJustDecodeBounds = true;
		Bitmap bmpObj = BitmapFactory.decodeResource(getResources(), resId,
				bmpFactoryOptions);

		int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight
				/ (float) height);
		int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth
				/ (float) width);

		if (heightRatio > 1 || widthRatio > 1) {
			if (heightRatio > widthRatio) {
				bmpFactoryOptions.inSampleSize = heightRatio;
			} else {
				bmpFactoryOptions.inSampleSize = widthRatio;
			}
		}

		// Actually decode (load into memory) the image
		bmpFactoryOptions.inJustDecodeBounds = false;
		bmpObj = BitmapFactory.decodeResource(getResources(), resId,
				bmpFactoryOptions);

		return bmpObj;

	}

	/**
	 * Crops the top-left width by height area into a new bitmap and recycles the source, so the
	 * caller must not use the source afterwards; the source must be at least that large, or
	 * createBitmap throws.
	 */
	Bitmap shrinkBitmap(Bitmap file, int width, int height) {

		Bitmap bmpObj = null;

		bmpObj = Bitmap.createBitmap(file, 0, 0, width, height);
		file.recycle();

		return bmpObj;

	}

	/**
	 * While a download is running, the new name only joins the queue and abortDownload is called
	 * on that book's own row, not the running one. Otherwise it becomes the current download and a
	 * DownloadBookFiles task is started with this activity as its listener.
	 */
	public void requestDownload(String path) {
		if (mDownloading) {
			if (!mDownloadList.contains(path)) {
				mDownloadList.add(path);
			}
			View vi = mLinearLayout.findViewWithTag(path);
			Log.v("X", "abort xxxxxx" + path + "sdfsd");
			if (vi instanceof BookDownload) {
				((BookDownload) vi).abortDownload();
			}
		} else {
			if (!mDownloadList.contains(path)) {
				mDownloadList.add(path);
			}
			mDownloadString = path;
			mDownloading = true;
			mDownloadBookFiles = new DownloadBookFiles(path, this, this);
			mDownloadBookFiles.execute((Void) null);
		}
	}

	@Override
	public void onDownload(boolean result, String path) {
		if (result) {
			mDownloadList.remove(path);
			View vi = mLinearLayout.findViewWithTag(path);
			BookDetail detail = new BookDetail();
			detail.setmName(path);
			detail.setDownloaded(true);
			DatabaseHandler db = new DatabaseHandler(this);
			// The download flag is saved before the record is read back for the cover path.
			db.updateBookDownload(path, result);
			BookDetail savedDetail = db.getBook(path);
			Log.e("XXXXXX", "detail.isDownloaded()" + savedDetail.isDownloaded()
					+ " " + detail.isDownloaded());

			// The new book row goes in at the old row's index; when no row was found the index is
			// -1, and addView then appends it at the end.
			int index = mLinearLayout.indexOfChild(vi);
			if (index != -1) {
				mLinearLayout.removeViewAt(index);
			}

			File dir = FolderPath.getDir(this);
			File bookcover = new File(dir, Constants.bookcoverfolder);
			BookDetail bookDetail = db.getBook(path);
			db.close();
			File bookimage = new File(bookcover, bookDetail.getmPath());
			Bitmap bookCoverbitmap = null;
			if (bookimage.exists()) {
				bookCoverbitmap = BitmapFactory.decodeFile(bookimage
						.getAbsolutePath());
				Log.e("xx", "bookCoverbitmap" + bookCoverbitmap);
				if (mToRecycle == null) {
					mToRecycle = new ArrayList<Bitmap>();
				}
				if (!mToRecycle.contains(bookCoverbitmap)) {
					mToRecycle.add(bookCoverbitmap);
				}
			}
			// add book list in

			BookList bookList = new BookList(this, mHeight);
			bookList.setmPrincessActivity(this);
			bookList.setmBitmapImage(bookCoverbitmap);
			bookList.setBookString(path);
			bookList.setmBitmapColor(mBitmapColor);
			bookList.setmBitmapPlay(mBitmapPlay);
			bookList.setmBitmapPly(mBitmapWall);
			bookList.setmBitmapRead(mBitmapRead);
			bookList.setmBitmapSing(mBitmapSing);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			bookList.setLayoutParams(layoutParams);
			mLinearLayout.addView(bookList, index);
		} else {
			mDownloadList.remove(path);
			View vi = mLinearLayout.findViewWithTag(path);
			if (vi instanceof BookDownload) {
				((BookDownload) vi).abortDownload();
				Toast.makeText(
						this,
						"Downloading couldn't be completed for " + path
								+ " book.\n please try again", Toast.LENGTH_LONG).show();
			}

		}
		mDownloading = false;
		startRemainingDownload();
	}

	/**
	 * Starts the queue head; requestDownload ignores the duplicate add because the name is already
	 * queued.
	 */
	private void startRemainingDownload() {
		if (mDownloadList != null && mDownloadList.size() > 0) {
			String path = mDownloadList.get(0);
			requestDownload(path);
		}
	}

	@Override
	public void onProgress(int progress, String path) {

		// Progress is passed to the row tagged with the book name and ignored when that row is not
		// a download row.
		View vi = mLinearLayout.findViewWithTag(path);

		Log.v("XX", "ENTERED PROGRESS SSS:" + path + " " + vi);
		if (vi instanceof BookDownload) {

			Log.v("XX", "ENTERED PROGRESS");
			((BookDownload) vi).updateProgress(progress);
		}

	}

	@Override
	public void onCancelled(String path) {
		Log.e("XX", "EEEEXXXIIITTT  CANCELLED DOWNLOAD");
		View vi = mLinearLayout.findViewWithTag(path);
		if (vi instanceof BookDownload) {
			((BookDownload) vi).abortDownload();
		}
		mDownloadList.remove(path);
		// Only the cancel of the current download clears the flags; a held-back action or the My
		// Books jump then runs and returns without resuming the queue, since each of them finishes
		// this activity.
		if (mDownloadString.equals(path)) {
			mDownloading = false;
			mCancelDownloadRequested = false;
			if (mFutureCallType != null && mFutureCallbookName != null) {
				makeCall(mFutureCallType, mFutureCallbookName);
				mFutureCallType = null;
				mFutureCallbookName = null;
				return;
			}
			if (mGotoMyBooks) {
				mGotoMyBooks = false;
				gotoMyBooks();
				return;
			}
		}

		startRemainingDownload();
	}

	private void gotoMyBooks() {
		Intent intent = new Intent(this, MyBookActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Shows the toast and cancels only on the first request of a cancel; later calls do nothing
	 * until onCancelled clears the flag.
	 */
	public void cancelDownload() {
		if (!mCancelDownloadRequested) {
			mCancelDownloadRequested = true;
			Toast.makeText(this, "Aborting download", Toast.LENGTH_SHORT)
					.show();
			cancelDownloading();
		}

	}

	private void cancelDownloading() {
		if (mDownloadBookFiles != null) {
			mDownloadBookFiles.cancel(true);
		}
	}

	private ImageView mMyBook;
	/**
	 * Overwritten in onCreate; 111 selects the Amazon PurchasingService paths and 222 the
	 * IabHelper paths throughout this class.
	 */
	private int iapService = 222;

	/**
	 * Reads the bare book name that buy saved under "sku", marks it purchased in the database and
	 * swaps its row for a download row, then clears the entry so a later callback cannot apply it
	 * again.
	 */
	public void purchased() {
		Log.d(TAG, "Purchase successful.");
		SharedPreferences myPrefs = this.getSharedPreferences(
				"Princess", MODE_PRIVATE);
		String bookName = myPrefs.getString("sku", null);
		if (bookName != null) {
			new DatabaseHandler(this).updateBookPurchased(bookName, true);
			onBuy(bookName);
		}
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putString("sku", null);
		editor.commit();
	}

	/**
	 * Attempts to purchase a book.
	 *
	 * @param itemSku
	 *            Name of the book that should be initiated for purchase.
	 */
	public void buy(String itemSku) {
	    if (isBillingSucessful) {
			String source= getResources().getString(R.string.source_language);
			 String dest= getResources().getString(R.string.dest_language);
	        // With source "a", dest "b" and book "X" this gives "a.b.X", and "a.b.X." followed by
	        // Constants.DESCOUNT when the discount applies; the same format as getSkus.
	        String libApi = source+"."+dest+"."+itemSku;
	        if(BookUtil.isDesc(this))
	        {
	        	libApi+="."+Constants.DESCOUNT;
	        }

	        Log.e(TAG,libApi);

	        mSKu = itemSku;
	        // Save the sku whose request is in progress
	        SharedPreferences myPrefs = this.getSharedPreferences(
	                "Princess", MODE_PRIVATE);
	        SharedPreferences.Editor editor = myPrefs.edit();
	        // The bare name is saved, not the store SKU, because purchased uses it as the database
	        // key and the row tag.
	        editor.putString("sku", itemSku);
	        editor.commit();


	        if (iapService == 222) {
	        mHelper.launchPurchaseFlow(this, libApi, RC_REQUEST,mPurchaseFinishedListener);
	        } else if (iapService == 111) {
	            PurchasingService.purchase(libApi);
	        }

	    } else {
	        if (iapService == 222) {
	             Toast.makeText(this,
	     		"Sorry cannot connect to Google Play",
	    				Toast.LENGTH_LONG).show();
	        } else if (iapService == 111) {
	             Toast.makeText(this,
	                     "Sorry cannot connect to Amazon Purchase",
	                     Toast.LENGTH_LONG).show();
	        }

	    }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mToRecycle != null) {
			// Each listed bitmap is recycled, so no row may draw after this point.
			for (Bitmap bitmap : mToRecycle) {
				WeakHashMap<Bitmap, Bitmap> map = new WeakHashMap<Bitmap, Bitmap>();
				// A cover that could not be decoded is null.
				if (bitmap != null) {
					bitmap.recycle();
				}
				map.put(bitmap, bitmap);
			}

			mToRecycle.clear();
		}
		mToRecycle = null;

		// very important:
		Log.d(TAG, "Destroying helper.");
		// The billing helper is released only when it was created, which happens only on the
		// IabHelper path.
		if (mHelper != null) {
			mHelper.dispose();
		}
		mHelper = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);

		// Results reach super only when the helper exists and declines them; with no helper, the
		// else branch just logs.
		if (mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)) {

			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to
			// in-app billing...

			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	@Override
	public void onBackPressed() {
		// This replaces whatever dialog mDialog held, so onPause dismisses the quit dialog from
		// now on.
		mDialog = QuitDialog.getDialog(this);
		mDialog.show();
	}

	/**
	 * Starts the coloring screen with the book name as the "bookindex" extra and finishes this
	 * one; callPlay, callSing and callRead follow the same pattern.
	 */
	private void callColor(String bookindex) {
		Intent intent = new Intent(this, Colour.class);
		intent.putExtra("bookindex", bookindex);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onPause() {
		// Dismissing before pausing keeps a showing dialog from outliving its activity window when
		// the activity finishes.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		super.onPause();
	}

	private void callPlay(String bookindex) {
		Intent intent = new Intent(this, PlayActivity.class);
		intent.putExtra("bookindex", bookindex);
		startActivity(intent);
		finish();
	}

	private void callSing(String bookName) {
		Intent intent = new Intent(this, SongActivity.class);
		intent.putExtra("bookindex", bookName);
		startActivity(intent);
		finish();

	}

	private void callRead(String bookName) {

		Intent intent = new Intent(this, CurlActivity.class);
		intent.putExtra("bookindex", bookName);
		startActivity(intent);
		finish();
	}

	/**
	 * Replaces the book's buy row with a download row at the same position; the cover comes from
	 * the path stored in the database and is null when the file is missing.
	 */
	private void onBuy(String bookName) {
		View vi = mLinearLayout.findViewWithTag(bookName);

		int index = mLinearLayout.indexOfChild(vi);
		if (index != -1) {
			mLinearLayout.removeViewAt(index);
		}

		DatabaseHandler db = new DatabaseHandler(this);
		File dir = FolderPath.getDir(this);
		File bookcover = new File(dir, Constants.bookcoverfolder);


		BookDetail bookDetail = db.getBook(bookName);
		db.close();
		File bookimage = new File(bookcover, bookDetail.getmPath());
		Bitmap bookCoverbitmap = null;
		if (bookimage.exists()) {
			bookCoverbitmap = BitmapFactory.decodeFile(bookimage
					.getAbsolutePath());
			if (mToRecycle == null) {
				mToRecycle = new ArrayList<Bitmap>();
			}
			if (!mToRecycle.contains(bookCoverbitmap)) {
				mToRecycle.add(bookCoverbitmap);
			}
		}

		// replace the buy view with a download view
		BookDownload bookDownload = new BookDownload(this, mWidth, mHeight,
				bookName, this, bookCoverbitmap);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		bookDownload.setLayoutParams(layoutParams);
		mLinearLayout.addView(bookDownload, index);
	}

	@Override
	public void finish() {
		// Each navigation from this screen ends in finish, so MemoryClean.freeMemory runs before
		// every one of them.
		MemoryClean.freeMemory();
		super.finish();
	}

	/**
	 * Recycles the icon bitmaps and then the listed ones; the isRecycled checks let a bitmap held
	 * in both places be recycled only once.
	 */
	private void recycle() {
		if (mBitmapColor != null && !mBitmapColor.isRecycled()) {
			mBitmapColor.recycle();
		}
		if (mBitmapPlay != null && !mBitmapPlay.isRecycled()) {
			mBitmapPlay.recycle();
		}
		if (mBitmapRead != null && !mBitmapRead.isRecycled()) {
			mBitmapRead.recycle();
		}
		if (mBitmapSing != null && !mBitmapSing.isRecycled()) {
			mBitmapSing.recycle();
		}
		if (mBitmapWall != null && !mBitmapWall.isRecycled()) {
			mBitmapWall.recycle();
		}
		for (Bitmap bitmap : mToRecycle) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * A "buy" request runs at once even during a download. Other actions wait: they are stored,
	 * the download is cancelled, and onCancelled runs them.
	 */
	public void call(final String iPlay, final String name) {

		if ("buy".equals(iPlay)) {
			makeCall(iPlay, name);
		}

		else {
			if (mDownloading) {
				mFutureCallType = iPlay;
				mFutureCallbookName = name;
				cancelDownload();
			} else {
				makeCall(iPlay, name);
			}
		}

	}

	private void makeCall(String iPlay, String name) {

		// Unknown action strings do nothing.
		if (iPlay.equals("read")) {
			callRead(name);
		} else if (iPlay.equals("play")) {

			callPlay(name);

		} else if (iPlay.equals("sing")) {
			callSing(name);
		} else if (iPlay.equals("color")) {
			callColor(name);
		} else if (iPlay.equals("buy")) {
			buy(name);
		}

	}

	@Override
	public void onLowMemory() {
		// Queues a fresh start of this screen, then ends the process.
		Intent intent = new Intent(this, PrincessActivity.class);
		startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
		finish();

		super.onLowMemory();
	}

	/*
	  * @purpose :- This is to initialized the propertly for purchasingListener
	  *
	  * @param :- NA
	  *
	  * @see :- called in onCreate
	  */

	private void setupIAPOnCreate() {
		// The wait dialog is handed to the Amazon listener, which receives the results of the
		// PurchasingService calls made in onStart, onResume and buy.
		pDialog = InAppUtility.getDialog(this, "Please wait...");
		SamplePurchasingListener mListener = new SamplePurchasingListener(this,
				pDialog);
		Log.d(TAG, "onCreate: registering PurchasingListener");
		PurchasingService.registerListener(this.getApplicationContext(),
				mListener);
		Log.d(TAG, "IS_SANDBOX_MODE:" + PurchasingService.IS_SANDBOX_MODE);

	}

	/*
	  * @purpose :- Get 'userId' and 'marketPlace' and fire a new call to get
	  * purchases. (non-Javadoc)
	  *
	  * @see android.app.Activity#onResume()
	  */
	@Override
	protected void onResume() {
		super.onResume();
		// Only on the Amazon path, user data and purchase updates are requested again on each
		// resume.
		if (iapService == 111) {
			/*
			 * This is Amazon In App Purchase get User Data function
			 */
			Log.d(TAG, "onResume: call getUserData");
			PurchasingService.getUserData();

			/*
			 * This is Amazon In App Purchase get Purchases Updates function
			 */
			Log.d(TAG, "onResume: getPurchaseUpdates");

			PurchasingService.getPurchaseUpdates(false);
		}
	}
}
