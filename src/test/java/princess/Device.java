package princess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import syrino.main.SplashActivity;

import jalvilix.princesseslearn.CurlRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

/**
 * The device's part, which the app never does itself: mounted storage, a user who grants the
 * storage permission when asked, media the player can read, a network or none, and the passing
 * of time for the main looper, the background tasks and the GL thread.
 */
public final class Device {

	private Device() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Media on mounted storage, 300 ms long and ready at once, and with online false no active
	 * network, so the app takes its offline path.
	 */
	public static void prepare(boolean online) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// MediaInfo takes a duration and a preparation delay, both in milliseconds; 0 makes every
		// player prepared as soon as it is asked.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		if (!online) {
			shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE))
					.setActiveNetworkInfo(null);
		}
	}

	/**
	 * Runs the main looper and lets background threads work, moving the clock on step by step,
	 * until done holds or maxMillis of device time have passed; says whether done held.
	 */
	public static boolean runUntil(BooleanSupplier done, long maxMillis) {
		// Each round moves device time on by 50 ms. done is checked before the limit, so maxMillis
		// 0 still drains the main looper once and checks once. maxMillis 1000 gives 21 checks, at
		// 0, 50, … 1000 ms.
		for (long waited = 0; ; waited += 50) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			if (waited >= maxMillis) {
				return false;
			}
			try {
				// Real time, so background threads get a chance to finish work that the main
				// looper then picks up.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// An interrupt fails the test instead of shortening the wait.
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	public static void run(long millis) {
		// done never holds, so this always uses up the whole time; run(0) only drains the main
		// looper once.
		runUntil(() -> false, millis);
	}

	/**
	 * Waits up to maxMillis of device time for the app to start an activity and launches it as
	 * the system would; null when none was started.
	 */
	public static Activity next(long maxMillis) {
		Intent started = nextIntent(maxMillis);
		return started == null ? null : launch(started);
	}

	/** Waits up to maxMillis of device time for the app to start an activity; null when none. */
	public static Intent nextIntent(long maxMillis) {
		// A lambda cannot assign a local, so the array carries out the intent that the check took.
		Intent[] started = new Intent[1];
		// appStarted removes intents from the queue, so the one found has to be kept here or it is
		// lost.
		runUntil(() -> (started[0] = appStarted()) != null, maxMillis);
		return started[0];
	}

	/** The next activity the app started, passing over the system's own, such as its permission dialog. */
	private static Intent appStarted() {
		Intent started;
		// getNextStartedActivity removes each intent it returns. Intents with no component are
		// dropped. The loop ends on an empty queue (null) or on an explicit intent.
		while ((started = shadowOf(app()).getNextStartedActivity()) != null && started.getComponent() == null) {
		}
		return started;
	}

	/** Opens a book's section as the app does, with the book under "bookindex". */
	public static Activity open(Class<? extends Activity> screen, String book) {
		return launch(new Intent(app(), screen).putExtra("bookindex", book));
	}

	/**
	 * Every screen started here, so closeAll can end them. It is static, so it is shared by all
	 * tests until cleared.
	 */
	private static final List<ActivityController<? extends Activity>> LAUNCHED = new ArrayList<>();

	@SuppressWarnings("unchecked")
	public static Activity launch(Intent intent) {
		try {
			// Needs an explicit component whose class is on the test classpath; an implicit intent
			// has no component to load.
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
			LAUNCHED.add(screen);
			Activity activity = screen.get();
			// Work the screen posted while starting runs before the first drawing.
			shadowOf(Looper.getMainLooper()).idle();
			// One drawing pass, so code that runs when the screen draws has run before the test
			// looks at it.
			draw(activity);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Starts the app from its launcher screen; the storage permission it asks for is granted by a
	 * user who accepts.
	 */
	public static SplashActivity startApp() {
		ActivityController<SplashActivity> screen = Robolectric.buildActivity(SplashActivity.class).setup();
		LAUNCHED.add(screen);
		SplashActivity splash = screen.get();
		// null when the splash asked for nothing, and then there is no answer to give.
		ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
		if (asked != null) {
			// Granted before the callback, so a permission check made inside it already sees the
			// grant.
			shadowOf(app()).grantPermissions(asked.requestedPermissions);
			// One PERMISSION_GRANTED for each permission asked, in the same order.
			int[] granted = new int[asked.requestedPermissions.length];
			java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
			splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
		}
		return splash;
	}

	/**
	 * The first start, offline: the splash stores the free book's cards and pages, then asks for
	 * the library, which is left unlaunched.
	 */
	public static void firstStart() {
		prepare(false);
		startApp();
		// && leaves the started intent queued until the app reports it is updated; appStarted then
		// takes it, so the library is never launched.
		if (!runUntil(() -> prironix.util.AppStatus.isUpdated(app()) && appStarted() != null, 60000)) {
			throw new AssertionError("first start did not finish");
		}
	}

	/** Taps the middle of a view through the window, as a finger would. */
	public static void tap(View view) {
		// Window coordinates plus half the size give the centre in the root view's coordinates.
		// For example, a view at (100, 40) sized 200×80 is tapped at (200, 80).
		int[] at = new int[2];
		view.getLocationInWindow(at);
		tap(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
	}

	/** The GL thread's part: a GL10 that takes every call. */
	public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getReturnType() == boolean.class ? false
					: method.getReturnType() == int.class ? 0 : null);

	/** Gives the page-curl view its GL surface, as the GL thread does, and returns its renderer. */
	public static CurlRenderer glSurface(View curl) {
		// The renderer is read from the view's private field.
		CurlRenderer renderer = ReflectionHelpers.getField(curl, "mRenderer");
		renderer.onSurfaceCreated(GL, null);
		// Sized to the view's laid-out size, as a real surface would be.
		renderer.onSurfaceChanged(GL, curl.getWidth(), curl.getHeight());
		return renderer;
	}

	/** Draws the screen once, as the display does, and returns the picture. */
	public static Bitmap draw(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// createBitmap throws on a zero size, and a root that is not laid out yet has width or
		// height 0.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		return bitmap;
	}

	/** Ends the app's process after a test: its screens are stopped and destroyed, as the system does. */
	public static void closeAll() {
		for (ActivityController<? extends Activity> screen : LAUNCHED) {
			try {
				// Pause, stop, destroy: the order the system uses to end a resumed screen.
				screen.pause().stop().destroy();
			} catch (RuntimeException alreadyGone) {
				// a screen the app finished itself may already be stopped
			}
		}
		// The next test starts with no screens left over.
		LAUNCHED.clear();
	}

	/** Saves what the activity shows as a PNG. */
	public static void screenshot(Activity activity, File file) throws Exception {
		Bitmap bitmap = draw(activity);
		// Creates any missing parent folders.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Sends a tap (down and up) at a point of the view, as a finger would. */
	public static void tap(View view, float x, float y) {
		// uptimeMillis is the clock the main looper runs on, and idleFor moves it forward.
		long now = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		// Same down time and an up 50 ms later make a short tap, not a long press.
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		// Click handlers posted by the touch run before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
