/*
 * Lists the books as rows of equal height: the built-in book first, then every book the database
 * marks as downloaded, each with its cover read from the covers folder. All rows share one set of
 * section icons decoded here, and each row is handed this activity so it can start the screens of
 * a section.
 */
package syrino.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import prironix.customview.BookList;
import prironix.util.FolderPath;

import syrino.bean.BookDetail;
import syrino.constants.Constants;
import syrino.database.DatabaseHandler;

import jalvilix.princesseslearn.english.french.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The books on this device, the free one and each downloaded one, as rows that open a book's
 * Read, Play, Sing and Color sections.
 */
public class MyBookActivity extends Activity {

	private LinearLayout mLinearLayout;
	private int mHeight;
	private int mWidth;
	private Bitmap mBitmapRead;
	private Bitmap mBitmapPlay;
	private Bitmap mBitmapColor;
	private Bitmap mBitmapSing;
	private Bitmap mBitmapWall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_books);
		mLinearLayout = (LinearLayout) findViewById(R.id.MyBooksLayout);

		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		mWidth = wm.getDefaultDisplay().getWidth();
		// Each book row is a quarter of the screen height.
		mHeight = wm.getDefaultDisplay().getHeight() / 4;

		// The section icons are decoded once and the same bitmaps are given to every row.
		mBitmapRead = BitmapFactory.decodeResource(getResources(), R.drawable.ic_read);
		mBitmapColor = BitmapFactory.decodeResource(getResources(), R.drawable.ic_color);
		mBitmapPlay = BitmapFactory.decodeResource(getResources(), R.drawable.ic_play);
		mBitmapSing = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sing);
		mBitmapWall = BitmapFactory.decodeResource(getResources(), R.drawable.ic_wood);

		// The built-in book needs no download and is always listed first.
		addBook(Constants.DEFAULTBOOKNAME, BitmapFactory.decodeResource(getResources(), R.drawable.ic_sw));

		ArrayList<BookDetail> books = new DatabaseHandler(this).getBookList();
		// A null list leaves just the built-in book.
		if (books != null) {
			File bookcover = new File(FolderPath.getDir(this), Constants.bookcoverfolder);
			for (BookDetail book : books) {
				if (book.isDownloaded()) {
					File bookimage = new File(bookcover, book.getmPath());
					// A book whose cover file is missing still gets a row, with a null cover.
					addBook(book.getmName(), bookimage.exists() ? BitmapFactory.decodeFile(bookimage.getAbsolutePath()) : null);
				}
			}
		}
	}

	/**
	 * Builds one row for a book name and cover, adds the shared icons and appends it below the
	 * earlier rows.
	 */
	private void addBook(String name, Bitmap cover) {
		BookList bookList = new BookList(this, mHeight);
		bookList.setmActivity(this);
		bookList.setBookString(name);
		bookList.setmBitmapImage(cover);
		bookList.setmBitmapColor(mBitmapColor);
		bookList.setmBitmapPlay(mBitmapPlay);
		bookList.setmBitmapPly(mBitmapWall);
		bookList.setmBitmapRead(mBitmapRead);
		bookList.setmBitmapSing(mBitmapSing);
		bookList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		mLinearLayout.addView(bookList);
	}

	@Override
	public void onBackPressed() {
		// Back goes to the main screen and finishes this one, so it does not stay below it.
		startActivity(new Intent(this, PrincessActivity.class));
		finish();
	}
}
