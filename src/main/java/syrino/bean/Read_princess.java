/*
 * Builds everything one book needs for its flashcard and read screens: the card list, the cards on
 * each of ten pages, per-card image sources, page images, and paragraph, head and spot audio. The
 * key "snow_white" is served from packaged resources (an XML stream and images from FlashManager,
 * audio from R.raw). Any other key is read from a per-book folder on external storage and given
 * file paths. Parse failures are printed, not rethrown, so the media arrays are built anyway.
 * Callers must cope with null or default lists.
 */
package syrino.bean;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import prironix.util.DetectTablet;
import prironix.util.FlashManager;

import syrino.constants.Constants;
import syrino.parser.BookDetailsParser;

import jalvilix.princesseslearn.english.french.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.TreeMap;

public class Read_princess {
	// /////////////////////flashcard///////////////////////
	private ArrayList<Flash> mFlashCard;
	/**
	 * Each page list holds the 1-based card numbers shown on that page. initializeDefault seeds
	 * them, and a successful parse replaces them with the parser's lists.
	 */
	private ArrayList<Integer> mFlashCardPage1;
	private ArrayList<Integer> mFlashCardPage2;
	private ArrayList<Integer> mFlashCardPage3;
	private ArrayList<Integer> mFlashCardPage4;
	private ArrayList<Integer> mFlashCardPage5;
	private ArrayList<Integer> mFlashCardPage6;
	private ArrayList<Integer> mFlashCardPage7;
	private ArrayList<Integer> mFlashCardPage8;
	private ArrayList<Integer> mFlashCardPage9;
	private ArrayList<Integer> mFlashCardPage10;

	// ///////////////read////////////////////////////////

	private String mBookName;

	/**
	 * Returns the book key given to the constructor, such as "snow_white", not a number. It is
	 * null after the Context-only constructor.
	 */
	public String getmBookIndex() {
		return mBookName;
	}

	/**
	 * Paragraph audio for the bundled book as raw resource ids, with index k holding para k. It
	 * stays null for other books, which use mParaSongPaths instead.
	 */
	private int[] mParaSong;

	public int[] getParaSongResIds() {
		return mParaSong;
	}

	public void setSong(int song[]) {
		this.mParaSong = song;
	}

	/**
	 * Static, so one map is shared by every instance, and setmIndexLeft swaps it for all of them.
	 * No code in this class reads or fills it.
	 */
	private static TreeMap<Integer, Integer> mIndexLeft = new TreeMap<Integer, Integer>();

	public static TreeMap<Integer, Integer> getmIndexLeft() {
		return mIndexLeft;
	}

	public static void setmIndexLeft(TreeMap<Integer, Integer> mIndexLeft) {
		Read_princess.mIndexLeft = mIndexLeft;
	}

	/*
	 * invoque these getters to have the data
	 */
	public ArrayList<Integer> getmFlashCardPage1() {
		return mFlashCardPage1;
	}

	public void setmFlashCardPage1(ArrayList<Integer> mFlashCardPage1) {
		this.mFlashCardPage1 = mFlashCardPage1;
	}

	public ArrayList<Integer> getmFlashCardPage2() {
		return mFlashCardPage2;
	}

	public void setmFlashCardPage2(ArrayList<Integer> mFlashCardPage2) {
		this.mFlashCardPage2 = mFlashCardPage2;
	}

	public ArrayList<Integer> getmFlashCardPage3() {
		return mFlashCardPage3;
	}

	public void setmFlashCardPage3(ArrayList<Integer> mFlashCardPage3) {
		this.mFlashCardPage3 = mFlashCardPage3;
	}

	public ArrayList<Integer> getmFlashCardPage4() {
		return mFlashCardPage4;
	}

	public void setmFlashCardPage4(ArrayList<Integer> mFlashCardPage4) {
		this.mFlashCardPage4 = mFlashCardPage4;
	}

	public ArrayList<Integer> getmFlashCardPage5() {
		return mFlashCardPage5;
	}

	public void setmFlashCardPage5(ArrayList<Integer> mFlashCardPage5) {
		this.mFlashCardPage5 = mFlashCardPage5;
	}

	public ArrayList<Integer> getmFlashCardPage6() {
		return mFlashCardPage6;
	}

	public void setmFlashCardPage6(ArrayList<Integer> mFlashCardPage6) {
		this.mFlashCardPage6 = mFlashCardPage6;
	}

	public ArrayList<Integer> getmFlashCardPage7() {
		return mFlashCardPage7;
	}

