/*
 * A SAX handler that collects a book list: each book element's name and address attributes become
 * a BookDetail, in document order, and a books element with desc="1" sets mDescount.
 */
package syrino.parser;

import syrino.bean.BookDetail;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BookListParser extends DefaultHandler {

	private ArrayList<BookDetail> mBooks;
	private boolean mDescount;
	public void startDocument() throws SAXException {
		// Both fields reset for each document.
		mBooks = new ArrayList<BookDetail>();
		mDescount = false;
		super.startDocument();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equals("books")) {

			String desc = attributes.getValue("desc");
			// mDescount is set only by desc="1"; each document starts without it.
			if (desc != null) {
				if (desc.equals("1")) {
					mDescount =true;
				}

			}

		} else if (localName.equals("book")) {

			BookDetail book = new BookDetail();
			// An absent attribute comes back from getValue as null and is stored as is.
			book.setmName(attributes.getValue("name"));
			book.setmPath(attributes.getValue("address"));

			mBooks.add(book);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ArrayList<BookDetail> getmBooks() {
		return mBooks;
	}

	public void setmBooks(ArrayList<BookDetail> mBooks) {
		this.mBooks = mBooks;
	}

	public boolean ismDescount() {
		return mDescount;
	}

	public void setmDescount(boolean mDescount) {
		this.mDescount = mDescount;
	}

}
