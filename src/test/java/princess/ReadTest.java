/*
 * Tests the page-curl reader on the free book after an offline first start: the page index text,
 * which raw narration resource is loaded, pause and resume, page turns by buttons and drags,
 * recreation, and the card spots on a page. The setup opens CurlActivity on "snow_white", hands
 * the curl view a surface through Device.glSurface and keeps its renderer, because no GL thread
 * runs here. frames then advances the main looper and draws a frame every 20 ms so that curls make
 * progress. Narration is identified by the MediaPlayer's source resource id.
 */
package princess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import prironix.soundmanager.ReadSound;
import prironix.soundmanager.SpoolSound;

import syrino.dialog.FlipDialog;

import jalvilix.princesseslearn.CurlActivity;
import jalvilix.princesseslearn.CurlRenderer;
import jalvilix.princesseslearn.CurlView;
import jalvilix.princesseslearn.english.french.R;

import java.time.Duration;

/** J5 with the free book: pages, page index, narration, page curls and card spots. */
@RunWith(RobolectricTestRunner.class)
public class ReadTest {

	@After
	public void closeApp() {
		Device.closeAll();
	}

	private Activity reader;
	private CurlView curl;
	/**
	 * Kept from the setup because frames must call onDrawFrame on it.
	 */
	private CurlRenderer renderer;

	@Before
	public void openFreeBook() throws Exception {
		Device.firstStart();
		reader = Device.open(CurlActivity.class, "snow_white");
		curl = reader.findViewById(R.id.curl);
		renderer = Device.glSurface(curl);
		// Lets the first page settle before the tests read it.
		frames(100);
	}

	/**
	 * In 20 ms steps: a 20 ms real sleep, 20 ms of looper time, then one frame, so millis 100
	 * draws five frames. Animations that depend on the clock see time pass between frames.
	 */
	private void frames(int millis) throws InterruptedException {
		for (int t = 0; t < millis; t += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			renderer.onDrawFrame(Device.GL);
		}
	}

	private String pageIndex() {
		return ((TextView) reader.findViewById(R.id.ReadtextIndex)).getText().toString();
	}

	private int narration() {
		return narration(curl);
	}

