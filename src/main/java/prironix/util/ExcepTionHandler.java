/*
 * Handles any exception no thread caught: it logs the full stack trace, schedules the activity's
 * own launch intent half a second ahead, and then ends the process so the app restarts.
 */
package prironix.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class ExcepTionHandler implements java.lang.Thread.UncaughtExceptionHandler {

	private Activity mActivity;

	public ExcepTionHandler(Activity iActivity) {
		mActivity = iActivity;
	}

	public void uncaughtException(Thread iThread, Throwable iThrowable) {
		Writer iStringWriter = new StringWriter();
		PrintWriter iPrintWriter = new PrintWriter(iStringWriter);
		iThrowable.printStackTrace(iPrintWriter);
		Log.e("ExcepTionHandler", iStringWriter.toString());
		PendingIntent iIntent = PendingIntent.getActivity(mActivity.getBaseContext(), 0,
				new Intent(mActivity.getIntent()), PendingIntent.FLAG_IMMUTABLE);
		AlarmManager iAlarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		iAlarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 500, iIntent);
		// The process ends at once here, so the pending alarm is what brings the app back.
		System.exit(2);
	}
}
