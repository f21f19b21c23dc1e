/*
 * Runs a twelve-slot picture bingo for one book, chosen by the "bookindex" extra and falling back
 * to "snow_white". onCreate picks twelve distinct card positions from the book's database cards.
 * The first global layout then measures a slot, loads each slot's two faces and sound, and plays
 * an intro. Sound completion callbacks step through a small sequence held in mSoundCompSeq: intro,
 * question, the tapped card's sound, then praise or the win sound, then the next question. Taps
 * compare a slot's tag with mDispindex, and the chosen cards, solved slots and asked slot survive
 * recreation through the saved Bundle.
 */
package syrino.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import prironix.soundmanager.PlaySound;
import prironix.soundmanager.SpoolSound;
import prironix.util.FlashManager;
import prironix.util.OptimizeBitmapSize;

import syrino.bean.Flash;
import syrino.database.DatabaseHandler;
import syrino.flipamimation.DisplayNextView;
import syrino.flipamimation.Flip3dAnimation;
import syrino.listener.Anim;
import syrino.listener.BingoSoundCompleteListener;
import syrino.listener.CompObserver;
import syrino.listener.SoundCompleteListener;

import jalvilix.princesseslearn.english.french.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class BingoGame extends Activity implements
		ViewTreeObserver.OnGlobalLayoutListener, CompObserver,
		View.OnClickListener, MediaPlayer.OnCompletionListener, SoundCompleteListener {

	private ImageView mUp;
	private ImageView mQuestionImageView;

	private int mHeight;
	private int mWidth;

	private PlaySound mPlaySound;
	/**
	 * Both faces of every slot, front then back, so slot i sits at 2i and 2i+1; onDestroy recycles
	 * them all.
	 */
	private ArrayList<Bitmap> mBitmaps;
	/**
	 * Set after the first layout pass so later layout callbacks neither reload bitmaps nor replay
	 * the intro.
	 */
	private boolean mImageLayStatus;
	private String mIndex;
	/**
	 * Position in the book's card list for each slot 0..11; for "snow_white" it also picks the
	 * bundled sound name.
	 */
	private ArrayList<Integer> mGenratedNumbers;
	/**
	 * Solved slot numbers in the order found; once its size reaches 12, no further question is
	 * shown.
	 */
	private ArrayList<Integer> mListsol;

	/**
	 * True when rebuilt from a saved Bundle; the intro is skipped and the board is redrawn from
	 * saved state.
	 */
	private boolean mIsRestore;

	/**
	 * Back face of each slot, indexed by slot; the question image shows this bitmap, and the same
	 * objects also sit in mBitmaps.
	 */
	private ArrayList<Bitmap> mFrontImge;

	/**
	 * Solved flag per slot, read by the win check and saved for restore; updated together with
	 * mListsol.
	 */
	private boolean[] mNumberSol;

	private boolean mGameWin;

	/**
	 * Which sound is playing when onComplete fires, one of the four constants below.
	 */
	private int mSoundCompSeq;
	private RelativeLayout root;

	private BingoSoundCompleteListener finishapp;

	/**
	 * Last praise number 0..5; because it starts at 0, the first praise of a game is never number
	 * 0.
	 */
	private int mPrevSound;

	/**
	 * Sound per slot: an Integer raw resource id for "snow_white" cards, a String file path for
	 * other books.
	 */
	private ArrayList<Object> mSoundLists;
	/**
	 * Slot currently asked; on a fresh start it stays null until the first question is shown.
	 */
	private Integer mDispindex;

	private final int noSound = 0;
	private final int firstSound = 1;
	private final int corrCardSound = 2;
	private final int praiseSound = 3;

	private final String keyForGenNum = "genratednum";
	private final String keyForListSol = "listsol";
	private final String keydisplayIndex = "dispIndex";
	private final String keyforNumberSol = "mNumSol";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bingo_game);

		/*
		 * Set the phone volume controls to adjust the media/music volume stream
		 */
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		root = (RelativeLayout) findViewById(R.id.memory_game_root);

		/* initialize views */
		mUp = (ImageView) findViewById(R.id.Card_Back);
		mUp.setOnClickListener(this);

		ViewTreeObserver vto = root.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(this);

		mQuestionImageView = (ImageView) findViewById(R.id.bingo_question);

		/* Read intent extras */

		if (savedInstanceState == null) {
			Intent indexintent = getIntent();

			if (indexintent != null) {
				mIndex = indexintent.getStringExtra("bookindex");
				if (mIndex == null) {
					mIndex = "snow_white";
				}
			} else {
				mIndex = "snow_white";
			}

		} else {
			mIndex = savedInstanceState.getString("bookindex");
		}

		if (savedInstanceState != null) {
			mGenratedNumbers = savedInstanceState
					.getIntegerArrayList(keyForGenNum);
			mNumberSol = savedInstanceState.getBooleanArray(keyforNumberSol);
			mDispindex = savedInstanceState.getInt(keydisplayIndex);
			mListsol = savedInstanceState.getIntegerArrayList(keyForListSol);

			mIsRestore = true;
		} else {
			// Fresh game: twelve unsolved slots and a new card draw.
			mNumberSol = new boolean[12];
			Arrays.fill(mNumberSol, false);
			generateNumbers();
			mListsol = new ArrayList<Integer>();
		}
		// Loads uh_oh, the only SpoolSound entry loaded in this class; onClick plays entry 1 on a
		// wrong tap.
		SpoolSound.getInstance();
		SpoolSound.initSounds(this);
		SpoolSound.loadSounds(R.raw.uh_oh);

	}

	private boolean[] toPrimitiveArray(
			final List<Boolean> booleanList) {
		final boolean[] primitives = new boolean[booleanList.size()];
		int index = 0;
		for (Boolean object : booleanList) {
			primitives[index++] = object;
		}
		return primitives;
	}

	/**
	 * Bitmaps are not saved; the board is rebuilt from mGenratedNumbers and the solved flags.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		outState.putString("bookindex", mIndex);
		outState.putIntegerArrayList(keyForGenNum, mGenratedNumbers);
		outState.putIntegerArrayList(keyForListSol, mListsol);
		// No question is shown yet while the intro plays.
		if (mDispindex != null) {
			outState.putInt(keydisplayIndex, mDispindex);
		}

		outState.putBooleanArray(keyforNumberSol, mNumberSol);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onGlobalLayout() {
		/*
		 * Get height and width of image layout this is added so that only after
		 * views are layed out by calling measuredHeight and MeasureWidth
		 */
		if (!mImageLayStatus) {
			// The measured size of card1 serves as decode size and rotation pivot for all twelve
			// slots.
			View imageView = findViewById(R.id.card1);
			mHeight = imageView.getMeasuredHeight();
			mWidth = imageView.getMeasuredWidth();
			addImageToImageView();
			mImageLayStatus = true;

			// The intro completes with firstSound, which shows the first question; a restored game
			// shows its question from addImageToImageView instead.
			if (!mIsRestore) {
				mPlaySound = new PlaySound(this, R.raw.start_bingo);
				mPlaySound.setmCompleteListener(this);
				mSoundCompSeq = firstSound;
				mPlaySound.start();
			}

		}
	}

	/**
	 * Picks one of six praise clips; its completion returns to onComplete, where the caller has
	 * already set mSoundCompSeq to praiseSound.
	 */
	private void playSoundCardCorrectSound() {
		Random rand = new Random();
		int randomNum;
		// Draws until the result differs from the last praise played, so the same praise never
		// plays twice in a row. nextInt(6) yields 0..5.
		while (true) {
			randomNum = rand.nextInt(6);
			if (mPrevSound != randomNum) {
				break;
			}
		}
		mPrevSound = randomNum;

		if (randomNum == 0) {
			mPlaySound = new PlaySound(this, R.raw.bravo);
		} else if (randomNum == 1) {
			mPlaySound = new PlaySound(this, R.raw.correct);
		} else if (randomNum == 2) {
			mPlaySound = new PlaySound(this, R.raw.excellent);
		} else if (randomNum == 3) {
			mPlaySound = new PlaySound(this, R.raw.fantastic);
		} else if (randomNum == 4) {
			mPlaySound = new PlaySound(this, R.raw.goodjob);
		} else if (randomNum == 5) {
			mPlaySound = new PlaySound(this, R.raw.goodwork);
		}

		mPlaySound.setmCompleteListener(this);
		mPlaySound.start();

	}

	private void dispNextQuestionImage() {
		// Stops once all twelve slots are solved, since getQuestionIndex could then never find a
		// free slot.
		if (mListsol.size() != 12) {
			int dispindex = getQuestionIndex();

			Bitmap question = mFrontImge.get(dispindex);

			// Recorded so onClick can match taps against it and onSaveInstanceState can store it.
			mDispindex = dispindex;
			mQuestionImageView.setImageBitmap(question);
			AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
			anim.setDuration(500);
			anim.setFillAfter(true);
			mQuestionImageView.setAnimation(anim);

			// No listener is passed, so the question sound does not reach onComplete; the game
			// waits for a tap.
			playSong(dispindex, null);
		}

	}

	/**
	 * Chooses a path-based or resource-based PlaySound from the entry's type; a given listener
	 * receives the clip's completion.
	 */
	private void playSong(int index, SoundCompleteListener listener) {

		if (mSoundLists.get(index) instanceof String) {
			String uri = (String) mSoundLists.get(index);
			mPlaySound = new PlaySound(BingoGame.this, uri);
			if (listener != null) {
				mPlaySound.setmCompleteListener(listener);
			}
		} else {
			int song = (Integer) mSoundLists.get(index);
			Log.e("XX", "song int" + song);
			mPlaySound = new PlaySound(BingoGame.this, song);
			if (listener != null) {
				mPlaySound.setmCompleteListener(listener);
			}
			mPlaySound.start();
		}
	}

	/**
	 * Draws slots 0..11 until one is not in mListsol, so it only returns while at least one slot
	 * is unsolved.
	 */
	private int getQuestionIndex() {
		Random r = new Random();

		int index;

		while (true) {
			index = r.nextInt(12);

			if (index > 11) {
				index = 11;
			}

			if (!mListsol.contains(index)) {

				break;
			}

		}

		return index;

	}

	/**
	 * For slot i, card flashlist[mGenratedNumbers[i]] supplies both faces and a sound, decoded at
	 * the measured slot size.
	 */
	private void addImageToImageView() {

		mBitmaps = new ArrayList<Bitmap>();
		mFrontImge = new ArrayList<Bitmap>();
		mSoundLists = new ArrayList<Object>();
		DatabaseHandler db = new DatabaseHandler(this);

		ArrayList<Flash> flashlist = db.getFlashCardsByBook(mIndex);
		int densityDpi = getResources().getDisplayMetrics().densityDpi;
		for (int i = 0; i < 12; i++) {

			Flash flash = flashlist.get(mGenratedNumbers.get(i));
			Bitmap frontbitmap;
			Bitmap backBitmap;

			Log.e("XX", "mWidth" + mHeight);
			Log.e("XX", "mHeight" + mWidth);

			// "snow_white" cards come from app resources through FlashManager by card id; their
			// sound is chosen by list position, not card id.
			if (flash.getBook().equals("snow_white")) {
				frontbitmap = OptimizeBitmapSize
						.decodeSampledBitmapFromResource(getResources(),
								FlashManager.getFrontLargeImage(
										flash.getCardId(), this), mWidth,
								mHeight, densityDpi);
				backBitmap = OptimizeBitmapSize
						.decodeSampledBitmapFromResource(getResources(),
								FlashManager.getBackLargeImage(
										flash.getCardId(), this), mWidth,
								mHeight, densityDpi);
				mBitmaps.add(frontbitmap);
				mBitmaps.add(backBitmap);
				mFrontImge.add(backBitmap);
				Log.e("xx", "getSoundRes(mGenratedNumbers.get(i))"
						+ String.valueOf(mGenratedNumbers.get(i)));
				mSoundLists.add(getSoundRes(mGenratedNumbers.get(i)));
			} else {

				// Other books are read from external storage: for card id 7 the front is <storage
				// root>/<storage_folder>/<book>/FlashCards/FlashCard7/ipad_front.png, with
				// ipad_back.png and sound.mp3 beside it.
				String imagepath = Environment.getExternalStorageDirectory()
						+ "/"
						+ getResources().getString(R.string.storage_folder)
						+ "/"
						+ flash.getBook()
						+ "/FlashCards/"
						+ "FlashCard#".replace("#",
								String.valueOf(flash.getCardId()))
						+ "/ipad_front.png";

				String backimagepath = Environment
						.getExternalStorageDirectory()
						+ "/"
						+ getResources().getString(R.string.storage_folder)
						+ "/"
						+ flash.getBook()
						+ "/FlashCards/"
						+ "FlashCard#".replace("#",
								String.valueOf(flash.getCardId()))
						+ "/ipad_back.png";
				String soundpath = Environment.getExternalStorageDirectory()
						+ "/"
						+ getResources().getString(R.string.storage_folder)
						+ "/"
						+ flash.getBook()
						+ "/FlashCards/"
						+ "FlashCard#".replace("#",
								String.valueOf(flash.getCardId()))
						+ "/sound.mp3";

				mSoundLists.add(soundpath);

				frontbitmap = OptimizeBitmapSize
						.decodeSampledBitmapFromResource(imagepath, mWidth,
								mHeight);
				backBitmap = OptimizeBitmapSize
						.decodeSampledBitmapFromResource(backimagepath, mWidth,
								mHeight);

				mBitmaps.add(frontbitmap);
				mBitmaps.add(backBitmap);
				mFrontImge.add(backBitmap);

			}

			// Each slot layout is tagged with its number as a string, "0" to "11"; onClick parses
			// that tag back.
			View relativeLay = root.findViewWithTag(String.valueOf(i));

			ImageView flip = (ImageView) relativeLay
					.findViewById(R.id.fliptrue);

			ImageView flipf = (ImageView) relativeLay
					.findViewById(R.id.flipfalse);

			flip.setSoundEffectsEnabled(false);

			// Both faces carry the screen density that was also passed to the resource decode.
			frontbitmap.setDensity(densityDpi);
			backBitmap.setDensity(densityDpi);

			flip.setImageBitmap(backBitmap);

			// Only the front-face view gets this activity as click listener here.
			flipf.setOnClickListener(this);

			flipf.setSoundEffectsEnabled(false);

			flipf.setImageBitmap(frontbitmap);

		}

		// On restore, redraw the slots already solved and replay the question that was showing.
		// A question not yet shown when the state was saved, as during the intro, restores as slot 0.
		if (mIsRestore) {

			for (int i = 0; i < 12; i++) {
				if (mNumberSol[i]) {

					RelativeLayout relativeLay = (RelativeLayout) root
							.findViewWithTag(String.valueOf(i));
					if (relativeLay != null) {
						Log.e("XXTAG", "tag");
						ImageView flip = (ImageView) relativeLay
								.findViewById(R.id.fliptrue);

						ImageView flipf = (ImageView) relativeLay
								.findViewById(R.id.flipfalse);

						// Same marking onClick applies when a slot is solved.
						relativeLay.setBackgroundResource(R.drawable.ic_bingo_bg);
						flip.setVisibility(View.INVISIBLE);
						flipf.setVisibility(View.VISIBLE);
					}

				}

			}

			// A card solved before its praise ended is not asked again; the next question follows.
			if (mNumberSol[mDispindex]) {
				dispNextQuestionImage();
				return;
			}

			Bitmap question = mFrontImge.get(mDispindex);

			mQuestionImageView.setImageBitmap(question);
			AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
			anim.setDuration(500);
			anim.setFillAfter(true);
			mQuestionImageView.setAnimation(anim);

			playSong(mDispindex, null);

		}

	}

	/**
	 * Picks 12 distinct positions by redrawing duplicates, then shuffles; with counter 20, twelve
	 * of the 20 positions end up spread over the slots in random order.
	 */
	private void generateNumbers() {
		ArrayList<Integer> mTempNos = new ArrayList<Integer>(6);
		mGenratedNumbers = new ArrayList<Integer>();

		DatabaseHandler db = new DatabaseHandler(this);
		int counter = db.getFlashCardsCountForBook(mIndex);

		Log.e("XXERROR", "total counr" + counter);
		Random r = new Random();
		
		for (int i = 0; i < 12; i++) {

			// The range is 0..counter-1, every card of the book. The loop repeats a draw when it
			// hits a duplicate, so counter must be at least 12 or the loop never ends.
			int index = r.nextInt(counter);

			if (index > counter) {
				index = counter;
			}
			// A duplicate undoes the increment, so slot i is drawn again.
			if (mTempNos.contains(index)) {
				i--;
			} else {
				mTempNos.add(index);
				Log.e("XX", "genratedNumber" + index);
			}
		}

		mGenratedNumbers.addAll(mTempNos);

		Collections.shuffle(mGenratedNumbers);
		Collections.shuffle(mGenratedNumbers);
		Collections.shuffle(mGenratedNumbers);

	}

	@Override
	public void onComp() {

	}

	@Override
	public void onClick(View view) {

		// Up button: detaches this activity from any pending win listener, opens PlayActivity for
		// the same book and finishes.
		if (view == mUp) {
			if (finishapp != null) {
				finishapp.setActivity(null);
			}

			Intent intent = new Intent(this, PlayActivity.class);
			intent.putExtra("bookindex", mIndex);
			startActivity(intent);
			finish();

		} else

		if (view instanceof ImageView) {
			View relativeLay = (View) view.getParent();

			ImageView fliptrue = (ImageView) relativeLay
					.findViewById(R.id.fliptrue);

			ImageView flipfalse = (ImageView) relativeLay
					.findViewById(R.id.flipfalse);

			// Slot number from the parent layout's tag, "0" to "11".
			Integer cardID = Integer.parseInt((String) relativeLay.getTag());

			// Taps on solved slots are ignored.
			if (cardID == null || mListsol.contains(cardID)) {

				return;
			}

			// mDispindex is null before the first question, so early taps fall through to the
			// wrong-tap branch.
			if (mDispindex != null && cardID == mDispindex) {
				mListsol.add(cardID);
				mNumberSol[cardID] = true;

				relativeLay.setBackgroundResource(R.drawable.ic_bingo_bg);
				mSoundCompSeq = corrCardSound;
				// The win check runs before the card sound starts, so onComplete already knows
				// whether this tap won.
				checkifWin();
				playSong(cardID, this);
				// Turns the front face from 0 to -90 degrees with fliptrue hidden; DisplayNextView
				// handles the animation's end.
				applyRotation(0, -90, false, fliptrue, flipfalse, null);
				return;

			} else {
				// Wrong tap: both faces shake with R.anim.rot and SpoolSound entry 1 plays at
				// once.
				applytranslation(fliptrue, flipfalse);
				SpoolSound.playSound_Delayed(1, 0L);
				return;
			}

		}

	}

	/**
	 * Wins when any triple 0-2, 3-5, 6-8 or 9-11, or any stride-three set such as 1, 4, 7, 10, is
	 * fully solved; solving 2, 5, 8 and 11 wins. mGameWin is never cleared once set.
	 */
	private void checkifWin() {
		if (

		(mNumberSol[0] && mNumberSol[1] && mNumberSol[2])
				|| (mNumberSol[3] && mNumberSol[4] && mNumberSol[5])
				|| (mNumberSol[6] && mNumberSol[7] && mNumberSol[8])
				|| (mNumberSol[9] && mNumberSol[10] && mNumberSol[11])

				|| (mNumberSol[0] && mNumberSol[3] && mNumberSol[6] && mNumberSol[9])
				|| (mNumberSol[1] && mNumberSol[4] && mNumberSol[7] && mNumberSol[10])
				|| (mNumberSol[2] && mNumberSol[5] && mNumberSol[8] && mNumberSol[11])

		) {

			mGameWin = true;
		}

	}

	/**
	 * Replaces the question with the bingo logo, grown from its center over 500 ms.
	 */
	private void animateQuestionView() {

		mQuestionImageView.setImageResource(R.drawable.ic_bingo_logo);

		ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(500);
		mQuestionImageView.setAnimation(anim);
	}

	/**
	 * A plain MediaPlayer is used here, so its end arrives in onCompletion, not onComplete.
	 */
	private void playWinSound() {

		MediaPlayer sound = MediaPlayer.create(BingoGame.this, R.raw.bingo);
		sound.setOnCompletionListener(this);
		sound.start();
	}

	private void applytranslation(ImageView card1, ImageView card2) {

		if (card1 == null || card2 == null) {
			return;
		}
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.rot);
		card1.startAnimation(shake);
		card2.startAnimation(shake);

	}

	public void applyRotation(int fromDegrees, int toDegrees, boolean visibleImageView, ImageView fliptrue,
			ImageView flipfalse, Anim anim) {

		// Integer division happens before widening: a 201-pixel width gives a pivot of 100.0.
		float centerX = mWidth / 2;
		float centerY = mHeight / 2;
		Flip3dAnimation rotation = new Flip3dAnimation(fromDegrees, toDegrees, centerX, centerY);
		rotation.setDuration(300);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(visibleImageView, fliptrue,
				flipfalse, anim));

		// When visibleImageView is true the card rotates toward fliptrue, and when it is false toward flipfalse.
		// The other face is hidden first, so only the rotating face is drawn.
		if (visibleImageView) {
			flipfalse.setVisibility(View.GONE);
			fliptrue.startAnimation(rotation);
		} else {
			fliptrue.setVisibility(View.GONE);
			flipfalse.startAnimation(rotation);
		}

	}

	@Override
	protected void onDestroy() {
		// The bitmaps exist only after the first layout pass.
		if (mBitmaps != null) {
			for (Bitmap mbit : mBitmaps) {
				// mFrontImge shares these back bitmaps, so this loop covers it too.
				mbit.recycle();
			}
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Leaves to MyBookActivity rather than the previous screen, after detaching any win
		// listener.
		if (finishapp != null) {
			finishapp.setActivity(null);
		}


		Intent mybooks = new Intent(this, MyBookActivity.class);
		startActivity(mybooks);
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		// Stops the most recent PlaySound clip, the only one mPlaySound still refers to.
		if (mPlaySound != null) {
			mPlaySound.onStop();
		}
		super.onPause();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Win sound ended: its player is freed, then sticker_finish plays with a
		// BingoSoundCompleteListener given this activity and book.
		mp.release();

		finishapp = new BingoSoundCompleteListener();

		finishapp.setActivity(BingoGame.this);

		finishapp.setmIndex(mIndex);

		mPlaySound = new PlaySound(BingoGame.this, R.raw.sticker_finish);
		mPlaySound.start();
		mPlaySound.setmCompleteListener(finishapp);

	}

	@Override
	public void onComplete() {

		// Receives completions only from clips given this as listener: the intro, a tapped card's
		// sound and praise.
		if (mSoundCompSeq == corrCardSound) {
			if (mGameWin) {
				playWinSound();
				animateQuestionView();
			} else {
				mSoundCompSeq = praiseSound;
				playSoundCardCorrectSound();
			}

		} else if (mSoundCompSeq == praiseSound) {
			dispNextQuestionImage();
			// noSound makes any later completion without a new sequence step do nothing.
			mSoundCompSeq = noSound;
		} else if (mSoundCompSeq == firstSound) {
			dispNextQuestionImage();
		}

	}

	@Override
	public int incrementStickerPlaced() {
		return 0;
	}

	private int getSoundRes(int randomindex) {

		Log.e("xx", "sound res index" + randomindex);
		// Maps a list position to a raw resource named "sound" plus position+1, so 4 gives
		// "sound5"; getIdentifier returns 0 when no such resource exists.
		return getResources().getIdentifier("sound" + (randomindex + 1), "raw",
				getPackageName());

	}

}
