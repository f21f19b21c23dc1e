/*
 * Covers the first offline start and the library screen. The first test grants the storage
 * permission the splash asks for, follows the splash to the library, waits for AppStatus to report
 * the update, and checks the free book's card count, its page images and the library's single row.
 * The second builds the library alone and works its help dialog and its quit dialog.
 */
package princess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import prironix.customview.BookList;
import prironix.util.AppStatus;
import prironix.util.FolderPath;

import syrino.database.DatabaseHandler;
import syrino.main.PrincessActivity;
import syrino.main.SplashActivity;

import jalvilix.princesseslearn.english.french.R;

import java.io.File;

/** J1 offline and J2: the first start prepares the free book and leads to the library. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@After
	public void closeApp() {
		Device.closeAll();
	}

	@Before
	public void device() {
		// No active network, so every test here runs offline.
		Device.prepare(false);
	}

	@Test
	public void firstStartOfflineStoresFreeBookAndOpensLibrary() {
		SplashActivity splash = Device.startApp();
		// startApp has already granted what was asked. This checks that the request included
		// WRITE_EXTERNAL_STORAGE.
		assertTrue(java.util.Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions)
				.contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
		Activity library = Device.next(30000);
		assertTrue(library instanceof PrincessActivity);
		// The library can be showing before the files are stored, so this waits up to 60 seconds
		// of device time for AppStatus.
		assertTrue(Device.runUntil(() -> AppStatus.isUpdated(library), 60000));

		assertEquals(13, new DatabaseHandler(library).getFlashCardsCountForBook("snow_white"));
		File book = new File(FolderPath.getDir(library), "snow_white");
		for (int page = 1; page <= 10; page++) {
			assertTrue("page " + page, new File(book, "ipad_text" + page + ".png").exists());
		}
		// card 1 is drawn onto page 1 where the reader's top card spot is
		Bitmap page = BitmapFactory.decodeFile(new File(book, "ipad_text1.png").getPath());
		// Integer division from the left. For a 1024 by 768 page: 1024/4 = 256, times 2 = 512, /9
		// = 56, +2 = 58; 768/4 = 192, /10 = 19, times 3 = 57, +2 = 59. That pixel must not be
		// white, while the pixel next to the bottom-right corner must be.
		int cardPixel = page.getPixel(page.getWidth() / 4 * 2 / 9 + 2, page.getHeight() / 4 / 10 * 3 + 2);
		assertNotEquals(Color.WHITE, cardPixel);
		assertEquals(Color.WHITE, page.getPixel(page.getWidth() - 2, page.getHeight() - 2));

		LinearLayout rows = library.findViewById(R.id.PrincessLayout);
		// Offline, the library shows the free book's BookList as its only row.
		assertEquals(1, rows.getChildCount());
		assertTrue(rows.getChildAt(0) instanceof BookList);
	}

	@Test
	public void helpOpensAndBackAsksBeforeQuitting() {
		// Built directly, so Device.closeAll does not end it.
		PrincessActivity library = Robolectric.buildActivity(PrincessActivity.class).setup().get();
		library.findViewById(R.id.PrincessHelp).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		help.dismiss();

		library.onBackPressed();
		AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());
		// The negative button keeps the app open; the positive button below must finish the
		// library.
		quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Device.run(0);
		assertTrue(!quit.isShowing());
		assertTrue(!library.isFinishing());
		library.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.run(0);
		assertTrue(library.isFinishing());
	}
}
