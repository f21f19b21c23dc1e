/*
 * Supplies the bundled default book's flash cards and maps card ids to drawable resource ids.
 * getFlashForDefaultBook parses BookDetails.xml from the assets with BookDetailsParser, marks each
 * card as belonging to "snow_white" and appends the cards to the caller's list. The image getters
 * build names such as front_12 or back_12_large and look them up in the app package.
 */
package prironix.util;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import syrino.bean.Flash;
import syrino.parser.BookDetailsParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FlashManager {
	
	//Parses the XML
	//ArrayList <Flash> contains the default Flash for the default book
	public static ArrayList<Flash> getFlashForDefaultBook(
			ArrayList<Flash> flashs, Context context) {
		
		//INitializing the InputStream from the asset directory
		try (InputStream inputStream = returnXmlInputStream(context)) {
			
			
			//Creating an instance of the BookDetailsParser which is used to parse the XML
			BookDetailsParser bookDetailsParser = new BookDetailsParser();
			
			
			//Parses the XML
			Xml.parse(inputStream, Xml.Encoding.UTF_8, bookDetailsParser);
			
			ArrayList<Flash> allFlashes = bookDetailsParser.getmFlashCard();
			
			for (Flash flash : allFlashes) {
				flash.setBook("snow_white");
			}
			
			// Added only after the whole parse succeeds, so on an error the list comes back
			// unchanged.
			flashs.addAll(allFlashes);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flashs;
	}

	public static int getBackLargeImage(int cardId, Context mContext) {
		String backImage = "back_" + Integer.toString(cardId) + "_large";
		// getIdentifier returns 0 when no drawable has that name; for example, card 12 looks up
		// back_12_large.
		return mContext.getResources().getIdentifier(backImage, "drawable",
				mContext.getPackageName());
	}

	public static int getFrontLargeImage(int cardid, Context mContext) {
		String frontImage = "front_" + Integer.toString(cardid) + "_large";
		return mContext.getResources().getIdentifier(frontImage, "drawable",
				mContext.getPackageName());
	}

	public static int getFrontImage(int cardid, Context mContext) {
		String frontImage = "front_" + Integer.toString(cardid);
		Log.e("FlashManager", "getFrontImage:"+frontImage);
		return mContext.getResources().getIdentifier(frontImage, "drawable",
				mContext.getPackageName());
	}

	public static int getBackImage(int cardid, Context mContext) {
		String backImage = "back_" + Integer.toString(cardid);
		return mContext.getResources().getIdentifier(backImage, "drawable",
				mContext.getPackageName());
	}

	/**
	 * The caller owns the stream; getFlashForDefaultBook closes it through try-with-resources.
	 */
	public static InputStream returnXmlInputStream(Context context)
			throws IOException {
		return context.getAssets().open("BookDetails.xml");
	}

}
