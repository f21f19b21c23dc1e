/*
 * Sets the miss_file flag in the "Princess" preferences, then sets an RTC_WAKEUP alarm that fires
 * the given PendingIntent about one second later. The intent alone decides what starts.
 */
package prironix.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class SystemUtil {
    /**
     * Restart the app.
     *
     * @param mContext   application context
     * @param mPendingId pending intent
     */
    public static void restartApp(Context mContext, String packageId, PendingIntent mPendingId) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("Princess", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("miss_file", true);
        // commit writes synchronously, so the flag is stored before the alarm is scheduled.
        editor.commit();
        AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        mCalendar.add(Calendar.SECOND, 1);
        mgr.set(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), mPendingId);
    }
}