	/**
	 * The narration's source resource id, read from the mediaPlayer of mReadSound.
	 */
	private static int narration(CurlView curl) {
		MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(curl, "mReadSound"), "mediaPlayer");
		return shadowOf(player).getSourceResId();
	}

	/**
	 * A single event, with the down time and the event time both at the current uptime.
	 */
	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		curl.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void opensOnTheFirstPageWithItsNarrationThatPausesAndResumes() {
		assertEquals("1 / 11", pageIndex());
		assertEquals(R.raw.para0, narration());
		ReadSound sound = ReflectionHelpers.getField(curl, "mReadSound");
		reader.findViewById(R.id.ReadButtonPlay).performClick();
		assertTrue(sound.ismIsPause());
		reader.findViewById(R.id.ReadButtonPlay).performClick();
		assertFalse(sound.ismIsPause());

		// a stopped narration, as the reader leaves it when paused, has nothing to pause
		sound.stop();
		reader.findViewById(R.id.ReadButtonPlay).performClick();
		assertFalse(sound.ismIsPause());
	}

	@Test
	public void aReaderRecreatedInTheSameOrientationOrResumedReadsThePageItShows() {
		// Built directly so it can be recreated. It is not in Device's list, so it is destroyed at
		// the end.
		ActivityController<CurlActivity> screen = Robolectric.buildActivity(CurlActivity.class,
				new Intent(Device.app(), CurlActivity.class).putExtra("bookindex", "snow_white")).setup();
		((CurlView) screen.get().findViewById(R.id.curl)).setCurrentIndex(2);
		// Index 2 must survive the recreate, and the new view must load para1.
		screen.recreate();
		CurlView again = screen.get().findViewById(R.id.curl);
		assertEquals(2, again.getCurrentIndex());
		assertEquals(R.raw.para1, narration(again));
		// paused and resumed on another page, it reads that page
		again.setCurrentIndex(6);
		// Pausing and resuming after moving to index 6 must load para3.
		screen.pause().resume();
		assertEquals(R.raw.para3, narration(again));
		screen.pause().stop().destroy();
	}

	@Test
	@Config(qualifiers = "land")
	public void inLandscapeTheLastSheetShowsTheLastPageAndBackStaysOnTheCover() throws Exception {
		// In landscape the last index, 10, must still be current after frames run.
		curl.setCurrentIndex(10);
		frames(100);
		assertEquals(10, curl.getCurrentIndex());

		curl.setCurrentIndex(0);
		// Back from index 0 must leave it at 0, even after 6 seconds of device time and 600 ms of
		// frames.
		reader.findViewById(R.id.ReadButtonLeft).performClick();
		Device.run(6000);
		frames(600);
		assertEquals(0, curl.getCurrentIndex());
	}

	@Test
	public void forwardButtonTurnsThePageDraggingOrTheBackButtonReturns() throws Exception {
		reader.findViewById(R.id.ReadButtonRight).performClick();
		// 6 seconds of device time, then 600 ms of frames, lets the curl finish before the index
		// is read.
		Device.run(6000);
		frames(600);
		assertEquals(1, curl.getCurrentIndex());
		assertEquals("2 / 11", pageIndex());
		assertEquals(R.raw.para1, narration());

		// A drag to the right at 28% of the height, from 30% to 95% of the width, turns back to
		// the first page.
		float y = curl.getHeight() * 0.28f;
		touch(MotionEvent.ACTION_DOWN, curl.getWidth() * 0.3f, y);
		touch(MotionEvent.ACTION_MOVE, curl.getWidth() * 0.6f, y);
		touch(MotionEvent.ACTION_UP, curl.getWidth() * 0.95f, y);
		frames(600);
		assertEquals(0, curl.getCurrentIndex());
		assertEquals("1 / 11", pageIndex());
		assertEquals(R.raw.para0, narration());

		reader.findViewById(R.id.ReadButtonRight).performClick();
		Device.run(6000);
		frames(600);
		reader.findViewById(R.id.ReadButtonLeft).performClick();
		Device.run(6000);
		frames(600);
		assertEquals(0, curl.getCurrentIndex());
		assertEquals("1 / 11", pageIndex());
	}

	@Test
	public void cardSpotOpensThatCardWhichFlipsOnTapAndTheSpotPlaysItsSound() throws Exception {
		reader.findViewById(R.id.ReadButtonRight).performClick();
		Device.run(6000);
		frames(600);
		int w = curl.getWidth();
		int h = curl.getHeight();
		// For an 800 by 1200 view: w/4 = 200, times 4.5 = 900, /10 = 90; h/4 = 300, /16 = 18.75,
		// times 12 = 225. A down at that point on page 1 must open the FlipDialog for card 1
		// without turning the page.
		touch(MotionEvent.ACTION_DOWN, w / 4 * 4.5f / 10, h / 4f / 16 * 12);
		FlipDialog card = (FlipDialog) ShadowDialog.getLatestDialog();
		assertTrue(card.isShowing());
		assertEquals(Integer.valueOf(1), curl.getmFlipCardIndex());
		assertEquals(1, curl.getCurrentIndex());
		// A tap on the first image flips the card; after 1.5 seconds the second image must be
		// visible and the first gone.
		card.findViewById(R.id.FlipImageView01).performClick();
		Device.run(1500);
		assertEquals(View.GONE, card.findViewById(R.id.FlipImageView01).getVisibility());
		assertEquals(View.VISIBLE, card.findViewById(R.id.FlipImageView02).getVisibility());
		card.cancel();

		// A down at a quarter of the width and half the height must play spotaudio_1 through the
		// shared SoundPool.
		touch(MotionEvent.ACTION_DOWN, w / 4f, h / 2f);
		SoundPool spots = ReflectionHelpers.getStaticField(SpoolSound.class, "mSoundPool");
		assertTrue(shadowOf(spots).wasResourcePlayed(R.raw.spotaudio_1));
	}
}
