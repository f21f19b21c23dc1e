package princess;

import android.app.Activity;
import android.content.Intent;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ContentServer;


import java.io.File;

/**
 * Starts the app as a user does, from its launcher screen, online with the content server
 * stand-in, and follows it from screen to screen until it waits for the user; each screen is saved
 * under target/screens/ as it was when the app left it. Not part of the test run:
 * mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void start() throws Exception {
		ContentServer server = new ContentServer(new File("stubs/content"));
		server.useAsProxy();
		Device.prepare(true);
		Activity screen = Device.startApp();
		System.out.println("storage permission asked: " + (shadowOf(screen).getLastRequestedPermission() != null) + ", granted by the user");
		StringBuilder chain = new StringBuilder();
		for (int n = 1; screen != null; n++) {
			String name = screen.getClass().getSimpleName();
			chain.append(n == 1 ? "" : " -> ").append(name);
			// The next intent is awaited before the screenshot, so each picture shows the screen
			// as the app left it. A null after the wait ends the chain at the screen that waits
			// for the user.
			Intent next = Device.nextIntent(30000);
			File shot = new File("target/screens/" + n + "-" + name + ".png");
			Device.screenshot(screen, shot);
			System.out.println("screen " + n + ": " + name + " (" + shot + ")");
			screen = next == null ? null : Device.launch(next);
		}
		// The server stops only after the last screen is reached, because each screen may still
		// fetch content while it is shown.
		server.stop();
		System.out.println("app started: " + chain + "; it now waits for the user");
	}
}
