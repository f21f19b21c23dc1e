package syrino.bean;

/**
 * Describes the background slot for one sticker: its image comes from a resource id or a file
 * path, and its sound comes from a resource id or a file path.
 */
public class StickerBackgroundBean {
	
	/**
	 * When true, mImageResId is the image source; when false, mImagePath is.
	 */
	private boolean isFromResources;
	/**
	 * When true, mSoundPath is the sound source; when false, mSoundId is. This flag is independent
	 * of isFromResources.
	 */
	private boolean isSoundFromFile;
	/**
	 * @return the mStickerId
	 */
	public int getmStickerId() {
		return mStickerId;
	}

	/**
	 * @param mStickerId the mStickerId to set
	 */
	public void setmStickerId(int mStickerId) {
		this.mStickerId = mStickerId;
	}

	public boolean isFromResources() {
		return isFromResources;
	}

	/**
	 * @param isFromResources the isFromResources to set
	 */
	public void setFromResources(boolean isFromResources) {
		this.isFromResources = isFromResources;
	}

	/**
	 * @return the mImagePath
	 */
	public String getmImagePath() {
		return mImagePath;
	}

	/**
	 * @param mImagePath the mImagePath to set
	 */
	public void setmImagePath(String mImagePath) {
		this.mImagePath = mImagePath;
	}

	/**
	 * @return the mImageResId
	 */
	public int getmImageResId() {
		return mImageResId;
	}

	/**
	 * @param mImageResId the mImageResId to set
	 */
	public void setmImageResId(int mImageResId) {
		this.mImageResId = mImageResId;
	}

	/**
	 * @return the isSoundFromFile
	 */
	public boolean isSoundFromFile() {
		return isSoundFromFile;
	}

	/**
	 * @param isSoundFromFile the isSoundFromFile to set
	 */
	public void setSoundFromFile(boolean isSoundFromFile) {
		this.isSoundFromFile = isSoundFromFile;
	}

	/**
	 * @return the mSoundId
	 */
	public int getmSoundId() {
		return mSoundId;
	}

	/**
	 * @param mSoundId the mSoundId to set
	 */
	public void setmSoundId(int mSoundId) {
		this.mSoundId = mSoundId;
	}

	/**
	 * @return the mSoundPath
	 */
	public String getmSoundPath() {
		return mSoundPath;
	}

	/**
	 * @param mSoundPath the mSoundPath to set
	 */
	public void setmSoundPath(String mSoundPath) {
		this.mSoundPath = mSoundPath;
	}

	private String mImagePath;
	private int mImageResId;
	private int mSoundId;
	private String mSoundPath;
	/**
	 * Matches the id of the StickerBean that belongs on this background; StickerSection numbers
	 * both from 1 to 4.
	 */
	private int mStickerId;
}
