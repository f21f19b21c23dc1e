/*
 * Shows a non-cancellable progress dialog while a background pass runs once. Default flashes are
 * loaded, drawn onto the free book's text pages and saved to the database row by row. An
 * app-status flag is then set, so later runs skip the work.
 */
package prironix.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import syrino.bean.Flash;
import syrino.database.DatabaseHandler;

import java.util.ArrayList;

public class UpdateFreeBookTask extends AsyncTask<String, Void, String> {
    private ProgressDialog pDialog;
    private Context mContext;

    public UpdateFreeBookTask(Context context) {
        mContext = context;
        // The dialog is built here but shown in onPreExecute and dismissed in onPostExecute, both
        // on the UI thread.
        pDialog = new ProgressDialog(mContext);
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.setMessage("Please wait while updating free books...");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        updateApp();
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        pDialog.dismiss();
    }

    /**
     * Adds the default flash cards to the free book once, if the app is not updated yet
     */
    private void updateApp() {
        ArrayList<Flash> flashs = new ArrayList<>();
        // Fills the given list in place.
        FlashManager.getFlashForDefaultBook(flashs, mContext);
        DatabaseHandler databaseHandler = new DatabaseHandler(mContext);
        // Flashes are loaded even when the flag is already set; only the flag decides whether any
        // work follows.
        boolean appUpdated = AppStatus.isUpdated(mContext);
        if (!appUpdated) {
            FolderPath.addFlashCardsToFreebook(mContext, flashs);
            for (Flash flash : flashs) {

                Log.e("XXFLASH", "FLASH" + flash);
                // Every numeric field is passed to the database as a string.
                databaseHandler.updateFlashCardToDataBase(flash.getBook(), flash.getCategoryName(), String.valueOf(flash.getCardId()), String.valueOf(flash.getMemorygameId()), String.valueOf(flash.getPageId()), String.valueOf(flash.getFrontImageLarge()), String.valueOf(flash.getBackImageLarge()));
            }
            // The flag is set last, after all pages and rows are written.
            AppStatus.UpdateAppStatus(mContext, true);
        }
    }
}
