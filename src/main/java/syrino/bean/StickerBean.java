/*
 * Holds one sticker's numeric ID and its image, given either as a drawable resource ID or as a
 * file path; isFromResources tells a reader which of the two to use.
 */
package syrino.bean;

public class StickerBean {
	private boolean isFromResources;
	public int getmStickerId() {
		return mStickerId;
	}

	public void setmStickerId(int mStickerId) {
		this.mStickerId = mStickerId;
	}

	public boolean isFromResources() {
		return isFromResources;
	}

	public void setFromResources(boolean isFromResources) {
		this.isFromResources = isFromResources;
	}

	public String getmImagePath() {
		return mImagePath;
	}

	public void setmImagePath(String mImagePath) {
		this.mImagePath = mImagePath;
	}

	public int getmImageResId() {
		return mImageResId;
	}

	public void setmImageResId(int mImageResId) {
		this.mImageResId = mImageResId;
	}

	private String mImagePath;
	private int mImageResId;
	private int mStickerId;

}