	public void setmFlashCardPage7(ArrayList<Integer> mFlashCardPage7) {
		this.mFlashCardPage7 = mFlashCardPage7;
	}

	public ArrayList<Integer> getmFlashCardPage8() {
		return mFlashCardPage8;
	}

	public void setmFlashCardPage8(ArrayList<Integer> mFlashCardPage8) {
		this.mFlashCardPage8 = mFlashCardPage8;
	}

	public ArrayList<Integer> getmFlashCardPage9() {
		return mFlashCardPage9;
	}

	public void setmFlashCardPage9(ArrayList<Integer> mFlashCardPage9) {
		this.mFlashCardPage9 = mFlashCardPage9;
	}

	public ArrayList<Integer> getmFlashCardPage10() {
		return mFlashCardPage10;
	}

	public void setmFlashCardPage10(ArrayList<Integer> mFlashCardPage10) {
		this.mFlashCardPage10 = mFlashCardPage10;
	}

	/**
	 * Returns the held list itself, so the constructor's loops change the very Flash objects
	 * callers later receive.
	 */
	public ArrayList<Flash> getmFlashCard() {
		return mFlashCard;
	}

	public void setmFlashCard(ArrayList<Flash> mFlashCard) {
		this.mFlashCard = mFlashCard;
	}

	/**
	 * pageNumber runs from 1 to 10. Any other value returns null.
	 */
	public ArrayList<Integer> getFlashCardPageList(int pageNumber) {

		ArrayList<Integer> returnList = null;

		switch (pageNumber) {

		case 1:
			returnList = getmFlashCardPage1();
			break;
		case 2:
			returnList = getmFlashCardPage2();
			break;

		case 3:
			returnList = getmFlashCardPage3();
			break;

		case 4:
			returnList = getmFlashCardPage4();
			break;

		case 5:
			returnList = getmFlashCardPage5();
			break;

		case 6:
			returnList = getmFlashCardPage6();
			break;

		case 7:
			returnList = getmFlashCardPage7();
			break;

		case 8:
			returnList = getmFlashCardPage8();
			break;

		case 9:
			returnList = getmFlashCardPage9();
			break;

		case 10:
			returnList = getmFlashCardPage10();
			break;
		}
		return returnList;

	}

