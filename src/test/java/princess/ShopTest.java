/*
 * Runs the app online against the local content server, which serves a content folder. The tests
 * cover the splash offer, buying a book through the Google and Amazon purchase classes,
 * downloading a book, cancelling a download and a download that fails. online() must run before
 * Device.startApp(). Its server field is stopped after each test. The paid SKU sets of both
 * purchase classes are static, so they are reset after each test. The rows of the library are
 * found by position (0 is the free book, 1 and 2 the catalogue books) or by a tag equal to the
 * book's name.
 */
package princess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazon.device.iap.PurchasingService;
import com.example.android.trivialdrivesample.util.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import prironix.customview.BookDownload;
import prironix.customview.BookList;
import prironix.customview.BuyView;
import prironix.util.FolderPath;

import server.ContentServer;

import syrino.database.DatabaseHandler;
import syrino.main.PrincessActivity;
import syrino.main.SplashActivity;

import jalvilix.princesseslearn.english.french.R;

import java.io.File;
import java.nio.file.Files;

/** J1 online, J3 and J4: the catalogue, the purchase offer, buying and downloading a book. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/**
	 * Null until online() runs, which is why the cleanup checks it before stopping.
	 */
	private ContentServer server;

	private void online(File content) throws Exception {
		server = new ContentServer(content);
		server.useAsProxy();
		Device.prepare(true);
	}

	/**
	 * Each test may mark a SKU as paid in the static sets; clearing them here makes the next test
	 * start unpaid.
	 */
	@After
	public void stopServerAndUnpay() {
		Device.closeAll();
		IabHelper.setPaid("english.french.rapunzel", false);
		PurchasingService.setPaid("english.french.cinderella", false);
		if (server != null) {
			server.stop();
		}
	}

	/** Runs the first start online up to the library, passing the offer by its time-out. */
	private PrincessActivity library() throws Exception {
		// Waits up to 30 s for the offer screen to time out into the library.
		online(new File("stubs/content"));
		Device.startApp();
		return (PrincessActivity) Device.next(30000);
	}

	private static View row(Activity library, int i) {
		return ((LinearLayout) library.findViewById(R.id.PrincessLayout)).getChildAt(i);
	}

	@Test
	public void onlineStartStoresCatalogueAndOffersTheLastBookUntilPassed() throws Exception {
		online(new File("stubs/content"));
		SplashActivity splash = Device.startApp();
		ImageView buy = splash.findViewById(R.id.buyImage);
		// The offer is ready once its buy image has a drawable; the wait gives up after 20 s.
		assertTrue(Device.runUntil(() -> buy.getDrawable() != null, 20000));
		assertEquals(splash.getString(R.string.cost), ((TextView) splash.findViewById(R.id.cost)).getText().toString());
		// Two books in the served catalogue are stored in the database, and each cover is saved in
		// both folders.
		assertEquals(2, new DatabaseHandler(splash).getBookList().size());
		File storage = FolderPath.getDir(splash);
		for (String book : new String[] { "cinderella.png", "rapunzel.png" }) {
			assertTrue(new File(storage, "PrincessBookContent/" + book).exists());
			assertTrue(new File(storage, "open_folder/" + book).exists());
		}
		Bitmap offered = ((android.graphics.drawable.BitmapDrawable) ((ImageView) splash.findViewById(R.id.centreImage)).getDrawable()).getBitmap();
		assertEquals(0xFFFFCC80, offered.getPixel(2, 2));

		splash.findViewById(R.id.passImage).performClick();
		Activity library = Device.next(1000);
		assertTrue(library instanceof PrincessActivity);
		// With nothing bought, both catalogue rows are Buy rows after the free book's row.
		assertEquals(3, ((LinearLayout) library.findViewById(R.id.PrincessLayout)).getChildCount());
		assertTrue(row(library, 1) instanceof BuyView && row(library, 2) instanceof BuyView);
	}

	@Test
	public void offerTimesOutToTheLibrary() throws Exception {
		PrincessActivity library = library();
		assertNotNull(library);
		assertTrue(row(library, 2) instanceof BuyView);
	}

	private static void tapBuy(Activity library, String book) {
		View row = ((LinearLayout) library.findViewById(R.id.PrincessLayout)).findViewWithTag(book);
		RectF buy = ReflectionHelpers.getField(row, "mRectFBuy");
		// The tag equals the book's name. The 200 ms run lets the purchase answer arrive, since
		// both purchase classes post their results on the main looper.
		Device.tap(row, buy.centerX(), buy.centerY());
		Device.run(200);
	}

	/** Buys the book on its library row: unpaid it stays a Buy row, paid it becomes a Download row. */
	private static void buyUnpaidThenPaid(PrincessActivity library, String book, String refusal, Runnable pay) {
		// The refusal text depends on the store. Google's has no final full stop and Amazon's has
		// one.
		View rows = library.findViewById(R.id.PrincessLayout);
		tapBuy(library, book);
		assertEquals(refusal, ShadowToast.getTextOfLatestToast());
		assertTrue(rows.findViewWithTag(book) instanceof BuyView);
		// An unpaid purchase must leave both the row and the database unchanged.
		assertFalse(new DatabaseHandler(library).getBook(book).isPurechased());

		pay.run();
		tapBuy(library, book);
		assertTrue(rows.findViewWithTag(book) instanceof BookDownload);
		assertTrue(new DatabaseHandler(library).getBook(book).isPurechased());
	}

	@Test
	public void googleBuyUnpaidFailsPaidBecomesADownloadRow() throws Exception {
		PrincessActivity library = library();
		buyUnpaidThenPaid(library, "rapunzel", "Sorry Purchase could not be made",
				() -> IabHelper.setPaid("english.french.rapunzel", true));
		assertFalse(new DatabaseHandler(library).getBook("cinderella").isPurechased());
	}

	@Test
	public void amazonBuyUnpaidFailsPaidBecomesADownloadRow() throws Exception {
		online(new File("stubs/content"));
		// The installer is set before Device.startApp, so the app sees the Amazon installer from
		// its first screen. The test then expects the Amazon refusal text, which has a full stop.
		Device.app().getPackageManager().setInstallerPackageName(Device.app().getPackageName(), "com.amazon.venezia");
		Device.startApp();
		buyUnpaidThenPaid((PrincessActivity) Device.next(30000), "cinderella", "Sorry Purchase could not be made.",
				() -> PurchasingService.setPaid("english.french.cinderella", true));
	}

	@Test
	public void buyOnTheSplashOfferUnpaidStaysPaidLeadsToTheLibraryWithTheBookBought() throws Exception {
		online(new File("stubs/content"));
		SplashActivity splash = Device.startApp();
		ImageView buy = splash.findViewById(R.id.buyImage);
		assertTrue(Device.runUntil(() -> buy.getDrawable() != null, 20000));
		buy.performClick();
		Device.run(100);
		assertEquals("Sorry Purchase could not be made", ShadowToast.getTextOfLatestToast());
		// After a refusal, the splash stays: no screen starts within 15 s.
		assertEquals(null, Device.nextIntent(15000));

		IabHelper.setPaid("english.french.rapunzel", true);
		buy.performClick();
		Activity library = Device.next(1000);
		assertTrue(row(library, 2) instanceof BookDownload);
		assertTrue(new DatabaseHandler(library).getBook("rapunzel").isPurechased());
	}

	/** The library of a first start online, with rapunzel bought. */
	private PrincessActivity libraryWithBoughtBook(File content) throws Exception {
		online(content);
		Device.startApp();
		Activity first = Device.next(30000);
		// Marks rapunzel as bought straight in the database, then relaunches the library so its
		// rows are rebuilt with a Download row for it.
		new DatabaseHandler(first).updateBookPurchased("rapunzel", true);
		return (PrincessActivity) Device.launch(new Intent(Device.app(), PrincessActivity.class));
	}

	@Test
	public void downloadFetchesEveryFileShowsProgressAndOpensTheBook() throws Exception {
		PrincessActivity library = libraryWithBoughtBook(new File("stubs/content"));
		BookDownload row = (BookDownload) row(library, 2);
		// each row's cover keeps its shape, from the row's left margin
		View picture = row.getChildAt(3);
		// The children of a BookDownload row are used by index: 0 is the button, 1 the progress
		// bar and 3 the cover picture.
		assertShape(row.getmBitmpImage(), new RectF(picture.getLeft(), picture.getTop(), picture.getRight(), picture.getBottom()));
		View offer = row(library, 1);
		assertShape(ReflectionHelpers.getField(offer, "mBitmapImage"), ReflectionHelpers.getField(offer, "mRectFImage"));
		ProgressBar progress = (ProgressBar) row.getChildAt(1);
		((Button) row.getChildAt(0)).performClick();
		// A one-element array, because the lambda may change only what it captures, not reassign
		// it. It holds the highest progress seen at any poll.
		int[] most = { 0 };
		assertTrue(Device.runUntil(() -> {
			most[0] = Math.max(most[0], progress.getProgress());
			return row(library, 2) instanceof BookList;
		}, 600000));
		assertTrue(most[0] > 0);
		assertEquals("rapunzel", ReflectionHelpers.getField(row(library, 2), "mListIndex"));
		assertShape(ReflectionHelpers.getField(row(library, 2), "mBitmapImage"), ReflectionHelpers.getField(row(library, 2), "mRectFImage"));
		assertTrue(new DatabaseHandler(library).getBook("rapunzel").isDownloaded());

		File book = new File(FolderPath.getDir(library), "rapunzel");
		File sample = new File("stubs/content/android/english/french/rapunzel");
		try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(sample.toPath())) {
			// Every regular file in the served book folder must have arrived, counted against the
			// files under the downloaded folder.
			assertEquals(files.filter(Files::isRegularFile).count(), count(book));
		}
		assertTrue(new File(book, "Read/Visuals/iPhone4L_image0.jpg").exists());
		assertTrue(new File(book, "FlashCards/FlashCard13/sound.mp3").exists());
		assertTrue(new File(book, "Play/Sticker/StickerBg_iPad.png").exists());
	}

	/**
	 * Checks that the cover is drawn away from the left edge and with the same width-to-height
	 * ratio within 0.02. For example, a 300×200 cover (ratio 1.5) may be drawn at a ratio from
	 * 1.48 to 1.52.
	 */
	private static void assertShape(Bitmap cover, RectF drawn) {
		assertTrue(drawn.left > 0);
		assertEquals((float) cover.getWidth() / cover.getHeight(), drawn.width() / drawn.height(), 0.02f);
	}

	/**
	 * Counts files recursively and leaves folders out. A folder with 2 files and a subfolder of 3
	 * files gives 5.
	 */
	private static long count(File folder) {
		long n = 0;
		for (File f : folder.listFiles()) {
			n += f.isDirectory() ? count(f) : 1;
		}
		return n;
	}

	@Test
	public void cancelDeletesThePartialFileAndResetsTheRow() throws Exception {
		PrincessActivity library = libraryWithBoughtBook(new File("stubs/content"));
		BookDownload row = (BookDownload) row(library, 2);
		Button button = (Button) row.getChildAt(0);
		button.performClick();
		// Once the download starts, the button reads Cancel.
		assertEquals("Cancel", button.getText().toString());
		Object task = ReflectionHelpers.getField(library, "mDownloadBookFiles");
		// Waits until a file is in progress, so that the cancel hits a partial download.
		assertTrue(Device.runUntil(() -> ReflectionHelpers.getField(task, "mDownloadingFile") != null, 20000));
		button.performClick();
		Device.run(2000);
		// Read after the cancel: the field still names the partial file, which must have been
		// deleted.
		File partial = ReflectionHelpers.getField(task, "mDownloadingFile");
		assertFalse(partial.exists());
		assertEquals("Download", button.getText().toString());
		assertEquals(View.INVISIBLE, row.getChildAt(1).getVisibility());
		assertFalse(new DatabaseHandler(library).getBook("rapunzel").isDownloaded());
	}

	@Test
	public void aFileMissingOnTheServerFailsTheDownload() throws Exception {
		// The temporary content holds only the catalogue and rapunzel's BookDetails.xml, so the
		// book's other files are missing on the server.
		File partial = Files.createTempDirectory("content").toFile();
		File catalogue = new File(partial, "android/english/french");
		File book = new File(catalogue, "rapunzel");
		book.mkdirs();
		Files.copy(new File("stubs/content/android/english/french/books.xml").toPath(), new File(catalogue, "books.xml").toPath());
		Files.copy(new File("stubs/content/android/english/french/rapunzel/BookDetails.xml").toPath(), new File(book, "BookDetails.xml").toPath());
		PrincessActivity library = libraryWithBoughtBook(partial);
		BookDownload row = (BookDownload) row(library, 2);
		((Button) row.getChildAt(0)).performClick();
		// Waits up to 20 s for the failure toast; the row then goes back to Download and the book
		// stays not downloaded.
		assertTrue(Device.runUntil(() -> ShadowToast.getLatestToast() != null, 20000));
		assertEquals("Downloading couldn't be completed for rapunzel book.\n please try again", ShadowToast.getTextOfLatestToast());
		assertEquals("Download", ((Button) row.getChildAt(0)).getText().toString());
		assertFalse(new DatabaseHandler(library).getBook("rapunzel").isDownloaded());
	}
}
