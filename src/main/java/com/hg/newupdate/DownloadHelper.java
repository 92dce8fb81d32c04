/*
 * Keeps one lazily created instance per process, whose flag and URL DownloadActivity reads. The
 * flag starts false and the URL empty, so DownloadActivity finishes at once until both are set.
 */
package com.hg.newupdate;

/**
 * The process-wide state of the new update: whether a download is asked for, and from where.
 */
public class DownloadHelper {
	private static DownloadHelper uniqueInstance = null;

	private boolean mDownload = false;
	private String mDownloadUrl = "";

	private DownloadHelper() {
	}

	public static DownloadHelper getInstance() {
		if (null == uniqueInstance) {
			uniqueInstance = new DownloadHelper();
		}
		return uniqueInstance;
	}

	public boolean isDownload() {
		return mDownload;
	}

	public void setDownload(boolean bDownload) {
		mDownload = bDownload;
	}

	public String getDownloadUrl() {
		return mDownloadUrl;
	}

	public void setDownloadUrl(String url) {
		mDownloadUrl = url;
	}
}
