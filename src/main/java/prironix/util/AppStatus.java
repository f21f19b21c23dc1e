/*
 * Reads and writes the boolean "update_status" flag in the private "princess" preferences, which
 * read false until first written.
 */
package prironix.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppStatus {

	/**
	 * @param context
	 * @return boolean update status
	 */
	public static boolean isUpdated(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("princess",
						Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("update_status", false);
	}

	public static void UpdateAppStatus(Context context, boolean status) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("princess",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("update_status", status);
		// commit writes synchronously, so the value is stored before this method returns.
		editor.commit();
	}

}
