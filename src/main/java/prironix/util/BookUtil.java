/*
 * Derives a book name from a dotted path and keeps the "desc" flag in the same "princess"
 * preferences that AppStatus uses.
 */
package prironix.util;

import android.content.Context;
import android.content.SharedPreferences;

import syrino.constants.Constants;

public class BookUtil {

	/**
	 * @param pPath
	 * @return String bookname
	 */
	public static String getBookName(String pPath) {
		// A null path returns null.
		String bookname=null;
		if (pPath != null) {
			String nameForBook[] = pPath.split("\\.");
			// For "x.y.z" the result is "z", unless "z" contains Constants.DESCOUNT, in which case
			// it is "y"; that case needs at least one dot.
			bookname = nameForBook[nameForBook.length - 1].contains(Constants.DESCOUNT) ? nameForBook[nameForBook.length - 2]
					: nameForBook[nameForBook.length - 1];
		}
		return bookname;
	}
	
	/**
	 * @param context
	 * @param desc
	 */
	public static void setDesc(Context context,boolean desc) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("princess",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("desc", desc);
		editor.commit();
		
	}
	
	/**
	 * @param context
	 * @return boolean desc status
	 */
	public static boolean isDesc(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("princess",
						Context.MODE_PRIVATE);
		// Reads false until setDesc has stored a value.
		return sharedPreferences.getBoolean("desc", false);
	}
}
