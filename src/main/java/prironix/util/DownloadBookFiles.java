/*
 * Downloads one book's media into a per-book folder in the app directory as a background task.
 * Each file is fetched from a server path built from the two language resources and the tag, and
 * any file already on disk is skipped, so a rerun resumes where the last one stopped.
 * doInBackground follows a fixed order: the book details XML, Read images and audio, Sing audio
 * and background, FlashCards (whose count and page mapping come from parseXml reading that XML),
 * Play stickers, color, and last the page text images that downloadFileAndAddFlash combines with
 * flash cards. Each step publishes a rising progress value, which onProgressUpdate passes to the
 * listener with the tag. onPostExecute reports the result, and onCancelled deletes the file in
 * flight and reports the cancel.
 */
package prironix.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import syrino.constants.Constants;
import syrino.listener.DownloadListener;

import jalvilix.princesseslearn.english.french.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DownloadBookFiles extends AsyncTask<Void, Integer, Boolean> {

	private DownloadListener mDownloadListener;
	private Context mContext;
	/**
	 * Maps a page id to the comma-joined card ids of the flash cards on that page; parseXml fills
	 * it once and returns it as a cache while it is non-empty.
	 */
	Map<Integer, String> bookFlashList = new HashMap<Integer, String>();
	/**
	 * Set by parseXml to the number of flashcard elements; the FlashCards loop runs from 1 to this
	 * value, so it stays 0 and that loop is skipped if parsing fails before counting.
	 */
	private int numberofFlashCards = 0;
	/**
	 * The file most recently handed to a download; onCancelled deletes it because it may be
	 * incomplete. Files already present are never assigned here, so a cancel does not remove them.
	 */
	private File mDownloadingFile;
	/**
	 * Names both the book's local folder and the last segment of the server path, and is passed
	 * back in every listener callback.
	 */
	private String mTag;

	public DownloadBookFiles(String tag, DownloadListener downloadListener,
			Context context) {
		setmTag(tag);
		mDownloadListener = downloadListener;
		mContext = context;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// One-element array reused for every publishProgress call; values go 100, 400, 500, 600,
		// 700, then rise in small steps through flash cards, stickers and color, and end at 1000.
		Integer[] progress = new Integer[1];
		boolean succeeded = true;
		try {
			File dir = FolderPath.getDir(mContext);

			// Creating a File containing the path of Folder having the
			// dowloaded files
			File bookDir = new File(dir, mTag);

			// Cancellation is checked before each download, so a cancel takes effect at the next
			// file boundary rather than mid-file; each such return yields false.
			if (isCancelled()) {
				succeeded = false;
				return false;
			}

			// If the Book directory is not present ,create one
			if (!FolderPath.checkIfFolderAvailable(bookDir)) {
				bookDir.mkdir();
			}

			if (isCancelled()) {
				succeeded = false;
				return false;
			}

			// The two language resources and the tag pick the server folder, so each book and
			// language pair has its own remote tree mirroring the local one.
			String serverpath = "http://downloads.example/android/"
					+ mContext.getResources().getString(R.string.source_language)
					+ "/"
					+ mContext.getResources().getString(R.string.dest_language)
					+ "/" + mTag + "/";

			// Downloading the bookdetail File and storing it in the App
			// Directory
			File bookDetail = new File(bookDir, "BookDetails.xml");

			// Skipped when the XML is already on disk, so parseXml later reads whatever copy is
			// present.
			if (!bookDetail.exists()) {
				String path = serverpath + "BookDetails.xml";
				mDownloadingFile = bookDetail;
				// Any failed download ends the task with false; files fetched before it stay on
				// disk and are skipped on the next run.
				if (!FolderPath.downloadFile(bookDetail, path)) {
					return false;
				}

			}
			// Updating the progress bar
			progress[0] = 100;
			publishProgress(progress);

			// Downloading the Files in the Read Directory

			// Read folder creation
			File read = new File(bookDir, "Read");
			if (!FolderPath.checkIfFolderAvailable(read)) {
				read.mkdir();
			}

			// Visuals folder Creation
			File readVisuals = new File(read, "Visuals");
			if (!FolderPath.checkIfFolderAvailable(readVisuals)) {
				readVisuals.mkdir();
			}

			// Downloading 11 images (0..10), the # in the name is
			// replaced by the index
			String readImageString = "iPhone4L_image#.jpg";
			// The index runs 0 through 10, giving 11 images; the local name and the server name
			// follow different patterns, each with the index in place of #.
			for (int i = 0; i <= 10; i++) {
				if (isCancelled()) {
					return false;
				}

				File readImage = new File(readVisuals, readImageString.replace(
						"#", String.valueOf(i)));

				if (!readImage.exists()) {
					String readImageServerString = serverpath
							+ "Read/Visuals/ipad_image#.png".replace("#",
									String.valueOf(i));
					mDownloadingFile = readImage;
					if (!FolderPath.downloadFile(readImage,
							readImageServerString)) {
						return false;
					}
				}

			}

			progress[0] = 400;
			publishProgress(progress);
			File readAudio = new File(read, "Audio");
			if (!FolderPath.checkIfFolderAvailable(readAudio)) {
				readAudio.mkdir();
			}

			// Downloading 11 paragraph audio files (0..10)
			String readParaString = "Paragraph_#.mp3";
			for (int i = 0; i <= 10; i++) {
				if (isCancelled()) {
					return false;
				}

				File readPara = new File(readAudio, readParaString.replace("#",
						String.valueOf(i)));
				Log.e("XXXXX", serverpath + " " + "Read/Audio/Paragraph_#.mp3");
				String readParaServerString = serverpath
						+ "Read/Audio/Paragraph_#.mp3".replace("#",
								String.valueOf(i));
				if (!readPara.exists()) {
					mDownloadingFile = readPara;
					if (!FolderPath.downloadFile(readPara, readParaServerString)) {
						return false;
					}
				}

			}

			/*
			 * It will download 10 Audio Files in varying size Files String
			 * PrincessHeadAudio_#.mp3
			 */

			String readHeadString = "PrincessHeadAudio_#.mp3";
			progress[0] = 500;
			publishProgress(progress);
			// Starts at 1, so 10 files, unlike the 0-based paragraph loop above.
			for (int i = 1; i <= 10; i++) {
				if (isCancelled()) {
					return false;
				}

				File readHead = new File(readAudio, readHeadString.replace("#",
						String.valueOf(i)));
				Log.e("XXXXX",
						serverpath + " " + "Read/Audio/PrincessHeadAudio_#.mp3");
				String readHeadServerString = serverpath
						+ "Read/Audio/PrincessHeadAudio_#.mp3".replace("#",
								String.valueOf(i));
				if (!readHead.exists()) {
					mDownloadingFile = readHead;
					if (!FolderPath.downloadFile(readHead, readHeadServerString)) {
						return false;
					}
				}

			}

			/*
			 * Downloading 10 SpotAudio Files in varing Size // Constant
			 * SpotAudio_#.mp3
			 */

			String readSpotString = "SpotAudio_#.mp3";

			for (int i = 1; i <= 10; i++) {
				if (isCancelled()) {
					return false;
				}

				File readSpot = new File(readAudio, readSpotString.replace("#",
						String.valueOf(i)));
				String readSpotServerString = serverpath
						+ "Read/Audio/SpotAudio_#.mp3".replace("#",
								String.valueOf(i));
				if (!readSpot.exists()) {
					mDownloadingFile = readSpot;
					if (!FolderPath.downloadFile(readSpot, readSpotServerString)) {
						return false;
					}
				}

			}

			progress[0] = 600;
			publishProgress(progress);

			// Downloading Files from the Sing Directory
			//
			// 8 Song files
			// 1 Song File
			// 1 Sing Back ground
			//
			// File Name string are as follows
			// song#.mp3 8 times replacing # By i... 1 - 8
			// song.mp3
			// song_background.png

			File sing = new File(bookDir, "Sing");
			if (!FolderPath.checkIfFolderAvailable(sing)) {
				sing.mkdir();
			}

			String songString = "song#.mp3";
			// Eight numbered song parts, song1.mp3 to song8.mp3.
			for (int i = 1; i <= 8; i++) {
				if (isCancelled()) {
					return false;
				}

				File song = new File(sing, songString.replace("#",
						String.valueOf(i)));
				if (!song.exists()) {
					String songServerString = serverpath
							+ "Sing/song#.mp3".replace("#", String.valueOf(i));
					mDownloadingFile = song;
					if (!FolderPath.downloadFile(song, songServerString)) {
						return false;
					}
				}

			}

			progress[0] = 700;
			publishProgress(progress);

			if (isCancelled()) {
				return false;
			}

			String songMainString = "song.mp3";
			File songMain = new File(sing, songMainString);
			if (!songMain.exists()) {
				String songMainServerString = serverpath + "Sing/song.mp3";
				mDownloadingFile = songMain;
				if (!FolderPath.downloadFile(songMain, songMainServerString)) {
					return false;
				}
			}

			if (isCancelled()) {
				return false;
			}

			String songBgString = "song_background.png";
			File songBg = new File(sing, songBgString);
			if (!songBg.exists()) {
				String songBgServerString = serverpath
						+ "Sing/sing_background.png";
				mDownloadingFile = songBg;
				if (!FolderPath.downloadFile(songBg, songBgServerString)) {
					return false;
				}
			}
			File flashCard = new File(bookDir, "FlashCards");

			// Running progress counter for the rest of the task; it starts at the 700 published
			// after the songs and is raised step by step instead of jumping to fixed values.
			int progresses = 700;

			if (!FolderPath.checkIfFolderAvailable(flashCard)) {
				flashCard.mkdir();
			}

			// Parsing fills bookFlashList and numberofFlashCards
			parseXml(bookDir);
			for (int i = 1; i <= numberofFlashCards; i++) {
				if (isCancelled()) {
					return false;
				}

				// Local folders are FlashCard1, FlashCard2, ... while the matching server folders
				// are flash1, flash2, ...; both use the same 1-based index.
				File flashCardFolder = new File(flashCard,
						"FlashCard#".replace("#", String.valueOf(i)));
				if (!FolderPath.checkIfFolderAvailable(flashCardFolder)) {
					flashCardFolder.mkdir();
				}

				// Progress rises by one before each of the card's five files, so each card adds 5;
				// with 3 cards it goes from 700 to 715.
				progresses++;
				progress[0] = progresses;
				publishProgress(progress);

				if (isCancelled()) {
					return false;
				}

				File flashCardBackIpad = new File(flashCardFolder,
						"ipad_back.png");
				if (!flashCardBackIpad.exists()) {
					String flashCardIPadBackServer = serverpath
							+ "FlashCards/flash#/ipad_back.png".replace("#",
									String.valueOf(i));
					mDownloadingFile = flashCardBackIpad;
					if (!FolderPath.downloadFile(flashCardBackIpad,
							flashCardIPadBackServer)) {
						return false;
					}
				}

				progresses++;
				progress[0] = progresses;
				publishProgress(progress);

				if (isCancelled()) {
					return false;
				}

				File flashCardFrontIpad = new File(flashCardFolder,
						"ipad_front.png");
				if (!flashCardFrontIpad.exists()) {
					mDownloadingFile = flashCardFrontIpad;
					String flashCardIPadFrontServer = serverpath
							+ "FlashCards/flash#/ipad_front.png".replace("#",
									String.valueOf(i));
					if (!FolderPath.downloadFile(flashCardFrontIpad,
							flashCardIPadFrontServer)) {
						return false;
					}
				}

				progress[0] = ++progresses;
				publishProgress(progress);

				if (isCancelled()) {
					return false;
				}

				File flashCardBackIPhone = new File(flashCardFolder,
						"iphone_back.png");
				if (!flashCardBackIPhone.exists()) {
					mDownloadingFile = flashCardBackIPhone;
					String flashCardIPhoneBackServer = serverpath
							+ "FlashCards/flash#/iphone_back.png".replace("#",
									String.valueOf(i));
					if (!FolderPath.downloadFile(flashCardBackIPhone,
							flashCardIPhoneBackServer)) {
						return false;
					}
				}

				progress[0] = ++progresses;
				publishProgress(progress);

				if (isCancelled()) {
					return false;
				}

				File flashCardFrontIPhone = new File(flashCardFolder,
						"iphone_front.png");
				if (!flashCardFrontIPhone.exists()) {
					mDownloadingFile = flashCardFrontIPhone;
					String flashCardIPhoneFrontServer = serverpath
							+ "FlashCards/flash#/iphone_front.png".replace(
									"#", String.valueOf(i));
					if (!FolderPath.downloadFile(flashCardFrontIPhone,
							flashCardIPhoneFrontServer)) {
						return false;
					}
				}

				progress[0] = ++progresses;
				publishProgress(progress);

				if (isCancelled()) {
					return false;
				}

				File flashCardsound = new File(flashCardFolder, "sound.mp3");
				if (!flashCardsound.exists()) {
					mDownloadingFile = flashCardsound;
					String flashCardSoundFrontServer = serverpath
							+ "FlashCards/flash#/sound.mp3".replace("#",
									String.valueOf(i));
					if (!FolderPath.downloadFile(flashCardsound,
							flashCardSoundFrontServer)) {
						return false;
					}
				}

			}

			File play = new File(bookDir, "Play");
			if (!FolderPath.checkIfFolderAvailable(play)) {
				play.mkdir();
			}

			File playSticker = new File(play, "Sticker");
			if (!FolderPath.checkIfFolderAvailable(playSticker)) {
				playSticker.mkdir();
			}

			/*
			 * For each of the 4 stickers it downloads the sound, the sticker
			 * image and the sticker background; StickerBg_iPad.png follows
			 * afterwards.
			 * 
			 * the only Constant is the changing number
			 */

			String stickerSoundString = "Sound#.mp3", stickerStickerString = "sticker#_iPad.png", stickerStickerBgString = Constants.stickerStickerBg;
			// Each sticker raises progress by 6 + 1 + 6 = 13, so the four add 52; with 3 flash
			// cards the counter reaches 767 after this loop, then 768 after StickerBg and 769
			// after color, before the final 1000.
			for (int i = 1; i <= 4; i++) {

				if (isCancelled()) {
					return false;
				}

				File stickerSound = new File(playSticker, stickerSoundString
						.replace("#", String.valueOf(i)));
				// The server sound path and the local background name come from Constants, with
				// any # replaced by the index.
				String serverstickerSoundString = serverpath
						+ Constants.serverStickerSound.replace("#",
								String.valueOf(i));
				if (!stickerSound.exists()) {
					mDownloadingFile = stickerSound;
					if (!FolderPath.downloadFile(stickerSound,
							serverstickerSoundString)) {
						return false;
					}
				}

				progresses += 6;
				progress[0] = progresses;
				publishProgress(progress);

				if (isCancelled()) {
					return false;
				}

				File stickerSticker = new File(playSticker,
						stickerStickerString.replace("#", String.valueOf(i)));
				String serverStickerStickerString = serverpath
						+ "Play/Sticker/sticker#_iPad.png".replace("#",
								String.valueOf(i));
				if (!stickerSticker.exists()) {

					mDownloadingFile = stickerSticker;
					if (!FolderPath.downloadFile(stickerSticker,
							serverStickerStickerString)) {
						return false;
					}
				}

				progresses++;
				progress[0] = progresses;
				publishProgress(progress);

				if (isCancelled()) {
					return false;
				}

				File stickerBg = new File(playSticker,
						stickerStickerBgString.replace("#", String.valueOf(i)));
				String serverStickerStickerBgString = serverpath
						+ "Play/Sticker/stickerBack#_iPad.png".replace("#",
								String.valueOf(i));
				if (!stickerBg.exists()) {
					mDownloadingFile = stickerBg;
					if (!FolderPath.downloadFile(stickerBg,
							serverStickerStickerBgString)) {
						return false;
					}
				}

				progresses += 6;
				progress[0] = progresses;
				publishProgress(progress);

			}

			if (isCancelled()) {
				return false;
			}

			String stickerBgString = "StickerBg_iPad.png";
			File stickerBg = new File(playSticker, stickerBgString);
			String serverStickerBgString = serverpath
					+ "Play/Sticker/StickerBg_iPad.png";
			if (!stickerBg.exists()) {
				mDownloadingFile = stickerBg;
				if (!FolderPath.downloadFile(stickerBg, serverStickerBgString)) {
					return false;
				}
			}

			progresses++;
			progress[0] = progresses;
			publishProgress(progress);

			BookDetail.getBookDetail(mTag, mContext);

			if (isCancelled()) {
				return false;
			}

			File color = new File(bookDir, "color");
			// The folder is created only when nothing of that name exists yet.
			if (color != null && !color.exists() && !color.isDirectory()) {
				color.mkdir();
			}
			File colorbg = new File(color, "color.png");
			String colorserverpath = serverpath + "color/color.png";
			if (colorbg != null && !colorbg.exists()) {
				mDownloadingFile = colorbg;
				if (!FolderPath.downloadFile(colorbg, colorserverpath)) {
					return false;
				}
			}

			progresses++;
			progress[0] = progresses;
			publishProgress(progress);

			// Downloading added Flash to the read section
			//
			// String added to downlaod ipad_text
			// Constant is ipad_text#.png
			// replace("#",String.valueOf(i)) from 1.. 10

			String readTextString = "ipad_text#.png";
			// Text images run 1 through 10 and, unlike every other file, are deleted and fetched
			// again on each run, so the combined image is rebuilt every time.
			for (int i = 1; i <= 10; i++) {
				if (isCancelled()) {
					return false;
				}

				File readText = new File(readVisuals, readTextString.replace(
						"#", String.valueOf(i)));
				String readTextServerString = serverpath
						+ "Read/Visuals/noFlash_ipad_text#.png".replace("#",
								String.valueOf(i));
				if (readText.exists()) {
					readText.delete();
				}
				mDownloadingFile = readText;
				// The page's comma-joined card ids, such as "4,7", tell the callee which cards
				// belong to page i, and a page with no cards passes null; once the map is filled,
				// parseXml returns it without re-reading the XML.
				if (!FolderPath.downloadFileAndAddFlash(mContext, readText,
						readTextServerString, flashCard, parseXml(bookDir).get(
								i))) {
					return false;
				}
			}

			progress[0] = 1000;
			publishProgress(progress);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		// Reached only when every step completed, so this returns true.
		return succeeded;
	}
	
	

	@Override
	protected void onCancelled() {
		super.onCancelled();
		
		// Only the file in flight is removed; completed files remain for the next run to skip.
		if (mDownloadingFile != null && mDownloadingFile.exists()) {
			// remove the partially downloaded File
			mDownloadingFile.delete();
		}
		
		Log.e("XXHKHKJ", "Cancelleerjkgh,jgjghj");

		if (mDownloadListener!=null) {
			mDownloadListener.onCancelled(getmTag());
		}
		
		
		
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (mDownloadListener != null) {
			Log.v("XX", "GETTING PROGRESS FROM DOWNLOAD");
			mDownloadListener.onProgress(values[0], mTag);
		}
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		Log.v("XX", "DOWNLOAD RESULT" + result);
		if (mDownloadListener != null) {
			mDownloadListener.onDownload(result, getmTag());
		}
	}
	
	 public String getmTag() {
		return mTag;
	}
	 
	 public void setmTag(String mTag) {
		this.mTag = mTag;
	}

	//
	// function to parse the XML file
	private Map<Integer, String> parseXml(File bookDir) {

		// Builds bookFlashList from the flashcard elements of BookDetails.xml and sets
		// numberofFlashCards; parser, SAX and IO errors are printed and the current map, possibly
		// empty, is returned.
		try {

			// A non-empty map means parsing already succeeded, so later calls return it at once;
			// an empty map triggers a fresh parse each time.
			if (bookFlashList.size() > 0) {
				return bookFlashList;
			}

			File bookDetail = new File(bookDir, "BookDetails.xml");

			FileInputStream fileInputStream = new FileInputStream(bookDetail);

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();

			// Refuse DOCTYPE declarations where the parser supports it
			try {
				// If the parser does not support this feature, the exception is ignored and
				// parsing goes on with default settings.
				dbFactory.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
			} catch (ParserConfigurationException ignored) {
			}

			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

			Document doc = dBuilder.parse(fileInputStream);
			fileInputStream.close();

			Element element = doc.getDocumentElement();

			element.normalize();

			NodeList nList = doc.getElementsByTagName("flashcard");

			// Counts every flashcard element, so the download loop expects one server folder per
			// element, even when several share a page.
			numberofFlashCards = nList.getLength();

			for (int i = 0; i < numberofFlashCards; i++) {

				Node node = nList.item(i);

				if (node.getNodeType() == Node.ELEMENT_NODE) {

					Element eElement = (Element) node;

					// Uses the first pageid and cardid inside this card; a non-numeric pageid
					// throws NumberFormatException, which is not caught here and so ends the
					// download with false.
					int pageId = Integer.parseInt(getValue("pageid", eElement));
					String flashCardId = getValue("cardid", eElement);

					// Cards on the same page are joined in document order: cards 4 then 7 on page
					// 2 give "4,7"; a repeated card id is kept twice.
					if (bookFlashList.get(pageId) != null) {
						String flashCards = bookFlashList.get(pageId) + ",";
						flashCards += flashCardId;
						bookFlashList.put(pageId, flashCards);

					} else {
						bookFlashList.put(pageId, flashCardId);
					}

				}

			}

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bookFlashList;
	}

	/**
	 * Returns the value of the first child node of the first descendant element named tag, e.g.
	 * "3" for <pageid>3</pageid>; an absent or empty element gives a NullPointerException.
	 */
	private String getValue(String tag, Element element) {

		NodeList nodeList = element.getElementsByTagName(tag).item(0)
				.getChildNodes();

		Node node = nodeList.item(0);

		return node.getNodeValue();

	}

}
