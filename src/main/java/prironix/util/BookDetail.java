/*
 * Reads the book's BookDetails.xml from its folder on external storage and parses it with
 * BookDetailsParser. Each parsed flash card's category, card id, memory game id and page id is
 * then written to the database under the book name, with the last two fields empty. Any failure,
 * including a missing file, is printed and ignored, so some cards may already be written.
 */
package prironix.util;

import android.content.Context;
import android.os.Environment;
import android.util.Xml;

import syrino.bean.Flash;
import syrino.database.DatabaseHandler;
import syrino.parser.BookDetailsParser;

import jalvilix.princesseslearn.english.french.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class BookDetail {

	public static void getBookDetail(String pItem, Context pContext) {

		String the_xml =Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+pContext.getString(R.string.storage_folder)+"/"+pItem+"//BookDetails.xml";
		File file = new File(the_xml);
		// try-with-resources closes the stream even when parsing or a database write throws.
		try (InputStream fileInputStream = new FileInputStream(file)) {

			BookDetailsParser bookDetailsParser = new BookDetailsParser();
			DatabaseHandler databaseHandler = new DatabaseHandler(pContext);

			/** Handling XML */
			Xml.parse(fileInputStream,
					Xml.Encoding.UTF_8, bookDetailsParser);

			ArrayList<Flash> arrayList = bookDetailsParser.getmFlashCard();
			for (int iFlash = 0; iFlash < arrayList.size(); iFlash++) {
				Flash flash = arrayList.get(iFlash);
				
				// The numeric ids are passed as strings.
				databaseHandler.updateFlashCardToDataBase(pItem,
						flash.getCategoryName(), String.valueOf(flash.getCardId()),
						String.valueOf(flash.getMemorygameId()),
						String.valueOf(flash.getPageId()), "", "");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
