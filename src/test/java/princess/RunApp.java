package princess;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import syrino.main.SplashActivity;

import java.io.File;

/**
 * Starts the app as a user does, from its launcher screen, and follows it from screen to screen
 * until it waits for the user; each screen is saved under target/screens/. Not part of the test
 * run: mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void start() throws Exception {
		Device.prepare(false);
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		StringBuilder chain = new StringBuilder();
		for (int n = 1; screen != null; n++) {
			String name = screen.getClass().getSimpleName();
			chain.append(n == 1 ? "" : " -> ").append(name);
			Device.screenshot(screen, new File("target/screens/" + n + "-" + name + ".png"));
			System.out.println("screen " + n + ": " + name + " (saved as target/screens/" + n + "-" + name + ".png)");
			screen = Device.next(30000);
		}
		System.out.println("app started: " + chain + "; it now waits for the user");
	}
}
