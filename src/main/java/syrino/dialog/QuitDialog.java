/*
 * Builds the quit confirmation for the given activity without showing it, so the caller decides
 * when to show it.
 */
package syrino.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Asks whether to leave the app: yes finishes the activity, no keeps it.
 */
public class QuitDialog {

	public static Dialog getDialog(final Activity activity) {
		return new AlertDialog.Builder(activity)
				.setMessage("Do you want to quit?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Dismissing first closes the dialog's window before the activity that
						// owns it finishes.
						activity.finish();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
	}
}
