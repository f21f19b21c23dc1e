/*
 * Checks that a book fetched through the library's download row is used from the files stored in
 * its own folder by the reader, the games, the songs, colouring and the card collection. Before
 * each test a ContentServer is built on the stubs/content folder, the app starts online, the book
 * is marked purchased in the database and the library is launched again, its download button is
 * clicked, and the test waits until that row becomes a BookList. Each test then opens screens with
 * Device.open, reads private fields through ReflectionHelpers, and deletes some of the book's
 * files to check that screens still open without them.
 */
package princess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import prironix.customview.BookDownload;
import prironix.customview.BookList;
import prironix.customview.PlaySong;
import prironix.soundmanager.ReadSound;
import prironix.soundmanager.SpotSound;
import prironix.soundmanager.SpoolSound;
import prironix.util.FolderPath;

import server.ContentServer;

import syrino.bean.StickerSection;
import syrino.database.DatabaseHandler;
import syrino.main.BingoGame;
import syrino.main.Colour;
import syrino.main.MemoryActivity;
import syrino.main.MyCards;
import syrino.main.PrincessActivity;
import syrino.main.SongActivity;
import syrino.main.StickerActivity;

import jalvilix.princesseslearn.CurlActivity;
import jalvilix.princesseslearn.CurlMesh;
import jalvilix.princesseslearn.CurlPage;
import jalvilix.princesseslearn.CurlView;
import jalvilix.princesseslearn.english.french.R;

import java.io.File;

