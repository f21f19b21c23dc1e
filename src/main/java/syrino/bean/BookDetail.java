/*
 * Holds one book entry: its name, a time value, cost and discounted cost as strings, a storage
 * path, and downloaded and purchased flags. Equality and hashing depend on the name alone.
 */
package syrino.bean;

public class BookDetail {

	private String mName;
	private long mTime;
	private String mCost;
	private String mDiscCost;
	private String mPath;
	private boolean isDownloaded;
	private boolean isPurechased;
	
	
	public String getmName() {
		return mName;
	}
	public void setmName(String mName) {
		this.mName = mName;
	}
	public long getmTime() {
		return mTime;
	}
	public void setmTime(long mTime) {
		this.mTime = mTime;
	}
	public String getmPath() {
		return mPath;
	}
	public void setmPath(String mPath) {
		this.mPath = mPath;
	}
	public boolean isDownloaded() {
		return isDownloaded;
	}
	public void setDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}
	public boolean isPurechased() {
		return isPurechased;
	}
	public void setPurechased(boolean isPurechased) {
		this.isPurechased = isPurechased;
	}
	@Override
	public boolean equals(Object obj) {
		
		// Only names are compared. Time, costs, path and both flags play no part, so two entries
		// with the same name but different prices count as equal in lists and sets.
		if(obj instanceof BookDetail) {
		BookDetail model=     ((BookDetail)obj);
		if(model.getmName().equals(mName))		
		
		return true;
		}
		return false;
	}
	// Equal entries share the name, so they share its hash.
	@Override
	public int hashCode() {
		return mName == null ? 0 : mName.hashCode();
	}
	public String getmCost() {
		return mCost;
	}
	public void setmCost(String mCost) {
		this.mCost = mCost;
	}
	public String getmDiscCost() {
		return mDiscCost;
	}
	public void setmDiscCost(String mDiscCost) {
		this.mDiscCost = mDiscCost;
	}
	
	
}
