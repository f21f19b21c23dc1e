/*
 * Carries one flashcard's data: page and card ids, a category name, memory and bingo game ids, the
 * owning book, and two alternative sets of front and back images. Read_princess fills the int
 * image fields only for the bundled "snow_white" book, using values from FlashManager: the regular
 * pair on phones and the Large pair on tablets. For every other book it fills all four String
 * fields with file paths on external storage instead. Callers must check which set is populated,
 * because unset ints stay 0 and unset strings stay null.
 */
package syrino.bean;

public class Flash {
	
	private int pageId;
	private int CardId;

	private String CategoryName;
	private int MemorygameId;
	private int BingoGameId;

	/**
	 * Filled only for the bundled book. On a phone the Large pair stays 0; on a tablet the regular
	 * pair stays 0.
	 */
	private int backImage;
	private int frontImage;		
	private int backImageLarge;
	private int frontImageLarge;

	/**
	 * For downloaded books the regular pair holds iphone_ or ipad_ paths depending on the device.
	 * The Large pair always holds the ipad_ paths, so on a tablet both pairs name the same files.
	 */
	private String backImageString;
	private String frontImageString;
	private String frontImageLargeString;
	private String backImageLargeString;
	
	private String book;

	/**
	 * @return the cardId
	 */
	public int getCardId() {
		return CardId;
	}

	/**
	 * @param cardId
	 *            the cardId to set
	 */
	public void setCardId(int cardId) {
		CardId = cardId;
	}

	/**
	 * @return the pageId
	 */
	public int getPageId() {
		return pageId;
	}

	/**
	 * @param pageId
	 *            the pageId to set
	 */
	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	/**
	 * @return the categoryName
	 */
	public String getCategoryName() {
		return CategoryName;
	}

	/**
	 * @param categoryName
	 *            the categoryName to set
	 */
	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	/**
	 * @return the memorygameId
	 */
	public int getMemorygameId() {
		return MemorygameId;
	}

	/**
	 * @param memorygameId
	 *            the memorygameId to set
	 */
	public void setMemorygameId(int memorygameId) {
		MemorygameId = memorygameId;
	}

	/**
	 * @return the bingoGameId
	 */
	public int getBingoGameId() {
		return BingoGameId;
	}

	/**
	 * @param bingoGameId
	 *            the bingoGameId to set
	 */
	public void setBingoGameId(int bingoGameId) {
		BingoGameId = bingoGameId;
	}

	public int getFrontImage() {
		return frontImage;
	}

	public void setFrontImage(int frontImage) {
		this.frontImage = frontImage;
	}

	public int getBackImage() {
		return backImage;
	}

	public void setBackImage(int backImage) {
		this.backImage = backImage;
	}

	public int getFrontImageLarge() {
		return frontImageLarge;
	}

	public void setFrontImageLarge(int frontImageLarge) {
		this.frontImageLarge = frontImageLarge;
	}

	public int getBackImageLarge() {
		return backImageLarge;
	}

	public void setBackImageLarge(int backImageLarge) {
		this.backImageLarge = backImageLarge;
	}

	public String getFrontImageString() {
		return frontImageString;
	}

	public void setFrontImageString(String frontImageString) {
		this.frontImageString = frontImageString;
	}

	public String getBackImageString() {
		return backImageString;
	}

	public void setBackImageString(String backImageString) {
		this.backImageString = backImageString;
	}

	public String getFrontImageLargeString() {
		return frontImageLargeString;
	}

	public void setFrontImageLargeString(String frontImageLargeString) {
		this.frontImageLargeString = frontImageLargeString;
	}

	public String getBackImageLargeString() {
		return backImageLargeString;
	}

	public void setBackImageLargeString(String backImageLargeString) {
		this.backImageLargeString = backImageLargeString;
	}

	public String getBook() {
		return book;
	}

	public void setBook(String book) {
		this.book = book;
	}

	

}
