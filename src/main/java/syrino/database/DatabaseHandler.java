/*
 * Keeps a local SQLite store of books and flashcards in two tables: "Princess", keyed by book
 * name, and "flashcard", which has no key and is matched by book plus card id. The query and write
 * methods each open a connection through the synchronized getters, run their statements and close
 * the connection before returning, so no connection is kept between calls. updateBookList creates
 * book rows holding only name, path and time. The separate update methods fill in the download,
 * purchase and cost columns later, matching on _name. The readers turn rows back into BookDetail
 * and Flash objects, converting the text flags and numeric strings as they go.
 */
package syrino.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import syrino.bean.BookDetail;
import syrino.bean.Flash;
import syrino.constants.Constants;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Name and version both come from Constants. Raising the version makes the next open run
	 * onUpgrade, which empties both tables.
	 */
	public DatabaseHandler(Context context) {
		super(context, Constants.DATABASENAME, null,
				Constants.DATABASEVERSION);
	}

	/**
	 * Handlers are made on the main thread and in background tasks at once; one opening at a time
	 * keeps two of them from creating the tables of a new database together.
	 */
	@Override
	public SQLiteDatabase getWritableDatabase() {
		synchronized (DatabaseHandler.class) {
			return super.getWritableDatabase();
		}
	}

	/**
	 * Takes the same class-wide lock as getWritableDatabase, so a read-side open also waits for
	 * any write-side open, even on another handler instance.
	 */
	@Override
	public SQLiteDatabase getReadableDatabase() {
		synchronized (DatabaseHandler.class) {
			return super.getReadableDatabase();
		}
	}

	/**
	 * Counts by fetching every flashcard row and reading the cursor size. A null cursor yields 0.
	 */
	public int getFlashCardsCount() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query("flashcard", null, null, null,
				null, null, null);
		if (cursor != null) {
			int count = cursor.getCount();
			cursor.close();
			db.close();
			return count;
		} else {
			db.close();
			return 0;
		}
	}
	/**
	 * Same count, limited to rows whose flashcard_book equals the given name exactly.
	 */
	public int getFlashCardsCountForBook(String book) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query("flashcard", null, "flashcard_book" + "=?", new String[] {book},
				null, null, null);
		if (cursor != null) {
			int count = cursor.getCount();
			cursor.close();
			db.close();
			return count;
		} else {
			db.close();
			return 0;
		}
	}

	/**
	 * Updates book list to database
	 * 
	 * @param bookDetailList
	 *            list of book details to insert into database
	 * @return array list of book details newly inserted into table
	 */
	public ArrayList<BookDetail> updateBookList(
			ArrayList<BookDetail> bookDetailList) {
		// Snapshot of the stored books, taken once before the loop. Books inserted during this
		// call are not added to it.
		ArrayList<BookDetail> dataBaseBookList = getBookList();
		ArrayList<BookDetail> insertedBooks = new ArrayList<BookDetail>();
		Log.e("XX", "dataBaseBookList in database" + dataBaseBookList.size());
		// Membership is decided by BookDetail's equals against that snapshot. A known book only
		// has its path rewritten. An unknown one is inserted and collected, so the returned list
		// holds only the new books. Each call below opens and closes its own connection, one per
		// book.
		for (BookDetail bookDetail : bookDetailList) {

			if (dataBaseBookList.contains(bookDetail)) {
				Log.v("X", "update book list");
				updateBookdatabase(bookDetail);
				// update information to database
			} else {
				Log.v("X", "insert into book list");
				insertedBooks.add(bookDetail);
				insertBookDatabase(bookDetail);

			}
		}

		return insertedBooks;
	}

	/**
	 * Rewrites the path column alone for the row with this book's name. Download, purchase and
	 * cost values already stored are left as they are.
	 */
	private void updateBookdatabase(BookDetail bookDetail) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		if (bookDetail.getmPath() != null)
			values.put("path", bookDetail.getmPath());
		db.update("Princess", values, "_name" + " = ?",
				new String[] { String.valueOf(bookDetail.getmName()) });
		db.close(); // Closing database connection
	}
	
	/**
	 * The flag is stored as the text "true" or "false", which getBook and getBookList parse back
	 * with Boolean.parseBoolean.
	 */
	public void updateBookDownload(String book, boolean value) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		
			values.put("is_Downloaded", String.valueOf(value));
		db.update("Princess", values, "_name" + " = ?",
				new String[] { book });
		db.close(); // Closing database connection
		// Reads the row back through getBook on a new connection, after this one is closed, only
		// to log the stored flag.
		BookDetail detail = getBook(book);
		Log.e("XX", "XXX bookDetail.isDownloaded()+"+ detail.isDownloaded()+" conv"+String.valueOf(value));
	}
	/**
	 * Same text encoding as updateBookDownload, but the name and flag come from the detail object.
	 */
	public void updateBookDownloaded(BookDetail bookDetail) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		
			values.put("is_Downloaded", String.valueOf(bookDetail.isDownloaded()));

			Log.e("xx", "bookDetail.getmName()"+bookDetail.getmName()+" "+bookDetail.isDownloaded());
			// update returns the number of rows changed, so 0 here means no stored book has that
			// name.
			int res= db.update("Princess", values, "_name" + " = ?",
				new String[] { String.valueOf(bookDetail.getmName()) });
			Log.e("XXXXXX", "UPDATE RESULT"+res);
		db.close(); // Closing database connection
	}

	public void updateBookPurchased(String mName, boolean isPurechased) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

			// ContentValues binds a boolean, which SQLite keeps as 1 or 0. Readers count a book as
			// purchased only when the column reads as "1".
			values.put("is_Purchased", isPurechased);
		int res = db.update("Princess", values, "_name"
				+ " = ?", new String[] { mName });
		Log.e("xx", "RES DATA UPDATE"+res);
		db.close();
	}
	public void updateBookCost(String mName, String mCost) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// Cost is stored as whatever text is passed, with no number parsing.
		values.put("cost", mCost);
		db.update("Princess", values, "_name"
				+ " = ?", new String[] { mName });
		db.close();
	}
	public void updateBookDiscCost(String mName, String mCost) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// Discount cost is stored as raw text, like cost, in its own column.
		values.put("disc_cost", mCost);
		db.update("Princess", values, "_name"
				+ " = ?", new String[] { mName });
		db.close();
	}

	private void createBookTable(SQLiteDatabase db) {
		// _name is the primary key, so a second insert with an existing name is rejected. Flags
		// and costs are TEXT, while time is declared NUMBER and read back with getLong.
		String CREATE_BOOK_TABLE = "CREATE TABLE " + "Princess"
				+ "(" + "_name" + " TEXT PRIMARY KEY,"
				+ "path" + " TEXT," + "is_Downloaded"
				+ " TEXT," + "is_Purchased" + " TEXT,"
				+ "time" + " NUMBER,"
				+ "disc_cost" + " TEXT,"
				+ "cost" + " TEXT)";
		db.execSQL(CREATE_BOOK_TABLE);

	}

	/**
	 * Inserts books to db
	 * 
	 * @param bookDetail
	 */
	private void insertBookDatabase(BookDetail bookDetail) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Only name, path and time are written. The downloaded, purchased and cost columns stay
		// null until the update methods run, and the readers turn those nulls into false, false
		// and null. A detail with no name puts no values at all.
		if (bookDetail.getmName() != null) {
			Log.e("X", "bookDetail" + bookDetail);
			values.put("_name", bookDetail.getmName());
			if (bookDetail.getmPath() != null)
				values.put("path", bookDetail.getmPath());
			values.put("time", bookDetail.getmTime());
		}
		// insert returns the new row id, or -1 when SQLite refuses the row, for example a name
		// that is already stored.
		long res = db.insert("Princess", null, values);
		Log.v("XX", "result" + res);
		db.close();
	}

	/**
	 * Get a list of books in databse
	 * 
	 * @return array list of bookdetail
	 */

	public ArrayList<BookDetail> getBookList() {

		SQLiteDatabase mDatabase = this.getReadableDatabase();
		ArrayList<BookDetail> mBookDetails = null;
		Cursor cursor = mDatabase.query("Princess", null, null, null,
				null, null, null);
		if (cursor != null) {
			// On an empty table moveToFirst leaves the cursor past the end, so the loop is skipped
			// and an empty list is returned.
			cursor.moveToFirst();
			Log.v("X", "Cursor" + cursor.getCount());
			mBookDetails = new ArrayList<BookDetail>();
			while (!cursor.isAfterLast()) {
				// Column indexes are looked up again for every row. getColumnIndexOrThrow throws
				// if the table lacks one of these columns.
				int bookNameIndex = cursor
						.getColumnIndexOrThrow("_name");
				Log.e("XX", "bookNameIndex" + bookNameIndex);
				int bookPathIndex = cursor
						.getColumnIndexOrThrow("path");
				int bookDownloadedIndex = cursor
						.getColumnIndexOrThrow("is_Downloaded");
				int bookPurchasedIndex = cursor
						.getColumnIndexOrThrow("is_Purchased");
				int bookCostIndex = cursor
						.getColumnIndexOrThrow("cost");
				int bookDiscCostIndex = cursor
						.getColumnIndexOrThrow("disc_cost");
				int bookTimeIndex = cursor
						.getColumnIndexOrThrow("time");
				BookDetail bookDetail = new BookDetail();
				String bookName = cursor.getString(bookNameIndex);
				String bookPath = cursor.getString(bookPathIndex);
				String bookCost = cursor.getString(bookCostIndex);
				String bookDiscCost = cursor.getString(bookDiscCostIndex);
				long bookTime = cursor.getLong(bookTimeIndex);
				boolean isDownloaded = false;
				try {
					Log.e("XXXX", "while getting data from server"+cursor.getString(bookDownloadedIndex));
					// parseBoolean gives true only for "true" in any letter case. A null column
					// left by insertBookDatabase gives false.
					isDownloaded = Boolean.parseBoolean(cursor.getString(bookDownloadedIndex));
				} catch (Exception e) {
					e.printStackTrace();
				}
				boolean isPurchased = false;
				try {
					Log.e("XX","book name"+bookName+ "cursor.getString(bookPurchasedIndex)"+ cursor.getString(bookPurchasedIndex));
					String type = cursor.getString(bookPurchasedIndex);
					// Only the exact text "1" marks a purchase. An integer 1 written by
					// updateBookPurchased reads back through getString as "1", and 0 or null stays
					// false.
					if (type!=null) {
						if (type
								.equals("1")) {
							isPurchased = true;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				bookDetail.setmName(bookName);
				bookDetail.setmPath(bookPath);
				bookDetail.setDownloaded(isDownloaded);
				bookDetail.setPurechased(isPurchased);
				bookDetail.setmCost(bookCost);
				bookDetail.setmTime(bookTime);
				bookDetail.setmDiscCost(bookDiscCost);
				mBookDetails.add(bookDetail);

				cursor.moveToNext();
			}
			cursor.close();
			mDatabase.close();
			Log.e("XXX", "mBookDetails" + mBookDetails.size());
			return mBookDetails;
		} else {
			// A null cursor gives null, unlike an empty table, which gives an empty list, so
			// callers must handle both.
			mDatabase.close();
			return null;
		}

	}

	/**
	 * Get a book in databse by its name
	 * 
	 * @param bookName
	 * @return book detail, or null if no single matching book exists
	 */

	public BookDetail getBook(String bookName) {

		SQLiteDatabase mDatabase = this.getReadableDatabase();
		Cursor cursor = mDatabase.query("Princess", null,
				"_name" + " = ?", new String[] { bookName }, null,
				null, null);
		BookDetail bookDetail;
		// _name is the primary key, so the count is 0 or 1. A count of 0 falls to the else branch
		// and returns null.
		if (cursor != null && cursor.getCount() == 1) {
			cursor.moveToFirst();
			int bookNameIndex = cursor
					.getColumnIndexOrThrow("_name");
			Log.e("XX", "bookNameIndex" + bookNameIndex);
			int bookPathIndex = cursor
					.getColumnIndexOrThrow("path");
			int bookDownloadedIndex = cursor
					.getColumnIndexOrThrow("is_Downloaded");
			int bookPurchasedIndex = cursor
					.getColumnIndexOrThrow("is_Purchased");
			int bookCostIndex = cursor.getColumnIndexOrThrow("cost");
			int bookTimeIndex = cursor
					.getColumnIndexOrThrow("time");
			int bookDiscCostIndex = cursor.getColumnIndexOrThrow("disc_cost");
			bookDetail = new BookDetail();
			String mName = cursor.getString(bookNameIndex);
			String mPath = cursor.getString(bookPathIndex);
			String mCost = cursor.getString(bookCostIndex);
			   long mTime=cursor.getLong(bookTimeIndex);
			   String mdiscCost= cursor.getString(bookDiscCostIndex);
				boolean isDownloaded = false;
				try {
					// Same text decoding as getBookList: "true" in any case becomes true, and
					// anything else, null included, becomes false.
					isDownloaded = Boolean.parseBoolean(cursor.getString(bookDownloadedIndex));
				} catch (Exception e) {
					e.printStackTrace();
				}boolean isPurchased = false;
				try {
					// the purchased flag is stored as 1/0
					isPurchased = "1".equals(cursor.getString(bookPurchasedIndex));
				} catch (Exception e) {
				}
			bookDetail.setmName(mName);
			bookDetail.setmPath(mPath);
			bookDetail.setDownloaded(isDownloaded);
			bookDetail.setmCost(mCost);
			bookDetail.setmDiscCost(mdiscCost);
			bookDetail.setmTime(mTime);
			Log.e("XXXXXXXX", "get data download"+bookName+" download"+bookDetail.isDownloaded());
			bookDetail.setPurechased(isPurchased);
			cursor.close();
			mDatabase.close();
			return bookDetail;
		} else {
			cursor.close();
			mDatabase.close();
			return null;
		}

	}

	/************************** Creating Table FlashCards **************************/

	private void createFlashTable(SQLiteDatabase db) {
		// No key or unique constraint exists, so duplicate rows are possible. Every column is
		// TEXT, and ids and image values are parsed into numbers by the readers.
		String CREATE_FLASHCARD_TABLE = "CREATE TABLE " + "flashcard"
		+ "(" + "flashcard_book" + " TEXT,"
		+ "flashcard_cardid" + " TEXT," + "flashcard_categoryname"
		+ " TEXT," + "flashcard_memorygameid" + " TEXT,"
		+ "flashcard_pageid" + " TEXT,"
		+ "front_image" + " TEXT,"
		+ "back_image" + " TEXT)";
		db.execSQL(CREATE_FLASHCARD_TABLE);
		Log.e("xxxDATABASE", "database created");
	}

	public void updateFlashCardToDataBase(String book, String categoryName,
			String cardId, String memoryId, String pageId,
			String frontImage, String backImage) {

		// Takes the writable connection up front because both the lookup and the later write below
		// run on it.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("flashcard_book", book);
		values.put("flashcard_cardid", cardId);
		values.put("flashcard_categoryname", categoryName);
		values.put("flashcard_memorygameid", memoryId);
		values.put("flashcard_pageid", pageId);
		values.put("front_image", frontImage);
		values.put("back_image", backImage);

		// Looks for rows with the same book and card id, making this method an insert-or-replace
		// on that pair.
		Cursor cursor = db.query(
				"flashcard",
				null,
				"flashcard_book" + "=?" + " and "
						+ "flashcard_cardid" + "=?", new String[] { book,
						cardId }, null, null, null);

		// Exactly one match is overwritten with all seven values. Any other count inserts a new
		// row. For example, saving card "3" of a book twice leaves one row holding the second set
		// of values.
		if (cursor != null && cursor.getCount() == 1) {
			db.update(
					"flashcard",
					values,
					"flashcard_book" + "=?" + " and "
							+ "flashcard_cardid" + "=?", new String[] {
							book, cardId });

		} else {

			db.insert("flashcard", null, values);
		}
		// The cursor is closed only after the write, and the connection last.
		if (cursor != null) {
			cursor.close();
		}
		db.close();
	}

	/**
	 * get Flash Card Count if categoryName is present
	 * 
	 * @param categoryName
	 */
	public int getFlashCardCount(String categoryName) {

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			// Counts the cards whose category name matches. Any exception from the query is logged
			// and reported as 0, and the finally block closes the cursor and connection on both
			// paths.
			cursor = db.query("flashcard", null,
					"flashcard_categoryname" + "=?",
					new String[] { categoryName }, null, null, null);
			return cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * get flashcards if category name is corresponding.
	 * 
	 * @param categoryName
	 * @return list of matching flashcards
	 */
	public ArrayList<Flash> getFlashCards(String categoryName) {

		// Returns an empty list, never null, when nothing matches or the cursor is null.
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query("flashcard", null,
				"flashcard_categoryname" + "=?",
				new String[] { categoryName }, null, null, null);
		ArrayList<Flash> mFlashCards = new ArrayList<Flash>();
		Flash card = null;
		if (cursor != null) {
			cursor.moveToFirst();

			// The loop stops once moveToNext passes the last row. With no matches moveToFirst
			// already lands past the end.
			while (!cursor.isAfterLast()) {
				int indexOfBookName = cursor
						.getColumnIndex("flashcard_book");
				int indexOfCardId = cursor
						.getColumnIndex("flashcard_cardid");
				int indexOfCategoryId = cursor
						.getColumnIndex("flashcard_categoryname");
				int indexOfMemId = cursor
						.getColumnIndex("flashcard_memorygameid");
				int indexOfPageId = cursor
						.getColumnIndex("flashcard_pageid");

				int indexOfFront_image = cursor
						.getColumnIndex("front_image");
				int indexOfBack_Image = cursor
						.getColumnIndex("back_image");

				card = new Flash();
				card.setBook(cursor.getString(indexOfBookName));
				// Card id, memory game id and page id are stored as text and parsed with
				// Integer.parseInt. "12" becomes 12, but a null, empty or non-numeric value throws
				// NumberFormatException. That exception is not caught here and ends the whole
				// read, leaving the cursor and connection open.
				card.setCardId(Integer.parseInt(cursor
						.getString(indexOfCardId)));
				card.setCategoryName(cursor.getString(indexOfCategoryId));
				card.setMemorygameId(Integer.parseInt(cursor.getString(indexOfMemId)));
				card.setPageId(Integer.parseInt(cursor.getString(indexOfPageId)));
				// For the book "snow_white" both image columns are parsed as ints and go to the
				// int setters. Every other book keeps them as strings. This compare assumes
				// flashcard_book is never null.
				if (card.getBook().equals("snow_white")) {
					card.setBackImage(Integer.parseInt(cursor.getString(indexOfBack_Image)));
					card.setFrontImage(Integer.parseInt(cursor.getString(indexOfFront_image)));
				}else{
				card.setBackImageString(cursor.getString(indexOfBack_Image));
				card.setFrontImageString(cursor.getString(indexOfFront_image));
				}
				mFlashCards.add(card);
				cursor.moveToNext();
			}
			cursor.close();

		}
		db.close();
		return mFlashCards;
	}
	/**
	 * get flashcards if book name is corresponding.
	 * 
	 * @param book
	 * @return list of matching flashcards
	 */
	public ArrayList<Flash> getFlashCardsByBook(String book) {

		// Same row decoding as the category reader, including the int and string image split, but
		// filtered on flashcard_book.
		SQLiteDatabase db = this.getReadableDatabase();

		// Exact match on book name, so a book with no cards yields an empty list.
		Cursor cursor = db.query("flashcard", null,
				"flashcard_book" + "=?",
				new String[] { book }, null, null, null);
		ArrayList<Flash> mFlashCards = new ArrayList<Flash>();
		Flash card = null;
		if (cursor != null) {
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				int indexOfBookName = cursor
						.getColumnIndex("flashcard_book");
				int indexOfCardId = cursor
						.getColumnIndex("flashcard_cardid");
				int indexOfCategoryId = cursor
						.getColumnIndex("flashcard_categoryname");
				int indexOfMemId = cursor
						.getColumnIndex("flashcard_memorygameid");
				int indexOfPageId = cursor
						.getColumnIndex("flashcard_pageid");

				int indexOfFront_image = cursor
						.getColumnIndex("front_image");
				int indexOfBack_Image = cursor
						.getColumnIndex("back_image");

				card = new Flash();
				card.setBook(cursor.getString(indexOfBookName));
				card.setCardId(Integer.parseInt(cursor
						.getString(indexOfCardId)));
				card.setCategoryName(cursor.getString(indexOfCategoryId));
				card.setMemorygameId(Integer.parseInt(cursor.getString(indexOfMemId)));
				card.setPageId(Integer.parseInt(cursor.getString(indexOfPageId)));
				if (card.getBook().equals("snow_white")) {
					card.setBackImage(Integer.parseInt(cursor.getString(indexOfBack_Image)));
					card.setFrontImage(Integer.parseInt(cursor.getString(indexOfFront_image)));
				}else{
				card.setBackImageString(cursor.getString(indexOfBack_Image));
				card.setFrontImageString(cursor.getString(indexOfFront_image));
				}
				mFlashCards.add(card);
				cursor.moveToNext();
			}
			cursor.close();

		}
		db.close();
		return mFlashCards;
	}

	/**
	 * get all flashcards.
	 * 
	 * @return list of all flashcards
	 */
	public ArrayList<Flash> getFlashCards() {

		// Reads every flashcard regardless of book or category, decoding each row the same way as
		// the filtered readers.
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query("flashcard", null, null, null,
				null, null, null);
		ArrayList<Flash> mFlashCards = new ArrayList<Flash>();
		Flash card = null;
		if (cursor != null) {
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				int indexOfBookName = cursor
						.getColumnIndex("flashcard_book");
				int indexOfCardId = cursor
						.getColumnIndex("flashcard_cardid");
				int indexOfCategoryId = cursor
						.getColumnIndex("flashcard_categoryname");
				int indexOfMemId = cursor
						.getColumnIndex("flashcard_memorygameid");
				int indexOfPageId = cursor
						.getColumnIndex("flashcard_pageid");
				int indexOfFront_image = cursor
						.getColumnIndex("front_image");
				int indexOfBack_Image = cursor
						.getColumnIndex("back_image");

				card = new Flash();
				card.setBook(cursor.getString(indexOfBookName));
				card.setCardId(Integer.parseInt(cursor
						.getString(indexOfCardId)));
				card.setCategoryName(cursor.getString(indexOfCategoryId));
				card.setMemorygameId(Integer.parseInt(cursor.getString(indexOfMemId)));
				card.setPageId(Integer.parseInt(cursor.getString(indexOfPageId)));
				if (card.getBook().equals("snow_white")) {
					// Images are parsed as ints for "snow_white" rows only, so a non-numeric image
					// value on such a row throws here.
					card.setBackImage(Integer.parseInt(cursor.getString(indexOfBack_Image)));
					card.setFrontImage(Integer.parseInt(cursor.getString(indexOfFront_image)));
				}else{
				card.setBackImageString(cursor.getString(indexOfBack_Image));
				card.setFrontImageString(cursor.getString(indexOfFront_image));
				}
				mFlashCards.add(card);
				cursor.moveToNext();
			}
			cursor.close();

		}
		db.close();
		return mFlashCards;
	}

	/**
	 * SQLiteOpenHelper calls this inside the first getWritableDatabase or getReadableDatabase when
	 * the database file does not exist yet. Both tables are created in that same open.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createBookTable(db);
		createFlashTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs when the stored version is lower than Constants.DATABASEVERSION. Both tables are
		// dropped with all their books and flashcards, then recreated empty through onCreate.
		db.execSQL("DROP TABLE IF EXISTS " + "Princess");
		db.execSQL("DROP TABLE IF EXISTS " + "flashcard");
		// Create tables again
		onCreate(db);
	}

}
