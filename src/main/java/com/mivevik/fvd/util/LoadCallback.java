/*
 * Receives a download's final outcome; DownloadStarter casts its Context to this type.
 */
package com.mivevik.fvd.util;

public interface LoadCallback {

	public void onDownloadComplete(String title, String fileName);

	public void onDownloadFailed(String title, String fileName, String reason);
}
