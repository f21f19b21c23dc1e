/*
 * Splash screen that sets up in-app billing, asks for storage permission, refreshes the book list
 * and may offer the newest unbought book for sale before moving on to PrincessActivity.
 * InAppUtility chooses the billing backend. For Google, an IabHelper is set up, and when book
 * details arrive through updatePurchaseStatus the inventory is queried so that prices and purchase
 * flags are stored through DatabaseHandler. For Amazon, a purchasing listener is registered,
 * product data is requested in onStart, and showBuyIAPAmazon decides whether to show the offer.
 * When the last book is unbought, displayBookPurchase shows the buy screen, and a HelpHandler
 * timeout moves on if the user does nothing.
 */
package syrino.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.device.iap.PurchasingService;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.example.android.trivialdrivesample.util.SkuDetails;

import prironix.util.AppStatus;
import prironix.util.BookUtil;
import prironix.util.FolderPath;
import prironix.util.MemoryClean;
import prironix.util.NetworkCheck;
import prironix.util.UpdateBooks;
import prironix.util.UpdateFreeBookTask;

import syrino.amzoninapp.InAppUtility;
import syrino.amzoninapp.SamplePurchasingListener;
import syrino.bean.BookDetail;
import syrino.constants.Constants;
import syrino.database.DatabaseHandler;

