/*
 * Records one package's name and download URL, with flags for whether that package has been
 * downloaded and installed. The name and URL are set together through setSiteInfo, and both flags
 * start false.
 */
package com.lansabex.mobiledesk.MDInstaller.manager.install;

public class SiteInfo {
	
	/**
	 * These start as empty strings, so getPackageName and getUrl return an empty string until
	 * setSiteInfo runs.
	 */
	private String mPackageName = new String();
	private String mUrl = new String();
	private boolean mDownLoaded = false;
	private boolean mInstalled = false;
	
	/**
	 * Replaces the name and URL together and leaves both flags unchanged.
	 */
	public void setSiteInfo(String packageName, String downloadUrl) {
		mPackageName = packageName;
		mUrl = downloadUrl;
	}
	public boolean getDownloaded() {
		return mDownLoaded;
	}
	public void setDownloaded(boolean downLoaded) {
		mDownLoaded = downLoaded;
	}
	public boolean getInstalled() {
		return mInstalled;
	}
	public void setInstalled(boolean installed) {
		mInstalled = installed;
	}
	public String getPackageName() {
		return mPackageName;
	}
	public String getUrl() {
		return mUrl;
	}
	@Override
	public String toString() {
		return "SiteInfo [mPackageName=" + mPackageName + ", mUrl=" + mUrl
				+ ", mDownLoaded=" + mDownLoaded + ", mInstalled=" + mInstalled
				+ "]";
	}
	
}
