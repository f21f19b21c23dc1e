/*
 * A SAX handler that turns flashcard elements into Flash objects. Within each flashcard, the text
 * of the cardid, pageid, categoryname, memorygameid and bingogameid children fills the current
 * card. When a flashcard closes, the card joins mFlashCards and its card id is filed under its
 * page's list, for pages 1 to 10. Text collects in a buffer that is cleared after every end tag.
 * startDocument creates all lists, so the getters return null before a parse and fresh lists after
 * each one.
 */
package syrino.parser;

import android.util.Log;

import syrino.bean.Flash;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BookDetailsParser extends DefaultHandler {
	/**
	 * Every parsed card, in document order.
	 */
	private ArrayList<Flash> mFlashCards;
	/**
	 * Card ids per page, filled in at the close of each flashcard; pages 1 to 10 each have their
	 * own list.
	 */
	private ArrayList<Integer> mFlashCardPage1;
	private ArrayList<Integer> mFlashCardPage2;
	private ArrayList<Integer> mFlashCardPage3;
	private ArrayList<Integer> mFlashCardPage4;
	private ArrayList<Integer> mFlashCardPage5;
	private ArrayList<Integer> mFlashCardPage6;
	private ArrayList<Integer> mFlashCardPage7;
	private ArrayList<Integer> mFlashCardPage8;
	private ArrayList<Integer> mFlashCardPage9;
	private ArrayList<Integer> mFlashCardPage10;
	/**
	 * Text gathered since the last end tag.
	 */
	private StringBuffer mStringBuffer;
	/**
	 * Card being built between its start and end tags; the child tags write into it, so they must
	 * sit inside a flashcard element.
	 */
	private Flash mFlashCard;

	public ArrayList<Integer> getmFlashCardPage1() {
		return mFlashCardPage1;
	}

	public void setmFlashCardPage1(ArrayList<Integer> mFlashCardPage1) {
		this.mFlashCardPage1 = mFlashCardPage1;
	}

	public ArrayList<Integer> getmFlashCardPage2() {
		return mFlashCardPage2;
	}

	public void setmFlashCardPage2(ArrayList<Integer> mFlashCardPage2) {
		this.mFlashCardPage2 = mFlashCardPage2;
	}

	public ArrayList<Integer> getmFlashCardPage3() {
		return mFlashCardPage3;
	}

	public void setmFlashCardPage3(ArrayList<Integer> mFlashCardPage3) {
		this.mFlashCardPage3 = mFlashCardPage3;
	}

	public ArrayList<Integer> getmFlashCardPage4() {
		return mFlashCardPage4;
	}

	public void setmFlashCardPage4(ArrayList<Integer> mFlashCardPage4) {
		this.mFlashCardPage4 = mFlashCardPage4;
	}

	public ArrayList<Integer> getmFlashCardPage5() {
		return mFlashCardPage5;
	}

	public void setmFlashCardPage5(ArrayList<Integer> mFlashCardPage5) {
		this.mFlashCardPage5 = mFlashCardPage5;
	}

	public ArrayList<Integer> getmFlashCardPage6() {
		return mFlashCardPage6;
	}

	public void setmFlashCardPage6(ArrayList<Integer> mFlashCardPage6) {
		this.mFlashCardPage6 = mFlashCardPage6;
	}

	public ArrayList<Integer> getmFlashCardPage7() {
		return mFlashCardPage7;
	}

	public void setmFlashCardPage7(ArrayList<Integer> mFlashCardPage7) {
		this.mFlashCardPage7 = mFlashCardPage7;
	}

	public ArrayList<Integer> getmFlashCardPage8() {
		return mFlashCardPage8;
	}

	public void setmFlashCardPage8(ArrayList<Integer> mFlashCardPage8) {
		this.mFlashCardPage8 = mFlashCardPage8;
	}

	public ArrayList<Integer> getmFlashCardPage9() {
		return mFlashCardPage9;
	}

	public void setmFlashCardPage9(ArrayList<Integer> mFlashCardPage9) {
		this.mFlashCardPage9 = mFlashCardPage9;
	}

	public ArrayList<Integer> getmFlashCardPage10() {
		return mFlashCardPage10;
	}

	public void setmFlashCardPage10(ArrayList<Integer> mFlashCardPage10) {
		this.mFlashCardPage10 = mFlashCardPage10;
	}

	public ArrayList<Flash> getmFlashCard() {
		return mFlashCards;
	}

	public void setmFlashCard(ArrayList<Flash> mFlashCard) {
		this.mFlashCards = mFlashCard;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();

		// Creates every list anew, so parsing a second document does not add to the first one's
		// results.
		mStringBuffer = new StringBuffer();
		mFlashCardPage1 = new ArrayList<Integer>();
		mFlashCardPage2 = new ArrayList<Integer>();
		mFlashCardPage3 = new ArrayList<Integer>();
		mFlashCardPage4 = new ArrayList<Integer>();
		mFlashCardPage5 = new ArrayList<Integer>();
		mFlashCardPage6 = new ArrayList<Integer>();
		mFlashCardPage7 = new ArrayList<Integer>();
		mFlashCardPage8 = new ArrayList<Integer>();
		mFlashCardPage9 = new ArrayList<Integer>();
		mFlashCardPage10 = new ArrayList<Integer>();

		mFlashCards = new ArrayList<Flash>();

	}

	/**
	 * A page outside 1 to 10 files nothing; the card is still in mFlashCards. Repeated card ids
	 * are added again.
	 */
	private void setFlashCardToPage(int page, int flashCard) {
		switch (page) {
		case 1:
			mFlashCardPage1.add(flashCard);
			break;
		case 2:
			mFlashCardPage2.add(flashCard);
			break;
		case 3:
			mFlashCardPage3.add(flashCard);
			break;
		case 4:
			mFlashCardPage4.add(flashCard);
			break;
		case 5:
			mFlashCardPage5.add(flashCard);
			break;
		case 6:
			mFlashCardPage6.add(flashCard);
			break;
		case 7:
			mFlashCardPage7.add(flashCard);
			break;
		case 8:
			mFlashCardPage8.add(flashCard);
			break;
		case 9:
			mFlashCardPage9.add(flashCard);
			break;
		case 10:
			mFlashCardPage10.add(flashCard);
			break;
		}

	};

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("flashcard")) {
			mFlashCard = new Flash();
		}

		super.startElement(uri, localName, qName, attributes);
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The parser may deliver an element's text in several pieces, so the pieces are appended.
		mStringBuffer.append(ch, start, length);
		super.characters(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equalsIgnoreCase("cardid")) {
			// Non-numeric or empty text makes parseInt throw NumberFormatException, which ends the
			// parse.
			mFlashCard.setCardId(Integer.parseInt(mStringBuffer.toString()
					.trim()));
		} else
		if (localName.equalsIgnoreCase("pageid")) {
			mFlashCard.setPageId(Integer.parseInt(mStringBuffer.toString()
					.trim()));
		} else if (localName.equalsIgnoreCase("categoryname")) {
			mFlashCard.setCategoryName(mStringBuffer.toString().trim());
		} else if (localName.equalsIgnoreCase("memorygameid")) {
			mFlashCard.setMemorygameId(Integer.parseInt(mStringBuffer
					.toString().trim()));
		} else if (localName.equalsIgnoreCase("bingogameid")) {
			mFlashCard.setBingoGameId(Integer.parseInt(mStringBuffer.toString()
					.trim()));
		} else if (localName.equalsIgnoreCase("flashcard")) {
			// For example, a card with pageid 3 and cardid 12 adds 12 to mFlashCardPage3.
			mFlashCards.add(mFlashCard);
			Log.e("XX", "mFlashCard.getPageId()" + mFlashCard.getPageId());
			Log.e("XX", "mFlashCard.getCardId" + mFlashCard.getCardId());
			setFlashCardToPage(mFlashCard.getPageId(), mFlashCard.getCardId());   
			mFlashCard = null;
		}
		
		// Resetting after every end tag means the whitespace before a child tag ends up in that
		// child's text. For example, a newline before <cardid>5</cardid> gives "\n5", which trim
		// turns into 5.
		mStringBuffer = new StringBuffer();

		super.endElement(uri, localName, qName);
	}

}