/** J4's result: a downloaded book opens in each section from its own files. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedBookTest {

	/**
	 * Created in the setup before the app starts and stopped in stopServer, after the screens are
	 * closed.
	 */
	private ContentServer server;
	/**
	 * The book's folder: FolderPath.getDir of the library plus "rapunzel". Expected paths are
	 * built from it, and files are deleted inside it.
	 */
	private File book;

	@Before
	public void downloadRapunzel() throws Exception {
		// The server and useAsProxy come before Device.prepare and the app start, so both are in
		// place by the time the download button is clicked below.
		server = new ContentServer(new File("stubs/content"));
		server.useAsProxy();
		// Online, so prepare leaves the active network as Robolectric gives it, unlike firstStart,
		// which sets it to null.
		Device.prepare(true);
		Device.startApp();
		// Waits up to 30 seconds of device time for the splash to start an activity; here that
		// activity only serves as the Context for the database handler.
		Activity first = Device.next(30000);
		// The purchase is stored before the library below is launched, because the cast that
		// follows needs the third row to be a BookDownload when the click comes.
		new DatabaseHandler(first).updateBookPurchased("rapunzel", true);
		Activity library = Device.launch(new Intent(Device.app(), PrincessActivity.class));
		LinearLayout rows = library.findViewById(R.id.PrincessLayout);
		((Button) ((BookDownload) rows.getChildAt(2)).getChildAt(0)).performClick();
		// The download is finished once the third row is a BookList. runUntil checks this every 50
		// ms of device time for up to 60 seconds, and the setup fails if it never happens.
		assertTrue(Device.runUntil(() -> rows.getChildAt(2) instanceof BookList, 60000));
		book = new File(FolderPath.getDir(library), "rapunzel");
	}

	@After
	public void stopServer() {
		// Screens are ended first, so nothing the app still runs can reach the server after it
		// stops.
		Device.closeAll();
		server.stop();
	}


	/**
	 * Covers the reader with the downloaded book: the page count, the page picture, the narration
	 * file, a narration replaced while it prepares, spot sounds, and blank fallbacks for missing
	 * images.
	 */
	@Test
	public void readShowsItsPagesAndNarration() {
		Activity reader = Device.open(CurlActivity.class, "rapunzel");
		View curl = reader.findViewById(R.id.curl);
		// The renderer needs a surface before it draws pages. glSurface calls onSurfaceCreated and
		// onSurfaceChanged with the GL proxy and the view's size.
		Device.glSurface(curl);
		// 100 ms of device time lets posted work run before the index and the texture are read.
		Device.run(100);
		assertEquals("1 / 11", ((TextView) reader.findViewById(R.id.ReadtextIndex)).getText().toString());
		CurlMesh page = ReflectionHelpers.getField(curl, "mPageRight");
		Bitmap shown = page.getTexturePage().getTexture(CurlPage.SIDE_FRONT);
		// The pixel at half the width and a sixth of the height must match a fixed colour. A page
		// without its image gives white there, as checked further down.
		assertEquals(0xFFE57373, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 6));
		MediaPlayer narration = ReflectionHelpers.getField(ReflectionHelpers.getField(curl, "mReadSound"), "mediaPlayer");
		// The narration player's source must be the first paragraph file in the book's folder.
		// Both sides go through DataSource so that the same path compares equal.
		assertEquals(DataSource.toDataSource(new File(book, "Read/Audio/Paragraph_0.mp3").getPath()),
				shadowOf(narration).getDataSource());

		// a narration still preparing when the page changes is let go
		ReadSound sound = ReflectionHelpers.getField(curl, "mReadSound");
		// startMusic(2) comes right after startMusic(1), so the first player is replaced while it
		// is still preparing. The test keeps that first player and, after the looper runs, expects
		// it in the END state, that is, released.
		sound.startMusic(1, false);
		MediaPlayer preparing = ReflectionHelpers.getField(sound, "mediaPlayer");
		sound.startMusic(2, false);
		Device.run(0);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(preparing).getState());

		// a spot sound from a file plays at once, and so does the next one that replaces it
		SpotSound spot = ReflectionHelpers.getField(curl, "mHeadSpotSound");
		// Two rounds: in the second, setSpotSound replaces the player from the first, and each
		// player must already be playing right after playSpotSound.
		for (int i = 1; i <= 2; i++) {
			spot.setSpotSound(new File(book, "Read/Audio/Paragraph_" + i + ".mp3").getPath(), 90 + i);
			spot.playSpotSound();
			assertTrue(((MediaPlayer) ReflectionHelpers.getField(spot, "mSpotSound")).isPlaying());
		}

		// a page or card whose images are missing shows blank instead of ending the reader
		assertTrue(new File(book, "Read/Visuals/ipad_text1.png").delete());
		((CurlView) curl).setCurrentIndex(1);
		// Index 1 is set after its page image is deleted, and the texture's centre pixel must be
		// white.
		shown = page.getTexturePage().getTexture(CurlPage.SIDE_FRONT);
		assertEquals(0xFFFFFFFF, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
		// Deletes all four face images of FlashCard1. showFlipCard must still open a dialog, and
		// cancel must close it.
		for (String side : new String[] { "ipad_front", "ipad_back", "iphone_front", "iphone_back" }) {
			assertTrue(new File(book, "FlashCards/FlashCard1/" + side + ".png").delete());
		}
		((CurlView) curl).showFlipCard(1, 160);
		Dialog card = ShadowDialog.getLatestDialog();
		card.cancel();
		Device.run(0);
		assertFalse(card.isShowing());
	}

	@Test
	public void playSingColourAndCardsUseItsFiles() {
		// The card in the slot tagged "0" must have a bitmap on its fliptrue face, loaded from the
		// book's files.
		Activity memory = Device.open(MemoryActivity.class, "rapunzel");
		ImageView card = memory.findViewById(R.id.memory_game_root).findViewWithTag("0").findViewById(R.id.fliptrue);
		assertNotNull(((BitmapDrawable) card.getDrawable()).getBitmap());

		Activity bingo = Device.open(BingoGame.class, "rapunzel");
		// mDispindex stays null until bingo asks its first card; this waits up to 5 seconds of
		// device time for that.
		assertTrue(Device.runUntil(() -> ReflectionHelpers.getField(bingo, "mDispindex") != null, 5000));

		Activity stickers = Device.open(StickerActivity.class, "rapunzel");
		StickerSection section = ReflectionHelpers.getField(stickers, "mStickerSection");
		// The fourth sticker is the last one, so it being set shows that the section read the
		// book's sticker data.
		assertNotNull(section.getmSticker4());
		// without its background file the sticker page still opens and takes a sticker
		assertTrue(new File(book, "Play/Sticker/StickerBg_iPad.png").delete());
		Activity bare = Device.open(StickerActivity.class, "rapunzel");
		View board = bare.findViewById(R.id.stickerStickerView);
		RectF one = ReflectionHelpers.getField(board, "mRectFOne");
		float bottom = ReflectionHelpers.getField(board, "mBackgroundBottom");
		GamesTest.drag(board, one.centerX(), one.centerY(), board.getWidth() / 6f, bottom * 3 / 8);
		assertEquals(1, ReflectionHelpers.<Integer>getField(
				ReflectionHelpers.getField(bare, "mSoundsComplete"), "mStickerPlaced").intValue());

		Activity sing = Device.open(SongActivity.class, "rapunzel");
		View songs = sing.findViewById(R.id.playSong1);
		RectF tile = ReflectionHelpers.getField(songs, "mRectSong1");
		Device.tap(songs, tile.centerX(), tile.centerY());
		// SpoolSound keeps its SoundPool in a static field. wasPathPlayed shows that the tile tap
		// played the song file from the book's folder.
		SoundPool pool = ReflectionHelpers.getStaticField(SpoolSound.class, "mSoundPool");
		assertTrue(shadowOf(pool).wasPathPlayed(new File(book, "Sing/song1.mp3").getPath()));
		// the song plays on a tap right after it is set
		((PlaySong) songs).setSingData(ReflectionHelpers.getField(songs, "mSong"));
		RectF play = ReflectionHelpers.getField(songs, "mRectPlay");
		Device.tap(songs, play.centerX(), play.centerY());
		assertTrue(((MediaPlayer) ReflectionHelpers.getField(songs, "mediaPlayer")).isPlaying());

		Activity colour = Device.open(Colour.class, "rapunzel");
		Bitmap picture = ReflectionHelpers.getField(colour, "mBitmap");
		// The colouring bitmap is expected to be 240 pixels wide.
		assertEquals(240, picture.getWidth());

		// MyCards is launched without a bookindex. The "animals" row reads "animals  4", with two
		// spaces, so the book's cards are counted.
		Activity myCards = Device.launch(new Intent(Device.app(), MyCards.class));
		View animals = myCards.findViewById(R.id.MyCardsLayout).findViewWithTag("animals");
		assertEquals("animals  4", ((TextView) animals).getText().toString());
	}
}
