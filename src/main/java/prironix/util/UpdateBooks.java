/*
 * Runs in the background to fetch the book list XML for the app's language pair, parse it and save
 * the description flag. It then updates the database and downloads any missing open-book and cover
 * images into subfolders of the storage folder. setmActivity must be called before execute,
 * because doInBackground takes resources from mActivity. bookDetails and newBooks are set in the
 * background and read in onPostExecute; after any exception they can still be null, since the
 * exception is only logged. onPostExecute then hands the lists to the splash activity through one
 * of two purchase paths.
 */
package prironix.util;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import syrino.amzoninapp.InAppUtility;
import syrino.bean.BookDetail;
import syrino.constants.Constants;
import syrino.database.DatabaseHandler;
import syrino.main.SplashActivity;
import syrino.parser.BookListParser;

import jalvilix.princesseslearn.english.french.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class UpdateBooks extends AsyncTask<Void, Void, Void> {
    /**
     * The parsed server list, or null if the fetch or parse failed.
     */
    ArrayList<BookDetail> bookDetails;
    /**
     * The list returned by updateBookList.
     */
    ArrayList<BookDetail> newBooks;
    private SplashActivity mActivity;

    public SplashActivity getmActivity() {
        return mActivity;
    }

    public void setmActivity(SplashActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        // The URL is built from the source- and destination-language string resources, and the
        // stream is closed by try-with-resources.
        try (InputStream in = new URL(
                    "http://content.example/android/"
                            + mActivity.getResources().getString(R.string.source_language) + "/"
                            + mActivity.getResources().getString(R.string.dest_language) + "/"
                            + "books.xml").openStream()) {
            BookListParser bookListParser = new BookListParser();
            // SAX-style parse: the parser collects the books as a content handler.
            Xml.parse(in, Xml.Encoding.UTF_8, bookListParser);
            bookDetails = bookListParser.getmBooks();
            BookUtil.setDesc(mActivity, bookListParser.ismDescount());
            Log.e("XXXXX", "bookListParser" + bookListParser.getmBooks().size());
            DatabaseHandler databaseHandler = new DatabaseHandler(mActivity);
            // The database is updated before any image download begins.
            newBooks = databaseHandler.updateBookList(bookDetails);
            // Downloads run one after another and block. A failed download leaves no file, so the
            // exists() check retries it on the next run.
            downloadOpenImages(bookDetails);
            downloadBookCoverImages(bookDetails);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void downloadBookCoverImages(ArrayList<BookDetail> bookDetails) {
        // Skipped entirely when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = FolderPath.getDir(mActivity);
            File book = new File(dir, Constants.bookcoverfolder);
            if (!book.exists() && !book.isDirectory()) {
                book.mkdir();
            }
            for (BookDetail bookDetail : bookDetails) {
                String path = bookDetail.getmPath();
                File bookimage = new File(book, path);
                // The path comes from the server XML. Entries such as "../x.png" that resolve
                // outside the folder are skipped.
                if (!isInsideFolder(book, bookimage)) {
                    continue;
                }
                // Images already on disk are not downloaded again.
                if (!bookimage.exists()) {
                    // The server folder for covers has the same name as the local constant.
                    String serverpath = "http://content.example/android/"
                            + mActivity.getResources().getString(R.string.source_language) + "/"
                            + mActivity.getResources().getString(R.string.dest_language) + "/"
                            + Constants.bookcoverfolder + "/" + path;
                    FolderPath.downloadFile(bookimage, serverpath);
                }

            }
        }
    }

    /**
     * Downloads the open-book images that are not stored yet
     */
    private void downloadOpenImages(ArrayList<BookDetail> bookDetails) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = FolderPath.getDir(mActivity);
            File book = new File(dir, Constants.bookopenfolder);
            if (!book.exists() && !book.isDirectory()) {
                book.mkdir();
            }
            for (BookDetail bookDetail : bookDetails) {
                String path = bookDetail.getmPath();
                File bookimage = new File(book, path);
                if (!isInsideFolder(book, bookimage)) {
                    continue;
                }
                if (!bookimage.exists()) {
                    String serverpath = "http://content.example/android/"
                            + mActivity.getResources().getString(R.string.source_language) + "/"
                            + mActivity.getResources().getString(R.string.dest_language) + "/"
                            + "Princess_open" + "/" + path;
                    // On the server, open images live under "Princess_open", while locally they go
                    // under Constants.bookopenfolder.
                    FolderPath.downloadFile(bookimage, serverpath);
                }

            }

        }

    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            // Canonical paths resolve ".." and links. The trailing separator stops a sibling such
            // as /x/covers2/a.png from matching /x/covers, and the folder itself does not match
            // either. An IOException counts as outside, so the entry is skipped.
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        Log.e("xx", "async domne");
        super.onPostExecute(result);
        if (mActivity != null) {
            // A return value of 222 selects the purchase-status update with both lists; any other
            // value takes the Amazon buy path with the full list.
            if (InAppUtility.decideAmazonIAPOrGoogle(mActivity) == 222)
                mActivity.updatePurchaseStatus(bookDetails, newBooks);
            else
                mActivity.showBuyIAPAmazon(bookDetails);
        }
    }
}
