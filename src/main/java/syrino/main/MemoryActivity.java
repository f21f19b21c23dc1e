/*
 * Runs a memory matching game of twelve cards that form six pairs, drawn from the flash cards of
 * one book. onCreate picks the book and either builds a new shuffled pair layout or restores the
 * saved layout and solved flags. onGlobalLayout waits until the card views have a measured size,
 * then loads the pictures. onClick flips up to two cards and marks them solved when both positions
 * hold the same flash index, while mFlipIndexs tracks cards still animating. Once every card is
 * solved and nothing is in flight, message 0 is posted to the handler, and onComp steps through a
 * staged win animation that ends by opening PlayActivity.
 */
package syrino.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import prironix.soundmanager.PlaySound;
import prironix.soundmanager.SpoolSound;
import prironix.util.AnimHandler;
import prironix.util.FlashManager;
import prironix.util.MemoryHandler;
import prironix.util.OptimizeBitmapSize;

import syrino.bean.Flash;
import syrino.database.DatabaseHandler;
import syrino.flipamimation.DisplayNextView;
import syrino.flipamimation.Flip3dAnimation;
import syrino.listener.Anim;
import syrino.listener.CompObserver;
import syrino.listener.onAnimComp;

import jalvilix.princesseslearn.english.french.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Acts as its own layout listener, click listener and animation callback target, so all game state
 * lives in the fields below.
 */
