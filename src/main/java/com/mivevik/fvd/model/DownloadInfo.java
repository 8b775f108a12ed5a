package com.mivevik.fvd.model;

/**
 * One video file: where it comes from, the folder it is in, and its time and size as shown.
 */
public class DownloadInfo {

	private String url;
	private String folder;
	private String time = "0";
	private String size = "";

	public DownloadInfo(String fileName, String url, String quality, String folder, String formatId) {
		this.url = url;
		this.folder = folder;
	}

	public String getUrl() {
		return url;
	}

	public String getFolder() {
		return folder;
	}

	/** Seconds since 1970, as text. */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
