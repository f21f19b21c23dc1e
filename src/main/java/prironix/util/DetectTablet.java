package prironix.util;

import android.content.Context;
import android.content.res.Configuration;

public class DetectTablet {

	/**
	 * A large or extra large screen counts as a tablet.
	 */
	public static boolean isTablet(Context context) {
		// Size values grow with the screen, so the test takes large and extra large.
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
