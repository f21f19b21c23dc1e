/*
 * Drives single screens of the app under Robolectric for the free book snow_white. It checks that
 * each button on a library row starts its section, that song tiles play their clips once loading
 * ends, that a card category opens and flips a card, that My Books lists only the free book and
 * downloaded books, and that colouring fills a region. Every test starts from Device.firstStart()
 * and ends with Device.closeAll(). The tests read private fields of the app's views and screens by
 * reflection, by name (mRectFRead, mSoundPool and others), so renaming any of those fields breaks
 * these tests even when the app still works.
 */
package princess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import prironix.customview.BookList;
import prironix.soundmanager.SpoolSound;

import syrino.bean.BookDetail;
import syrino.database.DatabaseHandler;
import syrino.main.Colour;
import syrino.main.MyBookActivity;
import syrino.main.MyCards;
import syrino.main.PlayActivity;
import syrino.main.PrincessActivity;
import syrino.main.SongActivity;
import syrino.mycards.CardCategoryActivity;

import jalvilix.princesseslearn.CurlActivity;
import jalvilix.princesseslearn.english.french.R;

import java.util.ArrayList;

/** J10 to J13 and the library row's sections, with the free book. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

	/**
	 * Runs after each test, passed or failed, so the next test does not start among this test's
	 * screens.
	 */
	@After
	public void closeApp() {
		Device.closeAll();
	}

	/**
	 * Runs before each test; the assertions below expect the free book's row first and its name
	 * "snow_white" passed in every section intent.
	 */
	@Before
	public void freeBook() {
		Device.firstStart();
	}


	/**
	 * Reads the app's static pool afresh on each call rather than caching it, so it always returns
	 * the pool the app holds at that moment.
	 */
	private static SoundPool soundPool() {
		return ReflectionHelpers.getStaticField(SpoolSound.class, "mSoundPool");
	}

	@Test
	public void libraryRowOpensEachSectionForTheFreeBook() {
		// The two arrays are paired by index: for example, i = 2 taps the row's mRectFSing
		// rectangle and expects SongActivity to start.
		String[] rects = { "mRectFRead", "mRectFPlay", "mRectFSing", "mRectFColor" };
		Class<?>[] screens = { CurlActivity.class, PlayActivity.class, SongActivity.class, Colour.class };
		for (int i = 0; i < rects.length; i++) {
			// A fresh library is launched on each pass because the tap finishes the previous one,
			// as the last assertion of the loop checks.
			Activity library = Device.launch(new Intent(Device.app(), PrincessActivity.class));
			View row = ((LinearLayout) library.findViewById(R.id.PrincessLayout)).getChildAt(0);
			// Tapping at the centre of the rectangle the row itself computed keeps the test
			// independent of screen size and layout.
			RectF button = ReflectionHelpers.getField(row, rects[i]);
			Device.tap(row, button.centerX(), button.centerY());
			Intent started = shadowOf(Device.app()).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals("snow_white", started.getStringExtra("bookindex"));
			assertTrue(library.isFinishing());
		}
	}

	@Test
	public void songTilesPlayTheirClipsAndThePlayTileTogglesTheSong() {
		Activity sing = Device.open(SongActivity.class, "snow_white");
		View songs = sing.findViewById(R.id.playSong1);
		int[] clips = { R.raw.song1, R.raw.song2, R.raw.song3, R.raw.song4, R.raw.song5, R.raw.song6, R.raw.song7, R.raw.song8 };
		// The loading dialog must be up before any clip is reported loaded, or this catches the
		// wrong dialog.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		for (int clip : clips) {
			// the device's part: the sound pool finishes loading each clip
			shadowOf(soundPool()).notifyResourceLoaded(clip, true);
		}
		// The dialog closes only after all eight clips are reported loaded.
		assertFalse(loading.isShowing());
		for (int i = 0; i < 8; i++) {
			RectF tile = ReflectionHelpers.getField(songs, "mRectSong" + (i + 1));
			// Checking that clip i has not yet played proves that the tap, not the load, plays it.
			assertFalse(shadowOf(soundPool()).wasResourcePlayed(clips[i]));
			Device.tap(songs, tile.centerX(), tile.centerY());
			assertTrue("song " + (i + 1), shadowOf(soundPool()).wasResourcePlayed(clips[i]));
		}
		RectF play = ReflectionHelpers.getField(songs, "mRectPlay");
		MediaPlayer song = ReflectionHelpers.getField(songs, "mediaPlayer");
		Device.tap(songs, play.centerX(), play.centerY());
		// The play tile toggles the song's MediaPlayer: the first tap starts it and the second
		// stops it.
		assertTrue(song.isPlaying());
		Device.tap(songs, play.centerX(), play.centerY());
		assertFalse(song.isPlaying());

		sing.onBackPressed();
		// Back from the song screen leads to My Books; a wait of 0 takes only an intent already
		// started.
		assertEquals(MyBookActivity.class.getName(), Device.nextIntent(0).getComponent().getClassName());
	}

	@Test
	public void myCardsCountsByCategoryAndACardOpensFlipsWithSoundAndCloses() {
		Activity myCards = Device.launch(new Intent(Device.app(), MyCards.class));
		View animals = myCards.findViewById(R.id.MyCardsLayout).findViewWithTag("animals");
		// The tile's text is the category name, two spaces, then its card count.
		assertEquals("animals  2", ((TextView) animals).getText().toString());
		Device.tap(animals);
		Activity category = Device.next(1000);
		assertTrue(category instanceof CardCategoryActivity);
		// The category opens on top of My Cards, which stays alive so that back returns to it.
		assertFalse(myCards.isFinishing());

		GridView grid = category.findViewById(R.id.category_grid_view);
		assertEquals(2, grid.getAdapter().getCount());
		// a view bound again, as on scrolling, keeps only the card it shows
		ArrayList<Bitmap> kept = ReflectionHelpers.getField(grid.getAdapter(), "mBitmaps");
		int shown = kept.size();
		// i % 2 rebinds the same view to positions 0, 1 and 0; the kept list must stay at its size
		// instead of growing by three.
		for (int i = 0; i < 3; i++) {
			grid.getAdapter().getView(i % 2, grid.getChildAt(0), grid);
		}
		assertEquals(shown, kept.size());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// Drawing lays the card out before its faces are read.
		Device.draw(category);
		View card = category.findViewById(R.id.CardLayout);
		ImageView back = category.findViewById(R.id.flipfalse);
		ImageView front = category.findViewById(R.id.fliptrue);
		assertEquals(View.VISIBLE, card.getVisibility());
		assertEquals(View.VISIBLE, back.getVisibility());

		Device.tap(back);
		// Running 1000 ms lets the flip finish; the front then shows, the back is gone and the
		// flip sound has played.
		Device.run(1000);
		assertEquals(View.VISIBLE, front.getVisibility());
		assertEquals(View.GONE, back.getVisibility());
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.sound2));

		ImageView cross = ReflectionHelpers.getField(category, "mClose");
		cross.performClick();
		// The close cross hides the card as INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, card.getVisibility());
	}

	@Test
	public void myBooksListsFreeAndDownloadedBooksOnly() {
		// Both books are bought but only rapunzel is downloaded, so the list holds snow_white and
		// rapunzel and leaves cinderella out.
		DatabaseHandler db = new DatabaseHandler(Device.app());
		ArrayList<BookDetail> books = new ArrayList<>();
		for (String name : new String[] { "cinderella", "rapunzel" }) {
			BookDetail book = new BookDetail();
			book.setmName(name);
			book.setmPath(name + ".png");
			books.add(book);
		}
		db.updateBookList(books);
		db.updateBookPurchased("cinderella", true);
		db.updateBookPurchased("rapunzel", true);
		db.updateBookDownload("rapunzel", true);

		Activity myBooks = Device.launch(new Intent(Device.app(), MyBookActivity.class));
		LinearLayout rows = myBooks.findViewById(R.id.MyBooksLayout);
		assertEquals(2, rows.getChildCount());
		assertEquals("snow_white", ReflectionHelpers.getField(rows.getChildAt(0), "mListIndex"));
		BookList downloaded = (BookList) rows.getChildAt(1);
		assertEquals("rapunzel", ReflectionHelpers.getField(downloaded, "mListIndex"));
		RectF sing = ReflectionHelpers.getField(downloaded, "mRectFSing");
		Device.tap(downloaded, sing.centerX(), sing.centerY());
		Intent started = shadowOf(Device.app()).getNextStartedActivity();
		assertEquals(SongActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("rapunzel", started.getStringExtra("bookindex"));
	}

	@Test
	public void colourFillsTheTappedAreaUpToItsLines() {
		Activity colour = Device.open(Colour.class, "snow_white");
		ImageView picture = colour.findViewById(R.id.ColourPicture);
		Bitmap page = ReflectionHelpers.getField(colour, "mBitmap");
		int w = page.getWidth();
		int h = page.getHeight();
		LinearLayout swatches = colour.findViewById(R.id.ColourSwatches);
		swatches.getChildAt(3).performClick();
		int green = (Integer) swatches.getChildAt(3).getTag();

		// The point (w / 4, 5h / 6) is in bitmap pixels; the image matrix maps it to view
		// coordinates, which the tap needs. With w = 400 and h = 600, the bitmap point is (100,
		// 500).
		float[] at = { w / 4f, h * 5 / 6f };
		picture.getImageMatrix().mapPoints(at);
		Device.tap(picture, at[0], at[1]);
		assertEquals(green, page.getPixel(w / 4, h * 5 / 6));
		// The fill also reaches (10, 10), while the two points that stay white lie beyond the
		// lines of the tapped area.
		assertEquals(green, page.getPixel(10, 10));
		assertEquals(Color.WHITE, page.getPixel(w * 3 / 4, h / 2));
		assertEquals(Color.WHITE, page.getPixel(w / 4, h * 3 / 8));
	}
}