	/**
	 * bookIndex must not be null, because equals is called on it first. Only the exact key
	 * "snow_white" takes the packaged-resource branch.
	 */
	public Read_princess(String bookIndex, Context context) {

		if (bookIndex.equals("snow_white")) {

			// Seeds the default page lists first, so they remain if the packaged XML cannot be
			// read or parsed before the setters below run.
			initializeDefault(context);

			mBookName = bookIndex;
			try (InputStream readStream = FlashManager.returnXmlInputStream(context)) {
				// Create the parser
				BookDetailsParser parser = new BookDetailsParser();

				// The parser acts as a SAX content handler and fills its own lists during this
				// call. Its getters are read only after parse returns.
				Xml.parse(readStream, Xml.Encoding.UTF_8, parser);

				setmFlashCard(parser.getmFlashCard());
				setmFlashCardPage1(parser.getmFlashCardPage1());
				setmFlashCardPage2(parser.getmFlashCardPage2());
				setmFlashCardPage3(parser.getmFlashCardPage3());
				setmFlashCardPage4(parser.getmFlashCardPage4());
				setmFlashCardPage5(parser.getmFlashCardPage5());
				setmFlashCardPage6(parser.getmFlashCardPage6());
				setmFlashCardPage7(parser.getmFlashCardPage7());
				setmFlashCardPage8(parser.getmFlashCardPage8());
				setmFlashCardPage9(parser.getmFlashCardPage9());
				setmFlashCardPage10(parser.getmFlashCardPage10());

				// FlashManager numbers cards from 1 while the list is 0-based, hence get(i - 1):
				// card 1 is element 0.
				for (int i = 1; i <= getmFlashCard().size(); i++) {

					// A tablet gets only the Large images and a phone only the regular ones. The
					// other pair stays 0.
					if (DetectTablet.isTablet(context)) {

						
						getmFlashCard().get(i - 1).setBackImageLarge(
								FlashManager.getBackLargeImage(i, context));
						getmFlashCard().get(i - 1).setFrontImageLarge(
								FlashManager.getFrontLargeImage(i, context));

					} else {

						getmFlashCard().get(i - 1).setFrontImage(
								FlashManager.getFrontImage(i, context));
						getmFlashCard().get(i - 1).setBackImage(
								FlashManager.getBackImage(i, context));

					}

				}

			} catch (Exception e) {
				// The failure is only printed. The object keeps whatever lists were set before it,
				// and the media arrays below are still built.
				e.printStackTrace();
			}
		} else {
			mBookName = bookIndex;
			// For key "b1" and storage_folder "S", this yields <external
			// storage>/S/b1//BookDetails.xml.
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/"
					+ context.getResources().getString(R.string.storage_folder)
					+ "/" + getmBookIndex() + "//BookDetails.xml";

			File xmlFile = new File(path);
			// No defaults are seeded on this branch. A missing or unreadable file leaves
			// mFlashCard and every page list null, so getCard returns null and
			// getFlashCardPageList returns null for every page.
			try (InputStream readStream = new FileInputStream(xmlFile)) {
				BookDetailsParser parser = new BookDetailsParser();
				Xml.parse(readStream, Xml.Encoding.UTF_8, parser);

				setmFlashCard(parser.getmFlashCard());
				setmFlashCardPage1(parser.getmFlashCardPage1());
				setmFlashCardPage2(parser.getmFlashCardPage2());
				setmFlashCardPage3(parser.getmFlashCardPage3());
				setmFlashCardPage4(parser.getmFlashCardPage4());
				setmFlashCardPage5(parser.getmFlashCardPage5());
				setmFlashCardPage6(parser.getmFlashCardPage6());
				setmFlashCardPage7(parser.getmFlashCardPage7());
				setmFlashCardPage8(parser.getmFlashCardPage8());
				setmFlashCardPage9(parser.getmFlashCardPage9());
				setmFlashCardPage10(parser.getmFlashCardPage10());

				// The card at list index i - 1 uses folder FlashCard<i>. For example, index 2
				// reads from .../FlashCards/FlashCard3/.
				for (int i = 1; i <= getmFlashCard().size(); i++) {

					String frontImagePath;
					String backImagePath;
					String frontImageIpadPath;
					String backImageIPadPath;

					// Phones get the iphone_ images; tablets get the ipad_ ones.
					if (!DetectTablet.isTablet(context)) {
						backImagePath = Environment.getExternalStorageDirectory()
								+ "/"
								+ context.getResources().getString(
										R.string.storage_folder)
								+ "/"
								+ getmBookIndex()
								+ "/FlashCards/"
								+ "FlashCard#".replace("#",
										String.valueOf(i))
								+ "/iphone_back.png";
								

					Log.v("XXXXXXXXXXXX", backImagePath);		
								
						frontImagePath = Environment
								.getExternalStorageDirectory()
								+ "/"
								+ context.getResources().getString(
										R.string.storage_folder)
								+ "/"
								+ getmBookIndex()
								+ "/FlashCards/"
								+ "FlashCard#".replace("#", String.valueOf(i))
								+ "/iphone_front.png";

					} else {
						backImagePath = Environment.getExternalStorageDirectory()
								+ "/"
								+ context.getResources().getString(
										R.string.storage_folder)
								+ "/"
								+ getmBookIndex()
								+ "/FlashCards/"
								+ "FlashCard#".replace("#",
										String.valueOf(i))
								+ "/ipad_back.png";
								

					Log.v("XXXXXXXXXXXX", backImagePath);
								
						frontImagePath = Environment
								.getExternalStorageDirectory()
								+ "/"
								+ context.getResources().getString(
										R.string.storage_folder)
								+ "/"
								+ getmBookIndex()
								+ "/FlashCards/"
								+ "FlashCard#".replace("#", String.valueOf(i))
								+ "/ipad_front.png";

					}

					// The regular pair follows the device type, while the Large pair set next is
					// always the ipad_ files.
					getmFlashCard().get(i - 1).setBackImageString(backImagePath);
					getmFlashCard().get(i - 1).setFrontImageString(frontImagePath);
Log.v("XXXXXXXXXXXX", frontImagePath);
					backImageIPadPath = Environment
							.getExternalStorageDirectory()
							+ "/"
							+ context.getResources().getString(
									R.string.storage_folder)
							+ "/"
							+ getmBookIndex()
							+ "/FlashCards/"
							+ "FlashCard#".replace("#", String.valueOf(i))
							+ "/ipad_back.png";

					getmFlashCard().get(i - 1).setBackImageLargeString(backImageIPadPath);
					Log.v("XXXXXXXXXXXX", backImageIPadPath);
					frontImageIpadPath = Environment
							.getExternalStorageDirectory()
							+ "/"
							+ context.getResources().getString(
									R.string.storage_folder)
							+ "/"
							+ getmBookIndex()
							+ "/FlashCards/"
							+ "FlashCard#" .replace("#",String.valueOf(i))
							+ "/ipad_front.png";
					Log.v("XXXXXXXXXXXX", frontImageIpadPath);
					getmFlashCard().get(i - 1).setFrontImageLargeString(frontImageIpadPath);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// paragraph song (audio)
		// headSong +spotAudio song
		this.mBookName = bookIndex;
		// These run after either branch, whether or not parsing succeeded. They depend only on the
		// key and the context, never on the parsed cards.
		initializeReadImage(bookIndex, context);
		initializeParaSong(bookIndex, context);
		initializeHeadSound(bookIndex, context);
		initializeSpotSound(bookIndex, context);

	}

	/**
	 * The bundled book gets ten resource ids, with index k holding spotaudio_(k+1). Other books
	 * get eleven paths, with index k naming SpotAudio_k.mp3, so the same clip number sits one slot
	 * higher in the path array. Only one of mSpotSongListResIds and mSpotSongPaths is set; the
	 * other stays null.
	 */
	private void initializeSpotSound(String bookIndex, Context context) {

		if (bookIndex.equals("snow_white")) {
			this.mSpotSongListResIds = new int[10];

			mSpotSongListResIds[0] = R.raw.spotaudio_1;
			mSpotSongListResIds[1] = R.raw.spotaudio_2;
			mSpotSongListResIds[2] = R.raw.spotaudio_3;
			mSpotSongListResIds[3] = R.raw.spotaudio_4;
			mSpotSongListResIds[4] = R.raw.spotaudio_5;
			mSpotSongListResIds[5] = R.raw.spotaudio_6;
			mSpotSongListResIds[6] = R.raw.spotaudio_7;
			mSpotSongListResIds[7] = R.raw.spotaudio_8;
			mSpotSongListResIds[8] = R.raw.spotaudio_9;
			mSpotSongListResIds[9] = R.raw.spotaudio_10;

		} else {
			String spotSongPath[] = new String[11];
			for (int i = 0; i < spotSongPath.length; i++) {
				spotSongPath[i] = Environment.getExternalStorageDirectory()
						+ "/"
						+ context.getResources().getString(
								R.string.storage_folder)
						+ "/"
						+ bookIndex
						+ "/Read/Audio/"
						+ "SpotAudio_#.mp3".replace("#", String.valueOf(i));

				mSpotSongPaths = spotSongPath;
			}

		}

	}

	/**
	 * Same layout as the spot audio. The bundled book gets ten ids starting at
	 * princessheadaudio_1. Other books get eleven paths, PrincessHeadAudio_0.mp3 through
	 * PrincessHeadAudio_10.mp3, under Read/Audio.
	 */
	private void initializeHeadSound(String bookIndex, Context context) {

		if (bookIndex.equals("snow_white")) {
			this.mHeadSongListResIds = new int[10];

			mHeadSongListResIds[0] = R.raw.princessheadaudio_1;
			mHeadSongListResIds[1] = R.raw.princessheadaudio_2;
			mHeadSongListResIds[2] = R.raw.princessheadaudio_3;
			mHeadSongListResIds[3] = R.raw.princessheadaudio_4;
			mHeadSongListResIds[4] = R.raw.princessheadaudio_5;
			mHeadSongListResIds[5] = R.raw.princessheadaudio_6;
			mHeadSongListResIds[6] = R.raw.princessheadaudio_7;
			mHeadSongListResIds[7] = R.raw.princessheadaudio_8;
			mHeadSongListResIds[8] = R.raw.princessheadaudio_9;
			mHeadSongListResIds[9] = R.raw.princessheadaudio_10;

		} else {
			String headSongPath[] = new String[11];
			for (int i = 0; i < headSongPath.length; i++) {
				headSongPath[i] = Environment.getExternalStorageDirectory()
						+ "/"
						+ context.getResources().getString(
								R.string.storage_folder)
						+ "/"
						+ bookIndex
						+ "/Read/Audio/"
						+ "PrincessHeadAudio_#.mp3".replace("#",
								String.valueOf(i));
				mHeadSongPaths = headSongPath;
			}
		}

	}

	/**
	 * Both branches have eleven slots, and index k names paragraph k (para0 to para10, or
	 * Paragraph_0.mp3 to Paragraph_10.mp3). This differs from the head and spot arrays, whose ids
	 * are shifted by one.
	 */
	private void initializeParaSong(String bookIndex, Context context) {

		if (bookIndex.equals("snow_white")) {
			this.mParaSong = new int[11];
			mParaSong[0] = R.raw.para0;
			mParaSong[1] = R.raw.para1;
			mParaSong[2] = R.raw.para2;
			mParaSong[3] = R.raw.para3;
			mParaSong[4] = R.raw.para4;
			mParaSong[5] = R.raw.para5;
			mParaSong[6] = R.raw.para6;
			mParaSong[7] = R.raw.para7;
			mParaSong[8] = R.raw.para8;
			mParaSong[9] = R.raw.para9;
			mParaSong[10] = R.raw.para10;

		} else {
			String readParaPath[] = new String[11];
			for (int i = 0; i < readParaPath.length; i++) {
				readParaPath[i] = Environment.getExternalStorageDirectory()
						+ "/"
						+ context.getResources().getString(
								R.string.storage_folder)
						+ "/"
						+ bookIndex
						+ "/Read/Audio/"
						+ "Paragraph_#.mp3".replace("#", String.valueOf(i));

				mParaSongPaths = readParaPath;
			}
		}
	}

	private void initializeReadImage(String bookIndex, Context context) {
		if (bookIndex.equals("snow_white")) {
			// for first book
			String readImagePath[] = new String[11];
			// Slot 0 is left null. Slots 1 to 10 point at ipad_text1.png to ipad_text10.png
			// directly in the book folder, not in Read/Visuals.
			for (int i = 1; i < readImagePath.length; i++) {
				readImagePath[i] = Environment.getExternalStorageDirectory()
						+ "/"
						+ context.getResources().getString(
								R.string.storage_folder)
						+ "/" + bookIndex + "/" + "ipad_text#.png"
						.replace("#", String.valueOf(i));
			}

			mReadBitmapStrings = readImagePath;
			
			
			// Only this branch sets mReadBitmapResIds. For other books it stays null and only
			// mReadBitmapStrings is used.
			mReadBitmapResIds = Constants.DEFAULTREADIMAGE;

		} else {
			// Twenty-one slots alternate picture and text. Even i holds iPhone4L_image(i/2).jpg
			// and odd i holds ipad_text((i+1)/2).png, giving image0, text1, image1, text2, up to
			// text10, image10. For example, i=7 gives ipad_text4.png and i=8 gives
			// iPhone4L_image4.jpg.
			String readimagePath[] = new String[20 + 1];

			for (int i = 0; i < readimagePath.length; i++) {
				if (i == 0) {
					readimagePath[i] = Environment.getExternalStorageDirectory()
							+ "/"
							+ context.getResources().getString(
									R.string.storage_folder)
							+ "/"
							+ bookIndex
							+ "/Read/Visuals/"
							+ "iPhone4L_image#.jpg".replace("#",
									String.valueOf(i));

				} else {
					// Slot 1 gets ipad_text1.png, the same name the odd-index rule below would
					// produce, since (1 + 1) / 2 is 1.
					if (i == 1) {
						readimagePath[i] = Environment.getExternalStorageDirectory()
								+ "/"
								+ context.getResources().getString(
										R.string.storage_folder)
								+ "/"
								+ bookIndex
								+ "/Read/Visuals/"
								+ "ipad_text#.png".replace("#",
										String.valueOf(i));

					} else {
						if (i % 2 == 0) {
							readimagePath[i] = Environment.getExternalStorageDirectory()
									+ "/"
									+ context.getResources().getString(
											R.string.storage_folder)
									+ "/"
									+ bookIndex
									+ "/Read/Visuals/"
									+ "iPhone4L_image#.jpg".replace("#",
											String.valueOf(i / 2));

						} else {

							readimagePath[i] = Environment.getExternalStorageDirectory()
									+ "/"
									+ context.getResources().getString(
											R.string.storage_folder)
									+ "/"
									+ bookIndex
									+ "/Read/Visuals/"
									+ "ipad_text#.png".replace("#",
											String.valueOf((i + 1) / 2));
						}
					}
				}

			}

			mReadBitmapStrings = readimagePath;
			
		}


	}

	/**
	 * mParaSongPaths, mSpotSongPaths and mHeadSongPaths are filled only for downloaded books.
	 * mReadBitmapResIds is filled only for the bundled book. mReadBitmapStrings is set for both,
	 * with 11 slots for the bundled book and 21 for others.
	 */
	private String[] mParaSongPaths;
	private String[] mSpotSongPaths;
	private String[] mHeadSongPaths;
	private int[] mReadBitmapResIds;
	private String[] mReadBitmapStrings;

	/**
	 * Builds only the default card-to-page layout. mFlashCard is an empty list, the book name is
	 * null, and every media array stays null.
	 */
	public Read_princess(Context context) {

		initializeDefault(context);

	}
	

	private void initializeDefault(Context context) {
		mFlashCard = new ArrayList<Flash>();
		mFlashCardPage1 = new ArrayList<Integer>();
		mFlashCardPage2 = new ArrayList<Integer>();
		mFlashCardPage3 = new ArrayList<Integer>();
		mFlashCardPage4 = new ArrayList<Integer>();
		mFlashCardPage5 = new ArrayList<Integer>();
		mFlashCardPage6 = new ArrayList<Integer>();
		mFlashCardPage7 = new ArrayList<Integer>();
		mFlashCardPage8 = new ArrayList<Integer>();
		mFlashCardPage9 = new ArrayList<Integer>();
		mFlashCardPage10 = new ArrayList<Integer>();
		// The default layout places 13 cards over 10 pages: one card per page, except page 4 with
		// cards 4 and 5 and page 5 with cards 6 to 8.
		mFlashCardPage1.add(1);
		mFlashCardPage2.add(2);

		mFlashCardPage3.add(3);
		mFlashCardPage4.add(4);
		mFlashCardPage4.add(5);
		mFlashCardPage5.add(6);
		mFlashCardPage5.add(7);
		mFlashCardPage5.add(8);
		mFlashCardPage6.add(9);
		mFlashCardPage7.add(10);
		mFlashCardPage8.add(11);
		mFlashCardPage9.add(12);
		mFlashCardPage10.add(13);
	}

	/*
	 * returns the flashcard at the given index, or null when no cards are loaded
	 */

	public Flash getCard(int number) {
		// number is a 0-based list index. An out-of-range number throws IndexOutOfBoundsException
		// rather than returning null, including any number against the empty list that
		// initializeDefault creates.
		return (mFlashCard != null) ? mFlashCard.get(number) : null;

	}

	private int[] mHeadSongListResIds;
	private int[] mSpotSongListResIds;

	/**
	 * Returns the bundled book's head audio ids. It returns null for any other book key or after
	 * the Context-only constructor.
	 */
	public int[] getHeadSongListForFirst() {
		return mHeadSongListResIds;
	}

	public void setHeadSongListForFirst(int[] mHeadSongListResIds) {
		this.mHeadSongListResIds = mHeadSongListResIds;
	}

	public int[] getSpotSongListForFirst() {
		return mSpotSongListResIds;
	}

	public void setSpotSongListForFirst(int[] mSpotSongListResIds) {
		this.mSpotSongListResIds = mSpotSongListResIds;
	}

	/**
	 * Holds eleven paths for downloaded books; null for the bundled book.
	 */
	public String[] getmHeadSongPaths() {
		return mHeadSongPaths;
	}

	public void setmHeadSongPaths(String[] mHeadSongPaths) {
		this.mHeadSongPaths = mHeadSongPaths;
	}

	public String[] getmSpotSongPaths() {
		return mSpotSongPaths;
	}

	public void setmSpotSongPaths(String[] mSpotSongPaths) {
		this.mSpotSongPaths = mSpotSongPaths;
	}

	public String[] getmParaSongPaths() {
		return mParaSongPaths;
	}

	public void setmParaSongPaths(String[] mParaSongPaths) {
		this.mParaSongPaths = mParaSongPaths;
	}

	/**
	 * Returns the shared Constants.DEFAULTREADIMAGE array for the bundled book; null otherwise.
	 */
	public int[] getmReadBitmapResIds() {
		return mReadBitmapResIds;
	}

	public void setmReadBitmapResIds(int[] mReadBitmapResIds) {
		this.mReadBitmapResIds = mReadBitmapResIds;
	}

	/**
	 * For the bundled book slot 0 is null, so iteration must start at 1 there. For other books all
	 * 21 slots are filled.
	 */
	public String[] getmReadBitmapStrings() {
		return mReadBitmapStrings;
	}

	public void setmReadBitmapStrings(String[] mReadBitmapStrings) {
		this.mReadBitmapStrings = mReadBitmapStrings;
	}

}
