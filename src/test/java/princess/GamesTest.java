/*
 * Drives the play menu and its memory, bingo and sticker games on the free book "snow_white" after
 * an offline first start. Touches go through Device.tap and the drag helper here, and game state
 * is read from private fields: the card values per slot, which slots are solved, the asked card
 * and the number of placed stickers. Cards are found by their slot tag inside memory_game_root and
 * then by face id; flipfalse is the face tapped to turn a card. The end of each game is checked by
 * waiting for the activity it starts next.
 */
package princess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.MotionEvent;
import android.os.SystemClock;
import android.graphics.RectF;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import syrino.main.BingoGame;
import syrino.main.MemoryActivity;
import syrino.main.MyBookActivity;
import syrino.main.StickerActivity;
import syrino.main.PlayActivity;

import jalvilix.princesseslearn.english.french.R;

import java.util.ArrayList;

/** J6 to J9 with the free book: the play menu and its three games. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

	/**
	 * Ends every screen that Device launched and empties its list. Controllers built directly in a
	 * test are ended by that test itself.
	 */
	@After
	public void closeApp() {
		Device.closeAll();
	}

	@Before
	public void freeBook() {
		// Runs offline until the free book is stored and the library has been started, which is
		// left unlaunched, so each test starts with the book in place.
		Device.firstStart();
	}


	/**
	 * A slot's tag is its index as a string. face is a view id inside that slot, either flipfalse
	 * or fliptrue.
	 */
	private static View card(Activity game, int slot, int face) {
		return game.findViewById(R.id.memory_game_root).findViewWithTag(String.valueOf(slot)).findViewById(face);
	}

	@Test
	public void playMenuStartsMemoryForTheBook() {
		Activity menu = Device.open(PlayActivity.class, "snow_white");
		View playView = menu.findViewById(R.id.playView);
		int h = playView.getHeight();
		// The tap lands 4 pixels right of the centre and a twentieth of the height plus 4 pixels
		// above it. For a height of 800 that is y = 400 - 40 - 4 = 356, a point the test expects
		// to start memory.
		Device.tap(playView, playView.getWidth() / 2f + 4, h / 2f - h / 20f - 4);
		Activity memory = Device.next(1000);
		assertTrue(memory instanceof MemoryActivity);
		assertEquals("snow_white", memory.getIntent().getStringExtra("bookindex"));

		menu = Device.open(PlayActivity.class, "snow_white");
		menu.findViewById(R.id.PlayBack).performClick();
		// With maxMillis 0, runUntil idles the looper once and checks once, so the back button
		// must already have started MyBookActivity.
		assertEquals(MyBookActivity.class.getName(), Device.nextIntent(0).getComponent().getClassName());
	}

	@Test
	public void memoryPairsStayOpenOthersTurnBackAndAllPairsWin() {
		Activity memory = Device.open(MemoryActivity.class, "snow_white");
		// The card value in each of the 12 slots. The indexOf and lastIndexOf logic below relies
		// on each value appearing exactly twice.
		ArrayList<Integer> cards = ReflectionHelpers.getField(memory, "mGenratedNumbers");
		int first = 0;
		int other = cards.indexOf(cards.get(first)) == first ? cards.lastIndexOf(cards.get(first)) : 0;
		// Picks a slot whose value differs from slot 0's. It is slot 1 unless slot 1 matches, and
		// then slot 2. For values [3, 3, 5, ...] it gives 2, and slot 2 cannot match too, since a
		// value appears only twice.
		int wrong = cards.get(1).equals(cards.get(first)) ? 2 : 1;

		Device.tap(card(memory, first, R.id.flipfalse));
		Device.tap(card(memory, wrong, R.id.flipfalse));
		// After 1500 ms the mismatched pair must have turned back, with flipfalse visible on both.
		Device.run(1500);
		assertEquals(View.VISIBLE, card(memory, first, R.id.flipfalse).getVisibility());
		assertEquals(View.VISIBLE, card(memory, wrong, R.id.flipfalse).getVisibility());

		// This is the game's own array, so the loop sees the changes made by each pair it solves.
		boolean[] solved = ReflectionHelpers.getField(memory, "mNumberSol");
		for (int slot = 0; slot < 12; slot++) {
			if (solved[slot]) {
				// A slot already solved, such as the partner of an earlier slot, is skipped.
				continue;
			}
			// The slot's partner is the other index that holds its value. If slot 4 and slot 9
			// both hold 7, slot 4 gives lastIndexOf = 9, and slot 9, if it is reached, gives
			// indexOf = 4.
			int pair = cards.indexOf(cards.get(slot)) == slot ? cards.lastIndexOf(cards.get(slot)) : cards.indexOf(cards.get(slot));
			Device.tap(card(memory, slot, R.id.flipfalse));
			Device.tap(card(memory, pair, R.id.flipfalse));
			Device.run(1000);
			assertTrue(solved[slot] && solved[pair]);
			assertEquals(View.VISIBLE, card(memory, slot, R.id.fliptrue).getVisibility());
			assertEquals(View.GONE, card(memory, pair, R.id.flipfalse).getVisibility());
		}
		// After the last pair, the game must start the play menu within 15 seconds of device time,
		// still with the same book.
		Activity menu = Device.next(15000);
		assertTrue(menu instanceof PlayActivity);
		assertEquals("snow_white", menu.getIntent().getStringExtra("bookindex"));
	}

	@Test
	public void bingoMarksTheAskedCardShakesAnotherAndEndsOnAFullLine() {
		Activity bingo = Device.open(BingoGame.class, "snow_white");
		assertTrue(Device.runUntil(() -> ReflectionHelpers.getField(bingo, "mDispindex") != null, 5000));
		int asked = ReflectionHelpers.<Integer>getField(bingo, "mDispindex");
		// Any slot but the asked one: slot 1 when slot 0 is asked, otherwise slot 0.
		View wrong = card(bingo, asked == 0 ? 1 : 0, R.id.flipfalse);
		Device.tap(wrong);
		// A wrong tap must set an animation on the card, and it must add nothing to mListsol.
		assertTrue(wrong.getAnimation() != null);
		ArrayList<Integer> solved = ReflectionHelpers.getField(bingo, "mListsol");
		assertTrue(solved.isEmpty());

		Activity next = null;
		// At most 12 rounds, one per card. Each round taps the card asked now, checks it was
		// recorded in mListsol, and waits 1.5 seconds for the game to start the menu, which ends
		// the loop.
		for (int round = 0; round < 12 && next == null; round++) {
			int question = ReflectionHelpers.<Integer>getField(bingo, "mDispindex");
			Device.tap(card(bingo, question, R.id.flipfalse));
			assertTrue(solved.contains(question));
			next = Device.next(1500);
		}
		assertTrue(next instanceof PlayActivity);
		boolean[] marked = ReflectionHelpers.getField(bingo, "mNumberSol");
		boolean line = false;
		// The grid is four rows of three slots. Row i is i*3 to i*3+2, so row 2 is 6, 7 and 8.
		for (int i = 0; i < 4; i++) {
			line |= marked[i * 3] && marked[i * 3 + 1] && marked[i * 3 + 2];
		}
		// Column i is i, i+3, i+6 and i+9, so column 1 is 1, 4, 7 and 10.
		for (int i = 0; i < 3; i++) {
			line |= marked[i] && marked[i + 3] && marked[i + 6] && marked[i + 9];
		}
		assertTrue(line);
	}

	@Test
	public void bingoRecreatedDuringItsIntroOrAfterACorrectTapAsksAnUnsolvedCard() {
		// Built here rather than through Device.launch, so the controller is at hand for recreate.
		// It is not in Device's list, so it is destroyed at the end of this test.
		ActivityController<BingoGame> game = Robolectric.buildActivity(BingoGame.class,
				new Intent(Device.app(), BingoGame.class).putExtra("bookindex", "snow_white")).setup();
		Device.run(0);
		// Straight after setup no card has been asked yet, so the recreate that follows happens
		// during the intro.
		assertEquals(null, ReflectionHelpers.getField(game.get(), "mDispindex"));
		game.recreate();
		// Waits until mImageLayStatus is true, at which point a card has been asked.
		assertTrue(Device.runUntil(() -> ReflectionHelpers.<Boolean>getField(game.get(), "mImageLayStatus"), 5000));

		int asked = ReflectionHelpers.<Integer>getField(game.get(), "mDispindex");
		card(game.get(), asked, R.id.flipfalse).performClick();
		// Recreates the game right after a correct tap. The card asked afterwards must not be one
		// already marked in mNumberSol.
		game.recreate();
		Device.run(0);
		int now = ReflectionHelpers.<Integer>getField(game.get(), "mDispindex");
		assertFalse(ReflectionHelpers.<boolean[]>getField(game.get(), "mNumberSol")[now]);
		game.pause().stop().destroy();
	}

	@Test
	public void stickersDraggedOntoTheirPlacesFinishTheGame() {
		Activity stickers = Device.open(StickerActivity.class, "snow_white");
		View view = stickers.findViewById(R.id.stickerStickerView);
		float w = view.getWidth();
		float bottom = ReflectionHelpers.getField(view, "mBackgroundBottom");
		// The four targets, as fractions of the view's width and of mBackgroundBottom. For width
		// 600 and bottom 800 they are (100, 300), (487.5, 300), (225, 700) and (450, 700).
		float[][] places = { { w / 6, bottom * 3 / 8 }, { w * 13 / 16, bottom * 3 / 8 }, { w * 3 / 8, bottom * 7 / 8 },
				{ w * 3 / 4, bottom * 7 / 8 } };
		String[] rects = { "mRectFOne", "mRectFTwo", "mRectFThree", "mRectFFour" };
		for (int i = 0; i < 4; i++) {
			RectF sticker = ReflectionHelpers.getField(view, rects[i]);
			drag(view, sticker.centerX(), sticker.centerY(), places[i][0], places[i][1]);
			// After the first sticker is placed, a drag from its spot onto itself and a tap on
			// sticker two must leave the count at 1.
			if (i == 0) {
				// the placed sticker can't be dragged again, and a tap on another places nothing
				RectF two = ReflectionHelpers.getField(view, "mRectFTwo");
				drag(view, places[0][0], places[0][1], places[0][0], places[0][1]);
				Device.tap(view, two.centerX(), two.centerY());
			}
			// mStickerPlaced on the mSoundsComplete object counts placed stickers, i + 1 after
			// sticker i.
			assertEquals(i + 1, ReflectionHelpers.<Integer>getField(
					ReflectionHelpers.getField(stickers, "mSoundsComplete"), "mStickerPlaced").intValue());
		}
		android.graphics.Bitmap background = ReflectionHelpers.getField(stickers.findViewById(R.id.StickerBackground), "mBackground");
		// A pixel at 18% of the width and 27% of the height of the background must equal a fixed
		// colour once all four stickers are placed.
		assertEquals(0xFFE53935, background.getPixel(background.getWidth() * 18 / 100, background.getHeight() * 27 / 100));
		Activity menu = Device.next(5000);
		assertTrue(menu instanceof PlayActivity);
	}

	/**
	 * Sends a down at the start, four moves each a quarter of the way on at 20 ms steps, and an up
	 * at the target at 100 ms. From (0, 0) to (100, 40) the moves land at (25, 10), (50, 20), (75,
	 * 30) and (100, 40). DownloadedBookTest uses it too.
	 */
	static void drag(View view, float fromX, float fromY, float toX, float toY) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		for (int step = 1; step <= 4; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
		// One idle of the looper runs what the touches posted.
		Device.run(0);
	}
}