import jalvilix.princesseslearn.english.french.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SplashActivity extends Activity implements View.OnClickListener {
	// request code for the purchase flow
	private static final int RC_REQUEST = 10001;
	// The helper object
	private IabHelper mHelper;
	// flag that indicates if setup is ready
	public boolean isBillingSucessful;
	private ImageView mMainImageView;
	private ImageView mCentreImageView;
	private ImageView mBuyImageView;
	private ImageView mPassImageView;
	private TextView mCostView;
	/**
	 * Product id offered on the buy screen; displayBookPurchase sets it and onClick and
	 * skipPurchase read it, and it carries the Constants.DESCOUNT suffix when BookUtil.isDesc
	 * holds.
	 */
	private String mSKu;
	private final static String TAG = "xx";
	/**
	 * Book list last handed to updatePurchaseStatus or showBuyIAPAmazon; the inventory listener
	 * walks all of it and treats its last entry as the book to offer.
	 */
	private ArrayList<BookDetail> mBookDetails;
	/**
	 * Created lazily in displayBookPurchase; message 0, posted mTimeOutTime later, ends the
	 * splash, and any click removes it.
	 */
	private Handler mHandler;
	/**
	 * Timeout in milliseconds, taken from an integer resource in seconds; for example, a resource
	 * value of 5 gives 5000.
	 */
	private int mTimeOutTime;
	// 222 selects Google billing, 111 selects Amazon in-app purchasing
	private int iapService = 222;
	/**
	 * Books read from the database on each onStart; they drive the Amazon product request and the
	 * offer choice in showBuyIAPAmazon.
	 */
	ArrayList<BookDetail> mBooks;
	/**
	 * Set when a purchase is launched and cleared by the Google purchase callback.
	 */
	private boolean isBuyGoing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		// Replaces the field default with the backend chosen for this device, so every later
		// 222/111 check follows this choice.
		iapService = InAppUtility.decideAmazonIAPOrGoogle(this);
		mMainImageView = (ImageView) findViewById(R.id.SplashImage);
		mCentreImageView = (ImageView) findViewById(R.id.centreImage);
		mBuyImageView = (ImageView) findViewById(R.id.buyImage);
		mPassImageView = (ImageView) findViewById(R.id.passImage);
		mCostView = (TextView) findViewById(R.id.cost);
		mTimeOutTime= getResources().getInteger(R.integer.timeout)*1000;
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

		// Create the helper, passing it our context and the public key to verify signatures with
		if (iapService == 222) {
			mHelper = new IabHelper(this, base64EncodedPublicKey);
			mHelper.enableDebugLogging(true);
			Log.d(TAG, "Starting setup.");
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					Log.d(TAG, "Setup finished.");
					isBillingSucessful = result.isSuccess();
				}
			});
		} else {
			setupIAPOnCreate();
		}
		// splashTask runs only once storage access is granted; otherwise the request goes out with
		// code 121 and onRequestPermissionsResult decides what happens next.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_EXTERNAL_STORAGE},
					121);
			} else {
				splashTask();
			}
	}

	/**
	 * Runs the free-book update task when AppStatus reports no update. With a network it then
	 * starts UpdateBooks, which is given this activity; offline, a background thread waits one
	 * second and goes straight to PrincessActivity.
	 */
	private void splashTask() {
		boolean appUpdated = AppStatus.isUpdated(this);
		if (!appUpdated) {
			new UpdateFreeBookTask(this).execute();
		}

		if (NetworkCheck.isNetworkAvailable(this)) {
			UpdateBooks updateBooks = new UpdateBooks();
			updateBooks.setmActivity(this);
			updateBooks.execute((Void) null);
		} else {
			// The finally block makes sure the move happens even if the sleep is interrupted.
			Thread splashThread = new Thread() {
				@Override
				public void run() {
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						// do nothing
					} finally {
						gotToPrincessScreen();
					}
				}
			};
			splashThread.start();
		}
	}

	/**
	 * Common exit of the splash; finishing removes this activity from the back stack, so pressing
	 * back from PrincessActivity does not return here.
	 */
	private void gotToPrincessScreen() {
		Intent intent = new Intent(this, PrincessActivity.class);
		startActivity(intent);
		finish();
		MemoryClean.freeMemory();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// Pass on the activity result to the helper for handling
		if (mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
		// Re-arms the timeout after returning from the purchase screen, because the click that
		// launched it removed the pending message.
		if(mHandler != null)
			mHandler.sendMessageDelayed(mHandler.obtainMessage(0), mTimeOutTime);
	}

	/**
	 * A null list leaves immediately. Each book yields two product ids: source.dest.name, and the
	 * same id with "." plus Constants.DESCOUNT added. For example, source "en", dest "fr" and book
	 * "x" give "en.fr.x" and "en.fr.x." followed by the suffix.
	 */
	public void updatePurchaseStatus(ArrayList<BookDetail> bookDetails, ArrayList<BookDetail> newBook) {
		mBookDetails = bookDetails;
		if(mBookDetails == null) {
			gotToPrincessScreen();
			return;
		}
		ArrayList<String> moreSkus = new ArrayList<String>();
		for (BookDetail bookdetail : mBookDetails) {
			String productId = getResources().getString(R.string.source_language) + "."
					+ getResources().getString(R.string.dest_language) + "." + bookdetail.getmName();
			moreSkus.add(productId);
			productId = getResources().getString(R.string.source_language) + "."
					+ getResources().getString(R.string.dest_language) + "." + bookdetail.getmName() + "." + Constants.DESCOUNT;
			moreSkus.add(productId);

		}

		// The inventory query runs only after Google setup succeeded; on Amazon mHelper is null,
		// so this branch also leaves for PrincessActivity.
		if (bookDetails != null && isBillingSucessful && mHelper != null) {
			mHelper.queryInventoryAsync(true, moreSkus, mGotInventoryListener);
		} else {
			gotToPrincessScreen();
		}

	}

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// A failed query leaves without storing anything. Otherwise, for each book, the full and
		// discount prices found are written to both the database and the BookDetail, and the
		// purchase flag is stored the same way.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");
			if(result.isFailure()){
				gotToPrincessScreen();
				return;
			}
			Log.d("XX", "Query inventory finished with result");
			DatabaseHandler dataHandler = new DatabaseHandler(SplashActivity.this);
			for (BookDetail bookDetail : mBookDetails) {
				String productId = getResources().getString(R.string.source_language) + "."
						+ getResources().getString(R.string.dest_language) + "." + bookDetail.getmName();
				String productIdDisc = getResources().getString(R.string.source_language) + "."
						+ getResources().getString(R.string.dest_language) + "." + bookDetail.getmName() + "."
						+ Constants.DESCOUNT;
				SkuDetails skuDetails = inventory.getSkuDetails(productId);
				Log.e("XX", "inventory name" + productId + "result" + skuDetails);
				SkuDetails skuDetailsDisc = inventory.getSkuDetails(productIdDisc);
				Purchase purchase = inventory.getPurchase(productId);
				Purchase purchaseDisc = inventory.getPurchase(productIdDisc);
				Log.e("XX", "inventory name" + productIdDisc + "result" + skuDetailsDisc);
				if (skuDetails != null) {
					String cost = skuDetails.getPrice();
					Log.e("XX", "book" + skuDetails.getSku() + "price " + skuDetails.getPrice());
					dataHandler.updateBookCost(bookDetail.getmName(), cost);
					bookDetail.setmCost(cost);
				}
				if (skuDetailsDisc != null) {
					String cost = skuDetailsDisc.getPrice();
					Log.e("XX", "book" + skuDetailsDisc.getSku() + "price " + skuDetailsDisc.getPrice());
					dataHandler.updateBookDiscCost(bookDetail.getmName(), cost);
					bookDetail.setmDiscCost(cost);
				}
				Log.e("xx", "namePurchse.getPurchaseState()" + purchase);
				Log.e("xx", "nameDescPurchse.getPurchaseState()" + purchaseDisc);
				// Purchase state 0 counts as bought, and owning either the full or the discount
				// product marks the book purchased.
				boolean isPurchased = ((purchase != null && purchase.getPurchaseState() == 0) || (purchaseDisc != null && purchaseDisc
						.getPurchaseState() == 0));
				Log.e("xx", "isPurchased" + isPurchased);
				dataHandler.updateBookPurchased(bookDetail.getmName(), isPurchased);
				bookDetail.setPurechased(isPurchased);
			}
			// Only the last book in the list is offered; the list must not be empty here, because
			// get(size - 1) on an empty list throws.
			BookDetail book = mBookDetails.get(mBookDetails.size() - 1);
			Log.e("xx",
					"book details last" + book.getmName() + "purchased" + book.isPurechased() + "cost" + book.getmCost() + "dics cost"
							+ book.getmDiscCost());
			if (!book.isPurechased()) {
				displayBookPurchase(book);
			} else {
				gotToPrincessScreen();
			}
		}
	};

	// Called when a purchase is complete
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// A failure keeps the buy screen up and shows a toast; a success marks the book bought,
		// looked up by BookUtil.getBookName from the purchased sku, and then leaves.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			isBuyGoing = false;
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			if (result.isFailure()) {
				Toast.makeText(SplashActivity.this, "Sorry Purchase could not be made", Toast.LENGTH_SHORT).show();
			} else {
				Log.d(TAG, "Purchase successful.");
				String bookName = BookUtil.getBookName(purchase.getSku());
				if (bookName != null) {
					DatabaseHandler dataHandler = new DatabaseHandler(SplashActivity.this);
					dataHandler.updateBookPurchased(bookName, result.isSuccess());
				}
				gotToPrincessScreen();
			}
		}
	};

	/**
	 * Leaves for PrincessActivity unless the book's image file exists in the
	 * Constants.bookOpenfolder directory under FolderPath.getDir. Otherwise it builds the offer
	 * (buy and pass buttons, the decoded book image, the price tag and mSKu) and arms the timeout.
	 */
	private void displayBookPurchase(BookDetail bookDetail) {
		Log.e("xx", "into display book purchase");
		File extDir = FolderPath.getDir(this);
		File bookDetails = new File(extDir, Constants.bookOpenfolder);
		if (bookDetails.exists() || bookDetails.isDirectory()) {
			Log.e("xx", "into directory exists");
			File bookimage = new File(bookDetails, bookDetail.getmPath());
			Log.e("xx", "bookimage" + bookDetails.getAbsolutePath() + "exists" + (bookimage != null && bookimage.exists()));
			if (bookimage != null && bookimage.exists()) {
				mBuyImageView.setImageResource(R.drawable.buy_pole);
				mBuyImageView.setOnClickListener(this);
				BitmapDrawable.createFromPath(bookimage.getAbsolutePath());
				BitmapFactory.Options opts = new BitmapFactory.Options();
				DisplayMetrics metrics = new DisplayMetrics();
				metrics = getResources().getDisplayMetrics();
				int density = metrics.densityDpi;
				// Low-density screens decode with inDensity 240, while other densities keep their
				// own dpi; the case falls through to the break in default.
				switch (density) {
					case DisplayMetrics.DENSITY_LOW:
						density = 240;
					default:
						break;
				}
				opts.inDensity = density;
				Bitmap bitmap = BitmapFactory.decodeFile(bookimage.getAbsolutePath(), opts);
				mCentreImageView.setImageBitmap(bitmap);
				mPassImageView.setImageResource(R.drawable.pass);
				mPassImageView.setOnClickListener(this);
				mMainImageView.setImageResource(R.drawable.opening_screen);
				mCostView.setBackgroundResource(R.drawable.price_tags_ipad);
				Typeface typeFace = Typeface.createFromAsset(getAssets(), "comic.ttf");
				mCostView.setTypeface(typeFace, Typeface.BOLD);
				mSKu = getResources().getString(R.string.source_language) + "." + getResources().getString(R.string.dest_language)
						+ "." + bookDetail.getmName();
				String cost = "";
				// With the discount active, the discount price and the suffixed sku are used; a
				// price that was never fetched falls back to the matching string resource.
				if (BookUtil.isDesc(this)) {
					cost = bookDetail.getmDiscCost();
					if (cost == null)
						cost = getResources().getString(R.string.cost_disc);
					mCostView.setText(cost);
					mSKu += "." + Constants.DESCOUNT;
				} else {
					cost = bookDetail.getmCost();
					if (cost == null)
						cost = getResources().getString(R.string.cost);
					mCostView.setText(cost);
				}
				Log.e("xx", "into display book set sku" + mSKu + "cost" + cost);

				// A single handler is reused, so repeated calls only queue another timeout
				// message.
				if (mHandler == null){
					mHandler = new HelpHandler();
				}
				mHandler.sendMessageDelayed(mHandler.obtainMessage(0), mTimeOutTime);
			} else {
				gotToPrincessScreen();
			}
		} else {
			gotToPrincessScreen();
		}
	}

	/**
	 * Any click cancels the pending timeout first. Buy needs isBillingSucessful: on Amazon it
	 * calls PurchasingService.purchase, and on Google it launches the flow with RC_REQUEST, whose
	 * result comes back through onActivityResult to mPurchaseFinishedListener.
	 */
	@Override
	public void onClick(View v) {
		if(mHandler != null)
			mHandler.removeMessages(0);
		if (v == mBuyImageView) {
			if (isBillingSucessful) {
				if(iapService == 111 && isBillingSucessful) {
					PurchasingService.purchase(mSKu);
					isBuyGoing = true;
				} else if (iapService == 222 && isBillingSucessful && mHelper != null) {
					if (BookUtil.isDesc(this)) {
						mHelper.launchPurchaseFlow(this, mSKu, RC_REQUEST, mPurchaseFinishedListener);
					} else {
						mHelper.launchPurchaseFlow(this, mSKu, RC_REQUEST, mPurchaseFinishedListener);
					}
					isBuyGoing = true;

				} 
			} else {
				if(iapService == 222)
					Toast.makeText(this, "Sorry cannot connect to Google Play", Toast.LENGTH_LONG).show();
				else if(iapService == 111)
					Toast.makeText(this, "Sorry cannot connect to Amazon Purchase", Toast.LENGTH_LONG).show();
			}
		} else if (v == mPassImageView) {
			gotToPrincessScreen();
		}
	}

	/**
	 * Marks the offered book as bought without a purchase and leaves; the database is left
	 * untouched when mSKu maps to no book name.
	 */
	public void skipPurchase() {
		String bookName = BookUtil.getBookName(mSKu);
		if (bookName != null) {
			DatabaseHandler dataHandler = new DatabaseHandler(SplashActivity.this);
			dataHandler.updateBookPurchased(bookName, true);
		}
		gotToPrincessScreen();
	}

	/**
	 * Releases the Google billing helper and clears the reference so that the null checks
	 * elsewhere skip it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "Destroying helper.");
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;
	}
	/**
	 * Only the first grant result decides the outcome: granted runs splashTask and denied finishes
	 * the activity, while an empty result array does neither.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_DENIED) {
				splashTask();
				break;
			}
			finish();
			return;
		}

	}

	/**
	 * Amazon counterpart of updatePurchaseStatus. It takes the entry at mBookDetails' last index
	 * from the database list when that list holds books, or otherwise from bookDetails, and offers
	 * it if it is unbought.
	 */
	public void showBuyIAPAmazon(ArrayList<BookDetail> bookDetails) {
		mBookDetails = bookDetails;
		if(mBookDetails == null){
			gotToPrincessScreen();
			return;
		}
		
		BookDetail detail = null;
		if(mBooks != null && mBooks.size() > 0)
			detail = mBooks.get(mBookDetails.size() -1);
		else
			detail = mBookDetails.get(mBookDetails.size() -1);
		
		if(!detail.isPurechased()){
			displayBookPurchase(detail);
		} else{
			gotToPrincessScreen();
		}
	}
	
	/**
	 * On Amazon, each resume asks the service for user data and purchase updates, which arrive
	 * through the listener registered in setupIAPOnCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(iapService == 111){
			PurchasingService.getUserData();
			PurchasingService.getPurchaseUpdates(false);
		}
	}
	
	/**
	 * Target of the timeout: any message it receives ends the splash.
	 */
	class HelpHandler extends Handler {
		public void handleMessage(Message msg) {
			gotToPrincessScreen();
			super.handleMessage(msg);
		}
	}

	/**
	 * Reloads the book list from the database on every start; on Amazon it then requests product
	 * data for both ids of every book.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		getBookdetails();
		if (iapService == 111 && mBooks != null && mBooks.size() >0) {
			Set<String> productSkus = getSkus();
			PurchasingService.getProductData(productSkus);

		}
	}

	/**
	 * Registers a SamplePurchasingListener built with this activity, using the application
	 * context, so Amazon callbacks can reach this screen.
	 */
	private void setupIAPOnCreate() {
		SamplePurchasingListener mListener = new SamplePurchasingListener(this, null);
		Log.d(TAG, "onCreate: registering PurchasingListener");
		PurchasingService.registerListener(this.getApplicationContext(), mListener);
		Log.d(TAG, "IS_SANDBOX_MODE:" + PurchasingService.IS_SANDBOX_MODE);
	}

	private void getBookdetails() {
		DatabaseHandler dataHandler = new DatabaseHandler(this);
		mBooks=  dataHandler.getBookList();
	}
	
	/**
	 * Builds the same two ids per book as updatePurchaseStatus; because it is a set, books with
	 * the same name add each id only once.
	 */
	private Set<String> getSkus() {
		Set<String> productSkus = new HashSet<String>();
		for (BookDetail bookdetail : mBooks) {
			String productId = getResources().getString(R.string.source_language) + "."
					+ getResources().getString(R.string.dest_language) + "." + bookdetail.getmName();
			productSkus.add(productId);
			productId = getResources().getString(R.string.source_language) + "."
					+ getResources().getString(R.string.dest_language) + "." + bookdetail.getmName() + "." + Constants.DESCOUNT;
			productSkus.add(productId);
		}
		return productSkus;
		
	}
	
	
	
}