public class MemoryActivity extends Activity implements ViewTreeObserver.OnGlobalLayoutListener,
		View.OnClickListener, onAnimComp, CompObserver {

	// array of bitmaps for cards
	private ArrayList<Bitmap> mBitmaps;
	// bitmap for card Back
	private Bitmap mCardFront;
	/**
	 * Clicking this view leaves the game for PlayActivity with the same book index.
	 */
	private ImageView mUp;
	// index of current book
	private String mIndex;
	// store the height of card
	private int mHeight;
	// store the width of card
	private int mWidth;
	// the layout which is being addressed
	private RelativeLayout root;
	// recieve the animation interfaces from the card
	private AnimHandler mAnimReciever;
	// status of image layout
	private boolean mImageLayStatus;
	// stores the solution status of each card
	private boolean[] mNumberSol;
	// chace the sound
	private PlaySound mPlaySound;
	/**
	 * card number that has been chosen first
	 */
	private Integer mChoiceOne;
	/**
	 * card number that has been chosen second
	 */
	private Integer mChoiceTwo;
	// message handler
	private MemoryHandler mMemoryHandler;
	/**
	 * genrated numbers from which the pairs have been chosen by user
	 */
	private ArrayList<Integer> mGenratedNumbers;
	/**
	 * store the index of visible view avoding the click on a Animating view
	 */
	private ArrayList<Integer> mFlipIndexs;

	/**
	 * Bundle keys used by onSaveInstanceState and onCreate to keep the pair layout and solved
	 * flags across recreation.
	 */
	private final String keyForGenNum = "genratednum";
	private final String keyForNumSol = "listsol";
	private final String keydisplayIndex = "dispIndex";
	private final String keyforNumberSol = "mNumSol";

	/**
	 * flash cards collection
	 */
	private ArrayList<Flash> flashs;
	/**
	 * weather restored from last saved data
	 */
	private boolean isRestore;
	/**
	 * hold the stage for win animation
	 */
	private int mWinAnimStage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memory_game);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Starts at -1 so the first onComp call plays the finish sound and reveals the pictures
		// before any row animation.
		mWinAnimStage = -1;
		// A fresh start reads the book from the launching intent and falls back to "snow_white"; a
		// recreated activity takes it from the saved bundle instead.
		if (null == savedInstanceState) {
			Intent intent = getIntent();
			if (intent != null) {
				mIndex = intent.getStringExtra("bookindex");
				if (mIndex == null)
					mIndex = "snow_white";
			} else
				mIndex = "snow_white";
		} else {
			mIndex = savedInstanceState.getString("bookindex");
		}
		mUp = (ImageView) findViewById(R.id.Card_Back);
		mUp.setOnClickListener(this);
		root = (RelativeLayout) findViewById(R.id.memory_game_root);
		// Card sizes are not known until layout has run, so bitmap loading is deferred to
		// onGlobalLayout.
		ViewTreeObserver observer = root.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(this);
		mMemoryHandler = new MemoryHandler(this);
		mFlipIndexs = new ArrayList<Integer>();
		// On restore the saved layout must be reused as is, because the saved solved flags refer
		// to these exact positions.
		if (null != savedInstanceState) {
			// restore
			mNumberSol = savedInstanceState.getBooleanArray(keyforNumberSol);
			mGenratedNumbers = savedInstanceState
					.getIntegerArrayList(keyForGenNum);
			isRestore = true;
		} else {
			// One flag per card position 0 to 11; true means the card was matched and stays face
			// up.
			mNumberSol = new boolean[12];
			mGenratedNumbers = new ArrayList<Integer>();
			generateNumbers();
		}
		
		//initialize sound pool
		SpoolSound.getInstance();
		// Loads the pop sound that onClick plays on every flip.
		SpoolSound.initSounds(this);
		SpoolSound.loadSounds(R.raw.pop);
	}

	/**
	 * Saves the book, the twelve-entry pair layout and the solved flags, which are the only state
	 * onCreate restores.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("bookindex", mIndex);
		outState.putIntegerArrayList(keyForGenNum, mGenratedNumbers);
		outState.putBooleanArray(keyforNumberSol, mNumberSol);
		super.onSaveInstanceState(outState);

	}

	/**
	 * Needs mWidth and mHeight to be measured, mGenratedNumbers to hold twelve entries, and the
	 * card containers to be tagged "0" to "11". Each entry is used as an index into the book's
	 * flash list.
	 */
	private void addImageToImageView() {
		ImageView imageViewFront;
		ImageView imageViewBack;
		mBitmaps = new ArrayList<Bitmap>();
		final int densityDpi = getResources().getDisplayMetrics().densityDpi;
		mCardFront = OptimizeBitmapSize.decodeSampledBitmapFromResource(
				getResources(), R.drawable.ic_memory_frnt, mWidth, mHeight,
				densityDpi);
		DatabaseHandler databaseHandler = new DatabaseHandler(this);
		flashs = databaseHandler.getFlashCardsByBook(mIndex);
		for (int i = 0; i < 12; i++) {
			// On a fresh game every card starts unsolved; on restore the flags from the bundle are
			// kept.
			if (!isRestore)
				mNumberSol[i] = false;

			Bitmap bitmap;
			Flash flash = flashs.get(mGenratedNumbers.get(i));
			// Pictures for "snow_white" come from bundled resources; any other book reads a file
			// from external storage. For example, card id 7 resolves to
			// <storage_folder>/<book>/FlashCards/FlashCard7/ipad_back.png.
			if (flash.getBook().equals("snow_white")) {
				bitmap = OptimizeBitmapSize.decodeSampledBitmapFromResource(
						getResources(),
						FlashManager.getBackLargeImage(flash.getCardId(), this),
						mWidth, mHeight, densityDpi);
				mBitmaps.add(bitmap);
			} else {
				String frontImagePath = (Environment
						.getExternalStorageDirectory()
						+ "/"
						+ this.getResources()
								.getString(R.string.storage_folder)
						+ "/"
						+ flash.getBook()
						+ "/FlashCards/"
						+ "FlashCard#".replace("#",
								String.valueOf(flash.getCardId())) + "/ipad_back.png");
				bitmap = OptimizeBitmapSize.decodeSampledBitmapFromResource(
						frontImagePath, mWidth, mHeight);
				mBitmaps.add(bitmap);
			}
			View view = root.findViewWithTag(String.valueOf(i));
			// In each container, flipfalse shows the shared card face bitmap and fliptrue shows
			// this position's picture. Only fliptrue gets the click listener here.
			imageViewBack = (ImageView) view.findViewById(R.id.flipfalse);
			imageViewFront = (ImageView) view.findViewById(R.id.fliptrue);
			imageViewBack.setSoundEffectsEnabled(false);
			imageViewBack.setImageBitmap(mCardFront);
			imageViewFront.setOnClickListener(this);
			imageViewFront.setSoundEffectsEnabled(false);
			imageViewFront.setImageBitmap(bitmap);
			// A card solved before recreation has its face view hidden, so its picture stays
			// visible.
			if (isRestore && mNumberSol[i]) {// no longer visible or flippable
				imageViewBack.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * Picks six distinct indices in [0, totalCards), adds the set twice and shuffles it, so each
	 * value appears at exactly two of the twelve positions. The book needs at least six cards,
	 * since a repeat draw is retried until six distinct values exist.
	 */
	private void generateNumbers() {
		ArrayList<Integer> mTempNos = new ArrayList<Integer>(6);
		DatabaseHandler databaseHandler = new DatabaseHandler(this);
		int totalCards = databaseHandler.getFlashCardsCountForBook(mIndex);

		Random genrator = new Random();
		int genratedNumber;
		for (int i = 0; i < 6; i++) {
			genratedNumber = genrator.nextInt(totalCards);
			if (genratedNumber > totalCards)// incase some problem
				genratedNumber = totalCards;
			// A duplicate draw does not count: i is stepped back so the same slot is drawn again.
			if (mTempNos.contains(genratedNumber)) {
				i--;
				continue;
			} else
				mTempNos.add(genratedNumber);
		}

		// For example, picks [4, 0, 9, 2, 7, 5] become twelve entries holding each value twice.
		// Shuffling then scatters the pairs across the grid.
		mGenratedNumbers.addAll(mTempNos);
		mGenratedNumbers.addAll(mTempNos);
		Collections.shuffle(mGenratedNumbers);
		Collections.shuffle(mGenratedNumbers);
		Collections.shuffle(mGenratedNumbers);

	}

	/**
	 * Called on every layout pass, so mImageLayStatus makes the loading and music start happen
	 * only once. The measured size of card1 is used for all twelve cards.
	 */
	@Override
	public void onGlobalLayout() {
		if (!mImageLayStatus) {
			View imageView = findViewById(R.id.card1);
			mHeight = imageView.getMeasuredHeight();
			mWidth = imageView.getMeasuredWidth();
			addImageToImageView();
			mImageLayStatus = true;
			/* play back ground music */
			mPlaySound = new PlaySound(this, R.raw.memory_start);
			mPlaySound.start();
		}
	}

	/**
	 * Stops the background music when the activity leaves the foreground.
	 */
	@Override
	protected void onPause() {
		if (null != mPlaySound) {
			mPlaySound.onStop();
		}
		super.onPause();
		Bundle outState = new Bundle();
		onSaveInstanceState(outState);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		if (null != mPlaySound) {
			mPlaySound.onStop();
		}
		super.onStop();
	}

	/**
	 * The up view navigates away. Any other ImageView is treated as a card inside a tagged
	 * container, whose tag gives its position.
	 */
	@Override
	public void onClick(View v) {
		if (v == mUp) {
			if (null != mMemoryHandler)
				mMemoryHandler.removeMessages(0);
			Intent intent = new Intent(this, PlayActivity.class);
			intent.putExtra("bookindex", mIndex);
			startActivity(intent);
			finish();
		} else if (v instanceof ImageView) {
			View parent = (View) v.getParent();
			ImageView imageViewOne, imageViewTwo;
			imageViewOne = (ImageView) parent.findViewById(R.id.fliptrue);
			imageViewTwo = (ImageView) parent.findViewById(R.id.flipfalse);
			
			Integer numId = Integer.parseInt((String) parent.getTag());// tag
			// Clicks are ignored on solved cards and on cards whose flip has not finished, so the
			// same card cannot be chosen twice in one pair.
			if (numId != null && !mNumberSol[numId] && !mFlipIndexs.contains(numId)) {// only unsolved cards that are not animating can be flipped
				/** add the clicked view index to intermediate list */
				mFlipIndexs.add(numId);
				Log.e("JJ", "index added" + numId);
				// A new AnimHandler is made at the start of each pair. It shares mFlipIndexs so it
				// can report both positions once their animation ends.
				if (mChoiceOne == null && mChoiceTwo == null) {
					mAnimReciever = new AnimHandler(mFlipIndexs,this,root);
				}
				
				if (null == mChoiceOne) {
					mAnimReciever.setmNumOne(numId);
					mAnimReciever.setmNumOneGenNo(mGenratedNumbers.get(numId));
					mChoiceOne = numId;
				} else {
					mAnimReciever.setmNumTwo(numId);
					mChoiceTwo = numId;
					mAnimReciever.setmNumTwoGenNo(mGenratedNumbers.get(numId));
				}
				// With visibleImageView false, fliptrue is hidden and flipfalse turns from 0 to
				// -90 degrees.
				applyRotation(0, -90, false, imageViewOne, imageViewTwo,
						mAnimReciever);
				SpoolSound.playSound_Delayed(1, 0);
				/** check if the two have been chosen */
				if (mChoiceOne != null && mChoiceTwo != null) {// two cards choosen for comparision
					
					int genratedNumOne = mGenratedNumbers
							.get(mChoiceOne);
					int genratedNumTwo = mGenratedNumbers
							.get(mChoiceTwo);
					if (genratedNumOne == genratedNumTwo) { //compare the two cards
						
						mNumberSol[mChoiceOne] = true;
						mNumberSol[mChoiceTwo] = true;
						Log.e("JJ", "NUM Sol" + mChoiceOne + "choice 2" + mChoiceTwo
								+ "genrated no1" + genratedNumOne + "genrated no2" + genratedNumTwo);
						/** Stop the sound being played */
						if (null != mPlaySound) {
							mPlaySound.onStop();
							mPlaySound = null;
						}
						// clear the existing animation data
						mAnimReciever = null;
						playSound(flashs, genratedNumOne);
					}
					// Choices are cleared whether or not the cards matched, so the next click
					// always starts a new pair.
					mChoiceOne = null;
					mChoiceTwo = null;
				}
			}
		}

	}

	/**
	 * Rotates a card around its center over 300 ms and keeps the end state. visibleImageView
	 * chooses which view is hidden and which one animates. The center uses integer division, so a
	 * width of 151 gives a pivot of 75.
	 */
	public void applyRotation(int fromDegrees, int toDegrees,
			boolean visibleImageView, ImageView imageViewTop,
			ImageView imageViewBottom, Anim anim) {

		float centerX = mWidth / 2;
		float centerY = mHeight / 2;
		Flip3dAnimation rotation = new Flip3dAnimation(fromDegrees, toDegrees,
				centerX, centerY);
		rotation.setDuration(300);
		rotation.setFillAfter(true);

		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(visibleImageView,
				imageViewTop, imageViewBottom, anim));
		if (visibleImageView) {
			imageViewBottom.setVisibility(View.GONE);
			imageViewTop.startAnimation(rotation);
		} else {
			imageViewTop.setVisibility(View.GONE);
			imageViewBottom.startAnimation(rotation);
		}
	}

	/**
	 * The game is won only when all twelve flags are true and no card is still animating. The win
	 * message is then posted 1500 ms later.
	 */
	public void onAnimComp() {
		boolean sol = true;
		for (Boolean val : mNumberSol) {
			if (val == false)
				sol = false;
		}
		Log.e("JJ", "Res Conbclude" + sol);
		Log.e("JJ", "mFlipIndexs.size()" + mFlipIndexs.size());
		if (sol && mFlipIndexs.size() == 0) {
			mMemoryHandler.sendMessageDelayed(mMemoryHandler.obtainMessage(0),
					1500);

		}

	}

	/**
	 * Maps card ids 1 to 13 to bundled sounds. Any other id gives 0, which playSound treats as "no
	 * sound".
	 */
	private int getSoundRes(int index) {
		int result;
		switch (index) {
		case 1:
			result = R.raw.sound1;
			break;
		case 2:
			result = R.raw.sound2;
			break;
		case 3:
			result = R.raw.sound3;
			break;
		case 4:
			result = R.raw.sound4;
			break;
		case 5:
			result = R.raw.sound5;
			break;
		case 6:
			result = R.raw.sound6;
			break;
		case 7:
			result = R.raw.sound7;
			break;
		case 8:
			result = R.raw.sound8;
			break;
		case 9:
			result = R.raw.sound9;
			break;
		case 10:
			result = R.raw.sound10;
			break;
		case 11:
			result = R.raw.sound11;
			break;
		case 12:
			result = R.raw.sound12;
			break;
		case 13:
			result = R.raw.sound13;
			break;
		default:
			result = 0;
			break;

		}
		return result;
	}

	@Override
	protected void onDestroy() {
		clearMemory();
		super.onDestroy();
	}

	/**
	 * Recycles every card bitmap and the shared face, so none of them may be drawn after this
	 * point.
	 */
	private void clearMemory() {
		for (Bitmap bitmap : mBitmaps) {
			bitmap.recycle();
		}
		mCardFront.recycle();
		mBitmaps.clear();
		mCardFront = null;
	}

	/**
	 * Puts each position's picture on its flipfalse view as well, so the win animation's flips
	 * show pictures on both sides.
	 */
	private void onGameWin() {
		ImageView imageViewFront;

		for (int i = 0; i < 12; i++) {
			imageViewFront = (ImageView) root.findViewWithTag(String.valueOf(i))
					.findViewById(R.id.flipfalse);
			imageViewFront.setImageBitmap(mBitmaps.get(i));

		}

	}

	/**
	 * Flips cards 0 to 2. rotstatus swaps which of the two views is animated. The next three
	 * methods do the same for positions 3 to 5, 6 to 8 and 9 to 11.
	 */
	private void animateFirstRow(boolean rotstatus) {
		for (int i = 0; i < 3; i++) {
			View viewOne = root.findViewWithTag(String.valueOf(i));
			ImageView imageViewOneFront = (ImageView) viewOne
					.findViewById(R.id.fliptrue);
			ImageView imageViewOneBack = (ImageView) viewOne
					.findViewById(R.id.flipfalse);
			if (rotstatus)
				applyRotation(0, 90, true, imageViewOneFront, imageViewOneBack,
						null);
			else
				applyRotation(0, 90, true, imageViewOneBack, imageViewOneFront,
						null);
		}
	}

	private void animateSecondRow(boolean rotstatus) {
		for (int i = 3; i < 6; i++) {
			View viewOne = root.findViewWithTag(String.valueOf(i));
			ImageView imageViewOneFront = (ImageView) viewOne
					.findViewById(R.id.fliptrue);
			ImageView imageViewOneBack = (ImageView) viewOne
					.findViewById(R.id.flipfalse);
			if (rotstatus)
				applyRotation(0, 90, true, imageViewOneFront, imageViewOneBack,
						null);
			else
				applyRotation(0, 90, true, imageViewOneBack, imageViewOneFront,
						null);
		}
	}

	private void animateThirdRow(boolean rotstatus) {
		for (int i = 6; i < 9; i++) {
			View viewOne = root.findViewWithTag(String.valueOf(i));
			ImageView imageViewOneFront = (ImageView) viewOne
					.findViewById(R.id.fliptrue);
			ImageView imageViewOneBack = (ImageView) viewOne
					.findViewById(R.id.flipfalse);
			if (rotstatus)
				applyRotation(0, 90, true, imageViewOneFront, imageViewOneBack,
						null);
			else
				applyRotation(0, 90, true, imageViewOneBack, imageViewOneFront,
						null);
		}
	}

	private void animateFourthRow(boolean rotstatus) {
		for (int i = 9; i < 12; i++) {
			View viewOne = root.findViewWithTag(String.valueOf(i));
			ImageView imageViewOneFront = (ImageView) viewOne
					.findViewById(R.id.fliptrue);
			ImageView imageViewOneBack = (ImageView) viewOne
					.findViewById(R.id.flipfalse);
			if (rotstatus)
				applyRotation(0, 90, true, imageViewOneFront, imageViewOneBack,
						null);
			else
				applyRotation(0, 90, true, imageViewOneBack, imageViewOneFront,
						null);
		}
	}

	/**
	 * Cancels any pending win message before going to MyBookActivity, so a delayed stage cannot
	 * open PlayActivity afterwards.
	 */
	@Override
	public void onBackPressed() {
		if (null != mMemoryHandler)
			mMemoryHandler.removeMessages(0);
		Intent intent = new Intent(this, MyBookActivity.class);
		startActivity(intent);
		finish();
		super.onBackPressed();
	}

	/**
	 * The arguments are Objects, so List.remove(Object) removes the positions by value rather than
	 * by list index.
	 */
	@Override
	public void animComp(Object numOne, Object numTwo) {
		mFlipIndexs.remove(numTwo);
		mFlipIndexs.remove(numOne);
	}

	/**
	 * Each case runs one stage, then increments the stage and posts message 0 again after 500 ms.
	 * Stages 0 to 3 flip the rows in order, 4 to 7 flip them back, and 8 to 10 are pauses. At
	 * stage 11 the default branch opens PlayActivity and stops rescheduling.
	 */
	@Override
	public void onComp() {
		switch (mWinAnimStage) {
	
		case -1:
			mPlaySound = new PlaySound();
			mPlaySound.playRawSound(this, R.raw.sticker_finish);
			onGameWin();
			break;
		case 0:
			animateFirstRow(true);
			break;
		case 1:
			animateSecondRow(true);
			break;
		case 2:
			animateThirdRow(true);
			break;
		case 3:
			animateFourthRow(true);
			break;
		case 4:
			animateFirstRow(false);
			break;
		case 5:
			animateSecondRow(false);
			break;
		case 6:
			animateThirdRow(false);
			break;
		case 7:
			animateFourthRow(false);
			break;
		case 8:
			break;
		case 9:
			break;
		case 10:
			break;

		default:// game completed starts the main activity
			Intent intent = new Intent(this, PlayActivity.class);
			intent.putExtra("bookindex", mIndex);
			startActivity(intent);
			finish();
			return;
		}
		mWinAnimStage++;
		mMemoryHandler.sendMessageDelayed(mMemoryHandler.obtainMessage(0), 500);
	}

	/**
	 * index is a flash index from mGenratedNumbers, not a card position. Books other than
	 * "snow_white" build the path to FlashCard<id>/sound.mp3 in the same storage layout as the
	 * pictures.
	 */
	private void playSound(ArrayList<Flash> flashs, int index) {
		/**
		 * use pre loaded sounds to play for princess otherwise use audio
		 * manager to play
		 */
		if (flashs == null)
			return;
		Flash flash = flashs.get(index);
		if (flash == null || flash.getBook() == null)
			return;
		if (flash.getBook().equals("snow_white")) {
			int resId = getSoundRes(flash.getCardId());
			if (resId != 0) {
				mPlaySound = new PlaySound();
				mPlaySound.playRawSound(this, resId);
			}
		}

		else {
			String soundpath = (Environment.getExternalStorageDirectory()
					+ "/"
					+ this.getResources().getString(R.string.storage_folder)
					+ "/" + flash.getBook() + "/FlashCards/"
					+ "FlashCard#".replace("#",
							String.valueOf(flash.getCardId())) + "/sound.mp3");
			mPlaySound = new PlaySound(MemoryActivity.this, soundpath);
		}
	}

}
