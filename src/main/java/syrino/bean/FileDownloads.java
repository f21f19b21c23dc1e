/*
 * Pairs an address string with a boolean status flag, both exposed through plain getters and
 * setters with no checks.
 */
package syrino.bean;

public class FileDownloads {
private	String mAddress;
private boolean mStatus;
public String getmAddress() {
	return mAddress;
}
public void setmAddress(String mAddress) {
	this.mAddress = mAddress;
}
public boolean ismStatus() {
	return mStatus;
}
public void setmStatus(boolean mStatus) {
	this.mStatus = mStatus;
}
}
